// Stand-in for the B4A runtime's SeekBarWrapper (written for this project from its callers): raises
// _<eventname>_valuechanged(value, userChanged) when the value changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

public class SeekBarWrapper extends ViewWrapper<SeekBar> {
	@Override
	protected View createView(Context context) {
		return new SeekBar(context);
	}

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				ba.raiseEvent(SeekBarWrapper.this, SeekBarWrapper.this.eventName + "_valuechanged", progress, fromUser);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public int getMax() {
		return view.getMax();
	}

	public void setMax(int max) {
		view.setMax(max);
	}

	public int getValue() {
		return view.getProgress();
	}

	public void setValue(int value) {
		view.setProgress(value);
	}
}
