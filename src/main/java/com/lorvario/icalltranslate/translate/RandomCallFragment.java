/*
 * Runs the random-call screen. It shows the cached online count and gender ratio, refreshes them
 * with a StatsThread, and counts down before matching. Replies from StatsThread, and from
 * ApproachService's MatchTask through the Messenger in serviceIntent, all arrive at
 * responseHandler, while countdown ticks go through timerHandler. The partner fields feed
 * callPartner, which opens the call screen under request code 100. onDestroy stops the service and
 * clears pending messages on the handlers, so nothing touches the views afterwards.
 */
package com.lorvario.icalltranslate.translate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.approach.ApproachCallingActivity;
import com.lorvario.icalltranslate.approach.ApproachService;
import com.lorvario.icalltranslate.utils.PreferenceStore;
import com.lorvario.icalltranslate.view.dialog.MatchDialog;

import java.util.Timer;

/**
 * 随机呼：倒计时3秒后开始匹配，ApproachService每3秒向服务器要一个对象，回复交给ResponseHandler
 */
public class RandomCallFragment extends Fragment {
	TextView statusText;//在线人数或匹配状态
	TextView genderRatioText;//男女比例
	TextView countdownText;//倒计时
	ImageView searchAnimationView;//匹配时显示的圆圈
	ImageView searchIconView;//搜索图标
	ImageView avatarBackgroundView;//头像背景，匹配时转动
	ImageView headImageView;//对方头像
	LinearLayout matchingLayout;//匹配中
	LinearLayout answerLayout;//对方的资料
	LinearLayout actionButtonLayout;//抢陌提示
	Button actionButton;//抢陌或取消
	private TextView nameText,ageText,regionText,signText,sexText;
	
	MatchDialog matchDialog;//对方不在线时询问是否呼叫
	/**
	 * It is only cleared in onDestroy here and may still be null, hence the null check there.
	 */
	Handler connectHandler;
	Handler responseHandler;//处理服务器的回复
	Intent serviceIntent;//启动ApproachService
	Handler timerHandler;
	Timer countdownTimer;
	/**
	 * Starts at the countdown length, or at 0 in cancelCall.
	 */
	int secondCounter;
	boolean isPaused=false;
	boolean isApproachStopped=false;
	
	String partnerSex,partnerAge,partnerHeadImg,partnerRegion,partnerNickName,partnerSign,partnerAccount;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(R.layout.fragment_random_call, container, false);
		statusText=(TextView)rootView.findViewById(R.id.tv_approach_status);
		genderRatioText=(TextView)rootView.findViewById(R.id.tv_approach_ratio);
		countdownText=(TextView)rootView.findViewById(R.id.tv_approach_countdown);
		searchAnimationView=(ImageView)rootView.findViewById(R.id.iv_approach_search);
		searchIconView=(ImageView)rootView.findViewById(R.id.iv_approach_search_icon);
		avatarBackgroundView=(ImageView)rootView.findViewById(R.id.iv_approach_avatar_bg);
		headImageView=(ImageView)rootView.findViewById(R.id.iv_approach_head);
		matchingLayout=(LinearLayout)rootView.findViewById(R.id.ll_approach_matching);
		answerLayout=(LinearLayout)rootView.findViewById(R.id.ll_approach_answer);
		actionButtonLayout=(LinearLayout)rootView.findViewById(R.id.ll_approach_action);
		actionButton=(Button)rootView.findViewById(R.id.btn_approach_action);
		nameText=(TextView)rootView.findViewById(R.id.tv_approach_name);
		ageText=(TextView)rootView.findViewById(R.id.tv_approach_age);
		regionText=(TextView)rootView.findViewById(R.id.tv_approach_region);
		signText=(TextView)rootView.findViewById(R.id.tv_approach_sign);
		sexText=(TextView)rootView.findViewById(R.id.tv_approach_sex);
		
