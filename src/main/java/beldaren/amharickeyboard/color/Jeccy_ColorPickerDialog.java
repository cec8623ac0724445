/*
 * Keeps the picked colour in one field: it starts as the given colour, and every bar move rebuilds
 * it from all four bars' progress through HSVToColor. All bars share one listener shape that reads
 * the other bar fields, so all four must exist before any progress change fires.
 */
package beldaren.amharickeyboard.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import beldaren.amharickeyboard.Jeccy_KeypadUtils;

/**
 * A colour picker dialog: hue, saturation and brightness bars (and an alpha bar when alpha is
 * supported) over a swatch of the colour. It starts on the given colour, which OK hands to the
 * listener as it is until a bar is moved; Cancel or back calls onCancel.
 */
public class Jeccy_ColorPickerDialog {

	public interface OnAmbilWarnaListener {
		void onOk(Jeccy_ColorPickerDialog dialog, int color);

		void onCancel(Jeccy_ColorPickerDialog dialog);
	}

	private final AlertDialog dialog;
	private final View swatch;
	private final SeekBar hue, saturation, value, alpha;
	/**
	 * The value OK reports; it keeps the given colour's exact bits until a bar moves.
	 */
	private int color;

	public Jeccy_ColorPickerDialog(Context context, int color, boolean supportsAlpha,
			final OnAmbilWarnaListener listener) {
		this.color = color;
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = Jeccy_KeypadUtils.DpToPx(context, 16);
		layout.setPadding(pad, pad, pad, pad);
		swatch = new View(context);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, Jeccy_KeypadUtils.DpToPx(context, 48));
		hue = addBar(layout, 360, Math.round(hsv[0]));
		// Saturation and brightness are 0..1 floats scaled to 0..100 bar steps and rounded, and
		// hue is whole degrees from 0 to 360.
		saturation = addBar(layout, 100, Math.round(hsv[1] * 100));
		value = addBar(layout, 100, Math.round(hsv[2] * 100));
		// Without alpha support the hidden bar stays at 255, so any rebuilt colour is opaque.
		alpha = addBar(layout, 255, supportsAlpha ? Color.alpha(color) : 255);
		alpha.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
		swatch.setBackgroundColor(color);

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Qualified because the bare name here would be the constructor's
						// parameter, the starting colour, not the field the bars update.
						listener.onOk(Jeccy_ColorPickerDialog.this, Jeccy_ColorPickerDialog.this.color);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(Jeccy_ColorPickerDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(Jeccy_ColorPickerDialog.this);
					}
				})
				.create();
	}

	private SeekBar addBar(LinearLayout layout, int max, int progress) {
		SeekBar bar = new SeekBar(layout.getContext());
		bar.setMax(max);
		// Progress is set before the listener is attached, so building the bars fires nothing; a
		// listener attached first would run while later bars are still null.
		bar.setProgress(progress);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Example: hue 120, saturation 100 and brightness 100 with alpha 255 give
				// 0xFF00FF00.
				color = Color.HSVToColor(alpha.getProgress(), new float[] { hue.getProgress(),
						saturation.getProgress() / 100f, value.getProgress() / 100f });
				swatch.setBackgroundColor(color);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		layout.addView(bar);
		return bar;
	}

	public void show() {
		dialog.show();
	}
}
