package com.lorvario.icalltranslate.mutilcall;

import android.app.Activity;

/**
 * Named in ICallApplication.TAB_ACTIVITY_CLASSES; its screen is not part of this program.
 */
public class MutilCallActivity extends Activity {
}
