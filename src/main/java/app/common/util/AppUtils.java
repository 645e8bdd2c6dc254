package app.common.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import b.b.b.a.a.h;

import style_7.romanclocklivewallpaper7pro.AppWidgetProvider12;

public class AppUtils {
	public static h interstitialAd;

	public static void showInterstitial() {
		if (interstitialAd != null && interstitialAd.b()) interstitialAd.c();
	}

	public static void updateWidget(Context context, int appWidgetId) {
		new AppWidgetProvider12().updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
	}
}
