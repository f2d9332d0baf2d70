/*
 * Holds a list of OAContactBean on top of BasePagingBean; the list is stored and returned by
 * reference and stays null until set.
 */
package com.solbevel.pajx_sc_android.bean.oa;

import com.solbevel.pajx_sc_android.bean.BasePagingBean;

import java.util.List;

public class BaseContactBean extends BasePagingBean {
    private List<OAContactBean> list;

    public List<OAContactBean> getList() {
        return list;
    }

    public void setList(List<OAContactBean> list) {
        this.list = list;
    }
}
