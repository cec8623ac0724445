/*
 * Checks that the launcher buttons open the key settings and background screens with their flag
 * extras present and set to false.
 */
package beldaren.amharickeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends ScreenTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Jeccy_activity_key_settings keys = open(Jeccy_activity_key_settings.class, R.id.btnKeySettings);
		// Because true is passed as the default to getBooleanExtra, the test only passes if the
		// extra is present and set to false.
		assertFalse(keys.getIntent().getBooleanExtra("backflg", true));
		// A maximum of 4 gives five height positions, 0 to 4.
		assertEquals(4, keys.heightSeeker.getMax());

		Jeccy_activity_background_setting background = open(Jeccy_activity_background_setting.class, R.id.btnBackground);
		assertFalse(background.getIntent().getBooleanExtra("NotificationFlg", true));
		assertEquals(1, Jeccy_KeypadUtils.CurrentFontStyle);
	}
}
