/*
 * Lists a student's family contacts, one StudentDetailBean.FamBean per row. Each bind numbers the
 * row title from its position and shows either a business status or an invite button, depending on
 * the status flag. It also colors the status text, formats the input time and wires three taps to
 * the ItemViewClickMonitor given through setItemClickMonitor. showDelete, fixed at construction,
 * decides whether the delete button shows.
 */
package com.solbevel.pajx_sc_android.adapter.student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.StudentDetailBean;
import com.solbevel.pajx_sc_android.utils.DateUtil;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 联系人
 */
public class ParentInfoAdapter extends BaseAdapter<StudentDetailBean.FamBean> {
    /**
     * Held per instance, so each adapter keeps its own monitor, released along with the adapter.
     */
    private ItemViewClickMonitor itemClickMonitor;

    /**
     * Fixed at construction. True shows the delete button on every row; false hides it but keeps
     * its space.
     */
    private boolean showDelete;
    public ParentInfoAdapter(Context context, int layoutId, List<StudentDetailBean.FamBean> items, boolean showDelete) {
        super(context, layoutId, items);
        this.showDelete = showDelete;
    }

    /**
     * Maps 1 to 9 to their Chinese numerals; every other value, such as 0 or 10, gives the numeral
     * for one.
     */
    private String toChineseNumber(int num) {
        String result = "";
        switch (num) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            default:
                result = "一";
                break;
        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ViewHolder holder, StudentDetailBean.FamBean item, final int position) {
        RelativeLayout rl_contact_info = holder.getView(R.id.rl_contact_info);
        // Made visible on each bind, so the contact block always shows.
        rl_contact_info.setVisibility(View.VISIBLE);
        LinearLayout ll_business = holder.getView(R.id.ll_business);
        TextView tv_contact_title = holder.getView(R.id.tv_contact_title);
        TextView tv_delete = holder.getView(R.id.tv_delete);
        TextView tv_message_invite = holder.getView(R.id.tv_message_invite);
        TextView tv_relation = holder.getView(R.id.tv_relation);
        TextView tv_contact_phone = holder.getView(R.id.tv_contact_phone);
        TextView tv_business_status = holder.getView(R.id.tv_business_status);
        TextView tv_operate_time = holder.getView(R.id.tv_operate_time);
        LinearLayout ll_contact_phone = holder.getView(R.id.ll_contact_phone);


        // Both branches hide ll_business, so only the delete button differs. INVISIBLE keeps the
        // button's space in the layout.
        if (showDelete) {
            ll_business.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            ll_business.setVisibility(View.GONE);
            tv_delete.setVisibility(View.INVISIBLE);
        }
        // The number is position plus one: position 2 gives the numeral for three, and from the
        // tenth row on the default gives one again.
        tv_contact_title.setText("联系人" + toChineseNumber(position + 1));

        String biz_status_flag = item.getBiz_status_flag();//开通状态
        // Only the flag "1" shows the status and hides the invite button. Null, empty or any other
        // flag shows the invite button instead.
        if (!TextUtils.isEmpty(biz_status_flag) && biz_status_flag.equals("1")){
            tv_business_status.setVisibility(View.VISIBLE);
            tv_message_invite.setVisibility(View.GONE);
        }else{
            tv_business_status.setVisibility(View.GONE);
            tv_message_invite.setVisibility(View.VISIBLE);
        }

        String fam_relation = item.getFam_relation();//关系
        String fam_phone = item.getFam_phone();//联系电话
        String invite_code_input_time = item.getInvite_code_input_time();//录入时间

        tv_relation.setText(fam_relation);
        tv_contact_phone.setText(fam_phone);
        String biz_status_name = item.getBiz_status_name();//开通状态
        // An empty status name is replaced with placeholder text, which the color check below also
        // tests for.
        if (TextUtils.isEmpty(biz_status_name)){
            biz_status_name = "暂无数据";
        }
        tv_business_status.setText(biz_status_name);
        // A null flag is switched as "", since switching on a null String throws
        // NullPointerException. Flags other than "0" and "1" leave the text color as it is.
        // Example: flag "1" with an empty name shows the placeholder in colorFont, while a real
        // name gets colorPrimary.
        switch (biz_status_flag == null ? "" : biz_status_flag) {
            case "0":
                tv_business_status.setTextColor(context.getResources().getColor(R.color.colorFont));
                break;
            case "1":
                if(biz_status_name.equals("暂无数据")){
                    tv_business_status.setTextColor(context.getResources().getColor(R.color.colorFont));
                }else{
                    tv_business_status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
                break;
        }

        // Only non-empty times reach DateUtil.formatDateTime.
        if (!TextUtils.isEmpty(invite_code_input_time)) {
            tv_operate_time.setText(DateUtil.formatDateTime(invite_code_input_time));
        } else {
            tv_operate_time.setText("暂无数据");
        }


        // All three listeners read the monitor at tap time. It must be set before any tap,
        // or the click throws NullPointerException.
        ll_contact_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes rl_contact_info, not the tapped phone layout, together with the position
                // captured at this bind.
                itemClickMonitor.onContactClick(rl_contact_info, position);
            }
        });

        tv_message_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickMonitor.onInviteClick(tv_message_invite, position);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickMonitor.onDeleteClick(position);
            }
        });
    }

    /**
     * Replaces any earlier monitor. Rows bound before the call use the new one too, since the
     * listeners read the field at tap time.
     */
    public void setItemClickMonitor(ItemViewClickMonitor clickMonitor) {
        this.itemClickMonitor = clickMonitor;
    }

    /**
     * Callbacks for the three tappable parts of a row; each gets the position of the row as it was
     * when bound.
     */
    public interface ItemViewClickMonitor {
        void onContactClick(RelativeLayout rl_contact_info, int position);

        void onInviteClick(TextView tv_message_invite, int position);

        void onDeleteClick(int position);
    }


}
