/*
 * Hosts a RandomCallFragment as the screen's whole content.
 */
package com.lorvario.icalltranslate.approach;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorvario.icalltranslate.translate.RandomCallFragment;

/**
 * 随机呼界面
 */
public class ApproachActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores it and adding it again would stack a second one.
		if (savedInstanceState==null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RandomCallFragment()).commit();
		}
	}
}
