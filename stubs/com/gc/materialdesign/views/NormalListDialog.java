// Stand-in for the material dialog library the app was built with (not served by Maven Central):
// a dialog with a coloured title bar over a list of items; a tap on an item calls the listener back
// with its position. Show and dismiss animations are not played.
package com.gc.materialdesign.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.utils.OnOperItemClickL;

public class NormalListDialog extends Dialog {

	private final String[] items;
	private String title = "";
	private int titleBgColor = Color.DKGRAY;
	private OnOperItemClickL listener;

	public NormalListDialog(Context context, String[] items) {
		super(context);
		this.items = items;
	}

	public NormalListDialog title(String title) {
		this.title = title;
		return this;
	}

	public NormalListDialog titleBgColor(int color) {
		titleBgColor = color;
		return this;
	}

	public NormalListDialog showAnim(Object animation) {
		return this;
	}

	public NormalListDialog dismissAnim(Object animation) {
		return this;
	}

	public void setOnOperItemClickL(OnOperItemClickL listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		titleView.setPadding(32, 24, 32, 24);
		titleView.setBackgroundColor(titleBgColor);
		layout.addView(titleView);
		ListView list = new ListView(getContext());
		list.setId(android.R.id.list);
		list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onOperItemClick(parent, view, position, id);
				}
			}
		});
		layout.addView(list);
		setContentView(layout);
	}
}
