/*
 * Runs on the player thread and drives AudioPlayer with two messages. Message 0 waits for data:
 * with data it posts 2; when the queue has ended, it finishes a run that played nothing; otherwise
 * it sleeps 200 ms and posts itself again. Message 2 polls one package and plays it as MP3 or WAV,
 * or goes back to 0 when the queue is empty.
 */
package com.baidu.speechsynthesizer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.speechsynthesizer.data.DataPackage;
import com.baidu.speechsynthesizer.common.Logger;

class PlayerHandler extends Handler {
	final AudioPlayer.PlayerThread playerThread;

	PlayerHandler(AudioPlayer.PlayerThread playerThread, Looper looper) {
		super(looper);
		this.playerThread = playerThread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				if (this.playerThread.audioPlayer.dataQueue.hasData()) {
					// When stopped or paused, the message is dropped; a later start() posts 2 to
					// go on.
					if (!this.playerThread.audioPlayer.stoppedByUser && !this.playerThread.audioPlayer.paused) {
						if (this.playerThread.audioPlayer.waitingForData) {
							this.playerThread.audioPlayer.callback.onBufferReady(this.playerThread.audioPlayer);
							this.playerThread.audioPlayer.waitingForData = false;
						}
						sendEmptyMessage(2);
					}
				} else if (this.playerThread.audioPlayer.dataQueue.isEnded()) {
					Logger.logDebug("no more data");
					// The queue ended with nothing played: a non-user stop reports 3001, then
					// onFinish.
					if (!this.playerThread.audioPlayer.mediaStarted && this.playerThread.audioPlayer.threadStarted) {
						this.playerThread.audioPlayer.stopInternal(false, true);
					}
				} else {
					try {
						// The sleep blocks this looper, so other messages wait; the wait is a 200
						// ms poll.
						Thread.sleep(200L);
					} catch (InterruptedException e) {
						Logger.logDebug("cancel wait package");
					}
					// onBuffering fires once per wait after playback has begun; onBufferReady
					// above clears the flag.
					if (this.playerThread.audioPlayer.mediaStarted && !this.playerThread.audioPlayer.waitingForData) {
						this.playerThread.audioPlayer.waitingForData = true;
						this.playerThread.audioPlayer.callback.onBuffering(this.playerThread.audioPlayer);
					}
					Logger.logDebug("wait for new data...");
					sendEmptyMessage(0);
				}
				break;
			case 2:
				// While paused, the message is dropped.
				if (!this.playerThread.audioPlayer.paused) {
					if (this.playerThread.audioPlayer.dataQueue.hasData()) {
						DataPackage pkg = this.playerThread.audioPlayer.dataQueue.poll();
						this.playerThread.audioPlayer.packageId = Math.abs(pkg.id);
						// The new package's progress starts from zero before it plays, not when its prepared event comes.
						this.playerThread.audioPlayer.lastProgress = 0;
						byte[] data = pkg.data;
						if (this.playerThread.audioPlayer.dataQueue.isEnded()) {
							Logger.logDebug("all data enqueued");
							// An empty last package marks the end: with the queue ended and zero
							// bytes, stopInternal(false, true) reports onFinish.
							if (data.length == 0) {
								this.playerThread.audioPlayer.stopInternal(false, true);
								break;
							}
						}
						if (data.length > 0) {
							String audio = this.playerThread.audioPlayer.params.getParams().get("aue");
							// aue 为 "3" 时按 mp3 播放，否则按 pcm 转 wav 播放
							if (audio.equals("3")) {
								this.playerThread.audioPlayer.playMp3(data);
							} else {
								this.playerThread.audioPlayer.playWav(data);
							}
							Logger.logDebug("player playing");
						}
					} else {
						sendEmptyMessage(0);
					}
				}
				break;
		}
		super.handleMessage(msg);
	}
}
