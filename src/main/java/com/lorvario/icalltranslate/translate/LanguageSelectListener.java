/*
 * Handles the choice of a source language. It writes the choice into fromText and starts voice
 * recognition. For the three sources that have a target list, it rebuilds toList so the source
 * itself is not offered as a target, and moves toText off the new source if the two match. Any
 * other source leaves toList and toText as they were. Finally the source list is hidden and its
 * visibility flag flipped.
 */
package com.lorvario.icalltranslate.translate;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.lorvario.icalltranslate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LanguageSelectListener implements AdapterView.OnItemClickListener {
	final TranslateFragment translateFragment;

	LanguageSelectListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View currentView,
			int position, long id) {
		HashMap<String, String> hashMap = (HashMap<String, String>) adapterView
				.getItemAtPosition(position);
		// The row's "from" value is the language label, and the same string picks the branch
		// below.
		translateFragment.fromText.setText(hashMap.get("from"));

		translateFragment.startVoiceRecognition();

		if ("中文".equals(hashMap.get("from"))) {
			// If the target already equals the new source it moves to a default: choosing "中文"
			// while toText shows "中文" sets it to "英语".
			if ("中文".equals(translateFragment.toText.getText().toString())) {
				translateFragment.toText.setText("英语");
			}
			List<Map<String, String>> toLangs = new ArrayList<Map<String, String>>();
			// 26 targets, leaving out the source; the other two branches put "中文" or "中文", "英语" at
			// the front instead.
			String[] langs = { "英语", "粤语", "日语", "西班牙语", "泰语", "俄罗斯语", "德语", "荷兰语",
					"韩语", "法语", "阿拉伯语", "葡萄牙语", "文言文", "意大利语", "希腊语", "丹麦语",
					"爱沙尼亚语", "保加利亚语", "捷克语", "瑞典语", "波兰语", "罗马尼亚语", "斯洛文尼亚语",
					"匈牙利语", "芬兰语", "中文繁体" };
			for (String lang : langs) {
				Map<String, String> toLang = new HashMap<String, String>();
				toLang.put("to", lang);
				toLangs.add(toLang);
			}
			// Each row maps key "to" onto R.id.tv_translate in R.layout.translate_item, and
			// TranslateItemClickListener reads the same key back.
			SimpleAdapter adapter = new SimpleAdapter(
					translateFragment.getActivity(), toLangs,
					R.layout.translate_item,
					new String[] { "to" },
					new int[] { R.id.tv_translate });
			translateFragment.toList.setAdapter(adapter);

		} else if ("英语".equals(hashMap.get("from"))) {
			// Choosing "英语" while toText shows "英语" switches the target to "中文".
			if ("英语".equals(translateFragment.toText.getText().toString())) {
				translateFragment.toText.setText("中文");
			}
			List<Map<String, String>> toLangs = new ArrayList<Map<String, String>>();
			String[] langs = { "中文", "粤语", "日语", "西班牙语", "泰语", "俄罗斯语", "德语", "荷兰语",
					"韩语", "法语", "阿拉伯语", "葡萄牙语", "文言文", "意大利语", "希腊语", "丹麦语",
					"爱沙尼亚语", "保加利亚语", "捷克语", "瑞典语", "波兰语", "罗马尼亚语", "斯洛文尼亚语",
					"匈牙利语", "芬兰语", "中文繁体" };
			for (String lang : langs) {
				Map<String, String> toLang = new HashMap<String, String>();
				toLang.put("to", lang);
				toLangs.add(toLang);
			}
			SimpleAdapter adapter = new SimpleAdapter(
					translateFragment.getActivity(), toLangs,
					R.layout.translate_item,
					new String[] { "to" },
					new int[] { R.id.tv_translate });
			translateFragment.toList.setAdapter(adapter);
		} else if ("粤语".equals(hashMap.get("from"))) {
			// Cantonese as source falls back to "中文" as the target when they collide.
			if ("粤语".equals(translateFragment.toText.getText().toString())) {
				translateFragment.toText.setText("中文");
			}
			List<Map<String, String>> toLangs = new ArrayList<Map<String, String>>();
			String[] langs = { "中文", "英语", "日语", "西班牙语", "泰语", "俄罗斯语", "德语", "荷兰语",
					"韩语", "法语", "阿拉伯语", "葡萄牙语", "文言文", "意大利语", "希腊语", "丹麦语",
					"爱沙尼亚语", "保加利亚语", "捷克语", "瑞典语", "波兰语", "罗马尼亚语", "斯洛文尼亚语",
					"匈牙利语", "芬兰语", "中文繁体" };
			for (String lang : langs) {
				Map<String, String> toLang = new HashMap<String, String>();
				toLang.put("to", lang);
				toLangs.add(toLang);
			}
			SimpleAdapter adapter = new SimpleAdapter(
					translateFragment.getActivity(), toLangs,
					R.layout.translate_item,
					new String[] { "to" },
					new int[] { R.id.tv_translate });
			translateFragment.toList.setAdapter(adapter);
		}
		translateFragment.fromLanguageLayout.setVisibility(View.GONE);
		// Toggled rather than set to false, so the flag matches the hidden layout only when the
		// list was marked visible before the click.
		translateFragment.fromListVisible = !translateFragment.fromListVisible;
	}
}
