/*
 * Launcher activity built on ClockActivity. Its options menu routes to full screen, help, privacy
 * policy, rating, sharing, setting the live wallpaper and adding widgets. Most menu cases only
 * build an intent and break to the single startActivity at the end. Cases whose intent cannot be
 * resolved, or that act on their own, return true early instead.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.common.util.AppUtils;

import clock.base.ClockActivity;

import com.style_7.romeclocklivewallpaper_7.R;

public class Main extends ClockActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when ClockActivity's
		// onCreate runs.
		setContentView(R.layout.main);

		super.onCreate(savedInstanceState);

		// Hide the Up button in the action bar.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem mi = menu.findItem(R.id.set_widget);
		// The widget items are shown only when ApplicationMy found the app-widget feature.
		if (mi != null) mi.setVisible(ApplicationMy.widgetsSupported);
		mi = menu.findItem(R.id.set_widget12);
		if (mi != null) mi.setVisible(ApplicationMy.widgetsSupported);

		return super.onPrepareOptionsMenu(menu);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.ok) {
			startActivity(new Intent(this, PreferenceActivityMy.class));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
     	// Assigned by every case that breaks and used by startActivity after the switch.
     	Intent intent;
     	switch (item.getItemId()) {

			case R.id.full_screen: {

				intent = new Intent(this, AppFullScreen.class);
	        	break;
			}

			case R.id.help: {
     			intent = new Intent(this, Help.class);
	        	break;
			}

			case R.id.privacy_policy: {
				Uri uri = Uri.parse(getString(R.string.privacy_policy_url));
				intent = new Intent(Intent.ACTION_VIEW, uri);
				// Breaks to startActivity only when some app can open the policy URL; otherwise
				// the item is consumed without action.
				if (intent.resolveActivity(getPackageManager()) != null) {
		        	break;
				}
				return true;
			}

			case R.id.rate_us: {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent(Intent.ACTION_VIEW, uri);
				if (intent.resolveActivity(getPackageManager()) != null) {
		        	break;
				}
				return true;
			}

			case R.id.share: {
		        intent = new Intent(Intent.ACTION_SEND);
		        intent.setType("text/plain");

		        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

		        // The shared text is the app name followed by its store link built from the
		        // package name.
		        String sAux =
		        	getString(R.string.app_name) +
		        	", https://play.google.com/store/apps/details?id=" +
		        	getPackageName();
		        intent.putExtra(Intent.EXTRA_TEXT,sAux);
		        if (intent.resolveActivity(getPackageManager()) != null) {
		        	break;
				}
				return true;
			}

			case R.id.set_as_wallpaper: {
				// First asks for the change-live-wallpaper screen with this app's wallpaper
				// service preselected. If that is unavailable it tries the generic chooser, and if
				// that is also missing it shows a toast. The interstitial is shown in all three
				// cases.
				if (ApplicationMy.liveWallpaperSupported) {
					Intent intentToSet = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					if (intentToSet.resolveActivity(getPackageManager()) != null) {
						intentToSet.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
								new ComponentName(this, WallpaperServiceMy.class));
						startActivity(intentToSet);
					} else {
						intentToSet = new Intent();
						intentToSet.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						if (intentToSet.resolveActivity(getPackageManager()) == null) {
							Toast.makeText(this, "Upps! Set as live wallpaper manually.", Toast.LENGTH_SHORT).show();
						} else
							startActivity(intentToSet);
					}
					// start info page or interstitial ads
					AppUtils.showInterstitial();
				} else
					Toast.makeText(this, R.string.not_supported, Toast.LENGTH_LONG).show();
				return true;
			}

			case R.id.set_widget_extended:
				// pinWidgetSupported is set only on Android O and later, so the inner version
				// check always holds when this branch runs.
				if (ApplicationMy.pinWidgetSupported) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						// The warning appears once. The flag is cleared before the dialog shows,
						// so cancelling also counts as seen, and later taps pin directly.
						boolean showWarning = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("widget_extended_warning", true);
						if (showWarning) {
							PreferenceManager.getDefaultSharedPreferences(this).edit()
									.putBoolean("widget_extended_warning", false)
									.apply();
							new AlertDialog.Builder(this)
									.setTitle(android.R.string.dialog_alert_title)
									.setMessage(R.string.warning_widget_extended)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(Main.this);
											ComponentName widget = new ComponentName("com.style_7.romeclocklivewallpaper_7",
													AppWidgetProviderExtended.class.getName());
											appWidgetManager.requestPinAppWidget(widget, null, null);
										}
									})
									.setNegativeButton(android.R.string.cancel, null)
									.show();
						} else {
							AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
							ComponentName widget = new ComponentName("com.style_7.romeclocklivewallpaper_7",
									AppWidgetProviderExtended.class.getName());
							appWidgetManager.requestPinAppWidget(widget, null, null);
						}
					}
					return true;
				}

				// Devices that cannot pin widgets get the manual instructions in WidgetHelp
				// instead.
				intent = new Intent(this, WidgetHelp.class);
				break;

			case R.id.set_widget_standard:
				if (ApplicationMy.pinWidgetSupported) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
						ComponentName widget = new ComponentName("com.style_7.romeclocklivewallpaper_7",
								AppWidgetProviderStandard.class.getName());
						appWidgetManager.requestPinAppWidget(widget, null, null);
					}
					return true;
				}

				intent = new Intent(this, WidgetHelp.class);
				break;

			case R.id.set_widget12:
				if (ApplicationMy.pinWidgetSupported) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
						ComponentName widget = new ComponentName("com.style_7.romeclocklivewallpaper_7",
								AppWidgetProvider12.class.getName());
						appWidgetManager.requestPinAppWidget(widget, null, null);
					}
					return true;
				}

				intent = new Intent(this, WidgetHelp.class);
				break;

			default:
            	// Unknown items are consumed without starting anything.
            	return true;
		}
		startActivity(intent);
    	return true;
	}
}
