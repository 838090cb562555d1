package com.lorvario.icalltranslate.view.skin;

import android.support.v4.app.Fragment;

/**
 * A tab whose release() runs when its view is destroyed.
 */
public abstract class SkinFragment extends Fragment {

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		release();
	}

	protected abstract void release();
}
