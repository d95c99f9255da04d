// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): one request run on a worker thread; cancel() stops it.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Executor;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpHandler<T> implements Runnable {

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final int timeout;
	private final File target;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	// Guarded by this: the worker is between its start and its end.
	private boolean running;
	// Touched on the main thread only: true once onSuccess, onFailure or onCancelled has been delivered.
	private boolean done;

	/** target is the file to download into, or null to read the reply as text. */
	public HttpHandler(HttpMethod method, String url, RequestParams params, int timeout, File target, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.timeout = timeout;
		this.target = target;
		this.callBack = callBack;
	}

	public void start(Executor executor) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					callBack.onStart();
				}
			}
		});
		executor.execute(this);
	}

	/**
	 * Stops the transfer and calls onCancelled; nothing else is delivered afterwards. While the
	 * worker runs, it delivers onCancelled itself once it has stopped, so no file is written after it.
	 */
	public void cancel() {
		synchronized (this) {
			if (cancelled) {
				return;
			}
			cancelled = true;
			if (running) {
				return;
			}
		}
		deliverCancelled();
	}

	private void deliverCancelled() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!done) {
					done = true;
					callBack.onCancelled();
				}
			}
		});
	}

	@Override
	public void run() {
		synchronized (this) {
			if (cancelled) {
				return;
			}
			running = true;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(buildUrl()).openConnection();
			conn.setRequestMethod(method.name());
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (params != null) {
				for (Map.Entry<String, String> header : params.headers.entrySet()) {
					if (header.getValue() != null) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
				}
				if (params.bodyEntity != null) {
					conn.setDoOutput(true);
					if (conn.getRequestProperty("Content-Type") == null) {
						conn.setRequestProperty("Content-Type", "application/octet-stream");
					}
					OutputStream out = conn.getOutputStream();
					// The body is written with no progress calls, so onLoading never gets
					// isUploading true here, whereas xUtils reports upload progress through it.
					params.bodyEntity.writeTo(out);
					out.close();
				}
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				InputStream err = conn.getErrorStream();
				String body = err == null ? "" : readText(err);
				failure(new HttpException(code, body), body);
				return;
			}
			if (target == null) {
				@SuppressWarnings("unchecked")
				T text = (T) readText(conn.getInputStream());
				success(text);
			} else {
				download(conn);
			}
		} catch (IOException e) {
			failure(new HttpException(e), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			synchronized (this) {
				running = false;
			}
			if (cancelled) {
				deliverCancelled();
			}
		}
	}

	private String buildUrl() throws IOException {
		if (params == null) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		for (String[] p : params.queryStringParams) {
			// A null value means "not given": the parameter is left out.
			if (p[1] == null) {
				continue;
			}
			sb.append(sep).append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			sep = '&';
		}
		return sb.toString();
	}

	private void download(HttpURLConnection conn) throws IOException {
		final long total = conn.getContentLengthLong();
		long current = 0;
		InputStream in = conn.getInputStream();
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buf = new byte[8192];
			int n;
			while (!cancelled && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				current += n;
				final long now = current;
				// onLoading is posted after every chunk of up to 8192 bytes; xUtils instead limits
				// these calls to the callback's rate, by default one per second.
				post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(total, now, false);
					}
				});
			}
		} finally {
			out.close();
			in.close();
		}
		@SuppressWarnings("unchecked")
		T file = (T) target;
		success(file);
	}

	private static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private void success(final T result) {
		finish(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(new ResponseInfo<T>(result));
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		finish(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private void finish(final Runnable r) {
		post(new Runnable() {
			@Override
			public void run() {
				done = true;
				r.run();
			}
		});
	}

	/** Runs r on the main thread unless the request was cancelled or already finished by then. */
	private void post(final Runnable r) {
		if (cancelled) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && !done) {
					r.run();
				}
			}
		});
	}
}
