/*
 * Sends debug-level messages to Logcat, always under the tag DDLog.
 */
package com.dd;

import android.util.Log;

public class DDLog
{
	public static void log(String msg)
	{
		Log.d("DDLog", msg);
	}
}
