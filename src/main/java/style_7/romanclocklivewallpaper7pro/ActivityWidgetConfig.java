/*
 * Configuration screen for one home-screen widget, showing a single switch for the second hand. It
 * reads the widget id from the launching intent and closes at once if there is none. On OK it
 * saves the choice under a per-widget key, which AppWidgetProvider12.updateWidget reads. It then
 * returns the id with RESULT_OK and asks AppUtils to redraw that widget.
 */
package style_7.romanclocklivewallpaper7pro;

import app.common.util.AppUtils;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;

import com.style_7.romeclocklivewallpaper_7.R;

public class ActivityWidgetConfig extends Activity {

	/**
	 * Starts as INVALID so that a launch without extras, or without the id extra, is caught by the
	 * check below and closes the screen.
	 */
	public int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// извлекаем ID конфигурируемого виджета
		Intent configIntent = getIntent();
		Bundle extras = configIntent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// и проверяем его корректность
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		setContentView(R.layout.widget_config);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Two-level default: the per-widget key falls back to the last saved choice, which falls
		// back to true. For example, if widget 7 was never configured and the last OK saved false,
		// the switch starts off.
		boolean show_second_hand_def = prefs.getBoolean("second_hand_def", true);
		boolean show_second_hand = prefs.getBoolean("second_hand"+widgetId, show_second_hand_def);

		Switch sw = findViewById(R.id.second_hand);
		sw.setChecked(show_second_hand);
	}

	public void onClick(View view) {
		// Only the OK button acts; any other view passed in is ignored.
		if (view.getId() == R.id.ok) {
			Switch sw = findViewById(R.id.second_hand);

			// сохраняем текущие настройки
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Writing second_hand_def as well makes the next newly added widget start with this
			// same choice.
			sp.edit()
					.putBoolean("second_hand_def", sw.isChecked())
					.putBoolean("second_hand"+widgetId, sw.isChecked())
					.apply();

			// положительный ответ
			Intent resultValue = new Intent();
			// The widget host expects the same id back with RESULT_OK; otherwise it treats the
			// configuration as not completed.
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			setResult(RESULT_OK, resultValue);

			// обновляем виджет
			AppUtils.updateWidget(this, widgetId);

			finish();
		}
	}
}
