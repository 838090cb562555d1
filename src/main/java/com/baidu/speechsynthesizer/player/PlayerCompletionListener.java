/*
 * When a package ends or fails to load, clears playing and deletes its temp file. It then either
 * finishes the run when the queue has ended or posts message 2 to play the next package.
 */
package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

import com.baidu.speechsynthesizer.common.Logger;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;
	
	PlayerCompletionListener(AudioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		this.player.playing = false;
		if (this.player.tempFile != null && this.player.tempFile.exists()) {
			this.player.tempFile.delete();
			Logger.logVerbose(this.player.tempFile.getName() + " deleted");
		}
		if (this.player.dataQueue.isEnded()) {
			this.player.stopInternal(false, true);
			Logger.logDebug("player stopped");
		} else {
			// The handler is null after stopInternal quits the thread, so nothing more is played.
			if (this.player.handler != null) {
				this.player.handler.sendEmptyMessage(2);
			} else {
				Logger.logDebug("mediaPlayerHandler is null, probably stopped by user");
			}
		}
	}
	
	
}
