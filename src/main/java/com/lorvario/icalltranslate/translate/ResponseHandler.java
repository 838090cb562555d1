/*
 * Parses JSON replies carried as strings in message.obj and updates the random-call screen. A
 * stats reply fills the caller count and gender ratio and stores both in PreferenceStore. A match
 * reply copies the partner's profile onto the fragment, shows a connecting status and, after 4000
 * ms, runs ConnectOnlineRunnable or ConnectOfflineRunnable depending on the isonline value.
 * Failures show as toasts.
 */
package com.lorvario.icalltranslate.translate;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvario.icalltranslate.ICallApplication;
import com.lorvario.icalltranslate.utils.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles server replies for the random-call screen. Only EVENT_CODE_APPROACH_COUNT (stats) and
 * EVENT_CODE_APPROACH_MATCH (match) are read.
 */
class ResponseHandler extends Handler {
	final RandomCallFragment randomCallFragment;

	ResponseHandler(RandomCallFragment fragment) {
		this.randomCallFragment = fragment;
	}

	/**
	 * Overrides dispatchMessage rather than handleMessage, so any Runnable posted to this handler
	 * would not run; the delayed connect runnables go to a separate Handler.
	 */
	@Override
	public void dispatchMessage(Message message) {
		if (message.what == ICallApplication.EVENT_CODE_APPROACH_COUNT) {
			String response = (String) message.obj;
			System.out.println(response);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				// getString throws JSONException when a key is missing, which leads to the
				// network-error toast below.
				String errcode = jsonObject.getString("errcode");
				String errmsg = jsonObject.getString("errmsg");
				if (errcode.equals("0")) {
					// 成功
					String totalNum = jsonObject.getJSONObject("value")
							.getString("totalNum");
					String proportion = jsonObject.getJSONObject("value")
							.getString("proportion");
					// For example, totalNum "12" shows as "12人在随机呼".
					randomCallFragment.statusText.setText(totalNum
							+ "人在随机呼");
					randomCallFragment.genderRatioText.setText("男女比例 "
							+ proportion);

					PreferenceStore.getInstance(randomCallFragment.getActivity()).putString("icall_totalNum",
							totalNum, true);
					PreferenceStore.getInstance(randomCallFragment.getActivity()).putString("icall_proportion",
							proportion, true);
				} else {
					Toast.makeText(randomCallFragment.getActivity(), errmsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(randomCallFragment.getActivity(), "网络异常",
						Toast.LENGTH_SHORT).show();
			}
		} else if (message.what == ICallApplication.EVENT_CODE_APPROACH_MATCH) {
			String response = (String) message.obj;
			System.out.println(response);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				String errcode = jsonObject.getString("errcode");
				String errmsg = jsonObject.getString("errmsg");
				// Re-read from preferences on every reply, so a stop recorded after the request
				// was sent makes even an errcode "0" reply fall through to the errmsg toast.
				randomCallFragment.isApproachStopped = PreferenceStore.getInstance(randomCallFragment.getActivity()).getBoolean("icall_approach_isStop", false);
				if (errcode.equals("0") && !randomCallFragment.isApproachStopped) {
					String isonline = jsonObject.getJSONObject("value")
							.getString("isonline");
					// The "1" test runs first, so a value containing both digits takes the online
					// path; a value with neither leaves the status and partner fields unchanged.
					if (isonline.contains("1")) {
						// 在线状态
						randomCallFragment.partnerSex = jsonObject
								.getJSONObject("value").getString("sex");
						randomCallFragment.partnerAge = jsonObject
								.getJSONObject("value").getString("age");
						randomCallFragment.partnerHeadImg = jsonObject
								.getJSONObject("value").getString("headImg");
						randomCallFragment.partnerRegion = jsonObject
								.getJSONObject("value").getString("region");
						randomCallFragment.partnerNickName = jsonObject
								.getJSONObject("value").getString("nickName");
						randomCallFragment.partnerSign = jsonObject
								.getJSONObject("value").getString("sign");
						randomCallFragment.partnerAccount = jsonObject
								.getJSONObject("value").getString("account");

						randomCallFragment.statusText
								.setText("人来了,正在连接中...");
						// A fresh Handler replaces connectHandler on each match, bound to the
						// looper of the thread running this method; only the newest one is kept in
						// the field.
						randomCallFragment.connectHandler = new Handler();
						randomCallFragment.connectHandler.postDelayed(
								new ConnectOnlineRunnable(this), 4000);
					} else if (isonline.contains("0")) {
						// 不在线
						randomCallFragment.statusText
								.setText("人来了,正在连接中...");
						randomCallFragment.partnerAccount = jsonObject
								.getJSONObject("value").getString("account");
						randomCallFragment.partnerSex = jsonObject
								.getJSONObject("value").getString("sex");
						randomCallFragment.partnerAge = jsonObject
								.getJSONObject("value").getString("age");
						randomCallFragment.partnerHeadImg = jsonObject
								.getJSONObject("value").getString("headImg");
						randomCallFragment.partnerRegion = jsonObject
								.getJSONObject("value").getString("region");
						randomCallFragment.partnerNickName = jsonObject
								.getJSONObject("value").getString("nickName");
						randomCallFragment.partnerSign = jsonObject
								.getJSONObject("value").getString("sign");

						// Fills the same partner fields as the online branch, then waits the same
						// 4000 ms.
						randomCallFragment.connectHandler = new Handler();
						randomCallFragment.connectHandler.postDelayed(
								new ConnectOfflineRunnable(this), 4000);
					}
				} else {
					Toast.makeText(randomCallFragment.getActivity(), errmsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Shows the raw reply text, not a fixed message, when the match JSON cannot be
				// parsed.
				Toast.makeText(randomCallFragment.getActivity(), response,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
