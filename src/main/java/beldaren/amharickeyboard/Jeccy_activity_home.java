/*
 * Runs each time the launcher is created: it stores the display size in Jeccy_KeypadUtils.w and h,
 * copies each saved value from THEME_PREFS over its static field, then wires two buttons. The key
 * settings button passes backflg false. The background button passes NotificationFlg false, while
 * the photo reminder notification opens the same screen with true.
 */
package beldaren.amharickeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The launcher. It records the screen size, loads the saved settings into Jeccy_KeypadUtils so the
 * settings screens show them, and opens the two settings screens.
 */
public class Jeccy_activity_home extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jeccy_activity_home);

		// These are pixels in the current orientation, so w is the width as the screen is held
		// when this runs.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Jeccy_KeypadUtils.w = metrics.widthPixels;
		Jeccy_KeypadUtils.h = metrics.heightPixels;
		loadSettings(getSharedPreferences(Jeccy_KeypadUtils.THEME_PREFS, MODE_PRIVATE));

		findViewById(R.id.btnKeySettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Jeccy_activity_home.this, Jeccy_activity_key_settings.class)
						.putExtra("backflg", false));
			}
		});
		findViewById(R.id.btnBackground).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Jeccy_activity_home.this, Jeccy_activity_background_setting.class)
						.putExtra("NotificationFlg", false));
			}
		});
	}

	/** Each value under the key the settings screens save it with; an absent key keeps the default. */
	private void loadSettings(SharedPreferences prefs) {
		// Each default is the field's present value, so a key that was never saved leaves the
		// built-in default or an earlier load in place. The key strings, spelling included, must
		// match what the settings screens write, or the value is never read back.
		Jeccy_KeypadUtils.isSuggestionView = prefs.getBoolean("suggestionEnable", Jeccy_KeypadUtils.isSuggestionView);
		Jeccy_KeypadUtils.isSoundOn = prefs.getBoolean("soundEnable", Jeccy_KeypadUtils.isSoundOn);
		Jeccy_KeypadUtils.isVibrateOn = prefs.getBoolean("vibEnable", Jeccy_KeypadUtils.isVibrateOn);
		Jeccy_KeypadUtils.isPreviewEnabled = prefs.getBoolean("prevEnable", Jeccy_KeypadUtils.isPreviewEnabled);
		Jeccy_KeypadUtils.isCapsOn = prefs.getBoolean("capsEnable", Jeccy_KeypadUtils.isCapsOn);
		Jeccy_KeypadUtils.progress = prefs.getInt("progress", Jeccy_KeypadUtils.progress);
		// SharedPreferences throws ClassCastException when a key holds another type, so soundLevel
		// must be saved as a float and the heights and colours as ints.
		Jeccy_KeypadUtils.mFxVolume = prefs.getFloat("soundLevel", Jeccy_KeypadUtils.mFxVolume);
		// With no saved height this stays -1, and keyboardSize then uses a third of the screen's
		// long side for portrait or half its short side for landscape.
		Jeccy_KeypadUtils.DynamicKeyboardHeight = prefs.getInt("keyboardHeight", Jeccy_KeypadUtils.DynamicKeyboardHeight);
		Jeccy_KeypadUtils.progressDefault = prefs.getInt("progressDefault", Jeccy_KeypadUtils.progressDefault);
		Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape = prefs.getInt("keyboardHeightLand", Jeccy_KeypadUtils.DynamicKeyboardHeightLandScape);
		Jeccy_KeypadUtils.progressDefaultLand = prefs.getInt("progressDefaultLand", Jeccy_KeypadUtils.progressDefaultLand);
		Jeccy_KeypadUtils.suggestiontextsize = prefs.getInt("suggetiontextsize", Jeccy_KeypadUtils.suggestiontextsize);
		Jeccy_KeypadUtils.isColorCodeChange = prefs.getBoolean("isColorCodeChange", Jeccy_KeypadUtils.isColorCodeChange);
		Jeccy_KeypadUtils.textColorCode = prefs.getInt("textColorCode", Jeccy_KeypadUtils.textColorCode);
		Jeccy_KeypadUtils.hintColorCode = prefs.getInt("hintColorCode", Jeccy_KeypadUtils.hintColorCode);
		Jeccy_KeypadUtils.backgroundColorsetid = prefs.getInt("backgroundColorsetid", Jeccy_KeypadUtils.backgroundColorsetid);
		Jeccy_KeypadUtils.backgroundColorsetidLand = prefs.getInt("backgroundColorsetidLand", Jeccy_KeypadUtils.backgroundColorsetidLand);
		// Must follow the load of backgroundColorsetid: the colour list compares
		// CurrentBackroundColor with list positions, so the saved portrait position becomes the
		// one marked as current.
		Jeccy_KeypadUtils.CurrentBackroundColor = Jeccy_KeypadUtils.backgroundColorsetid;
		Jeccy_KeypadUtils.ispotraitbgcolorchange = prefs.getBoolean("ispotraitbgcolorchange", Jeccy_KeypadUtils.ispotraitbgcolorchange);
		Jeccy_KeypadUtils.islandscapebgcolorchange = prefs.getBoolean("islandscapebgcolorchange", Jeccy_KeypadUtils.islandscapebgcolorchange);
		Jeccy_KeypadUtils.defaultBgColor = prefs.getInt("defaultBgColor", Jeccy_KeypadUtils.defaultBgColor);
		Jeccy_KeypadUtils.CurrentFontColor = prefs.getInt("CurrFontColor", Jeccy_KeypadUtils.CurrentFontColor);
		Jeccy_KeypadUtils.CurrentFontStyle = prefs.getInt("CurrFontStyle", Jeccy_KeypadUtils.CurrentFontStyle);
		Jeccy_KeypadUtils.transparentKey = prefs.getInt("KeyTrans", Jeccy_KeypadUtils.transparentKey);
		Jeccy_KeypadUtils.transparentTopbg = prefs.getInt("transparentTopbg", Jeccy_KeypadUtils.transparentTopbg);
		// These flags record whether a cropped photo was saved for portrait or for landscape; the
		// cropper writes the same keys.
		Jeccy_KeypadUtils.isPhotoSet = prefs.getBoolean("isPhotoSet", Jeccy_KeypadUtils.isPhotoSet);
		Jeccy_KeypadUtils.isLandScapePhotoSet = prefs.getBoolean("isLandScapePhotoSet", Jeccy_KeypadUtils.isLandScapePhotoSet);
	}
}
