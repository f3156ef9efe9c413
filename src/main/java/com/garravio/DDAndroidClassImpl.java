/*
 * Vivo build of the platform hooks. On application create it initialises the Vivo union SDK, and
 * on a back press or back key it shows the SDK's exit dialog, finishing the activity only when the
 * user confirms. The ad, rating and more-apps hooks only log, and both ready checks always return
 * true, so callers never wait on them. The activity lifecycle hooks also only log.
 */
package com.garravio;

import android.app.Activity;
import android.view.KeyEvent;

import com.dd.DDAndroidClass;
import com.dd.DDApplication;
import com.dd.DDLog;
import com.dd.DDSettings;
import com.dd.DDUtil;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class DDAndroidClassImpl extends DDAndroidClass
{
	@Override
	public void BannerAdDestroy()
	{
		DDLog.log("DDAndroidClassImpl.BannerAdDestroy()");
	}
	
	@Override
	public void BannerAdShow(boolean show)
	{
		DDLog.log("DDAndroidClassImpl.BannerAdShow(boolean)");
	}
	
	@Override
	public boolean PageAdIsReady()
	{
		DDLog.log("DDAndroidClassImpl.PageAdIsReady()");
		return true;
	}
	
	@Override
	public boolean RewardAdIsReady()
	{
		DDLog.log("DDAndroidClassImpl.RewardAdIsReady()");
		return true;
	}
	
	@Override
	public void RewardAdShow()
	{
		DDLog.log("DDAndroidClassImpl.RewardAdShow()");
	}
	
	@Override
	public void PageAdShow()
	{
		DDLog.log("DDAndroidClassImpl.PageAdShow()");
	}
	
	@Override
	public void OpenMoreApps()
	{
		DDLog.log("DDAndroidClassImpl.OpenMoreApps()");
	}
	
	@Override
	public void Rate()
	{
		DDLog.log("DDAndroidClassImpl.Rate()");
	}
	
	@Override
	public void onActivityPause(Activity activity) {
		DDLog.log("DDAndroidClassImpl.onActivityPause()");
	}
	
	@Override
	public void onActivityResume(Activity activity) {
		DDLog.log("DDAndroidClassImpl.onActivityResume()");
	}
	
	@Override
	public void onApplicationCreate(DDApplication app) 
	{
		DDLog.log("DDAndroidClassImpl.onApplicationCreate");

		//Vivo初始化
		DDLog.log("Vivo 初始化开始");
		// The app ID comes from DDSettings, which throws if the vivo_app_id tag is absent or
		// repeated. The debug flag comes from DDUtil.
		VivoUnionSDK.initSdk(app, DDSettings.getVivoAppID(), DDUtil.IsAPKDebugVersion());
		DDLog.log("Vivo 初始化结束");
	}

	@Override
	public void onActivityCreate(Activity activity) 
	{
		DDLog.log("DDAndroidClassImpl.onActivityCreate");				
	}
	
	@Override
	public void onActivityBackPressed(final Activity activity) 
	{
		DDLog.log("DDAndroidClassImpl.onActivityBackPressed");
		// The activity is finished only in onExitConfirm. Cancelling leaves it running with
		// nothing else done.
		VivoUnionSDK.exit(activity, new VivoExitCallback()
		{
			@Override
			public void onExitConfirm()
			{
				activity.finish();
			}
			
			@Override
			public void onExitCancel()
			{
			}
		});
	}
	
	@Override
	public boolean onActivityKeyDown (Activity activity, int keyCode, KeyEvent event)
	{
		//处理返回键
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Returning true consumes the back key, so the activity does not forward it to the
			// UnityPlayer.
			onActivityBackPressed(activity);
			return true;
		}
		// Every other key returns false, so the caller handles it.
		return false;
	}
}
