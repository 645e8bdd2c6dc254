/*
 * Paints a clock face and hands for the current time into a square bitmap. drawClock draws the
 * dial, then the hour, minute and second hands over it. Every size derives from a radius of half
 * the bitmap's shorter side times the scale percent. Each hand turns by the fraction of its cycle
 * that has passed.
 */
package clock.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;

/**
 * Draws the clock of the current time into square bitmaps, centred, its radius set by the bitmap
 * and the scale.
 */
public class ClockRenderer {
	private static final String[] NUMERALS = {"XII", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI"};

	private static float radius(Bitmap b, ClockSettings s) {
		// Scale 100 on a 400-pixel bitmap gives 400*100/200 = 200, a dial filling the bitmap;
		// scale 50 gives 100.
		return Math.min(b.getWidth(), b.getHeight()) * s.scale / 200f;
	}

	private static Paint paint(ClockSettings s) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(s.colorHands);
		p.setStrokeCap(Paint.Cap.ROUND);
		return p;
	}

	public static void drawClock(Context context, Bitmap b, ClockSettings s) {
		Canvas c = new Canvas(b);
		drawDial(context, b, s);
		drawHand(true, c, b, s);
		drawHand(false, c, b, s);
		drawSecondHand(c, b, s);
	}

	public static void drawDial(Context context, Bitmap b, ClockSettings s) {
		Canvas c = new Canvas(b);
		// Widget bitmaps skip the background fill, so the area outside the dial stays transparent.
		if (!s.forWidget) c.drawColor(s.colorBackground);
		float r = radius(b, s), x = b.getWidth() / 2f, y = b.getHeight() / 2f;
		Paint p = paint(s);
		p.setColor(s.colorDial);
		c.drawCircle(x, y, r, p);
		p.setColor(s.colorHands);
		for (int i = 0; i < 60; i++) {
			double a = Math.PI * i / 30;
			// Every fifth of the 60 ticks is an hour mark, starting farther in at 0.86 of the
			// radius and drawn twice as thick.
			float in = i % 5 == 0 ? 0.86f : 0.92f, sin = (float) Math.sin(a), cos = (float) Math.cos(a);
			p.setStrokeWidth(r / (i % 5 == 0 ? 40 : 80));
			c.drawLine(x + sin * r * in, y - cos * r * in, x + sin * r * 0.97f, y - cos * r * 0.97f, p);
		}
		p.setTextAlign(Paint.Align.CENTER);
		p.setTextSize(r / 6);
		for (int i = 0; i < 12; i++) {
			double a = Math.PI * i / 6;
			// The r/18 offset lowers each numeral's baseline so the text sits roughly centred on
			// its point at 0.7 of the radius.
			c.drawText(NUMERALS[i], x + (float) Math.sin(a) * r * 0.7f, y - (float) Math.cos(a) * r * 0.7f + r / 18, p);
		}
		p.setTextSize(r / 9);
		Date now = new Date();
		if (s.flags[0] == 1) c.drawText(DateFormat.getDateFormat(context).format(now), x, y + r * 0.45f, p);
		if (s.flags[1] == 1) c.drawText(DateFormat.format("EEEE", now).toString(), x, y - r * 0.35f, p);
	}

	public static void drawHand(boolean hour, Canvas canvas, Bitmap b, ClockSettings s) {
		Calendar t = Calendar.getInstance();
		float m = t.get(Calendar.MINUTE) + t.get(Calendar.SECOND) / 60f;
		// Calendar.HOUR runs 0 to 11, so at 3:30:00 the hour hand turns (3 + 30/60)/12 = 0.2917 of
		// a circle.
		if (hour) hand(canvas, b, s, (t.get(Calendar.HOUR) + m / 60) / 12, 0.5f, 30);
		else hand(canvas, b, s, m / 60, 0.75f, 45);
	}

	public static void drawSecondHand(Canvas canvas, Bitmap b, ClockSettings s) {
		Calendar t = Calendar.getInstance();
		// With liveMode the milliseconds are added so the hand sweeps; without it the hand jumps
		// in whole seconds.
		float sec = t.get(Calendar.SECOND) + (s.liveMode ? t.get(Calendar.MILLISECOND) / 1000f : 0);
		hand(canvas, b, s, sec / 60, 0.85f, 120);
	}

	private static void hand(Canvas c, Bitmap b, ClockSettings s, float turns, float length, int thinness) {
		float r = radius(b, s), x = b.getWidth() / 2f, y = b.getHeight() / 2f;
		double a = 2 * Math.PI * turns;
		Paint p = paint(s);
		p.setStrokeWidth(r / thinness);
		c.drawLine(x, y, x + (float) Math.sin(a) * r * length, y - (float) Math.cos(a) * r * length, p);
	}
}
