/*
 * Supplies the image lookup that Html.fromHtml uses to draw emoticons inside reply text.
 */
package com.selvirel.lrdj.lib.view.phiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

public class PhizUtils {
	/**
	 * img 的 src 是表情的 drawable id
	 */
	public static Html.ImageGetter getImageGetter(final Context context) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// source must be a decimal resource id such as the values in imageAdapter.express;
				// any other text makes parseInt throw.
				Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source));
				// The drawable is sized to 20 scaled pixels square so emoticons follow the font
				// scale; without bounds it would draw at zero size.
				int size = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
				drawable.setBounds(0, 0, size, size);
				return drawable;
			}
		};
	}
}
