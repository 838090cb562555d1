/*
 * Speaks text by splitting it into sentences, POSTing each one to the speech server on the
 * caller's thread, and feeding the returned audio into a SpeechDataQueue that an AudioPlayer
 * drains and plays. A new call to b(String) stops the previous player and takes over the player
 * field, which makes the older fetch loop stop at its next check. Listener calls report the start,
 * a cancel, each chunk, fetch progress, the end and errors, while SynthesizerPlayerCallback
 * reports playback events.
 */
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.speechsynthesizer.common.SpeechError;
import com.baidu.speechsynthesizer.data.DataPackage;
import com.baidu.speechsynthesizer.data.SpeechDataQueue;
import com.baidu.speechsynthesizer.params.SpeechParams;
import com.baidu.speechsynthesizer.player.AudioPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音合成器：把文本按句发给语音服务器，取回的pcm数据依次交给AudioPlayer播放
 */
public class b_2 {
	static String serverUrl = "http://tts.example/text2audio";

	private final Context context;
	final c_2 listener;
	private String apiKey = "";
	private String secretKey = "";
	private int streamType = AudioManager.STREAM_MUSIC;
	private final SpeechParams params = new SpeechParams();
	/**
	 * Volatile because the fetch loop reads it outside the lock while another call may replace it.
	 */
	private volatile AudioPlayer player;

	public b_2(Context context, String holder, c_2 listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 设置apikey和secretkey
	 */
	public void a(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	/**
	 * 设置音频流类型
	 */
	public void a(int streamType) {
		this.streamType = streamType;
	}

	/**
	 * 设置合成参数
	 */
	public void b(String key, String value) {
		params.getParams().put(key, value);
	}

	/**
	 * 朗读文本：停止之前的朗读，按句合成并播放。在调用者的线程上取数据。
	 */
	public void b(String text) {
		List<String> sentences = new ArrayList<String>();
		// The lookbehind splits after each sentence mark or newline and keeps the mark with its
		// sentence: "Hi. Bye!" gives "Hi." and " Bye!", which is trimmed to "Bye!". Blank pieces
		// are dropped.
		for (String sentence : text.split("(?<=[。！？.!?\\n])")) {
			if (sentence.trim().length() > 0) {
				sentences.add(sentence.trim());
			}
		}
		AudioPlayer current;
		SpeechDataQueue queue;
		// Stopping the old player and creating and publishing the new one happen under one lock,
		// so each call stops the player published by the call before it.
		synchronized (this) {
			if (player != null) {
				player.stop();
				listener.g(this);
			}
			listener.a(this);
			// Empty or blank text clears the player and reports error 1003 after the start has
			// already been announced.
			if (sentences.isEmpty()) {
				player = null;
				listener.a(this, new SpeechError(1003));
				return;
			}
			queue = new SpeechDataQueue(sentences.size());
			current = new AudioPlayer(context, queue, params, new SynthesizerPlayerCallback(this));
			current.setStreamType(streamType);
			player = current;
			current.start();
		}
		// The loop ends early once another call replaces player, so it never adds to the newer
		// call's queue.
		for (int i = 0; i < sentences.size() && player == current; i++) {
			byte[] data;
			try {
				data = fetch(sentences.get(i));
			} catch (IOException e) {
				current.stop();
				listener.a(this, new SpeechError(2001));
				return;
			}
			if (data == null) {
				current.stop();
				listener.a(this, new SpeechError(2002));
				return;
			}
			boolean last = i == sentences.size() - 1;
			// Ids start at 1 and the last one is negated to mark the end of the queue: three
			// sentences give 1, 2, -3.
			queue.add(new DataPackage(last ? -(i + 1) : i + 1, data));
			listener.a(this, data, last);
			// Fetch progress in percent uses integer division: three sentences give 33, 66, 100.
			listener.b(this, (i + 1) * 100 / sentences.size());
		}
		listener.b(this);
	}

	/**
	 * 把一句话和参数POST给语音服务器；回复不是音频时返回null
	 */
	private byte[] fetch(String sentence) throws IOException {
		StringBuilder form = new StringBuilder("tex=").append(URLEncoder.encode(sentence, "UTF-8"));
		form.append("&api_key=").append(URLEncoder.encode(apiKey, "UTF-8"));
		form.append("&secret_key=").append(URLEncoder.encode(secretKey, "UTF-8"));
		for (Map.Entry<String, String> param : params.getParams().entrySet()) {
			form.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		String type = connection.getContentType();
		// A reply whose Content-Type does not start with audio yields null, which b reports as
		// error 2002.
		return type != null && type.startsWith("audio") ? body.toByteArray() : null;
	}
}
