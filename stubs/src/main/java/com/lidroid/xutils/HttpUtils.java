// Stand-in for xUtils 2 (no registry serves it): a form-encoded UTF-8 POST on a background thread,
// answered through the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	/**
	 * This returns nothing and never calls onLoading, unlike xUtils, whose send returns an
	 * HttpHandler that can cancel the request and which reports progress through onLoading.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = "";
				String msg = "";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.encode().getBytes("UTF-8"));
					out.close();
					status = conn.getResponseCode();
					msg = conn.getResponseMessage();
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					if (in != null) {
						body = read(in);
					}
				} catch (IOException e) {
					msg = e.toString();
				}
				deliver(callBack, status, body, msg);
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private static <T> void deliver(final RequestCallBack<T> callBack, final int status, final String body,
			final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (status >= 200 && status < 300) {
					callBack.onSuccess(new ResponseInfo<T>(status, (T) body));
				} else {
					callBack.onFailure(new HttpException(status, body), msg);
				}
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}
}
