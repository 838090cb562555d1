/*
 * Robolectric tests that drive the speech classes and compare the ordered labels that Recorder
 * appends to events. Host.start runs before each test: it starts the stub servers and gives every
 * MediaPlayer data source a 1000 ms duration, counting each one in Host.played. Playback runs on
 * the main looper's simulated clock, so playUntil and ticks alternate real sleeps, which let other
 * threads work, with looper idling. The remaining tests pin the AudioPlayer error codes 3001 and
 * 3003, SimplePlayer's completion and error reports, the SpeechError messages and Logger's level
 * filter.
 */
package com.baidu.speechsynthesizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;

import com.baidu.speechsynthesizer.common.Logger;
import com.baidu.speechsynthesizer.common.SimplePlayer;
import com.baidu.speechsynthesizer.common.SimplePlayerCallback;
import com.baidu.speechsynthesizer.common.SpeechError;
import com.baidu.speechsynthesizer.data.DataPackage;
import com.baidu.speechsynthesizer.data.SpeechDataQueue;
import com.baidu.speechsynthesizer.params.SpeechParams;
import com.baidu.speechsynthesizer.player.AudioPlayer;
import com.baidu.speechsynthesizer.player.PlayerBase;
import com.baidu.speechsynthesizer.player.PlayerCallback;
import com.lorvario.icalltranslate.Host;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SpeechSynthesizerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test, so every test starts with an empty list. The
	 * synchronized wrapper guards appends that may come from other threads, but streaming over it
	 * does not lock, which is why progress() holds the list's lock itself.
	 */
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Records the synthesizer's and the players' events in order.
	 */
	class Recorder implements c_2, PlayerCallback, SimplePlayerCallback {
		/**
		 * Different interfaces report the same event under one label, for example "playing" from c
		 * or from onStart, so the expected lists do not depend on which callback fired.
		 */
		public void a(b_2 s) { events.add("start"); }
		public void b(b_2 s) { events.add("synthesized"); }
		public void c(b_2 s) { events.add("playing"); }
		public void d(b_2 s) { events.add("buffering"); }
		public void e(b_2 s) { events.add("buffered"); }
		public void f(b_2 s) { events.add("finish"); }
		public void g(b_2 s) { events.add("cancel"); }
		public void a(b_2 s, int progress) { events.add("progress " + progress); }
		public void b(b_2 s, int progress) { events.add("synthesis " + progress); }
		/**
		 * Records only whether the chunk had any bytes: a non-empty chunk that is not the last
		 * gives "data true false".
		 */
		public void a(b_2 s, byte[] data, boolean isEnded) { events.add("data " + (data.length > 0) + " " + isEnded); }
		public void a(b_2 s, SpeechError error) { events.add("error " + error.code); }
		public void onBufferReady(PlayerBase p) { events.add("buffered"); }
		public void onProgress(PlayerBase p, int progress) { events.add("progress " + progress); }
		public void onStart(PlayerBase p) { events.add("playing"); }
		public void onBuffering(PlayerBase p) { events.add("buffering"); }
		public void onFinish(PlayerBase p) { events.add("finish"); }
		public void onError(PlayerBase p, int errorCode) { events.add("error " + errorCode); }
		public void onComplete(SimplePlayer p) { events.add("complete"); }
		/**
		 * Unlike the other error callback, this one adds the message, so the SimplePlayer test can
		 * check the text that goes with each code.
		 */
		public void onError(SimplePlayer p, SpeechError error) { events.add("error " + error.code + " " + error.message); }
	}

	@Before
	public void start() throws Exception {
		Host.start();
	}

	private List<Integer> progress() {
		synchronized (events) {
			// "progress " is nine characters long, so substring(9) of "progress 57" parses to 57.
			return events.stream().filter(e -> e.startsWith("progress")).map(e -> Integer.valueOf(e.substring(9))).collect(Collectors.toList());
		}
	}

	/**
	 * Lets the media player's time run until the event comes.
	 */
	private void playUntil(String event) throws InterruptedException {
		// At most 400 rounds, each a 50 ms real sleep plus 100 ms of looper time. That is about 20
		// s of wall time and 40 s of player time before the assert fails and prints the event
		// list.
		for (int i = 0; i < 400 && !events.contains(event); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(events.toString(), events.contains(event));
	}

	private AudioPlayer player(DataPackage pkg) {
		// Builds the AudioPlayer over a queue that already holds the package, with default
		// SpeechParams, and starts it at once.
		SpeechDataQueue queue = new SpeechDataQueue(1);
		queue.add(pkg);
		AudioPlayer player = new AudioPlayer(context, queue, new SpeechParams(), new Recorder());
		player.start();
		return player;
	}

	@Test
	public void speaksSentenceBySentenceAndReportsPlayback() throws Exception {
		b_2 synthesizer = new b_2(context, "holder", new Recorder());
		synthesizer.a("key", "secret");
		synthesizer.a(AudioManager.STREAM_MUSIC);
		for (String[] param : new String[][] { { "per", "0" }, { "vol", "5" }, { "spd", "5" }, { "pit", "5" }, { "aue", "1" }, { "rate", "4" } }) {
			synthesizer.b(param[0], param[1]);
		}
		// Taken before speaking, so the later +2 counts only the sounds for this text.
		int played = Host.played.get();
		synthesizer.b("Hello there. 你好！");
		// Progress and "playing" are left out because when they arrive depends on timing. The text
		// has two sentences, and the test expects one data chunk and one synthesis step for each:
		// 50 after the first, 100 after the second.
		assertEquals(List.of("start", "data true false", "synthesis 50", "data true true", "synthesis 100", "synthesized"),
				events.stream().filter(e -> !e.startsWith("progress") && !e.equals("playing")).collect(Collectors.toList()));
		playUntil("finish");
		assertEquals(played + 2, Host.played.get());
		assertTrue(events.indexOf("playing") < events.indexOf("finish"));
		List<Integer> progress = progress();
		for (int i = 1; i < progress.size(); i++) {
			// Progress never drops and never goes past 100.
			assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1) && progress.get(i) <= 100);
		}
		// The last report passes the halfway mark.
		assertTrue(progress.toString(), progress.get(progress.size() - 1) > 50);
	}

	@Test
	public void failedConnectionReports2001AndNonAudioReply2002() {
		// serverUrl is static, so the finally block restores it and later tests still reach the
		// usual address.
		String url = b_2.serverUrl;
		try {
			// A connection to loopback port 1 is expected to fail, which gives error 2001.
			b_2.serverUrl = "http://127.0.0.1:1/text2audio";
			new b_2(context, "holder", new Recorder()).b("Hello.");
			// This endpoint's reply is not audio, which gives error 2002.
			b_2.serverUrl = "http://api.example/icall/approach/count";
			new b_2(context, "holder", new Recorder()).b("Hello.");
		} finally {
			b_2.serverUrl = url;
		}
		// Each failing call records only a start and its error, with no finish.
		assertEquals(List.of("start", "error 2001", "start", "error 2002"), events);
	}

	@Test
	public void queueEndingWithNothingPlayedReports3001() throws Exception {
		// An empty package means nothing is played, so the player reports 3001 and then finishes.
		player(new DataPackage(-1, new byte[0]));
		playUntil("finish");
		assertEquals(List.of("error 3001", "finish"), events);
	}

	@Test
	public void startAfterStopPlaysOnANewMediaPlayer() throws Exception {
		SpeechDataQueue queue = new SpeechDataQueue(1);
		AudioPlayer player = new AudioPlayer(context, queue, new SpeechParams(), new Recorder());
		// Stopping before the first start must not keep the later start from playing the 3200-byte
		// package.
		player.stop();
		queue.add(new DataPackage(-1, new byte[3200]));
		player.start();
		playUntil("finish");
		assertEquals(List.of("playing", "finish"), events.stream().filter(e -> !e.startsWith("progress")).collect(Collectors.toList()));
	}

	@Test
	public void packageThatCannotBeWrittenReports3003AndFinishes() throws Exception {
		File cache = context.getCacheDir();
		// With the cache directory moved aside and an empty file at its path, writing the package
		// fails.
		assertTrue(cache.renameTo(new File(cache.getPath() + ".moved")));
		Files.write(cache.toPath(), new byte[0]);
		player(new DataPackage(-1, new byte[3200]));
		playUntil("finish");
		// The write failure (3003) also leaves nothing played, so 3001 follows.
		assertEquals(List.of("error 3003", "error 3001", "finish"), events);
	}

	@Test
	public void speakWithNoParametersSetPlaysAndFinishes() throws Exception {
		b_2 synthesizer = new b_2(context, "holder", new Recorder());
		// No b(key, value) parameters are set before speaking, and the text must still play
		// without any error.
		synthesizer.a("k", "s");
		synthesizer.b("今天天气很好。");
		playUntil("finish");
		assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
	}

	/**
	 * Lets the progress timer tick until the count of progress reports reaches the given one.
	 */
	private List<Integer> ticks(int count) throws InterruptedException {
		// Each round sleeps 50 ms and then runs only the looper tasks already due, without moving
		// its clock; the wait is about 5 s at most.
		for (int i = 0; i < 100 && progress().size() < count; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<Integer> progress = progress();
		assertTrue(progress.toString(), progress.size() >= count);
		return progress;
	}

	@Test
	public void progressCreepsUpWhilePositionStandsAndStaysAtHundred() throws Exception {
		// Host.start reports every source as 1000 ms long, whatever the size of this 32000-byte
		// package.
		player(new DataPackage(-1, new byte[32000]));
		List<Integer> progress = ticks(3);
		// While the playback position stands still, consecutive reports rise by exactly 1.
		assertEquals(progress.toString(), progress.get(0) + 1, (int) progress.get(1));
		assertEquals(progress.toString(), progress.get(1) + 1, (int) progress.get(2));
		// 590 ms in, the 400 ms bias gives 99: one more tick creeps to 100, and there it stays
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(590));
		// Waits for four more reports beyond those already seen.
		progress = ticks(progress().size() + 4);
		for (int i = 1; i < progress.size(); i++) {
			assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
		}
		// Once progress reaches 100, the last three reports stay there.
		assertEquals(progress.toString(), List.of(100, 100, 100), progress.subList(progress.size() - 3, progress.size()));
	}

	@Test
	public void simplePlayerPlaysBufferAndReportsPlayerErrors() throws Exception {
		SimplePlayer player = new SimplePlayer(context, new Recorder());
		int played = Host.played.get();
		player.playBytes(new byte[3200]);
		// The count rises before any idling, so playBytes hands the buffer to a MediaPlayer
		// straight away.
		assertEquals(played + 1, Host.played.get());
		playUntil("complete");

		File file = new File(context.getCacheDir(), "region");
		Files.write(file.toPath(), new byte[100]);
		try (FileInputStream in = new FileInputStream(file)) {
			// Makes setting this descriptor region, offset 10 and length 50 of the 100-byte file,
			// throw, which playFileDescriptor must report as 3003.
			ShadowMediaPlayer.addException(DataSource.toDataSource(in.getFD(), 10, 50), new IOException("unreadable"));
			player.playFileDescriptor(in.getFD(), 10, 50);
		}
		player.release();
		// Playing after release gives 3005, whose message is the undefined-error text that code
		// 5000 also gets.
		player.playBytes(new byte[3200]);
		assertEquals(List.of("complete", "error 3003 " + SpeechError.messageForCode(3003), "error 3005 未定义错误"), events);
	}

	@Test
	public void errorMessagesFollowCodes() {
		assertEquals("网络连接错误", new SpeechError(2001).message);
		assertEquals("没有音频数据被播放(请检查文本)", new SpeechError(3001).message);
		// The test expects 4501 to get the parameter-error text and 4600 the server-backend text.
		assertEquals("参数错误，详细信息参见SDK回传的SpeechError对象", new SpeechError(4501).message);
		assertEquals("服务器后端错误，详细信息参见SDK回传的SpeechError对象", new SpeechError(4600).message);
		assertEquals("未定义错误", new SpeechError(5000).message);
	}

	@Test
	public void loggerHonoursItsLevel() {
		try {
			// The level is static, so the finally block resets it to DEBUG for the other tests.
			Logger.setLevel(Logger.LEVEL_WARN);
			Logger.logDebug("quiet");
			Logger.logWarn("loud");
		} finally {
			Logger.setLevel(Logger.LEVEL_DEBUG);
		}
		// Logger writes under tags that begin with TAG plus "|". Only the warning passes the WARN
		// level, so exactly one entry should match.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs().stream().filter(item -> item.tag.startsWith(Logger.TAG + "|")).collect(Collectors.toList());
		assertEquals(1, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("loud", logs.get(0).msg);
	}
}
