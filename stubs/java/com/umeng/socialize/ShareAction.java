/*
 * Stand-in for UMeng Share's ShareAction (com.umeng.socialize, not served by any registry):
 * the share board. Without the platforms' SDKs or network, a chosen platform is served by the
 * system share sheet (ACTION_SEND with the text and page link), and the listener is told how it
 * went.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMShareListener listener;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Sets who is told how the share goes. */
    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** The web page to share. */
    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /** The text to share. */
    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** The platforms offered on the board. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    /** Shows the board; picking a platform shares to it. */
    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> share(displayList[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            body.append(text);
        }
        if (web != null && !TextUtils.isEmpty(web.toUrl())) {
            body.append(body.length() > 0 ? "\n" : "").append(web.toUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (web != null && web.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(send, "分享到" + platform.getShowWord()));
            // onResult comes once the chooser opens, whether or not anything is sent, and onCancel
            // never comes; UMeng reports a cancelled share through onCancel.
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
