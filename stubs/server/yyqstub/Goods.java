// Stands in for the app server's goods, order, 待用品 and points calls, the ads, the server clock, and
// the merchant's side of billing: pay info, signing, and the payment service's notice of a paid order.
package yyqstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import yyqstub.StubServer.Req;

import static yyqstub.StubServer.done;
import static yyqstub.StubServer.fail;
import static yyqstub.StubServer.ok;

class Goods {
	/** Points given for turning an order into a 待用品. */
	static final int DONATION_POINTS = 10;
	private final Store st;

	Goods(Store st) {
		this.st = st;
	}

	private JsonArray itemRows(List<Store.Item> sorted, Req r) {
		JsonArray a = new JsonArray();
		for (Store.Item it : Store.page(sorted, x -> x.id, r)) {
			a.add(st.itemJson(it, r));
		}
		return a;
	}

	private JsonArray orderRows(List<Store.Order> sorted, Req r) {
		JsonArray a = new JsonArray();
		for (Store.Order o : Store.page(sorted, x -> x.id, r)) {
			a.add(st.orderJson(o, r));
		}
		return a;
	}

	/** Approved items of open shops, newest first; shopid limits them to one shop. */
	private List<Store.Item> onSale(String shopid) {
		List<Store.Item> list = new ArrayList<Store.Item>();
		for (Store.Item it : st.items.values()) {
			if (it.status == Store.ITEM_OK && st.shops.get(it.shopid).state == Store.APPROVED
					&& (shopid == null || shopid.equals(it.shopid))) {
				list.add(0, it);
			}
		}
		return list;
	}

	private static long startTime(String s) {
		try {
			return s.length() == 14 ? new SimpleDateFormat("yyyyMMddHHmmss").parse(s).getTime() : Long.parseLong(s);
		} catch (ParseException | NumberFormatException e) {
			throw fail("开始时间有误");
		}
	}

	/** A one-yuan item, pending review: {name, imageids, price (original), typeid, starttime, num, shopid, details, days}. */
	JsonObject addItem(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		Store.Item it = new Store.Item();
		it.name = r.need("name", "请输入商品名称");
		it.imageids = r.list("imageids").toArray(new String[0]);
		if (it.imageids.length == 0) {
			throw fail("请上传图片");
		}
		it.totalnum = r.i("num", 0);
		if (it.totalnum <= 0) {
			throw fail("请输入数量");
		}
		it.stime = startTime(r.need("starttime", "请选择开始时间"));
		it.id = st.newId();
		it.shopid = s.id;
		it.oprice = Double.isNaN(r.d("price")) ? 0 : r.d("price");
		it.typeid = r.i("typeid", 0);
		it.description = r.s("details");
		it.days = r.i("days", 30);
		it.residuenum = it.totalnum;
		it.status = Store.ITEM_PENDING;
		it.cause = "等待审核";
		st.items.put(it.id, it);
		System.out.println("Review pending: item " + it.id + " (" + it.name + ")");
		JsonObject o = done("提交成功，请等待审核");
		o.addProperty("id", it.id);
		return o;
	}

	/** My shop's items in every review state (status 0 ok, 1 pending, 2 refused, with cause). */
	JsonObject myItems(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		List<Store.Item> list = new ArrayList<Store.Item>();
		for (Store.Item it : st.items.values()) {
			if (it.shopid.equals(s.id)) {
				list.add(0, it);
			}
		}
		return ok(itemRows(list, r));
	}

	JsonObject shopGoods(Req r) {
		return ok(itemRows(onSale(r.need("shopid", "缺少商户")), r));
	}

	/**
	 * Nearby goods within fw km (0 = any distance), sorted by type: 0 nearest, 1 newest,
	 * 2 those still to start, soonest first, then the rest, 3 most sold.
	 */
	JsonObject nearbyGoods(Req r) {
		List<Store.Item> list = new ArrayList<Store.Item>();
		double fw = Double.isNaN(r.d("fw")) ? 0 : r.d("fw");
		for (Store.Item it : onSale(null)) {
			Store.Shop s = st.shops.get(it.shopid);
			if (fw <= 0 || !(Store.km(r, s.latitude, s.longitude) > fw)) {
				list.add(it);
			}
		}
		int type = r.i("type", 0);
		if (type == 2) {
			long now = System.currentTimeMillis();
			Collections.sort(list, Comparator.comparingLong((Store.Item it) -> it.stime > now ? it.stime : Long.MAX_VALUE));
		} else if (type == 3) {
			Collections.sort(list, Comparator.comparingInt((Store.Item it) -> it.residuenum - it.totalnum));
		} else if (type != 1) {
			Collections.sort(list, Comparator.comparingDouble((Store.Item it) -> {
				Store.Shop s = st.shops.get(it.shopid);
				double d = Store.km(r, s.latitude, s.longitude);
				return Double.isNaN(d) ? 0 : d;
			}));
		}
		return ok(itemRows(list, r));
	}

