/*
 * STAND-IN: the market server, for the start and the tests (not part of the app).
 *
 * A small com.sun.net.httpserver server on 127.0.0.1 (a free port) that plays the store's one
 * REST market server as MarketAPImanager calls it: form POSTs to /parents/RestMobileSecured.php,
 * each naming its methodName and signed with vkey (see signature()), answered from the catalog
 * in market-data.json beside this file (kids with balances and owned apps, parents, categories,
 * apps, lobby sections, coin plans), and plain GETs of /images/<file>, /apks/<file> and
 * /privacy/<file> from stubs/server/data/.
 * State (balances, owned apps, download counts, saved cards) lives in memory, fresh for each
 * start().
 *
 * It is the billing stand-in too: it makes its own RSA key pair and offers the public key as
 * "<exponent hex>$<modulus hex>" (getCardEncryptionPublicKey(), for the app's
 * fenvivia.public.key property). createSubscription declines (success false) until a test's own
 * call setSubscriptionsPaid(true); then it adds the plan's coins to the kid's balance.
 *
 * Files are found under the directory named by the system property market.server.root, by
 * default "stubs/server" relative to the working directory (the project root under Maven).
 */
package com.dorlebex.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MarketServer
{
	public static final String API_KEY = "YOUR_API_KEY";
	public static final String MARKET_PATH = "/parents/RestMobileSecured.php";
	public static final Path ROOT = Paths.get(System.getProperty("market.server.root", "stubs/server"));
	public static final Path DATA_FILE = ROOT.resolve("com/dorlebex/stubs/server/market-data.json");
	public static final String CARD_PREFIX = "bsandroid_0_0_1";

	private final HttpServer http;
	private final KeyPair cardKeys;
	private final Map<String, Map<String, Object>> kids = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> parents = new LinkedHashMap<>();
	private List<Map<String, Object>> categories, apps, plans;
	private Map<String, Object> lobby;
	private String privacyFile;
	private final Map<Integer, int[]> downloads = new HashMap<>(); // ItemID -> {started, ended}
	private final List<String> calls = new ArrayList<>();
	private volatile boolean subscriptionsPaid;
	private volatile boolean reachable = true;
	private int transactionSeq = 90000, shopperSeq = 7100;

	private MarketServer() throws Exception
	{
		reset();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		cardKeys = generator.generateKeyPair();
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "market-server");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(pool);
		http.createContext(MARKET_PATH, this::handleMarket);
		for (String dir : new String[] { "images", "apks", "privacy" })
			http.createContext("/" + dir + "/", ex -> serveFile(ex, dir));
	}

	/** Loads the catalog afresh and starts the server on 127.0.0.1, on a free port. */
	public static MarketServer start()
	{
		MarketServer server;
		try { server = new MarketServer(); }
		catch (Exception e) { throw new IllegalStateException("market server stand-in could not start", e); }
		server.http.start();
		return server;
	}

	/** Reloads the catalog, balances and purchases from the data file, forgets the calls and turns billing back to unpaid. */
	@SuppressWarnings("unchecked")
	public synchronized void reset()
	{
		Map<String, Object> data;
		try { data = (Map<String, Object>) new Json(Files.readString(DATA_FILE, StandardCharsets.UTF_8)).value(); }
		catch (IOException e) { throw new IllegalStateException("market data could not be read", e); }
		kids.clear();
		parents.clear();
		for (Object k : (List<Object>) data.get("kids"))
			kids.put(str((Map<String, Object>) k, "KidID"), (Map<String, Object>) k);
		for (Object p : (List<Object>) data.get("parents"))
			parents.put(str((Map<String, Object>) p, "UserID"), (Map<String, Object>) p);
		categories = (List<Map<String, Object>>) data.get("categories");
		apps = (List<Map<String, Object>>) data.get("apps");
		plans = (List<Map<String, Object>>) data.get("plans");
		lobby = (Map<String, Object>) data.get("lobby");
		privacyFile = str(data, "privacy");
		downloads.clear();
		calls.clear();
		subscriptionsPaid = false;
		reachable = true;
	}

	/** false: every market call fails with HTTP 503, as when the server can't be reached. */
	public void setReachable(boolean reachable) { this.reachable = reachable; }

	/** A kid of the data file: KidID, Name, Balance, Parent, Owned. */
	public synchronized Map<String, Object> kid(String kidId) { return kids.get(kidId); }

	/** A parent of the data file: UserID, Name, Password, UserPermit, Card. */
	public synchronized Map<String, Object> parent(String userId) { return parents.get(userId); }

	/** An app of the data file, as the server answers it: a test may change it, e.g. name an Apk the server lacks. */
	public synchronized Map<String, Object> app(String itemId) { return appBy("ItemID", itemId); }

	public int getPort() { return http.getAddress().getPort(); }

	public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

	/** The endpoint for market.host.url. */
	public String getMarketUrl() { return getBaseUrl() + MARKET_PATH; }

	/** The billing public key for fenvivia.public.key: "<exponent hex>$<modulus hex>". */
	public String getCardEncryptionPublicKey()
	{
		RSAPublicKey key = (RSAPublicKey) cardKeys.getPublic();
		return key.getPublicExponent().toString(16) + "$" + key.getModulus().toString(16);
	}

	/** false (the default): createSubscription declines; true: it succeeds and adds the coins. */
	public void setSubscriptionsPaid(boolean paid) { subscriptionsPaid = paid; }

	/** The kid's balance, or -1 for an unknown kid. */
	public synchronized int getKidBalance(String kidId)
	{
		Map<String, Object> kid = kids.get(kidId);
		return kid == null ? -1 : num(kid, "Balance");
	}

	public synchronized void setKidBalance(String kidId, int balance) { kids.get(kidId).put("Balance", (long) balance); }

	public synchronized boolean ownsApp(String kidId, String packageName) { return owns(kidId, packageName); }

	public synchronized int getDownloadsStarted(int itemId) { return downloads.getOrDefault(itemId, new int[2])[0]; }

	public synchronized int getDownloadsEnded(int itemId) { return downloads.getOrDefault(itemId, new int[2])[1]; }

	/** How many correctly signed market calls of this methodName came so far. */
	public synchronized int countCalls(String methodName) { return Collections.frequency(calls, methodName); }

	/** The saved card of a parent (CardType, CardLastFourDigits, FirstName, LastName, ShopperID), or null. */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> getSavedCard(String parentId)
	{
		Map<String, Object> parent = parents.get(parentId);
		return parent == null || parent.get("Card") == null ? null : new LinkedHashMap<>((Map<String, Object>) parent.get("Card"));
	}

	/** vkey of a market call: SHA-1 (uppercase hex, iso-8859-1 bytes) of timestamp + API_KEY + the values before timestamp. */
	public static String signature(String timestamp, List<String> valuesBeforeTimestamp)
	{
		StringBuilder input = new StringBuilder(timestamp).append(API_KEY);
		for (String value : valuesBeforeTimestamp) input.append(value); // null -> "null"
		MessageDigest sha1;
		try { sha1 = MessageDigest.getInstance("SHA-1"); }
		catch (Exception e) { throw new IllegalStateException(e); }
		StringBuilder hex = new StringBuilder();
		for (byte b : sha1.digest(input.toString().getBytes(StandardCharsets.ISO_8859_1))) hex.append(String.format("%02X", b));
		return hex.toString();
	}

	// ---------------------------------------------------------------- HTTP

	private void handleMarket(HttpExchange ex) throws IOException
	{
		try
		{
			if (!reachable)
			{
				send(ex, 503, "text/plain", new byte[0]);
				return;
			}
			if (!MARKET_PATH.equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod()))
			{
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			List<String[]> pairs = new ArrayList<>();
			for (String part : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&"))
			{
				if (part.isEmpty()) continue;
				int eq = part.indexOf('=');
				pairs.add(eq < 0 ? new String[] { decode(part), null }
						: new String[] { decode(part.substring(0, eq)), decode(part.substring(eq + 1)) });
			}
			Object answer;
			if (!signed(pairs)) answer = List.of(status(false, "bad signature"));
			else
			{
				Map<String, String> form = new HashMap<>();
				for (String[] pair : pairs) form.putIfAbsent(pair[0], pair[1]);
				synchronized (this)
				{
					calls.add(String.valueOf(form.get("methodName")));
					answer = dispatch(form);
				}
			}
			StringBuilder json = new StringBuilder();
			Json.write(json, answer);
			send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

	private static boolean signed(List<String[]> pairs)
	{
		int t = 0;
		while (t < pairs.size() && !"timestamp".equals(pairs.get(t)[0])) t++;
		if (t >= pairs.size() - 1 || pairs.get(t)[1] == null || !"vkey".equals(pairs.get(t + 1)[0])) return false;
		List<String> values = new ArrayList<>();
		for (int i = 0; i < t; i++) values.add(pairs.get(i)[1]);
		return signature(pairs.get(t)[1], values).equals(pairs.get(t + 1)[1]);
	}

	private void serveFile(HttpExchange ex, String dir) throws IOException
	{
		String name = ex.getRequestURI().getPath().substring(dir.length() + 2);
		Path file = ROOT.resolve("data").resolve(dir).resolve(name);
		if (!"GET".equals(ex.getRequestMethod()) || name.isEmpty() || name.contains("/") || name.contains("..")
				|| !Files.isRegularFile(file))
		{
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(file));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length); // sets Content-Length
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	// ---------------------------------------------------------------- market methods

	private Object dispatch(Map<String, String> f)
	{
		String kidId = f.get("KidID");
		switch (String.valueOf(f.get("methodName")))
		{
		case "getLobbyItems":
			return lobby(f, kidId);
		case "getAllCategories":
			List<Object> cats = new ArrayList<>();
			for (Map<String, Object> c : categories) cats.add(category(c));
			return ok(cats);
		case "getCategoryApps":
			if (catBy(f.get("CatID")) == null) return List.of(status(false, "unknown category"), List.of());
			List<Map<String, Object>> inCategory = new ArrayList<>();
			for (Map<String, Object> app : apps)
				if (((List<?>) app.get("Categories")).contains(parseLong(f.get("CatID")))) inCategory.add(app);
			return ok(page(inCategory, f, kidId));
		case "searchForApps":
			String term = f.get("SearchTerm") == null ? "" : f.get("SearchTerm").trim().toLowerCase(Locale.ROOT);
			List<Map<String, Object>> found = new ArrayList<>();
			for (Map<String, Object> app : apps)
				if (!term.isEmpty() && (str(app, "AppName").toLowerCase(Locale.ROOT).contains(term)
						|| str(app, "DeveloperName").toLowerCase(Locale.ROOT).contains(term))) found.add(app);
			return ok(page(found, f, kidId));
		case "getAppDetails":
			Map<String, Object> app = appBy("ItemID", f.get("AppID"));
			return app == null ? List.of(status(false, "unknown app")) : ok(details(app, kidId));
		case "getMyApps":
			List<Object> mine = new ArrayList<>();
			if (kids.containsKey(kidId))
				for (Object pkg : (List<?>) kids.get(kidId).get("Owned"))
					if (appBy("AppPackageID", (String) pkg) != null) mine.add(summary(appBy("AppPackageID", (String) pkg), kidId));
			return ok(mine);
		case "getKidBalance":
			if (!kids.containsKey(kidId)) return List.of(status(false, "unknown kid"));
			return ok(obj("KidID", kidId, "KidBalance", String.valueOf(num(kids.get(kidId), "Balance"))));
		case "appDownloadStarted":
		case "appDownloadEnded":
			Map<String, Object> loaded = appBy("ItemID", f.get("AppID"));
			if (loaded == null) return List.of(status(false, "unknown app"));
			downloads.computeIfAbsent(num(loaded, "ItemID"), k -> new int[2])[f.get("methodName").endsWith("Started") ? 0 : 1]++;
			return List.of(status(true, "success"));
		case "buyApplication":
			return buy(kidId, appBy("ItemID", f.get("AppID")));
		case "getPurchasePlans":
			return plans(parents.get(f.get("UserID")));
		case "createSubscription":
			return subscribe(f);
		default:
			return List.of(status(false, "unknown method"));
		}
	}

	private Object lobby(Map<String, String> f, String kidId)
	{
		Map<String, Object> sections = new LinkedHashMap<>();
		for (String section : new String[] { "top", "lastadded", "mostdownloaded", "bottom" })
		{
			List<Object> list = new ArrayList<>();
			for (Object id : (List<?>) lobby.get(section))
			{
				Map<String, Object> app = appBy("ItemID", String.valueOf(id));
				boolean cameraOk = !"0".equals(f.get("hasCamera")) || !"1".equals(str(app, "NeedCamera"));
				boolean versionOk = parseLong(f.get("androidVersion")) == null
						|| parseLong(f.get("androidVersion")) >= Long.parseLong(str(app, "AppAndroidVerMin"));
				if (cameraOk && versionOk) list.add(summary(app, kidId));
			}
			sections.put(section, list);
		}
		return ok(sections);
	}

	@SuppressWarnings("unchecked")
	private Object buy(String kidId, Map<String, Object> app)
	{
		Map<String, Object> kid = kids.get(kidId);
		if (kid == null || app == null) return List.of(status(false, kid == null ? "unknown kid" : "unknown app"));
		boolean owned = owns(kidId, str(app, "AppPackageID"));
		int price = owned ? 0 : num(app, "Coins"), balance = num(kid, "Balance");
		if (balance < price) return List.of(status(false, "not enough coins"));
		kid.put("Balance", (long) (balance - price));
		if (!owned) ((List<Object>) kid.get("Owned")).add(str(app, "AppPackageID"));
		return ok(obj("CoinPrice", String.valueOf(price), "Date",
				LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
				"DownLoadCount", downloadCounter(app), "KidID", kidId, "KidTransactionID", String.valueOf(++transactionSeq),
				"NewBalance", String.valueOf(balance - price), "Price", String.valueOf(price),
				"PurchasedItemID", str(app, "ItemID"), "PurchasedItemType", "app"));
	}

	private Object plans(Map<String, Object> parent)
	{
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> p : plans)
			list.add(obj("CoinPlanID", str(p, "CoinPlanID"), "CoinsAmount", str(p, "CoinsAmount"), "Price", str(p, "Price"),
					"value", str(p, "value"), "ImageUrl", url("images", str(p, "Image"))));
		Object card = parent == null ? null : parent.get("Card");
		return List.of(status(true, "success"), list, obj("UserPermit", parent == null ? "0" : str(parent, "UserPermit")),
				card == null ? List.of(obj("isshopper", false)) : List.of(obj("isshopper", true), card));
	}

	@SuppressWarnings("unchecked")
	private Object subscribe(Map<String, String> f)
	{
		Map<String, Object> kid = kids.get(f.get("KidID"));
		Map<String, Object> plan = null;
		for (Map<String, Object> p : plans) if (str(p, "CoinPlanID").equals(f.get("PlanID"))) plan = p;
		if (kid == null || plan == null) return List.of(status(false, kid == null ? "unknown kid" : "unknown plan"));
		if (!encrypted(f.get("EncryptedCardNumber")) || !encrypted(f.get("EncryptedSecurityCode")))
			return List.of(status(false, "card details missing or not encrypted"));
		if (!subscriptionsPaid) return List.of(status(false, "The card was declined."));
		int balance = num(kid, "Balance") + Integer.parseInt(str(plan, "CoinsAmount"));
		kid.put("Balance", (long) balance);
		Map<String, Object> parent = parents.get(str(kid, "Parent"));
		String shopperId = f.get("ShopperID");
		if (shopperId == null || shopperId.isEmpty() || shopperId.equals("0"))
			shopperId = parent != null && parent.get("Card") != null ? str((Map<String, Object>) parent.get("Card"), "ShopperID")
					: String.valueOf(++shopperSeq);
		if (parent != null && parent.get("Card") == null && "1".equals(f.get("UserPermit")))
		{
			String number = decrypt(f.get("EncryptedCardNumber"));
			parent.put("Card", obj("CardType", "Credit card", "CardLastFourDigits",
					number != null && number.length() >= 4 ? number.substring(number.length() - 4) : "0000",
					"FirstName", String.valueOf(f.get("FirstName")), "LastName", String.valueOf(f.get("LastName")),
					"ShopperID", shopperId));
		}
		return List.of(status(true, "success"), obj("NewBalance", String.valueOf(balance), "ShopperID", shopperId));
	}

	/** "$bsandroid_0_0_1$<b64 key>$<b64 iv+data>$<b64 mac>". */
	private static boolean encrypted(String value)
	{
		if (value == null) return false;
		String[] parts = value.split("\\$", -1);
		if (parts.length != 5 || !parts[0].isEmpty() || !parts[1].equals(CARD_PREFIX)) return false;
		for (int i = 2; i < 5; i++) if (!parts[i].matches("[A-Za-z0-9+/=\\r\\n]+")) return false;
		return true;
	}

	/** Best effort: the plain text of an encrypted card field, or null. */
	private String decrypt(String value)
	{
		try
		{
			String[] parts = value.split("\\$");
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, cardKeys.getPrivate());
			byte[] keys = Base64.getMimeDecoder().decode(rsa.doFinal(Base64.getMimeDecoder().decode(parts[2])));
			byte[] data = Base64.getMimeDecoder().decode(parts[3]);
			Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
			aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keys, 0, 32, "AES"), new IvParameterSpec(data, 0, 16));
			return new String(aes.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
		}
		catch (Exception e) { return null; }
	}

	// ---------------------------------------------------------------- answer pieces

	private Map<String, Object> summary(Map<String, Object> app, String kidId)
	{
		return obj("ItemID", num(app, "ItemID"), "AppPackageID", str(app, "AppPackageID"), "AppName", str(app, "AppName"),
				"Coins", num(app, "Coins"), "AppThumb", url("images", str(app, "Thumb")),
				"DeveloperName", str(app, "DeveloperName"), "AppVersion", str(app, "AppVersion"),
				"AppVersionCode", str(app, "AppVersionCode"), "AppPurchaseStatus", owns(kidId, str(app, "AppPackageID")) ? "1" : "0",
				"AppPromoImage", url("images", str(app, "Promo")));
	}

	private Map<String, Object> details(Map<String, Object> app, String kidId)
	{
		Map<String, Object> d = summary(app, kidId);
		int itemId = num(app, "ItemID");
		List<Object> cats = new ArrayList<>(), images = new ArrayList<>(), langs = new ArrayList<>();
		for (Object catId : (List<?>) app.get("Categories")) cats.add(category(catBy(String.valueOf(catId))));
		List<?> shots = (List<?>) app.get("Screenshots");
		for (int i = 0; i < shots.size(); i++)
			images.add(obj("AppItemID", String.valueOf(itemId), "BigImageUrl", url("images", (String) shots.get(i)),
					"ImageUrl", url("images", (String) shots.get(i)), "ItemID", String.valueOf(itemId * 10 + i + 1), "SortRank", String.valueOf(i + 1)));
		StringBuilder shortNames = new StringBuilder();
		for (Object l : (List<?>) app.get("Languages"))
		{
			Map<?, ?> lang = (Map<?, ?>) l;
			langs.add(obj("ShortName", lang.get("ShortName"), "DisplayName", lang.get("DisplayName")));
			shortNames.append(shortNames.length() == 0 ? "" : ",").append(lang.get("ShortName"));
		}
		long apkSize = ROOT.resolve("data/apks").resolve(str(app, "Apk")).toFile().length(); // 0 when missing
		for (String key : new String[] { "AppAge", "AppAndroidVerMax", "AppAndroidVerMin", "AppDescription", "AppGender",
				"AppSortRank", "AppTags", "NeedCamera" })
			d.put(key, str(app, key));
		d.put("AppCreateDate", num(app, "AppCreateDate"));
		d.put("AppFileSize", String.valueOf(Math.round(apkSize / 1048576f)));
		d.put("AppImage", url("images", str(app, "Thumb")));
		d.put("AppLanguage", shortNames.toString());
		d.put("AppPrice", str(app, "Coins"));
		d.put("AppPrivacyPolicy", url("privacy", privacyFile));
		d.put("AppStatus", "1");
		d.put("AppUrl", url("apks", str(app, "Apk")));
		d.put("DownloadCounter", downloadCounter(app));
		d.put("DeveloperID", num(app, "DeveloperID"));
		d.put("ItemCategories", cats);
		d.put("ItemImages", images);
		d.put("ItemLanguages", langs);
		return d;
	}

	private Map<String, Object> category(Map<String, Object> c)
	{
		return obj("ItemID", str(c, "ItemID"), "CatName", str(c, "CatName"), "CatDescription", str(c, "CatDescription"),
				"CatIcon", url("images", str(c, "CatIcon")));
	}

	private List<Object> page(List<Map<String, Object>> list, Map<String, String> f, String kidId)
	{
		Long start = parseLong(f.get("Start")), max = parseLong(f.get("MaxApps"));
		List<Object> out = new ArrayList<>();
		for (long i = start == null ? 0 : Math.max(0, start); i < list.size() && out.size() < (max == null || max <= 0 ? 24 : max); i++)
			out.add(summary(list.get((int) i), kidId));
		return out;
	}

	private String downloadCounter(Map<String, Object> app)
	{
		return String.valueOf(num(app, "DownloadCounter") + downloads.getOrDefault(num(app, "ItemID"), new int[2])[0]);
	}

	private String url(String dir, String file) { return getBaseUrl() + "/" + dir + "/" + file; }

	private boolean owns(String kidId, String packageName)
	{
		return kids.containsKey(kidId) && ((List<?>) kids.get(kidId).get("Owned")).contains(packageName);
	}

	private Map<String, Object> appBy(String key, String value)
	{
		for (Map<String, Object> app : apps) if (str(app, key).equals(value)) return app;
		return null;
	}

	private Map<String, Object> catBy(String id)
	{
		for (Map<String, Object> c : categories) if (str(c, "ItemID").equals(id)) return c;
		return null;
	}

	private static List<Object> ok(Object data) { return List.of(status(true, "success"), data); }

	private static Map<String, Object> status(boolean success, String message) { return obj("success", success, "errorMessage", message); }

	private static Map<String, Object> obj(Object... keysAndValues)
	{
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static String str(Map<String, Object> map, String key) { return map.get(key) == null ? null : String.valueOf(map.get(key)); }

	private static int num(Map<String, Object> map, String key) { return ((Number) map.get(key)).intValue(); }

	private static Long parseLong(String s)
	{
		return s == null || !s.trim().matches("-?\\d{1,18}") ? null : Long.valueOf(s.trim());
	}

	// ---------------------------------------------------------------- tiny JSON (maps, lists, strings, longs, doubles, booleans, null)

	private static final class Json
	{
		private final String s;
		private int i;

		Json(String s) { this.s = s; }

		Object value()
		{
			skip();
			char c = s.charAt(i);
			if (c == '{' || c == '[')
			{
				boolean isMap = c == '{';
				Map<String, Object> map = new LinkedHashMap<>();
				List<Object> list = new ArrayList<>();
				i++;
				skip();
				if (s.charAt(i) == (isMap ? '}' : ']')) i++;
				else
					do
					{
						if (isMap)
						{
							String key = (String) value();
							skip();
							if (s.charAt(i++) != ':') throw new IllegalArgumentException("':' expected at " + i);
							map.put(key, value());
						}
						else list.add(value());
						skip();
					}
					while (s.charAt(i++) == ',');
				return isMap ? map : list;
			}
			if (c == '"')
			{
				StringBuilder b = new StringBuilder();
				for (char d = s.charAt(++i); d != '"'; d = s.charAt(++i))
				{
					if (d != '\\') b.append(d);
					else if ((d = s.charAt(++i)) == 'u')
					{
						b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
						i += 4;
					}
					else b.append("\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(d)));
				}
				i++;
				return b.toString();
			}
			for (String word : new String[] { "true", "false", "null" })
				if (s.startsWith(word, i))
				{
					i += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word);
				}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
			String n = s.substring(start, i);
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

		/** Writes JSON, every character outside printable ASCII as \\uXXXX (the app reads with the platform charset). */
		static void write(StringBuilder b, Object v)
		{
			if (v instanceof Map || v instanceof List)
			{
				char open = v instanceof Map ? '{' : '[';
				b.append(open);
				for (Object o : (Iterable<?>) (open == '{' ? ((Map<?, ?>) v).entrySet() : v))
				{
					if (b.charAt(b.length() - 1) != open) b.append(',');
					if (o instanceof Map.Entry) write(b.append(quoted(((Map.Entry<?, ?>) o).getKey())).append(':'), ((Map.Entry<?, ?>) o).getValue());
					else write(b, o);
				}
				b.append(open == '{' ? '}' : ']');
			}
			else if (v == null || v instanceof Number || v instanceof Boolean) b.append(v);
			else b.append(quoted(v));
		}

		private static String quoted(Object v)
		{
			StringBuilder b = new StringBuilder("\"");
			for (char c : v.toString().toCharArray())
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			return b.append('"').toString();
		}
	}
}
