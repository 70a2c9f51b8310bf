/*
 * Drives both reply screens through the stub server: plain replies, refusals and lost answers, a
 * reply to a named user, and emoticons. Each reply is checked twice, as stored by the server and
 * as redrawn in the list. Every check waits on the main looper because each request is
 * asynchronous.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.lib.view.phiz.imageAdapter;
import com.selvirel.lrdj.view.educationthemdetail.EducationThemDetaiActivity;
import com.selvirel.lrdj.view.educationthemdetail.educationdiscuss.EducationDiscussActivity;
import com.selvirel.lrdj08.kindergarten.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ReplyTest extends ScreenTest {
	private List<String[]> stored(String bizId, int count) throws InterruptedException {
		// The stub keys replies by biz type and biz id, for example "3/7". Each entry is an array
		// whose first element is the author string and whose second is the sent text.
		await(() -> server.replies.containsKey("3/" + bizId) && server.replies.get("3/" + bizId).size() == count);
		return server.replies.get("3/" + bizId);
	}

	private static void send(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.edit_replyDy)).append(text);
		// send appends, so text already in the box, such as an emoticon, stays in front.
		screen.findViewById(R.id.send_img).performClick();
	}

	private static String row(Activity screen, int count, int position) throws InterruptedException {
		// Builds a fresh row from the adapter and joins author and text with a space, which gives
		// "Mama: nice".
		View row = rows(screen, count).getView(position, null, null);
		return ((TextView) row.findViewById(R.id.reply_users)).getText() + " " + ((TextView) row.findViewById(R.id.reply_memo)).getText();
	}

	@Test
	public void repliesOnTheme() throws Exception {
		Activity screen = open(EducationThemDetaiActivity.class, item("7")).get();
		// Waiting for the first, empty list keeps the later count of 1 from being met too early.
		rows(screen, 0);
		send(screen, "nice");
		assertEquals("Mama", stored("7", 1).get(0)[0]);
		assertEquals("Mama: nice", row(screen, 1, 0).trim());
		assertEquals("\u56de\u590d\u6210\u529f", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) screen.findViewById(R.id.edit_replyDy)).getText().toString());
		// The progress dialog shown while sending must be closed on every outcome, and the next
		// two cases check this too.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// a reply with no bizId is refused by the server
		EducationItem noId = item(null);
		// With a null id the stub refuses the reply, so the screen takes the refusal path.
		screen = open(EducationThemDetaiActivity.class, noId).get();
		send(screen, "lost");
		await(() -> "\u56de\u590d\u5931\u8d25".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// and one that gets no answer from the server
		Urls.serverUrl = server.url() + "gone/";
		send(screen, "lost");
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void repliesOnDiscussionAndRefusesEmptyInput() throws Exception {
		Activity screen = open(EducationDiscussActivity.class, item("9")).get();
		rows(screen, 0);
		send(screen, "");
		// An empty box never reaches the server: the screen shows an alert instead, so replies
		// stays empty without any waiting.
		assertEquals("请输入回复信息", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(server.replies.isEmpty());
		send(screen, "good");
		assertEquals("Mama", stored("9", 1).get(0)[0]);
		assertEquals("Mama: good", row(screen, 1, 0).trim());
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

		screen = open(EducationDiscussActivity.class, item(null)).get();
		send(screen, "lost");
		await(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void repliesToSomeone() throws Exception {
		server.addReply("3", "9", "Ann", "first");
		server.addReply("3", "9", "Bob,Ann", "second");
		Activity screen = open(EducationDiscussActivity.class, item("9")).get();
		ListView list = screen.findViewById(R.id.dynamic_listview);
		rows(screen, 2);
		// Clicking row 1, whose author string is "Bob,Ann", makes Bob, the first name, the target.
		list.performItemClick(null, 1, 1);
		assertEquals("你回复:Bob", ((EditText) screen.findViewById(R.id.edit_replyDy)).getHint().toString());
		send(screen, "to Bob");
		// The sender is put in front of the target, so the reply is stored as "Mama,Bob" and the
		// row shows the reply form.
		assertEquals("Mama,Bob", stored("9", 3).get(2)[0]);
		assertEquals("Mama 回复 Bob: to Bob", row(screen, 3, 2).trim());
		send(screen, "to all");
		// The target is cleared after one send, so the next reply has no addressee.
		assertEquals("Mama", stored("9", 4).get(3)[0]);
	}

	@Test
	public void sendsEmoticons() throws Exception {
		Activity screen = open(EducationThemDetaiActivity.class, item("7")).get();
		rows(screen, 0);
		GridView grid = screen.findViewById(R.id.start_grid);
		screen.findViewById(R.id.biaoqing_img).performClick();
		assertEquals(View.VISIBLE, grid.getVisibility());
		screen.findViewById(R.id.biaoqing_img).performClick();
		assertEquals(View.GONE, grid.getVisibility());
		screen.findViewById(R.id.biaoqing_img).performClick();
		// Picking a cell hides the grid and inserts an image span at the start of the box; the
		// span's source is that cell's drawable id.
		grid.performItemClick(null, 2, 2);
		assertEquals(View.GONE, grid.getVisibility());
		ImageSpan[] spans = ((EditText) screen.findViewById(R.id.edit_replyDy)).getText().getSpans(0, 1, ImageSpan.class);
		assertEquals(String.valueOf(imageAdapter.express[2]), spans[0].getSource());
		assertTrue(spans[0].getDrawable().getBounds().width() > 0);

		send(screen, "hi");
		// The emoticon is sent as an img tag in front of the typed text, in the form PhizUtils can
		// read back.
		assertTrue(stored("7", 1).get(0)[1].contains("<img src=\"" + imageAdapter.express[2] + "\">hi"));
		View row = rows(screen, 1).getView(0, null, null);
		Spanned memo = (Spanned) ((TextView) row.findViewById(R.id.reply_memo)).getText();
		// Redrawn through Html.fromHtml, the tag becomes a single image span in the row.
		assertEquals(1, memo.getSpans(0, memo.length(), ImageSpan.class).length);

		screen.findViewById(R.id.biaoqing_img).performClick();
		// The keyboard button closes the grid and shows the soft keyboard, and a second click
		// hides the keyboard.
		screen.findViewById(R.id.jianpan_img).performClick();
		assertEquals(View.GONE, grid.getVisibility());
		InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(imm).isSoftInputVisible());
		screen.findViewById(R.id.jianpan_img).performClick();
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
