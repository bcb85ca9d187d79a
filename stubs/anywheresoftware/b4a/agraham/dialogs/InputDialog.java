// Stand-in for the Dialogs library's InputDialog (written for this project from its callers): a
// modal dialog with a text field.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private String input = "";
	private String hint = "";
	private int response;

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getResponse() {
		return response;
	}

	/** Shows the dialog until it is answered; Input then holds the field's text. */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText field = new EditText(ba.context);
		field.setSingleLine();
		field.setText(input);
		field.setHint(hint);
		// The icon is ignored here, unlike the Dialogs library, which shows it by the title.
		response = Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(field).setCancelable(false),
				positive, cancel, negative);
		input = field.getText().toString();
		return response;
	}
}
