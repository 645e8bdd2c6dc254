/*
 * Help screen whose question and answer list is built at runtime from string resources. The
 * resource names are help_0e/help_0a, help_1e/help_1a and so on, and the list stops at the first
 * missing question. Its menu opens the system settings page for this app.
 */
package style_7.romanclocklivewallpaper7pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.style_7.romeclocklivewallpaper_7.R;

public class Help extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);

		// question/answer pairs help_<i>e / help_<i>a until one is missing
		LinearLayout ll = findViewById(R.id.ll);
		int i = 0;
		int question, answer;
		Resources resources = getResources();
		while (true) {
			// getIdentifier returns 0 when no such string exists, which ends the loop. For
			// example, if help_3e is missing, exactly three pairs are shown.
			question = resources.getIdentifier("help_"+i+"e", "string", getPackageName());
			if (question == 0) break;

			// An empty TextView serves as a spacer before each pair.
			ll.addView(new TextView(this));

			TextView tv = new TextView(this);
		    tv.setText(question);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
		    ll.addView(tv);

			answer = resources.getIdentifier("help_"+i+"a", "string", getPackageName());
			tv = new TextView(this);
		    tv.setText(answer);
		    ll.addView(tv);

			i++;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help_app, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
     	// Every menu item leads here. The resolveActivity check skips starting when nothing can
     	// show the app details screen.
     	Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + getPackageName());
		intent.setData(uri);
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivity(intent);
		}
    	return true;
	}
}
