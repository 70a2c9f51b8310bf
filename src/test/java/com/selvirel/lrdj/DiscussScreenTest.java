/*
 * Checks the discussion screen against the stub server. It tests what the screen shows from the
 * item passed in and from the reply list, and how the like button toggles a vote on the server. It
 * also checks that leaving the screen returns the item with the current vote count.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.view.educationthemdetail.educationdiscuss.EducationDiscussActivity;
import com.selvirel.lrdj08.kindergarten.R;

import org.junit.Test;

public class DiscussScreenTest extends ScreenTest {
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int icon(Activity screen) {
		// Identifies the like icon by the resource that the background drawable was created from.
		return shadowOf(screen.findViewById(R.id.zan_layout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensDiscussion() throws Exception {
		// Two replies are stored under biz type "3" and id "9", matching the extras that open
		// passes.
		server.addReply("3", "9", "Ann", "first");
		server.addReply("3", "9", "Bob,Ann", "second");
		EducationItem item = item("9");
		item.setIsVoted("1");
		item.setToday("2026-02-27");
		item.setAnswerTime("2026-03-02");
		EducationDiscussActivity screen = open(EducationDiscussActivity.class, item).get();
		assertEquals("Page 9", text(screen, R.id.title_txt));
		assertEquals("memo 9", text(screen, R.id.discuss_contents_txt));
		assertEquals("5", text(screen, R.id.zan_btn));
		// An isVoted of "1" shows the voted icon.
		assertEquals(R.drawable.like_2, icon(screen));
		// 27 February to 2 March 2026 is 3 days, since February has 28 days.
		assertEquals("3天后,专家解答", text(screen, R.id.discuss_titme_txt));
		assertEquals(2, rows(screen, 2).getCount());

		// a missing date counts as today
		screen = open(EducationDiscussActivity.class, item("10")).get();
		assertEquals("0天后,专家解答", text(screen, R.id.discuss_titme_txt));
		assertEquals(R.drawable.like, icon(screen));
	}

	@Test
	public void votesAndWithdraws() throws Exception {
		EducationDiscussActivity screen = open(EducationDiscussActivity.class, item("9")).get();
		screen.findViewById(R.id.zan_layout).performClick();
		// The vote goes over HTTP, so the count is polled until the answer has been handled.
		await(() -> text(screen, R.id.zan_btn).equals("6"));
		assertEquals(R.drawable.like_2, icon(screen));
		// The stub server records the vote, and the second click brings its count back to 0.
		assertEquals(1, (int) server.votes.get("9"));
		screen.findViewById(R.id.zan_layout).performClick();
		await(() -> text(screen, R.id.zan_btn).equals("5"));
		assertEquals(R.drawable.like, icon(screen));
		assertEquals(0, (int) server.votes.get("9"));
	}

	@Test
	public void leavesWithNewVoteCount() throws Exception {
		EducationDiscussActivity screen = open(EducationDiscussActivity.class, item("9")).get();
		screen.findViewById(R.id.zan_layout).performClick();
		await(() -> text(screen, R.id.zan_btn).equals("6"));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		// Both ways out finish with result code 0 and still carry bean_obj.
		assertEquals(0, shadowOf(screen).getResultCode());
		EducationItem back = (EducationItem) shadowOf(screen).getResultIntent().getSerializableExtra("bean_obj");
		assertEquals("6", back.getVoteNum());

		EducationDiscussActivity other = open(EducationDiscussActivity.class, item("10")).get();
		other.findViewById(R.id.title_back_btn).performClick();
		assertTrue(other.isFinishing());
		assertEquals(0, shadowOf(other).getResultCode());
		// Without a vote, the returned count is unchanged.
		assertEquals("5", ((EducationItem) shadowOf(other).getResultIntent().getSerializableExtra("bean_obj")).getVoteNum());
	}
}
