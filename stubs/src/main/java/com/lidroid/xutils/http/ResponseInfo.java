// Stand-in for xUtils 2 (no registry serves it): the status code and body of an answer.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}

	@Override
	public String toString() {
		return statusCode + " " + result;
	}
}
