/*
 * Shows the video feed as a pull-to-refresh list. onCreateView inflates fragment_2 and builds the
 * list, adapter and empty data list in initView, then asks MikyouAsyncTask for the first batch
 * from jsonUrl.getVideo(). Every batch comes back through asyncListener, which appends it to
 * touTiaoList and refreshes VideoAndAllAdapter. Pulling down runs MyTask, which empties the list
 * and resets page before reloading; pulling up runs MyTaskLoad, which asks for the next offset.
 * Tapping a row sends getVideo for that item, then opens VideoWebView for "video" items or
 * WebViewActivity for the rest.
 */
package com.example.copytencenlol;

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

import com.example.copytencenlol.adapter.VideoAndAllAdapter;
import com.example.copytencenlol.entity.JsonUrl;
import com.example.copytencenlol.entity.VideoInfo;
import com.example.copytencenlol.entity.ZiXunTouTiao;
import com.example.copytencenlol.util.MikyouAsyncTask;
import com.example.copytencenlol.util.OnAsyncListener;
import com.example.copytencenlol.util.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FragmentPage2 extends Fragment implements AdapterView.OnItemClickListener, OnAsyncListener {
    /**
     * Holds the inflated layout so initView can look up the list inside it.
     */
    View view;
    JsonUrl jsonUrl = new JsonUrl();
    /**
     * This offset is sent as the start parameter. It grows by 10 on each load-more and goes back
     * to 0 on a pull-down refresh.
     */
    int page = 0;   //异步加载页数
    PullToRefreshListView lv;
    VideoAndAllAdapter videoAndAllAdapter;
    List<ZiXunTouTiao> touTiaoList;    //数据源
    Intent intent;

    /**
     * Base query for the per-item request: onItemClick appends "&aid=" and the item id, so aid 42
     * gives this query followed by &aid=42.
     */
    String url = "http://cache.tuwan.com/app/?appid=9";

    String videoValueUrl;
    String videoTitle;
    String videoText;
    /**
     * Starts empty and non-null, so each getVideo response is appended to what is already here
     * rather than replacing it.
     */
    List<VideoInfo> videoList = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_2, null);
        Utils.init(getActivity());
        // initView has to run before the first request: it creates touTiaoList and the adapter
        // that asyncListener writes to when the batch arrives.
        initView();
        getDataByAsync(jsonUrl.getVideo());
        return view;
    }

    private void initView() {
        lv = (PullToRefreshListView) view.findViewById(R.id.lv_video);
        // BOTH turns on the header pull and the footer pull, so onRefresh is called for either
        // gesture and the two checks below choose MyTask or MyTaskLoad.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //自定义下拉刷新的调用的方法
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 顶部分刷新
                if (refreshView.isShownHeader()) {
                    lv.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");// 刷新时
                    lv.getLoadingLayoutProxy().setPullLabel("下拉刷新");// 下来达到一定距离时，显示的提示
                    lv.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");// 释放时显示
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(""); // 刷新时间，这里不需要
                    new MyTask().execute();
                }
                //底部刷新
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
        // Created empty here, so asyncListener takes its append branch from the very first batch.
        touTiaoList = new ArrayList<ZiXunTouTiao>();
        lv.setOnItemClickListener(this);
    }


    /**
     * Each call makes a new MikyouAsyncTask with this fragment as its listener, so the parsed rows
     * arrive in asyncListener and not as a return value.
     */
    private void getDataByAsync(String url) {
        MikyouAsyncTask mTask = new MikyouAsyncTask();
        mTask.setOnAsyncTaskListener(this);
        mTask.execute(url);
    }

    /**
     * Same path as getDataByAsync, with the given string passed to execute.
     */
    private void getFileByAsync(String data) {
        MikyouAsyncTask mTask = new MikyouAsyncTask();
        mTask.setOnAsyncTaskListener(this);
        mTask.execute(data);
    }

    /**
     * Adds before returning, so the first load-more asks for start=10 and the second for start=20;
     * after a pull-down sets page back to 0, the count starts again at 10.
     */
    public int getPage() {  //为刷新提供页数
        page = page + 10;
        return page;
    }


    public void getVideo(String url) {
        HttpUtils hu = new HttpUtils();
        // The GET runs through xUtils and returns at once; the parsed entries are added later,
        // inside onSuccess.
        hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = info.result;
               if( videoList == null){
                    // Not reached while videoList keeps its initial empty list; the else branch
                    // appends each parsed response.
                    videoList = Utils.getVideoUrl(json);
                   }else{
                    videoList.addAll(Utils.getVideoUrl(json));
                }
            }

            // A failed request is dropped; videoList keeps its earlier entries.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带下拉头部，位置需减一
        int aid = touTiaoList.get(position - 1).getAid();
        String type = touTiaoList.get(position - 1).getType();
        // The same urlValue goes both to getVideo and to VideoWebView as an extra.
        String urlValue = url + "&aid=" + aid;
        getVideo(urlValue);
        // After the loop the three fields hold the last entry of videoList; with an empty list
        // they keep their earlier values.
        for (int i = 0;i<videoList.size();i++){
            videoValueUrl = videoList.get(i).getVideoUrl();
            videoTitle = videoList.get(i).getVideoTitle();
            videoText = videoList.get(i).getVideoText();
        }

        // Only the exact string "video" picks the video screen; every other type opens the web
        // page screen with title, long title and html5 extras.
        if (type.equals("video")) {
            intent = new Intent(getActivity(), VideoWebView.class);
            intent.putExtra("urlValue", urlValue);
            intent.putExtra("aid",aid+"");
            intent.putExtra("murl", touTiaoList.get(position - 1).getmUrl());
            intent.putExtra("pic", touTiaoList.get(position - 1).getLitpic());
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("murl", touTiaoList.get(position - 1).getmUrl());
            intent.putExtra("title", touTiaoList.get(position - 1).getTitle());
            intent.putExtra("content", touTiaoList.get(position - 1).getLongTitle());
            intent.putExtra("pic", touTiaoList.get(position - 1).getLitpic());
            intent.putExtra("aid",aid+"");
            intent.putExtra("html5",touTiaoList.get(position - 1).getHtml5());
            startActivity(intent);
        }
    }

    @Override
    public void asyncListener(List<ZiXunTouTiao> infos) {
        // Batches are appended, so load-more rows collect below the existing ones; a pull-down
        // depends on MyTask having emptied the list first.
        if (touTiaoList == null) {
            touTiaoList = infos;
        } else {
            touTiaoList.addAll(infos);
            //将新获取到的数据添加到数据源中
        }
        videoAndAllAdapter.setList(touTiaoList);
        //给集合赋值
        videoAndAllAdapter.notifyDataSetChanged();
        //刷新数据
    }

    /**
     * Image results from MikyouAsyncTask are not used on this page.
     */
    @Override
    public void asyncImgListener(Bitmap bitmap) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the time between the
        // two calls is counted for this page.
        MobclickAgent.onPageStart("视频页"); //统计页面
        MobclickAgent.onResume(getActivity());
        //所有可用于统计时长的方法放置于两个函数中
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("视频页");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * AsyncTask类加载更多
     */

    private class MyTaskLoad extends AsyncTask<Void, Void, List<ZiXunTouTiao>> {
        @Override
        protected List<ZiXunTouTiao> doInBackground(Void... voids) {
            try {
                // Only starts the nested request; the rows arrive later in asyncListener, and a
                // failure to start is printed and the footer still closes.
                getDataByAsync(jsonUrl.getVideo() + "&start=" + getPage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the current list, not the new batch, and onPostExecute does not read it.
            return touTiaoList;
        }

        @Override
        protected void onPostExecute(List<ZiXunTouTiao> ziXunTouTiaos) {
            // The footer closes on a fixed one-second timer after the request starts, not when
            // asyncListener receives the rows.
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv.onRefreshComplete();
                }
            }, 1000);

            super.onPostExecute(ziXunTouTiaos);
        }
    }

    /**
     * AsyncTask类刷新
     */

    private class MyTask extends AsyncTask<Void, Void, List<ZiXunTouTiao>> {
        @Override
        protected void onPreExecute() {
            // Clearing before the reload stops asyncListener's append from showing the old
            // rows twice. It runs here on the UI thread, and the list is told at once.
            touTiaoList.clear();
            page = 0;
            videoAndAllAdapter.notifyDataSetChanged();
        }

        @Override
        protected List<ZiXunTouTiao> doInBackground(Void... voids) {
            try {
                // No start parameter is sent, matching the page offset reset to 0 in onPreExecute.
                getDataByAsync(jsonUrl.getVideo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return touTiaoList;
        }

        @Override
        protected void onPostExecute(List<ZiXunTouTiao> ziXunTouTiaos) {
            // As in MyTaskLoad, the header closes one second after the reload starts, whether or
            // not data has arrived.
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv.onRefreshComplete();
                }
            }, 1000);
            super.onPostExecute(ziXunTouTiaos);
        }
    }

}
