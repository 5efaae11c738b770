/*
 * Shows one article in a WebView, with a bottom bar for liking, sharing and commenting, all driven
 * by the launching intent's extras (html5, title, content, pic, aid). onCreate gets the widgets
 * from initView, sets up the WebView clients, loads the page and starts a MyTalkTask that fetches
 * the comments for aid. Results come back through asyncListener, which appends them to talkList
 * and shows the count. commitTalk posts a comment with GET; when the server reports success it
 * clears talkList and fetches again so the count is rebuilt. The input panel rl_Italk and the
 * bottom bar ll_web_bottom are swapped so that one of them is visible at a time.
 */
package com.example.copytencenlol;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.sharesdk.onekeyshare.OnekeyShare;
import com.example.copytencenlol.util.MyTalkTask;
import com.example.copytencenlol.util.OnAsyncListenerTalk;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends Activity implements
		OnAsyncListenerTalk {

	// 定义变量
	WebView wv_webView;// 加载网页控件
	TextView tv_pingNum;// 评论数
	ImageView iv_goBack;// 返回上一层页面
	ImageView iLike;// "我喜欢"
	ImageView toFriend;// "一键分享"
	ImageView iTalk;// "一键评论"
	Button btn_iTalk;// 发表评论
	RelativeLayout rl_Italk;// 加载发表请求的布局
	EditText ed_iTalkMyThink;// 发表内容的文本框
	ProgressBar bar;// 加载网页的进度条
	LinearLayout ll_web_bottom;// webView底部布局
	RelativeLayout rl_webHeadText;// 评论的详情布局
	RelativeLayout rl_line;// 设置上方有进度条的布局

	// 分享需要用到的变量
	String murl;
	String title;
	String content;
	String pic;
	String aid;
	EditText et_talk;// 发表请求的内容
	List<TalkUserInfo> talkList = new ArrayList<TalkUserInfo>();// 保存请求的结果

	String url = "http://app.tuwan.com/comment2/api/newdata.ashx?format=json&page=1&perpage=10&appid=9&param1=lol.tuwan.com";// 获取评论请求的初始URL
	String urlValue;// 最终加载的URL
	String likeContent = "未收藏";// 用户是否收藏评论内容

	Handler handler;

	/*
	 * 发表评论的URL
	 */
	String newContent = "&content=";
	String newSid = "&newsid=";
	String user = "&user=";
	String newTitle = "&title=";
	String newsUrl = "&newsurl=http://fb.tuwan.com/";

	String urlFa = "http://app.tuwan.com/comment2/api/commentadd.ashx?channel=1&commenttype=0&domain=lol.tuwan.com&format=txt&qtype=0&rid=0";

	// 透明状态栏
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status bit is set or cleared; the other window flags keep their
		// values, and the change takes effect only once setAttributes writes the params back.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyApplication.getInstance().addActivity(this);// 将这个Activity加入到栈里面

		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);

		// The translucent status flag exists only from KitKat on; the tint manager then paints the
		// status bar area with titleBack.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.titleBack);// 通知栏所需颜色

		Utils.getInstance(this);//获取实例

		// initView must run before any listener below is registered, because each of them uses the
		// fields it fills.
		initView();//初始化控件

		/**
		 * 发表请求的逻辑
		 */
		btn_iTalk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 请求的内容
				String talk = et_talk.getText().toString();

				// The click happens after onCreate has read aid and title from the intent, so
				// those values are set by the time a comment is sent.
				commitTalk(talk, aid, title, urlFa);//发表评论

				rl_Italk.setVisibility(View.GONE);
				ll_web_bottom.setVisibility(View.VISIBLE);
			}
		});

		/**
		 * et_talk失去焦点时候的逻辑
		 */
		et_talk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus closes the soft keyboard and restores the bottom bar, the same
				// panel swap done after sending.
				if (!hasFocus) {
					// peekDecorView returns null while the decor view does not yet exist; in that
					// case hiding the keyboard is skipped, but the panels are still swapped.
					View view = WebViewActivity.this.getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view
								.getWindowToken(), 0);
					}
					rl_Italk.setVisibility(View.GONE);
					ll_web_bottom.setVisibility(View.VISIBLE);
				}
			}
		});
		// 获得webView的设置
		wv_webView.getSettings().setJavaScriptEnabled(true);
		wv_webView.getSettings().setBuiltInZoomControls(false);
		wv_webView.getSettings().setSupportZoom(false);
		wv_webView.getSettings().setUseWideViewPort(false);

		wv_webView.setWebViewClient(new WebViewClient() {

			// Returns true in both branches, so the WebView never navigates on its own; other
			// links are loaded into the same view through loadUrl.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String protocolType = "show-img:";
				// 设置是否协议开头为：字符串路径
				// A URL without "//", such as a mailto: or tel: link, is loaded like any other.
				if (url.startsWith(protocolType + "//")) {
					// 获取协议后面的路径
					Intent intent = new Intent(WebViewActivity.this,
							FirstImageWeb_Activity.class);
					String newUrl = url.substring(url.indexOf("//"), url.length());
					intent.putExtra("imageUrl", "http:" + newUrl);
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// After a load error the WebView is hidden, and this class does not make it
				// visible again.
				wv_webView.setVisibility(View.GONE);
				Toast.makeText(WebViewActivity.this, "加载失败，请检查网络连接", Toast.LENGTH_SHORT)
						.show();
			}
		});

		wv_webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar hides and rl_line shows; below 100 the swap back happens only
				// while the bar is hidden, so later updates just set the progress.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
					rl_line.setVisibility(View.VISIBLE);
				} else {
					if (View.GONE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
						rl_line.setVisibility(View.GONE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
		wv_webView.reload();
		// The extras read next feed the page load, sharing, comment posting and the comment fetch;
		// the page URL gets "&ver=1.7&android=1" appended, so html5 is expected to already carry a
		// query string.
		wv_webView.getHitTestResult();
		// 获取点击Item时候返回的URL
		murl = getIntent().getStringExtra("html5");
		// 获取点击Item时候的Title
		title = getIntent().getStringExtra("title");
		// 获取点击Item时候的Content
		content = getIntent().getStringExtra("content");
		// 获取点击Item时候的pic
		pic = getIntent().getStringExtra("pic");
		// 获取点击Item时候的Aid
		aid = getIntent().getStringExtra("aid");
		// 加载网页
		wv_webView.loadUrl(murl + "&ver=1.7&android=1");

		// "我喜欢"
		Picasso.with(this)
				.load(R.drawable.ilike_128)
				.config(Bitmap.Config.ALPHA_8)
				.resize(95, 95).centerCrop().into(iLike);

		// "一键分享"
		Picasso.with(this)
				.load(R.drawable.share_it128)
				.config(Bitmap.Config.ALPHA_8)
				.resize(95, 95).centerCrop().into(toFriend);

		/**
		 * 跳至评论的详情页面
		 */
		rl_webHeadText.setOnClickListener(new View.OnClickListener() {
			// TalkActivity receives the title, the aid and the posting URL, so it can list and
			// post comments for the same article.
			public void onClick(View v) {
				Intent intent = new Intent(WebViewActivity.this,
						TalkActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("aid", aid);
				intent.putExtra("urlFa", urlFa);//发表评论用的URL
				startActivity(intent);
			}

		});

		/**
		 * 返回上一个Activity
		 */
		iv_goBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				WebViewActivity.this.finish();
			}

		});

		/**
		 * 一键评论的逻辑关系,底部iTalk的点击事件
		 */
		iTalk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Focus in touch mode has to be enabled before requestFocus can move focus to
				// et_talk; toggleSoftInput then opens the keyboard.
				et_talk.setFocusableInTouchMode(true);
				et_talk.setFocusable(true);
				et_talk.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				rl_Italk.setVisibility(View.VISIBLE);
				ll_web_bottom.setVisibility(View.GONE);
			}
		});

		/**
		 * 我喜欢
		 */
		iLike.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The like state is held only in likeContent, as one of two strings; toggling it
				// changes the icon and shows a toast, and nothing is saved or sent.
				if (likeContent.equals("未收藏")) {
					Picasso.with(WebViewActivity.this)
							.load(R.drawable.ilike_select_128)
							.config(Bitmap.Config.ALPHA_8)
							.resize(95, 95).centerCrop()
							.into(iLike);
					likeContent = "收藏";
					Toast.makeText(WebViewActivity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Picasso.with(WebViewActivity.this)
							.load(R.drawable.ilike_128)
							.config(Bitmap.Config.ALPHA_8)
							.resize(95, 95).centerCrop()
							.into(iLike);
					likeContent = "未收藏";
					Toast.makeText(WebViewActivity.this, "取消收藏",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// 请求评论数据
		urlValue = url + "&param2=" + aid;
		// The aid read from the intent selects the article's comments, giving a URL ending in
		// "&param2=123" for aid 123.
		getDataByAsync(urlValue);

		/**
		 * 分享
		 */
		toFriend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				toFriend();
			}
		});

	}

	/**
	 * 拼接评论参数到URL并发表评论
	 * 
	 * @param content
	 * @param newId
	 * @param title
	 */
	public void commitTalk(String content, final String newId, String title,
			String urlJson) {

		// each comment builds its parameters and request url afresh
		newContent = "&content=" + encodeParam(content);
		// Each value is URL-encoded, and the encoded aid is also used to build the newsurl path,
		// e.g. aid 123 gives "&newsurl=…/123/".
		newSid = "&newsid=" + encodeParam(newId);
		newTitle = "&title=" + encodeParam(title);
		newsUrl = "&newsurl=http://fb.tuwan.com/" + encodeParam(newId) + "/";
		// trim removes whitespace only at the two ends of the joined URL.
		String requestUrl = (urlJson + newContent + newSid + newTitle + newsUrl).trim();

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, // 请求方式
				requestUrl, // 请求路径
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> info) {
						String json = info.result;
						// The reply counts as a success only when Utils.commitTalk returns exactly
						// "true".
						String status = Utils.commitTalk(json);
						// 刷新评论的url
						String urlTrue = url + "&param2=" + aid;

						if (status.equals("true")) {
							Toast.makeText(WebViewActivity.this, "发帖成功！",
									Toast.LENGTH_SHORT).show();
							// asyncListener appends to talkList, so it is cleared before the
							// fetch; otherwise the old comments would be counted twice.
							talkList.clear();
							// 评论跟踪异步请求
							getDataByAsync(urlTrue);
							onStart();
						} else {
							Toast.makeText(WebViewActivity.this, "发帖失败！",
									Toast.LENGTH_SHORT).show();
							// Any other reply means the post was refused: nothing is refetched,
							// and the shown count stays the current list size.
							tv_pingNum.setText(talkList.size() + "条评论");
						}
					}

					public void onFailure(HttpException e, String s) {
						Toast.makeText(WebViewActivity.this, "网络异常，请检查网络设置！",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * String.valueOf turns a null argument into the text "null", which is then encoded and sent;
	 * UTF-8 is always supported, so the wrapped exception is not expected to occur.
	 */
	static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 分享逻辑
	 */
	public void toFriend() {
		Log.i("dbh", "tofriend");
		// ShareSDK is initialised on each share, before OnekeyShare is built and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(title);
		// titleUrl QQ和QQ空间跳转链接
		Log.i("dbh", "murl" + murl);
		oks.setTitleUrl(murl);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(murl);
		// pic comes from the intent and is used as the shared image.
		oks.setImageUrl(pic);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Every lookup depends on activity_web_view having been set as the content view, which
		// onCreate does first.
		rl_line = (RelativeLayout) findViewById(R.id.rl_line);
		ed_iTalkMyThink = (EditText) findViewById(R.id.ed_iTalkMyThink);
		iLike = (ImageView) findViewById(R.id.iv_like);
		toFriend = (ImageView) findViewById(R.id.iv_toFriend);
		iTalk = (ImageView) findViewById(R.id.iv_comment);
		wv_webView = (WebView) findViewById(R.id.wv_webView);
		tv_pingNum = (TextView) findViewById(R.id.tv_pingNum);
		rl_webHeadText = (RelativeLayout) findViewById(R.id.web_headText);
		iv_goBack = (ImageView) findViewById(R.id.iv_itemBack);
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		rl_Italk = (RelativeLayout) findViewById(R.id.rl_Italk);
		btn_iTalk = (Button) findViewById(R.id.btn_iTalk);
		et_talk = (EditText) findViewById(R.id.et_talk);
		ll_web_bottom = (LinearLayout) findViewById(R.id.web_bottom);
	}

	/*****************************************
	 * *************异步请求逻辑********************
	 ******************************************/

	private void getDataByAsync(String url) {
		// 初始化本地异步类
		MyTalkTask mTask = new MyTalkTask();
		// 设置异步任务的回调监听
		mTask.setOnAsyncTaskListener(this);
		// 运行异步任务，在这需要传入String类型的URL值
		mTask.execute(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key first steps back through the WebView's history; only on the first page
			// does it finish the activity, and the method then returns false.
			if (wv_webView.canGoBack()) {
				wv_webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is ended in onPause, so each visible period is reported as one page
		// view.
		MobclickAgent.onPageStart("资讯详情页");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯详情页");
		MobclickAgent.onPause(this);
	}

	/**
	 * 得到异步请求的回调
	 */
	@Override
	public void asyncListener(List<TalkUserInfo> infos) {
		// talkList is created when declared, so new results are normally appended to it; the label
		// always shows the total after the append.
		if (talkList == null) {
			talkList = infos;
		} else {
			talkList.addAll(infos);
		}
		tv_pingNum.setText(talkList.size() + "条评论");
	}

	@Override
	public void asyncImgListener(Bitmap bitmap) {

	}

}
