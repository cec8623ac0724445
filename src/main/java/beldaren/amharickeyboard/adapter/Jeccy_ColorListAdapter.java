/*
 * Serves an int colour array to a Gallery as 40 dp circles. The current colour is a list position,
 * not a colour value, and is compared with each swatch's position; list picks which static field
 * supplies it.
 */
package beldaren.amharickeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import beldaren.amharickeyboard.Jeccy_KeypadUtils;

/**
 * A round swatch per colour. Position 0 is the "custom colour" slot ("+"). The current colour is
 * ringed and ticked: list 0 marks CurrentBackroundColor, list 1 CurrentFontColor.
 */
@SuppressWarnings("deprecation")
public class Jeccy_ColorListAdapter extends BaseAdapter {

	private final Context context;
	private final int[] colors;
	private final int list;

	public Jeccy_ColorListAdapter(Context context, int[] colors, int list) {
		this.context = context;
		this.colors = colors;
		this.list = list;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int size = Jeccy_KeypadUtils.DpToPx(context, 40);
		TextView swatch = new TextView(context);
		swatch.setLayoutParams(new Gallery.LayoutParams(size, size));
		swatch.setGravity(Gravity.CENTER);
		// Read on every getView call, so after the field changes, notifyDataSetChanged moves the
		// mark.
		int current = list == 0 ? Jeccy_KeypadUtils.CurrentBackroundColor : Jeccy_KeypadUtils.CurrentFontColor;
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		// Position 0 is grey with "+" whatever colors[0] holds; it still gets the thick ring when
		// current is 0, but never the tick.
		if (position == 0) {
			circle.setColor(Color.LTGRAY);
			swatch.setText("+");
		} else {
			circle.setColor(colors[position]);
			swatch.setText(position == current ? "\u2713" : "");
		}
		// A 3 dp ring marks the current position, and every other swatch gets 1 dp.
		circle.setStroke(Jeccy_KeypadUtils.DpToPx(context, position == current ? 3 : 1), Color.DKGRAY);
		swatch.setBackground(circle);
		swatch.setTextColor(Color.WHITE);
		swatch.setTextSize(20);
		return swatch;
	}
}
