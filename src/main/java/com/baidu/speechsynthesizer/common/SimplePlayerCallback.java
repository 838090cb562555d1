/*
 * Receives a SimplePlayer's end of playback, or its failure as a SpeechError.
 */
package com.baidu.speechsynthesizer.common;

public interface SimplePlayerCallback {
	void onComplete(SimplePlayer player);

	void onError(SimplePlayer player, SpeechError error);
}
