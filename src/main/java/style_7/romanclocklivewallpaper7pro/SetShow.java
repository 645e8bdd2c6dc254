package style_7.romanclocklivewallpaper7pro;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * Settings screen for what the dial shows beside the time.
 */
public class SetShow extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set_show);
	}
}
