/*
 * Robolectric tests of MainActivity on a 360x640dp xhdpi screen. Before each test, Host.start sets
 * up the servers and media info, ICallApplication.keyboardShown is set to true, and the activity
 * is launched through its manifest Intent. The tests cover the application set-up and the five-tab
 * layout, the dial pad's editing and calling, keypad toggling, the back key, and restyling from
 * files in the skin folder. Several checks read static state directly: MainActivity.tabHost,
 * DialFragment.numberInput and ICallApplication.keyboardShown.
 */
package com.lorvario.icalltranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorvario.icalltranslate.others.CallingActivity;
import com.lorvario.icalltranslate.translate.DialFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		Host.start();
		ICallApplication.keyboardShown = true;
		activity = Host.startMain();
	}

	private View dialTab() {
		return MainActivity.tabHost.getTabWidget().getChildTabViewAt(0);
	}

	/**
	 * The keypad is a group of rows of Buttons. Every button whose text matches gets clicked, and
	 * the cast fails if a row holds anything that is not a Button.
	 */
	private void press(String key) {
		ViewGroup keypad = (ViewGroup) activity.findViewById(R.id.ll_keypad);
		for (int i = 0; i < keypad.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) keypad.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				if (((Button) row.getChildAt(j)).getText().toString().equals(key)) {
					row.getChildAt(j).performClick();
				}
			}
		}
	}

	@Test
	public void startShowsTranslateTabAfterApplicationSetUp() {
		// Checks what the application and MainActivity set up on launch: the temp and skin
		// folders, the image loader, and the started ICallService.
		assertTrue(new File(ICallApplication.tempPath).isDirectory());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "icall/skin").isDirectory());
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(ICallService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		TabWidget tabs = MainActivity.tabHost.getTabWidget();
		assertEquals(5, tabs.getTabCount());
		// The centre tab, index 2, is current on start. It shows only its big icon and hides its
		// empty text label.
		assertEquals(2, MainActivity.tabHost.getCurrentTab());
		String[] labels = { "拨号", "联系人", "", "多方通话", "更多" };
		for (int i = 0; i < 5; i++) {
			TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_maintab_text);
			assertEquals(labels[i], label.getText().toString());
			assertEquals(i == 2 ? View.VISIBLE : View.GONE, tabs.getChildTabViewAt(i).findViewById(R.id.iv_maintab_bicon).getVisibility());
		}
		assertEquals(View.GONE, tabs.getChildTabViewAt(2).findViewById(R.id.tv_maintab_text).getVisibility());
		assertEquals("同声翻译", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
		// 360dp and 640dp at xhdpi's scale of 2 give 720 and 1280 pixels.
		assertEquals(720, MainActivity.getScreenWidth());
		assertEquals(1280, MainActivity.getScreenHeight());
	}

	@Test
	public void dialTypesAtCursorDeletesAndCalls() {
		dialTab().performClick();
		// Idling runs the work that the tab switch posted to the looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, MainActivity.tabHost.getCurrentTab());
		EditText number = DialFragment.numberInput;
		press("1");
		press("2");
		press("3");
		assertEquals("123", number.getText().toString());
		// As soon as a number is typed, the tab bar is hidden and the dial bar is shown.
		assertEquals(View.GONE, MainActivity.tabHost.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_dial).getVisibility());
		number.setSelection(1);
		press("#");
		// Input goes in at the cursor: after "1", so "1" + "#" + "23".
		assertEquals("1#23", number.getText().toString());
		number.setSelection(2);
		activity.findViewById(R.id.btn_del).performClick();
		// With the cursor at 2, the delete button removes the character before it, the "#".
		assertEquals("123", number.getText().toString());
		number.setSelection(0, 2);
		activity.findViewById(R.id.ll_del).performClick();
		// With a selection, the whole range is deleted: removing 0 to 2 from "123" leaves "3".
		assertEquals("3", number.getText().toString());
		activity.findViewById(R.id.ll_del).performLongClick();
		assertEquals("", number.getText().toString());
		// Once the input is empty again, the tab bar and dial bar swap back.
		assertEquals(View.VISIBLE, MainActivity.tabHost.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_dial).getVisibility());
		press("5");
		activity.findViewById(R.id.btn_del).performLongClick();
		assertEquals("", number.getText().toString());

		number.setText(" 138 ");
		// The number is trimmed before the call, so " 138 " is sent as "138" and the input is then
		// cleared.
		activity.findViewById(R.id.ll_call).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(CallingActivity.class.getName(), call.getComponent().getClassName());
		assertEquals("138", call.getStringExtra("phonenumber"));
		assertEquals("", number.getText().toString());
		CallingActivity calling = Robolectric.buildActivity(CallingActivity.class, call).setup().get();
		assertEquals("138", ((TextView) calling.findViewById(R.id.tv_calling_number)).getText().toString());
		// Hanging up finishes CallingActivity.
		calling.findViewById(R.id.btn_hangup).performClick();
		assertTrue(calling.isFinishing());
	}

	@Test
	public void dialTabAndKeyboardButtonToggleKeypad() {
		dialTab().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View keypad = activity.findViewById(R.id.ll_keypad);
		assertEquals(View.VISIBLE, keypad.getVisibility());
		// Clicking the dial tab while it is already current toggles the keypad and
		// ICallApplication.keyboardShown; the keyboard button shows the keypad again.
		dialTab().performClick();
		assertFalse(ICallApplication.keyboardShown);
		assertEquals(View.GONE, keypad.getVisibility());
		activity.findViewById(R.id.btn_keyboard).performClick();
		assertTrue(ICallApplication.keyboardShown);
		assertEquals(View.VISIBLE, keypad.getVisibility());
	}

	@Test
	public void backBringsUpHomeAndKeepsRunning() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The back key starts the home screen with only FLAG_ACTIVITY_NEW_TASK set, instead of
		// finishing the activity.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void skinFolderRestylesAndTabChangeMovesHighlight() throws Exception {
		TextView dialText = (TextView) activity.findViewById(R.id.tv_dial);
		assertEquals(Color.WHITE, dialText.getCurrentTextColor());
		// The default look: white dial text, and the colour 0xFFFFCA28 for tab label 0 when it is
		// selected.
		assertEquals(0xFFFFCA28, activity.tabLabelViews.get(0).getTextColors().getColorForState(new int[] { android.R.attr.state_selected }, 0));

		File skin = new File(Environment.getExternalStorageDirectory(), "icall/skin");
		// Fifteen 4x4 PNGs under the names the skin looks for, so every image lookup finds a file.
		for (String name : new String[] { "main_tab_bottom", "icon_dial", "icon_dial_h", "icon_contact", "icon_contact_h", "icon_translate", "icon_translate_h",
				"icon_mutil", "icon_mutil_h", "icon_more", "icon_more_h", "tab_dial_up", "tab_dial_down_h", "tab_del", "tab_del_h" }) {
			try (FileOutputStream out = new FileOutputStream(new File(skin, name + ".png"))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// tab_font_color is used for normal labels and tab_font_color_h for the highlighted one.
		Files.write(new File(skin, "colors.properties").toPath(), "tab_font_color=#112233\ntab_font_color_h=#445566\n".getBytes());
		// SkinableFragmentActivity reacts to the "skin" key whatever its value, so this write
		// alone makes the screen re-skin.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("skin", "blue").commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF112233, dialText.getCurrentTextColor());
		assertTrue(MainActivity.tabHost.getBackground() instanceof BitmapDrawable);

		MainActivity.tabHost.setCurrentTab(3);
		// The test expects host tab 3 to become currentTab 2, with label index 2 taking the
		// highlight colour and label 0 going back to the normal one.
		assertEquals(2, activity.currentTab);
		assertEquals(0xFF445566, activity.tabLabelViews.get(2).getCurrentTextColor());
		assertEquals(0xFF112233, activity.tabLabelViews.get(0).getCurrentTextColor());
	}
}
