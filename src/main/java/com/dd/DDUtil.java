/*
 * Provides helpers that reach the running app through DDApplication's instance: a whole-file text
 * reader for assets and a check of the installed package's debuggable flag.
 */
package com.dd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.pm.ApplicationInfo;

public class DDUtil
{
	/**
	 * 以UTF-8读取/assets/目录下的文本文件
	 */
	public static String readAssetsTextUTF8(String fileName) throws IOException
	{
		InputStream in = DDApplication.getInstance().getAssets().open(fileName);
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1, so a file of any size is read
			// whole, and decodes only once at the end so a multibyte character split across two
			// chunks stays intact.
			for (int n; (n = in.read(buffer)) != -1; )
			{
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
		finally
		{
			// Closing here releases the asset stream even when reading or decoding throws.
			in.close();
		}
	}
	
	/**
	 * 安装的APK是否为debug版本
	 */
	public static boolean IsAPKDebugVersion()
	{
		return (DDApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
