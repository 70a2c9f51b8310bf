/*
 * A ListView that only records a refresh and load listener and two enable switches; its scrolling
 * and drawing are those of a plain ListView.
 */
package com.selvirel.lrdj.lib.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新与加载更多的列表; 两个页面都关闭了下拉, 所以没有头部和底部
 */
public class XListView extends ListView {
	private IXListViewListener listener;
	private boolean pullRefresh, pullLoad;

	/**
	 * This is the only constructor, the one used when inflating from XML, so the view is created
	 * from a layout.
	 */
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
