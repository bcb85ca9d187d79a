/*
 * Sizes and positions the game settings views from the screen width and height. Most values are
 * fractions of the width or height, and imgpreview also adds a fixed offset multiplied by scale.
 * Each view is looked up by name in the map, so every name used here must be present in it.
 */
package com.seldavex.onenumberdown.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.HashMap;

public class LS_gamesettingslayout {
// Positions and sizes the game settings views relative to the available width and height.
public static void LS_general(java.util.HashMap<String, ViewWrapper<?>> views, int width, int height, float scale) {
// The layout builder's scale rate is set to 0.3 before any view is placed.
LayoutBuilder.setScaleRate(0.3);
views.get("gamesettingspanel").setWidth((int)(1d * width));
views.get("gamesettingspanel").setHeight((int)(1d * height));
views.get("gamesettingspanel").setTop((int)(0d));
views.get("gamesettingspanel").setLeft((int)(0d));
views.get("lblnickname").setWidth((int)(0.95d * width));
views.get("lblnickname").setHeight((int)(0.2d * height));
views.get("lblnickname").setLeft((int)(0.025d * width));
views.get("lblnickname").setTop((int)(0.02d * height));
// The width is taken from the height rather than the width, so the button stays twice as wide as
// it is tall on any aspect ratio.
views.get("btneditnickname").setWidth((int)(0.24d * height));
views.get("btneditnickname").setHeight((int)(0.12d * height));
// Half the button's width (0.12 × height) is taken off the midpoint to centre it; with width 800
// and height 600 the width is 144 and left is 400 − 72 = 328.
views.get("btneditnickname").setLeft((int)(0.5d * width - 0.12d * height));
views.get("btneditnickname").setTop((int)(0.15d * height));
views.get("imgsound").setWidth((int)(0.25d * width));
// The height follows the width rather than the height, so the image keeps the same proportions on
// any screen shape.
views.get("imgsound").setHeight((int)(0.23440000000000003d * width));
views.get("imgsound").setLeft((int)(0.375d * width));
views.get("imgsound").setTop((int)(0.35d * height));
// The two bottom buttons are each 0.4 × width, at 0.57–0.97 and 0.03–0.43, leaving equal outer
// margins.
views.get("btnchangecolor").setWidth((int)(0.4d * width));
views.get("btnchangecolor").setHeight((int)(0.15d * width));
views.get("btnchangecolor").setLeft((int)(0.57d * width));
// Top is 0.97 × height minus the button's own height, so the bottom edge sits at 97% of the
// height; with width 400 and height 600 this gives 582 − 60 = 522.
views.get("btnchangecolor").setTop((int)(0.97d * height - 0.15d * width));
views.get("btnclearhighscores").setWidth((int)(0.4d * width));
views.get("btnclearhighscores").setHeight((int)(0.15d * width));
views.get("btnclearhighscores").setLeft((int)(0.03d * width));
views.get("btnclearhighscores").setTop((int)(0.97d * height - 0.15d * width));
views.get("changecolorpanel").setWidth((int)(0.6d * width));
views.get("changecolorpanel").setHeight((int)(0.36d * height));
views.get("changecolorpanel").setTop((int)(0.32d * height));
views.get("changecolorpanel").setLeft((int)(0.2d * width));
// Both icons are square because their width and height use the same factor of the width.
views.get("imgok").setWidth((int)(0.08d * width));
views.get("imgok").setHeight((int)(0.08d * width));
views.get("imgok").setLeft((int)(0.7d * width));
views.get("imgok").setTop((int)(0.5d * height));
views.get("imgcancel").setWidth((int)(0.08d * width));
views.get("imgcancel").setHeight((int)(0.08d * width));
views.get("imgcancel").setLeft((int)(0.58d * width));
views.get("imgcancel").setTop((int)(0.5d * height));
views.get("imgpreview").setLeft((int)(0.02d * width));
// A proportional offset is mixed with a fixed 30 × scale offset, so the gap below 0.07 × height
// grows with density, not screen size.
views.get("imgpreview").setTop((int)(0.07d * height + 30d * scale));
views.get("imgpreview").setWidth((int)(0.10800000000000001d * width));
views.get("imgpreview").setHeight((int)(0.18600000000000003d * height));
// The dim panel matches the full-screen settings panel and covers the whole area.
views.get("dimpanel").setWidth((int)(1d * width));
views.get("dimpanel").setHeight((int)(1d * height));
views.get("dimpanel").setTop((int)(0d));
views.get("dimpanel").setLeft((int)(0d));
}
}
