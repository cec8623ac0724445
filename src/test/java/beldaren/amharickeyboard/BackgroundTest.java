/*
 * Robolectric tests for the keyboard background screen. Each test opens the screen from the
 * launcher and drives one of its controls: the colour lists, the picker dialog, the colour
 * sliders, the transparency bar or the orientation buttons. It then checks the saved preferences,
 * the static fields in Jeccy_KeypadUtils and the key preview. Preferences seeded through saved()
 * only show up if they are committed before openScreen runs. The helpers read the preview's colour
 * or image and a text view's font family, send a tap at a fraction of a view's width, and write
 * PNG files for the screen to load.
 */
package beldaren.amharickeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest extends ScreenTest {

	/**
	 * Set by openScreen and read by every helper below, so calling a helper before openScreen hits
	 * a null screen.
	 */
	Jeccy_activity_background_setting screen;

	/** Opens the screen from the launcher and waits out its first 3 s progress. */
	Jeccy_activity_background_setting openScreen() {
		screen = open(Jeccy_activity_background_setting.class, R.id.btnBackground);
		idle(3);
		return screen;
	}

	int previewColor() {
		// Casts the preview's background, so it throws ClassCastException unless that background
		// is a ColorDrawable.
		return ((ColorDrawable) screen.ivImage.getBackground()).getColor();
	}

	Bitmap previewImage() {
		// A null result means the drawable is a BitmapDrawable holding no bitmap; with no drawable
		// at all the call throws NullPointerException instead.
		return ((BitmapDrawable) screen.ivImage.getDrawable()).getBitmap();
	}

	static String fontOf(android.widget.TextView text) {
		// Returns the family name that Robolectric records for the typeface, which the tests
		// compare with asset font file names such as fontFromAsset entries or rob.ttf.
		return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
	}

	static void touch(View view, float xFraction, float y) {
		// x scales with the view's width while y is an absolute pixel offset, so touch(v, 0.5f, 1)
		// lands mid-width, one pixel below the top edge.
		float x = view.getWidth() * xFraction;
		// A DOWN and then an UP at the same point, with no MOVE between them, make a plain tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void writeImage(File file, int width, int height, int color) throws Exception {
		// Creates any missing parent folders so that the stream can open in a folder that does not
		// exist yet.
		file.getParentFile().mkdirs();
		Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		image.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void openingShowsTheSavedLook() {
		// KeyTrans 128 should read as 50% because 128 out of 255 is about 50.2%.
		saved().putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", 0xFF112233)
				.putInt("CurrFontStyle", 3).putInt("textColorCode", 0xFF00FF00).putInt("KeyTrans", 128).commit();
		openScreen();
		assertEquals(0xFF112233, previewColor());
		assertEquals("50%", screen.txt_percent.getText().toString());
		assertEquals(Jeccy_KeypadUtils.fontFromAsset[3], fontOf(screen.txtq));
		assertEquals(0xFF00FF00, screen.txtm.getCurrentTextColor());
		// The key background alpha takes the raw KeyTrans value, not the percentage.
		assertEquals(128, screen.keyButtonQ.getBackground().getAlpha());
	}

	@Test
	public void backgroundColourListSavesTheColourForTheOrientationShown() {
		openScreen();
		screen.btn_BgButton.performClick();
		assertEquals(View.VISIBLE, screen.bg_color_lay.getVisibility());
		assertEquals(View.GONE, screen.FontColorLayout.getVisibility());

		// List item 5 saves its index and sets both the portrait and the landscape flag, while the
		// colour itself goes into the single defaultBgColor key.
		screen.BgColorList.performItemClick(null, 5, 5);
		assertEquals(5, screen.prefs.getInt("backgroundColorsetid", 0));
		assertTrue(screen.prefs.getBoolean("ispotraitbgcolorchange", false) && screen.prefs.getBoolean("islandscapebgcolorchange", false));
		assertEquals(screen.dialogColors[5], screen.prefs.getInt("defaultBgColor", 0));
		// The preview is checked only after idle(3), which lets the screen's posted work run
		// first.
		idle(3);
		assertEquals(screen.dialogColors[5], previewColor());
		assertEquals("Background Color Successfully Set", ShadowToast.getTextOfLatestToast());

		// Item 0 opens the colour picker instead of applying a list colour. Confirming it saves
		// black with index 0 for both orientations and shows a different toast from item 5.
		screen.BgColorList.performItemClick(null, 0, 0);
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, screen.prefs.getInt("backgroundColorsetid", -1));
		assertEquals(0, screen.prefs.getInt("backgroundColorsetidLand", -1));
		assertEquals(Color.BLACK, screen.prefs.getInt("defaultBgColor", 0));
		idle(3);
		assertEquals(Color.BLACK, previewColor());
		assertEquals("Keyboard Background Color Successfully Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anyColourButtonSavesThePickedColour() {
		openScreen();
		screen.img_btn_color.performClick();
		pickerBar(1).setProgress(100);
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, screen.prefs.getInt("defaultBgColor", 0));
		assertTrue(screen.prefs.getBoolean("islandscapebgcolorchange", false));
		assertEquals(Color.RED, previewColor());
	}

	@Test
	public void backgroundSliderSavesItsColourAndAlphaPosition() {
		openScreen();
		Jeccy_ColorSeekBar slider = screen.colorSeekBar;
		// A tap just below the top edge at half width picks the colour there and stores 255 as
		// backgroundColorsetid, alongside a fully opaque colour.
		touch(slider, 0.5f, 1);
		assertEquals(0xFF00BCD4, slider.getColor());
		assertEquals(0xFF00BCD4, screen.prefs.getInt("defaultBgColor", 0));
		assertEquals(255, screen.prefs.getInt("backgroundColorsetid", 0));
		assertEquals(0xFF00BCD4, previewColor());

		// A tap at the left end of the bottom row keeps the RGB part 00BCD4 but drops alpha to 0,
		// and the id drops to 0 with it, so on this slider the id records the alpha position.
		touch(slider, 0, slider.getHeight() - 1);
		assertEquals(0, screen.prefs.getInt("backgroundColorsetid", -1));
		assertEquals(0x0000BCD4, screen.prefs.getInt("defaultBgColor", 0));
	}

	@Test
	public void keyTextColourComesFromTheListThePickerOrTheSlider() {
		openScreen();
		// btn_Color shows the font colour panel, the counterpart of btn_BgButton above.
		screen.btn_Color.performClick();
		assertEquals(View.VISIBLE, screen.FontColorLayout.getVisibility());

		screen.FontColorList.performItemClick(null, 3, 3);
		assertEquals(3, screen.prefs.getInt("CurrFontColor", 0));
		assertEquals(screen.dialogColors[3], screen.prefs.getInt("textColorCode", 0));
		assertEquals(screen.dialogColors[3], screen.txtq.getCurrentTextColor());

		// As with the background list, item 0 opens the picker, and confirming with bar 2 at 0
		// gives black.
		screen.FontColorList.performItemClick(null, 0, 0);
		pickerBar(2).setProgress(0);
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.BLACK, screen.txtq.getCurrentTextColor());

		// The font colour slider at its left end, one pixel from the top, gives 0xFFF44336 to both
		// the key text and the saved textColorCode.
		touch(screen.fontcolorSeekBar, 0, 1);
		assertEquals(0xFFF44336, screen.txtq.getCurrentTextColor());
		assertEquals(0xFFF44336, screen.prefs.getInt("textColorCode", 0));
	}

	@Test
	public void fontListRedrawsTheKeysInTheChosenFont() {
		openScreen();
		// img_btn_font toggles the font list: the first click shows it and the later click hides
		// it.
		screen.img_btn_font.performClick();
		assertEquals(View.VISIBLE, screen.FontList.getVisibility());
		screen.FontList.performItemClick(null, 4, 4);
		assertEquals(4, screen.prefs.getInt("CurrFontStyle", 0));
		idle(2);
		assertEquals(Jeccy_KeypadUtils.fontFromAsset[4], fontOf(screen.txtq));
		screen.FontList.performItemClick(null, 0, 0);
		idle(2);
		// Item 0 is expected to use rob.ttf, checked here on txtnum rather than txtq.
		assertEquals("rob.ttf", fontOf(screen.txtnum));
		screen.img_btn_font.performClick();
		assertEquals(View.GONE, screen.FontList.getVisibility());

		// Reopening the screen must keep item 0's font and its index, which shows the choice was
		// saved.
		openScreen();
		assertEquals("rob.ttf", fontOf(screen.txtq));
		assertEquals(0, screen.prefs.getInt("CurrFontStyle", -1));
	}

	@Test
	public void transparencyBarSetsKeyAndTopBarAlpha() {
		openScreen();
		SeekBar bar = screen.transSeekBar;
		// The listener is fetched so the test can call onStopTrackingTouch itself, because
		// setProgress alone only reports onProgressChanged.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		bar.setProgress(100);
		// The percentage updates while dragging: 100 out of 255 is about 39.2%, shown as 39%.
		assertEquals("39%", screen.txt_percent.getText().toString());
		// Saving happens on release. KeyTrans takes the raw progress 100 and the key alpha matches
		// it, while the top bar alpha becomes 200.
		listener.onStopTrackingTouch(bar);
		assertEquals(100, screen.prefs.getInt("KeyTrans", 0));
		assertEquals(200, screen.prefs.getInt("transparentTopbg", 0));
		assertEquals(100, screen.keyButtonQ.getBackground().getAlpha());

		// Without a release the static transparentTopbg stays at 200, so dragging alone writes
		// nothing for the top bar.
		bar.setProgress(30);
		assertEquals(200, Jeccy_KeypadUtils.transparentTopbg);
		// At progress 200 the top bar alpha reaches 255, the highest alpha value.
		bar.setProgress(200);
		listener.onStopTrackingTouch(bar);
		assertEquals(255, screen.prefs.getInt("transparentTopbg", 0));
	}

	static float weight(View view) {
		// Throws ClassCastException unless the view's layout params are LinearLayout ones, the
		// only kind here that carries a weight.
		return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
	}

	@Test
	public void orientationButtonsSwitchThePreviewAndWhereSavesGo() throws Exception {
		// Portrait is seeded with its own colour, so the final portrait check shows that the
		// landscape pick replaced it in the shared defaultBgColor key.
		saved().putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", 0xFF112233).commit();
		openScreen();
		// The landscape image is written after the screen opens, so the preview can only pick it
		// up on the btn_landscape click.
		writeImage(new File(screen.getFilesDir(), "keyboard_image_land.png"), 40, 10, Color.GREEN);
		screen.btn_landscape.performClick();
		// Landscape sets the preview weight to 5.0 and buttonLayout to 5.5; portrait puts the
		// preview back to 5.5.
		assertEquals(5.0f, weight(screen.keyboardPreview), 0);
		assertEquals(5.5f, weight(screen.buttonLayout), 0);
		assertNotNull(previewImage());
		assertEquals(R.drawable.btn_seekbar_land_select, shadowOf(screen.btn_landscape.getBackground()).getCreatedFromResId());
		idle(3);
		// A list pick while landscape is shown writes only backgroundColorsetidLand, and the
		// portrait id key is never created.
		screen.BgColorList.performItemClick(null, 7, 7);
		assertEquals(7, screen.prefs.getInt("backgroundColorsetidLand", 0));
		assertFalse(screen.prefs.contains("backgroundColorsetid"));

		screen.btn_potrait.performClick();
		assertEquals(5.5f, weight(screen.keyboardPreview), 0);
		// Portrait leaves a BitmapDrawable with no bitmap, and the colour behind it is the
		// landscape pick read from defaultBgColor.
		assertNull(previewImage());
		assertEquals(screen.dialogColors[7], previewColor());
	}

	@Test
	public void menuSharesAndRates() {
		openScreen();
		assertMenu(screen, screen.btn_setting);
	}

	@Test
	public void backReturnsOkAndSchedulesNothing() {
		openScreen();
		screen.findViewById(R.id.btnBack).performClick();
		// Back finishes with RESULT_OK and, unlike the reminder path in PhotoTest, neither starts
		// an activity nor schedules an alarm.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(shadowOf((AlarmManager) screen.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}

	/**
	 * NATIVE graphics mode decodes real pixel data, and the xxxhdpi qualifier matches the folder
	 * the key image goes into, so the image is not rescaled.
	 */
	@Test
	@Config(qualifiers = "xxxhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void onlineThemeKeysTakeTheThemeFoldersNinePatch() throws Exception {
		// The parent of this folder goes into onlineSelectedThemePackageName, and theme number 3
		// matches the theme3 folder.
		File theme = new File(RuntimeEnvironment.getApplication().getFilesDir(), "online/theme3");
		Bitmap raw = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
		raw.eraseColor(Color.BLUE);
		// Builds a 12 x 12 nine-patch by hand. Row 0 and column 0 mark pixels 4 to 7 as
		// stretchable, row 11 marks 2 to 9 as horizontal content, column 11 marks 3 to 8 as
		// vertical content, and the 10 x 10 inside is blue.
		for (int i = 0; i < 12; i++) {
			int mark = i >= 4 && i < 8 ? Color.BLACK : Color.TRANSPARENT;
			raw.setPixel(i, 0, mark);
			raw.setPixel(0, i, mark);
			raw.setPixel(i, 11, i >= 2 && i < 10 ? Color.BLACK : Color.TRANSPARENT);
			raw.setPixel(11, i, i >= 3 && i < 9 ? Color.BLACK : Color.TRANSPARENT);
		}
		new File(theme, "xxxhdpi").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(theme, "xxxhdpi/key_unpresed.9.png"))) {
			raw.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// top_bg.png sits beside the density folder, not inside it, and is expected to become the
		// BitmapDrawable background of changeRelativeWeight.
		writeImage(new File(theme, "top_bg.png"), 4, 4, Color.RED);
		// These statics outlive any screen, so they are set before openScreen reads them.
		Jeccy_KeypadUtils.onlineThemeSelected = true;
		Jeccy_KeypadUtils.onlineSelectedThemePackageName = theme.getParent();
		Jeccy_KeypadUtils.selectedOnlineThemeNo = 3;

		openScreen();
		NinePatchDrawable key = (NinePatchDrawable) screen.keyButtonQ.getBackground();
		// The one-pixel border is stripped, leaving the 10-pixel-wide inside at its own density.
		assertEquals(10, key.getIntrinsicWidth());
		Rect padding = new Rect();
		key.getPadding(padding);
		// Across, content spans pixels 2 to 9 of the inside 1 to 10, leaving 1 on the left and 1
		// on the right. Down, it spans 3 to 8, leaving 2 at the top and 2 at the bottom, which
		// gives Rect(1, 2, 1, 2).
		assertEquals(new Rect(1, 2, 1, 2), padding);
		assertTrue(screen.changeRelativeWeight.getBackground() instanceof BitmapDrawable);

		// Theme 4 has no folder on disk, so both backgrounds are expected to be null rather than
		// keep theme 3's images.
		Jeccy_KeypadUtils.selectedOnlineThemeNo = 4;
		openScreen();
		assertNull(screen.keyButtonQ.getBackground());
		assertNull(screen.changeRelativeWeight.getBackground());
	}
}
