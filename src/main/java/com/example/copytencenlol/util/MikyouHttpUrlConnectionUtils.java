package com.example.copytencenlol.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用HttpURLConnection请求数据
 */
public class MikyouHttpUrlConnectionUtils {

	/**
	 * Returns the response body as text, or "" when the request fails. A null method means GET
	 * and a null charset means UTF-8.
	 */
	public static String getData(String urlPath, String method, String charset) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlPath).openConnection();
			conn.setRequestMethod(method == null ? "GET" : method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString(charset == null ? "UTF-8" : charset);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
