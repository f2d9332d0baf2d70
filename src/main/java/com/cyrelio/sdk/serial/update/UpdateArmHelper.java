/*
 * Checks a server for a newer package and downloads it. checkUpdate fetches an XML descriptor
 * through HttpHelper, and onHttpResult parses it into versionInfo. Its version code is then
 * compared with the constructor's version, or with the installed one when that version is -1. A
 * newer code that is not the ignored one, unless forceUpdate is set, starts a DownLoadHelper
 * download named by versionName. onDownloadFinished records the outcome in SharedConfig and posts
 * handler messages, while installApk is a separate step that opens the system installer.
 */
package com.cyrelio.sdk.serial.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.SharedConfig;
import com.cyrelio.sdk.utils.VersionUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

	// <!--ota 固件升级-->
public class UpdateArmHelper implements DownLoadHelper.OnDownLoadListener,
		HttpHelper.OnHttpHelperListener {
	private Context context;
	private DownLoadHelper downLoadHelper;
	private HttpHelper httpHelper;
	private boolean forceUpdate;
	/**
	 * Keys are versionCode, apkDownLoadUrl, fileName, versionName, upgradeReason, apkLeagth and
	 * checkSum, and each is present only if its tag appeared in the XML.
	 */
	private HashMap versionInfo;
	
	private float currentVersion;
	
	/**
	 * MSG_INFO carries a status text as msg.obj, and MSG_DOWNLOAD_SUCCESS carries the downloaded
	 * file path.
	 */
	public static final int MSG_DOWNLOAD_SUCCESS = 0x1001;
	public static final int MSG_INFO = 0x1002;
	public static final int MSG_PROGRESS = 0x1003;
	public static final int MSG_RESULT = 0x1004;
	
	private Handler handler;//回调刷新界面,汇报进度
	
	public final String keyIgnoreVersion="IGNORE_VERSION";
	public final String keyHaveDownloadVersion="HAVE_DOWNLOAD_VERSION";
	public final String keyHaveDownloadPath="HAVE_DOWNLOAD_PATH";

	public UpdateArmHelper(Context context) {
		this.context=context;
		httpHelper=new HttpHelper(this);
		downLoadHelper=new DownLoadHelper(context, this);
		// -1 marks that no version was supplied, so onHttpResult reads the installed version
		// through VersionUtils instead.
		currentVersion=-1;
	}
	
	/**
	 * 
	 * @param context 上下文
	 * @param currentVersion 当前版本
	 * @param handler 句柄
	 */
	public UpdateArmHelper(Context context,float currentVersion,Handler handler) {
		this.context=context;
		httpHelper=new HttpHelper(this);
		downLoadHelper=new DownLoadHelper(context, this);
		this.currentVersion=currentVersion;
		this.handler=handler;
	}
	
	/**
	 * @param context
	 * @param currentVersion 当前版本
	 */
	public UpdateArmHelper(Context context,int currentVersion) {
		this.context=context;
		httpHelper=new HttpHelper(this);
		downLoadHelper=new DownLoadHelper(context, this);
		this.currentVersion=currentVersion;
	}
	
	private void checkVersion() {
			float localVersion = VersionUtils.getVersionCode(context);
			checkUpdateNeeded(localVersion);
	}

	private void checkUpdateNeeded(float currentVersion) {
		// With no ignored version stored, the default "0" is used, so no positive code counts as
		// ignored. A missing or non-numeric XML versionCode makes parseInt throw, and
		// onHttpResult's catch only logs it.
		int ignoreVersion = Integer.parseInt(SharedConfig.getInstance(context)
				.readString(keyIgnoreVersion, "0"));
		int xmlVersonCode = Integer.parseInt((String) versionInfo
				.get("versionCode"));
		// An int code is compared against a float; for example, XML 10 against current 9.0 starts
		// a download, while against 10.0 it reports no update.
		if (xmlVersonCode > currentVersion) {
			// 当前版本可升级，检查此版本是否已忽略
			if (xmlVersonCode == ignoreVersion && !forceUpdate) {
				
				handler.obtainMessage(UpdateArmHelper.MSG_INFO,
						"已忽略当前更新版本").sendToTarget();
				LogUtils.warn("已忽略当前更新版本");
				
				return;
			} else {

				startDownload();

			}
		} else {
			LogUtils.warn("应用当前没有更新版本");

			handler.obtainMessage(UpdateArmHelper.MSG_INFO,
					"应用当前没有更新版本").sendToTarget();
			
		}
	}
	
	private void startDownload() {
		
		LogUtils
				.info("xmlHashMap.get(\"versionCode\")"
						+ ((String) versionInfo.get("versionCode"))
								.toString());
		LogUtils
				.info("SharedConfig.readString(HAVE_DOWNLOAD_VERSION "
						+ SharedConfig.getInstance(context)
								.readString(keyHaveDownloadVersion, "-1"));
		
			// versionName becomes the file name in the download directory, and DownLoadHelper
			// rejects it if it resolves outside that directory.
			downLoadHelper.startDownload(
					(String) versionInfo.get("apkDownLoadUrl"),
					(String) versionInfo.get("versionName"));
	}
	@Override
	public void onDownloadFinished(String result) {
		Message msg = null;
		if (result != null) {
			LogUtils.info("升级文件下载结束 " + result);
			
			// On success the version code is stored, and the path is stored under a key equal to
			// versionName, so a later lookup by version name finds the file.
			SharedConfig
					.getInstance( context)
					.writeString(keyHaveDownloadVersion,
							((String) versionInfo.get("versionCode"))
									.toString());
			
			
			SharedConfig
					.getInstance(context)
					.writeString(((String) versionInfo.get("versionName")).toString(),
							result);

			msg = handler.obtainMessage(
					UpdateArmHelper.MSG_DOWNLOAD_SUCCESS, result);
			
		} else {
			// 删除本条version 记录。
			SharedConfig.getInstance(context).writeString(keyHaveDownloadVersion,"0");
			SharedConfig.getInstance(context)
					.remove(((String) versionInfo.get("versionName"))
							.toString());

			msg = handler.obtainMessage(UpdateArmHelper.MSG_INFO,
					"升级文件下载失败");
		}
		msg.sendToTarget();
	}
	@Override
	public void onHttpResult(String result) {
		if (TextUtils.isEmpty(result)) {
			handler.obtainMessage(MSG_INFO,"没获取到配置文件").sendToTarget();
			LogUtils.warn("没获取到更新数据");
			return;
		}
		LogUtils.debug("获取到更新数据");
		ByteArrayInputStream tInputStringStream = null;
		try {
			tInputStringStream = new ByteArrayInputStream(result.getBytes());
			versionInfo=parseVersionXml(tInputStringStream);
			// A parse error, a missing versionCode or a non-numeric code all end in the catch
			// below, and the handler then receives no message.
			if (currentVersion==-1) {
				checkVersion();
			}else {
				checkUpdateNeeded(currentVersion);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.warn("XML数据解析错误!"+e.toString());
		} finally {
			if (tInputStringStream != null) {
				try {
					tInputStringStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
     * 检查应用是最新
     * @param forceUpdate 是否强制升级 ，true为无视 版本忽略
     */
	public void checkUpdate(boolean forceUpdate,String url) {
		// The flag is kept in a field because checkUpdateNeeded runs later, when the response
		// arrives.
		this.forceUpdate = forceUpdate;
		httpHelper.requestGet(url);
	}
	/**
	 * 安装APK,
	 * @param path apk文件路径
	 */
	public void installApk(String path){
		File file=new File(path);
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK allows starting the installer from a context that is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://"+file.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
	
	
	/**
	 * FREE-7inch  固件更新配置xml
	 * 
	 * <UPDATEFW>
	 * 		<VERSIONCODE>10</VERSIONCODE>			固件升级版本号（需要与app中对应的数值保持，否则无法升级）VERSION_CODE
	 * 		<APKURL>http://update.example/bbb.tar</APKURL>			APK发布到的HTTP或者FTPURL下载地址
	 * 		<FILENAME>bbb.tar</FILENAME>								固件名称
	 * 		<VERSIONNAME>1.0.0</VERSIONNAME>						版本显示名称，可约定成固件升级版本号+软件版本号 VERSION_NAME SPH20_1.0.0_OTA2.0
	 * 		<CHECKSUM>0</CHECKSUM><!--(需要通信讨论)-->		逃遁验证
	 * 		<UNINSTALL>0</UNINSTALL><!--(需要通信讨论)-->	是否完全卸载
	 * 		<RESETCFG>0</RESETCFG><!--(需要通信讨论)-->		是否恢复出厂设置
	 * 		<UPGRADEREASON>1.增加新功能，2Bugfix</UPGRADEREASON>	升级理由
	 * 		<APKLEAGTH>31851520</APKLEAGTH>							固件大小
	 * </UPDATEFW>
	 */
	public HashMap parseVersionXml(ByteArrayInputStream tInputStringStream)
			throws IOException, XmlPullParserException {

		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		XmlPullParser xmlPullParser = factory.newPullParser();
		xmlPullParser.setInput(tInputStringStream, "UTF-8");
		// 产生第一个事件
		int eventType = xmlPullParser.getEventType();
		HashMap xmlHashMap = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's first event, so the map exists for any input that
				// parses.
				xmlHashMap = new HashMap();
				break;
			case XmlPullParser.START_TAG:
				// Tags are matched ignoring case, and only the listed ones are kept, so tags such
				// as UNINSTALL and RESETCFG are skipped. nextText returns the element's text,
				// which is trimmed; for example, <VERSIONCODE> 10 </VERSIONCODE> gives "10". A
				// repeated tag overwrites the earlier value.
				String tag = xmlPullParser.getName();
				if (tag.equalsIgnoreCase("VERSIONCODE")) {
					xmlHashMap.put("versionCode", xmlPullParser.nextText()
							.trim());
				} else if (tag.equalsIgnoreCase("APKURL")) {
					xmlHashMap.put("apkDownLoadUrl", xmlPullParser.nextText()
							.trim());
				} else if (tag.equalsIgnoreCase("FILENAME")) {
					xmlHashMap.put("fileName", xmlPullParser.nextText().trim());
				} else if (tag.equalsIgnoreCase("VERSIONNAME")) {
					xmlHashMap.put("versionName", xmlPullParser.nextText()
							.trim());
				} else if (tag.equalsIgnoreCase("UPGRADEREASON")) {
					xmlHashMap.put("upgradeReason", xmlPullParser.nextText()
							.trim());
				} else if (tag.equalsIgnoreCase("APKLEAGTH")) {
					xmlHashMap.put("apkLeagth", xmlPullParser.nextText().trim());
				} else if (tag.equalsIgnoreCase("CHECKSUM")) {
					xmlHashMap.put("checkSum", xmlPullParser.nextText().trim());
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			// 捕获到事件的下一个事件
			eventType = xmlPullParser.next();
		}
		return xmlHashMap;
	}
	
	
	
}
