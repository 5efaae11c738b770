/*
 * Shows a news feed in a pull-to-refresh list, with an auto-playing image carousel as the list
 * header. On view creation, MyScrollImageList fetches the carousel items while updateData starts
 * the first feed request and shows a progress dialog. Feed pages arrive through asyncListener and
 * are appended to touInfoList, which the adapter displays. Pulling down clears the list and
 * reloads from the start, and pulling up requests the next offset from getPage. Taps on rows or
 * carousel pages open a video, picture or web activity chosen by the item's type, and page time is
 * reported to MobclickAgent in onResume and onPause.
 */
package com.example.copytencenlol;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.copytencenlol.adapter.TouTiaoAdapter;
import com.example.copytencenlol.entity.AutoPlayInfo;
import com.example.copytencenlol.entity.JsonUrl;
import com.example.copytencenlol.entity.ScrollImageInfo;
import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.MikyouAsyncTask;
import com.example.copytencenlol.util.MikyouHttpUrlConnectionUtils;
import com.example.copytencenlol.util.OnAsyncListener;
import com.example.copytencenlol.util.Utils;
import com.example.copytencenlol.viewPageTitle.AutoPlayingViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChaoShenFragment extends Fragment implements
		AdapterView.OnItemClickListener, OnAsyncListener {
	
	ListView myListView;
	private View view;
	private AutoPlayingViewPager mAutoPlayingViewPager; 

	ProgressDialog pd;
	ImageView typeLogo;
	TextView typeName,longTitle,Title,clickNum;
	ImageView iv_Logo;
	LinearLayout ll_typeLogo,ll_typeName;
	TouTiaoAdapter touTiaoAdapter;
	List<AutoPlayInfo> autoPlayInfoList;
	List<ZiXunTouTiao> touInfoList;
	/**
	 * Offset of the last requested feed page. getPage raises it by 10 before each pull-up request
	 * and MyTask sets it back to 0, so after a refresh the first pull-up asks for start=10.
	 */
	int page=0;
	JsonUrl jsonUrl=new JsonUrl();
	Intent intent;
	List<ScrollImageInfo> imageInfos;
	
	//播放视频需要
	String videoValueUrl,videoTitle,videoText;
	/**
	 * Base address for single-article requests; callers append "&aid=" and the item's id, so aid
	 * 42 adds &aid=42 to this query.
	 */
	String url="http://cache.tuwan.com/app/?appid=9";
	/**
	 * Videos parsed by getVideo. Each successful response is appended, so entries from earlier
	 * carousel taps stay in the list.
	 */
	List<VideoInfo> videoList=new ArrayList<VideoInfo>();
	BitmapUtils bitmapUtils;
	PullToRefreshListView xlv;
	ScrollView sv;
	

	/**
	 * Use this factory method to create a new instance of this fragment.
	 */
	public static ChaoShenFragment newInstance(String[] scrollImage,
			ArrayList<String> scrollTitle) {
		ChaoShenFragment fragment = new ChaoShenFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public ChaoShenFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_zixun, container, false);

		Utils.init(getActivity());
		bitmapUtils = Utils.getInstance(getActivity());
		
		getArguments();
		// initView has to run before the carousel task and the feed request, because it creates
		// touTiaoAdapter, touInfoList and the list that their results are written into.
		initView();
		//获取滚动图片
		MyScrollImageList myAsyncTask = new MyScrollImageList();
		myAsyncTask.execute(jsonUrl.getTouTiao());
		// Utils.topList is emptied before the first feed load, as MyTask also does on every
		// pull-down refresh.
		Utils.topList.clear();
		updateData();
		return view;
	}
	
	private void initView() {
		ll_typeLogo=(LinearLayout) view.findViewById(R.id.ll_typeLogo);
		ll_typeName=(LinearLayout) view.findViewById(R.id.ll_typeName);
		xlv=(PullToRefreshListView) view.findViewById(R.id.lv_shuju);
		iv_Logo=(ImageView) view.findViewById(R.id.iv_Logo);
		typeLogo=(ImageView) view.findViewById(R.id.iv_typeLogo);
		Title=(TextView) view.findViewById(R.id.tv_title);
		longTitle=(TextView) view.findViewById(R.id.tv_longTitle);
		clickNum=(TextView) view.findViewById(R.id.tv_clickNum);
		typeName=(TextView) view.findViewById(R.id.tv_typeName);
		
		//因为头加入了listView中所以视图用View.inflate(context, layoutId, null)方法来获取
		View  headPageView = View.inflate(getActivity(), R.layout.head_view, null);
		//pulltorefreshlistview 设置刷新模式
		xlv.setMode(PullToRefreshBase.Mode.BOTH);
		//设置监听器
		xlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			// Called for either pull direction. A shown header means a pull-down, which reloads
			// the first page through MyTask; a shown footer means a pull-up, which fetches the
			// next page through MyTaskLoad. The proxy's labels are set before each task starts.
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				//判断是上刷新还是下刷新，如果是上刷新刷新头布局。如果是下拉刷新刷新脚布局
				if(refreshView.isShownHeader()){
					//设置刷新文字
					xlv.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					//下拉刷新文字
					xlv.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					//放开刷新文字
					xlv.getLoadingLayoutProxy().setReleaseLabel("松开即可刷新");
					new MyTask().execute();
				}
				if(refreshView.isShownFooter()){
					xlv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
					xlv.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
					xlv.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
					new MyTaskLoad().execute();
				}
			}
			
		});
		
		myListView = xlv.getRefreshableView();
		// The header is added before setAdapter below, which list views before Android 4.4
		// require.
		myListView.addHeaderView(headPageView); 
		mAutoPlayingViewPager=(AutoPlayingViewPager) view.findViewById(R.id.vp_headViewPage);
		
		touTiaoAdapter = new TouTiaoAdapter(getActivity());
		myListView.setAdapter(touTiaoAdapter);
		touInfoList = new ArrayList<ZiXunTouTiao>();
		myListView.setOnItemClickListener(this);
	}
	//异步用于更新listview数据
	private void getDataByAsync(String url) {
		// Each call starts a separate MikyouAsyncTask with this fragment as its listener, so
		// results come back through asyncListener. The method returns as soon as the task is
		// started, before any data arrives.
		MikyouAsyncTask mTask = new MikyouAsyncTask();
		mTask.setOnAsyncTaskListener(this);
		mTask.execute(url);
	}
	
	/**
	 * Each delivered page is appended, so repeated pull-ups grow the list and only MyTask's clear
	 * empties it; a null list is replaced by the delivered one. The adapter is handed the list
	 * again and redrawn.
	 */
	@Override
	public void asyncListener(List<ZiXunTouTiao> infos) {
		
		if(touInfoList==null){
			touInfoList=infos;
		}else{
			touInfoList.addAll(infos);
		}
		touTiaoAdapter.setList(touInfoList);
		touTiaoAdapter.notifyDataSetChanged();
	}

	@Override
	public void asyncImgListener(Bitmap bitmap) {
		
	}
	
	/**
	 * Sends an xUtils GET for url and, in onSuccess, appends the parsed videos to videoList;
	 * onFailure does nothing. The method returns before the response arrives.
	 */
	public void getVideo(String url){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String json=responseInfo.result;
				List<VideoInfo> item = Utils.getVideoUrl(json);
				if(videoList==null){
					videoList=item;
				}else{
					videoList.addAll(item);
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}
	/**
	 * Positions include the list's header rows, so two are subtracted to reach the data index: a
	 * tap on the first news row arrives as position 2 and reads touInfoList.get(0). The row is
	 * marked clicked and redrawn before sendInfo opens the matching screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int aid=touInfoList.get(position-2).getAid();
		String type = touInfoList.get(position-2).getType();
		String urlValue = url+"&aid="+aid;
		
		touInfoList.get(position-2).setClickThis(true);
		touTiaoAdapter.notifyDataSetChanged();
		
		sendInfo(position, aid, type, urlValue);
	}

	
	/**
	 * Creates a new spinner dialog on each call and keeps it in pd, where the handler dismisses
	 * it.
	 */
	public void showProgressDialog() {
		pd = new ProgressDialog(getActivity());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("努力加载中，请稍后...");

		pd.show();
	}

	/**
	 * Message 0 dismisses the dialog in pd; other codes are ignored. Messages are handled on the
	 * looper of the thread that created the fragment, so updateData's worker thread can post here.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				pd.dismiss();
				break;

			default:
				break;
			}

		};
	};
	/**
	 * The worker thread only starts the feed request and then sends message 0, so the dialog
	 * closes once the request is started, not when the data arrives. showProgressDialog runs right
	 * after start() on the calling thread; if that is the handler's thread, the message cannot be
	 * handled before pd is set.
	 */
	private void updateData() {
		
		
		new Thread() {
			@Override
			public void run() {

				getDataByAsync(jsonUrl.getTouTiao());

				handler.sendEmptyMessage(0);
			}
		}.start();
		showProgressDialog();
	}

	/**
	 * Raises the offset before returning it, so successive calls after a reset give 10, 20, 30.
	 */
	public int getPage(){
		page+=10;
		return page;
	}

	/**
	 * Chooses the screen by type: "video" opens VideoWebView, "pic" opens PicActivity with the
	 * long title, and any other value opens WebViewActivity with the html5 and murl fields. pos is
	 * the raw list position, so each read uses pos-2 as onItemClick does; type must not be null,
	 * because equals is called on it.
	 */
	private void sendInfo(int pos, int aid, String type,
			String urlValue) {
		if(type.equals("video")){
			intent = new Intent(getActivity(), VideoWebView.class);
			intent.putExtra("title", touInfoList.get(pos-2).getTitle());
			intent.putExtra("urlValue", urlValue);
			intent.putExtra("aid", ""+aid);
			intent.putExtra("murl", touInfoList.get(pos-2).getmUrl());
			intent.putExtra("pic", touInfoList.get(pos-2).getLitpic());
			startActivity(intent);
		}else if(type.equals("pic")){
			
			String picUrlValue = url+"&aid="+aid;
			intent = new Intent(getActivity(), PicActivity.class);
			intent.putExtra("urlValue", picUrlValue);
			intent.putExtra("aid", ""+aid);
			intent.putExtra("title", touInfoList.get(pos-2).getLongTitle());
			intent.putExtra("pic", touInfoList.get(pos-2).getLitpic());
			startActivity(intent);
			
		}else{
			intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("html5", touInfoList.get(pos-2).getHtml5());
			intent.putExtra("murl", touInfoList.get(pos-2).getmUrl());
			intent.putExtra("title", touInfoList.get(pos-2).getTitle());
			intent.putExtra("content", touInfoList.get(pos-2).getLongTitle());
			intent.putExtra("pic", touInfoList.get(pos-2).getLitpic());
			intent.putExtra("aid", ""+aid);
			startActivity(intent);
		}
	}

	/**
	 * Carousel taps use the page position directly as the index into imageInfos. getVideo returns
	 * before its response, so the loop sees only videos from earlier requests and leaves the last
	 * one's url, title and text in the fields. Any exception, such as an index beyond imageInfos,
	 * is printed and the tap does nothing more.
	 */
	private AutoPlayingViewPager.OnPageItemClickListener onPageItemClickListener = new AutoPlayingViewPager.OnPageItemClickListener() {
		@Override
		public void onPageItemClick(int position, String adLink) {
			try {
				int aid=imageInfos.get(position).getAid();
				String type = imageInfos.get(position).getType();
				String urlValue = url+"&aid="+aid;
				getVideo(urlValue);
				for (int i = 0; i < videoList.size(); i++) {
					videoValueUrl=videoList.get(i).getVideoUrl();
					videoTitle=videoList.get(i).getVideoTitle();
					videoText=videoList.get(i).getVideoText();
				}
				if(type.equals("video")){
					intent = new Intent(getActivity(), VideoWebView.class);
					intent.putExtra("urlValue", urlValue);
					intent.putExtra("pic", imageInfos.get(position).getLitPic());
					intent.putExtra("aid", ""+aid);
					startActivity(intent);
				}else{
					intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("html5", imageInfos.get(position).getHtml5());
					startActivity(intent);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	//滚动图
	private class MyScrollImageList extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			imageInfos = new ArrayList<ScrollImageInfo>();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			return MikyouHttpUrlConnectionUtils.getData(params[0], null, null);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			// imageInfos is replaced by the parsed result, and the arrays below are sized from it,
			// so an empty result passes zero pages to initialize.
			imageInfos = Utils.getScrollImage(s);
			
			//把滚动图链接挑出来
			String[] imageShu = new String[imageInfos.size()];
			String[] titleShu=new String[imageInfos.size()];
			
				for (int i = 0; i < imageInfos.size(); i++) {
					imageShu[i] = imageInfos.get(i).getLitPic();
				}
				
				for (int t = 0; t < imageInfos.size(); t++) {
					titleShu[t] = imageInfos.get(t).getTitle();
				}
			
				// Each page takes its image and title from the same index and gets an empty ad
				// link; a click is resolved through imageInfos, not through the link.
				autoPlayInfoList = new ArrayList<AutoPlayInfo>();
				
				for (int i = 0; i < imageShu.length; i++) {
					AutoPlayInfo autoPlayInfo = new AutoPlayInfo();
					autoPlayInfo.setImageUrl(imageShu[i]);
					autoPlayInfo.setAdLinks("");
					autoPlayInfo.setTitle(titleShu[i]);
					autoPlayInfoList.add(autoPlayInfo);
				}
				Log.i("dbh", "imageShu"+imageShu.length);
				// The pager is built, given the click listener and started only once the page list
				// exists.
				mAutoPlayingViewPager.initialize(autoPlayInfoList,getActivity()).build();
				mAutoPlayingViewPager.setOnPageItemClickListener(onPageItemClickListener);
				mAutoPlayingViewPager.startPlaying();
		}

	}
	
	/**
	 * 上拉加载
	 */
	private class MyTaskLoad extends
			AsyncTask<Void, Void, List<ZiXunTouTiao>> {
		@Override
		protected List<ZiXunTouTiao> doInBackground(Void... params) {
			// The request runs in a task of its own started from here, so the list returned below
			// is touInfoList as it stands, before the new page is appended.
			try {
				// The offset advances on every pull-up; MyTask starts it again from 0.
				getDataByAsync(jsonUrl.getTouTiao()+ "&start="+ getPage());
			} catch (Exception e) {
				
				e.printStackTrace();
			}
			return touInfoList;
		}

		@Override
		protected void onPostExecute(List<ZiXunTouTiao> ziXunTouTiaos) {
			// onRefreshComplete is delayed by 1000 ms, so the loading layout stays visible for a
			// second after this task ends rather than until the page arrives.
			xlv.postDelayed(new Runnable() {
				@Override
				public void run() {
					xlv.onRefreshComplete();
				}
			}, 1000);
			super.onPostExecute(ziXunTouTiaos);
		}
		
		
	}
	
	/**
	 * 异步刷新listView
	 *
	 */
	private class MyTask extends
			AsyncTask<Void, Void, List<ZiXunTouTiao>> {

		@Override
		protected void onPreExecute() {
			// Clear before requesting so that the append in asyncListener leaves only the new
			// first page. The rows are cleared here on the UI thread and the list is told at once.
			touInfoList.clear();
			Utils.topList.clear();
			page=0;
			touTiaoAdapter.notifyDataSetChanged();
		}

		@Override
		protected List<ZiXunTouTiao> doInBackground(
				Void... params) {

			try {
				getDataByAsync(jsonUrl.getTouTiao());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return touInfoList;
		}

		@Override
		protected void onPostExecute(
				List<ZiXunTouTiao> result) {
			// Same one-second delay as in MyTaskLoad before the pull-down indicator is closed.
			xlv.postDelayed(new Runnable() {
				@Override
				public void run() {
					xlv.onRefreshComplete();
				}
			}, 1000);

			super.onPostExecute(result);
		}

	}
	@Override
	public void onResume() {
		
		// Page and session timing start here and are ended in onPause under the same page name, so
		// each visit is counted as one pair.
		super.onResume();
		//友盟统计时长
		MobclickAgent.onPageStart("资讯页");
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("资讯页");
		MobclickAgent.onPause(getActivity());
	}

}
