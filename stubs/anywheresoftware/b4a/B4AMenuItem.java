// Stand-in for the B4A runtime's B4AMenuItem (written for this project from its callers): an options
// menu entry that an activity adds.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public String eventName;
	public boolean addToBar;
}
