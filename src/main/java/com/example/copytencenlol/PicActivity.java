/*
 * Shows a swipeable gallery of large pictures for one item whose address, title, aid and image
 * come in as Intent extras, plus a comment count, a like toggle, sharing and a link to the chat
 * screen. onCreate binds the views, then sends two GET requests. The first, on the urlValue extra,
 * fills mImageStrings, widthList and heightList and then builds the pager adapter. The second, on
 * the comment API with aid appended, posts the comment list size to handler to set the count text.
 * The adapter reads the three picture collections by position, so they must be filled before
 * viewPageStar runs.
 */
package com.example.copytencenlol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.example.copytencenlol.entity.ImageInfo;
import com.example.copytencenlol.entity.TalkUserInfo;
import com.example.copytencenlol.myApplication.MyApplication;
import com.example.copytencenlol.sharesdk.onekeyshare.OnekeyShare;
import com.example.copytencenlol.util.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PicActivity extends Activity {

	/**
	 * 传过来的id
	 */
	String aid;

	private MyJazzyViewPager mViewPager;

	String urlValue;

	String title;

	//点击观看聊吧
	RelativeLayout rl_webHeadText;

	ImageView iLike,iTalk,toFriend;
	
	private int[] mImgIds;

	private String mImageStrings[];
	
	TextView tv_picSize,tv_pingNum;

	protected static final String TAG = "MainActivity";
	
	String width;
	String height;
	String url = "http://app.tuwan.com/comment2/api/newdata.ashx?format=json&page=1&perpage=10&appid=9&param1=lol.tuwan.com";
	String pic="";
	/**
	 * Index-aligned with mImageStrings; instantiateItem parses the entry at the page position as a
	 * pixel size, so each entry must be an integer string.
	 */
	List<String> widthList = new ArrayList<String>();
	List<String> heightList = new ArrayList<String>();
	
	/**
	 * The like state lives only in this label, which starts as unsaved each time the Activity is
	 * created; only the exact unsaved label takes the save branch in the iLike listener.
	 */
	String likeContent = "未收藏";
	
	List<TalkUserInfo> talkList = new ArrayList<TalkUserInfo>();
	
	/**
	 * Set in getPicList to the share link of the last parsed picture, and empty until then;
	 * toFriend uses it as both the title link and the link.
	 */
	String urlPic= "";
	
	RelativeLayout rl_picTopRL ,rl_viewPagePic;

	FrameLayout rl_pic_all;
	
	String isLook = "未隐藏";
	
    /**
     * Created on the main thread in onCreate, so handleMessage runs there even when the message is
     * sent from a worker thread.
     */
    Handler handler;
    BitmapUtils bitmapUtils;
    
    RelativeLayout rl_jiejuefugai;
    
    //返回按钮
    ImageView iv_goBack;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pic);
		Utils.init(this);
		bitmapUtils = Utils.getInstance(this);
		// urlValue first holds the picture list address; it is overwritten further down with the
		// comment API address.
		urlValue = getIntent().getStringExtra("urlValue");
		title = getIntent().getStringExtra("title");
		aid = getIntent().getStringExtra("aid");
		pic = getIntent().getStringExtra("pic");
		mImgIds = new int[] { R.drawable.login_me, R.drawable.app_yuxianjiazaitu};
	
		/**
		 * 初始化控件
		 */
		initView();
	
		/**
		 * 得到图片链接数据
		 */
		getPicList(urlValue);

		// The views used by the listeners below were bound by initView above, so they are not null
		// here.
		TextView tv_picInfoTitle = (TextView) findViewById(R.id.tv_picInfoTitle);
		tv_picInfoTitle.setText(title);

		/**
		 * 点击进入互动聊吧界面
		 */
		rl_webHeadText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PicActivity.this,TalkActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}
		});
		
		iv_goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each click swaps the icon and the label and shows a toast, for example unsaved
				// to saved with the selected icon.
				if (likeContent.equals("未收藏")) {
					
					Picasso.with(PicActivity.this).load(R.drawable.ilike_select_128).config(Bitmap.Config.ALPHA_8).resize(95, 95).centerCrop().into(iLike);	
					
					likeContent = "收藏";
					Toast.makeText(PicActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
					
				}else {
					Picasso.with(PicActivity.this).load(R.drawable.ilike_128).config(Bitmap.Config.ALPHA_8).resize(95, 95).centerCrop().into(iLike);	
					likeContent = "未收藏";
					Toast.makeText(PicActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		toFriend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toFriend();
			}
		});

		// The comment address has aid appended as param2; for example, aid 123 ends the address
		// with &param2=123. getPicList has already received the earlier value.
		urlValue = url+"&param2="+aid;
		getTalkList(urlValue);					//得到聊天室数据
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// For example, msg.what 10 shows as "10条评论".
				tv_pingNum.setText(msg.what+"条评论");
			}
		};
	}
	
	public void onClickPic(View view){
		Utils.show("onClickPic");
	}
	
	/**
	 * 分享跟朋友
	 */
	public void toFriend(){
        // The share uses title as heading and text, urlPic as link and the pic extra as image;
        // urlPic is still empty if the picture list has not loaded.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(urlPic);
        oks.setText(title);
        oks.setUrl(urlPic);
         oks.setImageUrl(pic);
        // 启动分享GUI
        oks.show(this);
	}

	//界面初始化
	public void initView(){
		iLike = (ImageView) findViewById(R.id.iv_iLikeThis);
		toFriend = (ImageView) findViewById(R.id.iv_toMyFriends);
		iTalk = (ImageView) findViewById(R.id.iv_comment);
		tv_pingNum = (TextView) findViewById(R.id.tv_pingNum);
		iv_goBack = (ImageView) findViewById(R.id.iv_itemBack);
		rl_webHeadText = (RelativeLayout) findViewById(R.id.web_headText);
		tv_picSize = (TextView) findViewById(R.id.tv_picSize);
		mViewPager = (MyJazzyViewPager) findViewById(R.id.mjv_picViewPage);
	
		rl_picTopRL = (RelativeLayout) findViewById(R.id.rl_picTopRL);
		rl_viewPagePic = (RelativeLayout) findViewById(R.id.rl_viewPagePic);
		rl_pic_all = (FrameLayout) findViewById(R.id.rl_pic_all);
	}
	
	//获取聊天室列表数据
	private void getTalkList(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Parsed comments are appended, so the posted size counts every comment loaded
				// into talkList so far.
				String json = info.result;
				if (talkList == null) {
					talkList = Utils.getTalkList(json);
				} else {
					talkList.addAll(Utils.getTalkList(json));
				}

				// The count is sent through handler, so the TextView is updated on the main thread
				// rather than on this worker thread.
				Thread thread  = new Thread(new Runnable() {
	
					@Override
					public void run() {
						Message message = new Message();
						message.what = talkList.size();
						handler.sendMessage(message);
					}
				});
				thread.start();
			}

			// On failure, nothing happens and the comment count text stays as laid out.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}


	
	//实现大图的滑动逻辑
	
	public void viewPageStar(){
		// A new adapter is created on each call. getCount uses the length of mImageStrings, so
		// this runs only after getPicList has filled the array.
		mViewPager.setAdapter(new PagerAdapter() {

			// i is the page number shown in tv_picSize, from 1; 0 until a page is shown.
			private int i =0;		//控制滑动页
			private int po;
			@Override
			public int getCount() {
				return mImageStrings.length;
			}

			// The pager names the page it shows here, so the number follows the visible page. The
			// text is set only when that page changes.
			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				if (i != position + 1) {
					i = position + 1;
					// For example, the third of five pages reads "3/5".
					tv_picSize.setText(i+"/"+mImageStrings.length+"");
				}
			}

			@Override
			public boolean isViewFromObject(View view, Object o) {
				// Each page object is the ImageView that instantiateItem adds and returns.
				return view == o;
			}
			
			@Override
	        //destroyItem(ViewGroup container, int position, Object object) 方法将从ViewPager中移去当前的View
	        //把要删除的View重container中移除即可
	        public void destroyItem(ViewGroup container, int position, Object object) {
	              container.removeView((View)object);
	        }

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				
				final ImageView imageView = new ImageView(PicActivity.this);
				// The width and height strings are parsed as ints; a non-numeric entry throws
				// NumberFormatException and stops the page from being built.
				imageView.setMaxWidth(Integer.parseInt(widthList.get(position)));
				imageView.setMaxHeight(Integer.parseInt(heightList.get(position)));

				 ImageSize mImageSize;
				 // The same sizes are the decode target; for example, "640" and "480" ask the
				 // loader for about 640x480.
				 mImageSize = new ImageSize(Integer.parseInt(widthList.get(position)), Integer.parseInt(heightList.get(position)));
				// Caching in memory and on disk lets a page rebuilt after destroyItem load again
				// without another download.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
			    .cacheInMemory(true)
			    .cacheOnDisk(true)
			    .showImageOnLoading(R.drawable.app_yuxianjiazaitu)
			    .bitmapConfig(Bitmap.Config.ARGB_8888)
			    .build();
				
		 		// loadImage is not bound to any view, so the listener sets the bitmap on the
		 		// captured imageView itself once loading completes.
		 		ImageLoader.getInstance().loadImage(mImageStrings[position], mImageSize, options, new SimpleImageLoadingListener(){  
		 	        @Override  
		 	            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {  
		 	                 super.onLoadingComplete(imageUri, view, loadedImage);  
		 	                 imageView.setImageBitmap(loadedImage); 
		 	            }  
		 	         });  
		 		
				container.addView(imageView);
				//在实例化item时，保存View到缓存中
				mViewPager.setObjectForPosition(imageView, position);
		
				return imageView;
			}

		});
	}

	public void getPicList(String url) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			
			@Override
			public void onSuccess(ResponseInfo<String> objectResponseInfo) {
				// Utils.getPicUrl turns the response body into ImageInfo entries, and
				// mImageStrings gets one slot per entry.
				String res = objectResponseInfo.result;
				List<ImageInfo> imageInfos = Utils.getPicUrl(res);
				mImageStrings = new String[imageInfos.size()];
				for (int i = 0; i < imageInfos.size(); i++) {
					// width, height and urlPic are overwritten on each pass, so after the loop
					// they hold the last picture's values.
					width = imageInfos.get(i).getImageWidth();
				height = imageInfos.get(i).getImageHeight();
				urlPic = imageInfos.get(i).getFenImageUrl();
		
					mImageStrings[i] = imageInfos.get(i).getImageUrl();
					widthList.add(width);heightList.add(height);
		
				}
				// The adapter is built only here, after all three collections hold data.
				viewPageStar();									//实现图片滑动
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// No adapter is set on failure, so the pager stays empty and only the toast
				// appears.
				Toast.makeText(PicActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart here and to onPageEnd in onPause, so Umeng
		// can pair the two calls for timing.
		MobclickAgent.onPageStart("大图");
	   	MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("大图");
		MobclickAgent.onPause(this);
	}

}
