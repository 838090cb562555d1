/*
 * Shows a short "Error Response" toast on the activity of the fragment held by the given
 * TranslateThread.
 */
package com.lorvario.icalltranslate.translate;

import android.widget.Toast;

/**
 * 在UI线程上提示翻译服务器返回的错误
 */
class ErrorToastRunnable implements Runnable {
	final TranslateThread thread;

	ErrorToastRunnable(TranslateThread translateThread) {
		thread=translateThread;
	}

	@Override
	public void run() {
		Toast.makeText(thread.fragment.getActivity(), "Error Response", Toast.LENGTH_SHORT).show();
	}
	
}
