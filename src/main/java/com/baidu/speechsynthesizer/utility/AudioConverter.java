/*
 * Builds a little-endian WAV file in memory by putting a 44-byte header in front of raw PCM.
 */
package com.baidu.speechsynthesizer.utility;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频格式转换
 */
public class AudioConverter {
	private static final int SAMPLE_RATE = 16000;

	/**
	 * 在16000Hz、16位、单声道的pcm数据前加上44字节的wav头
	 */
	public static byte[] pcmToWav(byte[] pcm) {
		ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVE".getBytes());
		wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		// The byte rate is 16000 samples times 2 bytes, or 32000. One second of PCM (32000 bytes)
		// gives a RIFF size of 32036.
		wav.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
		wav.put("data".getBytes()).putInt(pcm.length).put(pcm);
		return wav.array();
	}
}
