package com.example.copytencenlol.util;

import android.os.AsyncTask;

import com.example.copytencenlol.entity.TalkUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门闲谈异步任务
 * 
 */
public class MyTalkTask extends AsyncTask<String, Void, String> {
	private OnAsyncListenerTalk listener;
	List<TalkUserInfo> talkList;

	@Override
	protected void onPreExecute() {
		talkList = new ArrayList<TalkUserInfo>();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String request = MikyouHttpUrlConnectionUtils.getData(params[0], null,
				null);
		return request;
	}

	@Override
	protected void onPostExecute(String request) {
		talkList = Utils.getTalkList(request);
		if (listener != null) {
			listener.asyncListener(talkList);
		}
		super.onPostExecute(request);
	}

	public void setOnAsyncTaskListener(OnAsyncListenerTalk l) {
		this.listener = l;
	}

}
