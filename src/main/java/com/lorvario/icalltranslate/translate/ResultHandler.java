/*
 * Runs on the thread that created it, which is the main thread in onCreateView, and applies
 * translation outcomes to the fragment. A failure drops the pending source text. A success extends
 * the histories, rebuilds the result list and may start speech.
 */
package com.lorvario.icalltranslate.translate;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.lorvario.icalltranslate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResultHandler extends Handler {
	final TranslateFragment fragment;

	ResultHandler(TranslateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// A what of 1 means failure. The sublist starting at resultHistory.size() holds sources
		// still waiting for results, and remove deletes the first equal one from the backing list:
		// sources [a,b,c] with results [x] give sublist [b,c], and a failure for "c" leaves [a,b].
		if (msg.what==1) {
			//翻译失败，去掉还没有结果的这段源文字，使各历史记录仍按序号配对
			fragment.sourceHistory.subList(fragment.resultHistory.size(), fragment.sourceHistory.size()).remove(msg.obj);
			return;
		}
		// Any what value other than 1 is treated as success.
		fragment.translatedText = msg.obj.toString();
		fragment.resultHistory.add(fragment.translatedText);
		// The target label is recorded when the result arrives, not when the request was sent.
		fragment.languageHistory.add(fragment.toText.getText().toString());
		List<Map<String,String>> textList=new ArrayList<Map<String,String>>();
		for (int i=0;i<fragment.sourceHistory.size();i++) {
			Map<String,String>textMap=new HashMap<String,String>();
			textMap.put("one", fragment.sourceHistory.get(i));
			textMap.put("two", fragment.resultHistory.get(i));
			textMap.put("language", fragment.languageHistory.get(i));
			textList.add(textMap);
		}
		// Only "one" and "two" are bound to views; "language" is stored in each row but never
		// displayed.
		SimpleAdapter adapter= new SimpleAdapter(
				fragment.getActivity(), textList, R.layout.translate_main_item, new String[]{"one","two"},
				new int[]{R.id.tv_translate_first,R.id.tv_translate_second});
		fragment.resultList.setAdapter(adapter);
		fragment.resultList.setSelection(fragment.resultHistory.size());//adapter中数据有变化了要重新设置到list中才能立即生效
		
		// Speech starts only when the target label is 中文 or 英语, and it runs on a new thread so the
		// handler is not blocked.
		if (!("中文".equals(fragment.toText.getText().toString())||
				"英语".equals(fragment.toText.getText().toString()))) {
			Toast.makeText(fragment.getActivity(), "此语言暂时不支持发音", Toast.LENGTH_SHORT).show();
		}else {
			new Thread(new SpeakRunnable(this)).start();
		}
	
	}
	
}
