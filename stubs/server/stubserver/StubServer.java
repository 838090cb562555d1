/*
 * Answers the app's requests from local tables and espeak-ng rather than from the public services.
 * Translation knows only the phrases that phrases.tsv lists for the exact from and to pair, so any
 * line it lacks comes back unchanged, whereas the public translation service would translate any
 * text.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in servers of the app, on 127.0.0.1:80 (stubs/hosts points their host names here), told
 * apart by path: the translate server (/public/2.0/bmt/translate, a phrase table in
 * stubs/phrases.tsv), the speech server (/text2audio, espeak-ng), the random-call match server
 * (/icall/approach/count and /icall/approach/match, the pool in stubs/approach_pool.tsv) and the
 * head images (/icall/NAME from stubs/files/).
 */
public class StubServer implements HttpHandler {

	static final File DIR = new File("stubs");

	private int nextPartner = 0;

	public static void main(String[] args) throws IOException {
		start();
	}

	/**
	 * Starts the server unless one of this JVM, or another program, already listens on the port.
	 */
	public static synchronized void start() throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", new StubServer());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
		form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		try {
			if (path.equals("/public/2.0/bmt/translate")) {
				JSONObject result = translate(form);
				reply(exchange, result.has("trans_result") ? 200 : 400, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/text2audio")) {
				String text = form.getOrDefault("tex", "").trim();
				if (text.isEmpty()) {
					reply(exchange, 200, "application/json", "{\"err_no\":501,\"err_msg\":\"tex is empty\"}".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(exchange, 200, "audio/pcm", speak(text, form));
				}
			} else if (path.equals("/icall/approach/count")) {
				reply(exchange, 200, "application/json", count().toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/icall/approach/match")) {
				reply(exchange, 200, "application/json", match(form.getOrDefault("account", "")).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/icall/") && new File(DIR, "files/" + new File(path).getName()).isFile()) {
				reply(exchange, 200, "image/png", Files.readAllBytes(new File(DIR, "files/" + new File(path).getName()).toPath()));
			} else {
				reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> fields = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return fields;
	}

	private static List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(DIR, name).toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				rows.add(line.split("\t"));
			}
		}
		return rows;
	}

	/**
	 * One trans_result entry a line of q; a line the phrase table lacks for the pair comes back as
	 * it was. Without q, an error without trans_result, sent as a bad request.
	 */
	static JSONObject translate(Map<String, String> form) throws Exception {
		String q = form.get("q");
		if (q == null || q.isEmpty()) {
			return new JSONObject().put("error_code", "52001").put("error_msg", "q is missing");
		}
		String from = form.getOrDefault("from", "auto"), to = form.getOrDefault("to", "en");
		Map<String, String> phrases = new HashMap<String, String>();
		for (String[] row : table("phrases.tsv")) {
			if (row[0].equals(from) && row[1].equals(to)) {
				phrases.put(row[2].toLowerCase(), row[3]);
			}
		}
		JSONArray results = new JSONArray();
		for (String line : q.split("\n")) {
			String key = line.trim().replaceAll("[。！？.!?，,]+$", "").toLowerCase();
			results.put(new JSONObject().put("src", line).put("dst", phrases.getOrDefault(key, line)));
		}
		return new JSONObject().put("from", from).put("to", to).put("trans_result", results);
	}

	/**
	 * espeak-ng speaks the text (voice cmn for Chinese characters, else en); its 22050 Hz WAV becomes
	 * 16000 Hz 16-bit mono PCM. spd, pit and vol run from 0 to 9, 5 being espeak-ng's defaults.
	 */
	static byte[] speak(String text, Map<String, String> form) throws IOException, InterruptedException {
		String voice = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) ? "cmn" : "en";
		int speed = 100 + 15 * Integer.parseInt(form.getOrDefault("spd", "5"));
		int pitch = 10 * Integer.parseInt(form.getOrDefault("pit", "5"));
		int volume = 20 * Integer.parseInt(form.getOrDefault("vol", "5"));
		Process process = new ProcessBuilder("espeak-ng", "--stdin", "--stdout", "-v", voice, "-s", String.valueOf(speed),
				"-p", String.valueOf(pitch), "-a", String.valueOf(volume)).start();
		OutputStream in = process.getOutputStream();
		in.write(text.getBytes(StandardCharsets.UTF_8));
		in.close();
		InputStream out = process.getInputStream();
		byte[] wav = out.readAllBytes();
		process.waitFor();
		int samples = (wav.length - 44) / 2;
		int resampled = (int) ((long) samples * 16000 / 22050);
		ByteArrayOutputStream pcm = new ByteArrayOutputStream(resampled * 2);
		for (int i = 0; i < resampled; i++) {
			double at = i * 22050.0 / 16000;
			int k = (int) at;
			int a = sample(wav, k), b = k + 1 < samples ? sample(wav, k + 1) : a;
			int value = (int) Math.round(a + (b - a) * (at - k));
			pcm.write(value & 0xff);
			pcm.write((value >> 8) & 0xff);
		}
		return pcm.toByteArray();
	}

	private static int sample(byte[] wav, int index) {
		return (short) ((wav[44 + 2 * index] & 0xff) | (wav[45 + 2 * index] << 8));
	}

	static JSONObject count() throws Exception {
		List<String[]> pool = table("approach_pool.tsv");
		int men = 0;
		for (String[] person : pool) {
			if (person[2].equals("男")) {
				men++;
			}
		}
		return new JSONObject().put("errcode", "0").put("errmsg", "")
				.put("value", new JSONObject().put("totalNum", String.valueOf(pool.size())).put("proportion", men + ":" + (pool.size() - men)));
	}

	/**
	 * The next person of the pool other than the asker, in turn.
	 */
	synchronized JSONObject match(String account) throws Exception {
		List<String[]> pool = table("approach_pool.tsv");
		for (int tried = 0; tried < pool.size(); tried++) {
			String[] person = pool.get(nextPartner++ % pool.size());
			if (!person[0].equals(account)) {
				return new JSONObject().put("errcode", "0").put("errmsg", "").put("value", new JSONObject()
						.put("account", person[0]).put("nickName", person[1]).put("sex", person[2]).put("age", person[3])
						.put("region", person[4]).put("sign", person[5]).put("headImg", person[6]).put("isonline", person[7]));
			}
		}
		return new JSONObject().put("errcode", "1").put("errmsg", "暂时没有可以匹配的人");
	}
}
