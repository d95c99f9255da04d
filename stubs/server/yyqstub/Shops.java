// Stands in for the app server's shop calls: applying to open a shop and its review state, my shop,
// a shop by id, editing, follows, nearby and hot shops, member messages and comments.
package yyqstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import yyqstub.StubServer.Req;

import static yyqstub.StubServer.done;
import static yyqstub.StubServer.fail;
import static yyqstub.StubServer.ok;

class Shops {
	private final Store st;

	Shops(Store st) {
		this.st = st;
	}

	private JsonArray shopRows(List<Store.Shop> sorted, Req r) {
		JsonArray a = new JsonArray();
		for (Store.Shop s : Store.page(sorted, x -> x.id, r)) {
			a.add(st.shopJson(s, r));
		}
		return a;
	}

	private List<Store.Shop> openShops() {
		List<Store.Shop> list = new ArrayList<Store.Shop>();
		for (Store.Shop s : st.shops.values()) {
			if (s.state == Store.APPROVED) {
				list.add(s);
			}
		}
		return list;
	}

	/** Fields shared by the application and the edit form; only those sent are changed. */
	private void fill(Store.Shop s, Req r) {
		s.name = r.s("name") != null ? r.s("name") : s.name;
		s.logo = r.s("imageid") != null ? r.s("imageid") : s.logo;
		s.typeid = r.i("typeid", s.typeid);
		s.telephone = r.s("telephone") != null ? r.s("telephone") : s.telephone;
		s.latitude = Double.isNaN(r.d("latitude")) ? s.latitude : r.d("latitude");
		s.longitude = Double.isNaN(r.d("longitude")) ? s.longitude : r.d("longitude");
		s.address = r.s("address") != null ? r.s("address") : s.address;
		s.description = r.s("details") != null ? r.s("details") : s.description;
		s.discount = Double.isNaN(r.d("discount")) ? s.discount : r.d("discount");
		List<String> ids = r.list("imageids");
		s.imageids = ids.isEmpty() ? s.imageids : ids.toArray(new String[0]);
	}

	/** The application (入驻): pending review (201) until /admin/review decides. */
	JsonObject apply(Req r) {
		Store.User u = r.user();
		Store.Shop s = st.shopOf(u);
		if (s != null && s.state == Store.PENDING) {
			throw fail("您的入驻申请正在审核中");
		} else if (s != null && s.state != Store.REFUSED) {
			throw fail("您已开通店铺");
		}
		r.need("name", "请输入商户名称");
		r.need("telephone", "请输入联系方式");
		r.need("address", "请输入地址");
		if (s == null) {
			s = new Store.Shop();
			s.id = st.newId();
			s.uid = u.id;
			st.shops.put(s.id, s);
		}
		fill(s, r);
		s.state = Store.PENDING;
		s.cause = null;
		System.out.println("Review pending: shop " + s.id + " (" + s.name + ")");
		JsonObject o = done("提交申请成功，请等待审核");
		o.addProperty("id", s.id);
		return o;
	}

	/** sc 1 with the shop (or no results when none), or 201 / 202 / 203 with a message. */
	JsonObject myShop(Req r) {
		Store.Shop s = st.shopOf(r.user());
		if (s == null) {
			return ok(null);
		} else if (s.state == Store.PENDING) {
			return StubServer.reply(Store.PENDING, "您的入驻申请正在审核中，请耐心等待");
		} else if (s.state == Store.REFUSED) {
			return StubServer.reply(Store.REFUSED, "您的入驻申请未通过审核" + (s.cause == null ? "" : "：" + s.cause));
		} else if (s.state == Store.CLOSED) {
			return StubServer.reply(Store.CLOSED, "您的店铺已被停用" + (s.cause == null ? "" : "：" + s.cause));
		}
		return ok(st.shopJson(s, r));
	}

	/** A shop by id, with follow 0/1. */
	JsonObject shop(Req r) {
		Store.Shop s = st.shops.get(r.s("id"));
		if (s == null) {
			throw fail("店铺不存在");
		}
		return ok(st.shopJson(s, r));
	}

	JsonObject update(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		fill(s, r);
		return done("修改成功");
	}

	JsonObject follow(Req r) {
		Store.User u = r.user();
		Store.Shop s = st.shops.get(r.need("shopid", "缺少商户"));
		if (s == null) {
			throw fail("店铺不存在");
		}
		if (u.follows.add(s.id)) {
			s.follownum++;
		}
		return done("关注成功");
	}

