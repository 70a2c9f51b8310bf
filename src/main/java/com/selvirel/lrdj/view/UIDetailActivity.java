/*
 * Base screen for detail pages. onCreate builds a title bar above an empty content area;
 * subclasses then inflate their own layout into it, set the title and switch full screen on or
 * off. It also records the screen metrics into AppConfig.
 */
package com.selvirel.lrdj.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj08.kindergarten.R;

/**
 * 详情页: 标题栏在上, 页面内容在下
 */
public class UIDetailActivity extends Activity implements View.OnClickListener {
	private View titleBar;
	private ViewGroup contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_detail_view);
		titleBar = findViewById(R.id.title_bar);
		// These views are assigned here, so setContentViewItem and fullScreen work only after
		// super.onCreate has run.
		contentLayout = (ViewGroup) findViewById(R.id.content_layout);
		findViewById(R.id.title_back_btn).setOnClickListener(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		AppConfig.density = metrics.density;
		AppConfig.phoneWidth = metrics.widthPixels;
	}

	protected void setContentViewItem(int layout) {
		// Passing the parent attaches the inflated layout to it, so repeated calls stack layouts
		// instead of replacing them.
		getLayoutInflater().inflate(layout, contentLayout);
	}

	protected void setPageName(String name) {
		((TextView) findViewById(R.id.title_txt)).setText(name);
	}

	protected void showPage() {
		contentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 全屏: 隐藏状态栏和标题栏
	 */
	protected void fullScreen(boolean full) {
		fullScreen_NoWindow(full);
		// GONE takes the title bar out of the layout, so the content fills its space.
		titleBar.setVisibility(full ? View.GONE : View.VISIBLE);
	}

	/**
	 * 只隐藏或显示状态栏
	 */
	protected void fullScreen_NoWindow(boolean full) {
		if (full) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_btn) {
			finish();
		}
	}
}
