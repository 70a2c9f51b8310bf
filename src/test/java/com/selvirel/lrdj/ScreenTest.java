/*
 * Shared set-up for the screen tests. Each test gets a fresh stub server with Urls pointed at it
 * and the sign-in state put into AppConfig. It also provides an item factory, a way to open a
 * screen with the extras its host would pass, and polling helpers that let asynchronous server
 * answers arrive on the main looper.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.stubs.SchoolServer;
import com.selvirel.lrdj08.kindergarten.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Opens a screen as the app's list screen does, against the stub server started for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		server = new SchoolServer(0);
		// serverUrl is static, so this must happen before any screen sends; each test's server
		// replaces the previous test's address.
		Urls.serverUrl = server.url();
		// the sign-in's part
		AppConfig.realName = "Mama";
		AppConfig.djsessionid = "s1";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static EducationItem item(String id) {
		EducationItem item = new EducationItem();
		item.setTitleId(id);
		item.setImageUrl("drawable://" + R.drawable.face3);
		item.setVedioUrl("http://localhost/video/" + id + ".mp4");
		item.setMemo("memo " + id);
		item.setVoteNum("5");
		// A fresh item is unvoted with 5 votes; tests change its fields before opening a screen.
		item.setIsVoted("0");
		return item;
	}

	protected static <T extends Activity> ActivityController<T> open(Class<T> screen, EducationItem item) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bean_obj", item)
				.putExtra("pagename", "Page " + item.getTitleId()).putExtra("biztype", "3");
		// setup drives the activity through create, start and resume, so the screen is fully
		// started when it is returned.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Runs the main looper until done holds, the answers of the server coming in between. */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Idling runs everything posted to the main looper; the loop sleeps between checks so that
		// answers from background work can be posted.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			// Fails the test after 10 seconds instead of hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The reply rows, once the server's list has arrived. */
	protected static ListAdapter rows(Activity screen, int count) throws InterruptedException {
		ListView list = screen.findViewById(R.id.dynamic_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list.getAdapter();
	}
}
