/*
 * Robolectric tests that drive EducationThemDetaiActivity through opening a theme, playing its
 * video, and switching to full screen and back. Each test gets an ActivityController from the
 * inherited open helper, passing an item built by item. It then clicks the screen's views and
 * asserts on their text, visibility and layout height, or on Robolectric's shadows of the video
 * view, dialogs and toasts. Replies are put on the inherited server before the screen opens, so
 * the reply list the screen loads already holds them. await covers results that only arrive some
 * time after a load or click.
 */
package com.selvirel.lrdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.educationthemdetail.EducationThemDetaiActivity;
import com.selvirel.lrdj08.kindergarten.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ThemeScreenTest extends ScreenTest {
	@Test
	@Config(qualifiers = "xhdpi")
	public void opensTheme() throws Exception {
		// The reply is stored under the key "3/7", which matches the bizType=3 and bizId=7 the
		// screen sends, so the list it loads holds exactly this reply.
		server.addReply("3", "7", "Ann,Bob", "hello");
		EducationThemDetaiActivity screen = open(EducationThemDetaiActivity.class, item("7")).get();
		assertEquals("Page 7", ((TextView) screen.findViewById(R.id.title_txt)).getText().toString());
		ImageView cover = screen.findViewById(R.id.them_video_img);
		// The cover image is filled in after the screen opens, so the test waits for a drawable
		// instead of checking at once.
		await(() -> cover.getDrawable() != null);
		assertEquals(400, screen.findViewById(R.id.Video_layout).getLayoutParams().height);
		// The page address is the server's base URL plus the interface code, the item's bizId,
		// bizType 3 and the session id s1.
		assertEquals(server.url() + "DJGY100020140?bizId=7&bizType=3&djsessionid=s1",
				shadowOf(screen.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
		// Builds the first row straight from the reply list's adapter, with no recycled view and
		// no parent.
		View row = rows(screen, 1).getView(0, null, null);
		// The users string "Ann,Bob" is shown as the first name, the reply word, the second name
		// and a colon.
		assertEquals("Ann 回复 Bob:", ((TextView) row.findViewById(R.id.reply_users)).getText().toString());
		// The reply area is visible once the list holds a reply.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.contents_replay_layout).getVisibility());
	}

	/**
	 * No Wi-Fi network is made active here, so a click on the video image only asks first;
	 * playback starts from the dialog's positive button alone.
	 */
	@Test
	public void playsVideoAfterConfirmOffWifi() throws Exception {
		EducationThemDetaiActivity screen = open(EducationThemDetaiActivity.class, item("7")).get();
		VideoView video = screen.findViewById(R.id.video_view);
		ShadowVideoView shadowVideo = shadowOf(video);
		screen.findViewById(R.id.Video_img).performClick();
		assertFalse(video.isPlaying());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(video::isPlaying);
		// The video address comes from the item built by item("7").
		assertEquals("http://localhost/video/7.mp4", shadowVideo.getVideoURIString());
		assertEquals(View.GONE, screen.findViewById(R.id.Video_img).getVisibility());

		// 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so the total shows as "1:02:05" with
		// the hour unpadded.
		shadowVideo.setDuration(3725000);
		// The prepared listener is called by hand so that the screen reads the duration set above.
		shadowVideo.getOnPreparedListener().onPrepared(new MediaPlayer());
		assertEquals("1:02:05", ((TextView) screen.findViewById(R.id.mediacontroller_time_total)).getText().toString());
		// VideoView has no getter for its info listener, so it is read from the private field;
		// buffering start must show the progress bar and buffering end must hide it.
		MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
		info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.probar).getVisibility());
		info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, screen.findViewById(R.id.probar).getVisibility());

		// Pausing also disables the seek bar; a second click on the same button resumes playback.
		screen.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertFalse(video.isPlaying());
		assertFalse(screen.findViewById(R.id.mediacontroller_seekbar).isEnabled());
		screen.findViewById(R.id.mediacontroller_play_pause).performClick();
		assertTrue(video.isPlaying());
	}

	@Test
	public void playsAtOnceOnWifiAndRefusesEmptyAddress() throws Exception {
		// The active network is made a connected Wi-Fi network so that the screen skips the
		// confirmation dialog.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				true, NetworkInfo.State.CONNECTED);
		// The type name is set as well as the type, so the screen sees Wi-Fi whichever of the two
		// it checks.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(manager).setActiveNetworkInfo(wifi);
		EducationThemDetaiActivity screen = open(EducationThemDetaiActivity.class, item("7")).get();
		screen.findViewById(R.id.Video_img).performClick();
		// There is no dialog here: on Wi-Fi the click starts playback at once.
		assertTrue(((VideoView) screen.findViewById(R.id.video_view)).isPlaying());

		// A second screen with an empty video address must refuse to play: it shows the toast
		// asserted below and never hands a URI to the video view.
		EducationItem empty = item("8");
		empty.setVedioUrl("");
		screen = open(EducationThemDetaiActivity.class, empty).get();
		screen.findViewById(R.id.Video_img).performClick();
		assertEquals("\u89c6\u5c4f\u5730\u5740\u4e3a\u7a7a", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((VideoView) screen.findViewById(R.id.video_view)).getVideoURIString());
	}

	@Test
	public void turnsToFullScreenAndBack() throws Exception {
		ActivityController<EducationThemDetaiActivity> controller = open(EducationThemDetaiActivity.class, item("7"));
		EducationThemDetaiActivity screen = controller.get();
		// The portrait height is kept so the test can check that leaving full screen restores it.
		int height = screen.findViewById(R.id.Video_layout).getLayoutParams().height;
		// Going full screen requests landscape, makes the video area as tall as
		// AppConfig.phoneWidth and hides the title bar.
		screen.findViewById(R.id.changeOrienhatoin).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		assertEquals(AppConfig.phoneWidth, screen.findViewById(R.id.Video_layout).getLayoutParams().height);
		assertEquals(View.GONE, screen.findViewById(R.id.title_bar).getVisibility());

		// The requested orientation alone leaves the configuration unchanged here, so the test
		// switches the qualifiers and delivers the change itself.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
		// In landscape a click on the video area toggles the controls: the first click hides them
		// and the second shows them again.
		screen.findViewById(R.id.Video_layout).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.controlView).getVisibility());
		screen.findViewById(R.id.Video_layout).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.controlView).getVisibility());

		// In full screen the first back press only returns to portrait and restores the layout;
		// the screen stays open.
		back(screen);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertEquals(height, screen.findViewById(R.id.Video_layout).getLayoutParams().height);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.title_bar).getVisibility());
		assertFalse(screen.isFinishing());

		// Once the configuration is portrait again, back finishes the screen.
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange(new Configuration(screen.getResources().getConfiguration()));
		back(screen);
		assertTrue(screen.isFinishing());

		// leaving the screen ends the once-a-second update
		Handler handler = ReflectionHelpers.getField(screen, "mHandler");
		Runnable update = ReflectionHelpers.getField(screen, "update");
		// The test waits until the update is posted, so the later check shows that destroying
		// removed it, not that it never started.
		await(() -> handler.hasCallbacks(update));
		controller.pause().stop().destroy();
		// Two seconds of idling would run, and so post again, any update still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(handler.hasCallbacks(update));
	}

	/**
	 * Sends a full press, down then up, so the screen sees it whichever half it handles.
	 */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
