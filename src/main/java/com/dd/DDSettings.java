/*
 * Reads DDSettings.xml from assets once, parses it into a DOM and keeps it in a static field. Each
 * public getter passes one fixed tag name to getSetting, which requires exactly one matching
 * element and returns its text. A missing file, bad XML or wrong tag count ends in a
 * RuntimeException instead of a default value.
 */
package com.dd;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * 从/assets/目录下读取DDSettings.xml,然后根据传入进来的key,返回对应要设置的值
 *
 */
public class DDSettings
{
	//函数读取xml文件
	private static Document getSettingsDocument()
	{
		// The document is parsed only on the first call, and later calls reuse sDocument.
		if (sDocument == null)
		{
			try 
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
			
				//解析xml文件的内容,并且保存在sDocument
				byte[] bytes = DDUtil.readAssetsTextUTF8("DDSettings.xml").getBytes("UTF8");
				// sDocument is assigned only after a successful parse, so after a failure the next
				// call tries again.
				sDocument = builder.parse(new ByteArrayInputStream(bytes));
			}
			catch (Exception e)
			{
				DDLog.log(e.toString());
				
				// Read and parse errors are wrapped unchecked, so every getter can throw without
				// declaring it.
				throw new RuntimeException(e);				
			}
		}
		
		return sDocument;
	}
	
	//在xml文件中找到合适的标签,返回相应的文本
	private static String getSetting(String key)
	{
		NodeList nodeList = getSettingsDocument().getElementsByTagName(key);
		// Zero matches (a missing tag) and two or more (a duplicate tag) are both rejected, so a
		// setting is never silently picked from several.
		if (nodeList.getLength() != 1)
		{
			throw new RuntimeException(key + "的节点有" + nodeList.getLength() + "个，需要有且只有1个");
		}
		
		// getTextContent joins the text of all descendants, so surrounding whitespace inside the
		// tag is kept in the value.
		String value = nodeList.item(0).getTextContent();
		DDLog.log(key + "获取了");
		return value;
	}
	
	private static Document sDocument = null;


/*
	这里开始返回具体的值
 */

	public static String getMtjAppID()
	{
		// Each getter below maps to one tag name, and a new setting needs both its own getter and
		// that tag in the XML.
		return getSetting("android_mtj_app_id");
	}

	public static String getUMengAppID()
	{
		return getSetting("android_umeng_app_id");
	}

	public static String getUpltvGuonei_BannerID()
	{
		return getSetting("upltv_guonei_banner_ad_id");
	}

	public static String getUpltvGuonei_PageID()
	{
		return getSetting("upltv_guonei_page_ad_id");
	}

	public static String getUpltvGuonei_RewardID()
	{
		return getSetting("upltv_guonei_video_ad_id");
	}

	public static String getUpltvHaiwai_BannerID()
	{
		return getSetting("upltv_haiwai_banner_ad_id");
	}

	public static String getUpltvHaiwai_PageID()
	{
		return getSetting("upltv_haiwai_page_ad_id");
	}

	public static String getUpltvHaiwai_RewardID()
	{
		return getSetting("upltv_haiwai_video_ad_id");
	}

	public static String get4399_APP_ID()
	{
		return getSetting("M4399_APP_ID");
	}

	public static String get4399_Banner_ID()
	{
		return getSetting("M4399_Banner_ID");
	}

	public static String get4399_Page_ID()
	{
		return getSetting("M4399_Page_ID");
	}

	public static String get4399_Reward_ID()
	{
		return getSetting("M4399_Reward_ID");
	}

	public static String getOppoAppSecret()
	{
		return getSetting("oppo_app_secret");
	}

	public static String getXiaoMI_APP_ID()
	{
		return getSetting("XiaoMi_APP_ID");
	}

	public static String getXiaoMI_Banner_ID()
	{
		return getSetting("XiaoMi_Banner_ID");
	}

	public static String getXiaoMI_Page_ID()
	{
		return getSetting("XiaoMi_Page_ID");
	}

	public static String getXiaoMI_Reward_ID()
	{
		return getSetting("XiaoMi_Reward_ID");
	}

	public static String getVivoAppID()
	{
		return getSetting("vivo_app_id");
	}
}
