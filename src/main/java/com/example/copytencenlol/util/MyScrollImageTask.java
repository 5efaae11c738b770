/*
 * Downloads one address off the main thread and then, on the UI thread, parses the text into
 * carousel items and passes the list to the listener. Only asyncListener is called.
 */
package com.example.copytencenlol.util;

import android.os.AsyncTask;

import com.example.copytencenlol.entity.ScrollImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图异步任务
 * 
 */
public class MyScrollImageTask extends AsyncTask<String, Void, String> {
	private OnAsyncListenerScroll listener;
	List<ScrollImageInfo> scrollList;

	@Override
	protected void onPreExecute() {
		scrollList = new ArrayList<ScrollImageInfo>();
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
		scrollList = Utils.getScrollImage(json);
		// If no listener is set by the time this runs, the parsed list is simply dropped.
		if (listener != null) {
			listener.asyncListener(scrollList);
		}
		super.onPostExecute(json);
	}

	public void setOnAsyncTaskListener(OnAsyncListenerScroll l) {
		this.listener = l;
	}

}
