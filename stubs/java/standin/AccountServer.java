// Stand-in for the game center's account server (sign-in service and game server): plain HTTP on
// 127.0.0.1 with in-memory accounts, answering the ApiUrls routes as {"ret":..,"msg":..,"data":{..}}.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public final class AccountServer {
	private static final class Account {
		long id, score;
		boolean scored;
		int gender, age, avatarVersion;
		String username, password, email, city, intro;
		byte[] avatar;
		final Set<Long> follows = new LinkedHashSet<>();
	}

	private static final Map<Long, Account> accounts = new LinkedHashMap<>();
	private static final Map<String, Long> tokens = new HashMap<>(), imeis = new HashMap<>();
	private static final Random random = new Random();
	private static long nextId = 10001;
	private static String url;

	/** Starts once on an ephemeral loopback port, sets "gamesdk.serverUrl" and returns it. */
	public static synchronized String start() {
		if (url != null) return url;
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.createContext("/", AccountServer::handle);
			// started from a daemon thread so the dispatcher thread it creates does not hold the JVM
			Thread t = new Thread(server::start);
			t.setDaemon(true);
			t.start();
			t.join();
			url = "http://127.0.0.1:" + server.getAddress().getPort();
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("gamesdk.serverUrl", url);
		return url;
	}

	/** Seeds an account and returns its user id. */
	public static synchronized long addAccount(String username, String password) {
		Account a = new Account();
		a.id = nextId++;
		a.username = username;
		a.password = password;
		accounts.put(a.id, a);
		return a.id;
	}

	/** Issues a new access token for the account, as a login would. */
	public static synchronized String issueToken(long userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, userId);
		return token;
	}

	/** A copy of the account's stored fields (avatar: the bytes, follows: the followed ids), or null. */
	public static synchronized Map<String, Object> account(long userId) {
		Account a = accounts.get(userId);
		if (a == null) return null;
		return obj("userId", a.id, "username", a.username, "password", a.password, "gender", a.gender,
				"city", a.city, "intro", a.intro, "email", a.email, "score", a.scored ? a.score : null,
				"avatar", a.avatar, "follows", new ArrayList<>(a.follows));
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), body;
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		synchronized (AccountServer.class) {
			if (path.startsWith("/avatar/")) {
				Account a = accounts.get(parseLong(path.substring(8)));
				out = a == null || a.avatar == null ? new byte[0] : a.avatar;
				status = out.length == 0 ? 404 : 200;
				type = "image/jpeg";
			} else {
				byte[] in = ex.getRequestBody().readAllBytes();
				String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				Map<String, Object> p = ct.startsWith("multipart/form-data") ? multipart(in, ct) : form(in);
				Map<String, Object> r = route(path, p);
				if (r == null) {
					status = 404;
					body = "";
				} else {
					body = json(r);
					// RequestTask URL-decodes the body of a multipart request's answer
					if (ct.startsWith("multipart/form-data")) body = URLEncoder.encode(body, "UTF-8");
				}
				out = body.getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, Object> route(String path, Map<String, Object> p) {
		Account me = byToken(p);
		switch (path) {
		case "/oauth2/sdk/login": {
			Account a = byName(str(p, "username"));
			if (a == null || !a.password.equals(str(p, "password"))) return fail("账号或密码不正确");
			return ok("登录成功", loginData(a, false));
		}
		case "/oauth2/sdk/regist":
			return ok("注册成功", loginData(create(), true));
		case "/oauth2/sdk/forget": {
			Account a = accounts.get(parseLong(str(p, "userId")));
			if (a == null || a.email == null || !a.email.equalsIgnoreCase(str(p, "email"))) return fail("账号与邮箱不匹配");
			return ok("密码已发送到邮箱 " + a.email, null);
		}
		case "/oauth2/sdk/check/existent":
			if (me == null) return fail("登录已失效,请重新登录");
			return ok("登录成功", obj("tokenInfo", tokenInfo(str(p, "access_token")), "userInfo", userInfo(me, false)));
		case "/oauth2/sdk/check/inexistent": {
			String imei = str(p, "imei");
			Account a = accounts.get(imeis.get(imei));
			boolean created = a == null;
			if (created) imeis.put(imei, (a = create()).id);
			return ok("登录成功", loginData(a, created));
		}
		}
		if (me == null) return path.startsWith("/oauth2/") ? fail("access_token无效") : null;
		switch (path) {
		case "/oauth2/friends/show":
		case "/oauth2/rank/show": {
			boolean friends = path.startsWith("/oauth2/friends");
			List<Account> list = new ArrayList<>();
			for (Account a : accounts.values())
				if (friends ? me.follows.contains(a.id) : a.scored) list.add(a);
			list.sort((x, y) -> Long.compare(y.score, x.score));
			int size = Math.max(1, (int) parseLong(str(p, "pageSize"))), from = Math.max(0, ((int) parseLong(str(p, "page")) - 1) * size);
			List<Object> items = new ArrayList<>();
			for (int i = from; i < Math.min(list.size(), from + size); i++) {
				Account a = list.get(i);
				items.add(obj("userId", a.id, "username", a.username, "gender", a.gender, "score", a.score, "position", i + 1));
			}
			return ok("获取成功", obj(friends ? "friends" : "rank", items));
		}
		case "/oauth2/rank/update":
			if (parseLong(str(p, "uid")) != me.id) return fail("用户不匹配");
			me.score = parseLong(str(p, "score"));
			me.scored = true;
			return ok("上传成功", null);
		case "/oauth2/users/view": {
			Map<String, Object> user = obj("userId", me.id, "username", me.username, "gender", me.gender, "city", me.city,
					"intro", me.intro, "avatar", avatarUrl(me), "email", me.email);
			List<Object> recommend = new ArrayList<>();
			for (Account a : accounts.values())
				if (a != me && !me.follows.contains(a.id))
					recommend.add(obj("id", a.id, "username", a.username, "gender", a.gender, "city", a.city, "intro", a.intro,
							"avatar", avatarUrl(a), "relation", 0));
			user.put("recommend", recommend);
			return ok("获取成功", obj("user", user));
		}
		case "/oauth2/users/edit": {
			String name = str(p, "username");
			if (name != null && byName(name) != null && byName(name) != me) return fail("昵称已存在");
			if (name != null) me.username = name;
			if (p.containsKey("gender")) me.gender = (int) parseLong(str(p, "gender"));
			if (p.containsKey("city")) me.city = str(p, "city");
			if (p.containsKey("intro")) me.intro = str(p, "intro");
			return ok("修改成功", null);
		}
		case "/oauth2/users/avatar":
			if (!(p.get("pic") instanceof byte[])) return fail("没有上传图片");
			me.avatar = (byte[]) p.get("pic");
			me.avatarVersion++;
			return ok("上传成功", obj("user", obj("avatar", avatarUrl(me))));
		case "/oauth2/users/addemail":
			me.email = str(p, "email");
			me.password = str(p, "password");
			return ok("绑定成功", null);
		case "/oauth2/users/editpwd":
			if (!me.password.equals(str(p, "oldPwd"))) return fail("旧密码不正确");
			me.password = str(p, "newPwd");
			return ok("修改成功", null);
		case "/oauth2/friends/add": {
			long friendId = parseLong(str(p, "friendId"));
			if (friendId == me.id || !accounts.containsKey(friendId)) return fail("用户不存在");
			me.follows.add(friendId);
			return ok("关注成功", null);
		}
		default:
			return null;
		}
	}

	private static Account create() {
		StringBuilder pwd = new StringBuilder();
		for (int i = 0; i < 8; i++) pwd.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
		long id = addAccount(null, pwd.toString());
		accounts.get(id).username = "gc" + id;
		return accounts.get(id);
	}

	private static Account byToken(Map<String, Object> p) {
		Long id = tokens.get(str(p, "access_token"));
		return id == null ? null : accounts.get(id);
	}

	private static Account byName(String name) {
		for (Account a : accounts.values())
			if (a.username.equals(name)) return a;
		return null;
	}

	private static Map<String, Object> loginData(Account a, boolean withPassword) {
		return obj("tokenInfo", tokenInfo(issueToken(a.id)), "userInfo", userInfo(a, withPassword));
	}

	private static Map<String, Object> tokenInfo(String token) {
		return obj("access_token", token, "expires_in", 86400, "token_type", "bearer", "scope", "basic", "state", "GAMESDK");
	}

	private static Map<String, Object> userInfo(Account a, boolean withPassword) {
		return obj("userId", a.id, "username", a.username, "gender", a.gender, "age", a.age, "password", withPassword ? a.password : null);
	}

	private static String avatarUrl(Account a) {
		return a.avatar == null ? null : url + "/avatar/" + a.id + "?v=" + a.avatarVersion;
	}

	private static Map<String, Object> ok(String msg, Map<String, Object> data) {
		return obj("ret", 0, "msg", msg, "data", data);
	}

	private static Map<String, Object> fail(String msg) {
		return obj("ret", 1, "msg", msg);
	}

	/** Key/value pairs in order; null values are left out. */
	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static String str(Map<String, Object> p, String key) {
		Object v = p.get(key);
		return v == null ? null : v.toString();
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static Map<String, Object> form(byte[] in) {
		Map<String, Object> p = new HashMap<>();
		for (String pair : new String(in, StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	/** Text parts as strings, file parts as bytes, keyed by part name. */
	private static Map<String, Object> multipart(byte[] in, String ct) {
		Map<String, Object> p = new HashMap<>();
		String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).trim();
		// ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged
		for (String part : new String(in, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
			if (head < 0 || name < 0 || name > head) continue;
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			p.put(key, part.substring(0, head).contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String json(Object o) {
		if (o instanceof Map) {
			StringJoiner j = new StringJoiner(",", "{", "}");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
			return j.toString();
		}
		if (o instanceof Collection) {
			StringJoiner j = new StringJoiner(",", "[", "]");
			for (Object e : (Collection<?>) o) j.add(json(e));
			return j.toString();
		}
		if (o instanceof Number || o instanceof Boolean) return o.toString();
		StringBuilder b = new StringBuilder("\"");
		for (char c : String.valueOf(o).toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
