/*
 * Handles push broadcasts by reading msg_type, redirect_url and msg_title from the intent extras
 * and opening a matching screen above MainActivity. If no user role is stored, it opens
 * LoginActivity instead. A redirect URL opens a web page, using the X5 or the standard web
 * activity according to the stored X5 flag. Otherwise the message type code picks the activity,
 * and user_type picks the attendance screen.
 */
package com.solbevel.pajx_sc_android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solbevel.pajx_sc_android.bean.UserRoleBean;
import com.solbevel.pajx_sc_android.ui.activity.MainActivity;
import com.solbevel.pajx_sc_android.ui.activity.WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.X5WebActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.AttTeacherActivity;
import com.solbevel.pajx_sc_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_sc_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_sc_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_sc_android.ui.activity.leave.StudentLeaveActivity;
import com.solbevel.pajx_sc_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_sc_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sc_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_sc_android.ui.activity.notice.NoticeX5Activity;
import com.solbevel.pajx_sc_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_sc_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sc_android.utils.SharePreferencesUtil;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Opens the target above MainActivity; a null intent opens MainActivity alone.
     */
    private void startWithMain(Context context, Intent intent) {
        startWithMainStack(context, intent, null);
    }

    /**
     * Starts a back stack of MainActivity, then intent, then intent2 if one is given, so going
     * back returns through each level to the home screen. When intent is null, intent2 is ignored
     * and only MainActivity starts.
     */
    private void startWithMainStack(Context context, Intent intent, Intent intent2) {//一级目录->二级目录
        Intent intent1 = new Intent(context, MainActivity.class);
        // A receiver's context has no activity task, so the first intent needs NEW_TASK before
        // activities can start from here.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent != null) {
            if (intent2 == null)
                context.startActivities(new Intent[]{intent1, intent});
            else
                context.startActivities(new Intent[]{intent1, intent, intent2});
        } else {
            context.startActivity(intent1);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String msg_type = bundle.getString("msg_type");//消息类型
        String redirect_url = bundle.getString("redirect_url");//url
        String msgTitle = bundle.getString("msg_title");//标题
        // A type equal to the text "null" ends handling with nothing opened.
        if (msg_type.equals("null")) {
            return;
        }
        // The stored role JSON also serves as the login check. If it is empty, the user goes to
        // login and the push target is dropped.
        String role_json = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
        if (TextUtils.isEmpty(role_json)) {
            Intent intent1 = new Intent(context, LoginActivity.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
            return;
        }
        Intent targetIntent = new Intent();
        // A redirect URL takes priority over the message type. The page opens with URL and TITLE
        // extras, and the switch below is skipped.
        if (!TextUtils.isEmpty(redirect_url)) {
            if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                targetIntent.setClass(context, X5WebActivity.class);
            } else {
                targetIntent.setClass(context, WebActivity.class);
            }
            targetIntent.putExtra("URL", redirect_url);
            targetIntent.putExtra("TITLE", msgTitle);
            startWithMain(context, targetIntent);
            return;
        }
        // The role JSON is parsed only on the type-code path; user_type is a string code compared
        // inside the switch.
        UserRoleBean userRoleBean = new Gson().fromJson(role_json, UserRoleBean.class);
        String user_type = userRoleBean.getUser_type();
        userRoleBean.getRole_flag();
        try {
            // For example, F17 opens LetterActivity with TITLE set, stacked above MainActivity. An
            // unknown code such as F99 falls to default and opens only MainActivity.
            switch (msg_type) {
                case "F03":
                    // The same X5 setting used on the redirect path chooses between the two notice
                    // screens.
                    if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                        targetIntent.setClass(context, NoticeX5Activity.class);
                    } else {
                        targetIntent.setClass(context, NoticeWebViewActivity.class);
                    }
                    targetIntent.putExtra("TITLE", "通知公告");
                    startWithMain(context, targetIntent);
                    break;
                case "F08":
                    // The attendance screen depends on the role code: "4" opens the check screen
                    // and "3" opens the category screen.
                    if (TextUtils.equals(user_type, "4")) {
                        targetIntent.setClass(context, CheckAttendanceActivity.class);
                    } else if (TextUtils.equals(user_type, "3")) {
                        targetIntent.setClass(context, AttCategoryActivity.class);
                    }
                    startWithMain(context, targetIntent);
                    break;
                case "F10":
                    targetIntent.setClass(context, HomeWorkActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                case "F17":
                    targetIntent.setClass(context, LetterActivity.class);
                    targetIntent.putExtra("TITLE", "校信");
                    startWithMain(context, targetIntent);
                    break;
                case "F24":
                    targetIntent.setClass(context, NoticeBoardActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                case "F27":
                    targetIntent.setClass(context, ScoreActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                case "F36":
                    targetIntent.setClass(context, AttTeacherActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                case "F38":
                    targetIntent.setClass(context, StudentLeaveActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                case "F40":
                    targetIntent.setClass(context, OAHomeActivity.class);
                    startWithMain(context, targetIntent);
                    break;
                default:
                    startWithMain(context, null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
