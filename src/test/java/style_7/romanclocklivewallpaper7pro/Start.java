/*
 * Launches the activity named by the activity system property, defaulting to Main, on a 360 by 640
 * dp mdpi configuration. It draws the whole window into a bitmap and writes it as a PNG under
 * target, printing the path.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: ApplicationMy, then Main or the activity named by -Dactivity, its window drawn into
 * target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "Main");
		// The class is looked up in this test's package, so the property takes a simple name; a
		// name that is not an Activity fails at asSubclass.
		Activity a = Robolectric.buildActivity(Class.forName(Start.class.getPackage().getName() + "." + name)
				.asSubclass(Activity.class)).setup().get();
		View v = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File f = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + f.getAbsolutePath());
	}
}