	JsonObject unfollow(Req r) {
		Store.User u = r.user();
		Store.Shop s = st.shops.get(r.need("shopid", "缺少商户"));
		if (s != null && u.follows.remove(s.id)) {
			s.follownum--;
		}
		return done("已取消关注");
	}

	JsonObject followed(Req r) {
		List<Store.Shop> list = new ArrayList<Store.Shop>();
		for (String id : r.user().follows) {
			list.add(st.shops.get(id));
		}
		Collections.reverse(list);
		return ok(shopRows(list, r));
	}

	/** Open shops nearest first from the latitude/longitude sent. */
	JsonObject nearby(Req r) {
		List<Store.Shop> list = openShops();
		Collections.sort(list, Comparator.comparingDouble((Store.Shop s) -> Store.km(r, s.latitude, s.longitude)));
		return ok(shopRows(list, r));
	}

	/** Open shops by followers, then good comments. */
	JsonObject hot(Req r) {
		List<Store.Shop> list = openShops();
		Collections.sort(list, Comparator.comparingInt((Store.Shop s) -> -s.follownum).thenComparingInt(s -> -s.good));
		return ok(shopRows(list, r));
	}

	/** A member message from my shop: {title, content, imageids, shopid}. */
	JsonObject publish(Req r) {
		Store.Shop s = st.myOpenShop(r.user());
		Store.Message m = new Store.Message();
		m.id = st.newId();
		m.shopid = s.id;
		m.title = r.need("title", "请输入标题");
		m.content = r.need("content", "请输入消息内容");
		m.imageids = r.list("imageids").toArray(new String[0]);
		m.imageid = m.imageids.length > 0 ? m.imageids[0] : null;
		m.ctime = System.currentTimeMillis();
		st.messages.add(0, m);
		return done("发布成功");
	}

	/** One shop's messages, newest first. */
	JsonObject shopMessages(Req r) {
		String shopid = r.need("shopid", "缺少商户");
		List<Store.Message> list = new ArrayList<Store.Message>();
		for (Store.Message m : st.messages) {
			if (m.shopid.equals(shopid)) {
				list.add(m);
			}
		}
		JsonArray a = new JsonArray();
		for (Store.Message m : Store.page(list, x -> x.id, r)) {
			a.add(st.messageJson(m));
		}
		return ok(a);
	}

	/** The latest message of each shop I follow, newest first. */
	JsonObject followedMessages(Req r) {
		Store.User u = r.user();
		List<Store.Message> list = new ArrayList<Store.Message>();
		List<String> seen = new ArrayList<String>();
		for (Store.Message m : st.messages) {
			if (u.follows.contains(m.shopid) && !seen.contains(m.shopid)) {
				seen.add(m.shopid);
				list.add(m);
			}
		}
		JsonArray a = new JsonArray();
		for (Store.Message m : Store.page(list, x -> x.id, r)) {
			a.add(st.messageJson(m));
		}
		return ok(a);
	}

	/** A comment on one of my orders: {shopid, orderid, content, type} (2 good, 1 middle, 0 bad). */
	JsonObject addComment(Req r) {
		Store.User u = r.user();
		Store.Order o = st.orders.get(r.need("orderid", "缺少订单"));
		if (o == null || !o.uid.equals(u.id) || !o.shopid.equals(r.s("shopid"))) {
			throw fail("订单不存在");
		}
		if (o.type == Store.UNPAID) {
			throw fail("订单未支付");
		} else if (o.commented) {
			throw fail("该订单已评价");
		}
		Store.Comment c = new Store.Comment();
		c.id = st.newId();
		c.shopid = o.shopid;
		c.name = u.name;
		c.content = r.need("content", "请输入评价内容");
		c.type = r.i("type", 2);
		c.ctime = System.currentTimeMillis();
		st.comments.add(0, c);
		Store.Shop s = st.shops.get(o.shopid);
		if (c.type >= 2) {
			s.good++;
		} else if (c.type == 1) {
			s.middle++;
		} else {
			s.bad++;
		}
		o.commented = true;
		if (st.fresh(o).type == Store.PICKED_UP) {
			o.type = Store.COMMENTED;
		}
		return done("评价成功");
	}

	/** A shop's comments, newest first: {id, name, content, ctime, type}. */
	JsonObject comments(Req r) {
		String shopid = r.s("shopid");
		List<Store.Comment> list = new ArrayList<Store.Comment>();
		for (Store.Comment c : st.comments) {
			if (c.shopid.equals(shopid)) {
				list.add(c);
			}
		}
		return ok(Store.page(list, x -> x.id, r));
	}
}
