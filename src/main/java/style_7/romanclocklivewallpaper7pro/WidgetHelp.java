package style_7.romanclocklivewallpaper7pro;

import android.app.Activity;
import android.os.Bundle;

import com.style_7.romeclocklivewallpaper_7.R;

/**
 * How to add a widget by hand where the launcher can't pin one.
 */
public class WidgetHelp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_help);
	}
}
