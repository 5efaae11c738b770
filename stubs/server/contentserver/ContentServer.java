// Stand-in for the game site's content API, which can't be had here: serves stubs/server/content.json.
package contentserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game site's content API (article feeds, article details, the start-up
 * wallpaper, comments and pictures), which can't be had here. It serves the made-up data of
 * {@code stubs/server/content.json} over plain HTTP on 127.0.0.1 and answers by path and query
 * whatever the host, so that it can be used as the HTTP proxy of the app's requests.
 */
public class ContentServer {

	/** The data file, relative to the working directory (the project root). */
	public static final String DATA_FILE = "stubs/server/content.json";

	private static final int PAGE_SIZE = 10;
	private static final String JSON_TYPE = "application/json; charset=utf-8";

	private static byte[] png;

	private final ServerSocket serverSocket;
	private final ExecutorService workers;
	private final JSONObject data;
	private final List<JSONObject> articles = new ArrayList<JSONObject>();
	/** Comments by article id, newest first. */
	private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();

	private ContentServer(JSONObject data) throws IOException, JSONException {
		this.data = data;
		JSONArray list = data.getJSONArray("articles");
		for (int i = 0; i < list.length(); i++) {
			articles.add(list.getJSONObject(i));
		}
		JSONObject byAid = data.getJSONObject("comments");
		Iterator<String> keys = byAid.keys();
		while (keys.hasNext()) {
			String aid = keys.next();
			JSONArray items = byAid.getJSONArray(aid);
			List<JSONObject> copy = new ArrayList<JSONObject>();
			for (int i = 0; i < items.length(); i++) {
				copy.add(items.getJSONObject(i));
			}
			copy.sort((a, b) -> b.optString("ext10").compareTo(a.optString("ext10")));
			comments.put(aid, copy);
		}
		serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		workers = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server-worker");
			t.setDaemon(true);
			return t;
		});
	}

	/**
	 * Reads the data file and starts serving on a free port of 127.0.0.1.
	 */
	public static ContentServer start() throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
		ContentServer server;
		try {
			server = new ContentServer(new JSONObject(text));
		} catch (JSONException e) {
			throw new IOException("bad data file " + DATA_FILE + ": " + e.getMessage(), e);
		}
		Thread acceptor = new Thread(server::acceptLoop, "content-server");
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Stops accepting connections and ends the workers. */
	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
			// already closed
		}
		workers.shutdownNow();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				workers.execute(() -> serve(socket));
			} catch (IOException e) {
				// socket closed by stop(), or a failed accept
			}
		}
	}

	/** Reads one request from the connection, answers it and closes the connection. */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(15000);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String requestLine = readLine(in);
			int first = requestLine == null ? -1 : requestLine.indexOf(' ');
			int last = requestLine == null ? -1 : requestLine.lastIndexOf(' ');
			if (first < 0 || last <= first) {
				send(out, 400, "text/plain; charset=utf-8", "bad request".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String target = requestLine.substring(first + 1, last).trim();
			int contentLength = 0;
			String header;
			while ((header = readLine(in)) != null && !header.isEmpty()) {
				int colon = header.indexOf(':');
				if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					contentLength = Integer.parseInt(header.substring(colon + 1).trim());
				}
			}
			for (int i = 0; i < contentLength && in.read() >= 0; i++) {
				// the body is not used: all parameters are in the query
			}
			answer(out, target);
		} catch (IOException | RuntimeException | JSONException e) {
			// the connection is dropped
		}
	}

	/** Routes a request target (absolute-form or origin-form) to its answer. */
	private void answer(OutputStream out, String target) throws IOException, JSONException {
		int scheme = target.indexOf("://");
		if (scheme >= 0) {
			int slash = target.indexOf('/', scheme + 3);
			target = slash < 0 ? "/" : target.substring(slash);
		}
		int hash = target.indexOf('#');
		if (hash >= 0) {
			target = target.substring(0, hash);
		}
		int question = target.indexOf('?');
		String path = question < 0 ? target : target.substring(0, question);
		Map<String, String> query = parseQuery(question < 0 ? "" : target.substring(question + 1));
		String lowerPath = path.toLowerCase(Locale.ROOT);

		String json = null;
		if (path.equals("/app/") || path.equals("/app")) {
			json = app(query);
		} else if (lowerPath.endsWith("/comment2/api/newdata.ashx")) {
			json = commentList(query);
		} else if (lowerPath.endsWith("/comment2/api/commentadd.ashx")) {
			json = addComment(query);
		} else if (lowerPath.endsWith(".png") || lowerPath.endsWith(".jpg")
				|| lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".gif")) {
			// Every path ending in .png, .jpg, .jpeg or .gif gets the same generated one-colour
			// PNG, sent as image/png whatever the extension, whereas the real site returns the
			// picture stored at that address.
			send(out, 200, "image/png", picture());
			return;
		}
		if (json == null) {
			send(out, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		} else {
			send(out, 200, JSON_TYPE, json.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The /app/ address: wallpaper, one article, or a feed. */
	private String app(Map<String, String> query) throws JSONException {
		if ("wallpaper".equals(query.get("class"))) {
			JSONObject wallpaper = data.getJSONObject("wallpaper");
			JSONObject inner = new JSONObject();
			inner.put("img", wallpaper.getString("img"));
			inner.put("url", wallpaper.getString("url"));
			return new JSONObject().put("data", inner).toString();
		}
		if (query.containsKey("aid")) {
			return article(query.get("aid"));
		}
		String feed;
		if ("video".equals(query.get("type"))) {
			feed = "video";
		} else if (query.get("appword") != null && !query.get("appword").isEmpty()) {
			feed = query.get("appword");
		} else {
			feed = "news";
		}
		return feed(feed, intParam(query, "start", 0));
	}

	/** One page of a feed, with the top list and banner for the news feed. */
	private String feed(String feed, int start) throws JSONException {
		boolean news = feed.equals("news");
		List<JSONObject> members = new ArrayList<JSONObject>();
		JSONArray toplist = new JSONArray();
		JSONArray indexpic = new JSONArray();
		for (JSONObject a : articles) {
			boolean in = feed.equals("video") ? a.getString("type").equals("video") : inFeed(a, feed);
			if (!in) {
				continue;
			}
			if (news && a.optBoolean("top")) {
				toplist.put(listItem(a));
			} else {
				members.add(a);
			}
			if (news && a.optBoolean("banner")) {
				indexpic.put(bannerItem(a));
			}
		}
		JSONArray list = new JSONArray();
		for (int i = Math.max(start, 0); i < members.size() && i < start + PAGE_SIZE; i++) {
			list.put(listItem(members.get(i)));
		}
		JSONObject inner = new JSONObject();
		inner.put("toplist", toplist);
		inner.put("list", list);
		inner.put("indexpic", indexpic);
		return new JSONObject().put("data", inner).toString();
	}

	private static boolean inFeed(JSONObject article, String feed) throws JSONException {
		JSONArray feeds = article.getJSONArray("feeds");
		for (int i = 0; i < feeds.length(); i++) {
			if (feeds.getString(i).equals(feed)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject listItem(JSONObject a) throws JSONException {
		JSONObject item = pick(a, "aid", "litpic", "title", "longtitle", "click", "typename", "type");
		item.put("html5", link("html5", a));
		item.put("murl", link("murl", a));
		item.put("url", link("url", a));
		if (a.getString("type").equals("pic")) {
			JSONArray showitem = new JSONArray();
			JSONArray pics = a.getJSONArray("pics");
			for (int i = 0; i < pics.length(); i++) {
				showitem.put(new JSONObject().put("pic", pics.getJSONObject(i).getString("pic")));
			}
			item.put("showitem", showitem);
		}
		return item;
	}

	private JSONObject bannerItem(JSONObject a) throws JSONException {
		JSONObject item = pick(a, "aid", "title", "longtitle", "click", "description", "litpic", "typename",
				"type");
		item.put("html5", link("html5", a));
		item.put("typechild", a.optString("typechild"));
		return item;
	}

	/** A copy of the named values of an article. */
	private static JSONObject pick(JSONObject a, String... names) throws JSONException {
		JSONObject item = new JSONObject();
		for (String name : names) {
			item.put(name, a.get(name));
		}
		return item;
	}

	/** A link of the article made from the data file's template of that name. */
	private String link(String name, JSONObject a) throws JSONException {
		return data.getJSONObject("links").getString(name).replace("{aid}", String.valueOf(a.getInt("aid")));
	}

	/** The detail of one article: its share page, content (videos or pictures) and related videos. */
	private String article(String aid) throws JSONException {
		JSONArray result = new JSONArray();
		JSONObject found = null;
		for (JSONObject a : articles) {
			if (String.valueOf(a.getInt("aid")).equals(aid.trim())) {
				found = a;
			}
		}
		if (found == null) {
			return result.toString();
		}
		JSONArray content = new JSONArray();
		if (found.getString("type").equals("video")) {
			JSONArray videos = found.getJSONArray("videos");
			for (int i = 0; i < videos.length(); i++) {
				JSONObject v = videos.getJSONObject(i);
				content.put(new JSONObject().put("video", v.getString("video"))
						.put("title", v.getString("title")).put("text", v.getString("text")));
			}
		} else if (found.getString("type").equals("pic")) {
			JSONArray pics = found.getJSONArray("pics");
			for (int i = 0; i < pics.length(); i++) {
				JSONObject p = pics.getJSONObject(i);
				JSONObject info = new JSONObject().put("width", p.getString("width")).put("height", p.getString("height"));
				content.put(new JSONObject().put("pic", p.getString("pic")).put("info", info));
			}
		}
		JSONArray relevant = new JSONArray();
		for (JSONObject a : articles) {
			if (a != found && a.getString("type").equals("video")) {
				relevant.put(pick(a, "aid", "litpic", "title", "description", "click", "type"));
			}
		}
		JSONObject detail = new JSONObject();
		detail.put("url", link("url", found));
		detail.put("content", content);
		detail.put("relevant", relevant);
		return result.put(detail).toString();
	}

	/** One page of an article's comments, newest first. */
	private String commentList(Map<String, String> query) throws JSONException {
		String aid = query.getOrDefault("param2", "").trim();
		int page = Math.max(intParam(query, "page", 1), 1);
		int perpage = Math.max(intParam(query, "perpage", PAGE_SIZE), 1);
		JSONArray items = new JSONArray();
		synchronized (comments) {
			List<JSONObject> list = comments.getOrDefault(aid, new ArrayList<JSONObject>());
			for (int i = (page - 1) * perpage; i < list.size() && i < page * perpage; i++) {
				items.put(list.get(i));
			}
		}
		return new JSONObject().put("items", items).toString();
	}

	/** Stores a posted comment under its article, for the life of this server. */
	private String addComment(Map<String, String> query) throws JSONException {
		String content = query.get("content");
		String aid = query.getOrDefault("newsid", "").trim();
		if (content == null || content.trim().isEmpty()) {
			return new JSONArray().put(new JSONObject().put("status", "false")).toString();
		}
		JSONObject defaults = data.getJSONObject("newComment");
		String user = query.get("user");
		JSONObject comment = new JSONObject();
		comment.put("litpic", defaults.getString("litpic"));
		comment.put("author", user == null || user.trim().isEmpty() ? defaults.getString("author") : user);
		comment.put("ext10", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		comment.put("ext1", defaults.getString("place"));
		comment.put("body", content);
		comment.put("ext2", "0");
		synchronized (comments) {
			comments.computeIfAbsent(aid, k -> new ArrayList<JSONObject>()).add(0, comment);
		}
		return new JSONArray().put(new JSONObject().put("status", "true")).toString();
	}

	private static int intParam(Map<String, String> query, String name, int fallback) {
		try {
			return Integer.parseInt(query.get(name).trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** Splits a query into decoded parameters; a later duplicate wins. */
	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	/** Reads bytes up to CRLF (or LF) and decodes them as UTF-8; null at end of stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0) {
			if (b == '\n') {
				break;
			}
			line.write(b);
		}
		if (b < 0 && line.size() == 0) {
			return null;
		}
		String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}

	private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
		String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request";
		String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
				+ "Content-Type: " + type + "\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	/** A 64x64 picture of one colour, made once. */
	private static synchronized byte[] picture() throws IOException {
		if (png == null) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < 64; y++) {
				for (int x = 0; x < 64; x++) {
					image.setRGB(x, y, 0x3A6EA5);
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ImageIO.write(image, "png", bytes);
			png = bytes.toByteArray();
		}
		return png;
	}
}