	/** {sc, commodity, shop}. */
	JsonObject itemDetail(Req r) {
		Store.Item it = st.items.get(r.s("id"));
		if (it == null) {
			throw fail("商品不存在");
		}
		JsonObject o = StubServer.reply(1, "成功");
		o.add("commodity", st.itemJson(it, r));
		o.add("shop", st.shopJson(st.shops.get(it.shopid), r));
		return o;
	}

	/** Buy: id and num (default 1). Makes an unpaid order; results is its id. */
	JsonObject buy(Req r) {
		Store.User u = r.user();
		Store.Item it = st.items.get(r.s("id"));
		if (it == null || it.status != Store.ITEM_OK || st.shops.get(it.shopid).state != Store.APPROVED) {
			throw fail("商品不存在");
		}
		long now = System.currentTimeMillis();
		int num = r.i("num", 1);
		if (it.stime > now) {
			throw fail("抢购尚未开始");
		} else if (num < 1 || it.residuenum < num) {
			throw fail("已售完");
		}
		it.residuenum -= num;
		Store.Shop s = st.shops.get(it.shopid);
		Store.Order o = new Store.Order();
		o.id = st.newId();
		o.uid = u.id;
		o.commodityid = it.id;
		o.name = it.name;
		o.description = it.description;
		o.imageids = it.imageids;
		o.oprice = it.oprice;
		o.price = it.price;
		o.num = num;
		o.totalprice = it.price * num;
		o.shopid = s.id;
		o.address = s.address;
		o.longitude = s.longitude;
		o.latitude = s.latitude;
		o.type = Store.UNPAID;
		o.twocode = "YYQ-O" + o.id + "-" + UUID.randomUUID().toString().substring(0, 8);
		o.validitytime = now + it.days * Store.DAY;
		st.orders.put(o.id, o);
		JsonObject reply = ok(o.id);
		reply.addProperty("msg", "抢购成功");
		reply.addProperty("residuenum", it.residuenum);
		return reply;
	}

	JsonObject orders(Req r) {
		Store.User u = r.user();
		List<Store.Order> list = new ArrayList<Store.Order>();
		for (Store.Order o : st.orders.values()) {
			if (o.uid.equals(u.id)) {
				list.add(0, o);
			}
		}
		return ok(orderRows(list, r));
	}

	/** {sc, order, shop} for my order (orderid), or one sold by my shop. */
	JsonObject orderDetail(Req r) {
		Store.User u = r.user();
		Store.Order o = st.orders.get(r.s("orderid"));
		Store.Shop mine = st.shopOf(u);
		if (o == null || !o.uid.equals(u.id) && (mine == null || !mine.id.equals(o.shopid))) {
			throw fail("订单不存在");
		}
		JsonObject reply = StubServer.reply(1, "成功");
		reply.add("order", st.orderJson(o, r));
		reply.add("shop", st.shopJson(st.shops.get(o.shopid), r));
		return reply;
	}

	/** My shop's sales orders, newest first, with the buyer's name (buyname). */
	JsonObject saleOrders(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		List<Store.Order> list = new ArrayList<Store.Order>();
		for (Store.Order o : st.orders.values()) {
			if (o.shopid.equals(s.id)) {
				list.add(0, o);
			}
		}
		return ok(orderRows(list, r));
	}

	/** Turns my to-be-picked-up order into a 待用品 that anyone can pick up; gives points. */
	JsonObject convert(Req r) {
		Store.User u = r.user();
		Store.Order o = st.orders.get(r.need("orderid", "缺少订单"));
		if (o == null || !o.uid.equals(u.id)) {
			throw fail("订单不存在");
		} else if (o.type == Store.UNPAID) {
			throw fail("订单未支付");
		} else if (st.fresh(o).type != Store.TO_PICK_UP) {
			throw fail("该订单不能转为待用品");
		}
		o.type = Store.CONVERTED;
		Store.Coupon c = new Store.Coupon();
		c.id = st.newId();
		c.orderid = o.id;
		c.uid = u.id;
		c.name = o.name;
		c.description = o.description;
		c.imageids = o.imageids;
		c.shopid = o.shopid;
		c.message = u.name + "送出的待用品，凭二维码到店免费领取";
		c.ctime = System.currentTimeMillis();
		c.validitytime = o.validitytime;
		c.twocode = "YYQ-D" + c.id + "-" + UUID.randomUUID().toString().substring(0, 8);
		st.coupons.put(c.id, c);
		u.integral += DONATION_POINTS;
		return done("已转为待用品");
	}

	/** 待用品 not yet picked up nor expired, nearest first. */
	JsonObject coupons(Req r) {
		List<Store.Coupon> list = new ArrayList<Store.Coupon>();
		for (Store.Coupon c : st.coupons.values()) {
			if (!c.taken && c.validitytime > System.currentTimeMillis()) {
				list.add(0, c);
			}
		}
		Collections.sort(list, Comparator.comparingDouble((Store.Coupon c) -> {
			Store.Shop s = st.shops.get(c.shopid);
			double d = Store.km(r, s.latitude, s.longitude);
			return Double.isNaN(d) ? 0 : d;
		}));
		JsonArray a = new JsonArray();
		for (Store.Coupon c : Store.page(list, x -> x.id, r)) {
			a.add(st.couponJson(c, r));
		}
		return ok(a);
	}

