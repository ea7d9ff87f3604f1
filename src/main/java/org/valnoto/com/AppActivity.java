/*
 * Hosts the Cocos2d-x game screen and offers static entry points that the game calls: showAd,
 * openVideo, checkUpdateDialog, AndroidLog and isNetworkAvailable, while closeVideo calls the
 * other way into native code. onCreate stores the context and network state that those statics
 * rely on. When the network is up, it also starts the video URL lookup and builds the second
 * banner slot. The two banner slots share static state: showAd builds the first slot on its first
 * call, then alternates the shown slot through mAdHandler messages. The back key exits only on a
 * second press within two seconds, and only while the stored "location" value is 1.
 */
package org.valnoto.com;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ResizeLayout;
import org.json.JSONObject;
import org.valnoto.com.player.GetVideoUrl;

import valnoto.app.pingtu.R;

public class AppActivity extends Cocos2dxActivity{
	private static AdView _adView;//百度广告
	private static AdView _adView1;//百度广告
	public static Context _context;//用于上下文访问
	private static RelativeLayout bannerRelativeLayout,bannerRelativeLayout1;
	public static ResizeLayout  mainLayout;
	/**
	 * Set once in onCreate from Tools.isNetworkAvailable; 0 means no network, and showAd then does
	 * nothing.
	 */
	static int isNetworkEnable = 0;
	 /**
	  * Static, so it outlives a recreated activity in the same process; once showAd sets inited,
	  * onCreate no longer builds slot 1.
	  */
	 public static boolean adShowing=false,inited=false;//广告如果在显示中。是否初始化过
	public static Button adClose=null;
	 public static ImageView _closeImage=null,_closeImage1=null;//百度广告
	 /**
	  * 0 marks _adView as the shown slot and 1 marks _adView1; showAd flips the value and then
	  * shows the slot it now names.
	  */
	 public static int adNum=0;//当前轮换到的广告位
	 /**
	  * Scale factors applied to a banner when it is built and again each time it is shown.
	  */
	 public static float adYscale=1,adXscale=1;
	/**
	 * Routes banner view changes by message code: 1 and 3 attach the slot-0 and slot-1 containers
	 * to the game's frame layout, and 2 and 4 show one slot at the configured scale while
	 * shrinking the other.
	 */
	static Handler mAdHandler = new Handler() 
	 {
		 
		 @SuppressLint("NewApi")
		 public void handleMessage(Message msg) 
		 { 
			 super.handleMessage(msg);
			 switch(msg.what)
			 {
				 case 1://baiduad1 init 广告初始化
				 {
					 if (bannerRelativeLayout != null) 
					 {
							getFrameLayout()
									.addView(bannerRelativeLayout);
						}
					 break;
				 }
				 case 2://显示广告1
				 {
					 // Case 2 also touches _adView1 and _closeImage1, so both slots must already be
					 // built when it runs. The same holds for case 4 with slot 1.
					 if (_adView != null) {
							_adView.setScaleX(1);
							_adView.setScaleY(AppActivity.adYscale);
							_adView.setScaleX(AppActivity.adXscale);
							AppActivity._closeImage.setVisibility(View.VISIBLE);
							
							// Hiding works by scaling the banner to almost nothing, so it stays
							// attached to its container; only the close button's visibility
							// changes.
							_adView1.setScaleX(0.0001F);
							_adView1.setScaleY(0.0001F);
							AppActivity._closeImage1.setVisibility(View.INVISIBLE);
							AppActivity.adShowing = true;
							
							

						}
					 break;
				 }
				 case 3://baiduad2 init
				 {
					 if (bannerRelativeLayout1 != null) 
					 {
							getFrameLayout()
									.addView(bannerRelativeLayout1);
						}
					 break;
				 }
				 
				 case 4://显示广告2
				 {
					 if (_adView1 != null) {
							_adView1.setScaleX(1);
							_adView1.setScaleY(AppActivity.adYscale);
							_adView1.setScaleX(AppActivity.adXscale);
							AppActivity._closeImage1.setVisibility(View.VISIBLE);
							
							_adView.setScaleX(0.0001F);
							_adView.setScaleY(0.0001F);
							AppActivity._closeImage.setVisibility(View.INVISIBLE);
							AppActivity.adShowing = true;
							
							

						}
					 break;
				 }
			 }
		 }
	 };
	 
