/*
 * Holds one reply row, as parsed by DynamicReplyPresenter and drawn by DynamicReplyAdapter.
 */
package com.selvirel.lrdj.beans.dynamic.dynamicReply;

/**
 * 一条回复: replyUsers "A,B" 是 A 回复 B
 */
public class DynamicReplyItem {
	private String replyUsers;
	/**
	 * HTML text in which emoticons arrive as img tags whose src is a drawable id.
	 */
	private String dissMemo;

	public String getReplyUsers() {
		return replyUsers;
	}

	public void setReplyUsers(String replyUsers) {
		this.replyUsers = replyUsers;
	}

	public String getDissMemo() {
		return dissMemo;
	}

	public void setDissMemo(String dissMemo) {
		this.dissMemo = dissMemo;
	}
}
