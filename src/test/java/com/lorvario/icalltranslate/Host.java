package com.lorvario.icalltranslate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The host's part for the launcher and the tests: the stub servers, the media player's media info,
 * and waiting for work of other threads to reach the main looper.
 */
public class Host {

	/**
	 * Data sources that a MediaPlayer has been given, that is, sounds played.
	 */
	public static final AtomicInteger played = new AtomicInteger();

	public static void start() throws Exception {
		StubServer.start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.incrementAndGet();
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/**
	 * Opens MainActivity through the manifest's launch Intent.
	 */
	public static MainActivity startMain() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/**
	 * Runs the main looper until the condition holds, for 20 s at most.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!condition.getAsBoolean() && System.nanoTime() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
