/*
 * Robolectric tests of RandomCallFragment inside ApproachActivity. Each test seeds the cached
 * count and gender ratio in preferences, then builds the activity up to start, so resuming is what
 * begins the server fetch and the countdown. The tests cover the cached and fetched statistics and
 * their error toasts, two matching rounds that must meet one online and one offline partner and
 * end in a call, and cancelling mid-match. The tests run ApproachService themselves from the
 * Intent it was started with, and @After tears the activity down so its timers do not run into the
 * next test.
 */
package com.lorvario.icalltranslate.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.icalltranslate.Host;
import com.lorvario.icalltranslate.ICallApplication;
import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.approach.ApproachActivity;
import com.lorvario.icalltranslate.approach.ApproachCallingActivity;
import com.lorvario.icalltranslate.approach.ApproachService;
import com.lorvario.icalltranslate.utils.PreferenceStore;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomCallFragmentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<ApproachActivity> controller;
	private RandomCallFragment fragment;

	@Before
	public void start() throws Exception {
		Host.start();
		// Written before the activity is created, so the fragment can show these values before any
		// server reply.
		PreferenceStore.getInstance(app).putString("icall_totalNum", "7", true);
		PreferenceStore.getInstance(app).putString("icall_proportion", "3:4", true);
		// Stops short of resume, so the cached statistics can be checked before resuming triggers
		// the fetch.
		controller = Robolectric.buildActivity(ApproachActivity.class).create().start();
		fragment = (RandomCallFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Leaves the screen, so that no countdown of this test reaches the next one.
	 */
	@After
	public void leave() {
		// The cancel test destroys the activity itself, and destroying it a second time would
		// fail.
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	private String status() {
		return fragment.statusText.getText().toString();
	}

	/**
	 * Waits for matching to start, then runs the ApproachService that it started, as Android would.
	 */
	private ServiceController<ApproachService> matching() throws Exception {
		// Waits for the "please wait, matching" status text, which shows that matching has
		// started.
		Host.waitFor(() -> status().equals("请稍后,正在为您匹配"));
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(ApproachService.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records started services, so the test builds ApproachService from the
		// recorded Intent and delivers one start command.
		return Robolectric.buildService(ApproachService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void statsShowCachedThenServerCounts() throws Exception {
		assertEquals("7人在随机呼", status());
		assertEquals("男女比例 3:4", fragment.genderRatioText.getText().toString());
		controller.resume();
		// On resume the server's counts replace the cached ones and are also written back to
		// preferences.
		Host.waitFor(() -> status().equals("4人在随机呼"));
		assertEquals("男女比例 2:2", fragment.genderRatioText.getText().toString());
		assertEquals("4", PreferenceStore.getInstance(app).getString("icall_totalNum"));
		assertEquals("2:2", PreferenceStore.getInstance(app).getString("icall_proportion"));

		// An error reply shows its errmsg as a toast.
		fragment.responseHandler.sendMessage(fragment.responseHandler.obtainMessage(ICallApplication.EVENT_CODE_APPROACH_COUNT, "{\"errcode\":\"2\",\"errmsg\":\"服务忙\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("服务忙", ShadowToast.getTextOfLatestToast());
		// A reply that is not JSON shows the network-error toast instead.
		fragment.responseHandler.sendMessage(fragment.responseHandler.obtainMessage(ICallApplication.EVENT_CODE_APPROACH_COUNT, "<html>"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The pool alternates online and offline people, so two rounds meet one of each, in either order.
	 */
	@Test
	public void countdownThenMatchingMeetsOnlineAndOfflinePartners() throws Exception {
		controller.resume();
		// The countdown reaches 1 before matching starts.
		Host.waitFor(() -> fragment.countdownText.getText().toString().equals("1"));
		boolean metOnline = false, metOffline = false;
		for (int round = 0; round < 2; round++) {
			ServiceController<ApproachService> service = matching();
			// The test expects the stop flag to be false while matching runs.
			assertFalse(PreferenceStore.getInstance(app).getBoolean("icall_approach_isStop", true));
			assertEquals("取消", fragment.actionButton.getText().toString());
			assertEquals(View.VISIBLE, fragment.searchAnimationView.getVisibility());
			assertNotNull(fragment.avatarBackgroundView.getAnimation());
			Host.waitFor(() -> status().equals("人来了,正在连接中..."));
			String account = fragment.partnerAccount;
			// The service's 3-s timer runs in real time: let it pass its next ask before the 4-s
			// connect delay ends, then past the time a second partner would have been shown.
			for (int i = 0; i < 38; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
			// A second partner must not replace the first.
			assertEquals(account, fragment.partnerAccount);
			// The service is stopped once a partner is shown. The test destroys it itself because
			// Robolectric does not.
			assertEquals(ApproachService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			service.destroy();
			assertEquals(View.VISIBLE, fragment.answerLayout.getVisibility());
			Intent call;
			// An offline partner brings up the match dialog and hides the countdown. Round 0
			// cancels it, and a later round confirms the call.
			if (fragment.matchDialog != null && fragment.matchDialog.isShowing()) {
				metOffline = true;
				assertEquals(View.GONE, fragment.countdownText.getVisibility());
				if (round == 0) {
					fragment.matchDialog.cancelButton().performClick();
					continue;
				}
				fragment.matchDialog.confirmButton().performClick();
			} else {
				metOnline = true;
				// An online partner changes the action button to "抢陌" and restarts the countdown,
				// which must reach 9. Round 0 just lets it run, and a later round clicks the
				// button to call.
				assertEquals("抢陌", fragment.actionButton.getText().toString());
				assertEquals(View.VISIBLE, fragment.countdownText.getVisibility());
				Host.waitFor(() -> fragment.countdownText.getText().toString().equals("9"));
				if (round == 0) {
					continue;
				}
				fragment.actionButton.performClick();
			}
			call = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
			assertEquals(ApproachCallingActivity.class.getName(), call.getComponent().getClassName());
			// The number dialled is "33" followed by the account from its third character on, so
			// "8612345" would become "3312345".
			assertEquals("33" + account.substring(2), call.getStringExtra("phonenumber"));
			ApproachCallingActivity calling = Robolectric.buildActivity(ApproachCallingActivity.class, call).setup().get();
			assertEquals("33" + account.substring(2), ((TextView) calling.findViewById(R.id.tv_calling_number)).getText().toString());
			// Waits for the partner's head image to load on the calling screen.
			Host.waitFor(() -> ((ImageView) calling.findViewById(R.id.iv_calling_head)).getDrawable() != null);
			calling.findViewById(R.id.btn_hangup).performClick();
			// Hanging up returns RESULT_OK to the fragment's activity.
			assertEquals(Activity.RESULT_OK, shadowOf(calling).getResultCode());
		}
		assertTrue(metOnline && metOffline);
	}

	@Test
	public void cancelLeavesAndStopsMatching() throws Exception {
		controller.resume();
		ServiceController<ApproachService> service = matching();
		fragment.actionButton.performClick();
		// Pressing the action button while matching finishes the activity.
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// Tearing down sets the stop flag to true and stops ApproachService.
		assertTrue(PreferenceStore.getInstance(app).getBoolean("icall_approach_isStop", false));
		assertEquals(ApproachService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		// Waits 3.5 s of real time, past the service's 3-s timer, plus 5 s of looper time. The
		// status must still read "matching", so no partner reaches the destroyed screen.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("请稍后,正在为您匹配", status());
	}
}
