/*
 * Shows the dialed number from the phonenumber extra and closes with RESULT_OK through
 * HangUpClickListener when the hang-up button is pressed.
 */
package com.lorvario.icalltranslate.others;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorvario.icalltranslate.R;

/**
 * 呼叫界面：显示所拨的号码，挂断后关闭
 */
public class CallingActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calling);
		((TextView)findViewById(R.id.tv_calling_number)).setText(getIntent().getStringExtra("phonenumber"));
		findViewById(R.id.btn_hangup).setOnClickListener(new HangUpClickListener(this));
	}
}
