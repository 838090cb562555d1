/*
 * Drives the translate screen of a started MainActivity under Robolectric, finding the fragment by
 * its tag and working its views directly. Text goes in through the add dialog or through the
 * recognizer dialog's done button. Results arrive asynchronously, so the tests wait for the row
 * count to grow before reading rows. Rows are maps whose keys are one (source), two (translation)
 * and language (target), and the expected translations come from the phrase table the local server
 * reads. Speech is checked through Host.played and unsupported languages through the latest toast.
 */
package com.lorvario.icalltranslate.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvario.icalltranslate.Host;
import com.lorvario.icalltranslate.MainActivity;
import com.lorvario.icalltranslate.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TranslateFragmentTest {
	private MainActivity activity;
	private TranslateFragment fragment;

	@Before
	public void start() throws Exception {
		Host.start();
		activity = Host.startMain();
		fragment = (TranslateFragment) activity.getSupportFragmentManager().findFragmentByTag("2");
	}

	private int rows() {
		// After the list is cleared its adapter is null, so a missing adapter counts as zero rows
		// instead of throwing.
		return fragment.resultList.getAdapter() == null ? 0 : fragment.resultList.getAdapter().getCount();
	}

	private Map<?, ?> row(int position) {
		return (Map<?, ?>) fragment.resultList.getItemAtPosition(position);
	}

	private void click(int id) {
		fragment.getView().findViewById(id).performClick();
	}

	/**
	 * Types text into the input dialog and confirms it.
	 */
	private Dialog type(String text) {
		click(R.id.ll_add);
		Dialog dialog = ShadowDialog.getLatestDialog();
		fragment.inputEdit.setText(text);
		((ViewGroup) fragment.inputEdit.getParent().getParent()).getChildAt(1).performClick();
		return dialog;
	}

	private void translate(String text) throws Exception {
		int before = rows();
		type(text);
		// The reply comes back off the test thread, so this waits until the count is exactly one
		// higher than it was before typing.
		Host.waitFor(() -> rows() == before + 1);
	}

	private static void pick(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void typedTextIsTranslatedShownAndSpokenOrToasted() throws Exception {
		int played = Host.played.get();
		translate("你好");
		assertEquals("你好", row(0).get("one"));
		assertEquals("hello", row(0).get("two"));
		assertEquals("英语", row(0).get("language"));
		Host.waitFor(() -> Host.played.get() > played);

		// Confirming empty text closes the dialog and adds nothing, so the source history still
		// holds only 你好.
		assertFalse(type("").isShowing());
		assertEquals(1, fragment.sourceHistory.size());

		fragment.toText.setText("日语");
		translate("谢谢");
		assertEquals("ありがとう", row(1).get("two"));
		// Japanese is translated but not spoken, and the fragment toasts that the language has no
		// pronunciation instead.
		assertEquals("此语言暂时不支持发音", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorReplyToastsAndLeavesNoUnpairedSource() throws Exception {
		click(R.id.iv_translate_say);
		// The recognizer dialog's content is a vertical layout with the heard-text field at index
		// 0 and the done button at index 1.
		ViewGroup heard = (ViewGroup) ((ViewGroup) fragment.recognizerDialog.findViewById(android.R.id.content)).getChildAt(0);
		// With nothing typed, the done button still hands on "。" because it appends that mark to
		// whatever was heard; the test expects this to end in the Error Response toast.
		heard.getChildAt(1).performClick();
		Host.waitFor(() -> "Error Response".equals(ShadowToast.getTextOfLatestToast()));
		translate("谢谢");
		// The failed request left no source waiting for a result, so the next phrase lands in row
		// 0 with its own translation.
		assertEquals("谢谢", row(0).get("one"));
		assertEquals("thank you", row(0).get("two"));
	}

	@Test
	public void languagePicksSetSourceRecognizerAndTarget() {
		click(R.id.btn_choose);
		assertEquals(View.VISIBLE, fragment.fromLanguageLayout.getVisibility());
		click(R.id.btn_choose);
		assertEquals(View.GONE, fragment.fromLanguageLayout.getVisibility());
		click(R.id.btn_choose);
		Object recognizer = fragment.recognizerDialog;
		ListView fromList = (ListView) fragment.getView().findViewById(R.id.list_translate_from);
		// Position 1 of the source list is English. Choosing it moves the target from English to
		// Chinese, because source and target may not match, and it rebuilds the recognizer for the
		// new language.
		pick(fromList, 1);
		assertEquals("英语", fragment.fromText.getText().toString());
		assertEquals("中文", fragment.toText.getText().toString());
		assertEquals(View.GONE, fragment.fromLanguageLayout.getVisibility());
		assertNotSame(recognizer, fragment.recognizerDialog);
		// The recognizer dialog takes its title from the language parameter, so the title exposes
		// the locale the fragment passed.
		assertEquals("en-GB", shadowOf(fragment.recognizerDialog).getTitle());
		// The target list is rebuilt without the chosen source language.
		for (int i = 0; i < fragment.toList.getCount(); i++) {
			assertNotEquals("英语", ((Map<?, ?>) fragment.toList.getItemAtPosition(i)).get("to"));
		}

		click(R.id.btn_choose_to);
		assertEquals(View.VISIBLE, fragment.toLanguageLayout.getVisibility());
		pick(fragment.toList, 2);
		assertEquals("日语", fragment.toText.getText().toString());
		assertEquals(View.GONE, fragment.toLanguageLayout.getVisibility());

		fragment.toText.setText("中文");
		click(R.id.btn_choose);
		// Position 0 makes Chinese the source while Chinese is also the target, so the target
		// moves to English.
		pick(fromList, 0);
		assertEquals("英语", fragment.toText.getText().toString());
	}

	@Test
	public void voiceInputLessFinalPunctuationIsTranslated() throws Exception {
		click(R.id.iv_translate_say);
		assertTrue(fragment.recognizerDialog.isShowing());
		ViewGroup heard = (ViewGroup) ((ViewGroup) fragment.recognizerDialog.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) heard.getChildAt(0)).setText("谢谢");
		heard.getChildAt(1).performClick();
		// The done button appends 。 to the heard text, so a row showing plain 谢谢 proves the final
		// punctuation was dropped before translating.
		Host.waitFor(() -> rows() == 1);
		assertEquals("谢谢", row(0).get("one"));
		assertEquals("thank you", row(0).get("two"));
	}

	@Test
	public void clearEmptiesListAndAllHistories() throws Exception {
		fragment.toText.setText("日语");
		translate("你好");
		click(R.id.ll_clear);
		assertNull(fragment.resultList.getAdapter());
		assertTrue(fragment.sourceHistory.isEmpty() && fragment.resultHistory.isEmpty() && fragment.languageHistory.isEmpty());
		fragment.toText.setText("英语");
		translate("谢谢");
		// After clearing, a new English result is labelled 英语, so the label follows the current
		// target rather than the Japanese entry cleared from the language history.
		assertEquals("英语", row(0).get("language"));
	}

	@Test
	public void copyPutsPairsOnClipboard() throws Exception {
		translate("你好");
		translate("谢谢");
		click(R.id.ll_copy);
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		// Each source and its translation sit on separate lines, each line ends with a newline,
		// and pairs follow row order.
		assertEquals("你好\nhello\n谢谢\nthank you\n", clipboard.getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tappedRowIsSpokenOnlyInChineseOrEnglish() throws Exception {
		int played = Host.played.get();
		translate("你好");
		Host.waitFor(() -> Host.played.get() > played);
		fragment.toText.setText("日语");
		translate("你好");
		int spoken = Host.played.get();
		int toasts = ShadowToast.shownToastCount();
		pick(fragment.resultList, 1);
		// Row 1 is Japanese, so tapping it shows exactly one toast and no speech.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("此语言暂时不支持发音", ShadowToast.getTextOfLatestToast());
		pick(fragment.resultList, 0);
		// Row 0 is English, so tapping it plays speech again.
		Host.waitFor(() -> Host.played.get() > spoken);
	}
}
