/*
 * Stands in for the shop's own server (the back end that http/HttpResult talks to), which cannot be had.
 * A small working replacement written from the app's callers: it answers every path HttpResult posts or
 * gets, on 127.0.0.1 only, doing real work on in-memory state seeded from stubs/shopserver/shop-data.json
 * (fresh on every start). The WeChat and Weibo OAuth answers are plain sign-in stand-ins, the Shengpay
 * cashier redirects to a page (or, once told, answers with its page itself), and no payment is ever made
 * here: an order becomes paid only when the payment callback says so.
 */
package shopserver;

import com.fasterxml.jackson.databind.*;
import com.fasterxml.jackson.databind.cfg.JsonNodeFeature;
import com.fasterxml.jackson.databind.node.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.math.*;
import java.net.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Predicate;
import java.util.stream.*;

import static java.nio.charset.StandardCharsets.*;

public class ShopServer {
	static final ObjectMapper M = new ObjectMapper().configure(JsonNodeFeature.STRIP_TRAILING_BIGDECIMAL_ZEROES, false)
			.enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);
	static final String KEY = "YOUR_API_KEY", PHONE = "1\\d{10}", PASSWORD = "\\w{6,20}", PW_MSG = "密码格式为6-20位数字、字符、下划线";
	static final int PAGE = 10, MAX_RECEIVERS = 10;
	static final Set<String> GUEST = Set.of("/app/member/common/home.do", "/app/member/shop_promotion/list.do",
			"/app/member/product_category/list.do", "/app/member/shop_product/list.do", "/app/member/shop_product/search.do");
	static final Set<String> GUEST_ASKS = Set.of("/app/member/index.do", "/app/member/shop_cart/list.do", "/app/member/shop_browse/add.do");
	static final Map<String, String> PAGES = Map.of("/app/member/cash.do", "提现", "/app/web/member/bill/list.do", "采购账单",
			"/app/web/member/order/list.do", "订单记录", "/app/web/member/shop/view.do", "我的店铺",
			"/app/web/member/crowdfunded/list.do", "众筹", "/pay/h5.html", "盛付通收银台");
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

	final HttpServer http;
	final ExecutorService pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "shop-server"); t.setDaemon(true); return t; });
	final String base;
	final ObjectNode db;
	final Map<String, ObjectNode> tokens = new HashMap<>(), auths = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
	final List<byte[]> uploads = new ArrayList<>();
	final Map<String, Api> api = new HashMap<>();
	final long started = System.currentTimeMillis();
	final Random rnd = new Random();
	long seq = 1000;
	volatile boolean cashierPage;

	interface Api { JsonNode run(Req r) throws Exception; }

	record Line(ObjectNode p, int qty, BigDecimal price, ObjectNode cart) {}

	static class Fail extends RuntimeException {
		final JsonNode reply;
		Fail(JsonNode reply) { super(null, null, false, false); this.reply = reply; }
	}

	static class Req {
		Map<String, String> p;
		ObjectNode me;
		String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
		long l(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; } }
		int page() { return (int) Math.max(1, l("pageNumber")); }
		long id() { return L(me, "id"); }
	}

	public static ShopServer start(int port) throws IOException { return new ShopServer(port); }

	public static void main(String[] args) throws IOException {
		ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("shop server on http://127.0.0.1:" + s.getPort());
		Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
	}

	public int getPort() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); pool.shutdownNow(); }

	public synchronized String lastCode(String phone) { return lastCodes.get(phone); }

	/** From now on the Shengpay cashier answers with its page (200) instead of a redirect to it. */
	public void cashierAnswersPage() { cashierPage = true; }

	/** Back to the state of the data file, with no sessions or codes: tests start from it. */
	public synchronized void reset() throws IOException {
		db.removeAll();
		db.setAll((ObjectNode) M.readTree(new File("stubs/shopserver/shop-data.json")));
		prefix(db);
		tokens.clear();
		auths.clear();
		codes.clear();
		lastCodes.clear();
		cashierPage = false;
	}

	ShopServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + getPort();
		db = (ObjectNode) M.readTree(new File("stubs/shopserver/shop-data.json"));
		prefix(db);
		routes();
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Paths stored in the data file ("/img/p1.png") become URLs on this server. */
	void prefix(JsonNode n) {
		for (Iterator<Map.Entry<String, JsonNode>> it = n.fields(); it.hasNext(); ) {
			Map.Entry<String, JsonNode> e = it.next();
			if (e.getValue().asText().startsWith("/")) e.setValue(TextNode.valueOf(base + e.getValue().asText()));
			else prefix(e.getValue());
		}
		if (n.isArray()) n.forEach(this::prefix);
	}

	// ---------------------------------------------------------------- HTTP

	void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			boolean post = "POST".equals(x.getRequestMethod());
			byte[] body = x.getRequestBody().readAllBytes();
			if (path.equals("/pay/cashier.do") && cashierPage) { // Shengpay cashier: its page itself
				send(x, 200, "text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>盛付通收银台</title></head><body><p>应付¥"
						+ form(x.getRequestURI().getRawQuery()).get("OrderAmount") + "</p></body></html>").getBytes(UTF_8));
				return;
			}
			if (path.equals("/pay/cashier.do")) { // Shengpay cashier: a redirect to its page
				x.getResponseHeaders().set("Location", base + "/pay/h5.html");
				send(x, 302, null, new byte[0]);
				return;
			}
			Map<String, String> p = form(x.getRequestURI().getRawQuery());
			if (post && path.endsWith("/api/app/upload_image.do")) json(x, upload(body, x.getRequestHeaders().getFirst("Content-Type")), 200);
			else if (post && api.containsKey(path)) {
				p.putAll(form(new String(body, UTF_8)));
				JsonNode reply;
				synchronized (this) { reply = call(path, p); }
				json(x, reply, 200);
			} else if (!post) get(x, path, p);
			else send(x, 404, "text/plain", "Not Found".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
			json(x, fail(-1, "服务器错误"), 500);
		}
	}

	JsonNode call(String path, Map<String, String> p) throws Exception {
		Req r = new Req();
		r.p = p;
		if (!md5("nonce=" + r.s("nonce") + "&timestamp=" + r.s("timestamp") + "&apiKey=" + KEY).equals(r.s("signature"))) return fail(-1, "签名错误");
		String t = r.s("access_token");
		if (!t.isEmpty() && (r.me = tokens.get(t)) == null) return fail(-1011, "登录已失效，请重新登录");
		// the member centre and the cart tab ask at start, a product page records a visit: a guest is told to log in, not sent to login
		if (r.me == null && GUEST_ASKS.contains(path)) return fail(-1, "请先登录");
		if (r.me == null && path.startsWith("/app/member/") && !GUEST.contains(path)) return fail(-1011, "登录已失效，请重新登录");
		try {
			return api.get(path).run(r);
		} catch (Fail f) {
			return f.reply;
		}
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
		return m;
	}

	static String dec(String s) { try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; } }

	static void json(HttpExchange x, JsonNode n, int code) throws IOException { send(x, code, "application/json;charset=UTF-8", M.writeValueAsBytes(n)); }

	static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		if (type != null) x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0) x.getResponseBody().write(b);
		x.close();
	}

	/** The image upload (multipart, file part "pic"); the file is served back on GET. */
	synchronized JsonNode upload(byte[] body, String ct) {
		String s = new String(body, ISO_8859_1), b = ct == null ? "" : "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		int i = s.indexOf("name=\"pic\"");
		if (b.length() < 3 || i < 0) return obj().put("success", false).put("msg", "没有上传文件");
		int from = s.indexOf("\r\n\r\n", i) + 4, to = s.indexOf("\r\n" + b, from);
		uploads.add(Arrays.copyOfRange(body, from, to < 0 ? body.length : to));
		return obj().put("success", true).put("msg", "上传成功").put("url", base + "/upload/" + uploads.size() + ".jpg");
	}

	void get(HttpExchange x, String path, Map<String, String> q) throws IOException {
		String code = q.getOrDefault("code", ""), uid = q.getOrDefault("uid", ""), html;
		byte[] b = null;
		synchronized (this) {
			if (path.matches("/upload/\\d+\\.jpg")) {
				int n = Integer.parseInt(path.replaceAll("\\D", ""));
				if (n >= 1 && n <= uploads.size()) b = uploads.get(n - 1);
			}
			html = page(path, q);
		}
		// The /sns/oauth2/access_token and /sns/userinfo answers below stand in for WeChat's OAuth
		// endpoints, and /2/users/show.json stands in for Weibo's user lookup. In this stub, the
		// access token and openid are built straight from the code query value ("wxtoken-" plus
		// code, "wx-" plus code), and the user info is fixed apart from the openid or uid echoed
		// back. No app id, secret, code or access token is checked, and only the few fields shown
		// are returned. The real services do reject invalid credentials with an error. WeChat's
		// token reply also carries fields such as expires_in and refresh_token.
		if (path.startsWith("/img/")) send(x, 200, "image/png", PNG);
		else if (b != null) send(x, 200, "image/jpeg", b);
		else if (path.equals("/sns/oauth2/access_token")) // sign-in stand-ins: plain answers
			json(x, obj().put("access_token", "wxtoken-" + code).put("openid", "wx-" + code), 200);
		else if (path.equals("/sns/userinfo"))
			json(x, obj().put("openid", q.getOrDefault("openid", "")).put("nickname", "微信用户").put("sex", 1).put("headimgurl", base + "/img/wx-head.png"), 200);
		else if (path.equals("/2/users/show.json"))
			json(x, obj().put("idstr", uid).put("name", "微博用户" + uid).put("avatar_hd", base + "/img/wb-head.png"), 200);
		else if (html != null) send(x, 200, "text/html;charset=UTF-8", html.getBytes(UTF_8));
		else send(x, 404, "text/plain", "Not Found".getBytes());
	}

	/** Small pages for the WebViews; product and promotion pages carry the functions the app calls into them. */
	String page(String path, Map<String, String> q) {
		String t = PAGES.get(path), body = "", js = "";
		long id = path.matches("/\\w+/\\d+\\.html") ? Long.parseLong(path.replaceAll("\\D", "")) : 0;
		ObjectNode n;
		if (t != null) {
			ObjectNode m = tokens.get(q.getOrDefault("access_token", ""));
			body = m == null ? "请先登录" : S(m, "nickname") + "，欢迎您";
		} else if (path.startsWith("/product/") && (n = product(id)) != null) {
			t = S(n, "name");
			body = "¥" + money(n.get("price")) + " " + S(n, "specificationDesc") + " 库存" + L(n, "stock");
			js = "function addShopCart(){aoup_android.toShopCart('" + id + "','1');}";
		} else if (path.startsWith("/promotion/") && (n = find(a("promotions"), "promotionId", id)) != null) {
			long pid = L(n, "productId");
			t = "团购：" + S(product(pid), "name");
			body = "团购价¥" + money(n.get("price")) + "，" + L(n, "minimumQuantity") + "件成团，已团" + L(n, "hasOrderTotal") + "件";
			js = "function addPromotion(){aoup_android.toPromotion('" + id + "');}function addCart(){aoup_android.toCart('" + pid
					+ "');}function addBuynow(){aoup_android.toBuynow('" + pid + "');}";
		} else if (path.startsWith("/article/") && (n = find(a("articles"), "articleId", id)) != null) {
			t = S(n, "title");
			body = S(n, "content");
		} else if (path.startsWith("/shipping/") && (n = find(a("orders"), "sn", id)) != null) {
			t = "配送信息";
			body = "订单" + S(n, "sn") + (is(n, "shippingStatus", "shipped") ? "已发货，" + S(n, "shippingMethodName") + "配送中" : "等待发货");
		} else if (path.equals("/pay/bank.html") && (n = first(a("payments"), x -> is(x, "paymentSn", q.get("paymentSn")))) != null) {
			t = "盛付通支付";
			body = S(n, "orderDesc") + " 应付¥" + money(n.get("amount")) + " <button onclick=\"aoup_android.toPaySuccess()\">确认支付</button>";
			js = "var token,session;function getToken(a,b){token=a;session=b;}window.onload=function(){aoup_android.toGetToken();};";
		} else if (path.contains("/notice/content/") || path.startsWith("/download/")) {
			t = "阿唔优品";
			body = path.startsWith("/download/") ? "新版本 " + S(db.get("version"), "versionName") : "阿唔优品，专注母婴好物，正品保障。";
		}
		return t == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title><script>" + js
				+ "</script></head><body><h3>" + t + "</h3><p>" + body + "</p></body></html>";
	}

	// ---------------------------------------------------------------- helpers

	static ObjectNode obj() { return M.createObjectNode(); }

	static ObjectNode ok(String msg) { return obj().put("states", 1).put("success", true).put("msg", msg); }

	static ObjectNode ok(String k, JsonNode v) { return ok("查询成功", k, v); }

	static ObjectNode ok(String msg, String k, JsonNode v) { ObjectNode o = ok(msg); o.set(k, v); return o; }

	static ObjectNode fail(int states, String msg) { return obj().put("states", states).put("success", false).put("msg", msg); }

	static void need(boolean c, String msg) { if (!c) throw new Fail(fail(-1, msg)); }

	static long L(JsonNode n, String k) { return n.path(k).asLong(); }

	static String S(JsonNode n, String k) { return n.path(k).asText(); }

	static boolean is(JsonNode n, String k, String v) { return S(n, k).equals(v); }

	static Stream<ObjectNode> st(JsonNode arr) { return StreamSupport.stream(arr.spliterator(), false).map(n -> (ObjectNode) n); }

	static ObjectNode first(JsonNode arr, Predicate<ObjectNode> f) { return st(arr).filter(f).findFirst().orElse(null); }

	static ObjectNode find(JsonNode arr, String f, long id) { return first(arr, n -> L(n, f) == id); }

	static boolean has(JsonNode arr, long id) { return StreamSupport.stream(arr.spliterator(), false).anyMatch(n -> n.asLong() == id); }

	static boolean removeIf(JsonNode arr, Predicate<JsonNode> f) {
		boolean any = false;
		for (Iterator<JsonNode> it = arr.elements(); it.hasNext(); ) if (f.test(it.next())) { it.remove(); any = true; }
		return any;
	}

	static ArrayNode arr(Stream<? extends JsonNode> s) { ArrayNode a = M.createArrayNode(); s.forEach(a::add); return a; }

	static ArrayNode slice(List<? extends JsonNode> all, int page) { return arr(all.stream().skip((page - 1L) * PAGE).limit(PAGE)); }

	/** One page (10 a page, from 1); an empty page answers -104 with a message, which the list screens toast. */
	static JsonNode paged(Req r, String key, List<? extends JsonNode> all, String none) {
		ArrayNode s = slice(all, r.page());
		return s.isEmpty() ? fail(-104, r.page() > 1 ? "没有更多数据了" : none) : ok(key, s);
	}

	static List<Long> ids(String s) { return Arrays.stream(s.split(",")).map(String::trim).filter(x -> x.matches("\\d+")).map(Long::valueOf).toList(); }

	static BigDecimal money(JsonNode n) { return n.decimalValue().setScale(2, RoundingMode.HALF_UP); }

	static String now(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }

	static String now() { return now("yyyy-MM-dd HH:mm:ss"); }

	static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02X", x));
			return b.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}

	static String sign(String u, String pw) { return md5("username=" + u + "&password=" + pw + "&apiKey=" + KEY); }

	ArrayNode a(String k) { return db.withArray(k); }

	long next() { return ++seq; }

	ObjectNode product(long id) { return find(a("products"), "productId", id); }

	ObjectNode prodOf(JsonNode line) { return product(L(line, "productId")); }

	ObjectNode brand(long id) { return find(a("brands"), "brandId", id); }

	ObjectNode area(long id) { return find(a("areas"), "id", id); }

	String areaName(long id) {
		ObjectNode ar = area(id);
		if (ar == null) return "";
		String up = areaName(L(ar, "parentId")), n = S(ar, "name");
		return up.endsWith(n) ? up : up + n;
	}

	ObjectNode byPhone(String phone) { return first(a("members"), m -> is(m, "phone", phone)); }

	ObjectNode prod(ObjectNode p) {
		long id = L(p, "productId");
		return p.deepCopy().put("price", money(p.get("price"))).put("marketPrice", money(p.get("marketPrice"))).put("showPrice", p.path("showPrice").asBoolean(true))
				.put("staticPath", base + "/product/" + id + ".html").put("isCanPurchase", L(p, "stock") > 0).put("isPromotion", promoOf(id) != null);
	}

	long countdown(ObjectNode pr) { return Math.max(0, L(pr, "seconds") - (System.currentTimeMillis() - started) / 1000); }

	ObjectNode promoOf(long productId) { return first(a("promotions"), x -> L(x, "productId") == productId && countdown(x) > 0); }

	String promoPath(ObjectNode pr) { return base + "/promotion/" + L(pr, "promotionId") + ".html"; }

	ObjectNode promo(ObjectNode pr) {
		ObjectNode o = obj().put("promotionId", L(pr, "promotionId")).put("countdownSeconds", countdown(pr)).put("path", promoPath(pr))
				.put("hasOrderTotal", L(pr, "hasOrderTotal")).put("minimumQuantity", L(pr, "minimumQuantity"))
				.put("staticPath", promoPath(pr)).put("promotionStatus", countdown(pr) > 0 ? "uncomplete" : "complete");
		ObjectNode p = product(L(pr, "productId")); // a promotion whose product is gone comes without one
		if (p != null) o.set("appProductList", prod(p).put("price", money(pr.get("price"))));
		return o;
	}

	int cartQty(ObjectNode m) { return m == null ? 0 : st(m.path("cart")).mapToInt(l -> (int) L(l, "quantity")).sum(); }

	List<ObjectNode> orders(ObjectNode m) {
		return st(a("orders")).filter(o -> L(o, "memberId") == L(m, "id")).sorted(Comparator.comparingLong((ObjectNode o) -> -L(o, "createTime"))).toList();
	}

	boolean expired(JsonNode o) {
		return is(o, "paymentStatus", "unpaid") && !is(o, "orderStatus", "cancelled") && System.currentTimeMillis() - L(o, "createTime") > 86400000L;
	}

	ObjectNode orderOut(ObjectNode o) { return o.deepCopy().put("isExpired", "" + expired(o)).put("shippingURL", base + "/shipping/" + S(o, "sn") + ".html"); }

	ObjectNode myOrder(Req r, String sn) {
		ObjectNode o = first(a("orders"), x -> is(x, "sn", sn) && L(x, "memberId") == r.id());
		need(o != null, "订单不存在");
		return o;
	}

	/** The member as login replies and the member centre carry it (the shape of bean/AppMemberIndex). */
	ObjectNode member(ObjectNode m, String token) {
		long id = L(m, "id");
		List<ObjectNode> os = orders(m);
		ObjectNode o = obj().put("accessToken", token).put("memberId", id).put("username", S(m, "phone")).put("qrCode", "AWY" + id)
				.put("qrCodePath", base + "/img/qr" + id + ".png").put("point", L(m, "point")).put("cartQuantity", cartQty(m))
				.put("isShop", m.path("isShop").asBoolean()).put("isPay", m.path("isPay").asBoolean())
				.put("hasArticleReview", st(a("articles")).filter(x -> L(x, "memberId") == id).mapToInt(x -> x.path("reviews").size()).sum())
				.put("waitingPaymentOrderCount", os.stream().filter(x -> is(x, "orderStatus", "unconfirmed") && !expired(x)).count())
				.put("waitingShippingOrderCount", os.stream().filter(x -> is(x, "orderStatus", "confirmed")).count())
				.put("waitingCommentOrderCount", os.stream().filter(x -> is(x, "orderStatus", "completed") && is(x, "evaluateStatus", "unevaluated")).count());
		for (String k : List.of("nickname", "gender", "birth", "headPortrait", "deposit")) o.put(k, S(m, k));
		return o;
	}

	ObjectNode profile(ObjectNode m) {
		ObjectNode o = obj().put("memberId", L(m, "id")).put("username", S(m, "phone")).put("point", L(m, "point"));
		for (String k : List.of("nickname", "headPortrait", "gender", "birth", "realName", "ident")) o.put(k, S(m, k));
		return o;
	}

	JsonNode loggedIn(ObjectNode m, String msg) {
		String t = uuid();
		tokens.put(t, m);
		return ok(msg, "appMember", member(m, t));
	}

	ObjectNode newMember(String phone, String password, String nickname, String head) {
		ObjectNode m = obj().put("id", next()).put("phone", phone).put("password", password)
				.put("nickname", nickname.isEmpty() ? "优品会员" + phone.substring(7) : nickname).put("gender", "2").put("birth", "")
				.put("headPortrait", head.isEmpty() ? base + "/img/head.png" : head).put("realName", "").put("ident", "").put("point", 0)
				.put("deposit", "0.00").put("isPay", false).put("isShop", false);
		a("members").add(m);
		return m;
	}

	void checkCode(String phone, String type, String code) {
		need(!code.isEmpty() && code.equals(codes.get(phone + "|" + type)), "验证码错误");
		codes.remove(phone + "|" + type);
	}

	JsonNode register(Req r, boolean shop) {
		String ph = r.s("username"), pw = r.s("password");
		need(sign(ph, pw).equals(r.s("sign")), "签名错误");
		need(ph.matches(PHONE), "请输入正确的手机号");
		need(byPhone(ph) == null, "该手机号已注册");
		need(pw.matches(PASSWORD), PW_MSG);
		need(!shop || !r.s("shopName").isEmpty(), "请输入店铺名称");
		checkCode(ph, "regist", r.s("verifCode"));
		ObjectNode m = newMember(ph, pw, "", "").put("inviter", r.s("inviter"));
		if (shop) m.put("isShop", true).put("deposit", "200.00").set("shop", M.valueToTree(r.p));
		return loggedIn(m, "注册成功");
	}

	ObjectNode defReceiver(ObjectNode m) {
		ObjectNode d = m == null ? null : first(m.path("receivers"), x -> x.path("isDefault").asBoolean());
		return d != null || m == null ? d : first(m.path("receivers"), x -> true);
	}

	void fillReceiver(Req r, ObjectNode rc) {
		need(!r.s("consignee").isEmpty(), "请输入收货人");
		need(r.s("phone").matches(PHONE), "手机号格式错误");
		need(area(r.l("areaId")) != null, "请选择地区");
		need(!r.s("address").isEmpty(), "请输入详细地址");
		rc.put("consignee", r.s("consignee")).put("phone", r.s("phone")).put("areaId", r.l("areaId")).put("areaName", areaName(r.l("areaId")))
				.put("address", r.s("address")).put("identityCard", r.s("identityCard")).put("isDefault", r.s("isDefault").equals("true"));
	}

	/** At most one default address, and one exists whenever there is an address. */
	static void fixDefault(ArrayNode rs, ObjectNode rc) {
		if (rc != null && rc.path("isDefault").asBoolean()) st(rs).forEach(x -> { if (x != rc) x.put("isDefault", false); });
		if (rs.size() > 0 && st(rs).noneMatch(x -> x.path("isDefault").asBoolean())) ((ObjectNode) rs.get(0)).put("isDefault", true);
	}

	// ---------------------------------------------------------------- products, cart, orders, payments

	JsonNode category(Req r) {
		ArrayNode cs = a("categories");
		ObjectNode c = find(cs, "productCategoryId", r.l("productCategoryId"));
		long cid = L(c == null ? cs.get(0) : c, "productCategoryId");
		ArrayNode tags = M.createArrayNode();
		st(a("tags")).filter(t -> L(t, "productCategoryId") == cid).forEach(t -> tags.add(t.deepCopy().set("appBrands",
				arr(st(a("products")).filter(p -> L(p, "tagId") == L(t, "tagId")).map(p -> L(p, "brandId")).distinct().map(this::brand)))));
		ObjectNode ac = obj();
		ac.set("productCategoryLists", cs);
		ac.putObject("productCategory").put("productCategoryId", cid).put("name", S(find(cs, "productCategoryId", cid), "name")).set("appTags", tags);
		return ok("appCategory", ac); // no tags: the app tells of no brands (states -2 would mean no categories at all)
	}

	/** Product list and search: category, brand, tag and keyword filters, the sort options, 10 a page. */
	JsonNode products(Req r) {
		long cat = r.l("productCategoryId"), br = r.l("brandId"), tag = r.l("tagId");
		String kw = r.s("keyword");
		ObjectNode so = first(a("sortOptions"), o -> is(o, "value", r.s("orderTypeSymbol")));
		ObjectNode sort = so == null ? (ObjectNode) a("sortOptions").get(0) : so;
		Comparator<ObjectNode> cmp = Comparator.comparing(p -> p.path(S(sort, "field")).decimalValue());
		List<ObjectNode> all = st(a("products")).filter(p -> (cat == 0 || L(p, "productCategoryId") == cat) && (br == 0 || L(p, "brandId") == br)
						&& (tag == 0 || L(p, "tagId") == tag) && (S(p, "name").contains(kw) || S(brand(L(p, "brandId")), "name").contains(kw)))
				.sorted(sort.path("desc").asBoolean() ? cmp.reversed() : cmp).map(this::prod).toList();
		ArrayNode page = slice(all, r.page());
		if (page.isEmpty() && r.page() > 1) return fail(-104, "没有更多商品了");
		ObjectNode sp = obj().put("productListStates", all.isEmpty() ? -104 : 1).put("productListMsg", all.isEmpty() ? "暂无相关商品" : "")
				.put("cartQuantity", cartQty(r.me)).put("orderType", S(sort, "value")).put("brandId", br).put("productCategoryId", cat);
		sp.set("appProductCategoryLists", a("categories"));
		sp.set("appBrands", arr(st(a("products")).filter(p -> cat == 0 || L(p, "productCategoryId") == cat).map(p -> L(p, "brandId")).distinct().sorted().map(this::brand)));
		sp.set("options", a("sortOptions"));
		sp.set("appProductLists", page);
		return ok("appScreeningProduct", sp);
	}

	JsonNode cartAdd(Req r, String key) {
		ObjectNode p = product(r.l("productId"));
		need(p != null, "商品不存在");
		long q = r.l("quantity"), stock = L(p, "stock");
		need(q >= 1, "购买数量不能小于1");
		ArrayNode cart = r.me.withArray("cart");
		ObjectNode l = find(cart, "productId", L(p, "productId"));
		long had = l == null ? 0 : L(l, "quantity");
		if (had + q > stock) return fail(-6, "库存不足，最多可购买" + stock + "件");
		if (l == null) cart.addObject().put("id", next()).put("productId", L(p, "productId")).put("quantity", q);
		else l.put("quantity", had + q);
		return ok("加入购物车成功", key, obj().put("quantity", cartQty(r.me)));
	}

	JsonNode cartEdit(Req r, String idKey, String key) {
		ObjectNode l = find(r.me.path("cart"), "id", r.l(idKey));
		need(l != null, "购物车中没有该商品");
		long q = r.l("quantity"), stock = L(prodOf(l), "stock");
		if (q < 1) return fail(-6, "商品数量不能小于1");
		if (q > stock) return fail(-6, "库存不足，最多可购买" + stock + "件");
		l.put("quantity", q);
		return ok("修改成功", key, obj().put("quantity", cartQty(r.me)));
	}

	/** The cart, one entry per shop (brand) in the order the lines were added. */
	JsonNode cartList(Req r) {
		ArrayNode out = M.createArrayNode();
		st(r.me.path("cart")).collect(Collectors.groupingBy(l -> L(prodOf(l), "brandId"), LinkedHashMap::new, Collectors.toList())).forEach((b, ls) -> {
			ObjectNode s = out.addObject().put("quantity", ls.stream().mapToLong(l -> L(l, "quantity")).sum()), br = brand(b);
			s.set("appBrand", br);
			s.putObject("appReturnPolicy").put("returnPolicyId", b).put("memo", S(br, "returnPolicy"));
			s.set("appCartItemShops", arr(ls.stream().map(l -> {
				ObjectNode p = prodOf(l), i = obj().put("cartItemShopId", L(l, "id")).put("cartItemId", L(l, "id")).put("quantity", L(l, "quantity"));
				i.set("appShopProductList", prod(p).put("shopPrice", money(p.get("price"))).put("shopMarketPrice", money(p.get("marketPrice"))));
				return i;
			})));
		});
		return out.isEmpty() ? fail(-104, "购物车为空") : ok("appShopCartBeans", out); // the cart screens show an empty cart on a failure
	}

	Line line(ObjectNode cart) { ObjectNode p = prodOf(cart); return new Line(p, (int) L(cart, "quantity"), money(p.get("price")), cart); }

	/** The member's cart lines of the given shops (brands), one group per shop, in the order given. */
	List<List<Line>> cartGroups(Req r, List<Long> brands) {
		return brands.stream().map(b -> st(r.me.path("cart")).filter(l -> L(prodOf(l), "brandId") == b).map(this::line).toList())
				.filter(g -> !g.isEmpty()).toList();
	}

	List<List<Line>> cartItems(Req r) {
		List<Long> want = ids(r.s("cartItemIds"));
		List<Line> ls = st(r.me.path("cart")).filter(l -> want.contains(L(l, "id"))).map(this::line).toList();
		return ls.isEmpty() ? List.of() : List.of(ls);
	}

	List<List<Line>> promoLines(Req r) {
		ObjectNode pr = find(a("promotions"), "promotionId", r.l("productId"));
		need(pr != null && countdown(pr) > 0, "团购活动已结束");
		return List.of(List.of(new Line(product(L(pr, "productId")), 1, money(pr.get("price")), null)));
	}

	List<List<Line>> nowLines(Req r) {
		ObjectNode p = product(r.l("productId"));
		need(p != null, "商品不存在");
		return List.of(List.of(new Line(p, 1, money(p.get("price")), null)));
	}

	ObjectNode group(List<Line> ls) {
		ObjectNode g = obj();
		g.set("appBrand", brand(L(ls.get(0).p(), "brandId")));
		g.set("appOrderItems", arr(ls.stream().map(l -> obj().put("id", next()).put("productId", L(l.p(), "productId")).put("name", S(l.p(), "name"))
				.put("thumbnail", S(l.p(), "image")).put("price", l.price()).put("marketPrice", money(l.p().get("marketPrice")))
				.put("specificationDesc", S(l.p(), "specificationDesc")).put("quantity", l.qty()))));
		return g;
	}

	static BigDecimal goods(List<Line> ls) { return ls.stream().map(l -> l.price().multiply(BigDecimal.valueOf(l.qty()))).reduce(BigDecimal.ZERO, BigDecimal::add); }

	static boolean needIdent(List<List<Line>> gs) { return gs.stream().flatMap(List::stream).anyMatch(l -> l.p().path("needIdent").asBoolean()); }

	ObjectNode firstShip() { return (ObjectNode) a("shippingMethods").get(0); }

	/** shop_order build: one order list per shop (AppConfirmOrderBean). */
	JsonNode build(Req r, List<List<Line>> gs) {
		need(!gs.isEmpty(), "请先选择商品");
		ObjectNode b = obj().put("needIdent", needIdent(gs)).put("freight", money(firstShip().get("postage")).multiply(BigDecimal.valueOf(gs.size())));
		b.set("appShippingMethod", firstShip());
		b.set("appReceiver", defReceiver(r.me));
		b.set("appOrderLists", arr(gs.stream().map(this::group)));
		return ok("appConfirmOrderBean", b);
	}

	/** order build (one order, no points spent here): AppConfirmOrder. */
	JsonNode buildOne(Req r, List<List<Line>> gs) {
		need(!gs.isEmpty(), "请先选择商品");
		BigDecimal g = goods(gs.get(0)), post = money(firstShip().get("postage"));
		ObjectNode c = obj().put("point", L(r.me, "point")).put("usePoint", 0).put("pointRate", 100).put("needIdent", needIdent(gs))
				.put("hasDefaultReceiver", defReceiver(r.me) != null);
		c.set("appReceiver", defReceiver(r.me));
		c.putObject("appPostageSetting").put("postage", post);
		c.set("appOrder", group(gs.get(0)).put("price", g).put("postage", post).put("amount", g.add(post)));
		return ok("appConfirmOrder", c);
	}

	static List<String> memos(String s) {
		try {
			List<String> l = new ArrayList<>();
			M.readTree(s).path("memos").forEach(n -> l.add(n.asText()));
			return l;
		} catch (Exception e) { return List.of(s); }
	}

	/** One order per group: goods + postage, unconfirmed/unpaid/unshipped; the stock and the cart follow. */
	List<ObjectNode> makeOrders(Req r, List<List<Line>> gs, List<String> memos) {
		need(!gs.isEmpty(), "请先选择商品");
		ObjectNode rc = find(r.me.path("receivers"), "receiverId", r.l("receiverId"));
		need(rc != null, "请先选择收货地址");
		ObjectNode ship = r.s("shippingMethodId").isEmpty() ? firstShip() : find(a("shippingMethods"), "shippingMethodId", r.l("shippingMethodId"));
		need(ship != null, "请选择配送方式");
		need(!needIdent(gs) || !r.s("identityCard").isEmpty(), "请输入身份证");
		gs.stream().flatMap(List::stream).forEach(l -> need(l.qty() <= L(l.p(), "stock"), S(l.p(), "name") + " 库存不足"));
		List<ObjectNode> out = new ArrayList<>();
		for (List<Line> g : gs) {
			BigDecimal goods = goods(g), post = money(ship.get("postage"));
			ObjectNode o = group(g).put("sn", now("yyyyMMdd") + next()).put("memberId", r.id()).put("createTime", System.currentTimeMillis())
					.put("createDate", now()).put("price", goods).put("postage", post).put("amount", goods.add(post))
					.put("orderStatus", "unconfirmed").put("paymentStatus", "unpaid").put("shippingStatus", "unshipped").put("evaluateStatus", "unevaluated")
					.put("shippingMethodName", S(ship, "name")).put("paymentMethodId", r.s("paymentMethodId")).put("memo", out.size() < memos.size() ? memos.get(out.size()) : "")
					.put("invoiceTitle", r.s("invoiceTitle")).put("identityCard", r.s("identityCard"));
			o.set("appReceiver", rc.deepCopy());
			a("orders").add(o);
			out.add(o);
			for (Line l : g) {
				l.p().put("stock", L(l.p(), "stock") - l.qty()).put("sales", L(l.p(), "sales") + l.qty());
				removeIf(r.me.path("cart"), x -> x == l.cart());
			}
		}
		return out;
	}

	void restock(ObjectNode o) {
		for (JsonNode i : o.get("appOrderItems")) {
			ObjectNode p = product(L(i, "productId"));
			if (p != null) p.put("stock", L(p, "stock") + L(i, "quantity")).put("sales", L(p, "sales") - L(i, "quantity"));
		}
	}

	/** A payment record (waiting until the payment callback reports), answered in the shape the pay screens read. */
	ObjectNode pay(Req r, String key, String type, List<ObjectNode> orders, BigDecimal amount) {
		String sn = "P" + now("yyyyMMdd") + next(), t = now("yyyyMMddHHmmss"), amt = amount.setScale(2).toPlainString(),
				desc = orders.isEmpty() ? "阿唔优品保证金" : "阿唔优品订单-" + S(orders.get(0).get("appOrderItems").get(0), "name");
		ObjectNode p = obj().put("paymentSn", sn).put("memberId", r.id()).put("type", type).put("amount", amount.setScale(2)).put("orderDesc", desc)
				.put("paymentMethodId", r.s("paymentMethodId")).put("status", "wait").put("createDate", now());
		p.set("orderSns", arr(orders.stream().map(o -> o.get("sn"))));
		a("payments").add(p);
		ObjectNode o = obj().put("paymentSn", sn).put("orderDesc", desc).put("amount", amount.setScale(2)).put("prepay_id", "wx" + sn);
		o.putObject("exts").put("returnCode", "SUCCESS").put("sessionToken", uuid()).put("bank_list_url", base + "/pay/bank.html?paymentSn=" + sn);
		ObjectNode g = o.putObject("gatewayPrePay").put("cashier_url", base + "/pay/cashier.do").put("content-type", "application/x-www-form-urlencoded");
		String[] kv = {"data", "UTF-8", "Currency", "CNY", "ExpireTime", t, "Ext1", "", "Ext2", "", "Language", "zh-CN", "MsgSender", "AWUYOUPIN",
				"Name", "B2CPayment", "NotifyUrl", base + "/pay/h5.html", "OrderAmount", amt, "OrderNo", sn, "OrderTime", t, "PageUrl", base + "/pay/h5.html",
				"PayChannel", "wp", "PayType", "PT312", "ProductDesc", desc, "ProductName", desc, "SendTime", t, "SignMsg", md5(sn + amt + KEY),
				"SignType", "MD5", "TraceNo", sn, "Version", "V4.1.1.1.1"};
		for (int i = 0; i < kv.length; i += 2) g.put(kv[i], kv[i + 1]);
		return ok(key, o);
	}

	JsonNode createShop(Req r, List<List<Line>> gs, String memo) {
		List<ObjectNode> os = makeOrders(r, gs, memos(memo));
		return pay(r, "appOrderPayment", "order", os, os.stream().map(o -> o.get("amount").decimalValue()).reduce(BigDecimal.ZERO, BigDecimal::add)).put("msg", "下单成功");
	}

	JsonNode createOne(Req r, List<List<Line>> gs) { return ok("下单成功", "appOrder", orderOut(makeOrders(r, gs, memos(r.s("memo"))).get(0))); }

	ObjectNode article(ObjectNode x) {
		long id = L(x, "articleId");
		return x.deepCopy().put("path", base + "/article/" + id + ".html").put("authorName", S(find(a("members"), "id", L(x, "memberId")), "nickname"))
				.put("reviewTotal", x.path("reviews").size()).put("favoriteTotal", st(a("members")).filter(n -> has(n.path("favoriteArticles"), id)).count());
	}

	List<ObjectNode> articles(Predicate<ObjectNode> f) {
		return st(a("articles")).filter(f).sorted(Comparator.comparing((ObjectNode x) -> S(x, "createDate")).reversed()).map(this::article).toList();
	}

	ObjectNode check(Req r) {
		ObjectNode x = find(a("articles"), "articleId", r.l("articleId"));
		need(x != null, "帖子不存在");
		return obj().put("isFavorite", has(r.me.path("favoriteArticles"), r.l("articleId"))).put("isMe", L(x, "memberId") == r.id())
				.put("path", base + "/article/" + L(x, "articleId") + ".html");
	}

	static ObjectNode option(String text, long value) { return obj().put("text", text).put("value", "" + value); }

	// ---------------------------------------------------------------- the paths

	void on(String path, Api a) { api.put(path, a); }

	void routes() {
		// sign-in, registration, codes, passwords, profile
		on("/app/common/send_code.do", r -> {
			String ph = r.s("phone"), t = r.s("codeTypeSymbol"), c = String.format("%06d", rnd.nextInt(1000000));
			need(ph.matches(PHONE), "请输入正确的手机号");
			need(!t.equals("forgetpassword") || byPhone(ph) != null, "该手机号未注册");
			need(!t.equals("regist") || byPhone(ph) == null, "该手机号已注册");
			codes.put(ph + "|" + t, c);
			lastCodes.put(ph, c);
			System.out.println("[shop server] 验证码 " + ph + " (" + t + "): " + c); // no SMS here
			return ok("验证码已发送");
		});
		on("/app/login/submit.do", r -> {
			String ph = r.s("username"), pw = r.s("password");
			need(sign(ph, pw).equals(r.s("sign")), "签名错误");
			ObjectNode m = byPhone(ph);
			need(m != null && !pw.isEmpty() && is(m, "password", pw), "用户名或密码错误");
			return loggedIn(m.put("cid", r.s("cid")), "登录成功");
		});
		on("/app/login/fast_auth.do", r -> {
			String id = r.s("openid");
			need(!id.isEmpty(), "授权失败");
			auths.put(id, M.valueToTree(r.p));
			ObjectNode m = first(a("members"), x -> is(x, "openid", id));
			return m == null ? fail(-200, "请先绑定手机号") : loggedIn(m, "登录成功");
		});
		on("/app/register/bind_member.do", r -> {
			String id = r.s("openid"), ph = r.s("username");
			need(!id.isEmpty(), "授权信息已失效，请重新授权");
			need(ph.matches(PHONE), "请输入正确的手机号");
			checkCode(ph, "bing", r.s("verifCode"));
			ObjectNode m = byPhone(ph), au = auths.getOrDefault(id, obj());
			if (m == null) m = newMember(ph, "", S(au, "nickname"), S(au, "headimgurl")).put("gender", au.path("sex").asText("2"));
			return loggedIn(m.put("openid", id), "绑定成功");
		});
		on("/app/register/submit.do", r -> register(r, false));
		on("/app/register/shop_submit.do", r -> register(r, true));
		on("/app/common/reset_password.do", r -> {
			String ph = r.s("username"), pw = r.s("password");
			need(sign(ph, pw).equals(r.s("sign")), "签名错误");
			ObjectNode m = byPhone(ph);
			need(m != null, "该手机号未注册");
			need(pw.matches(PASSWORD), PW_MSG);
			checkCode(ph, "forgetpassword", r.s("verifCode"));
			m.put("password", pw);
			return ok("密码重置成功");
		});
		on("/app/member/password/reset.do", r -> {
			String pw = r.s("newPassword");
			need(sign(S(r.me, "phone"), pw).equals(r.s("sign")), "签名错误");
			need(is(r.me, "password", r.s("password")), "原密码错误");
			need(pw.matches(PASSWORD), PW_MSG);
			r.me.put("password", pw);
			return ok("密码修改成功");
		});
		on("/app/member/profile/edit.do", r -> ok("appMemberProfile", profile(r.me)));
		on("/app/member/profile/update.do", r -> {
			for (String k : List.of("headPortrait", "nickname", "gender", "birth", "realName", "ident")) if (r.p.containsKey(k)) r.me.put(k, r.s(k));
			return ok("修改成功", "appMemberProfile", profile(r.me));
		});
		on("/app/member/index.do", r -> ok("appMemberIndex", member(r.me, r.s("access_token"))));

		// common
		on("/app/common/check_version.do", r -> r.l("updateId") < L(db.get("version"), "versionCode")
				? ok("发现新版本" + S(db.get("version"), "versionName"), "appVersion", db.get("version")) : fail(-1, "已是最新版本"));
		on("/app/common/guide_page.do", r -> ok("appImages", a("guideImages")));
		on("/app/common/scan_code.do", r -> {
			ObjectNode p = r.s("content").matches(".*/product/\\d+\\.html") ? product(Long.parseLong(r.s("content").replaceAll(".*/product/(\\d+)\\.html", "$1"))) : null;
			need(p != null, "无法识别的二维码");
			return ok("扫描成功", "appProductList", prod(p));
		});
		on("/app/common/system_message.do", r -> paged(r, "appSystemMessages", st(a("messages")).toList(), "暂无系统消息"));
		on("/app/common/find_area_root.do", r -> ok("options", arr(st(a("areas")).filter(x -> L(x, "parentId") == 0).map(x -> option(S(x, "name"), L(x, "id"))))));
		on("/app/common/find_area.do", r -> { // the parent itself first, then its children
			ObjectNode up = area(r.l("parentId"));
			need(up != null, "地区不存在");
			return ok("options", arr(Stream.concat(Stream.of(up), st(a("areas")).filter(x -> L(x, "parentId") == L(up, "id"))).map(x -> option(S(x, "name"), L(x, "id")))));
		});
		on("/app/common/search_area.do", r -> ok("options", arr(st(a("areas")).filter(x -> !r.s("keyword").isEmpty() && S(x, "name").contains(r.s("keyword")))
				.map(x -> option(areaName(L(x, "id")), L(x, "id"))))));
		on("/app/common/get_shippingMethod.do", r -> ok("appShippingMethods", a("shippingMethods")));
		on("/app/member/common/get_postage.do", r -> {
			ObjectNode s = find(a("shippingMethods"), "shippingMethodId", r.l("shippingMethodId"));
			need(s != null, "请选择配送方式");
			return ok("postageBean", obj().put("postage", money(s.get("postage"))));
		});

		// browsing
		on("/app/member/common/home.do", r -> {
			ObjectNode h = obj(), rc = defReceiver(r.me);
			long aid = !r.s("areaId").isEmpty() ? r.l("areaId") : rc != null ? L(rc, "areaId") : L(db, "defaultAreaId");
			ObjectNode ar = area(aid), loc = ar == null ? obj().put("areaId", "").put("areaName", "").put("states", -1).put("msg", "定位失败，请手动选择所在地区")
					: obj().put("areaId", "" + aid).put("areaName", S(ar, "name")).put("states", 1).put("msg", "定位成功");
			h.set("appAdPositions", a("adPositions"));
			h.set("appProductCategoryLists", a("categories"));
			h.set("appLocation", loc);
			h.set("appPromotions", arr(st(a("promotions")).map(this::promo)));
			return ok("home", h);
		});
		on("/app/member/shop_promotion/list.do", r -> paged(r, "appPromotions", st(a("promotions")).map(this::promo).toList(), "暂无团购活动"));
		on("/app/member/product_category/list.do", this::category);
		on("/app/member/shop_product/list.do", this::products);
		on("/app/member/shop_product/search.do", this::products);
		on("/app/member/shop_browse/add.do", r -> {
			need(product(r.l("id")) != null, "商品不存在");
			ArrayNode b = r.me.withArray("browse");
			ObjectNode old = find(b, "productId", r.l("id"));
			removeIf(b, x -> x == old);
			b.insertObject(0).put("browseItemId", next()).put("productId", r.l("id")).put("quantity", old == null ? 1 : L(old, "quantity") + 1);
			return ok("已记录");
		});
		on("/app/member/shop_browse/list.do", r -> paged(r, "appBrowseItems", st(r.me.path("browse")).map(x -> {
			ObjectNode pr = promoOf(L(x, "productId")), o = x.deepCopy().put("isPromotion", pr != null).put("canPromotion", pr != null)
					.put("promotionPath", pr == null ? "" : promoPath(pr));
			o.set("appProductList", prod(prodOf(x)));
			return o;
		}).toList(), "暂无浏览记录"));
		on("/app/member/shop_browse/clear.do", r -> { r.me.withArray("browse").removeAll(); return ok("浏览记录已清空"); });
		on("/app/member/favorite/add_product.do", r -> {
			need(product(r.l("productId")) != null, "商品不存在");
			need(!has(r.me.path("favoriteProducts"), r.l("productId")), "已收藏该商品");
			r.me.withArray("favoriteProducts").add(r.l("productId"));
			return ok("收藏成功");
		});
		on("/app/member/favorite/delete_product.do", r -> {
			need(removeIf(r.me.withArray("favoriteProducts"), n -> n.asLong() == r.l("productId")), "未收藏该商品");
			return ok("已取消收藏");
		});
		on("/app/member/favorite/check_product.do", r -> has(r.me.path("favoriteProducts"), r.l("productId")) ? ok("已收藏") : fail(-1, "未收藏"));
		on("/app/member/favorite/list_product.do", r -> paged(r, "appProductLists",
				StreamSupport.stream(r.me.path("favoriteProducts").spliterator(), false).map(n -> prod(product(n.asLong()))).toList(), "暂无收藏的商品"));

		// cart: the shop cart and the older cart paths share the member's lines
		on("/app/member/shop_cart/add.do", r -> cartAdd(r, "appCartShop"));
		on("/app/member/cart/add.do", r -> cartAdd(r, "appCart"));
		on("/app/member/shop_cart/edit.do", r -> cartEdit(r, "cartItemShopId", "appCartShop"));
		on("/app/member/cart/edit.do", r -> cartEdit(r, "cartItemId", "appCart"));
		on("/app/member/shop_cart/list.do", this::cartList);
		on("/app/member/shop_cart/delete.do", r -> {
			List<Long> bs = ids(r.s("brandIds"));
			need(removeIf(r.me.withArray("cart"), l -> bs.contains(L(prodOf(l), "brandId"))), "请您选择要删除的商品");
			return ok("删除成功");
		});
		on("/app/member/cart/delete.do", r -> {
			List<Long> ls = ids(r.s("cartItemIds"));
			need(removeIf(r.me.withArray("cart"), l -> ls.contains(L(l, "id"))), "请您选择要删除的商品");
			return ok("删除成功");
		});

		// orders and payments
		on("/app/member/shop_order/build.do", r -> build(r, cartGroups(r, ids(r.s("brandIds")))));
		on("/app/member/shop_order/build_promotion.do", r -> build(r, promoLines(r)));
		on("/app/member/shop_order/create.do", r -> createShop(r, cartGroups(r, ids(r.s("brandIds"))), r.s("jsonMemo")));
		on("/app/member/shop_order/create_promotion.do", r -> {
			JsonNode rep = createShop(r, promoLines(r), r.s("memo"));
			ObjectNode pr = find(a("promotions"), "promotionId", r.l("productId"));
			pr.put("hasOrderTotal", L(pr, "hasOrderTotal") + 1);
			return rep;
		});
		on("/app/member/order/build.do", r -> buildOne(r, cartItems(r)));
		on("/app/member/order/build_promotion.do", r -> buildOne(r, promoLines(r)));
		on("/app/member/order/build_now.do", r -> buildOne(r, nowLines(r)));
		on("/app/member/order/create.do", r -> createOne(r, cartItems(r)));
		on("/app/member/order/create_now.do", r -> createOne(r, nowLines(r)));
		on("/app/member/shop_order/payment.do", r -> {
			ObjectNode o = myOrder(r, r.s("sn"));
			need(is(o, "paymentStatus", "unpaid") && !is(o, "orderStatus", "cancelled"), "该订单不能支付");
			need(!expired(o), "订单已过期");
			return pay(r, "appOrderPayment", "order", List.of(o), o.get("amount").decimalValue());
		});
		on("/app/member/deposit_pay.do", r -> {
			need(!r.me.path("isPay").asBoolean(), "已缴纳过保证金");
			BigDecimal d = new BigDecimal(r.me.path("deposit").asText("0"));
			need(d.signum() > 0, "您当前不能支付保证金");
			return pay(r, "appShopDepositPayment", "deposit", List.of(), d);
		});
		on("/app/member/shop_order/payment_callback.do", r -> { // records what the payment side reports
			ObjectNode p = first(a("payments"), x -> is(x, "paymentSn", r.s("out_trade_no")) && L(x, "memberId") == r.id());
			need(p != null, "支付单不存在");
			if (!r.s("return_code").equals("SUCCESS")) p.put("status", "failed").put("failReason", r.s("fail_reason"));
			else if (!is(p, "status", "success")) {
				p.put("status", "success");
				for (JsonNode sn : p.get("orderSns")) myOrder(r, sn.asText()).put("paymentStatus", "paid").put("orderStatus", "confirmed");
				if (is(p, "type", "deposit")) r.me.put("isPay", true);
				r.me.withArray("bills").addObject().put("billId", next()).put("createDate", now()).put("memo", S(p, "orderDesc") + " " + S(p, "paymentSn"))
						.put("amount", money(p.get("amount")).negate()).put("point", 0);
			}
			return ok("已记录");
		});
		on("/app/member/shop_order/list.do", r -> {
			String os = r.s("orderStatusSymbol"), ps = r.s("paymentStatuSymbol"), ss = r.s("shippingStatuSymbol"), ex = r.s("hasExpired");
			return ok("appOrderLists", slice(orders(r.me).stream().filter(o -> (os.isEmpty() || is(o, "orderStatus", os)) && (ps.isEmpty() || is(o, "paymentStatus", ps))
					&& (ss.isEmpty() || is(o, "shippingStatus", ss)) && (ex.isEmpty() || ex.equals("" + expired(o)))).map(this::orderOut).toList(), r.page()));
		});
		on("/app/member/shop_order/view.do", r -> ok("appOrder", orderOut(myOrder(r, r.s("sn")))));
		on("/app/member/shop_order/receipt.do", r -> {
			ObjectNode o = myOrder(r, r.s("sn"));
			need(is(o, "orderStatus", "confirmed") && is(o, "shippingStatus", "shipped"), "该订单不能确认收货");
			o.put("orderStatus", "completed").put("completeDate", now());
			return ok("确认收货成功");
		});
		on("/app/member/shop_order/cancel.do", r -> {
			ObjectNode o = myOrder(r, r.s("sn"));
			// an unshipped order can be cancelled; a paid one is refunded by the service staff
			need(is(o, "shippingStatus", "unshipped") && !is(o, "orderStatus", "cancelled") && !is(o, "orderStatus", "completed"), "该订单不能取消");
			restock(o.put("orderStatus", "cancelled"));
			return ok("订单已取消");
		});
		on("/app/member/order/apply_return.do", r -> {
			ObjectNode o = myOrder(r, r.s("sn"));
			need(is(o, "paymentStatus", "paid") && !o.has("returnStatus"), "该订单不能申请退货");
			o.put("returnStatus", "applied").put("returnDate", now());
			return ok("退货申请已提交");
		});
		on("/app/member/shop_order/delete.do", r -> {
			ObjectNode o = myOrder(r, r.s("sn"));
			need(is(o, "orderStatus", "cancelled") || is(o, "orderStatus", "completed") || expired(o), "该订单不能删除");
			removeIf(a("orders"), x -> x == o);
			return ok("订单已删除");
		});
		on("/app/member/order/review.do", r -> { // review = {"orderSn", "appReviewOrderItems":[{"reviewId": order item id, "score", "content", "images"}]}
			JsonNode v = M.readTree(r.s("review"));
			ObjectNode o = myOrder(r, S(v, "orderSn"));
			need(is(o, "orderStatus", "completed") && is(o, "evaluateStatus", "unevaluated"), "该订单不能评价");
			need(v.path("appReviewOrderItems").size() > 0, "请填写评价");
			for (ObjectNode i : st(v.path("appReviewOrderItems")).toList()) {
				ObjectNode it = find(o.get("appOrderItems"), "id", L(i, "reviewId"));
				need(it != null, "评价的商品不在订单中");
				a("reviews").add(i.put("id", next()).put("memberId", r.id()).put("orderSn", S(o, "sn")).put("productId", L(it, "productId"))
						.put("productName", S(it, "name")).put("thumbnail", S(it, "thumbnail")).put("createDate", now()));
			}
			o.put("evaluateStatus", "evaluated");
			return ok("评价成功");
		});
		on("/app/member/review/list.do", r -> paged(r, "appReviews", st(a("reviews")).filter(x -> L(x, "memberId") == r.id())
				.sorted(Comparator.comparingLong(x -> -L(x, "id"))).toList(), "暂无评价"));

		// addresses
		on("/app/member/receiver/list.do", r -> {
			ArrayNode rs = r.me.withArray("receivers");
			ObjectNode m = obj().put("max_RECEIVER_COUNT", MAX_RECEIVERS).put("receiverListStates", 1).put("receiverListMsg", "").put("isSave", rs.size() < MAX_RECEIVERS);
			m.set("appReceivers", rs);
			return ok("appReceiverMax", m);
		});
		on("/app/member/receiver/save.do", r -> {
			ArrayNode rs = r.me.withArray("receivers");
			need(rs.size() < MAX_RECEIVERS, "最多只能保存" + MAX_RECEIVERS + "个收货地址");
			ObjectNode rc = obj().put("receiverId", next());
			fillReceiver(r, rc);
			rs.add(rc);
			fixDefault(rs, rc);
			return ok("保存成功", "appReceiver", rc);
		});
		on("/app/member/receiver/update.do", r -> {
			ArrayNode rs = r.me.withArray("receivers");
			ObjectNode rc = find(rs, "receiverId", r.l("receiverId"));
			need(rc != null, "收货地址不存在");
			fillReceiver(r, rc);
			fixDefault(rs, rc);
			return ok("修改成功");
		});
		on("/app/member/receiver/delete.do", r -> {
			ArrayNode rs = r.me.withArray("receivers");
			need(removeIf(rs, x -> L(x, "receiverId") == r.l("receiverId")), "收货地址不存在");
			fixDefault(rs, null);
			return ok("删除成功");
		});

		// bills by month ("yyyy-M" or "yyyy-MM"), consultations
		on("/app/member/bill.do", r -> {
			String[] ym = (r.s("month") + "-0").split("-");
			String pre = ym[0].matches("\\d{4}") && ym[1].matches("\\d{1,2}") ? ym[0] + "-" + String.format("%02d", Integer.parseInt(ym[1])) : now("yyyy-MM");
			List<ObjectNode> ds = st(r.me.path("bills")).filter(b -> S(b, "createDate").startsWith(pre)).toList();
			BigDecimal in = ds.stream().map(b -> money(b.get("amount")).max(BigDecimal.ZERO)).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
			BigDecimal out = ds.stream().map(b -> money(b.get("amount")).min(BigDecimal.ZERO)).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::subtract);
			ObjectNode mb = obj().put("point", L(r.me, "point")).put("month", pre).put("incomeAmount", in.toPlainString()).put("expenditureAmount", out.toPlainString())
					.put("incomePoint", ds.stream().mapToLong(b -> Math.max(0, L(b, "point"))).sum()).put("expenditurePoint", ds.stream().mapToLong(b -> Math.max(0, -L(b, "point"))).sum());
			mb.set("appDayBills", arr(ds.stream()));
			return ok("appMonthBill", mb);
		});
		on("/app/member/consultation/list.do", r -> {
			List<ObjectNode> l = new ArrayList<>(st(r.me.path("consultations")).toList());
			Collections.reverse(l);
			return paged(r, "appConsultations", l, "暂无反馈记录");
		});
		on("/app/member/consultation/save.do", r -> {
			need(!r.s("content").isEmpty(), "请输入您要反馈的内容");
			r.me.withArray("consultations").addObject().put("consultationId", next()).put("content", r.s("content")).put("createDate", now())
					.put("replyContent", "").put("replyDate", "");
			return ok("提交成功，感谢您的反馈");
		});
		on("/app/member/consultation/delete.do", r -> {
			need(removeIf(r.me.withArray("consultations"), x -> L(x, "consultationId") == r.l("consultationId")), "反馈不存在");
			return ok("删除成功");
		});
		on("/app/member/consultation/view.do", r -> {
			ObjectNode c = find(r.me.path("consultations"), "consultationId", r.l("consultationId"));
			need(c != null, "反馈不存在");
			return ok("appConsultation", c);
		});

		// articles (community)
		on("/app/article_category/list.do", r -> paged(r, "appArticleCategories", st(a("articleCategories")).toList(), "暂无分类"));
		on("/app/article/list.do", r -> paged(r, "appArticles", articles(x -> L(x, "articleCategoryId") == r.l("articleCategoryId")), "暂无帖子"));
		on("/app/article/search.do", r -> paged(r, "appArticles", articles(x -> !r.s("keyword").isEmpty()
				&& (S(x, "title") + S(x, "content")).contains(r.s("keyword"))), "没有找到相关帖子"));
		on("/app/member/article/list.do", r -> paged(r, "appArticles", articles(x -> r.l("operate") == 1 // 1: those the member commented on
				? st(x.path("reviews")).anyMatch(v -> L(v, "memberId") == r.id()) : L(x, "memberId") == r.id()), "暂无帖子"));
		on("/app/member/article/save.do", r -> {
			need(!r.s("title").isEmpty() && !r.s("content").isEmpty(), "请填写标题和内容");
			String images = r.s("images");
			ObjectNode x = a("articles").addObject().put("articleId", next()).put("articleCategoryId", r.l("articleCategoryId"))
					.put("memberId", r.id()).put("title", r.s("title")).put("content", r.s("content"))
					.put("image", images.isEmpty() ? "" : images.split(",")[0]).put("createDate", now());
			x.putArray("reviews");
			return ok("发帖成功");
		});
		on("/app/member/article/check.do", r -> ok("appCheckArticle", check(r)));
		on("/app/member/favorite/add_article.do", r -> {
			need(!check(r).get("isFavorite").asBoolean(), "已收藏该帖子");
			r.me.withArray("favoriteArticles").add(r.l("articleId"));
			return ok("收藏成功");
		});
		on("/app/member/favorite/delete_article.do", r -> {
			check(r);
			removeIf(r.me.withArray("favoriteArticles"), n -> n.asLong() == r.l("articleId"));
			return ok("已取消收藏", "appCheckArticle", check(r));
		});
		on("/app/member/favorite/list_article.do", r -> paged(r, "appArticles", articles(x -> has(r.me.path("favoriteArticles"), L(x, "articleId"))), "暂无收藏的帖子"));
		on("/app/member/article/delete.do", r -> {
			need(check(r).get("isMe").asBoolean(), "只能删除自己的帖子");
			removeIf(a("articles"), x -> L(x, "articleId") == r.l("articleId"));
			return ok("删除成功");
		});
		on("/app/member/review/add_article.do", r -> {
			ObjectNode x = find(a("articles"), "articleId", r.l("articleId"));
			need(x != null, "帖子不存在");
			need(!r.s("content").isEmpty(), "请输入评论内容");
			x.withArray("reviews").addObject().put("memberId", r.id()).put("nickname", S(r.me, "nickname")).put("content", r.s("content")).put("createDate", now());
			return ok("评论成功");
		});
	}
}
