/*
 * Stand-in for xUtils 2's RequestParams, which no registry serves: the extra headers and the body
 * HttpUtils sends with a request.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class RequestParams {

	private final List<Header> headers = new ArrayList<Header>();
	private HttpEntity bodyEntity;

	/** The body sent with a POST. */
	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getEntity() {
		return bodyEntity;
	}

	public void addHeader(String name, String value) {
		headers.add(new BasicHeader(name, value));
	}

	/** The headers in the order they were added. */
	public List<Header> getHeaders() {
		return headers;
	}
}
