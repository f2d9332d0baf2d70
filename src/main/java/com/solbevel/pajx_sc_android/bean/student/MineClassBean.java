/*
 * Holds a paged list of rows on top of BasePagingBean, where each ListBean carries a stu_id with
 * card, cls, gra and insch fields, plus two values that nothing else here derives: an isSelect
 * flag and sortLetters. The bean only stores data and nothing here loads, sorts or selects rows,
 * so the caller must set those two itself. Every field reads as null, 0 or false until its setter
 * runs.
 */
package com.solbevel.pajx_sc_android.bean.student;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class MineClassBean extends BasePagingBean {

    /**
     * Null until setList; the getter returns the stored reference itself, so sorting or marking
     * rows through it acts on the bean's own list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be created and reordered on their own; each row is a separate
     * mutable object with no link back to its MineClassBean.
     */
    public static class ListBean {

        /**
         * app_num, card_black, card_num and open_num are primitive ints: an absent value reads as
         * 0, the same as a real zero.
         */
        private int app_num;
        private int card_black;
        private int card_num;
        private String card_sn;
        private String card_type_name;
        private String cls_name;
        private String cls_show_name;
        private String create_oper_name;
        private String create_time;
        private String gra_name;
        private String gra_show_name;
        private String insch_no;
        private String insch_year;
        private int open_num;
        /**
         * stay_flag and stay_name are written by separate setters, so nothing keeps one in step
         * with the other.
         */
        private String stay_flag;
        private String stay_name;
        private String stu_id;
        private String stu_name;
        private String stu_no;
        private String stu_sex;
        private String update_oper_name;
        private String update_time;
        /**
         * Defaults to false for every new row; it is a plain per-row field, so toggling one row
         * leaves all others unchanged.
         */
        private boolean isSelect;
        /**
         * Null until setSortLetters runs; any sort keyed on it has to allow for rows where it was
         * never set.
         */
        private String sortLetters;

        public int getApp_num() {
            return app_num;
        }

        public int getCard_black() {
            return card_black;
        }

        public int getCard_num() {
            return card_num;
        }

        public String getCard_sn() {
            return card_sn;
        }

        public String getCard_type_name() {
            return card_type_name;
        }

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public String getCreate_oper_name() {
            return create_oper_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getInsch_no() {
            return insch_no;
        }

        public String getInsch_year() {
            return insch_year;
        }

        public int getOpen_num() {
            return open_num;
        }

        /**
         * Returns sortLetters exactly as set, with no fallback when it is null.
         */
        public String getSortLetters() {
            return sortLetters;
        }

        public String getStay_flag() {
            return stay_flag;
        }

        public String getStay_name() {
            return stay_name;
        }

        public String getStu_id() {
            return stu_id;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_no() {
            return stu_no;
        }

        public String getStu_sex() {
            return stu_sex;
        }

        public String getUpdate_oper_name() {
            return update_oper_name;
        }

        public String getUpdate_time() {
            return update_time;
        }

        /**
         * Getter and setter drop the is prefix of the field, so under JavaBean naming the property
         * is select, not isSelect: isSelect() reads it and setSelect(boolean) writes it.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setApp_num(int app_num) {
            this.app_num = app_num;
        }

        public void setCard_black(int card_black) {
            this.card_black = card_black;
        }

        public void setCard_num(int card_num) {
            this.card_num = card_num;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public void setCard_type_name(String card_type_name) {
            this.card_type_name = card_type_name;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public void setCreate_oper_name(String create_oper_name) {
            this.create_oper_name = create_oper_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }

        public void setInsch_no(String insch_no) {
            this.insch_no = insch_no;
        }

        public void setInsch_year(String insch_year) {
            this.insch_year = insch_year;
        }

        public void setOpen_num(int open_num) {
            this.open_num = open_num;
        }

        /**
         * Assigns without this because the parameter is named select, which does not shadow the
         * field isSelect.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public void setStay_flag(String stay_flag) {
            this.stay_flag = stay_flag;
        }

        public void setStay_name(String stay_name) {
            this.stay_name = stay_name;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public void setStu_no(String stu_no) {
            this.stu_no = stu_no;
        }

        public void setStu_sex(String stu_sex) {
            this.stu_sex = stu_sex;
        }

        public void setUpdate_oper_name(String update_oper_name) {
            this.update_oper_name = update_oper_name;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
