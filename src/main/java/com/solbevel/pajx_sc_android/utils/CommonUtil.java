/*
 * Static helpers for the app version, dialing, input checks, avatar text and color, and display
 * text for approval-related codes. Numbered codes go through getArrayItem, which subtracts each
 * array's first code and returns the code itself when it has no entry. Array lookups use BaseApp's
 * context, while setApprovalStatus uses the context passed to it. Cached leave types are read as a
 * JSON object from SharePreferencesUtil.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sc_android.BaseApp;
import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.oa.ExpenseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 通用工具：版本、电话、校验、审批相关文字
 */
public class CommonUtil {

    /**
     * 头像文字的背景，同一文字总是同一背景
     */
    private static final int[] AVATAR_BACKGROUNDS = {R.drawable.shape_sign_circle_blue,
            R.drawable.shape_radius2_leave_green_bg, R.drawable.shape_radius2_leave_orange_bg,
            R.drawable.shape_radius2_leave_red_bg};

    /**
     * 拨号界面（不需要拨号权限）
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. NEW_TASK allows starting it
        // from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns 0 when the package info cannot be found.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The version code a server's version name stands for: its first three dotted parts joined, a
     * missing one taken as 0, so "1.2.3" gives 123 and "2.3" gives 230; null when it is not numeric.
     */
    public static Integer getVersionCode(String versionName) {
        // Appending ".0.0" guarantees at least three parts, and parts beyond the third are
        // ignored. A null name becomes "null.0.0", which fails to parse and gives null.
        String[] parts = (versionName + ".0.0").split("\\.");
        try {
            return Integer.parseInt(parts[0] + parts[1] + parts[2]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNumber(String phone) {
        // Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 姓名：只含汉字（可带间隔号·）
     */
    public static boolean isValidName(String name) {
        // One or more CJK characters, optionally followed by groups each made of "·" and more
        // characters, so a name cannot start or end with "·".
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    }

    /**
     * 头像文字：姓名的后两个字
     */
    public static String getNameTail(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A three-character name keeps its last two characters; names of one or two characters are
        // returned whole.
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    public static int getAvatarBackground(String text) {
        int hash = text == null ? 0 : text.hashCode();
        // The remainder is taken before abs, so the index stays within 0 to 3 even for a negative
        // hash. A null text always maps to the first background.
        return AVATAR_BACKGROUNDS[Math.abs(hash % AVATAR_BACKGROUNDS.length)];
    }

    /**
     * 审批类型 apply_type：1通用 2请假 3外出 4加班 5采购 6报销 7报修
     */
    public static String getApplyTypeName(String type) {
        return getArrayItem(R.array.oa_apply_type_array, type, 1);
    }

    /**
     * OA请假类型 ol_type（从1起）
     */
    public static String getAbsenceTypeName(String type) {
        return getArrayItem(R.array.oa_leave_type_array, type, 1);
    }

    /**
     * 报修类型 repair_type（从1起）
     */
    public static String getMaintenanceType(String type) {
        return getArrayItem(R.array.oa_repair_type_array, type, 1);
    }

    /**
     * 采购类型 op_type（从0起）
     */
    public static String getGoodsType(String type) {
        return getArrayItem(R.array.oa_purchase_type_array, type, 0);
    }

    /**
     * 加班是否法定节假日 ot_is_holidays（从0起）
     */
    /**
     * An expense's detail as its list of items: a detail holding "amount" is parsed as a JSON array
     * of ExpenseBean; a null detail, other text or text that does not parse gives null.
     */
    public static List<ExpenseBean> getExpenses(String detail) {
        // A detail without "amount" is treated as not being an expense list and is not parsed.
        if (detail == null || !detail.contains("amount")) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass keeps the generic List<ExpenseBean> type for Gson
            // at runtime.
            return new Gson().fromJson(detail, new TypeToken<List<ExpenseBean>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String getHolidayName(String type) {
        return getArrayItem(R.array.overtime_is_legal_holiday, type, 0);
    }

    /**
     * 加班核算方式 ot_subsidy_type（从1起）
     */
    public static String getSubsidyTypeName(String type) {
        return getArrayItem(R.array.overtime_duration_calculate_type, type, 1);
    }

    /**
     * 学生请假类型：从缓存的请假类型（SharePreferences "LEAVE_TYPE"，{code: 名称}）中取名称
     */
    public static String getLeaveTypeFromCache(String type) {
        String json = SharePreferencesUtil.getInstance().getString(AppConstant.LEAVE_TYPE);
        if (TextUtils.isEmpty(json) || type == null) {
            return "";
        }
        try {
            // optString returns an empty string when the type has no entry in the cached object.
            return new JSONObject(json).optString(type);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 审批状态 task_flag：0撤销 1审批中 2审批通过 3审批拒绝
     */
    public static void setApprovalStatus(TextView textView, String status, Context context) {
        String text;
        int color;
        // Switching on a null String would throw, so null is mapped to "" and shown as unknown.
        switch (status == null ? "" : status) {
            case "0":
                text = "撤销";
                color = R.color.colorGrey;
                break;
            case "1":
                text = "审批中";
                color = R.color.colorOrange;
                break;
            case "2":
                text = "审批通过";
                color = R.color.green1;
                break;
            case "3":
                text = "审批拒绝";
                color = R.color.lightRed;
                break;
            default:
                text = "未知";
                color = R.color.colorGrey;
        }
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(color));
    }

    /**
     * 编号对应的数组文字；不是有效编号时原样返回
     */
    private static String getArrayItem(int arrayRes, String code, int first) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String[] items = BaseApp.getContext().getResources().getStringArray(arrayRes);
        try {
            // For example, op_type "0" with first 0 gives index 0, and apply_type "2" with first 1
            // gives index 1. Surrounding spaces are trimmed; a code out of range or not numeric
            // falls through and is returned unchanged.
            int index = Integer.parseInt(code.trim()) - first;
            if (index >= 0 && index < items.length) {
                return items[index];
            }
        } catch (NumberFormatException e) {
            // 非编号文字
        }
        return code;
    }
}
