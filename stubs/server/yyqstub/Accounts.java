// Stands in for the app server's account calls: SMS codes (the SMS gateway is the log), sign-up,
// log-in, passwords, profile and the age/interest choices.
package yyqstub;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import yyqstub.StubServer.Req;

import static yyqstub.StubServer.done;
import static yyqstub.StubServer.fail;

class Accounts {
	private final Store st;
	private final Random random = new Random();

	Accounts(Store st) {
		this.st = st;
	}

	private JsonObject sendCode(String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		st.smsCodes.put(mobile, code);
		st.verified.remove(mobile);
		System.out.println("SMS code for " + mobile + ": " + code);
		return done("验证码已发送");
	}

	private boolean codeOk(String mobile, String code) {
		return st.verified.contains(mobile) || code != null && code.equals(st.smsCodes.get(mobile));
	}

	private static JsonObject loggedIn(Store.User u, String msg) {
		JsonObject o = StubServer.ok(u);
		o.addProperty("msg", msg);
		o.addProperty("token", u.token);
		return o;
	}

	JsonObject signUpCode(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		if (st.byMobile(mobile) != null) {
			throw fail("该手机号已注册");
		}
		return sendCode(mobile);
	}

	JsonObject resetCode(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		if (st.byMobile(mobile) == null) {
			throw fail("该手机号尚未注册");
		}
		return sendCode(mobile);
	}

	JsonObject checkCode(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		if (!codeOk(mobile, r.s("code"))) {
			throw fail("验证码错误");
		}
		st.verified.add(mobile);
		return done("验证成功");
	}

	/** Accepts the SMS code itself, or any code once the mobile passed /yyq/yh/yzyzm. */
	JsonObject register(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		String pwd = r.need("pwd", "请输入密码");
		if (st.byMobile(mobile) != null) {
			throw fail("该手机号已注册");
		}
		if (!codeOk(mobile, r.s("code"))) {
			throw fail("验证码错误");
		}
		Store.User u = new Store.User();
		u.id = st.newId();
		u.mobile = mobile;
		u.pwd = pwd.toLowerCase();
		u.name = r.s("name") != null ? r.s("name") : mobile;
		u.imageid = r.s("imageid") != null ? r.s("imageid") : "";
		u.token = UUID.randomUUID().toString().replace("-", "");
		st.users.put(u.id, u);
		st.tokens.put(u.token, u);
		st.smsCodes.remove(mobile);
		st.verified.remove(mobile);
		return loggedIn(u, "注册成功");
	}

	JsonObject login(Req r) {
		Store.User u = st.byMobile(r.need("mobile", "请输入手机号"));
		String pwd = r.need("pwd", "请输入密码");
		if (u == null || !u.pwd.equalsIgnoreCase(pwd)) {
			throw fail("手机号或密码错误");
		}
		return loggedIn(u, "登录成功");
	}

	/** Forgotten password: the SMS code from /yyq/yh/hqczmmyzm and the new md5. */
	JsonObject resetPassword(Req r) {
		String mobile = r.need("mobile", "请输入手机号");
		Store.User u = st.byMobile(mobile);
		if (u == null) {
			throw fail("该手机号尚未注册");
		}
		if (!codeOk(mobile, r.s("code"))) {
			throw fail("验证码错误");
		}
		u.pwd = r.need("pwd", "请输入新密码").toLowerCase();
		st.smsCodes.remove(mobile);
		st.verified.remove(mobile);
		return done("重置密码成功");
	}

	/** Logged-in change: oldpwd and pwd, both md5. */
	JsonObject changePassword(Req r) {
		Store.User u = r.user();
		if (!u.pwd.equalsIgnoreCase(r.need("oldpwd", "请输入原密码"))) {
			throw fail("原密码错误");
		}
		u.pwd = r.need("pwd", "请输入新密码").toLowerCase();
		return done("修改密码成功");
	}

	/** name, imageid, sex. */
	JsonObject updateInfo(Req r) {
		Store.User u = r.user();
		if (r.s("name") != null) {
			u.name = r.s("name");
		}
		if (r.s("imageid") != null) {
			u.imageid = r.s("imageid");
		}
		String sex = r.s("sex");
		if (sex != null) {
			try {
				u.sex = Integer.parseInt(sex);
			} catch (NumberFormatException e) {
				throw fail("性别有误");
			}
		}
		return done("修改成功");
	}

	/** {sc, ages:[{id,name}], results:[{id,name} categories, {id,pid,name} interests]}. */
	JsonObject hobbies(Req r) {
		JsonObject o = StubServer.ok(st.seed.get("interests"));
		o.add("ages", st.seed.get("ages"));
		return o;
	}

	/** The user's age range (ageid) and interests (interestids), of which one at least. */
	JsonObject setHobbies(Req r) {
		r.user();
		r.need("ageid", "请选择年龄段");
		if (r.list("interestids").isEmpty()) {
			throw fail("请选择至少一个兴趣点");
		}
		return done("保存成功");
	}
}
