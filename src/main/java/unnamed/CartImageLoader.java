/*
 * Decodes local image files off the main thread. loadImage queues the work on a shared pool,
 * decode picks a power-of-two sample size, and the bitmap is posted back to the main thread.
 * Callers must tag the view with the path before calling, or the result is dropped.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Loads a local picture file on a background thread, scaled down to about 1/scale of the screen
 * size. The bitmap is set only while the view's tag still equals the path.
 */
public class CartImageLoader {

	/**
	 * Static, so every loader instance shares the same two worker threads.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final int screenWidth;
	private final int screenHeight;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public CartImageLoader(int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void loadImage(final int scale, final String path, final ImageView imageView) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, scale);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled view whose tag now names another path is left alone, so it
						// never shows a stale image.
						if (bitmap != null && path.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String path, int scale) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		// A scale of zero or less counts as 1, and each bound is at least 1 pixel.
		int maxWidth = Math.max(1, screenWidth / Math.max(1, scale));
		int maxHeight = Math.max(1, screenHeight / Math.max(1, scale));
		int sample = 1;
		// Doubles the sample while halving again would still meet either bound. For example, a
		// 4000x3000 image against 1080x1920 stops at sample 2, because 1000 < 1080 and 750 < 1920.
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// The first pass only read the bounds and allocated no pixels, so this pass does the real
		// decode.
		return BitmapFactory.decodeFile(path, opts);
	}
}
