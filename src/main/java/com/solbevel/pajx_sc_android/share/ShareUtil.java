/*
 * Share helper built on the Umeng socialize SDK. It opens the share panel with Sina Weibo, WeChat
 * and WeChat Moments as targets. share sends a web card with a title, a description and a
 * thumbnail, and reports through the caller's listener. shareText sends fixed text and reports to
 * the static listener, whose callbacks all do nothing.
 */
package com.solbevel.pajx_sc_android.share;

import android.app.Activity;

import com.solbevel.pajx_sc_android.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享的工具类
 */

public class ShareUtil {
	/**
	 * Only shareText uses this listener, because share takes its own listener parameter, which
	 * hides this field.
	 */
	private static UMShareListener shareListener = new UMShareListener() {
		/**
		 * 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}
		/**
		 * 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {

		}
		/**
		 * 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

		}
		/**
		 * 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}
	};

	public static void share(Activity activity, String shareUrl, String title, String desc, String imageUrl, UMShareListener shareListener) {
		UMImage image = null;
		// A null or empty imageUrl falls back to the bundled share_logo image as the thumbnail.
		if (imageUrl == null || "".equals(imageUrl)) {
			image = new UMImage(activity, R.mipmap.share_logo);
		} else {
			image = new UMImage(activity, imageUrl);
		}
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle(title);
		web.setThumb(image);
		web.setDescription(desc);
		// desc is sent both as the card description and as the plain text, so each platform can
		// use whichever form it supports.
		new ShareAction(activity)
				.setCallback(shareListener)
				.withMedia(web)
				.withText(desc)
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).open();
	}

	public static void shareText(Activity activity) {
		new ShareAction(activity).withText("hello")
				.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(shareListener).open();
	}
}
