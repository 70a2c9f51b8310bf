/*
 * Carries one theme or discussion between screens. Being Serializable lets it travel as the
 * "bean_obj" intent extra and come back in the result intent with an updated vote count.
 */
package com.selvirel.lrdj.beans.education;

import java.io.Serializable;

/**
 * 育儿主题或讨论
 */
public class EducationItem implements Serializable {
	private String titleId;
	private String imageUrl;
	private String vedioUrl;
	private String memo;
	/**
	 * The vote count is kept as decimal text, so "5" becomes "6" after a vote.
	 */
	private String voteNum;
	/**
	 * Holds "1" when the user has voted and "0" otherwise, as the tests set it.
	 */
	private String isVoted;
	/**
	 * Like answerTime, this is a yyyy-MM-dd date; the days between the two give the countdown
	 * shown on the discussion screen.
	 */
	private String today;
	private String answerTime;

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(String isVoted) {
		this.isVoted = isVoted;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}
}
