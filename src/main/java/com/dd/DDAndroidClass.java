/*
 * Declares the channel-facing contract for ads, more-apps, rating and application and activity
 * lifecycle hooks, with every channel method left abstract. onActivityDestroy is the only hook
 * with a body, and that body only logs.
 */
package com.dd;

import android.app.Activity;
import android.view.KeyEvent;

import com.garravio.DDAndroidClassImpl;

/**
 * 渠道相关的接口,游戏脚本和UnityPlayerActivity通过getInstance()调用
 *
 */
public abstract class DDAndroidClass
{
	public abstract void BannerAdDestroy();
	public abstract void BannerAdShow(boolean show);
	public abstract boolean PageAdIsReady();
	public abstract boolean RewardAdIsReady();
	public abstract void RewardAdShow();
	public abstract void PageAdShow();
	public abstract void OpenMoreApps();
	public abstract void Rate();
	
	public abstract void onApplicationCreate(DDApplication app);
	public abstract void onActivityCreate(Activity activity);
	public abstract void onActivityPause(Activity activity);
	public abstract void onActivityResume(Activity activity);
	public abstract void onActivityBackPressed(Activity activity);
	public abstract boolean onActivityKeyDown(Activity activity, int keyCode, KeyEvent event);
	
	public void onActivityDestroy(Activity activity)
	{
		DDLog.log("DDAndroidClass.onActivityDestroy()");
	}
	
	private static DDAndroidClass	sInstance;
	/**
	 * Builds a DDAndroidClassImpl on the first call and returns that same object on every later
	 * call, so all callers share one implementation and its state.
	 */
	public static DDAndroidClass	getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new DDAndroidClassImpl();
		}
		return sInstance;
	}
}
