package com.lorvario.icalltranslate.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class ImageLoader2 {

	/**
	 * The skin folder's colour file holds one key=#rrggbb line a colour.
	 */
	private static final String SKIN_COLOR_FILE="colors.properties";

	/**
	 * The colour stored under key in the skin folder's colour file, or null.
	 */
	public static String getSkinColor(Context context,String key) {
		Properties colors=new Properties();
		try
		{
			InputStreamReader reader=new InputStreamReader(new FileInputStream(Environment.getExternalStorageDirectory().getPath()+"/icall/skin/"+SKIN_COLOR_FILE),"UTF-8");
			colors.load(reader);
			reader.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return colors.getProperty(key);
	}

	/**
	 * The active network's type, or -1 without one.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info=((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info==null?-1:info.getType();
	}

	public static void load(ImageView imageView,String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
