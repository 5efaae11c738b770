/*
 * Downloads one address off the main thread and then, on the UI thread, parses the text into
 * headline items and passes the list to the listener. Only asyncListener is called.
 */
package com.example.copytencenlol.util;

import android.os.AsyncTask;

import com.example.copytencenlol.entity.ZiXunTouTiao;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义异步任务获取头条数据
 * 
 */
public class MikyouAsyncTask extends AsyncTask<String, Void, String> {
	private OnAsyncListener listener;
	private List<ZiXunTouTiao> touTiaoList;

	@Override
	protected void onPreExecute() {
		touTiaoList = new ArrayList<ZiXunTouTiao>();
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
		touTiaoList = Utils.getTouTiaoInfo(json);
		// If no listener is set by the time this runs, the parsed list is simply dropped.
		if (listener != null) {
			listener.asyncListener(touTiaoList);
		}
		super.onPostExecute(json);
	}

	public void setOnAsyncTaskListener(OnAsyncListener l) {
		this.listener = l;
	}

}
