/*
 * Reports a MediaPlayer error to the callback as 3002 when the media server died and 3004
 * otherwise.
 */
package com.baidu.speechsynthesizer.player;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer player;
	
	PlayerErrorListener(AudioPlayer player) {
		this.player = player;
	}
	@Override
	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		int errorCode;
		switch(what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorCode = 3002;
			break;
		default:
			errorCode = 3004;
		}
		this.player.callback.onError(this.player, errorCode);
		// Returning false has the platform also call the completion listener, which moves on to
		// the next package or finishes.
		return false;
	}

}
