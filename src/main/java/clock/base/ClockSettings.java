/*
 * Holds the clock options that load reads from the default shared preferences. It also holds
 * drawing state that callers set directly (forWidget, liveMode, displayState, lastDrawn), which
 * load leaves untouched. The static text-to-speech fields are shared by every instance: sayTime
 * speaks only once the engine is ready, and otherwise records a pending request.
 */
package clock.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Settings of the clock, saved by the Set* screens, and the state of its drawing.
 */
public class ClockSettings {
	public static TextToSpeech tts;
	public static boolean ttsReady;
	public static boolean ttsPending;

	// 0 nothing, 1 open Main, 2 open the alarms screen
	public int tapAction = 1;
	public boolean sayTimeOnTap;
	public boolean fullScreenOnTap;
	// percent of the largest clock
	public int scale = 100;
	// 0 top, 1 centre, 2 bottom
	public int align = 1;
	public int colorBackground, colorDial, colorHands;
	// [0] the date, [1] the weekday: 1 shown, 0 not
	public int[] flags = new int[2];

	public boolean forWidget;
	public boolean liveMode;
	public int displayState;
	public long lastDrawn = -1;

	public void load(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// List preferences are stored as strings, so numbers are parsed here; a non-numeric value
		// or a malformed colour throws instead of falling back to the default.
		tapAction = Integer.parseInt(sp.getString("tap_action", "1"));
		sayTimeOnTap = sp.getBoolean("say_time_on_tap", false);
		fullScreenOnTap = sp.getBoolean("full_screen_on_tap", false);
		scale = Integer.parseInt(sp.getString("scale", "100"));
		align = Integer.parseInt(sp.getString("align", "1"));
		colorBackground = Color.parseColor(sp.getString("color_background", "#000000"));
		colorDial = Color.parseColor(sp.getString("color_dial", "#FFFFF0"));
		colorHands = Color.parseColor(sp.getString("color_hands", "#000000"));
		flags[0] = sp.getBoolean("show_date", false) ? 1 : 0;
		flags[1] = sp.getBoolean("show_weekday", false) ? 1 : 0;
	}

	public static void sayTime(Context context) {
		if (tts == null || !ttsReady) {
			// Records the request instead of dropping it; a later successful call clears the flag.
			ttsPending = true;
			return;
		}
		ttsPending = false;
		tts.speak(DateFormat.getTimeFormat(context).format(new Date()), TextToSpeech.QUEUE_FLUSH, null);
	}
}
