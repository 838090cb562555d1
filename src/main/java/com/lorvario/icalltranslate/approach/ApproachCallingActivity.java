/*
 * Shows the partner's name, sex, age, region, signature, number and head image from the Intent
 * extras, and closes with RESULT_OK when the hang-up button is pressed.
 */
package com.lorvario.icalltranslate.approach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.others.HangUpClickListener;
import com.lorvario.icalltranslate.utils.ImageLoader2;

/**
 * 呼叫随机呼的对象：显示对方的资料和号码，挂断后以RESULT_OK关闭
 */
public class ApproachCallingActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approach_calling);
		Intent intent=getIntent();
		((TextView)findViewById(R.id.tv_calling_name)).setText(intent.getStringExtra("name"));
		((TextView)findViewById(R.id.tv_calling_sex)).setText(intent.getStringExtra("sex"));
		((TextView)findViewById(R.id.tv_calling_age)).setText(intent.getStringExtra("age"));
		((TextView)findViewById(R.id.tv_calling_region)).setText(intent.getStringExtra("region"));
		((TextView)findViewById(R.id.tv_calling_sign)).setText(intent.getStringExtra("sign"));
		((TextView)findViewById(R.id.tv_calling_number)).setText(intent.getStringExtra("phonenumber"));
		// The headImg extra is a path appended to a fixed image base address; ImageLoader2 hands
		// the URL to the Universal Image Loader singleton for display.
		ImageLoader2.load((ImageView)findViewById(R.id.iv_calling_head), "http://files.example/icall/"+intent.getStringExtra("headImg"));
		// RandomCallFragment starts this screen with request code 100, so the RESULT_OK set on
		// hang-up comes back there.
		findViewById(R.id.btn_hangup).setOnClickListener(new HangUpClickListener(this));
	}
}
