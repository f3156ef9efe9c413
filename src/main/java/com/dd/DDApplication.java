/*
 * Keeps a static handle to the running Application, setting it before super.onCreate, and then
 * hands startup work to the DDAndroidClass singleton. The activity later raises a static ready
 * flag through SetActivityReady.
 */
package com.dd;

import android.app.Application;
import android.content.Context;

public class DDApplication extends Application
{	
	@Override
	public void onCreate() 
    {
		sInstance = this;
		super.onCreate();
		
		DDLog.log("DDApplication.onCreate()");
		
		// Platform startup, such as SDK initialisation, runs here before any activity exists.
		DDAndroidClass.getInstance().onApplicationCreate(this);
		
		DDLog.log("DDApplication.onCreate() finished");
    }
	
	public static void SetActivityReady()
	{
		sIsActivityReady = true;
	}
	
	@Override
	protected void attachBaseContext(Context base) 
	{
		DDLog.log("DDApplication.attachBaseContext()");
		super.attachBaseContext(base);
	}
	
	private static DDApplication	sInstance;			
	public static DDApplication	getInstance()	{return sInstance;}
	
	private static boolean sIsActivityReady = false;
}
