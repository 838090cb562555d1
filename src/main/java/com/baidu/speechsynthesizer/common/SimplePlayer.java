/*
 * Plays one clip at a time through a single MediaPlayer, either PCM bytes converted to WAV and
 * written to a temp file in the cache directory, or a span of a caller's file descriptor. The
 * constructor builds the player with completion and error listeners, which read the
 * package-private callback and tempFile fields directly. Each play call resets the player, sets
 * the source and stream type, prepares synchronously and starts; an IOException is reported as
 * 3003. After release() nulls the player, play calls report 3005 instead of playing.
 */
package com.baidu.speechsynthesizer.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.baidu.speechsynthesizer.utility.AudioConverter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimplePlayer {
	private Context context;
	private MediaPlayer mediaPlayer;
	/**
	 * May be null; every notification checks it first. The listeners in this package read it
	 * directly.
	 */
	SimplePlayerCallback callback;
	private int streamType = AudioManager.STREAM_MUSIC;

	/**
	 * Latest file written by playBytes; the completion listener deletes it when playback ends.
	 */
	File tempFile;

	public SimplePlayer(Context context, SimplePlayerCallback callback) {
		this.context = context;
		this.callback = callback;
		this.initPlayer();
	}

	private void initPlayer() {
		// Releasing first means a repeated init does not leave an earlier native player alive.
		this.release();
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer
				.setOnCompletionListener(new SimplePlayerCompletionListener(
						this));
		this.mediaPlayer.setOnErrorListener(new SimplePlayerErrorListener(this));
	}

	/**
	 * Applied on the next play call, just before prepare; a clip already playing keeps its stream.
	 */
	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

	/**
	 * Synchronized on this, like the play blocks, so a release cannot land between their null
	 * check and start.
	 */
	public synchronized void release() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/*
	 * 语音播放来源为bytes数组（pcm）
	 */
	public void playBytes(byte[] array) {
		try {
			// Each call creates a new temp file, and tempFile keeps only the latest one, so the
			// previous call's file goes first.
			if (this.tempFile != null) {
				this.tempFile.delete();
			}
			this.tempFile = File.createTempFile("baidu_speech", "wav",
					this.context.getCacheDir());
			// Fallback for a file that neither the next call nor the completion listener removes.
			this.tempFile.deleteOnExit();
			try (FileOutputStream fos = new FileOutputStream(this.tempFile)) {
				byte[] wav = AudioConverter.pcmToWav(array);
				fos.write(wav);
			}

			// Only player use is locked; writing the file happens outside the monitor.
			synchronized (this) {
				if (this.mediaPlayer == null) {
					if (this.callback != null) {
						this.callback
								.onError(this, new SpeechError(3005));
					}
					return;
				}
				// reset returns the player to the idle state, the only state in which
				// setDataSource is allowed.
				this.mediaPlayer.reset();
				// The platform lets the caller close the descriptor once setDataSource returns, so
				// the stream is closed right away.
				try (FileInputStream fis = new FileInputStream(this.tempFile)) {
					this.mediaPlayer.setDataSource(fis.getFD());
				}
				this.mediaPlayer.setAudioStreamType(this.streamType);
				this.mediaPlayer.prepare();
				this.mediaPlayer.start();
			}
		} catch (IOException ioe) {
			if (this.callback != null) {
				this.callback.onError(this, new SpeechError(3003));
			}
			ioe.printStackTrace();
		}
	}

	// Length && Offset to Read From FileDescriptor
	public void playFileDescriptor(FileDescriptor fd, long offset, long length) {
		try {
			synchronized (this) {
				if (this.mediaPlayer == null) {
					if (this.callback != null) {
						this.callback
								.onError(this, new SpeechError(3005));
					}
					return;
				}
				this.mediaPlayer.reset();
				this.mediaPlayer.setDataSource(fd, offset, length);
				this.mediaPlayer.setAudioStreamType(this.streamType);
				this.mediaPlayer.prepare();
				this.mediaPlayer.start();
			}
		} catch (IOException e) {
			if (this.callback != null) {
				this.callback.onError(this, new SpeechError(3003));
			}
			e.printStackTrace();
		}
	}

	public void pause() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.pause();
		}
	}

	public void start() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.start();
		}
	}

	public void stop() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
		}
	}

}
