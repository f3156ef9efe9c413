/*
 * Thread helpers built on android.os.Handler that run a Runnable now or after a delay in seconds.
 * Work goes to Unity's current activity UI thread when one exists, and otherwise to the calling
 * thread.
 */
package com.dd;

import android.os.Handler;

import com.unity3d.player.UnityPlayer;

/**
 * 操作线程的工具类
 *
 */
public class DDTimer
{
	/**
	 * 在指定时间后，在同一线程中运行runnable，
	 * @param runnable 要运行的代码
	 * @param delay    多少时间后执行
	 */
	public static void runOnSameThread(Runnable runnable, float delay)
    {
		// new Handler() binds to the caller's Looper. Seconds become whole milliseconds by
		// truncation, so 1.5 gives 1500 and 0.0009 gives 0.
		new Handler().postDelayed(runnable, (int)(delay * 1000));
    }
	
	/**
	 * 在UI所在的线程中运行runnable
	 */
	public static void runOnUIThread(Runnable runnable)
    {
		if(UnityPlayer.currentActivity != null)
		{
			UnityPlayer.currentActivity.runOnUiThread(runnable);
		}
		else
		{
			runOnSameThread(runnable, 0);
		}
    }
	
	/**
	 * 在UI所在的线程中，把runnable延迟一定时间后运行
	 */
	public static void runOnUIThread(final Runnable runnable, final float sec)
	{
		if(UnityPlayer.currentActivity != null)
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
				public void run()
				{
					// The Handler is created on the UI thread, so the delayed run also lands
					// there.
					runOnSameThread(runnable, sec);
				}
			});
		}
		else
		{
			runOnSameThread(runnable, sec);
		}
	}
}
