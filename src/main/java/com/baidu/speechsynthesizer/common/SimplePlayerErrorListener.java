/*
 * Maps a MediaPlayer error to a SpeechError: 3002 when the media server died, 3004 otherwise. It
 * reports the error if a callback is set, then releases the player, so later play calls report
 * 3005.
 */
package com.baidu.speechsynthesizer.common;

import android.media.MediaPlayer;

class SimplePlayerErrorListener implements MediaPlayer.OnErrorListener {
	final SimplePlayer player;
	
	SimplePlayerErrorListener(SimplePlayer player) {
		this.player = player;
	}
	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		int errorCode;
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorCode = 3002;
			break;
		default:
			errorCode = 3004;
		}
		if (this.player.callback != null) {
			this.player.callback.onError(this.player, new SpeechError(errorCode));
		}
		this.player.release();
		return false;
	}

}
