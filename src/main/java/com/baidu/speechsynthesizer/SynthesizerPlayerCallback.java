/*
 * Relays each AudioPlayer event to the c_2 listener of its b_2, passing the synthesizer instead of
 * the player, so fetch and playback events reach the listener from one source.
 */
package com.baidu.speechsynthesizer;

import com.baidu.speechsynthesizer.common.SpeechError;
import com.baidu.speechsynthesizer.player.PlayerBase;
import com.baidu.speechsynthesizer.player.PlayerCallback;

/**
 * 把播放器的事件转给合成器的监听器
 */
class SynthesizerPlayerCallback implements PlayerCallback {
	final b_2 synthesizer;

	SynthesizerPlayerCallback(b_2 synthesizer) {
		this.synthesizer = synthesizer;
	}

	@Override
	public void onBufferReady(PlayerBase player) {
		synthesizer.listener.e(synthesizer);
	}

	@Override
	public void onProgress(PlayerBase player, int progress) {
		synthesizer.listener.a(synthesizer, progress);
	}

	@Override
	public void onStart(PlayerBase player) {
		synthesizer.listener.c(synthesizer);
	}

	@Override
	public void onBuffering(PlayerBase player) {
		synthesizer.listener.d(synthesizer);
	}

	@Override
	public void onFinish(PlayerBase player) {
		synthesizer.listener.f(synthesizer);
	}

	@Override
	public void onError(PlayerBase player, int errorCode) {
		// The player's code is wrapped in a SpeechError and goes to the same listener method that
		// b_2 uses for its own fetch errors.
		synthesizer.listener.a(synthesizer, new SpeechError(errorCode));
	}
}
