/*
 * Robolectric tests of the application's background work. The first test feeds GPS fixes and
 * checks that ICallApplication turns a fix into its static default coordinates and keeps them when
 * there is no fix. The second stores credentials, launches MainActivity, runs the ICallService it
 * starts and checks the SIP registration. It then checks that registration comes back after a
 * connectivity change, comes back again by polling alone, and that a contacts change sets
 * dataChanged.
 */
package com.lorvario.icalltranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;

import com.lorvario.icalltranslate.utils.PreferenceStore;
import com.ucskype.smartphone.Engine;
import com.ucskype.smartphone.util.MyEngine;
import com.ucskype.smartphone.util.RegisterService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ApplicationTest {

	@Test
	public void locationFixBecomesDefaultsAndNoFixKeepsThem() {
		LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.5);
		fix.setLongitude(120.25);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// Ten simulated minutes let the application's location check run. The fix's 31.5 then
		// shows up as the string "31.5".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals("31.5", ICallApplication.defaultLatitude);
		assertEquals("120.25", ICallApplication.defaultLongitude);
		// With no last-known fix, the earlier defaults are expected to stay.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertEquals("31.5", ICallApplication.defaultLatitude);
		assertEquals("120.25", ICallApplication.defaultLongitude);
	}

	@Test
	public void serviceRegistersStoredUserAndAgainAfterNetworkChangeAndPoll() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// commitNow writes the credentials before the service starts and reads them.
		PreferenceStore.getInstance(app).putString("USERNAME2", "1380013", true);
		PreferenceStore.getInstance(app).putString("PASSWORD2", "secret", true);
		Host.startMain();
		Intent intent = shadowOf(app).getNextStartedService();
		// Robolectric only records started services, so the test builds ICallService from the
		// Intent that MainActivity sent.
		Robolectric.buildService(ICallService.class, intent).create().startCommand(0, 1);
		RegisterService sip = MyEngine.getInstance().getRegisterService();
		assertTrue(Engine.getInstance().isStarted());
		assertTrue(sip.isRegistered());
		// The registered number is the stored username with 86 in front: "1380013" gives
		// "861380013".
		assertEquals("861380013", sip.number);
		assertEquals("secret", sip.password);

		// Clearing the flag means a later true can only come from a new registration.
		sip.registered = false;
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// A connectivity broadcast with no active network must not register.
		assertFalse(sip.registered);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// A broadcast with a connected Wi-Fi network registers again.
		assertTrue(sip.registered);

		sip.registered = false;
		// No broadcast this time, so registration must come back on its own within Host.waitFor's
		// 20 s.
		Host.waitFor(() -> sip.registered);

		ICallApplication.dataChanged = false;
		// A change notified on the contacts URI must set ICallApplication.dataChanged.
		app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ICallApplication.dataChanged);
	}
}
