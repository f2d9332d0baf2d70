/*
 * Keeps an ordered list of the app's activities, created on first add, so that other code can get
 * the newest one, finish all but the newest, or finish everything and end the process. addActivity
 * appends to the list and removeActivity takes entries out, and the last entry counts as the top.
 */
package com.solbevel.pajx_sc_android.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理类
 */

public class ActivityManagerUtil {

    private static ActivityManagerUtil instance;
    private List<AppCompatActivity> activities;

    public static ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }


    public void addActivity(AppCompatActivity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    /**
     * Skips the last index so the most recently added activity stays open. The others are finished
     * but stay in the list, and the context argument is not used.
     */
    public void finishOtherActivities(Context context) {
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                if (i == activities.size() - 1) {
                    continue;
                }
                activities.get(i).finish();
            }
        }
    }

    public void clearActivities() {
        if (activities == null) {
            return;
        }
        activities.clear();
    }

    /**
     * Finishes each activity that is not already finishing, reports the process kill to the
     * analytics agent, then ends the JVM with System.exit(0), so nothing after this call runs.
     */
    public void exitApp(Context context) {
        if (activities != null) {
            for (AppCompatActivity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
        MobclickAgent.onKillProcess(context);
        System.exit(0);
    }

    public Activity getTopActivity() {
        Activity top = null;
        if (activities != null && !activities.isEmpty()) {
            top = activities.get(activities.size() - 1);
        }
        return top;
    }

    /**
     * Needs at least one earlier addActivity call, because the list is created there and is used
     * here without a null check.
     */
    public void removeActivity(AppCompatActivity activity) {
        activities.remove(activity);
    }


}
