// Stand-in for the B4A runtime's ActivityWrapper (written for this project from its callers): loads
// designer layouts into the activity and finishes it.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
	}

	/**
	 * Inflates res/layout/<name>.xml into the activity, binds each view tagged with a name to the
	 * activity's _<name> wrapper, then runs the layout's designer script where there is one.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		String layout = name.toLowerCase(BA.cul);
		int id = ba.context.getResources().getIdentifier(layout, "layout", ba.context.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int first = ba.vg.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, ba.vg, true);
		HashMap<String, ViewWrapper<?>> views = new HashMap<String, ViewWrapper<?>>();
		for (int i = first; i < ba.vg.getChildCount(); i++)
			bind(ba.vg.getChildAt(i), ba, views);
		Class<?> script;
		try {
			script = Class.forName(ba.activity.getClass().getPackage().getName() + ".designerscripts.LS_" + layout);
		} catch (ClassNotFoundException e) {
			return;
		}
		script.getMethod("LS_general", HashMap.class, int.class, int.class, float.class).invoke(null, views,
				ba.vg.getWidth(), ba.vg.getHeight(), BALayout.getDeviceScale());
	}

	private static void bind(View v, BA ba, HashMap<String, ViewWrapper<?>> views) throws Exception {
		if (v.getTag() instanceof String && ((String) v.getTag()).length() > 0) {
			String name = ((String) v.getTag()).toLowerCase(BA.cul);
			ViewWrapper<?> wrapper = (ViewWrapper<?>) ba.activity.getClass().getField("_" + name).get(ba.activity);
			wrapper.setObject(v);
			wrapper.innerInitialize(ba, name);
			views.put(name, wrapper);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(g.getChildAt(i), ba, views);
		}
	}

	public void Finish() {
		ba.activity.finish();
	}
}
