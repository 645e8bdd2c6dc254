/*
 * Standard widget with a fixed layout and no drawing of its own. Each update builds one
 * RemoteViews whose click broadcasts tap_on_widget to AppWidgetProviderExtended, which handles the
 * tap.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.style_7.romeclocklivewallpaper_7.R;

public class AppWidgetProviderStandard extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		// Tap sends tap_on_widget to AppWidgetProviderExtended
		RemoteViews widget_view = new RemoteViews("com.style_7.romeclocklivewallpaper_7", R.layout.widget_standard);

		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AppWidgetProviderExtended.class).setAction("tap_on_widget"), 0);

		widget_view.setOnClickPendingIntent(R.id.ac, pi);

		// The same RemoteViews is pushed to every id, since its content does not depend on the
		// widget.
		for (int appWidgetId : appWidgetIds) {
			appWidgetManager.updateAppWidget(appWidgetId, widget_view);
		}
	}
}
