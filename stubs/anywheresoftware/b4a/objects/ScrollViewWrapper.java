// Stand-in for the B4A runtime's ScrollViewWrapper (written for this project from its callers): a
// vertical ScrollView whose inner panel holds the content.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		if (view.getChildCount() == 0)
			view.addView(new BALayout(view.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		PanelWrapper panel = new PanelWrapper();
		panel.setObject(view.getChildAt(0));
		return panel;
	}
}
