/*
 * Provider for the widget that TimeService keeps up to date. It starts that service on each update
 * and when the first widget is added. When the last widget goes, it stops the service and frees
 * the bitmaps held in WidgetCache. It also handles tap_on_widget broadcasts, including those sent
 * by the standard widget, with the same tap actions as AppWidgetProvider12. A full-screen option
 * is signalled through the shared WidgetCache.settings object.
 */
package style_7.romanclocklivewallpaper7pro;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import clock.base.ClockSettings;
import clock.base.WidgetCache;

/**
 * Widget kept up to date by TimeService.
 */
public class AppWidgetProviderExtended extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("tap_on_widget")) {

			ClockSettings settings = new ClockSettings();
			settings.load(context);

			switch(settings.tapAction) {
				case 0:
					break;
				case 1:
					context.startActivity(new Intent(context, Main.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
				case 2:
					context.startActivity(new Intent("android.intent.action.SHOW_ALARMS")
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
			}

			// say time
			if (settings.sayTimeOnTap) ClockSettings.sayTime(context);

			// show full screen
			if (settings.fullScreenOnTap) {
				// Changes the shared WidgetCache.settings object, not the freshly loaded copy
				// above, so code holding that shared object sees displayState 3 and lastDrawn -1.
				ClockSettings shared = WidgetCache.settings;
				shared.displayState = 3;
				shared.lastDrawn = -1;
			}

			return;

		}
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		startTimeService(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		startTimeService(context);
	}

	@Override
	public void onDisabled(Context context) {
		// The service is stopped first. Then both buffers of every cache entry are recycled and
		// nulled, and the list is emptied.
		context.stopService(new Intent(context, TimeService.class));

		for(WidgetCache.Entry entry : WidgetCache.entries) {
			if (entry.frontBitmap != null) {
				entry.frontBitmap.recycle();
				entry.frontBitmap = null;
			}
			if (entry.backBitmap != null) {
				entry.backBitmap.recycle();
				entry.backBitmap = null;
			}
		}
		WidgetCache.entries.clear();

		super.onDisabled(context);
	}

	public void startTimeService(Context context) {
		// The running flag keeps a second start from being sent. From Android O on,
		// startForegroundService is needed to start a service while the app may be in the
		// background.
		if (!TimeService.running) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				context.startForegroundService(new Intent(context, TimeService.class));
			else
				context.startService(new Intent(context, TimeService.class));
		}
	}
}
