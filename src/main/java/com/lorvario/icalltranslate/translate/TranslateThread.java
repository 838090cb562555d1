/*
 * Performs one translation request off the main thread. It builds a form with client_id, the text
 * in q, and language codes derived from the fragment's two language labels. It posts the form over
 * HTTP with Apache HttpClient and joins the dst fields of the JSON trans_result array. The outcome
 * goes to the fragment's resultHandler: what 0 with the translated string, or what 1 with the
 * original text so that ResultHandler can drop the matching pending source.
 */
package com.lorvario.icalltranslate.translate;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class TranslateThread extends Thread {
	/**
	 * From this worker thread, the fragment's inputText and labels are read and its fromParam and
	 * toParam are written.
	 */
	final TranslateFragment fragment;

	TranslateThread(TranslateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	//通过Http请求用public形式的key向百度服务器请求翻译服务
	@Override
	public void run() {
		NameValuePair clientIdParam=new BasicNameValuePair("client_id","YOUR_TRANSLATE_CLIENT_ID");
		// q carries inputText as it was when the thread ran, and its value is reused in the
		// failure messages.
		NameValuePair inputTextParam=new BasicNameValuePair("q", fragment.inputText);
		List<NameValuePair> paramList=new ArrayList<NameValuePair>();
		paramList.add(clientIdParam);
		paramList.add(inputTextParam);
		String fromLanguage=fragment.fromText.getText().toString();
		String toLanguage=fragment.toText.getText().toString();
		// Source labels map to codes as 中文 to zh, 英语 to en and 粤语 to yue; any other label sends no
		// from field.
		if ("中文".equals(fromLanguage)) {
			fragment.fromParam=new BasicNameValuePair("from", "zh");
			paramList.add(fragment.fromParam);
		}else if ("英语".equals(fromLanguage)) {
			fragment.fromParam=new BasicNameValuePair("from", "en");
			paramList.add(fragment.fromParam);
		}else if ("粤语".equals(fromLanguage)) {
			fragment.fromParam=new BasicNameValuePair("from", "yue");
			paramList.add(fragment.fromParam);
		}
		
		// Each toList name, plus 中文, has its own target code; for example, 西班牙语 sends to=spa, and
		// a label not listed here sends no to field.
		if ("中文".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "zh");
			paramList.add(fragment.toParam);
		}else if ("英语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "en");
			paramList.add(fragment.toParam);
		}else if ("粤语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "yue");
			paramList.add(fragment.toParam);
		}else if ("日语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "jp");
			paramList.add(fragment.toParam);
		}else if ("西班牙语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "spa");
			paramList.add(fragment.toParam);
		}else if ("泰语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "th");
			paramList.add(fragment.toParam);
		}else if ("俄罗斯语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "ru");
			paramList.add(fragment.toParam);
		}else if ("德语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "de");
			paramList.add(fragment.toParam);
		}else if ("荷兰语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "nl");
			paramList.add(fragment.toParam);
		}else if ("韩语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "kor");
			paramList.add(fragment.toParam);
		}else if ("法语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "fra");
			paramList.add(fragment.toParam);
		}else if ("阿拉伯语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "ara");
			paramList.add(fragment.toParam);
		}else if ("葡萄牙语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "pt");
			paramList.add(fragment.toParam);
		}else if ("文言文".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "wyw");
			paramList.add(fragment.toParam);
		}else if ("意大利语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "it");
			paramList.add(fragment.toParam);
		}else if ("希腊语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "el");
			paramList.add(fragment.toParam);
		}else if ("丹麦语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "dan");
			paramList.add(fragment.toParam);
		}else if ("爱沙尼亚语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "est");
			paramList.add(fragment.toParam);
		}else if ("保加利亚语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "bul");
			paramList.add(fragment.toParam);
		}else if ("捷克语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "cs");
			paramList.add(fragment.toParam);
		}else if ("瑞典语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "swe");
			paramList.add(fragment.toParam);
		}else if ("波兰语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "pl");
			paramList.add(fragment.toParam);
		}else if ("罗马尼亚语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "rom");
			paramList.add(fragment.toParam);
		}else if ("斯洛文尼亚语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "slo");
			paramList.add(fragment.toParam);
		}else if ("匈牙利语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "hu");
			paramList.add(fragment.toParam);
		}else if ("芬兰语".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "fin");
			paramList.add(fragment.toParam);
		}else if ("中文繁体".equals(toLanguage)) {
			fragment.toParam=new BasicNameValuePair("to", "cht");
			paramList.add(fragment.toParam);
		}
		
		// A new client is made for each request, and the finally block shuts down its connection
		// manager whether the request succeeds or throws.
		HttpClient httpClient=new DefaultHttpClient();
		try {
			HttpPost post=new HttpPost("http://openapi.baidu.com/public/2.0/bmt/translate");
			// UTF-8 form encoding keeps Chinese text intact when it is percent-encoded.
			UrlEncodedFormEntity entity=new UrlEncodedFormEntity(paramList, "UTF-8");
			post.addHeader("Content-Type", "application/x-www-form-urlencoded");
			post.setEntity(entity);
			
			HttpResponse httpResponse=httpClient.execute(post);
			// Only status 200 is parsed; any other status posts ErrorToastRunnable to the
			// handler's thread and then reports failure.
			if (httpResponse.getStatusLine().getStatusCode()==HttpURLConnection.HTTP_OK) {
				String responseString=EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject=new JSONObject(responseString);
				// A response body without trans_result makes getJSONArray throw, which reaches the
				// catch below and is reported as a failure.
				JSONArray transResult=jsonObject.getJSONArray("trans_result");
				String result="";
				// Segments are joined with no separator, so dst values "Hello." and "Bye." give
				// "Hello.Bye."; an empty array yields an empty string that is still sent as a
				// success.
				for (int i=0;i<transResult.length();i++) {
					JSONObject json=transResult.getJSONObject(i);
					result=result+json.getString("dst");
				}
				// A what of 0 tells ResultHandler to append this result to the histories.
				fragment.resultHandler.sendMessage(fragment.resultHandler.obtainMessage(0,result));
			}else {
				//得到错误代码后在UI线程上提示
				fragment.resultHandler.post(new ErrorToastRunnable(this));
				fragment.resultHandler.sendMessage(fragment.resultHandler.obtainMessage(1, inputTextParam.getValue()));
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			fragment.resultHandler.sendMessage(fragment.resultHandler.obtainMessage(1, inputTextParam.getValue()));
		} finally {
			//每次请求后关闭它的连接
			httpClient.getConnectionManager().shutdown();
		}
		
		
		
	}
	
}
