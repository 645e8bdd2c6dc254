/*
 * Process-wide setup that runs before any activity, service or receiver. It initializes AdMob and
 * starts loading one interstitial ad into AppUtils.interstitialAd. It records device capabilities
 * in static flags that Main and PreferenceActivityMy read. It also creates the TextToSpeech engine
 * shared through ClockSettings.
 */
package style_7.romanclocklivewallpaper7pro;

import app.common.util.AppUtils;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import clock.base.ClockSettings;
import clock.base.InterstitialAdListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.style_7.romeclocklivewallpaper_7.R;

public class ApplicationMy extends Application {

	public static boolean liveWallpaperSupported;
	/**
	 * Defaults to true because the feature check below runs only on JELLY_BEAN_MR2 and later.
	 */
	public static boolean widgetsSupported = true;
	/**
	 * Stays false below Android O or when widgets are unsupported, so Main then falls back to
	 * WidgetHelp.
	 */
	public static boolean pinWidgetSupported;

	@Override
	public void onCreate() {
		super.onCreate();

		// Initialize the AdMob app.
		final String appId = getString(R.string.app_id);
		MobileAds.initialize(this, appId);

		// Create an ad.
		AppUtils.interstitialAd = new InterstitialAd(this);
		AppUtils.interstitialAd.setAdUnitId(getString(R.string.adUnitId_interstitial));

		// Create an ad request.
		AppUtils.interstitialAd.loadAd(new AdRequest.Builder()
				.build());

		// Set an AdListener for the interstitial.
		AppUtils.interstitialAd.setAdListener(new InterstitialAdListener());

		liveWallpaperSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			widgetsSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);

		if (widgetsSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			pinWidgetSupported = AppWidgetManager.getInstance(this).isRequestPinAppWidgetSupported();

		// init TTS
		ClockSettings.tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				// Speech requests that arrive before the engine is ready set ttsPending; this
				// callback replays one sayTime once initialization finishes.
				ClockSettings.ttsReady = true;
				if (ClockSettings.ttsPending) {
					ClockSettings.sayTime(getApplicationContext());
				}
			}
		});
	}
}
