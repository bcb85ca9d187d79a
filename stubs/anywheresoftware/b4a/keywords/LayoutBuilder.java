// Stand-in for the B4A runtime's LayoutBuilder (written for this project from its callers).
package anywheresoftware.b4a.keywords;

public class LayoutBuilder {
	/** The designer scripts set a text scale rate; this stand-in scales no text, the activities size it. */
	public static void setScaleRate(double rate) {
	}
}
