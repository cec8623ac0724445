package beldaren.amharickeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Shared by the screen tests: opens a screen from the launcher as a user does. */
public abstract class ScreenTest {

	/** Jeccy_KeypadUtils' statics as a new process starts with them. */
	private static final Map<Field, Object> DEFAULTS = new HashMap<>();

	Jeccy_activity_home home;

	/** A new process: statics back to their start values; saved preferences stay. */
	@Before
	public void restart() throws Exception {
		// Filled only on the first call, so every later test restores the values the statics had
		// before any test ran.
		if (DEFAULTS.isEmpty()) {
			for (Field field : Jeccy_KeypadUtils.class.getDeclaredFields()) {
				// A static final field cannot be set through reflection, so it is left out.
				if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					DEFAULTS.put(field, field.get(null));
				}
			}
		}
		for (Map.Entry<Field, Object> value : DEFAULTS.entrySet()) {
			value.getKey().set(null, value.getValue());
		}
	}

	/** Starts the launcher, taps a button and opens the screen it starts. */
	<T extends Activity> T open(Class<T> screen, int button) {
		home = Robolectric.buildActivity(Jeccy_activity_home.class).setup().get();
		home.findViewById(button).performClick();
		// Null if the tap started nothing, which fails the test with a NullPointerException.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Built from the launcher's own intent, so the screen gets whatever extras the launcher
		// put in it.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Opens the settings menu and taps an item; returns the menu. */
	static PopupWindow tapMenu(View menuButton, int item) {
		menuButton.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.listView1);
		// The item index serves as both position and id.
		list.performItemClick(null, item, item);
		return popup;
	}

	/** The settings menu: "Tell Your Friend" shares the store link, "Rate Us" opens the store or the web page. */
	static void assertMenu(Activity screen, View menuButton) {
		PopupWindow popup = tapMenu(menuButton, 0);
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=beldaren.amharickeyboard"));
		assertFalse(popup.isShowing());

		// Activity checks are still off, so the market intent is recorded even though nothing
		// handles it.
		tapMenu(menuButton, 1);
		assertEquals("market://details?id=beldaren.amharickeyboard", shadowOf(screen).getNextStartedActivity().getDataString());

		Application app = RuntimeEnvironment.getApplication();
		// From here on, starting an intent no activity handles throws ActivityNotFoundException.
		// Only the web intent is registered, so the store link fails and the web page is expected.
		shadowOf(app).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=beldaren.amharickeyboard"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		tapMenu(menuButton, 1);
		assertEquals(web.getData(), shadowOf(screen).getNextStartedActivity().getData());
	}

	/** Taps OK or Cancel in the colour picker that is showing. */
	static void pickerButton(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the tasks already due on the paused main looper, so work the click posted is done
		// before the test goes on.
		idle(0);
	}

	/** Bar n of the colour picker that is showing: 0 hue, 1 saturation, 2 brightness. */
	static SeekBar pickerBar(int n) {
		ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(android.R.id.custom);
		// The bars are children 1 to 3 of the custom view's first child, so n = 0 gives child 1.
		return (SeekBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(n + 1);
	}

	/**
	 * The caller must apply or commit the returned editor before its changes are saved.
	 */
	static SharedPreferences.Editor saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Jeccy_KeypadUtils.THEME_PREFS, Context.MODE_PRIVATE).edit();
	}

	static void idle(int seconds) {
		// Moves the main looper's clock ahead and runs the tasks due within that time; 0 runs only
		// the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
