/*
 * Robolectric tests of the main screen, the settings screens and the menu actions, run with native
 * graphics so drawn bitmaps hold real pixels that can be counted. The helpers pop the next started
 * activity, register a resolver so an intent counts as handled, fetch the clock view's bitmap, and
 * count pixels of one colour in a rectangle. Several tests flip static ApplicationMy flags and set
 * them explicitly before relying on them.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.style_7.romeclocklivewallpaper_7.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next intent the application started, or null when none is left.
	 */
	private Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void assertStarted(Class<?> c) {
		assertEquals(c.getName(), next().getComponent().getClassName());
	}

	/**
	 * Registers a resolver for the intent so package-manager queries find a handler, which lets
	 * code that checks before starting an activity go ahead.
	 */
	private void handle(Intent intent) {
		ResolveInfo r = new ResolveInfo();
		r.activityInfo = new ActivityInfo();
		r.activityInfo.applicationInfo = new ApplicationInfo();
		r.activityInfo.packageName = r.activityInfo.applicationInfo.packageName = r.activityInfo.name = "handler";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, r);
	}

	private static Bitmap clock(android.app.Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.clock)).getDrawable()).getBitmap();
	}

	/**
	 * Counts pixels exactly equal to the colour in the half-open rectangle [left,right) by
	 * [top,bottom).
	 */
	private static int count(Bitmap b, int color, int left, int top, int right, int bottom) {
		int n = 0;
		for (int y = top; y < bottom; y++)
			for (int x = left; x < right; x++) if (b.getPixel(x, y) == color) n++;
		return n;
	}

	@Test
	public void mainShowsTheClockTickingAndOpensSettingsAndFullScreen() {
		ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
		Bitmap b = clock(c.get());
		Calendar t = Calendar.getInstance();
		// The minute hand's angle from twelve, in radians. The pixel halfway out along it should
		// be dark, since the hands default to black.
		double a = Math.PI * (t.get(Calendar.MINUTE) + t.get(Calendar.SECOND) / 60.0) / 30;
		int r = b.getWidth() / 2;
		assertTrue(Color.red(b.getPixel(r + (int) (Math.sin(a) * r / 2), r - (int) (Math.cos(a) * r / 2))) < 80);
		// After one second of looper time the tick has set a new bitmap; after pausing, two more
		// seconds leave the same bitmap in place.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotSame(b, b = clock(c.get()));
		c.pause();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertSame(b, clock(c.get()));

		c.get().findViewById(R.id.ok).performClick();
		assertStarted(PreferenceActivityMy.class);
		shadowOf(c.get()).clickMenuItem(R.id.full_screen);
		Intent full = next();
		assertEquals(AppFullScreen.class.getName(), full.getComponent().getClassName());
		assertNotNull(clock(Robolectric.buildActivity(AppFullScreen.class, full).setup().get()));
	}

	@Test
	public void settingsScreensOpenAndChangeTheClock() {
		// Both support flags are on so that every settings entry exists before each one is
		// clicked.
		ApplicationMy.liveWallpaperSupported = ApplicationMy.widgetsSupported = true;
		PreferenceActivityMy p = Robolectric.setupActivity(PreferenceActivityMy.class);
		String[] keys = {"align_size", "colors", "show", "time_to_speech", "settings_for_widgets"};
		Class<?>[] screens = {SetAlignSize.class, SetColor.class, SetShow.class, SetTimeToSpeech.class, SetWidget.class};
		for (int i = 0; i < keys.length; i++) {
			Preference pref = p.findPreference(keys[i]);
			pref.getOnPreferenceClickListener().onPreferenceClick(pref);
			assertStarted(screens[i]);
		}

		ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup().pause();
		((ListPreference) Robolectric.setupActivity(SetColor.class).findPreference("color_dial")).setValue("#B22222");
		((CheckBoxPreference) Robolectric.setupActivity(SetShow.class).findPreference("show_date")).setChecked(true);
		Bitmap b = clock(c.resume().get());
		int r = b.getWidth() / 2;
		// The dial covers about 3.14*r*r pixels, so more than r*r pixels in the chosen colour
		// shows the new dial colour was loaded on resume.
		assertTrue(count(b, Color.parseColor("#B22222"), 0, 0, 2 * r, 2 * r) > r * r);
		// The date baseline sits 0.45 r below centre. The band from 3/8 r to 9/20 r below centre,
		// r wide, should hold over 2r pixels not in the dial colour. With r = 160 the band is
		// 160*(72-60) = 1920 pixels, of which more than 320 must be text.
		int dateBand = r * (r * 9 / 20 - r * 3 / 8);
		assertTrue(dateBand - count(b, Color.parseColor("#B22222"), r / 2, r + r * 3 / 8, r * 3 / 2, r + r * 9 / 20) > r * 2);

		c.pause();
		((ListPreference) Robolectric.setupActivity(SetAlignSize.class).findPreference("scale")).setValue("50");
		b = clock(c.resume().get());
		// At scale 50 the dial radius halves to r/2, so rows above r/2 - 1 lie outside it and hold
		// no dial colour.
		assertEquals(0, count(b, Color.parseColor("#B22222"), 0, 0, 2 * r, r / 2 - 1));

		// With support off, the wallpaper and widget-only entries are expected to be absent while
		// the colour settings remain.
		ApplicationMy.liveWallpaperSupported = ApplicationMy.widgetsSupported = false;
		p = Robolectric.setupActivity(PreferenceActivityMy.class);
		assertNull(p.findPreference("live_wallpaper"));
		assertNull(p.findPreference("for_widgets_only"));
		assertNotNull(p.findPreference("colors"));
	}

	@Test
	public void setAsWallpaperOpensTheLiveWallpaperScreenOrTheChooserOrToasts() {
		Main main = Robolectric.setupActivity(Main.class);
		// Walks the wallpaper action through its outcomes. It expects a toast when unsupported and
		// another when nothing handles either intent. Once the chooser is handled it expects the
		// chooser. Once the direct change intent is handled too, that intent is preferred and
		// names WallpaperServiceMy.
		ApplicationMy.liveWallpaperSupported = false;
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(main.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
		ApplicationMy.liveWallpaperSupported = true;
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals("Upps! Set as live wallpaper manually.", ShadowToast.getTextOfLatestToast());
		handle(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, next().getAction());
		handle(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER));
		shadowOf(main).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(new ComponentName(main, WallpaperServiceMy.class),
				next().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	/**
	 * Counts the widget ids currently bound to the provider.
	 */
	private int pinned(Class<?> provider) {
		return AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, provider)).length;
	}

	@Test
	public void widgetItemsPinTheirProviderWarnOnceOrOpenWidgetHelp() {
		Main main = Robolectric.setupActivity(Main.class);
		// With widgets unsupported, the two widget menu items are expected hidden while help stays
		// visible.
		ApplicationMy.widgetsSupported = false;
		Menu menu = new PopupMenu(main, null).getMenu();
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.set_widget).isVisible());
		assertFalse(menu.findItem(R.id.set_widget12).isVisible());
		assertTrue(menu.findItem(R.id.help).isVisible());

		int[] items = {R.id.set_widget_extended, R.id.set_widget_standard, R.id.set_widget12};
		// Without pin support, every widget item is expected to open WidgetHelp.
		ApplicationMy.pinWidgetSupported = false;
		for (int item : items) {
			shadowOf(main).clickMenuItem(item);
			assertStarted(WidgetHelp.class);
		}
		ApplicationMy.pinWidgetSupported = true;
		shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
		shadowOf(main).clickMenuItem(R.id.set_widget_extended);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		// Nothing is pinned until the warning's positive button is pressed.
		assertEquals(0, pinned(AppWidgetProviderExtended.class));
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, pinned(AppWidgetProviderExtended.class));
		for (int item : items) shadowOf(main).clickMenuItem(item);
		// Later clicks show no new dialog, so the warning appears only once; the extended provider
		// ends with two ids and the others with one each.
		assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, pinned(AppWidgetProviderExtended.class));
		assertEquals(1, pinned(AppWidgetProviderStandard.class));
		assertEquals(1, pinned(AppWidgetProvider12.class));
	}

	@Test
	public void shareRateUsAndPrivacyPolicyStartOnlyWhereHandled() {
		Main main = Robolectric.setupActivity(Main.class);
		int[] items = {R.id.share, R.id.rate_us, R.id.privacy_policy};
		Intent[] intents = {new Intent(Intent.ACTION_SEND).setType("text/plain"),
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName())),
				new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.privacy_policy_url)))};
		// Each item must start nothing while no activity handles its intent, then start an intent
		// equal by filterEquals once one does.
		for (int i = 0; i < items.length; i++) {
			shadowOf(main).clickMenuItem(items[i]);
			assertNull(next());
			handle(intents[i]);
			shadowOf(main).clickMenuItem(items[i]);
			assertTrue(intents[i].filterEquals(next()));
		}
	}

	@Test
	public void helpShowsEveryQuestionWithItsAnswerAndOpensAppDetails() {
		Help help = Robolectric.setupActivity(Help.class);
		LinearLayout ll = help.findViewById(R.id.ll);
		// Expects nine children, with the last two holding the help_2e and help_2a strings.
		assertEquals(9, ll.getChildCount());
		assertEquals(help.getString(R.string.help_2e), ((TextView) ll.getChildAt(7)).getText().toString());
		assertEquals(help.getString(R.string.help_2a), ((TextView) ll.getChildAt(8)).getText().toString());
		Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + help.getPackageName()));
		handle(details);
		shadowOf(help).clickMenuItem(R.id.app_settings);
		assertTrue(details.filterEquals(next()));
	}
}
