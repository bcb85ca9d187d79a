// Stand-in for the B4A runtime's ImageViewWrapper (written for this project from its callers).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	/** The image fills the view. */
	public void setBitmap(Bitmap bitmap) {
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setImageBitmap(bitmap);
	}
}
