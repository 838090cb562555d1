/*
 * Hosts the main screen: a five-tab FragmentTabHost plus a dial bar that takes the place of the
 * tabs while a number is being typed. onCreate loads stored credentials into ICallApplication,
 * starts ICallService, wires the dial bar buttons and builds the tabs, opening on the centre tab.
 * The InputChangeListener callback onInputChanged swaps the tab bar and the dial bar. The bar's
 * call, delete and keyboard buttons act on DialFragment.numberInput. applySkin repaints tab icons,
 * backgrounds and label colours from skin files when they exist, and falls back to built-in
 * resources otherwise.
 */
package com.lorvario.icalltranslate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorvario.icalltranslate.translate.ContactFragment;
import com.lorvario.icalltranslate.translate.DialFragment;
import com.lorvario.icalltranslate.translate.MoreFragment;
import com.lorvario.icalltranslate.translate.MutilCallFragment;
import com.lorvario.icalltranslate.translate.TranslateFragment;
import com.lorvario.icalltranslate.call.InputChangeListener;
import com.lorvario.icalltranslate.others.CallingActivity;
import com.lorvario.icalltranslate.utils.DrawableUtils;
import com.lorvario.icalltranslate.utils.ImageLoader2;
import com.lorvario.icalltranslate.utils.PreferenceStore;
import com.lorvario.icalltranslate.view.skin.SkinableFragmentActivity;

import java.util.ArrayList;

public class MainActivity extends SkinableFragmentActivity implements View.OnClickListener,InputChangeListener {
	
	/**
	 * Static; assigned in initTabs and shown or hidden by onInputChanged.
	 */
	public static FragmentTabHost tabHost;

	/**
	 * Filled in initViews from the default display size and read through the static getters; both
	 * stay 0 until then.
	 */
	private static int screenWidth=0,screenHeight=0;
	
	public static boolean isActive=false;
	
	private String[]tabNames;
	
	/**
	 * Parallel to tabIcons: index i gives the fragment class and the selector icon of tab i, and
	 * the tab's tag is String.valueOf(i).
	 */
	private Class[] tabClasses=new Class[]{DialFragment.class,ContactFragment.class,TranslateFragment.class,MutilCallFragment.class,MoreFragment.class};
	
	private int[] tabIcons=new int[]{R.drawable.tab_dial_down_selector,R.drawable.tab_contact_selector,R.drawable.tab_translate_selctor,R.drawable.tab_mutil_selector,R.drawable.tab_more_selector};

	private TextView dialInput,deleteLabel;
	
	private LinearLayout dialBar,callButtonLayout,deleteLayout;
	
	private Button keyboardButton,deleteButton;
	
	private Context activityContext;
	
	/**
	 * Set in onAttachFragment to the most recently attached fragment that implements
	 * KeyboardToggleListener; it stays null until such a fragment attaches.
	 */
	KeyboardToggleListener keyboardToggle;
	
	/**
	 * Five icon views, one per tab in tab order, filled by createTabView.
	 */
	ArrayList<ImageView> tabIconViews=new ArrayList<ImageView>();
	
	/**
	 * Holds only four label views, because tab 2 has no label; its entries belong to tabs 0, 1, 3
	 * and 4.
	 */
	ArrayList<TextView> tabLabelViews=new ArrayList<TextView>();
	
	private boolean initialized=false;
	
	int currentTab=0;
	
	private Handler uiHandler=new UiHandler(this);
	
	private boolean stopped=false;
	
	String defaultTag="0";
	
	private  boolean refreshed=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		
		activityContext=this;
		
		// Joins the shared activity list; onDestroy removes it again.
		ICallApplication.activityStack.add(this);
	
		// The credentials are copied into the static fields before ICallService starts, because
		// ensureEngineRegistered reads them to decide whether to register.
		ICallApplication.username=PreferenceStore.getInstance(getApplicationContext()).getString("USERNAME2");
		
		ICallApplication.password=PreferenceStore.getInstance(getApplicationContext()).getString("PASSWORD2");
		
