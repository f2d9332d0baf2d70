package com.solbevel.pajx_sc_android.api;

/**
 * 接口返回的统一结构：{"status":200,"info":"...","data":...,"total_page":0}
 * status为200时成功，901为登录需要短信验证，300为登录失效
 */
public class HttpResponse<T> {
    private int status;
    private String info;
    private T data;
    private int total_page;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public int getTotal_page() {
        return total_page;
    }
}
