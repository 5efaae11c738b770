/*
 * Stand-in for xUtils 2's RequestCallBack, which no registry serves: HttpUtils calls one of its
 * two methods on the main thread when a request ends.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called for a 2xx response. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** Called for any other status, or when the request could not be made. */
	public abstract void onFailure(HttpException error, String msg);
}
