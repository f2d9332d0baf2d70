/*
 * Mutable line item whose three fields are all strings. The amount is neither parsed nor checked
 * here, so any total must parse each amount first.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：报销明细实体类，提交时以JSON数组[{type, amount, desc}]发送
 */

public class ExpenseBean {

    private String type;//报销类别
    private String amount;//报销金额
    private String desc;//费用明细

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
