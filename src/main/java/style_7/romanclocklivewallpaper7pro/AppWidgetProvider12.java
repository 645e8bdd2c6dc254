/*
 * Renders an analog clock widget on Android 12 and later. The dial and hands are drawn once into
 * bitmaps by ClockRenderer and handed to the clock view in a RemoteViews as Icons, through the
 * setDial, setHourHand, setMinuteHand and setSecondHand setters. Updates and size changes both
 * redraw through updateWidget. Taps come back to this provider as a tap_on_widget broadcast, and
 * onReceive runs the tap action chosen in the saved ClockSettings.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import clock.base.ClockRenderer;
import clock.base.ClockSettings;

import com.style_7.romeclocklivewallpaper_7.R;

public class AppWidgetProvider12 extends AppWidgetProvider {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the custom tap action is handled here; the return below keeps it away from the
		// standard AppWidgetProvider dispatch.
		if (intent.getAction().equalsIgnoreCase("tap_on_widget")) {

			ClockSettings settings = new ClockSettings();
			settings.load(context);

			// tapAction 0 does nothing, 1 opens Main and 2 opens the system alarms screen. Any
			// other value starts nothing, though the time may still be spoken.
			switch(settings.tapAction) {
				case 0:
					break;
				case 1:
					// FLAG_ACTIVITY_NEW_TASK is needed because a broadcast receiver's context is
					// not an activity.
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

			return;

		}
		// All other broadcasts go to the base class, which turns them into onUpdate,
		// onAppWidgetOptionsChanged and the other callbacks.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		for (int appWidgetId : appWidgetIds) {
			updateWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle options) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, options);

		updateWidget(context, appWidgetManager, appWidgetId);
	}

	public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

		// The icon setters used below exist only from Android 12 (S), so on older systems this
		// method leaves the widget untouched.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return;

		int sizeDp = 0;

		Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
		if (options != null) {
			int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
			int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
			// Takes the smaller of the maximum height and width so that a square clock fits. For
			// example, 180 x 140 dp gives 140 dp. Missing keys read as 0 and fall back to 127 dp
			// below.
			sizeDp = Math.min(maxHeight, maxWidth);
		}
		// Converts dp to pixels for the bitmap size; for example, 127 dp at density 2.0 gives 254
		// px.
		int size = Math.round(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP
				,
				(sizeDp <= 0) ? 127 : sizeDp
				, context.getResources().getDisplayMetrics()));

		ClockSettings settings = new ClockSettings();
		settings.load(context);

		// Whatever is saved, the widget is drawn at scale 100, in widget mode and not live, with
		// every entry of flags cleared.
		settings.scale = 100;
		settings.forWidget = true;

		// Standalone/preview mode
		settings.liveMode = false;
		for (int i = 0; i < settings.flags.length; i++) {
			settings.flags[i] = 0;
		}

		// Reads the per-widget key written by ActivityWidgetConfig; a widget that was never
		// configured shows the second hand.
		boolean show_second_hand = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("second_hand"+appWidgetId, true);

		// One Canvas is reused and pointed at each hand bitmap with setBitmap before that hand is
		// drawn.
		Canvas canvas = new Canvas();
		Icon iconSecond = null;
		Bitmap second = null;
		try {
			if (show_second_hand) {
				second = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				canvas.setBitmap(second);
				ClockRenderer.drawSecondHand(canvas, second, settings);
				iconSecond = Icon.createWithBitmap(second);
			}
			Bitmap hour = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(hour);
			ClockRenderer.drawHand(true, canvas, hour, settings);
			Bitmap minute = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			canvas.setBitmap(minute);
			ClockRenderer.drawHand(false, canvas, minute, settings);
			Bitmap dial = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			// The dial is drawn straight into its bitmap, without the shared canvas.
			ClockRenderer.drawDial(context, dial, settings);
			Icon iconDial = Icon.createWithBitmap(dial);
			Icon iconHourHand = Icon.createWithBitmap(hour);
			Icon iconMinuteHand = Icon.createWithBitmap(minute);

			final RemoteViews widget_view = new RemoteViews("com.style_7.romeclocklivewallpaper_7", R.layout.widget12);
			widget_view.setIcon(R.id.clock, "setDial", iconDial);
			widget_view.setIcon(R.id.clock, "setHourHand", iconHourHand);
			widget_view.setIcon(R.id.clock, "setMinuteHand", iconMinuteHand);
			// iconSecond is still null here when the second hand is switched off.
			widget_view.setIcon(R.id.clock, "setSecondHand", iconSecond);

			// Нажатие на часы отправляет tap_on_widget в onReceive
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(context, AppWidgetProvider12.class).setAction("tap_on_widget"),
					PendingIntent.FLAG_MUTABLE);
			widget_view.setOnClickPendingIntent(R.id.clock, pi);

			appWidgetManager.updateAppWidget(appWidgetId, widget_view);

			// The bitmaps are recycled only after updateAppWidget has been called. The second-hand
			// bitmap is checked because it exists only when that hand is shown.
			if (second != null) {
				second.recycle();
			}
			dial.recycle();
			hour.recycle();
			minute.recycle();

		} catch (OutOfMemoryError ignored) {}
	}
}
