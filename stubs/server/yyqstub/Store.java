// Stands in for the app server's database: users, shops, goods, orders, 待用品, comments,
// member messages and uploaded images, all in memory; ads and their shops, age ranges and interests
// come from seed.json.
package yyqstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Store {
	/** Shop review states as ProfileFragment reads them; APPROVED is this server's own. */
	static final int APPROVED = 1, PENDING = 201, REFUSED = 202, CLOSED = 203;
	/** Item review states as SellerAdapter reads them. */
	static final int ITEM_OK = 0, ITEM_PENDING = 1, ITEM_REFUSED = 2;
	/** Order types, indexes into R.array.order_state. */
	static final int UNPAID = 0, TO_PICK_UP = 1, PICKED_UP = 2, COMMENTED = 3, CONVERTED = 4, DONATION_TAKEN = 5, EXPIRED = 6;
	static final long DAY = 24L * 3600 * 1000;

	static class User {
		String id, name, mobile, imageid;
		int sex;
		transient String pwd, token;
		transient Set<String> follows = new LinkedHashSet<String>();
		transient int integral;
	}

	static class Shop {
		String id, name, address, telephone, logo, description;
		double longitude, latitude, discount = 10;
		int typeid, follownum, good, middle, bad;
		String[] imageids;
		transient String uid, cause;
		transient int state;
	}

	static class Item {
		String id, name, shopid, description, cause;
		String[] imageids;
		double oprice, price = 1;
		long stime;
		int totalnum, residuenum, typeid, status;
		transient int days;
	}

	static class Order {
		String id, commodityid, selltype = "1", name, description, shopid, address, twocode;
		double oprice, price, totalprice, longitude, latitude;
		int num, type, paytype;
		String[] imageids;
		long validitytime;
		transient String uid;
		transient boolean commented;
	}

	/** A 待用品: an order given away, picked up by anyone who shows its twocode. */
	static class Coupon {
		String id, name, shopid, description, uid, twocode, message;
		String[] imageids;
		long ctime, validitytime;
		transient String orderid;
		transient boolean taken;
	}

	static class Comment {
		String id, name, content;
		long ctime;
		int type;
		transient String shopid;
	}

	/** type 0 is a text message the shop published, type 1 an item of the shop put on sale (commodityid...stime). */
	static class Message {
		String id, shopid, title, content, imageid, commodityid, name;
		String[] imageids;
		double oprice, price;
		long ctime, stime;
		int type;
	}

	final JsonObject seed;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, User> tokens = new HashMap<String, User>();
	final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
	final Map<String, Item> items = new LinkedHashMap<String, Item>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final Map<String, Coupon> coupons = new LinkedHashMap<String, Coupon>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<Message> messages = new ArrayList<Message>();
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	final Set<String> verified = new LinkedHashSet<String>();
	private long seq = 1000;

	Store(JsonObject seed) {
		this.seed = seed;
		for (JsonElement e : seed.getAsJsonArray("shops")) {
			Shop s = StubServer.GSON.fromJson(e, Shop.class);
			s.state = APPROVED;
			shops.put(s.id, s);
		}
		for (JsonElement e : seed.getAsJsonArray("ads")) {
			String img = e.getAsJsonObject().get("imageid").getAsString();
			images.put(img, png(img.hashCode()));
		}
	}

	String newId() {
		return String.valueOf(++seq);
	}

	User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	Shop shopOf(User u) {
		for (Shop s : shops.values()) {
			if (u.id.equals(s.uid)) {
				return s;
			}
		}
		return null;
	}

	/** The user's approved shop, or a failure reply. */
	Shop myOpenShop(User u) {
		Shop s = shopOf(u);
		if (s == null || s.state != APPROVED) {
			throw StubServer.fail("您还没有开通店铺");
		}
		return s;
	}

	/** Orders past their pickup time become expired. */
	Order fresh(Order o) {
		if (o.type == TO_PICK_UP && o.validitytime < System.currentTimeMillis()) {
			o.type = EXPIRED;
		}
		return o;
	}

	void review(String kind, String id, boolean approve, String cause) {
		if ("shop".equals(kind) && shops.containsKey(id)) {
			Shop s = shops.get(id);
			// Refusing an open shop closes it (203); refusing an application sends it back (202).
			s.state = approve ? APPROVED : s.state == APPROVED ? CLOSED : REFUSED;
			s.cause = approve ? null : cause;
		} else if ("item".equals(kind) && items.containsKey(id)) {
			Item it = items.get(id);
			if (approve && it.status != ITEM_OK) {
				Message m = new Message();
				m.id = newId();
				m.type = 1;
				m.shopid = it.shopid;
				m.commodityid = it.id;
				m.title = m.name = it.name;
				m.content = it.description;
				m.imageid = it.imageids[0];
				m.oprice = it.oprice;
				m.price = it.price;
				m.stime = it.stime;
				m.ctime = System.currentTimeMillis();
				messages.add(0, m);
			}
			it.status = approve ? ITEM_OK : ITEM_REFUSED;
			it.cause = approve ? "审核通过" : cause == null ? "未通过审核" : cause;
		} else {
			throw new IllegalArgumentException("no " + kind + " with id " + id);
		}
		System.out.println("Reviewed " + kind + " " + id + ": " + (approve ? "approved" : "refused"));
	}

	// ---- distance and paging ----

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Distance from the caller's latitude/longitude, or NaN when none was sent. */
	static double km(StubServer.Req r, double lat, double lng) {
		double rl = r.d("latitude"), rg = r.d("longitude");
		return Double.isNaN(rl) || Double.isNaN(rg) ? Double.NaN : km(rl, rg, lat, lng);
	}

	static String distance(StubServer.Req r, double lat, double lng) {
		double d = km(r, lat, lng);
		return Double.isNaN(d) ? "" : String.format(Locale.US, "%.2f", d);
	}

	/** The rows after the one whose id is startid (from the top when absent), at most count. */
	static <T> List<T> page(List<T> sorted, Function<T, String> id, StubServer.Req r) {
		String startid = r.s("startid");
		int from = 0;
		if (startid != null) {
			from = sorted.size();
			for (int i = 0; i < sorted.size(); i++) {
				if (startid.equals(id.apply(sorted.get(i)))) {
					from = i + 1;
				}
			}
		}
		return new ArrayList<T>(sorted.subList(from, Math.min(sorted.size(), from + r.i("count", 20))));
	}

	// ---- wire forms ----

	JsonObject shopJson(Shop s, StubServer.Req r) {
		JsonObject o = StubServer.GSON.toJsonTree(s).getAsJsonObject();
		o.addProperty("distance", distance(r, s.latitude, s.longitude));
		o.addProperty("follow", r.user != null && r.user.follows.contains(s.id) ? 1 : 0);
		return o;
	}

	JsonObject itemJson(Item it, StubServer.Req r) {
		JsonObject o = StubServer.GSON.toJsonTree(it).getAsJsonObject();
		Shop s = shops.get(it.shopid);
		o.addProperty("shopname", s.name);
		o.addProperty("shopaddress", s.address);
		o.addProperty("longitude", s.longitude);
		o.addProperty("latitude", s.latitude);
		o.addProperty("distance", distance(r, s.latitude, s.longitude));
		return o;
	}

	JsonObject orderJson(Order od, StubServer.Req r) {
		JsonObject o = StubServer.GSON.toJsonTree(fresh(od)).getAsJsonObject();
		o.addProperty("shopname", shops.get(od.shopid).name);
		o.addProperty("distance", distance(r, od.latitude, od.longitude));
		o.addProperty("buyname", users.get(od.uid).name);
		return o;
	}

	JsonObject couponJson(Coupon c, StubServer.Req r) {
		JsonObject o = StubServer.GSON.toJsonTree(c).getAsJsonObject();
		Shop s = shops.get(c.shopid);
		o.addProperty("shopname", s.name);
		o.addProperty("distance", distance(r, s.latitude, s.longitude));
		return o;
	}

	JsonObject messageJson(Message m) {
		JsonObject o = StubServer.GSON.toJsonTree(m).getAsJsonObject();
		o.addProperty("shopname", shops.get(m.shopid).name);
		o.addProperty("logo", shops.get(m.shopid).logo);
		return o;
	}

	// ---- images ----

	/** Uploaded bytes (or the seed's placeholder) for "<id>_middle" etc.; null for an unknown id. */
	byte[] image(String name) {
		return images.get(name.replaceAll("_(middle|large|ad2)$", ""));
	}

	/** A 32x32 PNG of one colour. */
	static byte[] png(int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < 32; y++) {
				raw.write(0);
				for (int x = 0; x < 32; x++) {
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream def = new DeflaterOutputStream(z);
			def.write(raw.toByteArray());
			def.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", new byte[] { 0, 0, 0, 32, 0, 0, 0, 32, 8, 2, 0, 0, 0 });
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(new byte[] { (byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length });
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
