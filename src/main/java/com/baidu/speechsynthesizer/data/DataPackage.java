/*
 * One audio chunk and its 1-based id, negated on the last chunk.
 */
package com.baidu.speechsynthesizer.data;

/**
 * 一段合成好的音频数据；最后一段的id为负数
 */
public class DataPackage {
	public final int id;
	public final byte[] data;

	public DataPackage(int id, byte[] data) {
		this.id = id;
		this.data = data;
	}
}
