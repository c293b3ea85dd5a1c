/*
 * Hosts the Cocos2d-x game surface and adds rewarded-video ads from AdColony and Unity Ads, GCM
 * push registration, Google Analytics events and an immersive full-screen mode. onCreate stores
 * the activity in the static instance field. GameEndBackKey, isTablet, tagEvent, getGameVer and
 * VunglePlayOption dereference that field, so they must run only after onCreate. Ad availability
 * lives in two volatile flags set by SDK callbacks. VungleIsReady refreshes the Unity flag and
 * reports whether either provider can play, VunglePlayOption picks one, and the native
 * isVongleComplete is called when a video ends.
 */
package com.talsarel.DoorsAndRoomsZero;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.PluginWrapper;

public class DoorsAndRoomsZero extends Cocos2dxActivity implements AdColonyAdAvailabilityListener,AdColonyV4VCListener,AdColonyAdListener,IUnityAdsListener{

	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    public static DoorsAndRoomsZero instance;
    /**
     * Written by ad callbacks and by VungleIsReady and read by VunglePlayOption, possibly on
     * different threads; volatile makes each write visible to later reads without locking.
     */
    private static volatile boolean isAdColony = false;
    private static volatile boolean isUnityAds = false;
	
	/**
	 * Built during activity construction on the main thread, so GameEndBackKey may post from any
	 * thread and the kill still runs on the main looper. Killing the process skips onPause,
	 * onDestroy and every other lifecycle callback.
	 */
	Handler GameExitHandler = new Handler(){                        
		@Override
		public void handleMessage(Message msg) 
		{
		    android.os.Process.killProcess(android.os.Process.myPid());
		}};
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        instance = this;
        // Hides the bars at start; the listener installed there and onWindowFocusChanged re-apply
        // the flags whenever the bars come back.
        hideSoftKey();
        
        // 광고 관련 데이터 설정 및 비디오 이용 준비
        AdColony.configure(instance, "version:1.0.0,store:google", APP_ID, ZONE_ID);
        AdColony.addAdAvailabilityListener(instance);
        AdColony.addV4VCListener(instance);
       
        
        // UnityAds 초기화
        UnityAds.init(instance, "YOUR_UNITY_ADS_GAME_ID", this);
        UnityAds.setListener(instance);
        
