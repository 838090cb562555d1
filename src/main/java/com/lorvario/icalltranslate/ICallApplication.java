/*
 * Holds process-wide state for the calling app as static fields and, on startup, prepares storage
 * folders, the location client and the shared image loader. onCreate publishes the instance and
 * creates the temp and skin folders under external storage. It then registers LocationReceiver on
 * a location client set to scan every ten minutes, starts that client, and initialises ImageLoader
 * with bounded memory and disk caches. LocationReceiver logs each fix and overwrites the static
 * coordinate strings when a fix has usable coordinates. Other classes read and write the static
 * fields directly; for example, MainActivity loads the stored credentials into username and
 * password.
 */
package com.lorvario.icalltranslate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.lorvario.icalltranslate.approach.ApproachActivity;
import com.lorvario.icalltranslate.call.MainCallActivity;
import com.lorvario.icalltranslate.contact.ContactActivity;
import com.lorvario.icalltranslate.contact.bean.ContactCallBean;
import com.lorvario.icalltranslate.more.MoreActivity;
import com.lorvario.icalltranslate.mutilcall.MutilCallActivity;
import com.ucskype.smartphone.NgnApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICallApplication extends NgnApplication {
	
	/**
	 * Created in onCreate, where its listener and options are set before start() is called.
	 */
	public LocationClient locationClient;
	
	public static String PACKAGE_NAME="";
	
	public static ICallApplication instance=null;


	public static int CALL_STATE_IDLE=1;
	public static int CALL_STATE_RINGING=2;
	public static int CALL_STATE_DIALING=3;
	public static int CALL_STATE_ACTIVE=4;
	public static int CALL_STATE_HELD=5;
	public static int CALL_STATE_ENDED=6;
	public static int CALL_STATE_FAILED=7;
	
	public static int DIAL_MODE_SINGLE=1;
	public static int DIAL_MODE_MULTI=2;
	
	public static int REQUEST_CODE_10=10,REQUEST_CODE_11=11,REQUEST_CODE_12=12,
					 REQUEST_CODE_13=13,REQUEST_CODE_14=14,REQUEST_CODE_15=15,REQUEST_CODE_16=16;
	
	public static int TAB_INDEX_CONTACT=3,TAB_INDEX_TRANSLATE=4,TAB_INDEX_MUTIL=5
					  ,TAB_INDEX_MORE=6,TAB_INDEX_EXTRA=7;
	
	   public static int EVENT_CODE_9=9,EVENT_CODE_17=17,EVENT_CODE_18=18,EVENT_CODE_19=19
			            ,EVENT_CODE_20=20,EVENT_CODE_21=21,EVENT_CODE_22=22,EVENT_CODE_APPROACH_COUNT=23
						,EVENT_CODE_24=24,EVENT_CODE_APPROACH_MATCH=25,EVENT_CODE_26=26
			            ,EVENT_CODE_27=27,EVENT_CODE_28=28,EVENT_CODE_29=29,EVENT_CODE_30=30
						,EVENT_CODE_31=31
						,EVENT_CODE_36=36
						,EVENT_CODE_37=37,EVENT_CODE_39=39,EVENT_CODE_41=41,EVENT_CODE_42=42
						,EVENT_CODE_43=43,EVENT_CODE_44=44,EVENT_CODE_45=45,EVENT_CODE_46=46,EVENT_CODE_47=47,EVENT_CODE_48=48
						,EVENT_CODE_49=49,EVENT_CODE_50=50,EVENT_CODE_51=51,EVENT_CODE_52=52,EVENT_CODE_53=53,EVENT_CODE_54=54;
	   
	   public static long startTimeMillis=0;
	   
	   public final static String QUERY_CONTACT_COMPLETE_ACTION="query_contact_complete";
	   
	   /**
	    * Parallel to TAB_TITLES: both arrays hold five entries, and index i pairs an activity
	    * class with its title.
	    */
	   public static Class[] TAB_ACTIVITY_CLASSES=new Class[]{MainCallActivity.class,MutilCallActivity.class,ContactActivity.class,ApproachActivity.class,MoreActivity.class};
	   
	   public static String[] TAB_TITLES=new String[]{"拨号","多方通话","联系人","搭陌","更多"};
	   
	   public static List<List<ContactCallBean>> contactCallGroups=new ArrayList<List<ContactCallBean>>();
	   
	   public static boolean firstLaunch=true;
		
		public static boolean keyboardShown=true;
	   
    /**
     * MainActivity adds itself here in onCreate and removes itself in onDestroy.
     */
    public static List<Activity> activityStack=new ArrayList<Activity>();
    
    public static String totalCount="0",usedCount="0",leftCount="0";
    
	   public static String userId="",nickName="",userSign="";
	   
	   public static Bitmap cachedBitmap=null;
	   
	   /**
	    * Filled from stored preferences by MainActivity; ICallService.ensureEngineRegistered
	    * registers only when both username and password are non-empty.
	    */
	   public static String username="";
	   
	   public static String password="";
	   
	   public static String extraValue="";
	   
	   public static boolean dataChanged=false;
	   
	   public static  Map<String, String> keyValueMap=new HashMap<String, String>();
	   
	   

	   public static boolean contactsQueried=false;

	   
	   public static boolean updateChecked=false;
	   
	   public static boolean notifyEnabled=true;
	   
	   public static String currentNumber="",currentName="";
	   
	   /**
	    * Evaluated once when the class loads, from the external storage root; onCreate creates
	    * this folder if it is missing.
	    */
	   public static String tempPath=Environment.getExternalStorageDirectory().getPath()+"/icall/temp/";
	   
	   /**
	    * Starting coordinates kept as strings; LocationReceiver replaces both on each fix whose
	    * latitude is usable, so they hold the last known position.
	    */
	   public static String defaultLatitude="31.568981",defaultLongitude="120.332240";
	   
	   public static boolean locationEnabled=true;
	   
	   public LocationReceiver locationReceiver;
	   
	   /**
	    * 6 MB is 6291456 bytes; the memory cache is given a third of it, 2097152 bytes.
	    */
	   private static final int IMAGE_CACHE_BYTES=1024*1024*6;
	   

	@Override
	public void onCreate() {
		
		// instance and PACKAGE_NAME are assigned before super.onCreate(), so anything reached from
		// the base class setup already sees them.
		instance=this;
		
		PACKAGE_NAME=getPackageName();
		
		super.onCreate();
		
		File tempDir=new File(tempPath);
		
		File skinDir=new File(Environment.getExternalStorageDirectory().getPath()+"/icall/skin/");
		
		System.out.println("temppath=="+tempPath);
		
		if(!tempDir.exists())
		{
			 System.out.println("f create");
			 
			 // mkdirs also creates any missing parent folders, so icall/temp/ is made in one call.
			 tempDir.mkdirs();
		}
		
		if(!skinDir.exists())
		{
			skinDir.mkdirs();
		}
	
		//启动定位服务
		locationClient=new LocationClient(this.getApplicationContext());
		
		// The listener is registered and the options are applied before start(), so the first
		// request already uses them.
		locationReceiver=new LocationReceiver();
		
		locationClient.registerLocationListener(locationReceiver);
		
		configureLocation();
		
		locationClient.start();
		
		// The disk cache lives in an app-owned cache folder that StorageUtils resolves.
		File cacheDir=StorageUtils.getOwnCacheDirectory(this.getApplicationContext(), "imageloader/Cache");
		
		// Decoded images are capped at 480x800 in memory and on disk, and three loader threads run
		// at NORM_PRIORITY-2, which is 3. LIFO order serves the most recently requested image
		// first, and downloads use a 5 s connect timeout and a 30 s read timeout.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY-2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(IMAGE_CACHE_BYTES/3))
		.discCacheSize(50*1024*1024)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCache(new UnlimitedDiscCache(cacheDir))
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new BaseImageDownloader(this, 5*1000, 30*1000))
		.writeDebugLogs()
		.build();
		
		// This must run before any ImageLoader display or load call elsewhere in the app.
		ImageLoader.getInstance().init(config);
		
	}
	
	private void configureLocation() {
		
		// Uses high-accuracy mode with gcj02 coordinates and no address lookup; a scan span of
		// 10*60*1000 = 600000 ms asks for a fix every ten minutes.
		LocationClientOption option=new LocationClientOption();
		
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		
		option.setCoorType("gcj02");
		
		option.setScanSpan(10*60*1000);
		
		option.setIsNeedAddress(false);
		
		locationClient.setLocOption(option);

	}
	
	/**
	 * Receives each fix from locationClient, logs its details and updates the shared default
	 * coordinates.
	 */
	public class LocationReceiver implements BDLocationListener
	{

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Builds a readable summary: GPS fixes add speed and satellite data, network fixes add
			// address and operator, and other types log only the common fields.
			StringBuffer sb=new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if(location.getLocType()==BDLocation.TypeGpsLocation)
			{
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\ndirection : ");
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append(location.getDirection());
			}
			else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
			{
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
			}
			
			// A latitude equal to Double.MIN_VALUE is taken as no fix, so the previous coordinates
			// stay in place.
			if(location.getLatitude()!=Double.MIN_VALUE)
			{	
				System.out.println("Latitude=="+location.getLatitude());
				System.out.println("Longitude=="+location.getLongitude());
				// Stored as strings, so 31.5 becomes "31.5", the form in which defaultLatitude and
				// defaultLongitude are kept.
				defaultLatitude=String.valueOf(location.getLatitude());
				defaultLongitude=String.valueOf(location.getLongitude());
			}
			
			Log.i("BaiduLocationApiDem", sb.toString());
		}
		
	}
	
}
