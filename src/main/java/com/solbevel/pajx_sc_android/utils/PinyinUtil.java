/*
 * Converts Chinese text to toneless pinyin with pinyin4j, either as full lowercase spellings or as
 * uppercase initials. Both public methods walk the text one char at a time through toPinyin. Any
 * char without a reading is copied through unchanged. All conversions share one output format,
 * configured once when the class loads.
 */
package com.solbevel.pajx_sc_android.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于按字母排序和搜索
 */
public class PinyinUtil {

    /**
     * The format is set once in the static block and only read afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so the output stays plain ASCII letters.
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 全拼（小写、无声调），非汉字原样保留；如 "张三" -> "zhangsan"
     */
    public static String getPinyin(String text) {
        StringBuilder builder = new StringBuilder();
        // Null input gives an empty string. The builder created above is then unused.
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String pinyin = toPinyin(c);
            // Chars without a reading, such as Latin letters or digits, are kept as they are:
            // "张A1" gives "zhangA1".
            builder.append(pinyin == null ? String.valueOf(c) : pinyin);
        }
        return builder.toString();
    }

    /**
     * 各字拼音首字母（大写），非汉字原样保留；如 "张三" -> "ZS"
     */
    public static String getPinyinInitials(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toCharArray()) {
            String pinyin = toPinyin(c);
            // Only the initials of Chinese characters are uppercased. Other chars keep their case,
            // so "张a" gives "Za".
            builder.append(pinyin == null ? c : Character.toUpperCase(pinyin.charAt(0)));
        }
        return builder.toString();
    }

    /**
     * 单个汉字的第一个读音；不是汉字时为null
     */
    private static String toPinyin(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // Characters with several readings always use the first reading returned, which may
            // not be the one used in a given name.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format conflict counts as "no reading", so the char is copied unchanged.
            return null;
        }
    }
}
