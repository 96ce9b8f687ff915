package com.game.carrom.util;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

/**
 * Decodes drawables scaled to the asked size. Cached images are shared by id and size; every
 * image is mutable, so a Canvas can draw on it.
 */
public class ImageCache {

	public static final ImageCache instance = new ImageCache();

	private Context context;

	private final Map<String, Bitmap> cache = new HashMap<>();

	private ImageCache() {
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public synchronized Bitmap getCachedImage(int resId, float width, float height) {
		// Sizes are rounded into the key, so widths of 99.6 and 100.4 share the 100-wide image.
		String key = resId + ":" + Math.round(width) + "x" + Math.round(height);
		Bitmap image = cache.get(key);
		if (image == null) {
			image = getNewImage(resId, width, height);
			cache.put(key, image);
		}
		return image;
	}

	public Bitmap getNewImage(int resId, RectF rect) {
		return getNewImage(resId, rect.width(), rect.height());
	}

	/**
	 * Never cached: each call decodes again and returns a bitmap of its own.
	 */
	public Bitmap getNewImage(int resId, float width, float height) {
		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
		// At least one pixel in each direction, since createScaledBitmap rejects a zero size; a
		// width of 0.3 becomes 1.
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(width)),
				Math.max(1, Math.round(height)), true);
		// Copies only when the scaled bitmap is immutable, so a Canvas can draw on every result.
		return scaled.isMutable() ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
	}
}
