/*
 * Hosts the translation screen and holds the state that every helper class in this package reads
 * or writes. onCreateView builds the views and wires the listeners. Typed text from
 * AddTextClickListener or recognized speech from VoiceResultListener is stored in inputText and
 * appended to sourceHistory, and then requestTranslation starts a TranslateThread. That thread
 * posts its outcome to ResultHandler on the main thread, which extends the histories, rebuilds
 * resultList from the three index-paired lists and may start a SpeakRunnable. The fragment also
 * implements c_2 and is passed as the third argument when synthesizer is created.
 */
package com.lorvario.icalltranslate.translate;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.speechsynthesizer.c_2;
import com.lorvario.icalltranslate.R;
import com.lorvario.icalltranslate.view.skin.SkinFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class TranslateFragment extends SkinFragment implements c_2{
	/**
	 * Inflated once and kept across onCreateView calls, so later calls bind the same views again.
	 */
	private View rootView;//fragment要显示的内容
	
	private LinearLayout chooseLayout;
	private TextView titleView;//自定义的标题头
	private ImageView sayButton;//发音按钮
	LinearLayout toLanguageLayout;
	LinearLayout fromLanguageLayout;
	TextView toText;//已选择要翻译成哪种语言
	
	TextView fromText;//已选择哪种语言的文字可翻译
	private Button toChooseButton;//提供选择所翻译成的语言的按钮
	ListView toList;//所要选择的语言列表
	private ListView fromList;//翻译之前说话人选择翻译之前的语言
	/**
	 * Size of the add-text dialog's input box, set by AddTextClickListener from the screen width.
	 */
	LinearLayout.LayoutParams inputParams;
	
	/**
	 * Replaced by a new EditText each time the add-text dialog opens.
	 */
	EditText inputEdit;
	ListView resultList;
	private LinearLayout clearLayout;//清除按钮
	private LinearLayout copyLayout;//复制本行翻译内容到剪贴板
	private LinearLayout addLayout;//弹出对话框输入待翻译的文字
	
	boolean toListVisible=false;//toList的可见性标志,默认为不可见
	
	/**
	 * Both are written by TranslateThread on its worker thread during every request.
	 */
	NameValuePair fromParam;//from参数
	NameValuePair toParam;//to参数
	
	/**
	 * Created in onCreateView on the main thread, so its messages are handled there even though
	 * TranslateThread sends them from a background thread.
	 */
	Handler resultHandler;//处理服务器返回的翻译结果
	/**
	 * Set by ResultHandler on success and read afterwards by SpeakRunnable on another thread.
	 */
	String translatedText;//通过百度服务器翻译好的文字
	/**
	 * TranslateThread reads this when it runs, so it must be set before requestTranslation is
	 * called.
	 */
	String inputText;//连接语音识别或者手动输入的待翻译的文字
	
	com.baidu.speechsynthesizer.b_2 synthesizer;//语音合成
	
	/**
	 * Records whether fromLanguageLayout is shown; ToggleFromListClickListener flips it.
	 */
	boolean fromListVisible=false;
	
	com.baidu.voicerecognition.android.ui.a_2 recognizerDialog=null;//百度语音识别
	private com.baidu.voicerecognition.android.ui.d recognizerListener=null;//百度语音识别监听器，处理语音识别出的文字
	
	/**
	 * The three histories are paired by index. sourceHistory gains an entry when a request starts,
	 * the other two gain one only when a result arrives, and ResultHandler removes the pending
	 * source when a request fails.
	 */
	List<String> languageHistory=new ArrayList<String>();//记录待翻译文字的语言
	List<String> sourceHistory=new ArrayList<String>();//保存源语言的文字
	List<String> resultHistory=new ArrayList<String>();//保存翻译过的文字
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation happens only the first time; every later call reuses rootView.
		if (rootView == null) {
			System.out.println("onCreateView");
			rootView=inflater.inflate(R.layout.fragment_translate, null);
		}
		
		ViewGroup parent=(ViewGroup)rootView.getParent();
		
		// A View can have only one parent, so a reused rootView that is still attached to an old
		// container is detached before it is returned.
		if (parent!=null) {
			System.out.println("parent");
			parent.removeView(rootView);
		}
		// startVoiceRecognition reads fromText, so it must follow initViews.
		initSynthesizer();//初始化朗读组件
		initViews(rootView);
		startVoiceRecognition();
		resultHandler=new ResultHandler(this);
		return rootView;
	}
	/**
	 * 初始化自定义布局中的自定义组件
	 */
	private void initViews(View container){
		titleView = (TextView) container.findViewById(R.id.title_name);
		titleView.setText("同声翻译");
		toLanguageLayout=(LinearLayout)container.findViewById(R.id.ll_translate_to);
		fromLanguageLayout=(LinearLayout)container.findViewById(R.id.ll_translate_from);
		fromText=(TextView)container.findViewById(R.id.tv_translate_from);
		toText=(TextView)container.findViewById(R.id.tv_translate_to);
		fromList=(ListView)container.findViewById(R.id.list_translate_from);
		toList=(ListView)container.findViewById(R.id.list_translate_to);
		toChooseButton=(Button)container.findViewById(R.id.btn_choose_to);
		toChooseButton.setVisibility(View.VISIBLE);
		chooseLayout=(LinearLayout)container.findViewById(R.id.btn_choose);
		chooseLayout.setVisibility(View.VISIBLE);
		sayButton=(ImageView)container.findViewById(R.id.iv_translate_say);
		resultList=(ListView)container.findViewById(R.id.list_translate);
		
		// These names must match the strings compared in startVoiceRecognition and
		// TranslateThread, which turn them into language codes.
		String[] fromTextNames={"中文","英语","粤语"};
		List<Map<String,String>> fromTextList=new ArrayList<Map<String,String>>();
		for (String fromName:fromTextNames) {
			Map<String,String> fromNameMap=new HashMap<String,String>();
			fromNameMap.put("from", fromName);
			fromTextList.add(fromNameMap);
		}
		SimpleAdapter fromAdapter=new SimpleAdapter(getActivity(), fromTextList, R.layout.translate_item,
				new String[]{"from"},new int[]{R.id.tv_translate});
		fromList.setAdapter(fromAdapter);
		
		// This list has 26 target names, and TranslateThread has a branch for each one; for
		// example, 日语 is sent as to=jp.
		String[] textNames={"英语","粤语","日语","西班牙语","泰语","俄罗斯语","德语","荷兰语","韩语","法语","阿拉伯语",
				"葡萄牙语","文言文","意大利语","希腊语","丹麦语","爱沙尼亚语","保加利亚语","捷克语","瑞典语","波兰语",
				"罗马尼亚语","斯洛文尼亚语","匈牙利语","芬兰语","中文繁体"};
		List<Map<String, String>> textList=new ArrayList<Map<String,String>>();
		
		for (String toName:textNames) {
			Map<String,String>map=new HashMap<String,String>();
			map.put("to", toName);
			textList.add(map);
		}
		SimpleAdapter adapter=new SimpleAdapter(getActivity(), textList, R.layout.translate_item, 
				new String[]{"to"}, new int[]{R.id.tv_translate});
		toList.setAdapter(adapter);
		
		toChooseButton.setOnClickListener(new ToggleToListClickListener(this));
		chooseLayout.setOnClickListener(new ToggleFromListClickListener(this));
		fromList.setOnItemClickListener(new LanguageSelectListener(this));
		
		toList.setOnItemClickListener(new TranslateItemClickListener(this));
		resultList.setOnItemClickListener(new LanguageItemClickListener(this));
		sayButton.setOnClickListener(new MenuClickListener(this));
		
		clearLayout=(LinearLayout)container.findViewById(R.id.ll_clear);
		clearLayout.setOnClickListener(new ClearClickListener(this));
		
		copyLayout=(LinearLayout)container.findViewById(R.id.ll_copy);
		copyLayout.setOnClickListener(new CopyClickListener(this));
		
		addLayout=(LinearLayout)container.findViewById(R.id.ll_add);
		addLayout.setOnClickListener(new AddTextClickListener(this));
		
	}
	/**
	 * 启动百度语音识别组件
	 */
	final void startVoiceRecognition(){
		// Both fields are cleared first, so every call builds a new recognizer from the current
		// fromText, and calling it again after the source language changes picks up the new
		// language.
		recognizerDialog=null;
		recognizerListener=null;
		if (null==recognizerDialog) {
			Bundle params=new Bundle();
			//开发者key
			params.putString("open_api_key", "YOUR_ASR_API_KEY");
			//开发者secret key
			params.putString("open_secret_key", "YOUR_ASR_SECRET_KEY");
			
			// The value sent as prop is 2 × 10000 = 20000.
			int nProp=2;
			//语音模型
			params.putInt("prop", nProp*10000);
			// A source label other than these three adds no language entry to the bundle.
			if ("中文".equals(fromText.getText().toString())) {//开启中文识别
				params.putString("language","cmn-hans-CN");
			}else if ("英语".equals(fromText.getText().toString())) {//开启英语识别
				params.putString("language", "en-GB");
			}else if ("粤语".equals(fromText.getText().toString())) {//开启粤语识别
				params.putString("language", "yue-hans-CN");
			}
			
			//对话框主题
			params.putInt("BaiduASRDigitalDialog_theme",16777217);
			
			//不使用语义解析
			params.putBoolean("nlu_enable",false);
			recognizerDialog=new com.baidu.voicerecognition.android.ui.a_2(getActivity(),params);
		}
		// A fresh VoiceResultListener is created and passed to recognizerDialog.a on every call.
		recognizerListener=new VoiceResultListener(this);
		recognizerDialog.a(recognizerListener);
	}
	/**
	 * 请求百度为我们提供服务进行翻译
	 */
	final void requestTranslation(){
		// Each call starts a separate TranslateThread, which reads inputText and both language
		// labels only when it runs.
		new TranslateThread(this).start();
	}
	@Override
	protected void release() {
		
	}
	
	/**
	 * 初始化语音合成所需要的各种参数
	 */
	private void initSynthesizer(){
		//参数this是具体监听类
		synthesizer=new com.baidu.speechsynthesizer.b_2(getActivity(), 
				"holder", this);
		
		//设置合成器的apikey和secretkey
		synthesizer.a("YOUR_TTS_API_KEY", 
				"YOUR_TTS_SECRET_KEY");
				
		//设置音频播放的方式
		synthesizer.a(AudioManager.STREAM_MUSIC);
		//current volume keep          
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	/**
	 * 在执行speak函数之前需要设置必须的参数才能正常工作
	 */
	final void setSpeechParams(){
		// Each call passes a key and a string value to synthesizer.b; SpeakRunnable calls this on
		// its own thread right before it passes the text.
		synthesizer.b("per", "0");//发声人
		synthesizer.b("vol", "5");//合成文本的音量
		synthesizer.b("spd", "5");//合成文本的语速
		synthesizer.b("pit", "5");//合成文本的音调
		synthesizer.b("aue", "1");//音频编码
		synthesizer.b("rate", "4");//采样率
	}
	
	/*以下的方法为语音合成的监听回调，未实现*/
	@Override
	public void a(com.baidu.speechsynthesizer.b_2 speechSynthesizer, int progress) {
		
	}
	@Override
	public void e(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void a(com.baidu.speechsynthesizer.b_2 speechSynthesizer, com.baidu.speechsynthesizer.common.SpeechError speechError) {
		
	}
	@Override
	public void a(com.baidu.speechsynthesizer.b_2 speechSynthesizer, byte[] spoken,
			boolean isEnded) {
		
	}
	@Override
	public void g(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void c(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void b(com.baidu.speechsynthesizer.b_2 speechSynthesizer, int progress) {
			
	}
	@Override
	public void d(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void b(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void a(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	@Override
	public void f(com.baidu.speechsynthesizer.b_2 speechSynthesizer) {
		
	}
	
	
	
	
}
