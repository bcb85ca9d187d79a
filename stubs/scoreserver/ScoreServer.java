// Plain stand-in for the game's score server, which can't be had here: an HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) keeping each device's best score in memory. It answers the
// requests the app builds, whose parameters follow the first '&' or '?' of the URL:
//   id=checkmsg&gameversion=N   an empty body, or a one-line message when N is below this server's version
//   id=add&name&score&type&deviceID&hsh[&log]   "BAD DATA" when hsh does not hold the score, else "OK"
//   id=view / id=viewdaily      "EMPTY", or the device's zero-based rank, its best score (ms), then
//                               up to 100 rows "name TAB score TAB date", fastest first (viewdaily: last 24 h)
// Start: java -cp target/classes scoreserver.ScoreServer PORT [VERSION]
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static class Best {
		String name;
		long score;
		long date;
	}

	private final HttpServer server;
	private final int version;
	private final Map<String, Best> bests = new HashMap<String, Best>();

	public ScoreServer(int port, int version) throws IOException {
		this.version = version;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ScoreServer s = new ScoreServer(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Score server on http://127.0.0.1:" + s.getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String body;
		try {
			body = answer(parameters(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery()));
		} catch (RuntimeException e) {
			body = "BAD DATA";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parameters(String target) {
		Map<String, String> p = new HashMap<String, String>();
		int start = target.replace('?', '&').indexOf('&');
		for (String pair : target.substring(start + 1).split("[&?]")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return p;
	}

	private synchronized String answer(Map<String, String> p) {
		String id = String.valueOf(p.get("id"));
		switch (id) {
		case "checkmsg":
			return Integer.parseInt(p.get("gameversion")) < version ? "A new version of the game is available" : "";
		case "add":
			return add(p.get("name"), Long.parseLong(p.get("score")), p.get("deviceID"), p.get("hsh"));
		case "view":
		case "viewdaily":
			return view(p.get("deviceID"), id.equals("viewdaily") ? System.currentTimeMillis() - DAY_MS : Long.MIN_VALUE);
		default:
			return "BAD DATA";
		}
	}

	/** The check value is the hex of ASCII text: one digit, then the score times 13. */
	private String add(String name, long score, String device, String hsh) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i + 1 < hsh.length(); i += 2)
			text.append((char) Integer.parseInt(hsh.substring(i, i + 2), 16));
		if (text.length() < 2 || !Character.isDigit(text.charAt(0)) || !text.substring(1).equals(Long.toString(score * 13)))
			return "BAD DATA";
		Best best = bests.get(device);
		if (best == null || score < best.score) {
			best = new Best();
			best.score = score;
			bests.put(device, best);
		}
		if (best.score == score) {
			best.name = name;
			best.date = System.currentTimeMillis();
		}
		return "OK";
	}

	private String view(String device, long since) {
		ArrayList<Best> rows = new ArrayList<Best>();
		for (Best b : bests.values())
			if (b.date >= since)
				rows.add(b);
		if (rows.isEmpty())
			return "EMPTY";
		rows.sort((a, b) -> Long.compare(a.score, b.score));
		Best own = bests.get(device);
		int rank = own != null && own.date >= since ? rows.indexOf(own) : rows.size();
		StringBuilder sb = new StringBuilder().append(rank).append('\n').append(rank < rows.size() ? Long.toString(own.score) : "");
		for (int i = 0; i < rows.size() && i < 100; i++)
			sb.append('\n').append(rows.get(i).name).append('\t').append(rows.get(i).score).append('\t').append(java.time.Instant.ofEpochMilli(rows.get(i).date).truncatedTo(java.time.temporal.ChronoUnit.SECONDS));
		return sb.toString();
	}
}
