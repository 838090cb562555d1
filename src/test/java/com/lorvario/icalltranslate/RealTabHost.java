package com.lorvario.icalltranslate;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part: Robolectric's own TabHost shadow keeps tabs in a list of its own and never adds
 * their views to the TabWidget; these shadows, named in robolectric.properties, leave TabHost and its
 * TabSpec whole.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
