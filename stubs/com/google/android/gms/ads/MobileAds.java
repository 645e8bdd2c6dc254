// Stand-in for the ad SDK's entry point: initialize(Context, String) sets it up; nothing is served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context, String appId) {}
}
