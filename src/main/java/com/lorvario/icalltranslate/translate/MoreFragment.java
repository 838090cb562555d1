package com.lorvario.icalltranslate.translate;

import android.support.v4.app.Fragment;

/**
 * A tab of the main screen whose content is not part of this program.
 */
public class MoreFragment extends Fragment {
}
