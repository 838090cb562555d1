/*
 * Mutable map of synthesis parameters that b_2 fills and sends with every sentence; getParams
 * returns the live map.
 */
package com.baidu.speechsynthesizer.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 合成参数集合，b_2.b(key, value)写入，随每段文本发给语音服务器
 */
public class SpeechParams {

	private final Map<String, String> params = new HashMap<String, String>();

	public SpeechParams() {
		params.put("aue", "1");//播放器读取的音频编码，默认pcm
	}

	public Map<String, String> getParams() {
		return params;
	}
}
