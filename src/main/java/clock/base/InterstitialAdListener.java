package clock.base;

import app.common.util.AppUtils;

import b.b.b.a.a.b;
import b.b.b.a.a.d;

/**
 * Requests the next interstitial when one is closed.
 */
public class InterstitialAdListener extends b {
	@Override
	public void a() {
		AppUtils.interstitialAd.a(new d.a_2().a());
	}
}
