package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

/**
 * Stand-in for the recognizer's result listener: a(Bundle) receives the results, whose
 * "results_recognition" list holds the recognized sentences.
 */
public interface d {
	void a(Bundle results);
}
