/*
 * Holds one slice for HollowPieNewChart, which sizes the slice by getValue against the sum of all
 * values and paints it with getColor. The constructor sets both value and color.
 */
package com.solbevel.pajx_sc_android.ui.activity.chart;

public class PieDataEntity {
    private int color = 0;
    private float value;
    private float offset = 0;
    private float angle;
    public PieDataEntity(float value, int color) {
        this.value = value;
        this.color = color;
    }

    public float getOffset() {
        return offset;
    }

    public int getColor() {
        return color;
    }

    public float getValue() {
        return value;
    }

    public float getAngle() {
        return angle;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
