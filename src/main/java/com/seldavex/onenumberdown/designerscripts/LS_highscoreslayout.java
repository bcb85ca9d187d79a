/*
 * Lays out three side-by-side tab labels along the bottom tenth of the screen, with underline
 * markers and thin vertical separators. Most views copy their position or size from views placed
 * earlier, mostly lblbtnprivate and lblselectedbutton. Each value must therefore be set before it
 * is read, which makes the order of statements significant.
 */
package com.seldavex.onenumberdown.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_highscoreslayout {
// Lays out the high score tab buttons, their selection markers and separators.
public static void LS_general(java.util.HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("highscorespanel").setWidth((int)(width*1d));
views.get("highscorespanel").setHeight((int)(height*1d));
views.get("highscorespanel").setTop((int)(0d));
views.get("highscorespanel").setLeft((int)(0d));
// The tabs each span 0.3 × width, starting at 0.05, 0.35 and 0.65, so they meet edge to edge
// across 0.05–0.95 of the width.
views.get("lblbtnprivate").setLeft((int)(0.05d*width));
views.get("lblbtnprivate").setTop((int)(0.9d*height));
views.get("lblbtnprivate").setHeight((int)(0.1d*height));
views.get("lblbtnprivate").setWidth((int)(0.3d*width));
views.get("lblbtndaily").setLeft((int)(0.35d*width));
// These read back what was set on lblbtnprivate, so the other tabs share its top, height and
// width.
views.get("lblbtndaily").setTop(views.get("lblbtnprivate").getTop());
views.get("lblbtndaily").setHeight(views.get("lblbtnprivate").getHeight());
views.get("lblbtndaily").setWidth(views.get("lblbtnprivate").getWidth());
views.get("lblbtnalltime").setLeft((int)(0.65d*width));
views.get("lblbtnalltime").setTop(views.get("lblbtnprivate").getTop());
views.get("lblbtnalltime").setHeight(views.get("lblbtnprivate").getHeight());
views.get("lblbtnalltime").setWidth(views.get("lblbtnprivate").getWidth());
views.get("lblselectedbutton").setWidth(views.get("lblbtnprivate").getWidth());
// The marker height is a fixed 2, not multiplied by scale.
views.get("lblselectedbutton").setHeight((int)(2d));
views.get("lblselectedbutton").setLeft(views.get("lblbtnprivate").getLeft());
// The marker's bottom edge meets the tab's bottom edge; with height 1000 the tab top is 900, its
// height 100, and the marker top is 998.
views.get("lblselectedbutton").setTop((int)(views.get("lblbtnprivate").getTop() + views.get("lblbtnprivate").getHeight() - 2d));
views.get("lblselectedbutton2").setWidth(views.get("lblbtndaily").getWidth());
views.get("lblselectedbutton2").setHeight(views.get("lblselectedbutton").getHeight());
views.get("lblselectedbutton2").setLeft(views.get("lblbtndaily").getLeft());
views.get("lblselectedbutton2").setTop(views.get("lblbtnprivate").getTop());
views.get("lblselectedbutton3").setWidth(views.get("lblbtnalltime").getWidth());
views.get("lblselectedbutton3").setHeight(views.get("lblselectedbutton").getHeight());
// The left edge is the second marker's left plus its width, which is the third tab's start; with
// width 1000 this is 350 + 300 = 650.
views.get("lblselectedbutton3").setLeft(views.get("lblselectedbutton2").getLeft()+views.get("lblselectedbutton2").getWidth());
views.get("lblselectedbutton3").setTop(views.get("lblbtnalltime").getTop());
// Each separator is 2 wide and starts 1 before a tab's left edge, so the line straddles the
// boundary.
views.get("lblseparator0").setWidth((int)(2d));
views.get("lblseparator0").setHeight(views.get("lblbtnprivate").getHeight());
views.get("lblseparator0").setLeft((int)(views.get("lblbtnprivate").getLeft()-1d));
views.get("lblseparator0").setTop(views.get("lblbtnprivate").getTop());
views.get("lblseparator1").setWidth((int)(2d));
views.get("lblseparator1").setHeight(views.get("lblbtnprivate").getHeight());
views.get("lblseparator1").setLeft((int)(views.get("lblbtndaily").getLeft()-1d));
views.get("lblseparator1").setTop(views.get("lblbtnprivate").getTop());
views.get("lblseparator2").setWidth((int)(2d));
// These copy from lblseparator1, so lblseparator1 must be placed first.
views.get("lblseparator2").setHeight(views.get("lblseparator1").getHeight());
views.get("lblseparator2").setLeft((int)(views.get("lblbtnalltime").getLeft()-1d));
views.get("lblseparator2").setTop(views.get("lblseparator1").getTop());
views.get("lblseparator3").setWidth((int)(2d));
views.get("lblseparator3").setHeight(views.get("lblseparator1").getHeight());
// The last separator straddles the right edge of the third tab; with width 1000 its left is 650 +
// 300 − 1 = 949.
views.get("lblseparator3").setLeft((int)(views.get("lblbtnalltime").getLeft()+views.get("lblbtnalltime").getWidth()-1d));
views.get("lblseparator3").setTop(views.get("lblseparator1").getTop());
}
}
