package beldaren.amharickeyboard.onlineViewPager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Makes a stretchable drawable from a raw ".9.png" image, as a theme folder holds it: its 1-px
 * border marks the stretch areas in black (top and left) and the content padding (bottom and
 * right). The border is cut off and the marks become the nine-patch chunk.
 */
public class Jeccy_NinePatchDrawableFactory {

	private static final int BLACK = 0xFF000000;
	private static final int NO_COLOR = 0x00000001;

	public static NinePatchDrawable convertBitmap(Resources res, Bitmap raw, String srcName) {
		// The content is the raw image minus the 1 px border on every side.
		int width = raw.getWidth() - 2, height = raw.getHeight() - 2;
		Bitmap content = Bitmap.createBitmap(raw, 1, 1, width, height);
		// Each array alternates the start and end of a black run.
		int[] top = line(raw, true, 0), left = line(raw, false, 0);
		int[] bottom = line(raw, true, raw.getHeight() - 1), right = line(raw, false, raw.getWidth() - 1);
		// The padding comes from the first start and the last end of the bottom and right marks.
		// For example, width 20 with a bottom run 4..16 gives left 4 and right 4. With no marks,
		// the padding is 0.
		Rect padding = new Rect(
				bottom.length > 0 ? bottom[0] : 0, right.length > 0 ? right[0] : 0,
				bottom.length > 0 ? width - bottom[bottom.length - 1] : 0,
				right.length > 0 ? height - right[right.length - 1] : 0);
		// One colour entry per grid cell. For example, top divs [5, 15] on width 20 give bounds 0,
		// 5, 15, 20, which is 3 regions.
		int colors = regions(top, width) * regions(left, height);

		// A 32-byte header: four count bytes, two zero offsets, four padding ints and a zero
		// colour offset. The counts are cast to bytes, so each must fit in one. The buffer uses
		// native byte order.
		ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (top.length + left.length + colors))
				.order(ByteOrder.nativeOrder());
		chunk.put((byte) 0).put((byte) top.length).put((byte) left.length).put((byte) colors);
		chunk.putInt(0).putInt(0);
		chunk.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
		chunk.putInt(0);
		for (int div : top) {
			chunk.putInt(div);
		}
		for (int div : left) {
			chunk.putInt(div);
		}
		for (int i = 0; i < colors; i++) {
			// NO_COLOR marks a region as not a single solid colour, so it is drawn from the
			// bitmap.
			chunk.putInt(NO_COLOR);
		}
		return new NinePatchDrawable(res, content, chunk.array(), padding, srcName);
	}

	/**
	 * The start and end of each black run along a border row (or column), in the coordinates of
	 * the image inside the border.
	 */
	private static int[] line(Bitmap raw, boolean row, int at) {
		int length = (row ? raw.getWidth() : raw.getHeight()) - 2;
		ArrayList<Integer> divs = new ArrayList<>();
		boolean inRun = false;
		for (int i = 0; i <= length; i++) {
			// i + 1 skips the corner pixel. Only exact opaque black counts. The extra step at i ==
			// length closes a run that reaches the edge.
			boolean black = i < length && (row ? raw.getPixel(i + 1, at) : raw.getPixel(at, i + 1)) == BLACK;
			if (black != inRun) {
				divs.add(i);
				inRun = black;
			}
		}
		int[] result = new int[divs.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = divs.get(i);
		}
		return result;
	}

	/** How many areas the divs cut a side of this length into. */
	private static int regions(int[] divs, int length) {
		TreeSet<Integer> bounds = new TreeSet<>();
		// The edges are always bounds, and the TreeSet drops duplicates, so a div at 0 or at
		// length adds no empty region.
		bounds.add(0);
		bounds.add(length);
		for (int div : divs) {
			bounds.add(div);
		}
		return bounds.size() - 1;
	}
}
