/*
 * Sizes the initial settings panel to fill the screen and places the name field inside it. Both
 * are derived from the width and height.
 */
package com.seldavex.onenumberdown.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_startsettingslayout {
// Lays out the initial settings panel and its name field.
public static void LS_general(java.util.HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3);
views.get("initialsettingspanel").setWidth((int)(width*1d));
views.get("initialsettingspanel").setHeight((int)(height*1d));
views.get("initialsettingspanel").setTop((int)(0d));
views.get("initialsettingspanel").setLeft((int)(0d));
// The field is centred horizontally because 0.17 + 0.66 + 0.17 = 1.
views.get("txtname").setWidth((int)(0.66d*width));
views.get("txtname").setHeight((int)(0.25d*height));
views.get("txtname").setLeft((int)(0.17d*width));
// The field's top is at 30% of the height, and it is a quarter of the height tall.
views.get("txtname").setTop((int)((height*0.3d)));
}
}
