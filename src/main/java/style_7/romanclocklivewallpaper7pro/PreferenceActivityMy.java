/*
 * Settings screen loaded from R.xml.preferences. Five entries work as links that open their own
 * sub-screens. Whole sections are removed when the device lacks live wallpaper or widget support,
 * and the Up button closes the screen.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.style_7.romeclocklivewallpaper_7.R;

public class PreferenceActivityMy extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// set on click
		Preference p = findPreference("align_size");
		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), SetAlignSize.class));
				// Returning false leaves the preference's default click handling in place after
				// starting the sub-screen.
				return false;
			}
		});
		p = findPreference("colors");
		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), SetColor.class));
				return false;
			}
		});
		p = findPreference("show");
		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), SetShow.class));
				return false;
			}
		});

		p = findPreference("time_to_speech");
		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), SetTimeToSpeech.class));
				return false;
			}
		});

		p = findPreference("settings_for_widgets");
		p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), SetWidget.class));
				return false;
			}
		});

		// Uses the capability flags set once in ApplicationMy.onCreate.
		if (!ApplicationMy.liveWallpaperSupported)
			getPreferenceScreen().removePreference(findPreference("live_wallpaper"));
		if (!ApplicationMy.widgetsSupported)
			getPreferenceScreen().removePreference(findPreference("for_widgets_only"));

		// Show the Up button in the action bar.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the action bar shows only the Up button.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				// The Up button closes this screen.
				finish();
				return true;
		}
		// Any other item is left to the base class.
		return super.onOptionsItemSelected(item);
	}
}
