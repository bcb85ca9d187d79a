// Stand-in for the B4A runtime's Msgbox (written for this project from its callers): shows a dialog
// modally, running the main thread's messages until the dialog is answered.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;
	private static AlertDialog current;

	/** Closes the open dialog (its activity is pausing). */
	public static void dismiss(boolean closing) {
		if (current != null) {
			isDismissing = true;
			current.dismiss();
		}
	}

	/**
	 * Adds the buttons whose caption is not empty, shows the dialog and returns once it is closed:
	 * the DialogResponse of the button pressed, CANCEL when none was.
	 */
	public static int show(AlertDialog.Builder builder, String positive, String cancel, String negative) {
		final int[] result = { Common.DialogResponse.CANCEL };
		final boolean[] closed = { false };
		DialogInterface.OnClickListener listener = (d, which) -> result[0] = which;
		if (positive.length() > 0)
			builder.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, listener);
		AlertDialog dialog = builder.create();
		dialog.setOnDismissListener(d -> closed[0] = true);
		AlertDialog previous = current;
		current = dialog;
		dialog.show();
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (!closed[0]) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			current = previous;
		}
		return result[0];
	}
}
