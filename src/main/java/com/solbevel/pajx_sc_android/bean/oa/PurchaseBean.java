/*
 * Mutable purchase line of five strings. Quantity and price stay text, so no number check or line
 * total happens here, and the caller must parse any amount.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：采购明细实体类，提交时以JSON数组[{name, spec, num, unit, price}]发送
 */

public class PurchaseBean {

    private String name;//名称
    private String spec;//规格
    /**
     * Text rather than a number, so a value such as 2.5 passes through exactly as written.
     */
    private String num;//数量
    private String unit;//单位
    private String price;//价格

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec() {
        return spec;
    }

    public String getUnit() {
        return unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
