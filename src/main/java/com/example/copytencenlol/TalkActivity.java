/*
 * Shows the comment list for one article and lets the user post a new comment. onCreate reads the
 * article id, title and a URL from the intent, wires the views, and starts a MyTalkTask whose
 * results come back through asyncListener, are appended to talkList, and are shown by the adapter.
 * Sending a comment runs commitTalk on a new thread; on an accepted reply it adds a local entry,
 * signals the handler to show the list, and reloads the list from the server. The comment box and
 * the bottom bar swap visibility: the comment icon opens the box, and sending or losing focus
 * closes it again.
 */
package com.example.copytencenlol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.copytencenlol.adapter.TalkAdapter;
import com.example.copytencenlol.cctest.view.XListView;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.util.MyTalkTask;
import com.example.copytencenlol.util.OnAsyncListenerTalk;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Acts as its own pull-list listener, task callback and item-click listener, so the list and the
 * load task call back into this instance.
 */
public class TalkActivity extends Activity implements XListView.IXListViewListener,
		OnAsyncListenerTalk, AdapterView.OnItemClickListener {

	XListView xlv;
	List<TalkUserInfo> talkList;
	TalkAdapter talkAdapter;
	TextView tv_noTalk;
	Button btn_iTalk;
	RelativeLayout rl_newTalk;
	RelativeLayout rl_Italk;
	LinearLayout ll_web_bottom;
	EditText et_talk;
	ImageView iv_comment;
	/**
	 * Captured on the UI thread when send is tapped, then read by the background post and again in
	 * the success callback to fill the local entry.
	 */
	String talkContent;
	ImageView itemBack;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_talk);
		// The translucent-status flag exists only from KitKat on, so older devices skip it; the
		// tint manager then colours the area behind the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		// 设置状态栏颜色
		tintManager.setStatusBarTintResource(R.color.titleBack);
		Utils.init(TalkActivity.this);
		// If an extra is absent, the field becomes null: urlFa loses its default, and a null aid
		// or title is concatenated into the URLs as the text "null".
		aid = getIntent().getStringExtra("aid");
		title = getIntent().getStringExtra("title");
		urlFa = getIntent().getStringExtra("urlFa");
		Log.i("dbh", "onCreateUrlFa=" + urlFa);
		// initView must run first, because the listeners below and talkList.clear() use the views
		// and the list it creates.
		initView();
		btn_iTalk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read here on the UI thread, and only the network post runs on the
				// new thread.
				talkContent = et_talk.getText().toString();
				new Thread() {
					@Override
					public void run() {
						commitTalk(talkContent, aid, title, urlFa);
						super.run();
					}
				}.start();
				rl_Italk.setVisibility(View.GONE);

				ll_web_bottom.setVisibility(View.VISIBLE);
			}
		});

		et_talk.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// peekDecorView returns null while the window has no decor yet; in that case
					// the keyboard is left alone and only the visibility swap happens.
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
					rl_Italk.setVisibility(View.GONE);

					ll_web_bottom.setVisibility(View.VISIBLE);
				}
			}
		});

		// Example: the list URL ends in "&param2=" plus the article id.
		String urlTrue = url + "&param2=" + aid;
		// Clearing before the fetch makes asyncListener's append work as a full replacement of the
		// list.
		talkList.clear();
		getDataByAsync(urlTrue);
		// Created after the first fetch has started; in this code only the post success callback
		// sends to it. A what of 0 shows the "no comments" text, and any other value shows the
		// list.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					rl_newTalk.setVisibility(View.GONE);
					xlv.setVisibility(View.GONE);
					tv_noTalk.setVisibility(View.VISIBLE);
				} else {
					rl_newTalk.setVisibility(View.VISIBLE);
					xlv.setVisibility(View.VISIBLE);
					tv_noTalk.setVisibility(View.GONE);
				}
			}
		};
		itemBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Focus has to be allowed in touch mode before requestFocus, or the request can be
				// refused and the forced keyboard would have no field to type into.
				et_talk.setFocusableInTouchMode(true);
				et_talk.setFocusable(true);
				et_talk.requestFocus();
				InputMethodManager imm = (InputMethodManager) TalkActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				rl_Italk.setVisibility(View.VISIBLE);

				ll_web_bottom.setVisibility(View.GONE);
			}
		});
	}

	Handler handler;

	AlertDialog dlg = null;

	/**
	 * Pops a dialog anchored to the bottom, full screen width, with a fixed height of 880 pixels
	 * that is not taken from the metrics read here.
	 */
	public void newText() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度dpi（120 / 160 / 240）

		dlg = new AlertDialog.Builder(this).create();
		View localView = getLayoutInflater().inflate(R.layout.activity_i_talk,
				null);

		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.activity_cool);
		localView.setAnimation(loadAnimation);

		Window window = dlg.getWindow();
		window.getAttributes();
		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dlg.show();
		window.setContentView(localView);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.FILL_PARENT, 880);
	}

	String aid;
	String title;

	private void initView() {
		iv_comment = (ImageView) findViewById(R.id.iv_comment);
		itemBack = (ImageView) findViewById(R.id.iv_itemBack);
		xlv = (XListView) findViewById(R.id.xlv_talkXlv);
		tv_noTalk = (TextView) findViewById(R.id.tv_noTalk);
		rl_newTalk = (RelativeLayout) findViewById(R.id.newTalk);
		// Later calls win, so pull-to-refresh and pull-to-load both end up disabled even though
		// the listener is registered.
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
		xlv.setPullLoadEnable(false);
		xlv.setPullRefreshEnable(false);
		xlv.setOnItemClickListener(this);
		talkAdapter = new TalkAdapter(this);
		xlv.setAdapter(talkAdapter);
		talkList = new ArrayList<TalkUserInfo>();
		rl_Italk = (RelativeLayout) findViewById(R.id.rl_Italk);
		btn_iTalk = (Button) findViewById(R.id.btn_iTalk);
		et_talk = (EditText) findViewById(R.id.et_talk);

		ll_web_bottom = (LinearLayout) findViewById(R.id.web_bottom);
	}

	/**
	 * Requests the first page of ten comments; onCreate and the post callback append "&param2="
	 * and the article id.
	 */
	String url = "http://app.gamesite.example/comment2/api/newdata.ashx?format=json&page=1&perpage=10&appid=9&param1=lol.gamesite.example";

	String newContent = "&content=";
	String newSid = "&newsid=";
	String user = "&user=";
	String newTitle = "&title=";
	String newsUrl = "&newsurl=http://fb.gamesite.example/";
	String urlFa = "http://app.gamesite.example/comment2/api/commentadd.ashx?channel=1&commenttype=0&domain=lol.gamesite.example&format=txt&qtype=0&rid=0";
	String wait = "未发帖";

	@Override
	public void asyncListener(List<TalkUserInfo> infos) {
		// talkList is created in initView, so the null branch is taken only if that has not run;
		// otherwise the results are appended.
		if (talkList == null) {
			talkList = infos;
		} else {
			talkList.addAll(infos);
		}
		talkAdapter.setList(talkList);
		talkAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void commitTalk(String content, String newId, String title,
			String urlJson) {

		// 评论内容和标题作为查询参数，需先进行URL编码
		String encodedContent = content;
		String encodedTitle = title;
		try {
			if (content != null) {
				encodedContent = URLEncoder.encode(content, "UTF-8");
			}
			if (title != null) {
				encodedTitle = URLEncoder.encode(title, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Example: content "a b", newId "42" and title "T" give
		// "&content=a+b…&newsid=42&newsurl=…/42/…&title=T"; newId is inserted without encoding.
		final String commitUrl = "http://app.gamesite.example/comment2/api/commentadd.ashx?"
				+ "channel=1"
				+ "&commenttype=0"
				+ "&content="
				+ encodedContent
				+ "&domain=lol.gamesite.example"
				+ "&format=txt"
				+ "&newsid="
				+ newId
				+ "&newsurl=http://fb.gamesite.example/"
				+ newId
				+ "/"
				+ "&qtype=0" + "&rid=0" + "&title=" + encodedTitle;

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		// All comment fields travel in the query string above; the body is a fixed string sent
		// with a plain-text content type.
		String postStr = "123456";
		try {
			params.setBodyEntity(new StringEntity(postStr));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.addHeader("Content-Type", "text/plain; charset=utf-8");

		httpUtils.send(HttpRequest.HttpMethod.POST, commitUrl, params,

		new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String json = info.result;

				Log.i("dbh", "json=" + json);
				// Utils.commitTalk parses the reply, and only the exact string "true" counts as
				// accepted.
				if (Utils.commitTalk(json).equals("true")) {
					Toast.makeText(TalkActivity.this, "发帖成功！",
							Toast.LENGTH_SHORT).show();

					// The local entry shows up at once with a placeholder name, the time "just
					// now", a fixed region and the default avatar.
					TalkUserInfo talkUserInfo = new TalkUserInfo();
					talkUserInfo.setUserName("本站网友");
					talkUserInfo.setTalkTime("刚刚");
					talkUserInfo.setUserAddress("中国");
					talkUserInfo
							.setUserLogo("http://uc.gamesite.example/images/noavatar_small.gif");
					talkUserInfo.setiLikeNum("0");
					talkUserInfo.setTalkContent(talkContent);
					talkList.add(talkUserInfo);
					talkAdapter.setList(talkList);
					talkAdapter.notifyDataSetChanged();
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
					String urlTrue = url + "&param2=" + aid;
					// Clearing and then refetching replaces the whole list, including the local
					// entry just added, with the server's copy.
					talkList.clear();
					getDataByAsync(urlTrue);
					wait = "发帖成功";
				} else {
					// Any other reply means the post was refused: the user is told, and the list
					// is left as it was.
					Toast.makeText(TalkActivity.this, "发帖失败！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(TalkActivity.this, "网络异常，请检查网络设置！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void asyncImgListener(Bitmap bitmap) {

	}

	/**
	 * Each call starts a new task whose results arrive through asyncListener, which appends; this
	 * is why callers clear talkList first.
	 */
	private void getDataByAsync(String url) {
		MyTalkTask mTask = new MyTalkTask();
		mTask.setOnAsyncTaskListener(this);
		mTask.execute(url);
	}

	private void onLoadCompleted() {
		xlv.stopRefresh();
		xlv.stopLoadMore();

	}

	int page = 0;

	/**
	 * Advances by ten on each call, so it returns 10, then 20, then 30.
	 */
	public int getPage() {
		page += 10;
		return page;
	}

	@Override
	public void onRefresh() {
		// Pull gestures are disabled in initView, so these handlers only stop the indicators if
		// they are ever triggered.
		xlv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		xlv.stopLoadMore();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end, and resume and pause, are paired across onResume and onPause so that
		// the analytics agent can time this page.
		MobclickAgent.onPageStart("评论页"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论页");
		MobclickAgent.onPause(this);
	}
}
