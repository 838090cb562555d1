package com.baidu.speechsynthesizer;

import com.baidu.speechsynthesizer.common.SpeechError;

/**
 * 语音合成器b_2的监听器
 */
public interface c_2 {
	/**
	 * 开始工作：收到待合成的文本
	 */
	void a(b_2 synthesizer);

	/**
	 * 合成结束：所有句子都已从服务器取回
	 */
	void b(b_2 synthesizer);

	/**
	 * 开始播放
	 */
	void c(b_2 synthesizer);

	/**
	 * 播放中等待数据（缓冲）
	 */
	void d(b_2 synthesizer);

	/**
	 * 缓冲结束，数据重新到达
	 */
	void e(b_2 synthesizer);

	/**
	 * 播放结束
	 */
	void f(b_2 synthesizer);

	/**
	 * 已取消：新的朗读停止了之前的朗读
	 */
	void g(b_2 synthesizer);

	/**
	 * 播放进度，0到100
	 */
	void a(b_2 synthesizer, int progress);

	/**
	 * 合成进度，0到100
	 */
	void b(b_2 synthesizer, int progress);

	/**
	 * 新的音频数据到达；isEnded为真时是最后一段
	 */
	void a(b_2 synthesizer, byte[] data, boolean isEnded);

	/**
	 * 出错
	 */
	void a(b_2 synthesizer, SpeechError error);
}
