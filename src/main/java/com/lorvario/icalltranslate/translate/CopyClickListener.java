/*
 * Copies the whole translation history to the clipboard as alternating source and result lines and
 * confirms with a short toast.
 */
package com.lorvario.icalltranslate.translate;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyClickListener implements View.OnClickListener {
	final TranslateFragment translateFragment;

	CopyClickListener(TranslateFragment translateFragment) {
		this.translateFragment = translateFragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		StringBuffer stringBuffer = new StringBuffer();
		// Indexes resultHistory by sourceHistory positions, so both lists must stay the same
		// length; sources [a, b] with results [x, y] give "a\nx\nb\ny\n", and empty histories copy
		// an empty string.
		for (int i = 0; i < translateFragment.sourceHistory.size(); i++) {
			stringBuffer.append(translateFragment.sourceHistory.get(i)).append("\n");
			stringBuffer.append(translateFragment.resultHistory.get(i)).append("\n");
		}
		ClipboardManager clipboard = (ClipboardManager) translateFragment
				.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(stringBuffer.toString());
		Toast.makeText(translateFragment.getActivity(), "复制成功",
				Toast.LENGTH_SHORT).show();
	}
}
