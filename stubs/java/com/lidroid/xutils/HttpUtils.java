/*
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: makes the request with
 * HttpURLConnection on a worker thread and calls back on the main thread.
 */
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Sends the request on a worker thread. A 2xx status gives onSuccess with the body as UTF-8
	 * text; any other status or an IOException gives onFailure. Both run on the main looper.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			Runnable result;
			try {
				result = request(method, url, params, callBack);
			} catch (IOException e) {
				result = () -> callBack.onFailure(new HttpException(e), String.valueOf(e.getMessage()));
			}
			mainHandler.post(result);
		});
	}

	/** Makes the request and returns the callback call to run on the main thread. */
	@SuppressWarnings("unchecked")
	private static <T> Runnable request(HttpRequest.HttpMethod method, String url,
			RequestParams params, RequestCallBack<T> callBack) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method.name());
			if (params != null) {
				for (Header h : params.getHeaders()) {
					conn.addRequestProperty(h.getName(), h.getValue());
				}
			}
			HttpEntity entity = params == null ? null : params.getEntity();
			if (method == HttpRequest.HttpMethod.POST && entity != null) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					entity.writeTo(out);
				}
			}
			int code = conn.getResponseCode();
			String body = readBody(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
			if (code >= 200 && code < 300) {
				final ResponseInfo<T> info = new ResponseInfo<T>((T) body);
				return () -> callBack.onSuccess(info);
			}
			String reason = conn.getResponseMessage();
			final String msg = reason != null ? code + " " + reason : "HTTP " + code;
			return () -> callBack.onFailure(new HttpException(msg), msg);
		} finally {
			conn.disconnect();
		}
	}

	private static String readBody(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			int n;
			while ((n = is.read(chunk)) != -1) {
				buf.write(chunk, 0, n);
			}
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Percent-encodes spaces and non-ASCII characters (as their UTF-8 bytes); every other
	 * character, existing escapes included, stays as it is.
	 */
	static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); ) {
			int cp = url.codePointAt(i);
			i += Character.charCount(cp);
			if (cp == ' ') {
				sb.append("%20");
			} else if (cp > 0x7F) {
				for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8)) {
					sb.append(String.format("%%%02X", b & 0xFF));
				}
			} else {
				sb.append((char) cp);
			}
		}
		return sb.toString();
	}
}
