// Stand-in for the ad SDK's interstitial ad: nothing is served, so it never has an ad to show.
package b.b.b.a.a;

import android.content.Context;

public class h {
	public h(Context context) {}

	public void a(String adUnitId) {}

	public void a(d request) {}

	public void a(b listener) {}

	public boolean b() {
		return false;
	}

	public void c() {}
}
