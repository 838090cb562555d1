/*
 * When a clip ends, deletes the SimplePlayer's temp file if it still exists and then calls
 * onComplete if a callback is set. Deleting here means only a file from a later playBytes call can
 * remain.
 */
package com.baidu.speechsynthesizer.common;

import android.media.MediaPlayer;

class SimplePlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	final SimplePlayer player;
	
	SimplePlayerCompletionListener(SimplePlayer player) {
		this.player = player;
	}
	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (this.player.tempFile != null && this.player.tempFile.exists()) {
			this.player.tempFile.delete();
			Logger.logVerbose(this.player.tempFile.getName()
					+ " temp file deleted");
		}
		if (this.player.callback != null) {
			this.player.callback.onComplete(this.player);
		}
	}
}
