/*
 * Shows a pull-to-refresh list of talk items fetched from the URL given by jsonUrl.getTalk(), and
 * opens a WebViewActivity with the tapped item's details. The first page loads when the view is
 * created. Pulling down clears the list and fetches again from the start, while pulling up
 * requests the next batch at an offset that grows by 10. Each fetch goes through MikyouAsyncTask,
 * which reports back to asyncListener; there the results are appended to touTiaoList and handed to
 * the adapter.
 */
package com.example.copytencenlol.xListView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.copytencenlol.R;
import com.example.copytencenlol.WebViewActivity;
import com.example.copytencenlol.adapter.VideoAndAllAdapter;
import com.example.copytencenlol.entity.JsonUrl;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.MikyouAsyncTask;
import com.example.copytencenlol.util.OnAsyncListener;
import com.example.copytencenlol.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage5 extends Fragment implements AdapterView.OnItemClickListener,
		OnAsyncListener {
	View view;
	JsonUrl jsonUrl = new JsonUrl();
	/**
	 * Offset for the next load-more request; getPage advances it by 10 before use, and a pull-down
	 * refresh resets it to 0.
	 */
	int page = 0;
	PullToRefreshListView lv;
	VideoAndAllAdapter videoAndAllAdapter;
	/**
	 * Holds every item received so far, in display order; onItemClick reads rows from it, so it
	 * has to stay in step with the adapter's rows.
	 */
	List<ZiXunTouTiao> touTiaoList;
	Intent intent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_5, null);
		Utils.init(getActivity());
		initView();
		// Runs after initView because asyncListener needs the adapter and the touTiaoList that
		// initView creates.
		getDataByAsync(jsonUrl.getTalk());
		return view;
	}

	private void initView() {
		lv = (PullToRefreshListView) view.findViewById(R.id.lv_talk);
		// BOTH enables pull-down on the header and pull-up on the footer, which onRefresh tells
		// apart below.
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				final String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// A header pull means refresh: it sets the header labels and starts MyTask, which
				// restarts from the first page.
				if (refreshView.isShownHeader()) {
					lv.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
					lv.getLoadingLayoutProxy().setPullLabel("下拉刷新");
					lv.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("");
					new MyTask().execute();
				}
				// A footer pull means load more: MyTaskLoad appends the results for the next
				// offset.
				if (refreshView.isShownFooter()) {
					lv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
					lv.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
					lv.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("");
					new MyTaskLoad().execute();
				}
			}
		});
		videoAndAllAdapter = new VideoAndAllAdapter(getActivity());
		lv.setAdapter(videoAndAllAdapter);
		touTiaoList = new ArrayList<ZiXunTouTiao>();
		lv.setOnItemClickListener(this);
	}

	// 异步得到数据
	private void getDataByAsync(String url) {
		MikyouAsyncTask mTask = new MikyouAsyncTask();
		mTask.setOnAsyncTaskListener(this);
		mTask.execute(url);
	}

	private class MyTaskLoad extends AsyncTask<Void, Void, List<ZiXunTouTiao>> {

		@Override
		protected List<ZiXunTouTiao> doInBackground(Void... params) {
			try {
				// Starts another fetch for the current offset, and its items arrive later through
				// asyncListener; the first load-more asks for start=10, the next for start=20.
				getDataByAsync(jsonUrl.getTalk() + "&start=" + getPage());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return touTiaoList;
		}

		// 上面方法执行完，获取到数据时被调用
		@Override
		protected void onPostExecute(List<ZiXunTouTiao> ziXunTouTiaos) {
			// Closes the refresh indicator one second after this task ends; postDelayed runs the
			// Runnable on the UI thread.
			lv.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv.onRefreshComplete();
				}
			}, 1000);
			super.onPostExecute(ziXunTouTiaos);
		}
	}

	public int getPage() {
		// Adds before returning, so the first call yields 10, not 0; offset 0 is the page that
		// onCreateView or MyTask loads.
		return page += 10;
	}

	private class MyTask extends AsyncTask<Void, Void, List<ZiXunTouTiao>> {

		@Override
		protected void onPreExecute() {
			// Pull-down refresh empties the list so that asyncListener's addAll rebuilds it
			// from the first page instead of appending duplicates. It runs here on the UI
			// thread, and the list is told at once.
			touTiaoList.clear();
			page = 0;
			videoAndAllAdapter.notifyDataSetChanged();
		}

		@Override
		protected List<ZiXunTouTiao> doInBackground(Void... params) {
			try {
				getDataByAsync(jsonUrl.getTalk());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return touTiaoList;
		}

		@Override
		protected void onPostExecute(List<ZiXunTouTiao> ziXunTouTiaos) {
			// Closes the indicator after the same one-second delay as MyTaskLoad.
			lv.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv.onRefreshComplete();

				}
			}, 1000);
			super.onPostExecute(ziXunTouTiaos);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(getActivity(), WebViewActivity.class);
		// The position is shifted down by one, so list position 1 reads element 0 of touTiaoList.
		int aid = touTiaoList.get(position - 1).getAid();
		intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("murl", touTiaoList.get(position - 1).getmUrl());
		intent.putExtra("title", touTiaoList.get(position - 1).getTitle());
		intent.putExtra("content",
				touTiaoList.get(position - 1).getLongTitle());
		intent.putExtra("pic", touTiaoList.get(position - 1).getLitpic());
		intent.putExtra("aid", aid + "");
		intent.putExtra("html5", touTiaoList.get(position - 1).getHtml5());
		startActivity(intent);
	}

	@Override
	public void asyncListener(List<ZiXunTouTiao> infos) {
		// If the list is null, the callback's list is taken as is; otherwise the new items are
		// appended, so after a refresh has cleared the list they rebuild it from the first page.
		if (touTiaoList == null) {
			touTiaoList = infos;

		} else {
			touTiaoList.addAll(infos);
		}
		// The adapter gets the accumulated list on every callback and is then told to redraw.
		videoAndAllAdapter.setList(touTiaoList);
		videoAndAllAdapter.notifyDataSetChanged();
	}

	@Override
	public void asyncImgListener(Bitmap bitmap) {
	}

	public void onResume() {
		super.onResume();
		// This page name has to match the one given to onPageEnd in onPause so that the start and
		// end calls pair up.
		MobclickAgent.onPageStart("闲谈页"); // 统计页面
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("闲谈页");
		MobclickAgent.onPause(getActivity());
	}

}
