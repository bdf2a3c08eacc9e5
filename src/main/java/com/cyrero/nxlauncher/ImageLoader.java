/*
 * Keeps a bounded, access-ordered bitmap cache that the calling thread and three worker threads
 * share. DisplayImage tags the view with its link and answers from the cache at once when it can.
 * Otherwise it queues a fetch whose bitmap is cached and then posted to the main looper, where the
 * view's tag decides whether the bitmap is still wanted.
 */
package com.cyrero.nxlauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from their links: each is fetched off the main thread and set on the main thread,
 * and the last few are kept in memory. A link that fails leaves the view as it is.
 */
public class ImageLoader {

	private static final int CACHE_SIZE = 20;

	// access-ordered, so the least recently shown image goes first
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(CACHE_SIZE, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					// The put that makes 21 entries drops the eldest, so at most 20 bitmaps are
					// ever held.
					return size() > CACHE_SIZE;
				}
			});
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A recycled row takes the newest link; a load for its old link is then dropped.
		imageView.setTag(url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap == null)
					return;
				// The bitmap is cached even when the view has moved on, so a later row with the
				// same link is served at once.
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
