// Stand-in for the B4A runtime's ViewWrapper (written for this project from its callers): wraps a
// view, places it in its BALayout parent and raises its Click event as _<eventname>_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;
	protected BA ba;
	protected String eventName;

	public T getObject() {
		return view;
	}

	@SuppressWarnings("unchecked")
	public void setObject(View view) {
		this.view = (T) view;
	}

	public boolean IsInitialized() {
		return view != null;
	}

	/** Creates the view and routes its events to the subs named after eventName. */
	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		innerInitialize(ba, eventName);
	}

	protected View createView(Context context) {
		return new View(context);
	}

	public void innerInitialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		if (eventName.length() > 0 && ba.subExists(this.eventName + "_click"))
			view.setOnClickListener(v -> ba.raiseEvent(this, this.eventName + "_click"));
	}

	/**
	 * Where the view has no BALayout params, this stub installs new ones at left 0 and top 0 that
	 * keep the old width and height, or a zero size when there were none; B4A instead casts the
	 * existing params and fails.
	 */
	private BALayout.LayoutParams place() {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams p = lp == null ? new BALayout.LayoutParams(0, 0, 0, 0) : new BALayout.LayoutParams(0, 0, lp.width, lp.height);
		view.setLayoutParams(p);
		return p;
	}

	public int getLeft() {
		return place().left;
	}

	public void setLeft(int left) {
		place().left = left;
		view.requestLayout();
	}

	public int getTop() {
		return place().top;
	}

	public void setTop(int top) {
		place().top = top;
		view.requestLayout();
	}

	public int getWidth() {
		return view.getLayoutParams() == null ? view.getWidth() : view.getLayoutParams().width;
	}

	public void setWidth(int width) {
		if (view.getLayoutParams() == null)
			place();
		view.getLayoutParams().width = width;
		view.requestLayout();
	}

	public int getHeight() {
		return view.getLayoutParams() == null ? view.getHeight() : view.getLayoutParams().height;
	}

	public void setHeight(int height) {
		if (view.getLayoutParams() == null)
			place();
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getEnabled() {
		return view.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		view.setEnabled(enabled);
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}

	public void setBackground(Drawable drawable) {
		view.setBackground(drawable);
	}

	public void SetBackgroundImage(Bitmap bitmap) {
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public void Invalidate() {
		view.invalidate();
	}

	public void BringToFront() {
		view.bringToFront();
	}

	public void RemoveView() {
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
