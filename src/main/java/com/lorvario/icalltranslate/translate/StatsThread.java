/*
 * Fetches the online count and gender ratio on its own thread and posts the body to the fragment's
 * responseHandler as EVENT_CODE_APPROACH_COUNT, even when the request fails.
 */
package com.lorvario.icalltranslate.translate;

import com.lorvario.icalltranslate.ICallApplication;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 向服务器要随机呼的人数和男女比例，回复交给ResponseHandler；连不上时回复为空
 */
class StatsThread extends Thread {
	final RandomCallFragment fragment;

	StatsThread(RandomCallFragment randomCallFragment) {
		fragment=randomCallFragment;
	}

	@Override
	public void run() {
		// It stays empty when the request fails, so the handler still gets a message, with an
		// empty body.
		String response="";
		HttpClient httpClient=new DefaultHttpClient();
		try {
			response=EntityUtils.toString(httpClient.execute(new HttpGet("http://api.example/icall/approach/count")).getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client's connections are shut down whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		fragment.responseHandler.sendMessage(fragment.responseHandler.obtainMessage(ICallApplication.EVENT_CODE_APPROACH_COUNT, response));
	}
	
}
