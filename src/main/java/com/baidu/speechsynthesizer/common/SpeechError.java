/*
 * Pairs a numeric error code with a Chinese message. The one-argument constructor looks the
 * message up in messageForCode; the two-argument one takes it as given. By their messages, 1xxx
 * codes cover input and setup, 2xxx network and server data, 3xxx playback, and 45xx server
 * replies.
 */
package com.baidu.speechsynthesizer.common;

/**
 * 错误类
 */
public class SpeechError {
	public int code;
	public String message;
	
	public SpeechError(int code) {
		this.code = code;
		this.message = SpeechError.messageForCode(code);
	}
	
	public SpeechError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	/**
	 * Codes without a case, such as 3005, get the undefined-error text.
	 */
	public static String messageForCode(int code) {
		String message = "未定义错误";
		switch (code) {
		case 1001:
			message =  "初始化参数无效";
			break;
		case 1002:
			message = "合成器尚未初始化";
			break;
		case 1003:
			message = "传入文本为空";
			break;
		case 1004:
			message = "传入文本过长[>1024B]";
			break;
		case 1006:
			message = "文本编码错误";
			break;
		case 2001:
			message = "网络连接错误";
			break;
		case 2002:
			message = "服务器数据解析错误，请检查LogCat输出的error日志";
			break;
		case 3001:
			message = "没有音频数据被播放(请检查文本)";
			break;
		case 3002:
			message = "播放服务已阵亡";
			break;
		case 3003:
			message = "播放器初始化失败，请检查音频文件内容";
			break;
		case 3004:
			message = "播放器发生未知错误";
			break;
		case 4501:
			message = "参数错误，详细信息参见SDK回传的SpeechError对象";
			break;
		case 4502:
			message = "认证信息有误";
			break;
		case 4503:
			message = "引擎后端错误（请检查参数和文本）";
			break;
		default:
			message = "未定义错误";
		}
		// Checked after the switch, so the range overrides the default; for example 4600 gets the
		// backend text while 5000 keeps the undefined one.
		if (code >= 4504
				&& code < 5000) {
			message = "服务器后端错误，详细信息参见SDK回传的SpeechError对象";
		}
		return message;
	}
}
