/*
 * Each engine loads the settings when it becomes visible and switches on liveMode for a sweeping
 * second hand. It then repaints its surface on each whole second until hidden or destroyed. The
 * clock is drawn into a square bitmap as wide as the surface's shorter side, then placed on the
 * background colour according to the align setting.
 */
package style_7.romanclocklivewallpaper7pro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import clock.base.ClockRenderer;
import clock.base.ClockSettings;

/**
 * Live wallpaper: the clock placed on the screen by the saved scale and align, redrawn every
 * second while visible.
 */
public class WallpaperServiceMy extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		final ClockSettings settings = new ClockSettings();
		private Bitmap bitmap;
		private final Handler handler = new Handler();
		private final Runnable tick = new Runnable() {
			@Override
			public void run() {
				SurfaceHolder holder = getSurfaceHolder();
				Canvas c = holder.lockCanvas();
				if (c != null) {
					draw(c);
					holder.unlockCanvasAndPost(c);
				}
				handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
			}
		};

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Removing first keeps repeated visibility events from stacking two ticks.
			handler.removeCallbacks(tick);
			if (visible) {
				settings.load(WallpaperServiceMy.this);
				settings.liveMode = true;
				handler.post(tick);
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(tick);
			if (bitmap != null) bitmap.recycle();
			super.onDestroy();
		}

		void draw(Canvas c) {
			int w = c.getWidth(), h = c.getHeight(), side = Math.min(w, h), d = side * settings.scale / 100;
			if (bitmap == null || bitmap.getWidth() != side) bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
			ClockRenderer.drawClock(WallpaperServiceMy.this, bitmap, settings);
			c.drawColor(settings.colorBackground);
			// Align 0, 1 or 2 shifts the bitmap by -1, 0 or +1 times (h-d)/2. On a 100 by 200
			// surface at scale 50 with align 2, y is 50 + 75 = 125, so the 25-pixel dial centred
			// at 175 reaches the bottom edge.
			c.drawBitmap(bitmap, (w - side) / 2f, (h - side) / 2f + (settings.align - 1) * (h - d) / 2f, null);
		}
	}
}
