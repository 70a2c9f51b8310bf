/*
 * Loads an image into a view through the shared Universal Image Loader, with rounded corners and
 * memory caching.
 */
package com.selvirel.lrdj.lib.tools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageUtil {
	/**
	 * 显示 url 的图片, radius 为圆角
	 */
	public static void Display(ImageView imageView, String url, int radius) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// The loader is a process-wide singleton set up on first use; it is given the
			// application context so that it does not hold the activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
		imageLoader.displayImage(url, imageView, options);
	}
}
