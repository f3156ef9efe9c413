// Stand-in for the Vivo union SDK: init only logs; exit shows a plain confirmation dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK
{
	/**
	 * Only logs, while Vivo's initSdk actually initialises the SDK.
	 */
	public static void initSdk(Context context, String appId, boolean debug)
	{
		Log.i("VivoUnionSDK", "initSdk appId=" + appId + " debug=" + debug);
	}

	public static void exit(Activity activity, final VivoExitCallback callback)
	{
		new AlertDialog.Builder(activity)
			.setMessage("Exit the game?")
			.setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onExitConfirm())
			.setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onExitCancel())
			.show();
	}
}
