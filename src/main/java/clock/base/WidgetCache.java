package clock.base;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * What TimeService draws for the extended widgets: one entry a widget, each with two bitmaps drawn
 * in turn, so that the one a widget shows is never the one being drawn.
 */
public class WidgetCache {
	public static final ClockSettings settings = new ClockSettings();
	public static final List<Entry> entries = new ArrayList<>();

	public static class Entry {
		public final int id;
		public Bitmap frontBitmap, backBitmap;

		public Entry(int id) {
			this.id = id;
		}
	}
}
