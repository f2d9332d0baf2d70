/*
 * A fresh instance reports totalPage 0 and lastPage false until the setters or a parser fill them
 * in.
 */
package com.solbevel.pajx_sc_android.bean;

/**
 * 分页数据的公共字段（totalPage 总页数，lastPage 是否最后一页）；列表字段 list 由各子类声明
 */
public class BasePagingBean {

    private int totalPage;
    private boolean lastPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
