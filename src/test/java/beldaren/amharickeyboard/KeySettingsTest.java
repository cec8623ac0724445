/*
 * Robolectric tests for the key settings screen. They drive its switches, check boxes, collapsible
 * sections, seek bars and colour pickers, then check the saved preferences and the static flags in
 * Jeccy_KeypadUtils. Seek bar values are expected to be saved only when a drag ends, so release()
 * sets a position and then fires onStopTrackingTouch itself. Some preference keys, such as
 * soundEnable, are written by both a switch and a check box, and the restart test relies on that.
 */
package beldaren.amharickeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeySettingsTest extends ScreenTest {

	/**
	 * Set by openScreen and read by every test after it.
	 */
	Jeccy_activity_key_settings screen;

	Jeccy_activity_key_settings openScreen() {
		return screen = open(Jeccy_activity_key_settings.class, R.id.btnKeySettings);
	}

	static int imageOf(ImageView view) {
		// Returns the resource id Robolectric recorded for the image, so a swapped drawable shows
		// up as a different id.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static int colorOf(View swatch) {
		// Reads the solid colour of a swatch's GradientDrawable background; any other background
		// type throws ClassCastException.
		return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
	}

	/**
	 * All three switches start on, so one click each turns them off. Clicking sound again must
	 * restore both its preference and its static flag.
	 */
	@Test
	public void switchesTurnTheirOptionOffThenOn() {
		openScreen();
		ImageView[] switches = { screen.key_suggestion, screen.key_sound, screen.key_vibration };
		String[] keys = { "suggestionEnable", "soundEnable", "vibEnable" };
		for (ImageView view : switches) {
			view.performClick();
		}
		for (int i = 0; i < 3; i++) {
			assertFalse(screen.prefs.getBoolean(keys[i], true));
			assertEquals(R.drawable.btn_switch_off, imageOf(switches[i]));
		}
		// The static flags follow the preferences at once, without reopening the screen.
		assertFalse(Jeccy_KeypadUtils.isSuggestionView || Jeccy_KeypadUtils.isSoundOn || Jeccy_KeypadUtils.isVibrateOn);

		screen.key_sound.performClick();
		assertTrue(screen.prefs.getBoolean("soundEnable", false));
		assertTrue(Jeccy_KeypadUtils.isSoundOn);
		assertEquals(R.drawable.btn_switch_on, imageOf(screen.key_sound));
	}

	@Test
	public void checkBoxesSaveTheirOption() {
		openScreen();
		// Boxes and keys pair up by index, and the last three keys are the same ones the switches
		// write.
		CheckBox[] boxes = { screen.chkCapsOnOff, screen.chkPreviewOnOff, screen.chkVibrateOnOff,
				screen.chkSoundOnOff, screen.chkSuggestionOnOff };
		String[] keys = { "capsEnable", "prevEnable", "vibEnable", "soundEnable", "suggestionEnable" };
		assertEquals("Auto capitalization", boxes[0].getText().toString());
		for (int i = 0; i < boxes.length; i++) {
			// Each box starts checked, so its first click saves false.
			assertTrue(boxes[i].isChecked());
			boxes[i].performClick();
			assertFalse(screen.prefs.getBoolean(keys[i], true));
		}
		assertFalse(Jeccy_KeypadUtils.isCapsOn || Jeccy_KeypadUtils.isPreviewEnabled || Jeccy_KeypadUtils.isVibrateOn
				|| Jeccy_KeypadUtils.isSoundOn || Jeccy_KeypadUtils.isSuggestionView);
	}

	@Test
	public void sectionHeadersExpandAndCollapseTheirRows() {
		openScreen();
		// Each row holds a header, its arrow icon and two of the rows the header reveals.
		View[][] sections = {
				{ screen.layGen, screen.imgGen, screen.layGenAutoCap, screen.layGenVibrate },
				{ screen.layDisp, screen.imgDisp, screen.layDispSuggOnKey, screen.layDispTextSize },
				{ screen.layFonts, screen.imgFont, screen.layFontsKeyColor, screen.layFontsPreviewColor },
				{ screen.laySound, screen.imgSound, screen.laySoundOnkey, screen.laySoundOnVoume } };
		for (View[] section : sections) {
			// The first click expands the section and shows the pressed arrow; the second
			// collapses it and restores the unpressed arrow.
			section[0].performClick();
			assertEquals(View.VISIBLE, section[2].getVisibility());
			assertEquals(View.VISIBLE, section[3].getVisibility());
			assertEquals(R.drawable.ic_down_expand_press, shadowOf(section[1].getBackground()).getCreatedFromResId());
			section[0].performClick();
			assertEquals(View.GONE, section[2].getVisibility());
			assertEquals(View.GONE, section[3].getVisibility());
			assertEquals(R.drawable.ic_down_expand_unpress, shadowOf(section[1].getBackground()).getCreatedFromResId());
		}
	}

	/**
	 * setProgress alone never calls onStopTrackingTouch, where the screen is expected to save, so
	 * the listener is called by hand after it.
	 */
	static void release(SeekBar bar, int progress) {
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	@Test
	public void volumeIsSavedAsAFraction() {
		openScreen();
		// Progress 75 is saved raw and also as the fraction 75 / 100 = 0.75, which becomes the
		// static volume as well.
		release(screen.soundVolume, 75);
		assertEquals(75, screen.prefs.getInt("progress", 0));
		assertEquals(0.75f, screen.prefs.getFloat("soundLevel", 0), 0.0001f);
		assertEquals(0.75f, Jeccy_KeypadUtils.mFxVolume, 0.0001f);
	}

	@Test
	public void portraitHeightFollowsThePositionsFormula() {
		openScreen();
		// Heights depend on the device's pixel height, so the expected values are computed from
		// it.
		int screenHeight = screen.getResources().getDisplayMetrics().heightPixels;
		// Position 0 gives (height - 140 dp) / 2.5, cut to an int: a 1600-pixel screen where 140
		// dp is 280 px gives 528.
		release(screen.heightSeeker, 0);
		assertEquals((int) ((screenHeight - Jeccy_KeypadUtils.DpToPx(screen, 140)) / 2.5), screen.prefs.getInt("keyboardHeight", 0));
		// Position 3 gives height minus 280 dp.
		release(screen.heightSeeker, 3);
		assertEquals(screenHeight - Jeccy_KeypadUtils.DpToPx(screen, 280), screen.prefs.getInt("keyboardHeight", 0));
		assertEquals(3, screen.prefs.getInt("progressDefault", 0));
		// Position 1 is checked on the static DynamicKeyboardHeight rather than the preference,
		// and equals height / 3.
		release(screen.heightSeeker, 1);
		assertEquals(screenHeight / 3, Jeccy_KeypadUtils.DynamicKeyboardHeight);
	}

	@Test
	public void landscapeHeightIsSavedAndPositionTwoIsTheDefault() {
		openScreen();
		// Landscape heights scale with the screen width, not its height.
		int width = screen.getResources().getDisplayMetrics().widthPixels;
		assertEquals(2, screen.landheightSeeker.getProgress());
		// Position 2 gives width / 2 and position 4 gives width * 7 / 10, so a 1280-pixel width
		// yields 640 and 896.
		release(screen.landheightSeeker, 2);
		assertEquals(width / 2, Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape);
		release(screen.landheightSeeker, 4);
		assertEquals(width * 7 / 10, screen.prefs.getInt("keyboardHeightLand", 0));
		assertEquals(4, screen.prefs.getInt("progressDefaultLand", 0));
	}

	@Test
	public void suggestionTextSizeIsPositionPlusTen() {
		openScreen();
		// The saved size is the position plus 10, so position 4 saves 14.
		release(screen.SuggetionTextSize, 4);
		assertEquals(14, screen.prefs.getInt("suggetiontextsize", 0));
	}

	@Test
	public void iconButtonsSeedThePickerWithTheThemeColourAndSwatchesWithTheSavedOne() {
		// Theme 1 decides which colour the two theme buttons seed their picker with.
		Jeccy_KeypadUtils.selectedThemeNo = 1;
		openScreen();
		// saved keeps the current static hint colour so it can be put back after the theme colour
		// overwrites it.
		int themePreview = 0xFF0D47A1, saved = Jeccy_KeypadUtils.hintColorCode;

		screen.findViewById(R.id.ChngePreviewColorBtn).performClick();
		// Confirming without moving any bar saves the seed, so the saved value shows which colour
		// the picker started from.
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(themePreview, screen.prefs.getInt("hintColorCode", 0));
		assertEquals(themePreview, colorOf(screen.previewTextColorview));
		assertEquals("Color Successfully Set", ShadowToast.getTextOfLatestToast());

		// Putting the old hint colour back in the static field shows that the swatch seeds from
		// that field, not from the theme.
		Jeccy_KeypadUtils.hintColorCode = saved;
		screen.previewTextColorview.performClick();
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(saved, screen.prefs.getInt("hintColorCode", 0));

		Jeccy_KeypadUtils.textColorCode = 0xFF00FF00;
		// textColorview seeds from the static textColorCode and also sets isColorCodeChange.
		screen.textColorview.performClick();
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0xFF00FF00, screen.prefs.getInt("textColorCode", 0));
		assertTrue(screen.prefs.getBoolean("isColorCodeChange", false));
		// textColorBtn, like ChngePreviewColorBtn, seeds from theme 1, whose key text colour is
		// expected to be 0xFFFFFFFF.
		screen.findViewById(R.id.textColorBtn).performClick();
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0xFFFFFFFF, Jeccy_KeypadUtils.textColorCode);
		assertEquals(0xFFFFFFFF, colorOf(screen.textColorview));
	}

	@Test
	public void movingThePickersBarsPicksThatColourAndCancelKeepsTheOldOne() {
		openScreen();
		screen.textColorview.performClick();
		// Cancel leaves textColorCode absent from preferences rather than writing the old value
		// back.
		pickerButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(screen.prefs.contains("textColorCode"));

		Jeccy_KeypadUtils.textColorCode = 0xFFFF0000;
		screen.textColorview.performClick();
		// From a red seed, bar 0 at 240 gives 0xFF0000FF, which matches a hue of 240 degrees in
		// HSV.
		pickerBar(0).setProgress(240);
		pickerButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0xFF0000FF, screen.prefs.getInt("textColorCode", 0));
	}

	@Test
	public void menuSharesAndRates() {
		openScreen();
		assertMenu(screen, screen.btnSetting);
	}

	@Test
	public void backClosesOrReopensTheLauncher() {
		openScreen();
		// Opened from the launcher, back only finishes the screen and starts nothing.
		screen.btnBack.performClick();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// With backflg set to true, back instead starts the home screen in a new task and then
		// finishes.
		Jeccy_activity_key_settings fromKeyboard = Robolectric.buildActivity(Jeccy_activity_key_settings.class,
				new Intent().putExtra("backflg", true)).setup().get();
		fromKeyboard.onBackPressed();
		Intent started = shadowOf(fromKeyboard).getNextStartedActivity();
		assertEquals(Jeccy_activity_home.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(fromKeyboard.isFinishing());
	}

	@Test
	public void savedValuesAreShownAfterARestart() throws Exception {
		openScreen();
		// Turning the sound switch off also leaves chkSoundOnOff unchecked after the restart,
		// because both use the soundEnable key.
		screen.key_sound.performClick();
		screen.chkCapsOnOff.performClick();
		release(screen.soundVolume, 40);
		release(screen.heightSeeker, 3);
		release(screen.landheightSeeker, 4);
		release(screen.SuggetionTextSize, 6);
		Jeccy_KeypadUtils.hintColorCode = 0xFF123456;
		screen.previewTextColorview.performClick();
		pickerButton(AlertDialog.BUTTON_POSITIVE);

		restart();
		openScreen();
		assertEquals(R.drawable.btn_switch_off, imageOf(screen.key_sound));
		assertFalse(screen.chkSoundOnOff.isChecked());
		assertFalse(screen.chkCapsOnOff.isChecked());
		// Vibration was never touched, so it keeps its checked default.
		assertTrue(screen.chkVibrateOnOff.isChecked());
		assertEquals(40, screen.soundVolume.getProgress());
		assertEquals(3, screen.heightSeeker.getProgress());
		assertEquals(4, screen.landheightSeeker.getProgress());
		assertEquals(6, screen.SuggetionTextSize.getProgress());
		assertEquals(0xFF123456, colorOf(screen.previewTextColorview));
	}
}
