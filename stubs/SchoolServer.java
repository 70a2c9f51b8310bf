/*
 * Stand-in for the school's server, which cannot be had here: a small working server that keeps
 * everything in memory and serves each interface in Urls at "/" + its code. Run it alone with
 * `java stubs/SchoolServer.java [port]`, or start it in-process as the tests and the start do.
 * Every answer but the content page is {"resultCode":"0","description":"","data":...};
 * a resultCode other than "0" is a refusal.
 */
package com.selvirel.lrdj.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {
	/** replies of each "bizType/bizId", oldest first: {replyUsers, dissMemo} */
	public final Map<String, List<String[]>> replies = new HashMap<>();
	/** votes of each bizId */
	public final Map<String, Integer> votes = new HashMap<>();
	private final HttpServer server;

	public SchoolServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("School server at " + new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	public String url() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void addReply(String bizType, String bizId, String replyUsers, String dissMemo) {
		replies.computeIfAbsent(bizType + "/" + bizId, k -> new ArrayList<>()).add(new String[] { replyUsers, dissMemo });
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String answer;
		switch (exchange.getRequestURI().getPath().substring(1)) {
		case "DJGY100020140": // a theme's content page
			answer = "<html><body><h3>" + html(p.get("bizType")) + " " + html(p.get("bizId")) + "</h3></body></html>";
			send(exchange, 200, "text/html", answer);
			return;
		case "DJGY100020150": // the replies of bizType and bizId
			StringBuilder list = new StringBuilder();
			List<String[]> found = replies.getOrDefault(p.get("bizType") + "/" + p.get("bizId"), new ArrayList<>());
			for (String[] reply : found) {
				list.append(list.length() == 0 ? "" : ",").append("{\"replyUsers\":").append(json(reply[0]))
						.append(",\"dissMemo\":").append(json(reply[1])).append("}");
			}
			answer = ok("{\"totalCount\":" + found.size() + ",\"list\":[" + list + "]}");
			break;
		case "DJGY100020160": // a new reply
			if (empty(p.get("dissMemo")) || empty(p.get("bizId"))) {
				answer = "{\"resultCode\":\"1\",\"description\":\"dissMemo and bizId are required\"}";
			} else {
				addReply(p.get("bizType"), p.get("bizId"), p.get("replyUsers"), p.get("dissMemo"));
				answer = ok("null");
			}
			break;
		case "DJGY100020170": // status "1" withdraws the vote, any other adds it
			votes.merge(p.get("bizId"), "1".equals(p.get("status")) ? -1 : 1, Integer::sum);
			answer = ok(String.valueOf(votes.get(p.get("bizId"))));
			break;
		default:
			send(exchange, 404, "text/plain", "no such interface");
			return;
		}
		send(exchange, 200, "application/json", answer);
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String ok(String data) {
		return "{\"resultCode\":\"0\",\"description\":\"\",\"data\":" + data + "}";
	}

	private static String html(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}

	private static String json(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
