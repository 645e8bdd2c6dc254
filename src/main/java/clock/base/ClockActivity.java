/*
 * Keeps a square clock bitmap, as wide as the screen's shorter side, in the layout's clock view.
 * onCreate finds the view and loads the settings, onResume starts a tick that redraws on each
 * whole second, and onPause cancels it so nothing is drawn while paused. Subclasses must set their
 * content view before calling onCreate.
 */
package clock.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * Base of the screens that show the clock in their layout's ImageView clock, redrawn every second
 * while resumed.
 */
public class ClockActivity extends Activity {
	protected final ClockSettings settings = new ClockSettings();
	private ImageView clock;
	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			draw();
			// Delays until the next whole second: at 12,345 ms it waits 655 ms, so ticks stay
			// aligned to the clock instead of drifting.
			handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clock = findViewById(R.id.clock);
		settings.load(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.post(tick);
	}

	@Override
	public void onPause() {
		handler.removeCallbacks(tick);
		super.onPause();
	}

	public void refresh() {
		settings.load(this);
		draw();
	}

	private void draw() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int size = Math.min(dm.widthPixels, dm.heightPixels);
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		ClockRenderer.drawClock(this, b, settings);
		clock.setImageBitmap(b);
	}
}
