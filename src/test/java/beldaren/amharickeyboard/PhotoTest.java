/*
 * Robolectric tests for the photo background flow of the background screen: picking camera or
 * gallery, turning the picture upright into the static temporary file mFileTemp, cropping it to
 * keyboard size, clearing it, and the reminder notification and alarm. Activity results are fed
 * back with receiveResult, so each test grabs the started intent first and answers it later.
 * Gallery is a content provider whose query answers any uri with one row holding a file path.
 * Because mFileTemp is shared, tests delete or rewrite it to steer each case.
 */
package beldaren.amharickeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends ScreenTest {

	/** The host's MediaStore: serves the file path of the picked image. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before the provider is queried; every query returns this one path.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and uri are ignored: the cursor always has the single DATA
			// column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are unsupported: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Set by openScreen and used by choose and takePhoto.
	 */
	Jeccy_activity_background_setting screen;

	Jeccy_activity_background_setting openScreen() {
		screen = open(Jeccy_activity_background_setting.class, R.id.btnBackground);
		idle(3);
		return screen;
	}

	/** A 1600 x 1200 JPEG that its EXIF tag says to turn by 90 degrees. */
	static void writePhoto(File file) throws Exception {
		// 1600 x 1200 pixels stored sideways; with the 90-degree tag applied the photo is 1200 x
		// 1600 upright.
		Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The orientation tag is added after compressing, since Bitmap.compress writes no EXIF
		// data.
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
	}

	static BitmapFactory.Options bounds(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the size header, so decodeFile returns null and the size comes back in
		// outWidth and outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		return options;
	}

	static ShadowAlarmManager alarms() {
		// Taken from the application context, so alarms can be checked with or without a screen.
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	void choose(String item) {
		// The latest dialog is the photo source chooser. The choose button must be disabled while
		// it shows and enabled again once a pick closes it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(screen.btn_ChooseBg.isClickable());
		ListView list = dialog.findViewById(android.R.id.list);
		// Clicks every row whose text equals item; a name that matches nothing leaves the dialog
		// open, and the assertion below then fails.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).equals(item)) {
				list.performItemClick(null, i, i);
			}
		}
		assertFalse(dialog.isShowing());
		assertTrue(screen.btn_ChooseBg.isClickable());
	}

	/** Takes the photo the screen asked for and returns the cropper it opens. */
	IntentForResult takePhoto(IntentForResult camera) throws Exception {
		// mFileTemp is where the camera intent asked for output, so the photo must exist there
		// before the result arrives.
		writePhoto(Jeccy_activity_background_setting.mFileTemp);
		// The camera result carries no data intent; the screen is expected to read the file it
		// named.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return shadowOf(screen).getNextStartedActivityForResult();
	}

	@Test
	public void photoButtonsOpenTheCameraOrTheGallery() {
		openScreen();
		// Both camera routes must point EXTRA_OUTPUT at mFileTemp.
		Uri target = Uri.fromFile(Jeccy_activity_background_setting.mFileTemp);
		screen.btn_ChooseBg.performClick();
		choose("Take Photo");
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(target, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Camera uses request code 99 and gallery uses 98.
		assertEquals(99, camera.requestCode);

		// btn_change offers the same chooser dialog as btn_ChooseBg.
		screen.btn_change.performClick();
		choose("Choose from Library");
		IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals(98, gallery.requestCode);

		screen.btn_ChooseBg.performClick();
		choose("Cancel");
		assertEquals(View.VISIBLE, screen.change_photo_lay.getVisibility());
		assertEquals(View.GONE, screen.photo_select_lay.getVisibility());

		// The direct buttons start their intent without the chooser.
		screen.btn_gallery.performClick();
		assertEquals(98, shadowOf(screen).getNextStartedActivityForResult().requestCode);
		screen.btn_camera.performClick();
		assertEquals(target, shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void galleryPhotoIsSampledTurnedUprightAndCropped() throws Exception {
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		writePhoto(picked);
		Gallery.path = picked.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		openScreen();
		// Landscape is chosen first, and the cropper intent below then carries flg set to true.
		screen.btn_landscape.performClick();
		idle(3);
		screen.btn_gallery.performClick();
		IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();

		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		// Turned upright to 1200 x 1600 and sampled down by 2, the photo becomes 600 x 800.
		BitmapFactory.Options upright = bounds(Jeccy_activity_background_setting.mFileTemp);
		assertEquals(600, upright.outWidth);
		assertEquals(800, upright.outHeight);
		IntentForResult cropper = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Jeccy_activity_image_cropper.class.getName(), cropper.intent.getComponent().getClassName());
		assertTrue(cropper.intent.getBooleanExtra("flg", false));

		IntentForResult last = shadowOf(screen).peekNextStartedActivityForResult();
		// A uri with no provider behind it must show the failure toast as the only toast in this
		// test and start no new cropper.
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
		assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertSame(last, shadowOf(screen).peekNextStartedActivityForResult());
	}

	@Test
	public void cameraPhotoIsCroppedToTheKeyboardAndShown() throws Exception {
		openScreen();
		screen.btn_camera.performClick();
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		IntentForResult last = shadowOf(screen).peekNextStartedActivityForResult();
		// Deleting the target file makes the camera result fail the same way as an unresolvable
		// gallery uri.
		Jeccy_activity_background_setting.mFileTemp.delete();
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
		assertSame(last, shadowOf(screen).peekNextStartedActivityForResult());
		IntentForResult cropper = takePhoto(camera);
		BitmapFactory.Options upright = bounds(Jeccy_activity_background_setting.mFileTemp);
		// A height of 800 again matches 1600 upright pixels sampled down by 2.
		assertEquals(800, upright.outHeight);
		// flg is false here, where the screen stayed in portrait.
		assertFalse(cropper.intent.getBooleanExtra("flg", true));

		// Each build starts a fresh cropper from the same intent.
		Jeccy_activity_image_cropper cancelled = Robolectric.buildActivity(Jeccy_activity_image_cropper.class, cropper.intent).setup().get();
		cancelled.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		// Backing out writes nothing: File.length returns 0 for a file that does not exist.
		assertEquals(0, new File(screen.getFilesDir(), "keyboard_image.png").length());

		Jeccy_activity_image_cropper crop = Robolectric.buildActivity(Jeccy_activity_image_cropper.class, cropper.intent).setup().get();
		clickButton(crop, "Save");
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		BitmapFactory.Options saved = bounds(new File(screen.getFilesDir(), "keyboard_image.png"));
		// The saved crop is full screen width by a third of screen height, for example 1080 x 640
		// on a 1080 x 1920 display.
		int[] size = { screen.getResources().getDisplayMetrics().widthPixels, screen.getResources().getDisplayMetrics().heightPixels / 3 };
		assertEquals(size[0], saved.outWidth);
		assertEquals(size[1], saved.outHeight);
		assertTrue(Jeccy_KeypadUtils.isPhotoSet);
		assertTrue(screen.prefs.getBoolean("isPhotoSet", false));

		// The result has to reach the screen before the cropped image appears in the preview and
		// the photo panels swap.
		shadowOf(screen).receiveResult(cropper.intent, Activity.RESULT_OK, null);
		assertEquals(size[0], ((BitmapDrawable) screen.ivImage.getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, screen.change_photo_lay.getVisibility());
		assertEquals(View.GONE, screen.photo_select_lay.getVisibility());

		// With no source image the cropper finishes at once with RESULT_CANCELED.
		Jeccy_activity_background_setting.mFileTemp.delete();
		Jeccy_activity_image_cropper empty = Robolectric.buildActivity(Jeccy_activity_image_cropper.class, cropper.intent).setup().get();
		assertTrue(empty.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
		Object preview = screen.ivImage.getDrawable();
		// A cancelled crop leaves the preview drawable and the isPhotoSet flag as they were.
		shadowOf(screen).receiveResult(cropper.intent, Activity.RESULT_CANCELED, null);
		assertSame(preview, screen.ivImage.getDrawable());
		assertTrue(screen.prefs.getBoolean("isPhotoSet", false));
	}

	static void clickButton(Activity activity, String text) {
		// Finds views by their visible text and clicks the first match; if none is found, get(0)
		// throws IndexOutOfBoundsException.
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void clearShowsTheThemeImageAndCancelsTheReminder() throws Exception {
		// Seeds the theme position and the two flags that clearing must reset.
		saved().putInt("tmpPos", 2).putBoolean("ispotraitbgcolorchange", true).putBoolean("isPhotoSet", true).commit();
		openScreen();
		screen.btn_camera.performClick();
		clickButton(Robolectric.buildActivity(Jeccy_activity_image_cropper.class,
				takePhoto(shadowOf(screen).getNextStartedActivityForResult()).intent).setup().get(), "Save");
		// Saving a crop schedules exactly one alarm.
		assertEquals(1, alarms().getScheduledAlarms().size());

		// AsyncTask background work then runs on the calling thread, so idle(0) only has to flush
		// what that work posts back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		screen.btn_clear.performClick();
		idle(0);
		assertFalse(screen.prefs.getBoolean("ispotraitbgcolorchange", true));
		assertFalse(screen.prefs.getBoolean("isPhotoSet", true));
		// A pixel of the new preview must match the theme image's colour.
		assertEquals(0xFF43A047, ((BitmapDrawable) screen.ivImage.getDrawable()).getBitmap().getPixel(5, 5));
		assertEquals(View.VISIBLE, screen.photo_select_lay.getVisibility());
		assertEquals(View.GONE, screen.change_photo_lay.getVisibility());
		// Clearing also cancels the alarm that the crop scheduled.
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void reminderOpensTheScreenWhichReschedulesItOnLeaving() throws Exception {
		// One start of the notification service posts the reminder, whose content intent opens the
		// screen with NotificationFlg set to true.
		Robolectric.buildService(Jeccy_ShowPhotoNotification.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(open.getBooleanExtra("NotificationFlg", false));

		ActivityController<Jeccy_activity_background_setting> controller =
				Robolectric.buildActivity(Jeccy_activity_background_setting.class, open).setup();
		idle(3);
		// now is taken just before leaving, so both the saved time and the alarm are measured from
		// it.
		long now = System.currentTimeMillis();
		controller.get().onBackPressed();
		assertFalse(controller.get().prefs.getBoolean("fiveMinNoti", true));
		assertTrue(controller.get().prefs.getLong("CurrentMiliSeconds", 0) >= now);
		assertEquals(Jeccy_activity_home.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// A daily repeating alarm that targets a service, not an activity, with its next run due
		// at 10:00.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isService());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		// Whole days from now to the trigger: a 10:00 trigger about a week ahead can fall just
		// under or just over 7 days, so either 6 or 7 passes.
		long days = (alarm.triggerAtTime - now) / AlarmManager.INTERVAL_DAY;
		assertTrue(days >= 6 && days <= 7);

		// Destroying the screen after it has left must not add a second alarm.
		controller.destroy();
		assertEquals(1, alarms().getScheduledAlarms().size());
	}
}
