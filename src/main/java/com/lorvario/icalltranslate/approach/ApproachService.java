/*
 * Runs a MatchTask at once and then every 3 seconds on a Timer thread, sending replies to the
 * Messenger from the starting Intent.
 */
package com.lorvario.icalltranslate.approach;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

import java.util.Timer;

/**
 * 匹配服务：每3秒向服务器要一个对象，把回复发给启动它的Intent里的Messenger，直到要到一个对象或被停止
 */
public class ApproachService extends Service {
	
	Messenger messenger;
	
	private Timer timer;
	
	/**
	 * Volatile because MatchTask reads it on the timer thread to drop replies that arrive after
	 * onDestroy.
	 */
	volatile boolean stopped=false;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		messenger=(Messenger)intent.getParcelableExtra("messenger");
		// A repeated start cancels the old timer, so only one polling task runs.
		if (timer!=null) {
			timer.cancel();
		}
		timer=new Timer();
		timer.schedule(new MatchTask(this), 0, 3000);
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		stopped=true;
		if (timer!=null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
