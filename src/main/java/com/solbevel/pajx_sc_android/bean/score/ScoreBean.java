/*
 * Holds a paged list of ListBean rows on top of BasePagingBean, and each row describes one exam
 * entry through string fields, an int score_count and a nested GraBean type/value pair. Nothing
 * here fills or checks the values: every field starts as null, or 0 for score_count, until its
 * setter runs, and each getter hands back exactly what was set.
 */
package com.solbevel.pajx_sc_android.bean.score;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class ScoreBean extends BasePagingBean {

    /**
     * Null until setList is called; getList returns this same reference, so code that adds to or
     * clears the returned list changes the bean's content too.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a row can be built with new ScoreBean.ListBean() without any ScoreBean
     * instance; rows do not point back at the list that holds them.
     */
    public static class ListBean {

        private String cls_name;
        private String cls_show_name;
        private String create_oper_id;
        private String create_oper_name;
        private String create_time;
        /**
         * exam_id, like the other ids and all the time fields, is a String, so ordering or
         * comparing by time relies on whatever text format was stored.
         */
        private String exam_id;
        private String exam_name;
        private String exam_subject;
        private String exam_time;
        /**
         * gra is the only structured field in a row; it may be null even when gra_name or
         * gra_show_name is set, since the setters are independent.
         */
        private GraBean gra;
        private String gra_name;
        private String gra_show_name;
        private String scl_id;
        /**
         * Unlike the rest of the row this is a primitive, so a missing value reads as 0 rather
         * than null and cannot be told apart from a real zero.
         */
        private int score_count;
        private String status_flag;
        private String status_flag_name;

        public String getCls_name() {
            return cls_name;
        }

        public String getCls_show_name() {
            return cls_show_name;
        }

        public String getCreate_oper_id() {
            return create_oper_id;
        }

        public String getCreate_oper_name() {
            return create_oper_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExam_id() {
            return exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public String getExam_subject() {
            return exam_subject;
        }

        public String getExam_time() {
            return exam_time;
        }

        public GraBean getGra() {
            return gra;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public String getScl_id() {
            return scl_id;
        }

        public int getScore_count() {
            return score_count;
        }

        public String getStatus_flag() {
            return status_flag;
        }

        public String getStatus_flag_name() {
            return status_flag_name;
        }

        public void setCls_name(String cls_name) {
            this.cls_name = cls_name;
        }

        public void setCls_show_name(String cls_show_name) {
            this.cls_show_name = cls_show_name;
        }

        public void setCreate_oper_id(String create_oper_id) {
            this.create_oper_id = create_oper_id;
        }

        public void setCreate_oper_name(String create_oper_name) {
            this.create_oper_name = create_oper_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setExam_id(String exam_id) {
            this.exam_id = exam_id;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public void setExam_subject(String exam_subject) {
            this.exam_subject = exam_subject;
        }

        public void setExam_time(String exam_time) {
            this.exam_time = exam_time;
        }

        public void setGra(GraBean gra) {
            this.gra = gra;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }

        public void setScl_id(String scl_id) {
            this.scl_id = scl_id;
        }

        public void setScore_count(int score_count) {
            this.score_count = score_count;
        }

        public void setStatus_flag(String status_flag) {
            this.status_flag = status_flag;
        }

        public void setStatus_flag_name(String status_flag_name) {
            this.status_flag_name = status_flag_name;
        }

        /**
         * A bare type/value pair of strings with no rule tying value to type; both are null until
         * set.
         */
        public static class GraBean {

            private String type;
            private String value;

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