		//先显示上次缓存的人数和比例
		statusText.setText(PreferenceStore.getInstance(getActivity()).getString("icall_totalNum")+"人在随机呼");
		genderRatioText.setText("男女比例 "+PreferenceStore.getInstance(getActivity()).getString("icall_proportion"));
		
		// The handlers are built before serviceIntent and StatsThread, since the Messenger wraps
		// responseHandler and the thread posts to it.
		responseHandler=new ResponseHandler(this);
		timerHandler=new CountdownHandler(this);
		serviceIntent=new Intent(getActivity(),ApproachService.class);
		// ApproachService sends each match reply back to responseHandler through this Messenger.
		serviceIntent.putExtra("messenger", new Messenger(responseHandler));
		actionButton.setOnClickListener(new ActionClickListener(this));
		
		new StatsThread(this).start();
		startCountdown(3);
		return rootView;
	}
	
	/**
	 * 从from开始每秒倒数，到0时CountdownHandler开始匹配
	 */
	private void startCountdown(int from) {
		// Each call makes a new Timer and stores it in countdownTimer, which onDestroy cancels;
		// the first CountdownTask runs at once, then one runs each second.
		secondCounter=from;
		countdownTimer=new Timer();
		countdownTimer.schedule(new CountdownTask(this), 0, 1000);
	}
	
	/**
	 * 显示在线的对象后，重新倒数10秒，之后继续匹配
	 */
	void resetLayout() {
		startCountdown(10);
	}
	
	/**
	 * 不呼叫不在线的对象，立即重新匹配
	 */
	void cancelCall() {
		// Counting starts at 0 with a CountupTask that runs at once and then each second, instead
		// of a countdown.
		secondCounter=0;
		countdownTimer=new Timer();
		countdownTimer.schedule(new CountupTask(this), 0, 1000);
	}
	
	/**
	 * Clears the stop flag that onDestroy sets in PreferenceStore.
	 */
	void startMatching() {
		PreferenceStore.getInstance(getActivity()).putBoolean("icall_approach_isStop", false);
	}
	
	/**
	 * anim is an animation resource id, applied to the avatar background.
	 */
	void loadRotationAnimation(int anim) {
		avatarBackgroundView.startAnimation(AnimationUtils.loadAnimation(getActivity(), anim));
	}
	
	void showPartnerInfo(String name,String age,String region,String sign,String sex) {
		nameText.setText(name);
		ageText.setText(age);
		regionText.setText(region);
		signText.setText(sign);
		sexText.setText(sex);
	}
	
	/**
	 * Starts the call screen with the matched partner's fields.
	 */
	void callPartner() {
		Intent intent = new Intent(getActivity(), ApproachCallingActivity.class);
		intent.putExtra("name", partnerNickName);
		intent.putExtra("sex", partnerSex);
		intent.putExtra("age", partnerAge);
		intent.putExtra("headImg", partnerHeadImg);
		intent.putExtra("region", partnerRegion);
		intent.putExtra("sign", partnerSign);
		// Drops the first two characters of the account and prepends "33". The account must have
		// at least two characters, or substring throws.
		intent.putExtra("phonenumber", "33" + partnerAccount.substring(2));
		// The result comes back with request code 100.
		startActivityForResult(intent, 100);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isPaused=true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isPaused=false;
	}
	
	/**
	 * 离开时停止匹配，之后到达的回复和计时都不再处理
	 */
	@Override
	public void onDestroy() {
		// The stop flag is written first, then the service is stopped; its onDestroy sets stopped,
		// so late match replies are not forwarded.
		PreferenceStore.getInstance(getActivity()).putBoolean("icall_approach_isStop", true);
		getActivity().stopService(serviceIntent);
		// Cancelling the timer and clearing each handler's queue keeps ticks and replies that were
		// already posted from reaching the views after destruction.
		countdownTimer.cancel();
		timerHandler.removeCallbacksAndMessages(null);
		responseHandler.removeCallbacksAndMessages(null);
		if (connectHandler!=null) {
			connectHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
}
