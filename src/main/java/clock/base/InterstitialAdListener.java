package clock.base;

import app.common.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests the next interstitial when one is closed.
 */
public class InterstitialAdListener extends AdListener {
	@Override
	public void onAdClosed() {
		AppUtils.interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
