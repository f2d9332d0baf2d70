/*
 * Holds one page of school notices. The paging fields come from BasePagingBean, and the notices
 * sit in list as ListBean entries, each a flat record of creator, time, content and id strings.
 */
package com.solbevel.pajx_sc_android.bean.notice;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class SchoolNoticeBean extends BasePagingBean {

    /**
     * Null until set; the setter stores the given list reference, so an empty page shows as an
     * empty list while an unset one shows as null.
     */
    private List<ListBean> list;
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries exist without a SchoolNoticeBean instance. create_time is kept as
     * an unparsed string, so any ordering or formatting by time is left to the reader.
     */
    public static class ListBean {
        /**
         * create_oper_avatar  创建人头像URL
         * create_oper_id  创建人ID
         * create_oper_name  创建人姓名
         * create_time  创建时间
         * notice_content  通知内容
         * notice_id  通知ID
         */

        private String create_oper_avatar;
        private String create_oper_id;
        private String create_oper_name;
        private String create_time;
        private String notice_content;
        private String notice_id;

        public String getCreate_oper_avatar() {
            return create_oper_avatar;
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

        public String getNotice_content() {
            return notice_content;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public void setCreate_oper_avatar(String create_oper_avatar) {
            this.create_oper_avatar = create_oper_avatar;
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

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public void setNotice_id(String notice_id) {
            this.notice_id = notice_id;
        }
    }
}
