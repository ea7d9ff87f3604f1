/*
 * Stand-in for the video service (a server that can't be had here): a small HTTP server on
 * loopback that serves one folder. /res/videos/random lists the folder's video files in random
 * order; any other path serves the file of that name. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so the app's own URL stays as written. It also serves the
 * update downloads.
 */
package org.valnoto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class VideoServiceStandIn {
	private static final List<String> VIDEO_ENDINGS = Arrays.asList(".mp4", ".3gp", ".webm", ".mkv");
	private final File folder;
	private final HttpServer server;

	public VideoServiceStandIn(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The address of a file in the folder. */
	public String url(String name) {
		return "http://127.0.0.1:" + port() + "/" + name;
	}

	/** Points the JVM's HttpURLConnection at this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(folder, path.substring(1));
		if (path.equals("/res/videos/random") && folder.isDirectory()) {
			send(exchange, HttpURLConnection.HTTP_OK, "application/json", list().getBytes(StandardCharsets.UTF_8));
		} else if (file.isFile() && !path.contains("..")) {
			send(exchange, HttpURLConnection.HTTP_OK, "application/octet-stream", Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** {"data":[{"le_vu":name,"res_url":address},...]} of the folder's videos, in random order. */
	private String list() {
		List<String> entries = new ArrayList<>();
		for (String name : folder.list()) {
			int dot = name.lastIndexOf('.');
			if (dot > 0 && VIDEO_ENDINGS.contains(name.substring(dot).toLowerCase())) {
				entries.add("{\"le_vu\":" + JSONObject.quote(name.substring(0, dot))
						+ ",\"res_url\":" + JSONObject.quote(url(name)) + "}");
			}
		}
		Collections.shuffle(entries);
		return "{\"data\":[" + String.join(",", entries) + "]}";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
