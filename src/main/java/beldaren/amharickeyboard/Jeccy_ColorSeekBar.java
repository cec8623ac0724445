/*
 * Draws one or two horizontal gradient bars, each with a round thumb, and turns touches into a
 * colour position (0..maxValue) and an alpha position (0..255). Sizes are given in dp and kept in
 * pixels, and each size change asks for a new layout because the measured height depends on them.
 * getColor combines the two positions; it colours the thumbs and gives the value sent to the
 * listener on every touch event.
 */
package beldaren.amharickeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour slider: a bar of colours and, below it, an alpha bar. Touching the colour bar picks a
 * colour from the colour array by position; touching the alpha bar sets the colour's alpha.
 */
public class Jeccy_ColorSeekBar extends View {

	public interface OnColorChangeListener {
		void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
	}

	private int[] colors = { Color.BLACK, Color.WHITE };
	private int maxValue = 100;
	private boolean showAlphaBar;
	private int barHeight, thumbHeight, barMargin;
	/**
	 * Only alphaBarPosition gets this initialiser, so alpha starts fully opaque while the colour
	 * position starts at 0.
	 */
	private int colorBarPosition, alphaBarPosition = 255;
	private boolean touchingAlphaBar;
	private OnColorChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Jeccy_ColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBarHeight(5);
		setThumbHeight(30);
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setShowAlphaBar(boolean show) {
		showAlphaBar = show;
		requestLayout();
	}

	public void setBarHeight(int dp) {
		barHeight = Jeccy_KeypadUtils.DpToPx(getContext(), dp);
		requestLayout();
	}

	public void setThumbHeight(int dp) {
		thumbHeight = Jeccy_KeypadUtils.DpToPx(getContext(), dp);
		requestLayout();
	}

	public void setBarMargin(int dp) {
		barMargin = Jeccy_KeypadUtils.DpToPx(getContext(), dp);
		requestLayout();
	}

	public void setColors(int arrayRes) {
		TypedArray array = getResources().obtainTypedArray(arrayRes);
		colors = new int[array.length()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = array.getColor(i, Color.BLACK);
		}
		array.recycle();
		invalidate();
	}

	public void setOnColorChangeListener(OnColorChangeListener listener) {
		this.listener = listener;
	}

	/** The colour at the colour bar's position, with the alpha bar's alpha. */
	public int getColor() {
		// Integer maths maps 0..maxValue onto a colour index: with maxValue 100 and two colours,
		// positions 0 to 99 give index 0 and only 100 gives index 1.
		int rgb = colors[colorBarPosition * (colors.length - 1) / maxValue] & 0xFFFFFF;
		return (alphaBarPosition << 24) | rgb;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits one thumb row per shown bar plus the margin between rows: 30 dp thumbs, a 4
		// dp margin and the alpha bar give 64 dp.
		int rows = showAlphaBar ? 2 : 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				rows * thumbHeight + (rows - 1) * barMargin);
	}

	private float barLeft() {
		// Half a thumb of inset on each side keeps the thumb circle inside the view at both ends
		// of the bar.
		return thumbHeight / 2f;
	}

	private float barWidth() {
		// At least 1, so the touch fraction never divides by zero before layout has given the view
		// a width.
		return Math.max(1, getWidth() - thumbHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = barLeft(), right = left + barWidth();
		float y = thumbHeight / 2f;
		drawBar(canvas, new LinearGradient(left, 0, right, 0, colors, null, Shader.TileMode.CLAMP),
				y, left + barWidth() * colorBarPosition / maxValue);
		if (showAlphaBar) {
			int rgb = getColor() & 0xFFFFFF;
			y += thumbHeight + barMargin;
			drawBar(canvas, new LinearGradient(left, 0, right, 0, rgb, 0xFF000000 | rgb, Shader.TileMode.CLAMP),
					y, left + barWidth() * alphaBarPosition / 255);
		}
	}

	private void drawBar(Canvas canvas, Shader shader, float y, float thumbX) {
		paint.setShader(shader);
		canvas.drawRect(barLeft(), y - barHeight / 2f, barLeft() + barWidth(), y + barHeight / 2f, paint);
		// Clearing the shader makes the thumb a solid fill of the current colour, forced opaque.
		paint.setShader(null);
		paint.setColor(getColor() | 0xFF000000);
		canvas.drawCircle(thumbX, y, thumbHeight / 2f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The bar is picked once, on the down event, by whether the touch lies below the
			// middle of the gap between the rows, so a drag stays on that bar wherever the finger
			// moves.
			touchingAlphaBar = showAlphaBar && event.getY() > thumbHeight + barMargin / 2f;
		}
		// x is clamped to the bar: with a 330 px view and 30 px thumbs the bar spans 15..315, so x
		// 165 gives 0.5 and colour position 50 of 100.
		float fraction = Math.min(1f, Math.max(0f, (event.getX() - barLeft()) / barWidth()));
		if (touchingAlphaBar) {
			alphaBarPosition = Math.round(fraction * 255);
		} else {
			colorBarPosition = Math.round(fraction * maxValue);
		}
		invalidate();
		if (listener != null) {
			listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
		}
		return true;
	}
}
