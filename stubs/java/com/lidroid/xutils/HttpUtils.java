// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): real HTTP over HttpURLConnection on a worker thread, callbacks on the main thread.
package com.lidroid.xutils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "xutils-http");
			t.setDaemon(true);
			return t;
		}
	});

	private final int timeout;
	// Accepted and stored only: replies are never cached.
	private long currentHttpCacheExpiry;
	private int threadPoolSize;
	private int httpCacheSize;

	public HttpUtils(int connTimeout) {
		this.timeout = connTimeout;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentHttpCacheExpiry = currRequestExpiry;
		return this;
	}

	/**
	 * Only stored: every request runs on the shared unbounded cached pool, whereas xUtils resizes
	 * its shared request pool with this call.
	 */
	public HttpUtils configRequestThreadPoolSize(int size) {
		this.threadPoolSize = size;
		return this;
	}

	/**
	 * Only stored as well; in xUtils this sets the size of its shared reply cache.
	 */
	public HttpUtils configHttpCacheSize(int size) {
		this.httpCacheSize = size;
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<T>(method, url, params, timeout, null, callBack);
		handler.start(EXECUTOR);
		return handler;
	}

	/** autoResume and autoRename are accepted but not used: the target file is always written from the start. */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(HttpMethod.GET, url, null, timeout, new File(target), callBack);
		handler.start(EXECUTOR);
		return handler;
	}
}
