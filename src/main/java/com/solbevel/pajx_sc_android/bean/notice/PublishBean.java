/*
 * Shapes a publish selection as one grade id with a list of class-and-student id pairs. Either
 * constructor fills it, and toString renders the whole tree as text.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import java.util.List;

public class PublishBean {

    /**
     * gra_id
     * String
     * 年级ID
     * 	年级ID
     * cls_data
     * Array
     * 年级班级学生数组
     */
    private String gra_id;
    private List<ClsDataBean> cls_data;

    public PublishBean() {
    }

    public List<ClsDataBean> getCls_data() {
        return cls_data;
    }

    public String getGra_id() {
        return gra_id;
    }

    public void setCls_data(List<ClsDataBean> cls_data) {
        this.cls_data = cls_data;
    }

    public void setGra_id(String gra_id) {
        this.gra_id = gra_id;
    }

    /**
     * Nests the list's own string form, which prints each ClsDataBean through its toString. For
     * example, gra_id g1 with one pair c1/s1 gives PublishBean{gra_id='g1',
     * cls_data=[ClsDataBean{cls_id='c1', stu_id='s1'}]}, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "PublishBean{" +
                "gra_id='" + gra_id + '\'' +
                ", cls_data=" + cls_data +
                '}';
    }

    public PublishBean(String gra_id, List<ClsDataBean> cls_data) {
        this.gra_id = gra_id;
        this.cls_data = cls_data;
    }

    /**
     * Static nested, so an entry holds no reference to an enclosing PublishBean. Each entry pairs
     * one class id with one student id, and nothing stops several entries from sharing a class id.
     */
    public static class ClsDataBean {
        /**
         * cls_id
         * String
         * 班级ID
         * 	班级ID
         * stu_id
         * String
         * 学生ID
         * 	学生ID
         */
        private String cls_id;
        private String stu_id;

        public ClsDataBean(String cls_id, String stu_id) {
            this.cls_id = cls_id;
            this.stu_id = stu_id;
        }

        public String getCls_id() {
            return cls_id;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setCls_id(String cls_id) {
            this.cls_id = cls_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        @Override
        public String toString() {
            return "ClsDataBean{" +
                    "cls_id='" + cls_id + '\'' +
                    ", stu_id='" + stu_id + '\'' +
                    '}';
        }
    }
}
