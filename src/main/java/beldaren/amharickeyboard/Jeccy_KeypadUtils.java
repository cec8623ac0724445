package beldaren.amharickeyboard;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The keyboard's settings as static state, shared by the settings screens, and the helpers they
 * use. The launcher loads the saved values from THEME_PREFS into these fields.
 */
public class Jeccy_KeypadUtils {

	/**
	 * The preferences file that the launcher loads from and the cropper writes to.
	 */
	public static final String THEME_PREFS = "theme_prefs";

	public static boolean isSuggestionView = true, isSoundOn = true, isVibrateOn = true,
			isPreviewEnabled = true, isCapsOn = true;
	public static boolean ispotraitbgcolorchange, islandscapebgcolorchange;
	public static boolean isPhotoSet, isLandScapePhotoSet;
	/**
	 * Evaluated once, when the class loads.
	 */
	public static boolean isUpHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	public static boolean onlineThemeSelected, isColorCodeChange;

	/** -1 means no height has been chosen yet. */
	public static int DynamicKeyboardHeight = -1, DynamicKeyboardHeightLandScape = -1;
	public static int progressDefault = 1, progressDefaultLand = 2;
	public static int progress = 100;
	public static float mFxVolume = 1f;
	public static int suggestiontextsize = 14;
	public static int textColorCode = 0xFFFFFFFF, hintColorCode = 0xFF000000;
	public static int selectedThemeNo = 0, selectedOnlineThemeNo = 0;
	public static String onlineSelectedThemePackageName;
	public static int CurrentBackroundColor = 0, defaultBgColor = 0xFF37474F;
	public static int backgroundColorsetid = 0, backgroundColorsetidLand = 0;
	public static int flg_lang_change = 0;
	public static int CurrentFontStyle = 0, CurrentFontColor = 0;
	public static int transparentKey = 255, transparentTopbg = 255;
	/** The screen's width and height in pixels, recorded by the launcher. */
	public static int w, h;

	/** The photo reminder comes back a week after the background screen was left, at this time. */
	public static long sevendayMillisecond = 7L * 24 * 60 * 60 * 1000;
	/**
	 * The reminder's time of day is 10:00:00.
	 */
	public static int HourNotification = 10, MinuteNotification = 0, SecondNotification = 0;

	/** Key text and key preview text colour of each built-in theme, indexed by theme number. */
	public static String[] themeTextColor = { "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF",
			"#000000", "#FFFFFF", "#212121", "#FFEB3B" };
	public static String[] previewTextColor = { "#000000", "#0D47A1", "#1B5E20", "#880E4F",
			"#E65100", "#4A148C", "#000000", "#212121" };
	/** Background colour of each built-in theme's keyboard image. */
	private static final int[] themeBackground = { 0xFF37474F, 0xFF1E88E5, 0xFF43A047,
			0xFFD81B60, 0xFFFB8C00, 0xFF8E24AA, 0xFFBDBDBD, 0xFF424242 };

	/** The key fonts in assets/, indexed by the font list's position. */
	public static String[] fontFromAsset = { "rob.ttf", "NotoSansEthiopic-Bold.ttf",
			"NotoSansEthiopic-Light.ttf", "NotoSansEthiopic-Black.ttf",
			"NotoSansEthiopic-Condensed.ttf", "NotoSerifEthiopic-Regular.ttf",
			"NotoSerifEthiopic-Bold.ttf", "NotoSerifEthiopic-Light.ttf",
			"NotoSerifEthiopic-Black.ttf", "AbyssinicaSIL-Regular.ttf" };

	public static int DpToPx(Context context, int dp) {
		// Rounds to the nearest pixel; for example, 5 dp at density 1.5 is 7.5, which becomes 8
		// px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** The largest power of two that keeps the decoded image at least reqW x reqH. */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
		// Returns 1 when the image is already smaller than requested.
		int inSampleSize = 1;
		// For example, a 4000x3000 image with a request of 1000x700: 2 gives 2000x1500, 4 gives
		// 1000x750, and 8 would give 500x375, which is too small, so the result is 4.
		while (options.outWidth / (inSampleSize * 2) >= reqW
				&& options.outHeight / (inSampleSize * 2) >= reqH) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The file path MediaStore holds for a content URI; throws when it holds none. */
	public static String getRealPathFromURI(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			cursor.moveToFirst();
			// getColumnIndexOrThrow throws when the result has no DATA column.
			String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			if (path == null) {
				throw new IllegalArgumentException("No file for " + uri);
			}
			return path;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The file path of a document URI: a file on primary storage, or an image in MediaStore. */
	public static String getPathFromUriLolipop(Context context, Uri uri) {
		// A document id has the form "type:rest". A "primary" id carries a path relative to
		// primary storage; any other id carries a MediaStore image _ID.
		String[] split = DocumentsContract.getDocumentId(uri).split(":");
		if ("primary".equalsIgnoreCase(split[0])) {
			return Environment.getExternalStorageDirectory() + "/" + split[1];
		}
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media._ID + "=?",
				new String[] { split[1] }, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * theme indexes themeBackground, so it must lie within that array.
	 */
	public static void setPhotoPortraitOnly(Context context, int theme) {
		writeKeyboardImage(context, themeImage(theme), false);
	}

	public static void setPhotoLandscapeOnly(Context context, int theme) {
		writeKeyboardImage(context, themeImage(theme), true);
	}

	public static void setPhotoFromOnlineThemePortraitOnly(Context context) {
		writeKeyboardImage(context, onlineThemeImage(), false);
	}

	public static void setPhotoFromOnlineThemeLandscapeOnly(Context context) {
		writeKeyboardImage(context, onlineThemeImage(), true);
	}

	/** The keyboard background in the selected online theme's folder. */
	private static Bitmap onlineThemeImage() {
		return BitmapFactory.decodeFile(onlineSelectedThemePackageName + "/theme" + selectedOnlineThemeNo
				+ "/keyboard_bg.png");
	}

	private static Bitmap themeImage(int theme) {
		// A single pixel of the theme's colour; scaling it in writeKeyboardImage fills the whole
		// keyboard with that colour.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(themeBackground[theme]);
		return bitmap;
	}

	/**
	 * The keyboard's size in pixels for one orientation: the screen's short or long side wide, and
	 * the chosen height or the same default the key settings screen gives.
	 */
	static int[] keyboardSize(Context context, boolean landscape) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		if (landscape) {
			// Without a chosen height, the landscape keyboard is half the short side and the
			// portrait one a third of the long side. On a 1080x1920 screen that gives 1920x540 and
			// 1080x640.
			return new int[] { longSide, DynamicKeyboardHeightLandScape == -1 ? shortSide / 2
					: DynamicKeyboardHeightLandScape };
		}
		return new int[] { shortSide, DynamicKeyboardHeight == -1 ? longSide / 3 : DynamicKeyboardHeight };
	}

	/** Scales the image to the keyboard and writes it where the preview and the keyboard read it. */
	static void writeKeyboardImage(Context context, Bitmap image, boolean landscape) {
		int[] size = keyboardSize(context, landscape);
		// The image is stretched to exactly this size, not fitted, which is why the cropper first
		// cuts the photo to the keyboard's ratio.
		Bitmap scaled = Bitmap.createScaledBitmap(image, size[0], size[1], true);
		// One file per orientation in the app's private files directory, overwritten on each call.
		File file = new File(context.getFilesDir(), landscape ? "keyboard_image_land.png" : "keyboard_image.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// Rethrown unchecked, so callers don't have to declare IOException.
			throw new RuntimeException(e);
		}
	}
}
