/*
 * Runs the app's first screen in a simulated device of fixed size and density and inspects what it
 * shows. After launch the main looper is drained, so posted layout and loading work has finished
 * before the window is read. The text dump and the picture both start from the decor view, so they
 * cover the whole window, action bar included.
 */
package be.ac.teltetia.lfsab1509.drivingcoach;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the launcher activity under Robolectric, prints the texts that the screen
 * shows and saves a picture of the window to target/home.png. Run by name only:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		TestCourses.useDirectionsServer();
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		// Runs work posted during startup before the views are read.
		shadowOf(Looper.getMainLooper()).idle();

		View window = home.getWindow().getDecorView();
		System.out.println("Title: " + home.getTitle());
		printTexts(window);
		// Sized from the laid-out decor view, so the picture matches the configured screen.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/home.png");
		// Quality 100 is ignored for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved target/home.png");
	}

	private static void printTexts(View view) {
		// An invisible view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("Text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
