/*
 * Shows one discussion item passed in through the launching intent, with its reply list, a reply
 * composer that has an emoticon grid, and a vote toggle. initPage reads the extras, wires the
 * views and presenters, requests the replies and fills the header through initData; the presenters
 * then answer through the reply, add-reply and vote callbacks below. replayName, zanNumStr and the
 * item's voted flag are shared between the click handlers and those callbacks. Leaving by the back
 * key or the title back button returns the item, with its current vote count, as the result.
 */
package com.selvirel.lrdj.view.educationthemdetail.educationdiscuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.phiz.PhizUtils;
import com.selvirel.lrdj.lib.view.phiz.imageAdapter;
import com.selvirel.lrdj.lib.view.xlistview.XListView;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenter;
import com.selvirel.lrdj.presenter.dynamic.dynamicReply.DynamicReplyPresenterImpI;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenter;
import com.selvirel.lrdj.presenter.dynamic.zan.ZanPresenterImpI;
import com.selvirel.lrdj.presenter.replay.ReplayPresenter;
import com.selvirel.lrdj.presenter.replay.ReplayPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyAdapter;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.selvirel.lrdj08.kindergarten.R;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.util.List;

/**
 * 讨论和问答详情
 */
public class EducationDiscussActivity extends UIDetailActivity implements
		DynamicReplyActivityImpI, XListView.IXListViewListener,
		ZanViewImpI {
	private XListView xListView;
	private Context context;
	private DynamicReplyAdapter dynamicReplyAdapter;
	private DynamicReplyPresenterImpI dynamicReplyPresenterImpI;

	private EditText edit_replyDy;
	private ImageView jianpan_img;
	private ImageView send_img, biaoqing_img;
	private RelativeLayout contents_replay_layout;
	/**
	 * Target of the next reply: the first name from a tapped reply's comma-separated users. It is
	 * cleared after a successful send and falls back to AppConfig.realName when a reply is sent
	 * with no target chosen.
	 */
	private String replayName;
	private ReplayPresenterImpI replayPresenterImpI;
	private imageAdapter mAdapter;

	// 帖子内容及点赞
	private EducationItem educationItem;
	private String bizType;
	private String isZan;
	/**
	 * Vote count kept as the string shown in zan_btn. onZanSuccess parses it, moves it by one and
	 * writes it back, and it is copied into educationItem on leaving.
	 */
	private String zanNumStr;
	private TextView zan_btn;
	private TextView discuss_contents_txt;
	private ImageView imageView;
	private TextView discuss_titme_txt;
	private String themID;
	private ZanPresenterImpI zanPresenterImpI;

	private Button zan_layout;
	private String pageTitle;

	// 表情选择面板
	private GridView bqGridview;
	/**
	 * Wraps the EditText contents in a fresh Editable before the send handler converts them to
	 * HTML.
	 */
	private Editable.Factory mEditableFactory = Editable.Factory.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.educationdiscuss_view);
		context = this;
		mAdapter = new imageAdapter(context);
		initPage();

	}

	private void initPage() {
		showPage();
		// Requires extras that hold an EducationItem under "bean_obj", because its title id and
		// vote count are read straight away.
		Bundle bundle = getIntent().getExtras();
		educationItem = (EducationItem) bundle.getSerializable("bean_obj");
		bizType = bundle.getString("biztype");
		themID = educationItem.getTitleId();
		zanNumStr = educationItem.getVoteNum();
		pageTitle = bundle.getString("pagename");
		imageView = (ImageView) findViewById(R.id.discuss_img);
		discuss_contents_txt = (TextView) findViewById(R.id.discuss_contents_txt);
		zan_btn = (TextView) findViewById(R.id.zan_btn);
		discuss_titme_txt = (TextView) findViewById(R.id.discuss_titme_txt);
		zan_layout = (Button) findViewById(R.id.zan_layout);
		// Every clickable view here uses the activity as its listener, and onClick dispatches on
		// the view id.
		zan_layout.setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.dynamic_listview);
		edit_replyDy = (EditText) findViewById(R.id.edit_replyDy);
		jianpan_img = (ImageView) findViewById(R.id.jianpan_img);
		send_img = (ImageView) findViewById(R.id.send_img);
		contents_replay_layout = (RelativeLayout) findViewById(R.id.contents_replay_layout);
		jianpan_img.setOnClickListener(this);
		send_img.setOnClickListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				DynamicReplyItem dynamicReplyItem = (DynamicReplyItem) parent
						.getAdapter().getItem(position);
				// Example: users "Ann,Bob" targets "Ann", and "Ann" alone targets "Ann". When
				// users is null, the previous target and hint stay as they were.
				String users = dynamicReplyItem.getReplyUsers();
				if (users != null) {
					if (users.contains(",")) {
						String[] name = users.split(",");
						replayName = name[0];
					} else {
						replayName = users;
					}
					edit_replyDy.setHint("你回复:" + replayName);
				}
			}
		});

		biaoqing_img = (ImageView) findViewById(R.id.biaoqing_img);
		bqGridview = (GridView) findViewById(R.id.start_grid);
		bqGridview.setAdapter(mAdapter);
		bqGridview.setVisibility(View.GONE);
		bqGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same express array the grid adapter shows. The resource id
				// becomes an img src, so the PhizUtils ImageGetter can supply the drawable when
				// Html.fromHtml builds the inline span.
				int clickedImageId = imageAdapter.express[position];

				bqGridview.setVisibility(View.GONE);

				CharSequence cs = Html.fromHtml("<img src='" + clickedImageId
						+ "'/>", PhizUtils.getImageGetter(context), null);

				edit_replyDy.append(cs);

			}
		});
		xListView.setXListViewListener(this);
		// With both gestures disabled, the list does not drive onRefresh or onLoadMore; the
		// replies come only from requestData.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);

		biaoqing_img.setOnClickListener(this);

		// Both presenters must exist before requestData runs, because it calls the reply-list
		// presenter at once.
		dynamicReplyPresenterImpI = new DynamicReplyPresenter(context, this);
		replayPresenterImpI = new ReplayPresenter(context, this);
		requestData();
		initData(educationItem);
	}

	private void initData(EducationItem educationItem) {
		// The vote presenter is created here, so a vote click can only be handled after initData
		// has run.
		zanPresenterImpI = new ZanPresenter(context, this);
		setPageName(pageTitle);
		String url = educationItem.getImageUrl();
		discuss_contents_txt.setText(educationItem.getMemo());
		ImageUtil.Display(imageView, url, 9);
		zan_btn.setText(zanNumStr);

		isZan = educationItem.getIsVoted();
		// A flag of "1" means already voted and shows like_2. Anything else, null included, shows
		// like.
		if (isZan != null && "1".equals(isZan)) {
			zan_layout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.like_2));
		} else {
			zan_layout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.like));
		}

		String startTime = educationItem.getToday();
		String endTime = educationItem.getAnswerTime();
		String time = DateUtils.getDateNewFormart();

		// A missing or empty today or answer time falls back to the current formatted date. If
		// parsing fails, the stack trace is printed and the countdown text is left unchanged.
		if (startTime == null || "".equals(startTime)) {
			startTime = time;
		}
		if (endTime == null || "".equals(endTime)) {
			endTime = time;
		}
		try {
			discuss_titme_txt.setText(DateUtils.daysBetween(startTime, endTime)
					+ "天后,专家解答");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_btn:
			Intent intent = new Intent();
			// Same exit path as onBackPressed: the current count is written into the item before
			// it is returned.
			educationItem.setVoteNum(zanNumStr);
			intent.putExtra("bean_obj", educationItem);
			setResult(RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.zan_layout:// 点赞
			RequestParams zanParams = new RequestParams();
			// The status sent is the voted flag before the change; onZanSuccess flips it once the
			// request succeeds.
			zanParams.add("status", educationItem.getIsVoted());
			zanParams.add("bizType", bizType);
			zanParams.add("bizId", themID);
			MyLog.log("educationItem.getIsVoted()+++++++:"
					+ educationItem.getIsVoted());
			zanPresenterImpI.zanP(zanParams);
			break;
		case R.id.biaoqing_img:
			if (bqGridview.getVisibility() == View.VISIBLE) {
				bqGridview.setVisibility(View.GONE);

			} else {
				bqGridview.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.jianpan_img:
			// The emoticon grid is hidden before the soft keyboard is toggled, so the two do not
			// show together.
			bqGridview.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);

			break;

		case R.id.send_img:
			Editable t = mEditableFactory.newEditable(edit_replyDy.getText());
			// Html.toHtml wraps the text in paragraph tags, which may carry attributes, and ends
			// with a newline; those are stripped here. Emoticons stay as inline img tags, and the
			// empty check runs on the converted string.
			String chatStr = Html.toHtml(t).replaceAll("<p[^>]*>", "")
					.replace("</p>", "").trim();
			MyLog.log("够了：" + chatStr);
			// The empty check runs on the HTML text, so an input holding only an emoticon still
			// counts as content.
			if (chatStr == null || "".equals(chatStr)) {
				ModuleInterface.getInstance().showDialog(context, "请输入回复信息", null,
						"确定", null, "");
			} else {
				AddReplayMessage(chatStr);
			}
			break;

		default:

			break;
		}

		// The base class gets each click after the local handling.
		super.onClick(v);
	}

	@Override
	public void onDynamicReplySuccess(List<DynamicReplyItem> plist,
			int totleCount) {
		// The reply input area appears only once a reply list arrives. The first list creates the
		// adapter, and later ones, such as the reload after a posted reply, replace its data.
		contents_replay_layout.setVisibility(View.VISIBLE);
		if (dynamicReplyAdapter == null) {
			dynamicReplyAdapter = new DynamicReplyAdapter(context, plist);
			xListView.setAdapter(dynamicReplyAdapter);
		} else {
			dynamicReplyAdapter.setList(plist);
			dynamicReplyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDynamicReplyFailed(String code, String desc) {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Loads the replies for themID under bizType. It is called once at start and again after each
	 * successful reply.
	 */
	private void requestData() {
		RequestParams params = new RequestParams();
		params.add("bizType", bizType);
		params.add("bizId", themID);
		dynamicReplyPresenterImpI.getDynamicReplayList(params);

	}

	private void AddReplayMessage(String replyStr) {

		// Example: with realName "Li" and no target, replayName becomes "Li" and replyUsers is
		// "Li". With target "Wang", replyUsers is "Li,Wang". The contains test matches substrings,
		// so a target such as "Lin" is sent alone.
		if (replayName == null || "".equals(replayName)) {
			replayName = AppConfig.realName;

		}
		// This progress dialog is dismissed in onAddReplySuccess, onAddReplyFailed or
		// onHttpFailed.
		ModuleInterface.getInstance().showProgressDialog(context, null);
		RequestParams params = new RequestParams();
		params.add("bizType", bizType);
		params.add("dissMemo", replyStr);
		if (replayName.contains(AppConfig.realName)) {
			params.add("replyUsers", replayName);
		} else {
			params.add("replyUsers", AppConfig.realName + "," + replayName);
		}
		params.add("bizId", themID);
		replayPresenterImpI.addReplay(params);
	}

	@Override
	public void onZanSuccess(Object obj) {

		// Example: a count of "5" with flag "1" gives 4 and flag "0", while flag "0" gives 6 and
		// flag "1". A null or empty count starts from 0, and a non-numeric count throws
		// NumberFormatException.
		int zanNum = 0;
		if (zanNumStr != null && !"".equals(zanNumStr)) {
			zanNum = Integer.parseInt(zanNumStr);
		}
		isZan = educationItem.getIsVoted();
		if (isZan != null && isZan.equals("1")) {
			zanNum -= 1;
			zan_layout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.like));
			educationItem.setIsVoted("0");
		} else {
			zanNum += 1;
			zan_layout.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.like_2));
			educationItem.setIsVoted("1");
		}
		zanNumStr = zanNum + "";

		zan_btn.setText(zanNumStr);
	}

	@Override
	public void onzanFailed(String code, String msg) {

	}

	@Override
	public void onAddReplySuccess(Object obj) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复成功",
				Toast.LENGTH_SHORT);
		// Reloads the list, then clears the target and the input so the next reply goes back to
		// the default target.
		requestData();
		replayName = "";
		edit_replyDy.setText("");
	}

	@Override
	public void onAddReplyFailed(String resultCode, String description) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, "回复失败",
				Toast.LENGTH_SHORT);
	}

	@Override
	public void onBackPressed() {
		// The result code is RESULT_CANCELED, but the intent still carries the updated item under
		// "bean_obj" for the caller.
		Intent intent = new Intent();
		educationItem.setVoteNum(zanNumStr);
		intent.putExtra("bean_obj", educationItem);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onHttpFailed(String msg) {
		// Only the progress dialog is dismissed here; the input and the target are kept so the
		// send can be tried again.
		ModuleInterface.getInstance().dismissProgressDialog();
	}
}
