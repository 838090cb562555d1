package com.baidu.speechsynthesizer.common;

import android.util.Log;

/**
 * 日志输出控制
 */
public class Logger {
	/**
	 * Each log tag is this prefix plus "|file:line" of the calling code.
	 */
	public static final String TAG = "SpeechSynthesizer";

	/**
	 * 冗余级
	 */
	public static final int LEVEL_VERBOSE = 0;

	/**
	 * 调试级
	 */
	public static final int LEVEL_DEBUG = 1;

	/**
	 * 信息级
	 */
	public static final int LEVEL_INFO = 2;

	/**
	 * 警告级
	 */
	public static final int LEVEL_WARN = 3;

	/**
	 * 错误级
	 */
	public static final int LEVEL_ERROR = 4;

	/**
	 * 关闭日志
	 */
	public static final int LEVEL_OFF = 5;

	/**
	 * The default is DEBUG, so verbose logs are dropped unless the level is lowered.
	 */
	private static int level = LEVEL_DEBUG;

	/**
	 * 设置调试级别
	 * @see Logger.LEVEL_VERBOSE
	 * @see Logger.LEVEL_DEBUG
	 * @see Logger.LEVEL_INFO
	 * @see Logger.LEVEL_WARN
	 * @see Logger.LEVEL_ERROR
	 * @see Logger.LEVEL_OFF
	 * @param level 调试级别
	 */
	public static void setLevel(int level) {
		Logger.level = level;
	}

	/**
	 * 获取调试级别
	 * @return 调试级别
	 */
	public static int getLevel() {
		return Logger.level;
	}

	/**
	 * 打印冗余级别日志
	 * @param message 日志内容
	 */
	public static void logVerbose(String message) {
		// If the tag is loggable at DEBUG through the system log settings, every level prints
		// regardless of the set level. LEVEL_OFF silences output only when it is not.
		if (level <= LEVEL_VERBOSE || Log.isLoggable(Logger.TAG, Log.DEBUG)) {
			Log.v(Logger.TAG + "|" + Logger.callerLocation(), message);
		}
	}

	/**
	 * 打印调试日志
	 * @param message 日志内容
	 */
	public static void logDebug(String message) {
		if (level <= LEVEL_DEBUG || Log.isLoggable(Logger.TAG, Log.DEBUG)) {
			Log.d(Logger.TAG + "|" + Logger.callerLocation(), message);
		}
	}

	/**
	 * 打印信息日志
	 * @param message 日志内容
	 */
	public static void logInfo(String message) {
		if (level <= LEVEL_INFO || Log.isLoggable(Logger.TAG, Log.DEBUG)) {
			Log.i(Logger.TAG + "|" + Logger.callerLocation(), message);
		}
	}

	/**
	 * 打印警告日志
	 * @param message 日志内容
	 */
	public static void logWarn(String message) {
		if (level <= LEVEL_WARN || Log.isLoggable(Logger.TAG, Log.DEBUG)) {
			Log.w(Logger.TAG + "|" + Logger.callerLocation(), message);
		}
	}

	/**
	 * 打印错误日志
	 */
	public static void logError(String message) {
		if (level <= LEVEL_ERROR || Log.isLoggable(Logger.TAG, Log.DEBUG)) {
			Log.e(Logger.TAG + "|" + Logger.callerLocation(), message);
		}
	}

	/**
	 * getStackTrace()[4]调用的地方
	 * @return 位置
	 */
	private static String callerLocation() {
		// Index 4 assumes this method is reached only directly from one of the log methods above.
		// Adding another wrapper layer shifts the reported location.
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		String fileName = trace[4].getFileName();
		int lineNo = trace[4].getLineNumber();
		return fileName + ":" + lineNo;
	}
}
