/*
 * Feeds the emoticon grid. Each cell is an ImageView showing one drawable from express, and the
 * same drawable ids serve as the img src values that PhizUtils later resolves.
 */
package com.selvirel.lrdj.lib.view.phiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirel.lrdj08.kindergarten.R;

/**
 * 表情面板
 */
public class imageAdapter extends BaseAdapter {
	/**
	 * Other code reads this array as well as the adapter, and grid positions are indices into it.
	 */
	public static int[] express = { R.drawable.face0, R.drawable.face1, R.drawable.face2, R.drawable.face3,
			R.drawable.face4, R.drawable.face5 };
	private Context context;

	public imageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return express.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable id, not a view.
		return express[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// Each cell is 40 dp square, set only when a new view is made; recycled views keep
			// their size.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		imageView.setImageResource(express[position]);
		return imageView;
	}
}
