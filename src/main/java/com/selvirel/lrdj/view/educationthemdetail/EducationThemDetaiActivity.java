/*
 * Shows the detail page for an education theme: a web page loaded for the theme, a streamed video
 * with custom controls, and a reply list with a reply box. onCreate reads the item and the page
 * extras from the intent, then intiView builds the web view, the video area and the reply section
 * in that order, each reading themID and bizType set just before. Playback starts only after the
 * cover is tapped, and a Runnable reposts itself every second through mHandler to refresh the time
 * label and seek bar until onDestroy sets isFinish. Replies are fetched through
 * DynamicReplyPresenter and posted through ReplayPresenter, whose results come back through the
 * onDynamicReply and onAddReply callbacks here, and a successful post fetches the list again.
 */
package com.selvirel.lrdj.view.educationthemdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.StringUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.phiz.PhizUtils;
import com.selvirel.lrdj.lib.view.phiz.imageAdapter;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenterImpI;
import com.selvirel.lrdj.presenter.replay.ReplayPresenter;
import com.selvirel.lrdj.presenter.replay.ReplayPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyAdapter;
import com.selvirel.lrdj08.kindergarten.R;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class EducationThemDetaiActivity extends UIDetailActivity implements
		MediaPlayer.OnInfoListener,MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,DynamicReplyActivityImpI,XListView.IXListViewListener{

	private VideoView mVideoView;
	private LinearLayout loadProgess_lay;
	private Uri uri;
	/**
	 * Playback position in milliseconds, taken when the user pauses and on each configuration
	 * change.
	 */
	private long playPosition;
	private boolean isSupportZoom = false;// 是否支持webview缩放
	private String path = "";
	private RelativeLayout controlView,contents_replay_layout;
	private ImageButton play_imgbtn;
	private SeekBar seekBar;
	/**
	 * Whether the controls treat the video as playing; it drives the play/pause toggle and is
	 * cleared while the seek bar is dragged.
	 */
	private boolean isPlay;
	private Button changeOrienhatoin;
	/**
	 * height is filled by getItemHeight and put back on the video container whenever the screen
	 * returns to portrait.
	 */
	private int width, height;
	private TextView downloadRateView, loadRateView, mediacontroller_time_current,mediacontroller_time_total;
	private RelativeLayout video_lay,Video_img;
	private ProgressBar pb;
	private String imgUrl = "";
	private String bizType;
	private WebView webView;
	/**
	 * Set in onDestroy so the once-per-second refresh loop stops reposting itself.
	 */
	private boolean isFinish=false;
	private ImageView them_video_img,biaoqing_img,send_img,jianpan_img;
	private DynamicReplyAdapter dynamicReplyAdapter;
	/**
	 * Name of the user being replied to, taken from a tapped list row; cleared after a successful
	 * send and defaulted to the current user's name in AddReplayMessage.
	 */
	private String replayName;
	private GridView bqGridview;
	private Context context;
	private DynamicReplyPresenterImpI dynamicReplyPresenterImpI;
	private ReplayPresenterImpI replayPresenterImpI;
	private XListView xListView;
	private String themID;
	private EditText edit_replyDy;
	private upDateSeekBar update;
	private imageAdapter mAdapter;
	/**
	 * True means the next tap on the video hides the control bar, false means it shows it again.
	 */
	private boolean isNoWindow = true;
	/**
	 * Used to copy the reply text into a fresh Editable before it is turned into HTML.
	 */
	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();
	private String pageTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.educationthemdetai_view);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		context = this;
		mAdapter = new imageAdapter(context);
		// The extras must carry "bean_obj", "pagename" and "biztype"; the item's title id, image
		// and video URL are read before any view setup because all three init steps use them.
		EducationItem educationItem = (EducationItem) getIntent().getExtras().getSerializable("bean_obj");
		Bundle bundle=getIntent().getExtras();
		pageTitle=bundle.getString("pagename");
		bizType=bundle.getString("biztype");
		themID = educationItem.getTitleId();
		imgUrl = educationItem.getImageUrl();
		path = educationItem.getVedioUrl();
		
		intiView();
	}
	private void intiView() {
		setPageName(pageTitle);
		// Order matters only in that each step needs the fields from onCreate; the reply step also
		// starts the first network fetch.
		initWebView();
		initVideo();
		initReplay();
	}
	
	private void initWebView() {
		webView = (WebView) findViewById(R.id.webView);
		settingWebView();
	}
	private void settingWebView() {
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);
		// The default encoding is replaced by UTF-8 unless it is already "AUTOSELECT".
		if (!webView.getSettings().getDefaultTextEncodingName().equals("AUTOSELECT")) {
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(isSupportZoom);
		webView.getSettings().setBuiltInZoomControls(isSupportZoom);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		// 1024*1024*8 is 8,388,608 bytes, an 8 MB cap for the app cache placed in the private
		// "cache" directory.
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);
		String appCacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setAppCachePath(appCacheDir);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDatabaseEnabled(true);
		String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setGeolocationDatabasePath(dir);
		// This second setDefaultZoom call comes later, so MEDIUM is the value left in effect.
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// The base address for this code gets the theme id, business type and session id as query
		// parameters; for themID "12" and bizType "3" the query is
		// "?bizId=12&bizType=3&djsessionid=..." .
		String url = Urls.getUrlByCode().get("DJGY100020140") + "?bizId=" + themID
				+ "&bizType=" + bizType + "&djsessionid="+AppConfig.djsessionid;
		// 不把会话ID写进日志
		MyLog.log("动态地址：" + url.substring(0, url.indexOf("&djsessionid=")));
		// The indexOf above cannot return -1 because the session parameter was just appended, so
		// the substring is well defined.
		webView.loadUrl(url);
	}
	private void initVideo() {
		play_imgbtn=(ImageButton)findViewById(R.id.mediacontroller_play_pause);
		seekBar=(SeekBar)findViewById(R.id.mediacontroller_seekbar);
		pb = (ProgressBar) this.findViewById(R.id.probar);
		downloadRateView=(TextView)this.findViewById(R.id.download_rate);
		changeOrienhatoin=(Button)findViewById(R.id.changeOrienhatoin);
		loadRateView = (TextView) this.findViewById(R.id.load_rate);
		video_lay=(RelativeLayout)findViewById(R.id.Video_layout);
		Video_img=(RelativeLayout)findViewById(R.id.Video_img);
		controlView=(RelativeLayout)findViewById(R.id.controlView);
		them_video_img=(ImageView)findViewById(R.id.them_video_img);
		// The cover image is shown until the user chooses to play.
		ImageUtil.Display(them_video_img, imgUrl, 3);
		//视频容器的宽高重新设置
		getItemHeight();
		// The same LayoutParams object is given to both the player container and the cover, so
		// both take the density-based height.
		RelativeLayout.LayoutParams relativeParms = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
		relativeParms.height = height;
		video_lay.setLayoutParams(relativeParms);
		Video_img.setLayoutParams(relativeParms);
		loadProgess_lay=(LinearLayout)findViewById(R.id.loadProgess_lay);
		update=new upDateSeekBar();
		mediacontroller_time_total = (TextView) findViewById(R.id.mediacontroller_time_total);
		mediacontroller_time_current=(TextView)findViewById(R.id.mediacontroller_time_current);
		play_imgbtn.setOnClickListener(this);
		changeOrienhatoin.setOnClickListener(this);
		// The first run happens on this new thread and only posts to mHandler; every later run is
		// posted by postDelayed onto the handler's (main) thread, which is where the views are
		// touched.
		new Thread(update).start();
		setListener();
		Video_img.setOnClickListener(this);
		video_lay.setOnClickListener(this);
		showPage();
	}
	/**
	 * 得到视频高度
	 */
	private void getItemHeight() {
		float density = AppConfig.density;
		MyLog.log("+++++++AppConfig.density++++++++++" + density);
		// Buckets map screen density to a fixed pixel height; for example density 2.75 falls in
		// [2.0, 3.0) and gives 400, while exactly 3.0 gives 650.
		if (density < 1.0f) {
			height = 200;
		} else if (density >= 1.0f && density < 1.5f) {
			height = 250;
		} else if (density >= 1.5f && density < 2.0f) {
			height = 300;
		} else if (density >= 2.0f && density < 3.0f) {
			height = 400;
		} else if (density >= 3.0f && density < 4.0f) {
			height = 650;
		} else if (density >= 4.0f) {
			height = 800;
		}
	}
	
	@SuppressLint("NewApi")
	private void setVideo() {
		try {
			// A null or empty video URL shows a toast and leaves the player untouched.
			if (path != null && !"".equals(path)) {
				uri = Uri.parse(path);
				MediaController mediaController = new MediaController(this);
				// A MediaController is attached but hidden, so only the layout's own play button
				// and seek bar are visible.
				mediaController.setVisibility(View.GONE);
				mVideoView.setMediaController(mediaController);
				mVideoView.setVideoURI(uri);
				mVideoView.requestFocus();
				// Listeners are set before start so preparation and buffering events reach this
				// activity.
				mVideoView.setOnPreparedListener(this);
				mVideoView.setOnInfoListener(this);
				mVideoView.start();
				isPlay = true;
			} else {
				ModuleInterface.getInstance().showToast(context, "\u89c6\u5c4f\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDynamicReplySuccess(List<DynamicReplyItem> list,int totleCount) {
		contents_replay_layout.setVisibility(View.VISIBLE);
		// The first result creates the adapter; later results replace its list and refresh the
		// rows.
		if(dynamicReplyAdapter==null){
			dynamicReplyAdapter=new DynamicReplyAdapter(context, list);
			xListView.setAdapter(dynamicReplyAdapter);
		}else{
			dynamicReplyAdapter.setList(list);
			dynamicReplyAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDynamicReplyFailed(String code, String msg) {
	}
	@Override
	public void onAddReplySuccess(Object object) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "\u56de\u590d\u6210\u529f", Toast.LENGTH_SHORT);
		// Refetches the list so the new reply appears, then clears the reply target and the input
		// box.
		requestData();
		replayName="";
		edit_replyDy.setText("");
	}
	@Override
	public void onAddReplyFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "\u56de\u590d\u5931\u8d25", Toast.LENGTH_SHORT);
	}
	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
	}
	
	/**
	 * Maps a position in milliseconds onto the seek bar's scale, using long math so the product
	 * cannot overflow int: max 100, duration 200000 and position 50000 give 100*50000/200000 = 25.
	 * It does nothing unless the video is playing.
	 */
	private void seekBar(long size){
		if(mVideoView.isPlaying()){
			long mMax=mVideoView.getDuration();
			int sMax=seekBar.getMax();
			seekBar.setProgress((int) (sMax * size / mMax));
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		playPosition=mVideoView.getCurrentPosition();
	}
	/**
	 * 屏幕旋转
	 * @return
	 */
	public boolean isScreenChange() {
		Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息  
		int ori = mConfiguration.orientation; //获取屏幕方向  
		// Only landscape counts as rotated; portrait and any other orientation value return false.
		if (ori == mConfiguration.ORIENTATION_LANDSCAPE) {  
			return true;  
		} else if (ori == mConfiguration.ORIENTATION_PORTRAIT) {  
			return false;  
		}
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		MyLog.log("+++++++onPrepared++++++++++++++++");
		// The buffering listener is attached only once the player is prepared, and the total
		// duration label is filled at the same time.
		mp.setOnBufferingUpdateListener(this);
		long duration = mVideoView.getDuration();//总时长
		mediacontroller_time_total.setText(StringUtils.generateTime(duration));
	}
	
	@Override
	protected void onDestroy() {
		// Setting the flag before super means a run already queued still executes once but no
		// longer reposts itself.
		isFinish = true;
		super.onDestroy();
	}

	class upDateSeekBar implements Runnable {
		@Override
		public void run() {
			// Each pass sends one message to refresh the labels, then schedules itself again 1000
			// ms later.
			if(!isFinish){
				mHandler.sendMessage(Message.obtain());// 发送消息
				mHandler.postDelayed(update, 1000);// 每隔1000ms发送一次消息
			}
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mVideoView != null) {
				// Reads the current position for the time label; the seek bar itself only moves
				// while playing, because of the check in seekBar.
				long position = mVideoView.getCurrentPosition();
				mediacontroller_time_current.setText(StringUtils.generateTime(position));
				if(mVideoView!=null){
					seekBar(mVideoView.getCurrentPosition());
				}
			}
		}
	};
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Shows the buffered percentage reported by the player, e.g. "45%".
		loadRateView.setText(percent + "%");
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		MyLog.log("++++onInfo+++++++++++++++++++");
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
			// Buffering pauses only a video that is actually playing and shows the spinner with
			// cleared rate labels; buffering end restarts playback and hides them whether or not a
			// pause happened.
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				pb.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start();
			pb.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			// Writes the extra value followed by "kb/s" into the rate label when rendering starts.
			downloadRateView.setText(extra+"kb/s"+"  ");
			break;
		}
		// Returning true marks every info event as handled.
		return true;
	}
	
	private void setListener(){
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress=seekBar.getProgress();
				// Converts the seek bar position back to milliseconds in int math: progress 25,
				// max 100 and duration 200000 give 25*200000/100 = 50000, then playback resumes
				// there.
				int value = progress * mVideoView.getDuration() / seekBar.getMax();
				mVideoView.seekTo(value);
				mVideoView.start();
				isPlay=true;
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Playback is paused for the whole drag so the refresh loop does not move the
				// thumb under the finger.
				isPlay=false;
				mVideoView.pause();
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.biaoqing_img:
				// The emoji button shows or hides the emoji grid.
				if(bqGridview.getVisibility()==View.VISIBLE){
					bqGridview.setVisibility(View.GONE);
				}else{
					bqGridview.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.jianpan_img:
				bqGridview.setVisibility(View.GONE);
				// Hides the emoji grid and toggles the soft keyboard.
				InputMethodManager imm=(InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
			    imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.send_img:
				Editable t = mEditableFactory.newEditable(edit_replyDy.getText());
				// Html.toHtml wraps the text in paragraph tags, which may carry attributes, and ends
				// with a newline; those are stripped here. Inserted emoji survive as img tags. Text
				// that yields an empty string is rejected before sending.
				String chatStr=Html.toHtml(t).replaceAll("<p[^>]*>", "").replace("</p>", "").trim();
				MyLog.log("\u591f\u4e86\uff1a"+chatStr);
				if(chatStr==null||"".equals(chatStr)){
					ModuleInterface.getInstance().showDialog(context, "\u8bf7\u8f93\u5165\u56de\u590d\u4fe1\u606f", null, "\u786e\u5b9a", null, "");
					// An empty reply shows a dialog and returns before anything is sent.
					return;
				}
				AddReplayMessage(chatStr);
				break;
			case R.id.Video_img:
				// On any network other than WIFI, or when the type is unknown, playback waits for
				// the user to confirm in a dialog; the right button plays and the left button does
				// nothing.
				String netWork=AppConfig.getNetWorkType(context);
				if(netWork==null||!"WIFI".equals(netWork)){
					ModuleInterface.getInstance().showDialog(context, "\u60a8\u5f53\u524d\u8fde\u63a5\u7f51\u7edc\u4e0d\u662fWIFI\uff0c\u662f\u5426\u7ee7\u7eed\u64ad\u653e\uff1f", "\u53d6\u6d88", "\u64ad\u653e", new SDKDialogClickListener() {
						
						@Override
						public void rightButtonClick(String falg) {
							video_lay.setVisibility(View.VISIBLE);
							Video_img.setVisibility(View.GONE);
							setVideo();
						}
						
						@Override
						public void leftButtonClick(String falg) {
						}
					}, "");
				}else{
					video_lay.setVisibility(View.VISIBLE);
					Video_img.setVisibility(View.GONE);
					setVideo();
				}
				break;
			case R.id.Video_layout:
				// Each tap on the playing video alternates between hiding and showing the control
				// bar.
				fullScreen_noWindow_noPressBar(isNoWindow);
				break;
			case R.id.changeOrienhatoin:
				if(!isScreenChange()){//竖屏
					System.out.println(width+"++++++++++\u6a2a\u5c4f+++++++"+height);
					// Switching to landscape makes the container as tall as AppConfig.phoneWidth,
					// since the portrait width is the landscape height.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					fullScreen(true);
					RelativeLayout.LayoutParams relativeParms = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
					relativeParms.height = AppConfig.phoneWidth;
					video_lay.setLayoutParams(relativeParms);
				}else{//横屏
					System.out.println("++++++++++\u7ad6\u5c4f+++++++");
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					fullScreen(false);
					RelativeLayout.LayoutParams relativeParms = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
					relativeParms.height = height;
					video_lay.setLayoutParams(relativeParms);
				}
				break;
			case R.id.mediacontroller_play_pause:
				// setVideo starts playback, so the first tap pauses. Pausing also disables the
				// seek bar and remembers the position.
				if (isPlay) {
					mVideoView.pause();
					play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_play);
					isPlay = false;
					seekBar.setEnabled(false);
					playPosition=mVideoView.getCurrentPosition();
				} else {
					play_imgbtn.setBackgroundResource(R.drawable.mediacontroller_pause);
					mVideoView.start();
					isPlay = true;
					seekBar.setEnabled(true);
				}
				break;
		}
	}
	
	private void fullScreen_noWindow_noPressBar(boolean isNot){
		MyLog.log("++++++fullScreen_noWindow_noPressBar++++++++"+isNot);
		// In portrait the no-window mode is always turned off; only in landscape does the flag
		// decide it.
		if(!isScreenChange()){//竖屏
			fullScreen_NoWindow(false);
		}else{
			fullScreen_NoWindow(isNot);
		}
		// The flag flips after each call, so successive taps alternate between the two states.
		if(isNot){
			isNoWindow=false;
			controlView.setVisibility(View.GONE);
		}else{
			controlView.setVisibility(View.VISIBLE);
			isNoWindow=true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==  KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			// In landscape, back returns to portrait with the original height and is consumed; in
			// portrait it finishes the activity and still passes the key to super.
			if(isScreenChange()){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				fullScreen(false);
				RelativeLayout.LayoutParams relativeParms = (RelativeLayout.LayoutParams) video_lay.getLayoutParams();
				relativeParms.height = height;
				video_lay.setLayoutParams(relativeParms);
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 评论
	 */
	private void initReplay() {
		xListView=(XListView)findViewById(R.id.dynamic_listview);
		edit_replyDy=(EditText)findViewById(R.id.edit_replyDy);
		jianpan_img=(ImageView)findViewById(R.id.jianpan_img);
		send_img=(ImageView)findViewById(R.id.send_img);
		contents_replay_layout=(RelativeLayout)findViewById(R.id.contents_replay_layout);
		jianpan_img.setOnClickListener(this);
		send_img.setOnClickListener(this);
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Tapping a reply targets its first listed user: a reply-users value of "x,y" sets
				// replayName to "x", and a null value leaves the target unchanged.
				DynamicReplyItem dynamicReplyItem=(DynamicReplyItem)parent.getAdapter().getItem(position);
				String users=dynamicReplyItem.getReplyUsers();
				if(users==null){
					
				}else{
					if(users.contains(",")){
						String[] name=users.split(",");
						replayName=name[0];
					}else{
						replayName=users;
					}
					edit_replyDy.setHint("\u4f60\u56de\u590d:"+replayName);
				}
			}
		});
		
		biaoqing_img=(ImageView)findViewById(R.id.biaoqing_img);
		bqGridview=(GridView) findViewById(R.id.start_grid);
		bqGridview.setAdapter(mAdapter);
		bqGridview.setVisibility(View.GONE);
		bqGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
				// The grid position picks a drawable id that becomes an img src, rendered by the
				// PhizUtils image getter and appended to the end of the text; these img tags are
				// what the send step keeps.
				int clickedImageId=imageAdapter.express[position];
				bqGridview.setVisibility(View.GONE);
				CharSequence cs = Html.fromHtml("<img src='" + clickedImageId+ "'/>",PhizUtils.getImageGetter(context), null);
				edit_replyDy.append(cs);
			}
		});
		
		xListView.setXListViewListener(this);
		// Pull-to-refresh and load-more are both off, which is why onRefresh and onLoadMore are
		// empty.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);
		biaoqing_img.setOnClickListener(this);
		dynamicReplyPresenterImpI=new DynamicReplyPresenter(context, this);
		replayPresenterImpI=new ReplayPresenter(context, this);
		// First fetch of the reply list, made once both presenters exist.
		requestData();
	}
	private void requestData(){
		RequestParams requestParams = new RequestParams();
		// Uses the same bizType and bizId as the web page URL, so the list matches the shown
		// theme.
		requestParams.add("bizType", bizType);
		requestParams.add("bizId", themID);
		dynamicReplyPresenterImpI.getDynamicReplayList(requestParams);
	}
	
	private void AddReplayMessage(String replyStr){
		// Without a chosen target, the reply is addressed with the current user's own name.
		if(replayName==null||"".equals(replayName)){
			replayName=AppConfig.realName;
		}
		ModuleInterface.getInstance().showProgressDialog(context, null);
		RequestParams requestParams=new RequestParams();
		requestParams.add("bizType", bizType);
		requestParams.add("dissMemo", replyStr);
		// replyUsers always leads with the current user: a real name "a" replying to "b" sends
		// "a,b", while a target that already contains "a" (a substring match) is sent unchanged.
		if(replayName.contains(AppConfig.realName)){
			requestParams.add("replyUsers", replayName);
		}else{
			requestParams.add("replyUsers", AppConfig.realName+","+replayName);
		}
		requestParams.add("bizId", themID);
		replayPresenterImpI.addReplay(requestParams);
	}
	
}
