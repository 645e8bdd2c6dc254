package style_7.romanclocklivewallpaper7pro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * Settings screen for the three colours of the clock.
 */
public class SetColor extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set_color);
	}
}
