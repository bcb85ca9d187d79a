// Stand-in for the B4A runtime's TypefaceWrapper (written for this project from its callers).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
	private Typeface typeface;

	public Typeface getObject() {
		return typeface;
	}

	public void setObject(Typeface typeface) {
		this.typeface = typeface;
	}

	public static Typeface LoadFromAssets(String fileName) {
		return Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
	}
}
