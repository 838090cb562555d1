/*
 * Reports progress on the timer thread while a package plays. It adds 400 ms to the position,
 * converts that to a percent of the duration, and keeps the value rising by at least 1 per tick,
 * up to 100. It then passes the value, with packageId, through dataQueue.getProgress before
 * reporting it.
 */
package com.baidu.speechsynthesizer.player;

import com.baidu.speechsynthesizer.common.Logger;

import java.util.TimerTask;

class PlayerProgressTask extends TimerTask {

	final PlayerPreparedListener listener;

	PlayerProgressTask(PlayerPreparedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (this.listener.player.playing && this.listener.player.mediaPlayer.isPlaying()) {
			// Example: position 1600 ms and duration 4000 ms give (2000*100)/4000 = 50. If the
			// position stalls, the next tick reports 51.
			int progress = ((this.listener.player.mediaPlayer.getCurrentPosition() + 400) * 100) / this.listener.player.mediaPlayer.getDuration() ;
			if (progress > this.listener.player.lastProgress) {
				this.listener.player.lastProgress = progress;
			} else if (this.listener.player.lastProgress < 100) {
				progress = ++this.listener.player.lastProgress;
			} else {
				progress = this.listener.player.lastProgress;
			}
			if (progress > 100) {
				progress = 100;
			}
			progress = this.listener.player.dataQueue.getProgress(this.listener.player.packageId, progress);
			Logger.logVerbose("onPlayProgressChange: " + progress);
			this.listener.player.callback.onProgress(this.listener.player, progress);
		}
	}

}
