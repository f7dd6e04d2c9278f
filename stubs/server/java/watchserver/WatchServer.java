// Stand-in for the watch platform server (a server that commands the watches): an HTTP server on
// 127.0.0.1 inside the JVM with in-memory data. The app reaches it through the JVM's standard
// http.proxyHost / http.proxyPort, which use() sets; it answers by the request path's last part.
package watchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.arnx.jsonic.JSON;

public class WatchServer {

	public static class Data {
		public Map<String, User> users = new LinkedHashMap<String, User>();
	}

	public static class User {
		public List<Watch> watches = new ArrayList<Watch>();
		public List<Map<String, Object>> unread = new ArrayList<Map<String, Object>>();
		public String devidentity;
	}

	public static class Watch {
		public String watchId;
		public String owner;
		public String nickName;
		public int walkNum;
		public long synTime;
		/** An offline watch does not report when polled. */
		public boolean online = true;
		public List<Map<String, Object>> numbers = new ArrayList<Map<String, Object>>();
	}

	/** Failure answers: 500 with the server's code in the body, e.g. code:84 for an unknown user. */
	static class Failure extends Exception {
		Failure(String body) {
			super(body);
		}
	}

	public volatile Data data = new Data();
	/** Each request's path, last part only, in the order they came. */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** Each request's form parameters, in the same order. */
	public final List<Map<String, String>> params = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final HttpServer server;

	public WatchServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void load(String json) {
		data = JSON.decode(json, Data.class);
		calls.clear();
		params.clear();
	}

	/** Points the app's HTTP requests at this server. */
	public void use() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	public Watch watch(String userid, String watchId) {
		for (Watch watch : data.users.get(userid).watches) {
			if (watch.watchId.equals(watchId)) {
				return watch;
			}
		}
		return null;
	}

	public int count(String name) {
		return Collections.frequency(new ArrayList<String>(calls), name);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = parse(read(exchange.getRequestBody()));
		int status = 200;
		String body;
		try {
			body = answer(name, form);
		} catch (Failure e) {
			status = 500;
			body = e.getMessage();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
		params.add(form);
		calls.add(name);
	}

	private synchronized String answer(String name, Map<String, String> form) throws Failure {
		User user = data.users.get(form.get("userid"));
		if (user == null) {
			throw new Failure("code:84,msg:user not signed in");
		}
		if (name.equals("getWatchList.gz")) {
			return JSON.encode(user.watches);
		} else if (name.equals("setdevidentity.gz")) {
			user.devidentity = form.get("devidentity");
			return "{}";
		} else if (name.equals("getUserUnreadMsg.gz")) {
			String unread = JSON.encode(user.unread);
			user.unread.clear();
			return unread;
		}
		Watch watch = watch(form.get("userid"), form.get("watchId"));
		if (watch == null) {
			throw new Failure("code:10,msg:no such watch");
		}
		if (name.equals("getCardNumber.gz")) {
			return JSON.encode(watch.numbers);
		} else if (name.equals("saveCardNumbers.gz")) {
			List<Map<String, Object>> numbers = new ArrayList<Map<String, Object>>();
			int total = Integer.parseInt(form.get("totalnum"));
			for (int i = 0; i < total; i++) {
				Map<String, Object> number = new LinkedHashMap<String, Object>();
				number.put("cardid", "" + (i + 1));
				number.put("cardname", form.get("cardname_" + i));
				number.put("cardnum", form.get("cardnumber_" + i));
				number.put("cardshortnum", form.get("cardshortname_" + i));
				number.put("cardtype", Integer.parseInt(form.get("cardtype_" + i)));
				number.put("cardIsChecked", 0);
				numbers.add(number);
			}
			watch.numbers = numbers;
			return "{}";
		} else if (name.equals("getCalcwalkCount.gz")) {
			return "{\"walkNum\":" + watch.walkNum + ",\"synTime\":" + watch.synTime + "}";
		} else if (name.equals("pollPositionToServer.gz")) {
			if (watch.online) {
				watch.synTime = System.currentTimeMillis() / 1000;
			}
			return "{}";
		}
		throw new Failure("code:404,msg:unknown request " + name);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static Map<String, String> parse(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