	/** {sc, supplies, shop}. */
	JsonObject couponDetail(Req r) {
		Store.Coupon c = st.coupons.get(r.s("id"));
		if (c == null) {
			throw fail("待用品不存在");
		}
		JsonObject o = StubServer.reply(1, "成功");
		o.add("supplies", st.couponJson(c, r));
		o.add("shop", st.shopJson(st.shops.get(c.shopid), r));
		return o;
	}

	/** The seller scans a buyer's twocode: an order is picked up, or a 待用品 is handed out. */
	JsonObject confirmReceipt(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		String code = r.need("twocode", "无效的二维码");
		for (Store.Order o : st.orders.values()) {
			if (code.equals(o.twocode)) {
				if (!o.shopid.equals(s.id)) {
					throw fail("不是本店的订单");
				} else if (o.type == Store.UNPAID) {
					throw fail("订单未支付");
				} else if (st.fresh(o).type != Store.TO_PICK_UP) {
					throw fail(o.type == Store.EXPIRED ? "订单已过期" : "该订单不能取货");
				}
				o.type = o.commented ? Store.COMMENTED : Store.PICKED_UP;
				return done("已确认收货");
			}
		}
		for (Store.Coupon c : st.coupons.values()) {
			if (code.equals(c.twocode)) {
				if (!c.shopid.equals(s.id)) {
					throw fail("不是本店的待用品");
				} else if (c.taken || c.validitytime < System.currentTimeMillis()) {
					throw fail(c.taken ? "待用品已被领取" : "待用品已过期");
				}
				c.taken = true;
				st.orders.get(c.orderid).type = Store.DONATION_TAKEN;
				return done("已确认收货");
			}
		}
		throw fail("无效的二维码");
	}

	JsonObject points(Req r) {
		JsonObject o = StubServer.reply(1, "成功");
		o.addProperty("integral", r.user().integral);
		return o;
	}

	/** Users with points, most first: {name, imageid, integral}. */
	JsonObject ranking(Req r) {
		List<Store.User> list = new ArrayList<Store.User>();
		for (Store.User u : st.users.values()) {
			if (u.integral > 0) {
				list.add(u);
			}
		}
		Collections.sort(list, Comparator.comparingInt((Store.User u) -> -u.integral));
		JsonArray a = new JsonArray();
		for (Store.User u : list.subList(0, Math.min(50, list.size()))) {
			JsonObject o = new JsonObject();
			o.addProperty("name", u.name);
			o.addProperty("imageid", u.imageid);
			o.addProperty("integral", u.integral);
			a.add(o);
		}
		return ok(a);
	}

	JsonObject ads(Req r) {
		return ok(st.seed.get("ads"));
	}

	/** {sc, ad, shop}; an ad that names no shop has none. */
	JsonObject adDetail(Req r) {
		String id = r.s("id");
		for (JsonElement e : st.seed.getAsJsonArray("ads")) {
			JsonObject ad = e.getAsJsonObject();
			if (ad.get("id").getAsString().equals(id)) {
				Store.Shop shop = st.shops.get(ad.get("shopid").getAsString());
				JsonObject o = StubServer.reply(1, "成功");
				o.add("ad", ad);
				if (shop != null) {
					o.add("shop", st.shopJson(shop, r));
				}
				return o;
			}
		}
		throw fail("广告不存在");
	}

	JsonObject systime(Req r) {
		JsonObject o = StubServer.reply(1, "成功");
		o.addProperty("systime", System.currentTimeMillis());
		return o;
	}

	/** Partner id and notify url for the billing order string; the payment service posts its notice there. */
	JsonObject payInfo(Req r) {
		r.user();
		JsonObject pay = new JsonObject();
		pay.addProperty("url", "http://127.0.0.1:" + r.port + "/yyq/pay/notify");
		pay.addProperty("usid", "2088000000000000");
		JsonObject o = StubServer.reply(1, "成功");
		o.add("pay", pay);
		return o;
	}

	/** The payment service's notice that the order out_trade_no is paid: it is ready to pick up. */
	JsonObject payNotify(Req r) {
		Store.Order o = st.orders.get(r.need("out_trade_no", "缺少订单"));
		if (o == null) {
			throw fail("订单不存在");
		} else if (o.type == Store.UNPAID) {
			o.type = Store.TO_PICK_UP;
		}
		return done("success");
	}

	/** Signs the order string: base64 of SHA-256 over a fixed stand-in key and the content. */
	JsonObject paySign(Req r) throws Exception {
		r.user();
		String content = r.need("content", "缺少订单信息");
		byte[] sig = MessageDigest.getInstance("SHA-256").digest(("yyq-stand-in-key:" + content).getBytes(StandardCharsets.UTF_8));
		JsonObject o = StubServer.reply(1, "成功");
		o.addProperty("content", Base64.getEncoder().encodeToString(sig));
		return o;
	}
}
