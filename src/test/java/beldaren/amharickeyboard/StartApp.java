package beldaren.amharickeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from its launcher activity and saves what it shows to
 * target/launcher.png (README: mvn -q test -Dtest=StartApp). Not a test: surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity home = Robolectric.buildActivity(Jeccy_activity_home.class).setup().get();
		View screen = home.getWindow().getDecorView();
		// The size is the decor view's size after setup laid it out; a zero width or height makes
		// createBitmap throw IllegalArgumentException.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// Relative to the working directory. If target does not exist, the stream throws
		// FileNotFoundException.
		File file = new File("target/launcher.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The launcher is shown in " + file.getAbsolutePath());
	}
}
