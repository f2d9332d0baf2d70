/*
 * Push-message service for the 个推 SDK. When a transmitted message arrives, it checks the IS_PUSH
 * preference, parses the payload as JSON into a PushNoticeBean, and shows a system notification
 * only when dest_phone is non-empty. Tapping the notification fires a broadcast to PushReceiver
 * carrying msg_type, redirect_url and msg_title. The SHOW_PUSH_VOICE preference picks either a
 * sounding channel or a silent channel. The other SDK callbacks are left empty, and the client id
 * is only logged.
 */
package com.solbevel.pajx_sc_android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.home.PushNoticeBean;
import com.solbevel.pajx_sc_android.broadcast.PushReceiver;
import com.solbevel.pajx_sc_android.utils.LogUtils;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 */

public class GTNoticeService extends GTIntentService {

	public GTNoticeService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.O)
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// Push display is on by default and is dropped only when the preference was explicitly set
		// to false.
		if (!SharePreferencesUtil.getInstance().getBoolean("IS_PUSH", true)) return;
		try {
			// The payload bytes are decoded with the platform default charset before JSON parsing.
			String data = new String(msg.getPayload());
			PushNoticeBean pushNoticeBean = new Gson().fromJson(data, PushNoticeBean
					.class);
			LogUtils.debug("data -> data = " + data);
			//只有 dest_phone 不为空时才显示通知
			String dest_phone = "";
			// Gson returns null for an empty payload, and then dest_phone stays empty and no
			// notification is shown.
			if (pushNoticeBean != null) {
				dest_phone = pushNoticeBean.getDest_phone();
			}
			if (!TextUtils.isEmpty(dest_phone)) {
				showNotification(context, pushNoticeBean);
			}
		} catch (Exception e) {
			// Malformed JSON or a notification failure is caught here and only printed, so a bad
			// message never crashes the service.
			e.printStackTrace();
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void showNotification(Context context, final PushNoticeBean pushNoticeBean) {
		String msg_title = pushNoticeBean.getMsg_title();
		Intent startIntent = new Intent(context, PushReceiver.class);
		startIntent.putExtra("msg_type", pushNoticeBean.getMsg_type());
		startIntent.putExtra("redirect_url", pushNoticeBean.getRedirect_url());
		startIntent.putExtra("msg_title", pushNoticeBean.getMsg_title());
		long currentTimeMillis = System.currentTimeMillis();
		// Casting the millisecond clock to int keeps only its low 32 bits. Successive messages
		// still get distinct request codes, so FLAG_UPDATE_CURRENT does not overwrite the extras
		// of an earlier pending notification.
		int requestCode = (int) currentTimeMillis;
		LogUtils.debug("requestCode=" + requestCode);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				(int) currentTimeMillis, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 获取NotificationManager实例
		NotificationManager mNotifyManager = (NotificationManager) context.getSystemService
				(Context.NOTIFICATION_SERVICE);
		// Defaults to true, so sound and vibration are on unless the user turned them off.
		boolean showPushVoice = SharePreferencesUtil.getInstance().getBoolean("SHOW_PUSH_VOICE", true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel mChannel = null;
			// Two separate channel ids are needed because Android fixes a channel's sound and
			// vibration once it is created; one channel cannot switch between sounding and silent.
			String channelId = showPushVoice ? "channel_id" : "channel_id_silent";
			String channelName = "channel_name";
			mChannel = new NotificationChannel(channelId, channelName, NotificationManager
					.IMPORTANCE_HIGH);
			// Clearing sound and vibration here is what makes the silent channel silent;
			// DEFAULT_ALL below is skipped for the same case.
			if (!showPushVoice) {
				mChannel.setSound(null, null);
				mChannel.enableVibration(false);
			}
			// Creating a channel that already exists only updates its name and description, so
			// this call can repeat on every message.
			mNotifyManager.createNotificationChannel(mChannel);
		}
		// 实例化Notification.Builder并设置相关属性
		Notification.Builder notify = new Notification.Builder(context).setAutoCancel(true).setContentTitle(msg_title)
				.setTicker(pushNoticeBean.getMsg_content())
				.setContentText(pushNoticeBean.getMsg_content()).setContentIntent
						(pendingIntent).setSmallIcon(R.drawable.pajx_logo);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Must match the channel id chosen above, or on Android O and later the notification
			// is posted to a channel that was never created.
			notify.setChannelId(showPushVoice ? "channel_id" : "channel_id_silent");
		}
		if (showPushVoice) notify.setDefaults(Notification.DEFAULT_ALL);
		Notification notification = null;
		// Below API level 16, getNotification is the only build method. The notification id is the
		// hashCode of the bean's toString, so two messages whose toString is equal replace each
		// other instead of stacking.
		if (Build.VERSION.SDK_INT >= 16) {
			notification = notify.build();
		} else {
			notification = notify.getNotification();
		}
		// 发送消息
		mNotifyManager.notify(pushNoticeBean.toString().hashCode(), notification);
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The client id is only logged here and is not stored.
		LogUtils.debug("onReceiveClientId -> " + "clientid = " + clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}
}
