/*
 * Gives ClockActivity its full-screen layout before super.onCreate, which looks up the clock view
 * and so needs the content view set first.
 */
package style_7.romanclocklivewallpaper7pro;

import android.os.Bundle;

import clock.base.ClockActivity;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * The clock alone on a full-screen window.
 */
public class AppFullScreen extends ClockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.full_screen);
		super.onCreate(savedInstanceState);
	}
}
