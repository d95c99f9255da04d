// Stands in for every server the app talks to: the API server behind ApiUrls, the image upload
// server (YYQ.uploadUrl), the image host (imageBaseUrl + id + "_middle"/"_large"/"_ad2") and the
// update check (YYQ.updateUrl), all on one port of 127.0.0.1. HTTP plumbing, routing and JSON helpers.
package yyqstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	interface Api {
		JsonObject handle(Req r) throws Exception;
	}

	/** A reply with an error code; sc 101 asks the app to log in again. */
	static class Fail extends RuntimeException {
		final int sc;

		Fail(int sc, String msg) {
			super(msg);
			this.sc = sc;
		}
	}

	static Fail fail(String msg) {
		return new Fail(0, msg);
	}

	/** One API call: query parameters (sent even on POST), the JSON body and the token user. */
	static class Req {
		final Map<String, String> query = new HashMap<String, String>();
		JsonObject json;
		Store.User user;
		int port;

		String s(String k) {
			String v = query.get(k);
			if (empty(v) && json != null && json.has(k) && json.get(k).isJsonPrimitive()) {
				v = json.get(k).getAsString();
			}
			return empty(v) ? null : v;
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (Exception e) {
				return def;
			}
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (Exception e) {
				return Double.NaN;
			}
		}

		/** A list sent as a JSON array or as "a,b". */
		List<String> list(String k) {
			List<String> out = new ArrayList<String>();
			if (json != null && json.has(k) && json.get(k).isJsonArray()) {
				for (JsonElement e : json.get(k).getAsJsonArray()) {
					if (e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
						out.add(e.getAsString());
					}
				}
			} else if (s(k) != null) {
				for (String p : s(k).split(",")) {
					if (!p.trim().isEmpty()) {
						out.add(p.trim());
					}
				}
			}
			return out;
		}

		Store.User user() {
			if (user == null) {
				throw new Fail(101, "请重新登录");
			}
			return user;
		}

		String need(String k, String msg) {
			if (s(k) == null) {
				throw fail(msg);
			}
			return s(k);
		}
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty() || "null".equals(v);
	}

	/** {sc:1, msg, results}; a null results is left out. */
	static JsonObject ok(Object results) {
		JsonObject o = reply(1, "成功");
		if (results != null) {
			o.add("results", results instanceof JsonElement ? (JsonElement) results : GSON.toJsonTree(results));
		}
		return o;
	}

	/** {sc:1, msg, results:1}, the IntegerSimpleResult success. */
	static JsonObject done(String msg) {
		JsonObject o = reply(1, msg);
		o.addProperty("results", 1);
		return o;
	}

	static JsonObject reply(int sc, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("sc", sc);
		o.addProperty("msg", msg);
		return o;
	}

	final Store store;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private HttpServer http;
	private ExecutorService pool;

	StubServer(Store store) {
		this.store = store;
		Accounts a = new Accounts(store);
		routes.put("/yyq/yh/hqyzm", a::signUpCode);
		routes.put("/yyq/yh/hqczmmyzm", a::resetCode);
		routes.put("/yyq/yh/yzyzm", a::checkCode);
		routes.put("/yyq/yh/register", a::register);
		routes.put("/yyq/yh/login", a::login);
		routes.put("/yyq/yh/czmm", a::resetPassword);
		routes.put("/yyq/yh/xgmm/set", a::changePassword);
		routes.put("/yyq/yh/xgyhxx", a::updateInfo);
		routes.put("/yyq/xqxh", a::hobbies);
		routes.put("/yyq/yh/xqah/set", a::setHobbies);
		Shops s = new Shops(store);
		routes.put("/yyq/yh/sp/add", s::apply);
		routes.put("/yyq/yh/grsp", s::myShop);
		routes.put("/yyq/sp/hqspxx", s::shop);
		routes.put("/yyq/yh/sp/update", s::update);
		routes.put("/yyq/yh/gzsp/add", s::follow);
		routes.put("/yyq/yh/gzsp/del", s::unfollow);
		routes.put("/yyq/yh/gzsp", s::followed);
		routes.put("/yyq/fjsp", s::nearby);
		routes.put("/yyq/zbrmsj", s::hot);
		routes.put("/yyq/sp/hyxx/add", s::publish);
		routes.put("/yyq/sp/xx", s::shopMessages);
		routes.put("/yyq/xx", s::followedMessages);
		routes.put("/yyq/sp/pl/add", s::addComment);
		routes.put("/yyq/sp/pl", s::comments);
		Goods g = new Goods(store);
		routes.put("/yyq/yh/yysp/add", g::addItem);
		routes.put("/yyq/sp/zjyysp", g::myItems);
		routes.put("/yyq/sp/yysp", g::shopGoods);
		routes.put("/yyq/fjyysp", g::nearbyGoods);
		routes.put("/yyq/fjyyspxq", g::itemDetail);
		routes.put("/yyq/yh/gmsp/add", g::buy);
		routes.put("/yyq/yh/dd", g::orders);
		routes.put("/yyq/yh/ddxq", g::orderDetail);
		routes.put("/yyq/yh/sp/dd", g::saleOrders);
		routes.put("/yyq/sp/dyp/add", g::convert);
		routes.put("/yyq/dyp", g::coupons);
		routes.put("/yyq/dypxq", g::couponDetail);
		routes.put("/yyq/sp/ewm/up", g::confirmReceipt);
		routes.put("/yyq/yh/dypjfhq", g::points);
		routes.put("/yyq/dyp/jfph", g::ranking);
		routes.put("/yyq/ad", g::ads);
		routes.put("/yyq/adxq", g::adDetail);
		routes.put("/yyq/systime", g::systime);
		routes.put("/yyq/pay/xx", g::payInfo);
		routes.put("/yyq/pay/sign", g::paySign);
		routes.put("/yyq/pay/notify", g::payNotify);
	}

	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(new Store(seed()));
		server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.http.createContext("/", server::handle);
		server.pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "yyqstub");
			t.setDaemon(true);
			return t;
		});
		server.http.setExecutor(server.pool);
		server.http.start();
		return server;
	}

	/** The seed file: -Dyyq.seed, else stubs/server/seed.json in the working directory or above it. */
	static JsonObject seed() throws IOException {
		String path = System.getProperty("yyq.seed");
		File f = path != null ? new File(path) : null;
		for (File dir = new File("").getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile()) {
			File c = new File(dir, "stubs/server/seed.json");
			f = c.isFile() ? c : null;
		}
		if (f == null || !f.isFile()) {
			throw new IOException("seed.json not found (set -Dyyq.seed)");
		}
		return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9091);
		System.out.println("yyq stub server listening on 127.0.0.1:" + server.port());
	}

	/** What the log shows as "SMS code for <mobile>: <code>". */
	public String lastSmsCode(String mobile) {
		synchronized (store) {
			return store.smsCodes.get(mobile);
		}
	}

	/** Approves or refuses a shop application or an item (kind "shop" or "item"). */
	public void review(String kind, String id, boolean approve, String cause) {
		synchronized (store) {
			store.review(kind, id, approve, cause);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
			if (path.equals("/upload")) {
				send(ex, 200, "application/json", GSON.toJson(upload(ex, body)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				byte[] img;
				synchronized (store) {
					img = store.image(path.substring(5));
				}
				if (img == null) {
					send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
				}
			} else if (path.equals("/updaterel.php")) {
				JsonObject o = store.seed.getAsJsonObject("update").deepCopy();
				o.addProperty("url", "http://127.0.0.1:" + port() + "/yyq.apk");
				send(ex, 200, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/yyq.apk")) {
				send(ex, 200, "application/vnd.android.package-archive", "yyq stand-in package\n".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/admin/review")) {
				if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) {
					send(ex, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
					return;
				}
				JsonObject o;
				try {
					review(query.get("kind"), query.get("id"), "true".equals(query.get("approve")), query.get("cause"));
					o = reply(1, "reviewed");
				} catch (IllegalArgumentException e) {
					o = reply(0, e.getMessage());
				}
				send(ex, 200, "application/json", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
			} else if (routes.containsKey(path)) {
				Req r = new Req();
				r.query.putAll(query);
				r.port = port();
				String text = new String(body, StandardCharsets.UTF_8).trim();
				if (text.startsWith("{")) {
					r.json = JsonParser.parseString(text).getAsJsonObject();
				}
				JsonObject o;
				synchronized (store) {
					r.user = store.tokens.get(ex.getRequestHeaders().getFirst("token"));
					try {
						o = routes.get(path).handle(r);
					} catch (Fail f) {
						o = reply(f.sc, f.getMessage());
					}
				}
				send(ex, 200, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "application/json", GSON.toJson(reply(404, "no such endpoint")).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			if (ex.getResponseCode() != -1) {
				ex.close();
				return; // the reply was under way: the client went away
			}
			e.printStackTrace();
			send(ex, 500, "application/json", GSON.toJson(reply(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Multipart part "img" (tools/ImageUploader) or the raw file bytes as the body. */
	private JsonObject upload(HttpExchange ex, byte[] body) {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] img = body;
		if (type != null && type.contains("multipart/form-data") && type.contains("boundary=")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
			int part = indexOf(body, "name=\"img\"".getBytes(StandardCharsets.UTF_8), 0);
			int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), Math.max(part, 0));
			int end = start < 0 ? -1 : indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.UTF_8), start + 4);
			img = start < 0 || end < 0 ? new byte[0] : java.util.Arrays.copyOfRange(body, start + 4, end);
		}
		// code and errmsg stand both at the top (ImageUploader) and in data (RegistCreateAccountActivity).
		JsonObject o = new JsonObject(), data = new JsonObject();
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		o.add("data", data);
		if (img.length > 0) {
			synchronized (store) {
				String id = "img" + store.newId();
				store.images.put(id, img);
				data.addProperty("imageid", id);
			}
		}
		for (JsonObject at : new JsonObject[] { o, data }) {
			at.addProperty("code", img.length == 0 ? 1 : 0);
			at.addProperty("errmsg", img.length == 0 ? "empty file" : "");
		}
		return o;
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		for (int i = from; i <= a.length - b.length; i++) {
			int j = 0;
			while (j < b.length && a[i + j] == b[j]) {
				j++;
			}
			if (j == b.length) {
				return i;
			}
		}
		return -1;
	}

	private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
		Map<String, String> m = new HashMap<String, String>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				String k = eq < 0 ? kv : kv.substring(0, eq);
				m.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
