/*
 * Activity that hosts the UnityPlayer view and forwards lifecycle, memory, configuration, focus
 * and input events to it. It also calls the DDAndroidClass hooks on create, destroy, pause,
 * resume, key down and back press. A key-down event reaches Unity only when the hook does not
 * consume it.
 */
package com.renterio.mckp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.dd.DDAndroidClass;
import com.dd.DDApplication;
import com.dd.DDLog;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity 
{
	protected UnityPlayer mUnityPlayer;
	
	@Override
	protected void onCreate(Bundle bundle) 
	{
		// The application's ready flag is raised before any window or player setup.
		DDApplication.SetActivityReady();
		
		// A window feature must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		
		getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// The player view takes focus so key events reach it.
		mUnityPlayer.requestFocus();	
	
		DDLog.log("111 DDAndroidClass.getInstance().onActivityCreate(this);");
		DDAndroidClass.getInstance().onActivityCreate(this);
		DDLog.log("222 DDAndroidClass.getInstance().onActivityCreate(this);");
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{ 
		// Replacing the stored intent makes a later getIntent return the newest one.
		setIntent(intent);
	}
	
	@Override
	protected void onDestroy() 
	{
		// The hook runs while the player still exists, before quit shuts it down.
		DDAndroidClass.getInstance().onActivityDestroy(this);
		mUnityPlayer.quit();
		
		super.onDestroy();
	}

	@Override 
	protected void onPause() 
	{
		super.onPause();
		mUnityPlayer.pause();		
		DDAndroidClass.getInstance().onActivityPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		DDAndroidClass.getInstance().onActivityResume(this);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) 
	{
		super.onTrimMemory(level);
		
		// Only the critical running level is passed to the player. Other trim levels are handled
		// just by super.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) 
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to the player. All other key events take the normal
		// dispatch path into onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {return mUnityPlayer.injectEvent(event);}
	
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The hook sees each key first. The Vivo hook consumes the back key, so Unity never
		// receives it.
		if(DDAndroidClass.getInstance().onActivityKeyDown(this, keyCode, event))
		{
			return true;
		}
		
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onGenericMotionEvent(MotionEvent event) {return mUnityPlayer.injectEvent(event);}
	
	@Override public void onBackPressed()
	{
		// super.onBackPressed is not called, so the activity closes only if the hook finishes it.
		DDAndroidClass.getInstance().onActivityBackPressed(this);				
	}
}
