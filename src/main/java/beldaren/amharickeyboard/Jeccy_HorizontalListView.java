package beldaren.amharickeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** A horizontally scrolling list of adapter items; a tap on an item calls the item click listener. */
@SuppressWarnings("deprecation")
public class Jeccy_HorizontalListView extends Gallery {

	public Jeccy_HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Leaves a 4 dp gap between items.
		setSpacing(Jeccy_KeypadUtils.DpToPx(context, 4));
	}
}
