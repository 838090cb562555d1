package com.lorvario.icalltranslate;

import android.view.View;

/**
 * On the dial tab a click toggles the keypad as the keyboard button does; elsewhere it selects the
 * dial tab.
 */
class FirstTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	FirstTabClickListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if(MainActivity.tabHost.getCurrentTab()==0)
		{
			activity.onClick(activity.findViewById(R.id.btn_keyboard));
		}
		else
		{
			MainActivity.tabHost.setCurrentTab(0);
		}
	}
}
