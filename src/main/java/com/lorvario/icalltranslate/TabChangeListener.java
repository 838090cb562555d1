package com.lorvario.icalltranslate;

import android.widget.TabHost;

/**
 * Keeps currentTab at the selected tab's label position and applies the skin again. Tab 2 has no
 * label, so the tabs after it sit one position lower; selecting it keeps the last label.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	final MainActivity activity;

	TabChangeListener(MainActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		int tab=Integer.parseInt(tabId);
		if(tab!=2)
		{
			activity.currentTab=tab<2?tab:tab-1;
		}
		activity.applySkin();
	}
}
