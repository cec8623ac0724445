/*
 * Serves font names to a Gallery, each row drawn in the typeface it names so the list previews
 * itself. A row's position is both its index into Jeccy_KeypadUtils.fontFromAsset and the value
 * compared with CurrentFontStyle.
 */
package beldaren.amharickeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;

import beldaren.amharickeyboard.Jeccy_KeypadUtils;

/** Each row's text in the key font at its position; the current font's row is highlighted. */
@SuppressWarnings("deprecation")
public class Jeccy_FontListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<String> items;

	public Jeccy_FontListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = new TextView(context);
		row.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
				Jeccy_KeypadUtils.DpToPx(context, 48)));
		int pad = Jeccy_KeypadUtils.DpToPx(context, 8);
		row.setPadding(pad, pad, pad, pad);
		row.setText(items.get(position));
		row.setTextSize(18);
		// items must be no longer than fontFromAsset (10 entries) or this index throws, and
		// createFromAsset throws when the asset is missing. A new typeface is loaded for every row
		// drawn.
		row.setTypeface(Typeface.createFromAsset(context.getAssets(), Jeccy_KeypadUtils.fontFromAsset[position]));
		boolean current = position == Jeccy_KeypadUtils.CurrentFontStyle;
		row.setTextColor(current ? Color.WHITE : Color.BLACK);
		row.setBackgroundColor(current ? 0xFF1E88E5 : Color.TRANSPARENT);
		return row;
	}
}
