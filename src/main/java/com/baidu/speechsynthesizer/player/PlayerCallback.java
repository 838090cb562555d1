/*
 * Tells a listener about a player's run: start of the first package, waiting for and regaining
 * data, progress, finish, and error codes.
 */
package com.baidu.speechsynthesizer.player;

/**
 * 播放器回调接口类
 */
public interface PlayerCallback {
	void onBufferReady(PlayerBase player);
	void onProgress(PlayerBase player, int progress);
	void onStart(PlayerBase player);
	void onBuffering(PlayerBase player);
	void onFinish(PlayerBase player);
	/**
	 * @param errorCode 错误码
	 * 	3001 没有音频数据被播放
	 *  3002 播放服务已阵亡
	 *  3004 播放器发生未知错误
	 */
	void onError(PlayerBase player, int errorCode);
}
