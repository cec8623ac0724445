package beldaren.amharickeyboard;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Crops the photo in Jeccy_activity_background_setting.mFileTemp to the keyboard's shape, centred,
 * and shows the result. Save writes it as the portrait (extra "flg" false) or landscape keyboard
 * image, marks the photo as set, sets the photo reminder alarm and returns RESULT_OK; Cancel or
 * back returns RESULT_CANCELED, as does a photo that can't be decoded.
 */
public class Jeccy_activity_image_cropper extends Activity {

	boolean landscape;
	Bitmap cropped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		landscape = getIntent().getBooleanExtra("flg", false);
		// The photo is decoded from the background screen's shared temp file at full size, with no
		// sampling.
		Bitmap photo = BitmapFactory.decodeFile(Jeccy_activity_background_setting.mFileTemp.getAbsolutePath());
		if (photo == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		cropped = crop(photo);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(this);
		image.setImageBitmap(cropped);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout buttons = new LinearLayout(this);
		layout.addView(buttons);
		Button cancel = addButton(buttons, "Cancel");
		Button save = addButton(buttons, "Save");
		setContentView(layout);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No setResult here, so the result stays RESULT_CANCELED.
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private Button addButton(LinearLayout buttons, String text) {
		Button button = new Button(this);
		button.setText(text);
		buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** The largest centred part of the photo that has the keyboard's width to height ratio. */
	private Bitmap crop(Bitmap photo) {
		int[] keyboard = Jeccy_KeypadUtils.keyboardSize(this, landscape);
		int width = photo.getWidth(), height = photo.getHeight();
		// The ratios are compared by cross-multiplying in long, which avoids both floats and int
		// overflow. For example, a 4000x3000 photo for a 1080x640 keyboard: 4000 * 640 = 2,560,000
		// is not more than 3000 * 1080 = 3,240,000, so the height becomes 4000 * 640 / 1080 =
		// 2370.
		if ((long) width * keyboard[1] > (long) height * keyboard[0]) {
			width = (int) ((long) height * keyboard[0] / keyboard[1]);
		} else {
			height = (int) ((long) width * keyboard[1] / keyboard[0]);
		}
		// The leftover is halved at each side to centre the crop; in the example above, y = (3000
		// - 2370) / 2 = 315.
		return Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
	}

	private void save() {
		// The crop already has the keyboard's ratio, so scaling it here doesn't distort it, apart
		// from rounding.
		Jeccy_KeypadUtils.writeKeyboardImage(this, cropped, landscape);
		if (!landscape) {
			Jeccy_KeypadUtils.isPhotoSet = true;
		} else {
			Jeccy_KeypadUtils.isLandScapePhotoSet = true;
		}
		// commit writes synchronously, so the flag is on disk before this screen returns. The key
		// matches what the launcher loads.
		getSharedPreferences(Jeccy_KeypadUtils.THEME_PREFS, MODE_PRIVATE).edit()
				.putBoolean(landscape ? "isLandScapePhotoSet" : "isPhotoSet", true).commit();

		// the photo reminder, as the background screen's back path schedules it
		PendingIntent reminder = PendingIntent.getService(getApplicationContext(), 0,
				new Intent(getApplicationContext(), Jeccy_ShowPhotoNotification.class), 0);
		Calendar calendar = Calendar.getInstance();
		// The date is a week from now, with the clock then set to 10:00:00 that day. Saving on a
		// Monday at 18:00 gives the next Monday at 10:00, repeating daily after that.
		calendar.setTimeInMillis(System.currentTimeMillis() + Jeccy_KeypadUtils.sevendayMillisecond);
		calendar.set(Calendar.HOUR_OF_DAY, Jeccy_KeypadUtils.HourNotification);
		calendar.set(Calendar.MINUTE, Jeccy_KeypadUtils.MinuteNotification);
		calendar.set(Calendar.SECOND, Jeccy_KeypadUtils.SecondNotification);
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminder);

		setResult(RESULT_OK);
		finish();
	}
}
