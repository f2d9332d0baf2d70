/*
 * Both values are fixed by the constructor and exposed only through getters, so an instance never
 * changes after creation.
 */
package com.solbevel.pajx_sc_android.bean.leave;

/**
 * 请假类型：显示名称与类型代码（来自api/sys/dic/child/leaveType）
 */
public class LeaveTypeBean {

    private String type_name;
    private String type_code;

    public LeaveTypeBean(String type_name, String type_code) {
        this.type_name = type_name;
        this.type_code = type_code;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_code() {
        return type_code;
    }
}
