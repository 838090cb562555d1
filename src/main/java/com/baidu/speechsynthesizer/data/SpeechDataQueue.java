/*
 * Lock-free queue between the fetching thread and the player. Adding the package with a negative
 * id marks the end, and isEnded turns true once that end is marked and every package has been
 * taken.
 */
package com.baidu.speechsynthesizer.data;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 语音数据队列：合成线程加入数据包，播放线程取出。加入id为负的最后一个包后队列结束，
 * 取空之后isEnded()为真。
 */
public class SpeechDataQueue {
	private final ConcurrentLinkedQueue<DataPackage> packages = new ConcurrentLinkedQueue<DataPackage>();
	private final int total;
	private volatile boolean lastAdded = false;

	/**
	 * @param total 数据包总数，用于计算总进度
	 */
	public SpeechDataQueue(int total) {
		this.total = total;
	}

	public void add(DataPackage pkg) {
		packages.add(pkg);
		if (pkg.id < 0) {
			lastAdded = true;
		}
	}

	public boolean hasData() {
		return !packages.isEmpty();
	}

	public boolean isEnded() {
		return lastAdded && packages.isEmpty();
	}

	public DataPackage poll() {
		return packages.poll();
	}

	/**
	 * 第packageId个包（从1起）播放到percent时的总进度
	 */
	public int getProgress(int packageId, int percent) {
		// With total 4, package 2 at 50 percent gives (100 + 50) / 4 = 37.
		return ((packageId - 1) * 100 + percent) / total;
	}
}
