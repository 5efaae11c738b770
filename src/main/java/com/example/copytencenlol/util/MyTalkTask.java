/*
 * Downloads one address off the main thread and then, on the UI thread, parses the text into reply
 * items and passes the list to the listener. Only asyncListener is called.
 */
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
		// Only params[0] is read, so calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		return MikyouHttpUrlConnectionUtils.getData(params[0], null, null);
	}

	@Override
	protected void onPostExecute(String json) {
		talkList = Utils.getTalkList(json);
		// If no listener is set by the time this runs, the parsed list is simply dropped.
		if (listener != null) {
			listener.asyncListener(talkList);
		}
		super.onPostExecute(json);
	}

	public void setOnAsyncTaskListener(OnAsyncListenerTalk l) {
		this.listener = l;
	}

}
