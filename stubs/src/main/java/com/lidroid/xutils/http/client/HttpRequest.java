// Stand-in for xUtils 2 (no registry serves it): the request methods that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
