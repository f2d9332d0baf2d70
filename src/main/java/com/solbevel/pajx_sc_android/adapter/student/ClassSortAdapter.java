/*
 * Shows a class roster sorted by letter, with a letter header on the first row of each letter
 * group. For each row, bindItem first sets the business, app and card icons from the item's
 * counts. It then sets the sex icon from a code, and the name and student number. Last, it
 * compares the row's position with the first index holding the same letter to decide whether the
 * header shows, and records that outcome as a tag on rl_info.
 */
package com.solbevel.pajx_sc_android.adapter.student;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;
import com.solbevel.pajx_sc_android.ui.view.CircleImageView;
import com.norrivel.swiperefreshrecyclerview.BaseAdapter;
import com.norrivel.swiperefreshrecyclerview.ViewHolder;

import java.util.List;

/**
 * 我的班级
 */
public class ClassSortAdapter extends BaseAdapter<MineClassBean.ListBean> {
    /**
     * When false, the business icon stays hidden even for students whose open count is above zero.
     */
    private boolean showBusinessIcon;
    /**
     * Tag values placed on rl_info: TAG_FIRST for position 0, TAG_LETTER for a later group start,
     * and TAG_HIDDEN for every other row.
     */
    private static final int TAG_FIRST = 1;
    public static final int TAG_LETTER = 2;
    public static final int TAG_HIDDEN = 3;

    public ClassSortAdapter(Context context, int layoutId, List<MineClassBean.ListBean> items, boolean showBusinessIcon) {
        super(context, layoutId, items);
        this.showBusinessIcon = showBusinessIcon;
    }


    //获取当前item的首字母并转为char
    private int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter as stored, without upper-casing.
        // getSortLetters must be non-null and non-empty, or this call throws.
        return items.get(position).getSortLetters().charAt(0);
    }

    //获取指定的首字母的位置
    private int getPositionForSection(int section) {
        // Scans from the top, so each bind costs time in proportion to the list size. It returns
        // the first index whose upper-cased first letter equals section, or -1 when none does.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void bindItem(ViewHolder holder, MineClassBean.ListBean item, int position) {
        CircleImageView iv_sex = holder.getView(R.id.iv_sex);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_letter = holder.getView(R.id.tv_letter);
        TextView tv_stu_no = holder.getView(R.id.tv_stu_no);
        ImageView iv_business = holder.getView(R.id.iv_business);
        ImageView iv_app = holder.getView(R.id.iv_app);
        ImageView iv_card = holder.getView(R.id.iv_card);
        RelativeLayout rl_info = holder.getView(R.id.rl_info);
        RelativeLayout rl_letter = holder.getView(R.id.rl_letter);


        // A zero open count hides the icon, whatever showBusinessIcon says.
        if(item.getOpen_num() == 0){
            iv_business.setVisibility(View.GONE);
        }else if(showBusinessIcon){
            iv_business.setVisibility(View.VISIBLE);
        }else {
            iv_business.setVisibility(View.GONE);
        }
        if(item.getApp_num() == 0){
            iv_app.setVisibility(View.GONE);
        }else{
            iv_app.setVisibility(View.VISIBLE);
        }
        if(item.getCard_num() == 0){
            iv_card.setVisibility(View.GONE);
        }else{
            iv_card.setVisibility(View.VISIBLE);
        }

        if(item.getStu_name() != null){
            tv_name.setText(item.getStu_name());
        }else{
            tv_name.setText("");
        }

        String stu_sex = item.getStu_sex();
        // Null or empty maps to "3", which falls to the default case. Without this, a null code
        // would make the string switch throw NullPointerException.
        if(TextUtils.isEmpty(stu_sex)){
            stu_sex = "3";
        }
        switch (stu_sex){
            case "1":
                iv_sex.setImageResource(R.mipmap.sex_man);
                break;
            case "2":
                iv_sex.setImageResource(R.mipmap.sex_woman);
                break;
            default:
                iv_sex.setImageResource(R.mipmap.sex_unknow);
                break;
        }

        if(!TextUtils.isEmpty(item.getStu_no())){
            tv_stu_no.setText(item.getStu_no());
        }else{
            tv_stu_no.setText("");
        }

        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // Example with sort letters A, A, B: position 0 matches itself and stays header-less
            // with TAG_FIRST. Position 1 finds index 0 and gets TAG_HIDDEN. Position 2 finds
            // itself and shows the header "B" with TAG_LETTER.
            if(position == 0){
                rl_letter.setVisibility(View.GONE);
                rl_info.setTag(TAG_FIRST);
            }else{
                rl_letter.setVisibility(View.VISIBLE);
                tv_letter.setText(item.getSortLetters());
                rl_info.setTag(TAG_LETTER);//标识字母首位
            }
        } else {
            rl_letter.setVisibility(View.GONE);
            rl_info.setTag(TAG_HIDDEN);//标识隐藏
        }


    }
}
