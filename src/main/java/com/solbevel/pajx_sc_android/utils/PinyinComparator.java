/*
 * Orders class students by their sort letters, with "#" after every other letter, and by full name
 * pinyin within a letter.
 */
package com.solbevel.pajx_sc_android.utils;

import com.solbevel.pajx_sc_android.bean.student.MineClassBean;

import java.util.Comparator;

/**
 * 学生按首字母排序，"#" 排在最后；同一字母按姓名拼音
 */
public class PinyinComparator implements Comparator<MineClassBean.ListBean> {

    @Override
    public int compare(MineClassBean.ListBean o1, MineClassBean.ListBean o2) {
        String letter1 = o1.getSortLetters();
        String letter2 = o2.getSortLetters();
        // "#" compared with any other letter goes last, whatever character codes would say. Two
        // "#" entries fall through to the name comparison.
        if ("#".equals(letter1) && !"#".equals(letter2)) {
            return 1;
        }
        if ("#".equals(letter2) && !"#".equals(letter1)) {
            return -1;
        }
        // String.valueOf makes a null letter compare as the text "null" instead of throwing.
        int result = String.valueOf(letter1).compareTo(String.valueOf(letter2));
        if (result != 0) {
            return result;
        }
        // Equal letters are broken by full pinyin, so "李四" (lisi) sorts before "刘洋" (liuyang)
        // under L.
        return PinyinUtil.getPinyin(o1.getStu_name()).compareTo(PinyinUtil.getPinyin(o2.getStu_name()));
    }
}
