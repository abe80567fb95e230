/*
 * Replacement for the data server, which is not available here, on the JDK's HTTP server.
 * GET /component?id=I&page=P&size=N answers {"cmpItems":[...]} with that page of component I's
 * entries from stubs/test/data/components.json (no page: all of them; unknown id: 404); a picture
 * name in an entry's "indexpic" is answered as this server's /img/ address. GET /img/NAME serves
 * a plain placeholder PNG. The paths asked for are kept in {@link #requests}.
 */
package com.alsavo.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataServer {

	private final HttpServer server;
	private final JsonObject components;
	private final byte[] placeholder;
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public DataServer(int port) throws IOException {
		components = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/test/data/components.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		placeholder = Files.readAllBytes(Paths.get("stubs/test/data/placeholder.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		requests.add(exchange.getRequestURI().toString());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyValue = pair.split("=", 2);
			query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
		}
		if (path.startsWith("/img/")) {
			reply(exchange, 200, "image/png", placeholder);
		} else if (path.equals("/component") && components.has(String.valueOf(query.get("id")))) {
			JsonArray entries = components.getAsJsonArray(query.get("id"));
			int from = 0, to = entries.size();
			if (query.containsKey("page")) {
				int size = Integer.parseInt(query.get("size"));
				from = Math.min(to, (Integer.parseInt(query.get("page")) - 1) * size);
				to = Math.min(to, from + size);
			}
			JsonArray page = new JsonArray();
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/img/";
			for (int i = from; i < to; i++) {
				JsonElement entry = entries.get(i).deepCopy();
				JsonObject item = entry.getAsJsonObject().getAsJsonObject("item");
				if (item != null && item.has("indexpic")) {
					item.addProperty("indexpic", host + item.get("indexpic").getAsString());
				}
				page.add(entry);
			}
			JsonObject body = new JsonObject();
			body.add("cmpItems", page);
			reply(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
