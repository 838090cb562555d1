/*
 * Keeps the SIP engine started and registered in the background and watches call, network and
 * contact changes. onCreate starts the native engine service and registers a receiver for
 * registration, invite, call-send and connectivity broadcasts. It then records the current network
 * type, runs ensureEngineRegistered, takes system handles and observes the contacts table.
 * onStartCommand schedules the periodic PollTask once per instance, and onDestroy releases the
 * receiver, observer, wake lock and timer in turn. The static instance and registered fields let
 * other classes reach the running service.
 */
package com.lorvario.icalltranslate;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.ContactsContract;

import com.lorvario.icalltranslate.utils.ImageLoader2;
import com.ucskype.smartphone.Engine;
import com.ucskype.smartphone.NativeService;
import com.ucskype.smartphone.util.MyEngine;

import java.util.Timer;
import java.util.TimerTask;

import org.doubango.ngn.events.NgnInviteEventArgs;
import org.doubango.ngn.events.NgnRegistrationEventArgs;

public class ICallService extends NativeService {
	
	public static ICallService instance;
	
	public static boolean registered;
	
	public static boolean started=false;

	AudioManager audioManager;
	
	Vibrator vibrator;
	
	PowerManager.WakeLock wakeLock;
	 
	/**
	 * Sentinel held by networkType until onCreate reads the real type.
	 */
	private static final int NO_STATE=-100;
	
	int networkType=NO_STATE;
	
	private Timer timer=new Timer();
	
	private TimerTask pollTask;
	
	KeyguardManager keyguardManager=null;
	
	KeyguardManager.KeyguardLock keyguardLock=null;
	
	/**
	 * Registered on the contacts URI with descendants included in onCreate, and unregistered in
	 * onDestroy.
	 */
	public ContentObserver contactObserver=new ContactObserver(this,new Handler());
	
	Handler handler=new ServiceHandler(this);
	
	boolean callActive;
	
	/**
	 * Guards onStartCommand so that repeated starts of the same instance do not schedule a second
	 * PollTask on timer.
	 */
	private boolean pollStarted;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		instance=this;
		
		System.out.println("start GYCallListenService");
		startService(new Intent(getApplicationContext(),NativeService.class));
		
		IntentFilter filter=new IntentFilter();
		filter.addAction(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT);
		filter.addAction(NgnInviteEventArgs.ACTION_INVITE_EVENT);
		
		filter.addAction("EVNET_SEND_CALL_BROADCAST");
		
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");	
		
		registerReceiver(receiver,filter);
		
		networkType=ImageLoader2.getNetworkType(getApplicationContext());
		
		// Runs after the receiver is registered, so registration broadcasts raised by this call
		// can reach it.
		ensureEngineRegistered(instance);
		
		audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		// A screen-dim lock that also turns the screen on when acquired; onDestroy releases it
		// only if it is held.
		wakeLock=((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
		
		//注册联系人数据改变监听器
		
		ContentResolver resolver=getContentResolver();
		
		resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
	}

	private void schedulePollTask() {

		pollTask=new PollTask(this);
		
		// The first run comes after 4000 ms, then one every 5000 ms on the timer's background
		// thread.
		timer.schedule(pollTask, 1000*4, 1000*5);
		
	}

	private BroadcastReceiver receiver=new ServiceReceiver(this);
	
	/**
	 * Starts the engine if it is not running, then registers only when both credentials are
	 * non-empty and the SIP stack is not yet registered; with empty credentials the call only
	 * starts the engine.
	 */
	public static void ensureEngineRegistered(Context context)
	{
		if(!Engine.getInstance().isStarted())
		{
			System.out.println("Engine start");
			Engine.getInstance().start();
		}
		
		if(!ICallApplication.username.equals("")&&!ICallApplication.password.equals("")&&!Engine.getInstance().getSipService().isRegistered())
		{
			System.out.println("isregister");
			// The username is sent with "86" in front, so "12345" becomes "8612345"; the result is
			// kept in the static registered flag that isRegistered() returns.
			registered=MyEngine.getInstance().getRegisterService().register("86"+ICallApplication.username,ICallApplication.password,context);
			
		}
	}

	public static ICallService getInstance() {
		return instance;
	}
	
	public boolean isRegistered()
	{
		return  registered;
	}

	@Override
	public void onDestroy() {
		
		unregisterReceiver(receiver);
		
		instance=null;
		
		if(wakeLock!=null&&wakeLock.isHeld())
		{
			wakeLock.release();
			wakeLock=null;
		}
		
		if(contactObserver!=null)
		{
			getContentResolver().unregisterContentObserver(contactObserver);
			contactObserver=null;
		}
		
		// A cancelled Timer cannot schedule again; a new service instance gets a fresh one from
		// its field initialiser.
		timer.cancel();
	
		super.onDestroy();
	}

	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if(!pollStarted)
		{
			pollStarted=true;
			schedulePollTask();
		}
		
		// If the process is killed, the system recreates the service and redelivers the last
		// intent.
		return START_REDELIVER_INTENT;
	}
	
}
