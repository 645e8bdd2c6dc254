/*
 * Robolectric tests of the three widget kinds, tap handling, spoken time and the live wallpaper,
 * using a shadow widget manager to create widgets and read back their views. configure opens the
 * widget configuration screen for an id, sets the second-hand switch and confirms. Tests edit the
 * default shared preferences directly and commit, so later reads see each change at once.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.Switch;

import clock.base.ClockSettings;
import clock.base.WidgetCache;

import com.style_7.romeclocklivewallpaper_7.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private final Intent tap = new Intent("tap_on_widget");

	private ActivityWidgetConfig configure(int id, boolean secondHand) {
		ActivityWidgetConfig a = Robolectric.buildActivity(ActivityWidgetConfig.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		Switch sw = a.findViewById(R.id.second_hand);
		boolean shown = sw.isChecked();
		sw.setChecked(secondHand);
		a.findViewById(R.id.ok).performClick();
		assertTrue(a.isFinishing());
		// Returns the activity only if the switch was checked on opening, so callers can assert
		// the switch's initial state.
		return shown ? a : null;
	}

	@Test
	public void widget12IsConfiguredAndRedrawnWithOrWithoutSecondHand() {
		int id = widgets.createWidget(AppWidgetProvider12.class, R.layout.widget12);
		assertNotNull(configure(id, true));
		// Reads private view fields by reflection. With the second hand on, the dial and all three
		// hands are expected set; with it off, the second hand is expected null while the hour
		// hand stays.
		for (String hand : new String[]{"mDial", "mHourHand", "mMinuteHand", "mSecondHand"})
			assertNotNull(ReflectionHelpers.getField(widgets.getViewFor(id), hand));
		assertNotNull(configure(id, false));
		assertNull(ReflectionHelpers.getField(widgets.getViewFor(id), "mSecondHand"));
		assertNotNull(ReflectionHelpers.getField(widgets.getViewFor(id), "mHourHand"));
		assertNull(configure(widgets.createWidget(AppWidgetProvider12.class, R.layout.widget12), true));
		// Without a widget id extra, the configuration screen is expected to finish at once.
		assertTrue(Robolectric.buildActivity(ActivityWidgetConfig.class).setup().get().isFinishing());
	}

	@Test
	public void tapsFollowTheTapActionAndSayTheTime() {
		int id = widgets.createWidget(AppWidgetProviderStandard.class, R.layout.widget_standard);
		// The standard widget's click sends a broadcast to AppWidgetProviderExtended, which the
		// test delivers by hand, expecting Main to open.
		widgets.getViewFor(id).findViewById(R.id.ac).performClick();
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(AppWidgetProviderExtended.class.getName(), sent.getComponent().getClassName());
		new AppWidgetProviderExtended().onReceive(app, sent);
		assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Both providers are expected to map tap_action 0, 1 and 2 to nothing, Main and the alarms
		// screen.
		for (AppWidgetProvider p : new AppWidgetProvider[]{new AppWidgetProvider12(), new AppWidgetProviderExtended()}) {
			prefs.edit().putString("tap_action", "0").commit();
			p.onReceive(app, tap);
			assertNull(shadowOf(app).getNextStartedActivity());
			prefs.edit().putString("tap_action", "1").commit();
			p.onReceive(app, tap);
			assertEquals(Main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			prefs.edit().putString("tap_action", "2").commit();
			p.onReceive(app, tap);
			assertEquals("android.intent.action.SHOW_ALARMS", shadowOf(app).getNextStartedActivity().getAction());
		}

		ShadowTextToSpeech tts = shadowOf(ClockSettings.tts);
		prefs.edit().putBoolean("say_time_on_tap", true).commit();
		// With the engine not ready, a tap speaks nothing. Firing the init listener with SUCCESS
		// is expected to speak the pending time, and later taps speak straight away.
		ClockSettings.ttsReady = false;
		new AppWidgetProvider12().onReceive(app, tap);
		assertNull(tts.getLastSpokenText());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(DateFormat.getTimeFormat(app).format(new Date()), tts.getLastSpokenText());
		tts.clearLastSpokenText();
		new AppWidgetProviderExtended().onReceive(app, tap);
		assertEquals(DateFormat.getTimeFormat(app).format(new Date()), tts.getLastSpokenText());
	}

	/**
	 * Alpha of a pixel on the vertical centre line, one eighth of the way down. It lies inside a
	 * full-size dial and so is opaque; at scale 50 it lies outside the dial and stays transparent.
	 */
	private int corner(int id) {
		Bitmap b = ((BitmapDrawable) ((ImageView) widgets.getViewFor(id)).getDrawable()).getBitmap();
		return Color.alpha(b.getPixel(b.getWidth() / 2, b.getWidth() / 8));
	}

	@Test
	public void extendedWidgetIsDrawnEachSecondByTimeService() throws Exception {
		int id = widgets.createWidget(AppWidgetProviderExtended.class, R.layout.widget_extended);
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create();
		assertTrue(TimeService.running);
		ShadowLooper.idleMainLooper();
		WidgetCache.Entry entry = WidgetCache.entries.get(0);
		Bitmap shown = entry.frontBitmap;
		assertNotEquals(0, corner(id));
		// Sleeping one real second moves System.currentTimeMillis past lastDrawn, since the
		// service compares wall-clock seconds rather than looper time. Afterwards the front and
		// spare bitmaps are expected to have swapped.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotSame(shown, entry.frontBitmap);
		assertSame(shown, entry.backBitmap);

		prefs.edit().putString("scale", "50").putBoolean("full_screen_on_tap", true).putString("tap_action", "0").commit();
		// Resetting lastDrawn forces the next tick to draw within the same wall-clock second.
		WidgetCache.settings.lastDrawn = -1;
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, corner(id));
		// With full_screen_on_tap set, the tap is expected to give three full-size seconds before
		// scale 50 returns, each one forced by resetting lastDrawn.
		new AppWidgetProviderExtended().onReceive(app, tap);
		for (int tick = 0; tick < 3; tick++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			assertNotEquals(0, corner(id));
			WidgetCache.settings.lastDrawn = -1;
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(0, corner(id));

		shown = entry.frontBitmap;
		// Disabling the widgets is expected to stop the service, recycle the shown bitmap and
		// empty the cache.
		new AppWidgetProviderExtended().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shown.isRecycled());
		assertTrue(WidgetCache.entries.isEmpty());
		service.destroy();
		assertFalse(TimeService.running);
	}

	@Test
	public void wallpaperDrawsTheClockAtTheChosenPlaceAndSize() {
		// Sets scale 50, bottom alignment and a white dial; on a 100 by 200 canvas the white
		// pixels should all fall in rows 150 and below.
		prefs.edit().putString("scale", "50").putString("align", "2").putString("color_dial", "#FFFFFF").commit();
		WallpaperServiceMy.ClockEngine engine = (WallpaperServiceMy.ClockEngine)
				Robolectric.setupService(WallpaperServiceMy.class).onCreateEngine();
		engine.onVisibilityChanged(true);
		Bitmap b = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		engine.draw(new Canvas(b));
		int top = 0, bottom = 0;
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 100; x++) if (b.getPixel(x, y) == Color.WHITE) { if (y < 150) top++; else bottom++; }
		assertEquals(0, top);
		assertTrue(bottom > 1000);
	}
}
