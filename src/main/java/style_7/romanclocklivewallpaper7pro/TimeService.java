/*
 * Runs as a foreground service with a minimal-importance notification and redraws every extended
 * widget once per whole second. It marks the shared WidgetCache settings as for a widget and
 * reloads them on any preference change. For each widget id it draws into a bitmap sized to that
 * widget, swaps it into the entry's front slot, and pushes it through RemoteViews with a tap
 * broadcast to AppWidgetProviderExtended. running is true between onCreate and onDestroy.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.RemoteViews;

import clock.base.ClockRenderer;
import clock.base.ClockSettings;
import clock.base.WidgetCache;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * Foreground service that draws the extended widgets every second.
 */
public class TimeService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean running;

	private final Handler handler = new Handler();
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			drawWidgets();
			handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
		Notification.Builder nb;
		// Android 8 and later require a notification channel before a foreground notification can
		// be posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("clock", getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
			nb = new Notification.Builder(this, "clock");
		} else
			nb = new Notification.Builder(this);
		startForeground(1, nb.setSmallIcon(android.R.drawable.ic_menu_recent_history)
				.setContentTitle(getString(R.string.set_widget_extended)).build());
		// forWidget is set before load, which never resets it; it keeps the widget background
		// unfilled.
		WidgetCache.settings.forWidget = true;
		WidgetCache.settings.load(this);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
		handler.post(tick);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		WidgetCache.settings.load(this);
	}

	void drawWidgets() {
		ClockSettings s = WidgetCache.settings;
		long second = System.currentTimeMillis() / 1000;
		// Draws at most once per wall-clock second; setting lastDrawn back to -1 forces the next
		// tick to draw.
		if (second == s.lastDrawn) return;
		s.lastDrawn = second;
		// While displayState is positive, each drawn second uses full scale and counts it down.
		// The saved scale is restored after the loop, so the setting itself is unchanged. For
		// example, displayState 3 gives three full-size seconds, then the saved scale again.
		int scale = s.scale;
		if (s.displayState > 0) {
			s.displayState--;
			s.scale = 100;
		}
		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		PendingIntent tap = PendingIntent.getBroadcast(this, 0,
				new Intent(this, AppWidgetProviderExtended.class).setAction("tap_on_widget"), 0);
		for (int id : manager.getAppWidgetIds(new ComponentName(this, AppWidgetProviderExtended.class))) {
			WidgetCache.Entry entry = null;
			for (WidgetCache.Entry e : WidgetCache.entries) if (e.id == id) entry = e;
			if (entry == null) WidgetCache.entries.add(entry = new WidgetCache.Entry(id));
			Bundle options = manager.getAppWidgetOptions(id);
			// Uses the smaller of the reported maximum width and height in dp; a missing option
			// reads 0, and 0 or less falls back to 127 dp.
			int dp = Math.min(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT),
					options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH));
			int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp <= 0 ? 127 : dp, getResources().getDisplayMetrics()));
			Bitmap b = entry.backBitmap;
			// Reuses the spare bitmap, cleared to transparent, only while its size still matches.
			// After drawing, the old front becomes the spare, so the bitmap a widget currently
			// shows is never drawn over.
			if (b == null || b.getWidth() != size) b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			else b.eraseColor(0);
			ClockRenderer.drawClock(this, b, s);
			entry.backBitmap = entry.frontBitmap;
			entry.frontBitmap = b;
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_extended);
			views.setImageViewBitmap(R.id.clock, b);
			views.setOnClickPendingIntent(R.id.clock, tap);
			manager.updateAppWidget(id, views);
		}
		s.scale = scale;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		running = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
