/*
 * Holds the app-wide interstitial ad, shown only once it has loaded, and redraws one widget id by
 * passing the AppWidgetManager to a new AppWidgetProvider12.
 */
package app.common.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import style_7.romanclocklivewallpaper7pro.AppWidgetProvider12;

public class AppUtils {
	public static InterstitialAd interstitialAd;

	public static void showInterstitial() {
		if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
	}

	public static void updateWidget(Context context, int appWidgetId) {
		new AppWidgetProvider12().updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
	}
}
