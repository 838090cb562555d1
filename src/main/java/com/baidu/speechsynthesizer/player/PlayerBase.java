/*
 * Holds the state shared by a player, its listeners and its handler, plus the public controls.
 * pause() calls setPaused(true), and stop() calls stopInternal(true, false), a user stop that
 * reports no finish. Subclasses supply start, setPaused and stopInternal.
 */
package com.baidu.speechsynthesizer.player;

import android.media.AudioManager;

import com.baidu.speechsynthesizer.params.SpeechParams;
import com.baidu.speechsynthesizer.data.SpeechDataQueue;

/**
 * 基础播放器类
 */
public abstract class PlayerBase {
	
	/**
	 * 语音资源数据存储队列控制类
	 */
	protected SpeechDataQueue dataQueue;
	/**
	 * 参数设置合集
	 */
	protected SpeechParams params;
	/**
	 * 流类型
	 */
	protected int streamType = AudioManager.STREAM_MUSIC;
	/**
	 * 播放器回调
	 */
	protected PlayerCallback callback;
	/**
	 * 是否已调用start()
	 */
	protected boolean threadStarted = false;
	/**
	 * 是否已停止播放
	 */
	protected boolean stoppedByUser = false;
	/**
	 * 是否已开始播放音频数据
	 */
	protected boolean mediaStarted = false;
	/**
	 * 是否已调用pause()
	 */
	protected boolean paused = false;
	/**
	 * 是否处于等待数据状态
	 */
	protected boolean waitingForData = false;
	protected boolean released = false;
	
	
	/**
	 * 设置音频流类型，默认为AudioManager.STREAM_MUSIC
	 */
	public void setStreamType(int streamType) {
		// Read when the next package is prepared.
		this.streamType = streamType;
	}

	public abstract void start();
	
	/**
	 * 暂停播放
	 */
	protected abstract void setPaused(boolean paused);

	/**
	 * 停止播放
	 */
	protected abstract void stopInternal(boolean stopByUser, boolean notifyCallback);

	public void pause() {
		setPaused(true);
	}

	public void stop() {
		 stopInternal(true, false);	
	}
}
