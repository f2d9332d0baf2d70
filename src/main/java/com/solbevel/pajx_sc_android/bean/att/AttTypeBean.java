/*
 * Holds a list of ChildTypeListBean pairs together with three text values. Unlike the Parcelable
 * beans beside it, it is not Parcelable, and a ChildTypeListBean can only be made by passing both
 * of its values to the constructor.
 */
package com.solbevel.pajx_sc_android.bean.att;

import java.util.List;

public class AttTypeBean {

    /**
     * Stored and returned as the same list object, and null until set.
     */
    private List<ChildTypeListBean> child_type_list;
    private String equ_no;
    private String pos_code;
    private String pos_name;

    public List<ChildTypeListBean> getChild_type_list() {
        return child_type_list;
    }

    public String getEqu_no() {
        return equ_no;
    }

    public String getPos_code() {
        return pos_code;
    }

    public String getPos_name() {
        return pos_name;
    }

    public void setChild_type_list(List<ChildTypeListBean> child_type_list) {
        this.child_type_list = child_type_list;
    }

    public void setEqu_no(String equ_no) {
        this.equ_no = equ_no;
    }

    public void setPos_code(String pos_code) {
        this.pos_code = pos_code;
    }

    public void setPos_name(String pos_name) {
        this.pos_name = pos_name;
    }

    public static class ChildTypeListBean {
        private String type_flag;
        private String type_name;

        /**
         * The only constructor, so any code creating an entry must supply both values. Either may
         * be null, since nothing is checked.
         */
        public ChildTypeListBean(String type_flag, String type_name) {
            this.type_flag = type_flag;
            this.type_name = type_name;
        }

        public String getType_flag() {
            return type_flag;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_flag(String type_flag) {
            this.type_flag = type_flag;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }
}
