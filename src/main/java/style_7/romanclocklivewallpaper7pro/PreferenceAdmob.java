/*
 * Preference whose view holds an AdView with id adView, taken from the layout given in its XML
 * attributes. Every call to onCreateView sends a fresh ad request for that view.
 */
package style_7.romanclocklivewallpaper7pro;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.style_7.romeclocklivewallpaper_7.R;

/**
 * Preference showing Admob.
 */
public class PreferenceAdmob extends Preference {

	public PreferenceAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View onCreateView(final ViewGroup parent) {
		View layout = super.onCreateView(parent);

		// Load the ad.
		AdView admobView = layout.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		admobView.loadAd(adRequest);

		return layout;
	}
}
