/*
 * Wraps Jeccy_ColorPickerDialog with its alpha bar turned off and passes only an OK choice on to
 * the caller's listener; nothing appears until show is called.
 */
package beldaren.amharickeyboard;

import android.content.Context;

import beldaren.amharickeyboard.color.Jeccy_ColorPickerDialog;

/** Picks a colour with Jeccy_ColorPickerDialog and hands the chosen one to the listener. */
public class HSVColorPickerDialog {

	public interface OnColorSelectedListener {
		void colorSelected(Integer color);
	}

	private final Jeccy_ColorPickerDialog dialog;

	public HSVColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
		dialog = new Jeccy_ColorPickerDialog(context, color, false,
				new Jeccy_ColorPickerDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(Jeccy_ColorPickerDialog dialog, int color) {
						listener.colorSelected(color);
					}

					// Cancelling reports nothing, so the listener hears only of a colour chosen
					// with OK.
					@Override
					public void onCancel(Jeccy_ColorPickerDialog dialog) {
					}
				});
	}

	public void show() {
		dialog.show();
	}
}