	/**
	 * Builds slot 0: the ad view with a gray background and a close button at its top-right edge,
	 * all inside bannerRelativeLayout, which message 1 attaches to the screen. It reads _context,
	 * so it needs onCreate to have run.
	 */
	@SuppressLint("NewApi")
	public static void initAD() 
	{
		
		AdSettings.setKey(new String[] { "baidu", "中国" });
		String adPlaceID = "3084125";
		_adView = new AdView(_context, adPlaceID);
		_adView.setId(1000);
		_adView.setListener(new AdViewListener() 
		{

			public void onAdSwitch() 
			{
				android.util.Log.e("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) 
			{
				AppActivity.adShowing=true;
				android.util.Log.e("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) 
			{
				android.util.Log.e("", "onAdReady " + adView);
				
			}

			public void onAdFailed(String reason) 
			{
				android.util.Log.e("", "onAdFailed " + reason);
				
			}

			public void onAdClick(JSONObject info) 
			{
				Log.e("", "onAdClick " + info.toString());
				
			}
		});
		
		bannerRelativeLayout = new RelativeLayout(_context);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		_adView.setBackgroundColor(Color.rgb(150, 150, 150));
		bannerRelativeLayout.addView(_adView, rllp);
		_adView.setScaleY(AppActivity.adYscale);
		_adView.setScaleX(AppActivity.adXscale);
		
		
		_closeImage = new ImageView(_context);
		_closeImage.setPadding(0, 0, 0, 0);
		_closeImage.setImageResource(R.drawable.video_videoad_close);
		_closeImage.setId(1002);
		
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These id rules resolve only within bannerRelativeLayout, so the close button sits to the
		// right of this banner, level with its top.
		lp2.addRule(RelativeLayout.ALIGN_TOP, _adView.getId());
		lp2.addRule(RelativeLayout.RIGHT_OF, _adView.getId());
		bannerRelativeLayout.addView(_closeImage, lp2);
		mAdHandler.sendEmptyMessage(1);
		_closeImage.setOnClickListener(new View.OnClickListener() 
		{

			// Closing hides only slot 0 and leaves adNum as it is, so the next showAd still
			// switches to slot 1.
			public void onClick(View v) 
			{
				AppActivity._adView.setScaleX(0.0001f);
				AppActivity._adView.setScaleY(0.0001f);
				AppActivity._closeImage.setVisibility(View.INVISIBLE);
				AppActivity.adShowing=false;
				
			}
		});
	}
	
	/**
	 * Builds slot 1 the same way initAD builds slot 0 and posts its container as message 3;
	 * onCreate calls it when the network is up.
	 */
	@SuppressLint("NewApi")
	public static void initAD1() 
	{
		AdSettings.setKey(new String[] { "baidu", "中国" });
		String adPlaceID = "3084125";
		_adView1 = new AdView(_context, adPlaceID);
		// Ids only need to be unique inside each container; the close button's RIGHT_OF and
		// ALIGN_TOP rules find this view within bannerRelativeLayout1.
		_adView1.setId(1002);
		_adView1.setListener(new AdViewListener() 
		{

			public void onAdSwitch() 
			{
				android.util.Log.e("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) 
			{
				AppActivity.adShowing=true;
				android.util.Log.e("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) 
			{
				android.util.Log.e("", "onAdReady " + adView);
				
			}

			public void onAdFailed(String reason) 
			{
				android.util.Log.e("", "onAdFailed " + reason);
				
			}

			public void onAdClick(JSONObject info) 
			{
				Log.e("", "onAdClick " + info.toString());
				
			}
		});
		bannerRelativeLayout1 = new RelativeLayout(_context);
		RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		_adView1.setBackgroundColor(Color.rgb(150, 150, 150));
		bannerRelativeLayout1.addView(_adView1, rllp);
		_adView1.setScaleY(AppActivity.adYscale);
		_adView1.setScaleX(AppActivity.adXscale);
		
		
		
		_closeImage1 = new ImageView(_context);
		_closeImage1.setPadding(0, 0, 0, 0);
		_closeImage1.setImageResource(R.drawable.video_videoad_close);
		_closeImage1.setId(1003);
		
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		lp2.addRule(RelativeLayout.ALIGN_TOP, _adView1.getId());
		lp2.addRule(RelativeLayout.RIGHT_OF, _adView1.getId());
		
		bannerRelativeLayout1.addView(_closeImage1, lp2);
		mAdHandler.sendEmptyMessage(3);
		_closeImage1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) 
			{
				AppActivity._adView1.setScaleX(0.0001f);
				AppActivity._adView1.setScaleY(0.0001f);
				AppActivity._closeImage1.setVisibility(View.INVISIBLE);
				AppActivity.adShowing=false;
				
			}
		});
		
		// adNum starts at 0, so slot 1 begins hidden; the first showAd flips adNum to 1 and
		// reveals this slot.
		if(AppActivity.adNum==0)
		{
			_adView1.setScaleX(0.0001f);
			_adView1.setScaleY(0.0001f);
			_closeImage1.setVisibility(View.INVISIBLE);
		}
	}

	//java调用c函数
	public static native void closeVideo();	
	
	/**
	 * Lets the game write to the Android log at error level under its own tag.
	 */
	public static void AndroidLog(String _tag,String msg)
	{
		Log.e(_tag, msg);	
	}
	
	/**
	 * Starts VideoActivity from the stored _context, so onCreate must have run first.
	 */
	public static void openVideo()
	{
		Log.e("errors", "try to open videos");
		Intent intent= new Intent(_context,VideoActivity.class);
		AppActivity._context.startActivity(intent);	
	}
	
	//显示广告
	public static void showAd() 
	{
		// With no network nothing happens. The first call builds slot 0, then each call flips
		// adNum: from 0 it shows slot 1 (message 4), and from 1 it shows slot 0 (message 2).
		if (isNetworkEnable == 0)
			return;
		if (inited == false)//没初始化过则初始化第一个广告位
		{
			Log.e("tips", "show ads");
			initAD();
			inited = true;
		}
		if (inited == true)
		{
			if (AppActivity.adNum == 1) //当前为广告2则切换显示广告1
			{
				AppActivity.adNum = 0;
				mAdHandler.sendEmptyMessage(2);
				
			} 
			else 
			{

				AppActivity.adNum = 1;
				mAdHandler.sendEmptyMessage(4);

			}
		}
	}
	
	
	/**
	 * Returns the value onCreate stored; it is not checked again, so a network change after
	 * startup does not show here.
	 */
	public static int  isNetworkAvailable()
	{
		return isNetworkEnable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){  
		super.onCreate(savedInstanceState);
		// Stored first, because initAD1, openVideo, showAd and the update dialog all read
		// _context.
		_context=getContext();
		
		mainLayout=mFrameLayout;
		isNetworkEnable = Tools.isNetworkAvailable(this.getContext());
		
	    if(isNetworkEnable!=0)
	    {

			GetVideoUrl.getInstance().GetUrlCommand();
			if(AppActivity.inited==false)//防止重复加载广告控件
			{
				initAD1();
			}
			
	    }
	    
	}  
	
	/**
	 * Reports resume to the analytics agent; it is paired with the onPause report below.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	protected void onPause() {   
		super.onPause();  
		MobclickAgent.onPause(this); 
	}  
	
	/**
	 * Delegates to Helper with this app's package name; checkUpdateDialog compares the result with
	 * the server's version.
	 */
	public static int getVersionCode()
	{
		return  Helper.getVersionCode(getContext(),getContext().getPackageName());
	}
	
	/**
	 * Shows UpdateDialog only when the installed version is lower. For example, installed 3
	 * against _version 3.5 gives 3 < 3.5 and shows the dialog, while installed 4 does not. The int
	 * is widened to float for the comparison.
	 */
	public static void checkUpdateDialog(float _version,String _url,String des)
	{
	   	int  _curVersion=getVersionCode();
	   	if(_curVersion<_version)
	   	{
	   		// Gives the calling thread its own message loop so the dialog can be built there.
	   		// Looper.prepare throws if the thread already has a loop, and Looper.loop does not
	   		// return until that loop is quit, so the caller stays blocked.
	   		Looper.prepare();
	   		new UpdateDialog(AppActivity._context,_url,des);
			Looper.loop();
	   	}
	   
		
	}
	
	
	protected void onDestroy() {  
	
		super.onDestroy();
		
	} 


	/**
	 * Time of the last back press that showed a hint. At 0, the first press always falls outside
	 * the two-second window.
	 */
	long mkeyTime=0;
	public  boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent){
		boolean ret=false;
		switch(pKeyCode){
		
		case KeyEvent.KEYCODE_BACK: {
			// Example: a press at t shows the hint and stores t. Another press at t+1500 exits,
			// while one at t+2500 shows the hint again and restarts the window. Away from location
			// 1, a second press in the window does nothing and mkeyTime is not refreshed.
			if(System.currentTimeMillis()-mkeyTime>2000)
			{
				int location=Cocos2dxHelper.getIntegerForKey("location",1);
				mkeyTime=System.currentTimeMillis();
			   if(location==1)
			   {
				   Toast.makeText(this, "再按一次,走出拼图乐园", Toast.LENGTH_LONG).show();
			   }
			   else
			   {
				   Toast.makeText(this, "返回拼图乐园，请按左上角返回按钮", Toast.LENGTH_SHORT).show(); 
			   }
			}
			else
			{
				int location=Cocos2dxHelper.getIntegerForKey("location",1);
				
				if(location==1)
				{
					finish();
					android.util.Log.e("finish exit", "finish exit");
				    // Clears notification id 0, the same id DownloadAPKService uses for download
				    // progress, before the process ends.
				    NotificationManager notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		            notificationMgr.cancel(0);//cancel notification 
		            System.exit(0);
				}
			}
		}
		break;
		default:
		ret=	super.onKeyDown(pKeyCode, pKeyEvent);
		break;
		}
		// ret stays false for the back key; only other keys get the default handling.
		return  ret;
		
	}

   
}