		startService(new Intent(this,ICallService.class));
		
		initViews();
		
		initTabs();
	}

	@SuppressLint("NewApi") private void initViews() {
		
		Display display=getWindowManager().getDefaultDisplay();
		
		Point outSize=new Point();
		
		// Fills outSize with the display size in pixels; a 1080x1920 display, for example, stores
		// width 1080 and height 1920.
		display.getSize(outSize);
		
		MainActivity.setScreenHeight(outSize.y);
		
		MainActivity.setScreenWidth(outSize.x);
		
		dialBar=(LinearLayout)findViewById(R.id.ll_dial);
		callButtonLayout=(LinearLayout)findViewById(R.id.ll_call);
		deleteLayout=(LinearLayout)findViewById(R.id.ll_del);
		
		keyboardButton=(Button)findViewById(R.id.btn_keyboard);
		deleteButton=(Button)findViewById(R.id.btn_del);
		
		deleteButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		
		deleteLayout.setOnClickListener(this);
		callButtonLayout.setOnClickListener(this);
		
		// Long presses on the delete area and on the delete button get separate listeners, while
		// their clicks share one branch in onClick.
		deleteLayout.setOnLongClickListener(new DeleteLayoutLongClickListener(this));
	    deleteButton.setOnLongClickListener(new DeleteButtonLongClickListener(this));
		
		
		dialInput=(TextView)findViewById(R.id.tv_dial);
		
		deleteLabel=(TextView)findViewById(R.id.tv_del);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ICallApplication.activityStack.remove(this);
	}

	@SuppressLint("ResourceAsColor") 
	private void initTabs()
	{
		tabHost=(FragmentTabHost)findViewById(android.R.id.tabhost);
		
		tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_content);
		
		
		tabNames=getResources().getStringArray(R.array.main_tab_names);
		
		// Each tab's tag is its index as a string, "0" to "4", and its indicator view comes from
		// createTabView.
		for(int i=0;i<tabClasses.length;i++)
		{
			TabHost.TabSpec tabSpec=tabHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(i));
			
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		
		// Opens on the centre tab, the one created with the large icon.
		tabHost.setCurrentTab(2);
		
		// Setting a listener on tab 0's indicator replaces the one TabWidget installed, so
		// FirstTabClickListener decides what a tap on that tab does.
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new FirstTabClickListener(this));
	}
	
	/**
	 * Builds one indicator from maintab_item: tab 2 shows only the large icon, and every other tab
	 * shows an icon plus a label. The visible views are appended to tabIconViews and
	 * tabLabelViews, so calls must come in tab order.
	 */
	private View createTabView(int index)
	{
		View tabView=View.inflate(this, R.layout.maintab_item, null);
		
		ImageView bicon=(ImageView)tabView .findViewById(R.id.iv_maintab_bicon);
        
		ImageView icon=(ImageView)tabView .findViewById(R.id.iv_maintab_icon);
		
		TextView text=(TextView)tabView.findViewById(R.id.tv_maintab_text);
		
		if(index==2)
		{
			bicon.setVisibility(View.VISIBLE);
			
			icon.setVisibility(View.GONE);
			
			text.setVisibility(View.GONE);
			
			bicon.setImageResource(tabIcons[index]);
			
			tabIconViews.add(bicon);
		}
		else
		{
			icon.setVisibility(View.VISIBLE);
			
			text.setVisibility(View.VISIBLE);
			
			icon.setImageResource(tabIcons[index]);
			
			tabIconViews.add(icon);
			
			tabLabelViews.add(text);
			
			text.setText(tabNames[index]);
		}
		
		return tabView;
	}

	@Override
	public void onClick(View view) {
		
		Intent intent;
		switch (view.getId()) {
		case R.id.ll_call:
			
			// Sends the trimmed number, so " 123 " becomes "123", and then clears the field for
			// the next number.
			intent=new Intent(this,CallingActivity.class);
			
			intent.putExtra("phonenumber", DialFragment.numberInput.getText().toString().trim());
			
			startActivity(intent);
			
			DialFragment.numberInput.setText("");
			
			break;
			
		case R.id.btn_keyboard:
			
			intent=new Intent("com.callda.phone.diallayout.show");
			
			// Flips the shared keyboardShown flag from shown to hidden or back, then passes the
			// new state to keyboardToggle.
			if(ICallApplication.keyboardShown)
			{
				intent.putExtra("action", "hide");
				
				ICallApplication.keyboardShown=!ICallApplication.keyboardShown;
			}
			else
			{
				intent.putExtra("action", "show");
				
				ICallApplication.keyboardShown=!ICallApplication.keyboardShown;
			}
			
			keyboardToggle.setKeyboardVisible(ICallApplication.keyboardShown);
			
			break;

		// The delete area deletes as the delete button does.
		case R.id.ll_del:
		case R.id.btn_del:
			
			// With a selection from 1 to 3 in "1234", start<end, and delete(1, 3) leaves "14".
			int start=DialFragment.numberInput.getSelectionStart();
			int end=DialFragment.numberInput.getSelectionEnd();
			
			// Deletes the selection, or else the character before the cursor. For "1234" with the
			// cursor at 4, delete(3, 4) leaves "123".
			if(start<end)
			{
				DialFragment.numberInput.getText().delete(start, end);
			}
			else if(DialFragment.numberInput.getText().length()>0&&start>0)
			{
				// The start>0 check stops a cursor at the front from deleting at index -1.
				DialFragment.numberInput.getText().delete(start-1, end);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back launches the home screen and is consumed there, so this activity keeps running.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			Intent intent=new Intent("android.intent.action.MAIN");
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.addCategory("android.intent.category.HOME");
		    this.startActivity(intent);
		    return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
			super.onSharedPreferenceChanged(sharedPreferences, key);
	}
	
	@Override
	protected void applySkin() {
		
		System.out.println("maintab changeSkin");
		
		// The presence of main_tab_bottom.png decides the whole branch; the other skin images are
		// loaded without checks of their own.
		if(getSkinFile("main_tab_bottom.png").exists())
		{
			System.out.println("path =="+getSkinFile("title_bar.png").getPath());
		 
			tabHost.setBackgroundDrawable(DrawableUtils.loadDrawable(getSkinFile("main_tab_bottom.png").getPath()));
		  
		  // Each tab icon becomes a state drawable built from a normal image and its _h
		  // counterpart.
		  tabIconViews.get(0).setImageDrawable(DrawableUtils.
				  createStateDrawable(DrawableUtils.loadDrawable(getSkinFile("icon_dial.png").getPath()), 
                                                                          DrawableUtils.loadDrawable(getSkinFile("icon_dial_h.png").getPath())));
		  
		  tabIconViews.get(1).setImageDrawable(DrawableUtils.
				  createStateDrawable(DrawableUtils.loadDrawable(getSkinFile("icon_contact.png").getPath()), 
                                DrawableUtils.loadDrawable(getSkinFile("icon_contact_h.png").getPath())));
		  
		  tabIconViews.get(2).setImageDrawable(DrawableUtils.
				  createStateDrawable(DrawableUtils.loadDrawable(getSkinFile("icon_translate.png").getPath()), 
                 DrawableUtils.loadDrawable(getSkinFile("icon_translate_h.png").getPath())));
	    
		  tabIconViews.get(3).setImageDrawable(DrawableUtils.
				  createStateDrawable(DrawableUtils.loadDrawable(getSkinFile("icon_mutil.png").getPath()), 
                DrawableUtils.loadDrawable(getSkinFile("icon_mutil_h.png").getPath())));
	
		  tabIconViews.get(4).setImageDrawable(DrawableUtils.
				  createStateDrawable(DrawableUtils.loadDrawable(getSkinFile("icon_more.png").getPath()), 
               DrawableUtils.loadDrawable(getSkinFile("icon_more_h.png").getPath())));
		  
		   dialBar.setBackgroundDrawable(getSkinDrawable("main_tab_bottom.png"));
		   
		   keyboardButton.setBackgroundDrawable(DrawableUtils.createStateDrawable(getSkinDrawable("tab_dial_up.png"), getSkinDrawable("tab_dial_down_h.png")));
		   deleteButton.setBackgroundDrawable(DrawableUtils.createStateDrawable(getSkinDrawable("tab_del.png"), getSkinDrawable("tab_del_h.png")));
		   
		   // The label at currentTab gets tab_font_color_h, and every other label gets
		   // tab_font_color.
		   tabLabelViews.get(currentTab).setTextColor(Color.parseColor(ImageLoader2.getSkinColor(this, "tab_font_color_h")));
		   
		   for(int i=0;i<tabLabelViews.size();i++)
		   {
			   if(i!=currentTab)
			   {
				   tabLabelViews.get(i).setTextColor(Color.parseColor(ImageLoader2.getSkinColor(this, "tab_font_color")));
			   }
		   }
		   
		   dialInput.setTextColor(Color.parseColor(ImageLoader2.getSkinColor(this, "tab_font_color")));
		   deleteLabel.setTextColor(Color.parseColor(ImageLoader2.getSkinColor(this, "tab_font_color")));
			
		}
		else
		{
			// Without a skin, the built-in selectors restore icons, backgrounds and label colours,
			// and the dial bar text goes back to white.
			tabHost.setBackgroundResource(R.drawable.img_bar);
			
			tabIconViews.get(0).setImageResource(R.drawable.tab_dial_down_selector);
			tabIconViews.get(1).setImageResource(R.drawable.tab_contact_selector);
			tabIconViews.get(2).setImageResource(R.drawable.tab_translate_selctor);
			tabIconViews.get(3).setImageResource(R.drawable.tab_mutil_selector);
			tabIconViews.get(4).setImageResource(R.drawable.tab_more_selector);
			
			//设置maintab文字颜色
			ColorStateList stateList=getBaseContext().getResources().getColorStateList(R.drawable.textview_selector);
			
			// All four labels share one colour state list, so each label's colour follows its own
			// pressed or selected state.
			if(stateList!=null)
			{
				tabLabelViews.get(0).setTextColor(stateList);
				tabLabelViews.get(1).setTextColor(stateList);
				tabLabelViews.get(2).setTextColor(stateList);
				tabLabelViews.get(3).setTextColor(stateList);
			}
			
			dialBar.setBackgroundResource(R.drawable.img_bar);
			keyboardButton.setBackgroundResource(R.drawable.tab_dial_down_selector);
			deleteButton.setBackgroundResource(R.drawable.tab_del_selctor);
			
			dialInput.setTextColor(Color.WHITE);
			deleteLabel.setTextColor(Color.WHITE);
			
		}
	}
	
	@Override
	public void onInputChanged(String inputString) {
		// Empty input brings back the tab bar, and any typed text hides it and shows the dial bar
		// instead; typing "1" shows the bar, and deleting it again restores the tabs.
		if(inputString.equals(""))
		{
			tabHost.setVisibility(View.VISIBLE);
			dialBar.setVisibility(View.GONE);
		}
		else
		{
			tabHost.setVisibility(View.GONE);
			dialBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		
		try
		{
			// The cast fails for fragments that do not implement the interface; the exception is
			// caught and printed, and keyboardToggle keeps its previous value.
			keyboardToggle=(KeyboardToggleListener)fragment;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Screen width in pixels as stored by initViews.
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenWidth(int screenWidth) {
		MainActivity.screenWidth = screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static void setScreenHeight(int screenHeight) {
		MainActivity.screenHeight = screenHeight;
	}
	
	/**
	 * Callback for the fragment that shows or hides the dial keyboard; onClick passes it the new
	 * keyboardShown value.
	 */
	public interface KeyboardToggleListener
	{
		void setKeyboardVisible(boolean keyboardVisible);
	}
}
