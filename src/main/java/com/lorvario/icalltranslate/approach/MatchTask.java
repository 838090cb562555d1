/*
 * Asks the match endpoint for a partner for the current username and forwards the raw reply to the
 * service's Messenger as EVENT_CODE_APPROACH_MATCH. When the reply's errcode is "0", the task
 * cancels itself, so polling stops until the service is started again.
 */
package com.lorvario.icalltranslate.approach;

import android.os.Message;

import com.lorvario.icalltranslate.ICallApplication;

import java.net.URLEncoder;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 向服务器要一个匹配对象；服务停止后到达的回复不再转发，服务器给出对象后本轮不再要
 */
class MatchTask extends TimerTask {
	final ApproachService service;

	MatchTask(ApproachService approachService) {
		service=approachService;
	}

	@Override
	public void run() {
		HttpClient httpClient=new DefaultHttpClient();
		try {
			String response=EntityUtils.toString(httpClient.execute(new HttpGet("http://api.example/icall/approach/match?account="
					+URLEncoder.encode(ICallApplication.username, "UTF-8"))).getEntity(), "UTF-8");
			// Replies that arrive after stopped is set are dropped, but the errcode check below
			// still runs.
			if (!service.stopped) {
				service.messenger.send(Message.obtain(null, ICallApplication.EVENT_CODE_APPROACH_MATCH, response));
			}
			if ("0".equals(new JSONObject(response).getString("errcode"))) {
				cancel();//一轮只要一个对象，服务再次启动时才重新要
			}
		} catch (Exception e) {
			// A network or JSON failure is only logged, and the task stays scheduled for the next
			// 3-second run.
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
}
