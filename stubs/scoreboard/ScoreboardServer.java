// Stand-in for the scoreboard web service that HighscoreWebService calls: the game's server is
// not rebuilt here. It keeps the scores it is sent, in memory, and answers with them.
// Run: java stubs/scoreboard/ScoreboardServer.java   (listens on 127.0.0.1 port 80; the JVM hosts
// file stubs/scoreboard/hosts points www.scoreboard.example at it)
//
// set.php?Input=  game id (4), name padded with # (30), score padded with 0 (10), check digit (6),
//                 city padded with # (30), apostrophes sent as |. Answers 0 when kept.
// get.php?Input=  game id (4), count (4). Answers that game's best entries, highest first, each
//                 as name (30), city (30), score (10), check digit (6), game id (4), then |.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ScoreboardServer {

	record Entry(String gameId, String name, String city, int score) {
	}

	static final List<Entry> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/games/set.php", exchange -> answer(exchange, set(input(exchange))));
		server.createContext("/games/get.php", exchange -> answer(exchange, get(input(exchange))));
		server.start();
		System.out.println("scoreboard stand-in listening on 127.0.0.1:80");
	}

	static String input(HttpExchange exchange) {
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null || !query.startsWith("Input=")) return "";
		return URLDecoder.decode(query.substring(6), StandardCharsets.UTF_8);
	}

	static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String set(String input) {
		if (input.length() != 80) return "-2";
		input = input.replace('|', '\'');
		String gameId = input.substring(0, 4);
		String name = trimPad(input.substring(4, 34));
		int score;
		try {
			score = Integer.parseInt(input.substring(34, 44));
		} catch (NumberFormatException ex) {
			return "-2";
		}
		if (!input.substring(44, 50).equals(checkDigit(gameId, name, score))) return "-3";
		synchronized (entries) {
			entries.add(new Entry(gameId, name, trimPad(input.substring(50, 80)), score));
		}
		return "0";
	}

	static String get(String input) {
		if (!input.matches("\\d{8}")) return "-2";
		String gameId = input.substring(0, 4);
		int count = Integer.parseInt(input.substring(4, 8));
		StringBuilder records = new StringBuilder();
		synchronized (entries) {
			entries.stream().filter(e -> e.gameId().equals(gameId))
					.sorted(Comparator.comparingInt(Entry::score).reversed()).limit(count)
					.forEach(e -> records.append(pad(e.name(), 30)).append(pad(e.city(), 30))
							.append(String.format("%010d", e.score()))
							.append(checkDigit(gameId, e.name(), e.score())).append(gameId).append('|'));
		}
		return records.toString();
	}

	static String checkDigit(String gameId, String name, int score) {
		return String.format("%06d", name.length() + Integer.parseInt(gameId) + score % 1000);
	}

	static String trimPad(String field) {
		return field.replaceAll("#+$", "");
	}

	static String pad(String field, int width) {
		return (field + "#".repeat(width)).substring(0, width);
	}
}
