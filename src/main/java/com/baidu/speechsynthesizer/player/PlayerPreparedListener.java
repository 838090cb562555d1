/*
 * On each prepared package, resets lastProgress and replaces the progress timer with a new one.
 * The new timer runs PlayerProgressTask after 100 ms and then every 200 ms.
 */
package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

import java.util.Timer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer player;
	
	PlayerPreparedListener(AudioPlayer player) {
		this.player = player;
	}
	
	
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		this.player.lastProgress = 0;
		// Cancelling the old timer leaves one task reporting progress.
		if (this.player.progressTimer != null) {
			this.player.progressTimer.cancel();
			this.player.progressTimer.purge();
		}
		this.player.progressTimer = new Timer();
		this.player.progressTimer.schedule(new PlayerProgressTask(this), 100L, 200L);
	}

}
