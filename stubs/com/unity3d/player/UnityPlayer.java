// Stand-in for Unity's player view: no engine runs; each call the activity makes is logged under "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private static void log(String call)
	{
		Log.i("Unity", call);
	}

	public void quit() {log("quit");}
	public void pause() {log("pause");}
	public void resume() {log("resume");}
	public void lowMemory() {log("lowMemory");}
	public void configurationChanged(Configuration config) {log("configurationChanged " + config);}
	public void windowFocusChanged(boolean hasFocus) {log("windowFocusChanged " + hasFocus);}

	/**
	 * Always returns true and only logs, while Unity's player passes the event on to its running
	 * engine.
	 */
	public boolean injectEvent(KeyEvent event)
	{
		log("injectEvent " + event);
		return true;
	}

	public boolean injectEvent(MotionEvent event)
	{
		log("injectEvent " + event);
		return true;
	}
}
