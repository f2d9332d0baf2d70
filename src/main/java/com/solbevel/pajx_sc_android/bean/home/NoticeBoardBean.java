/*
 * Pairs the inherited paging fields with one page of notices. Each notice is a nested ListBean
 * holding its time, title and body as plain strings.
 */
package com.solbevel.pajx_sc_android.bean.home;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

/**
 * 公告板分页列表，分页字段来自父类
 */
public class NoticeBoardBean extends BasePagingBean {

    /**
     * Null until assigned, so a caller reading an unfilled page should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested holder, so it can be created without an outer instance. create_time stays text
     * and is not parsed into a date here.
     */
    public static class ListBean {
        private String create_time;//发布时间
        private String title;//标题
        private String content;//内容

        public String getCreate_time() {
            return create_time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
