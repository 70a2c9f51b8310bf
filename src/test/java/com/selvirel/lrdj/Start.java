/*
 * Seeds one reply for item 1 and one for item 2, then opens the theme screen and the discussion
 * screen in turn. For each screen it waits for the one-row list before walking the view tree and
 * printing the visible text.
 */
package com.selvirel.lrdj;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.view.educationthemdetail.EducationThemDetaiActivity;
import com.selvirel.lrdj.view.educationthemdetail.educationdiscuss.EducationDiscussActivity;

import org.junit.Test;

/**
 * The start (README): plays the host's part, as the app's list screen would, and opens both screens
 * against the stub server, printing what they show. Not a test: run it with -Dtest=Start.
 */
public class Start extends ScreenTest {
	@Test
	public void start() throws Exception {
		server.addReply("3", "1", "Ann,Mama", "Lovely <b>song</b>");
		server.addReply("3", "2", "Bob", "Which day is the answer?");
		show(open(EducationThemDetaiActivity.class, item("1")).get());
		EducationItem discussion = item("2");
		discussion.setToday("2026-12-01");
		// 1 to 4 December gives a countdown of 3 days.
		discussion.setAnswerTime("2026-12-04");
		show(open(EducationDiscussActivity.class, discussion).get());
	}

	private static void show(Activity screen) throws InterruptedException {
		rows(screen, 1);
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		System.out.println();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			// A hidden view is skipped together with its whole subtree.
			return;
		}
		// An empty TextView prints nothing, and because a TextView is not a ViewGroup, the else
		// branch does not recurse into it either.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.print(((TextView) view).getText() + " | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