        CreateGCM();
        if ( Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD )
        	setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        
        // Android 화면이 자동 종료되는 기능 방지
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
    }
    
    // 5894: 내비게이션 바와 상태 바를 숨기는 immersive sticky 모드
    void hideSoftKey()
	{
	    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
	    {
	    	getWindow().getDecorView().setSystemUiVisibility(5894);
	    	final View decorView = getWindow().getDecorView();
	    	decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

	    	    @Override
	    	    public void onSystemUiVisibilityChange(int visibility) {
	    	        // A cleared FULLSCREEN bit means the bars are showing again, so the whole flag
	    	        // set is applied once more.
	    	        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
	    	            decorView.setSystemUiVisibility(5894);
	    	    }

	    	});
	    }
	}
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus after another window, such as an ad, has covered the game sets the flags
        // again so the bars hide.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            if(hasFocus)
                getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
    
    /**
     * Logs every key and returns false without calling the base method, so Activity's default key
     * handling is not run from here.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	Log.d("Activity", "Activity");
    	return false;
    }
    
    
    
    @Override
	public void onPause(){
    	super.onPause();
    	AdColony.pause();
	
    	PluginWrapper.onPause();
    }


    @Override
	public void onResume(){
    	super.onResume();
    	AdColony.resume(this);
    	PluginWrapper.onResume();
    	
    	// Unity Ads is re-pointed at this activity and listener on each resume, so its videos and
    	// callbacks attach to the live activity.
    	UnityAds.changeActivity(instance);
		UnityAds.setListener(instance);
    }
    
    
    @Override
    protected void onDestroy() {
    	GCMRegistrar.onDestroy(this);
    	super.onDestroy();
    }

 
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
        // Plugins get first claim on activity results; the base class sees only results the plugin
        // layer reports as unhandled.
        if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    } 
    
    @Override 
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Red 5, green 6, blue 5, no alpha, 16-bit depth and 8-bit stencil, giving a 16-bit colour
        // surface with a stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        PluginWrapper.init(this); 
        PluginWrapper.setGLSurfaceView(glSurfaceView);       
        
        glSurfaceView.setKeepScreenOn(true);
        
        return glSurfaceView;
    }

    
    /**
     * Reports the push registration id to the provider through DaveNetwork, with the locale's
     * country and language codes, for example KR and ko for a Korean locale. An id that is already
     * stored is reported on every start. When none is stored, registration is requested, the id is
     * read again at once, and it is reported only if it is already non-empty. Afterwards all of
     * the app's notifications are cleared.
     */
    private void CreateGCM()
    {
    	 // Check if the device supports GCM.
	    GCMRegistrar.checkDevice(this);
	
	    // Check to see if the application manifest is set up correctly.
	    GCMRegistrar.checkManifest(this);
	
	    // Get GCM registration id
	    final String regId = GCMRegistrar.getRegistrationId(this);
	    
	    
	    Locale systemLocale = getResources().getConfiguration().locale;	
		String strCountry = systemLocale.getCountry();
		String strLanguage = systemLocale.getLanguage();
		
	    
	    // Check if regid already presents
	    if ("".equals(regId)) 
	    {
		    // Automatically registers application on startup.
		    GCMRegistrar.register(this, Singleton.GCM_SENDER_ID );
		    
		    final String regIdReg = GCMRegistrar.getRegistrationId(this);
		    if(!"".equals(regIdReg)) 
		    {
		    	DaveNetwork HN = new DaveNetwork();
				HN.SNSSetting(Singleton.GAME_ID,"Google", regIdReg,strCountry,strLanguage);
		    }
		    
	    } 
	    else 
	    {
	    	DaveNetwork HN = new DaveNetwork();
			HN.SNSSetting(Singleton.GAME_ID,"Google", regId,strCountry,strLanguage);
			Log.v("GCMIntentService", "Already registered");
	    }
	    
	    GCMIntentService.generateBadgeCount(this,0); 
    }
    
    
    public static void GameEndBackKey()
    {
    	// Only posts to GameExitHandler, so the process is killed on the main thread after the
    	// current message, whatever thread calls this.
    	instance.GameExitHandler.sendMessage(instance.GameExitHandler.obtainMessage());
    }
    
    public static boolean isTablet() 
    {  
        Configuration config = instance.getResources().getConfiguration();  
        
        // Masking with the XLARGE value: xlarge (4) gives 4 and returns true, while large (3,
        // binary 011) gives 0 and returns false, as do small and normal.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE)   
                == Configuration.SCREENLAYOUT_SIZE_XLARGE;  
    }
    
    /**
     * The application object must be an AnalyticsSampleApp or the cast throws ClassCastException;
     * every event is filed under category DoorsAndRoomsZero with the caller's action and label.
     */
    public static void tagEvent(String ActionMsg, String s_LabelMsg) 
	{
		// Get tracker.
		Tracker t = ((AnalyticsSampleApp) instance.getApplication()).getTracker(
			AnalyticsSampleApp.TrackerName.APP_TRACKER);
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory("DoorsAndRoomsZero").setAction(ActionMsg).setLabel(s_LabelMsg).build());
	}
    
    
    
	//< 버전 체크 
	public static String getGameVer()
	{
		PackageInfo pInfo = null;
		try {
			pInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo.versionName;
			
	}
	
    public static void VungleStart()
    {
    }


    public static void VungleInit()
    {
    }
    
    
    /**
     * Re-queries Unity Ads on each call and overwrites isUnityAds, while isAdColony stays as
     * AdColony last reported it. Returns true when at least one provider can show a video.
     */
    public static boolean VungleIsReady()
    {
        // UnityAds
        if(UnityAds.canShow() && UnityAds.canShowAds())
        	isUnityAds=true;
        else
        	isUnityAds=false;
        
    	if(isUnityAds || isAdColony)
    		return true;
    	
    	return false;
    }
    
    
    
    /**
     * Implemented in native code; called when an AdColony attempt finishes or a Unity Ads video
     * completes, whether skipped or not.
     */
    private static native void isVongleComplete();
    
    static public void VunglePlayOption()
    {  	
    	// With both flags set, nextInt(2) yields 0 for AdColony or 1 for Unity Ads with equal
    	// odds. Otherwise Unity Ads is preferred, AdColony is the fallback, and nothing is shown
    	// when neither flag is set.
    	if(isUnityAds && isAdColony)
    	{
    		Random generator = new Random(); 
    		int i = generator.nextInt(2); 
        	
    		switch (i) 
        	{
	        	case 0:
	        		AdColonyV4VCAd ad0 = new AdColonyV4VCAd().withListener( instance );
	    	        if ( ad0.isReady() )
	    	            ad0.show();
	        		break;
	        	case 1:
	        		if(isUnityAds)
	        		{
	        			Log.d("UnityAdsExample", "Call Show");
	                    Map<String, Object> optionsMap = new HashMap<String, Object>();
	                    optionsMap.put("noOfferScreen", true);                      // 오퍼 스크린 자동 스킵
	                    optionsMap.put("openAnimated", false);
	                    optionsMap.put("sid", "gom");
	                    optionsMap.put("muteVideoSounds", false);
	                    optionsMap.put("useDeviceOrientationForVideo", false);
	                    UnityAds.show(optionsMap);
	        		}else if(isAdColony)
	        		{
	        			AdColonyV4VCAd ad1 = new AdColonyV4VCAd().withListener( instance );
	    	 	        if ( ad1.isReady() )
	    	 	            ad1.show();
	        		}
	        		break;
        	}
        	
    	}else
    	{
    		if(isUnityAds)
    		{
    			Log.d("UnityAdsExample", "Call Show");
                Map<String, Object> optionsMap = new HashMap<String, Object>();
                optionsMap.put("noOfferScreen", true);                      // 오퍼 스크린 자동 스킵
                optionsMap.put("openAnimated", false);
                optionsMap.put("sid", "gom");
                optionsMap.put("muteVideoSounds", false);
                optionsMap.put("useDeviceOrientationForVideo", false);
                UnityAds.show(optionsMap);
    		}else if(isAdColony)
    		{
    			AdColonyV4VCAd ad0 = new AdColonyV4VCAd().withListener( instance );
	 	        if ( ad0.isReady() )
	 	            ad0.show();
    		}
    	}
    	
    }

	 @Override //< onAdAttemptFinished : 광고 끝난 후 호출
	public void onAdColonyAdAttemptFinished(AdColonyAd Ad) {
		 // 광고 끝난 후 처리해야 할 함수
		isVongleComplete();
	}
	
	@Override //< onAdStarted : 광고 시작 후 호출
	public void onAdColonyAdStarted(AdColonyAd arg0) {
		
	}

	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
		
	}
	
	@Override //< AdColony : 실행 가능 여부를 판별.
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) 
	{   
		// The flag changes only when the posted runnable runs on the UI thread, so a VungleIsReady
		// call made just after this callback may still see the old value.
		runOnUiThread(new Runnable(){	
			public void run(){
				if (available) 
				{
					isAdColony = true;
				}
				else
				{
					isAdColony = false;
				}
					
			}
		});   
	}

	@Override
	public void onFetchCompleted() {
		isUnityAds=true;
	}

	@Override
	public void onFetchFailed() {
		isUnityAds=false;
	}

	@Override
	public void onHide() {
		
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		isVongleComplete();
	}

	@Override
	public void onVideoStarted() {
		// Cleared when a video starts, so that video is not offered again until onFetchCompleted
		// or VungleIsReady sets the flag back.
		isUnityAds=false;
	}
}
