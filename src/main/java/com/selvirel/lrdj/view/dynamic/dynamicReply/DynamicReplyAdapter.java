/*
 * Shows each reply as a row with an author line and HTML text. The author string is rewritten from
 * its comma form, and the text is parsed with emoticon images from PhizUtils.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.lib.view.phiz.PhizUtils;
import com.selvirel.lrdj08.kindergarten.R;

import java.util.List;

public class DynamicReplyAdapter extends BaseAdapter {
	private Context context;
	private List<DynamicReplyItem> list;

	public DynamicReplyAdapter(Context context, List<DynamicReplyItem> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Only swaps the list; the caller must still call notifyDataSetChanged for the view to redraw.
	 */
	public void setList(List<DynamicReplyItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, and only new ones are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_reply_item, parent, false);
		}
		// Example: "Bob,Ann" shows "Bob 回复 Ann:", "Ann" shows "Ann:" and null shows ":". Every
		// comma is replaced, so three names chain two replies.
		DynamicReplyItem item = list.get(position);
		// "A,B": A 回复 B
		String users = item.getReplyUsers() == null ? "" : item.getReplyUsers();
		((TextView) convertView.findViewById(R.id.reply_users)).setText(users.replace(",", " 回复 ") + ":");
		((TextView) convertView.findViewById(R.id.reply_memo)).setText(
				Html.fromHtml(item.getDissMemo(), PhizUtils.getImageGetter(context), null));
		return convertView;
	}
}
