/*
 * Holds one row of score data for a stu_id: a float max_score, a String score, stu_name and an int
 * order_num, each with a plain getter and setter and no checks.
 */
package com.solbevel.pajx_sc_android.bean.score;

public class ClassScoreBean {

    private float max_score;
    /**
     * Kept as text while max_score is a float, so comparing the two needs a parse by the caller;
     * unset, it stays null and order_num stays 0.
     */
    private String score;
    private String stu_id;
    private String stu_name;
    private int order_num;

    public float getMax_score() {
        return max_score;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getScore() {
        return score;
    }

    public String getStu_id() {
        return stu_id;
    }

    public String getStu_name() {
        return stu_name;
    }

    public void setMax_score(float max_score) {
        this.max_score = max_score;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStu_id(String stu_id) {
        this.stu_id = stu_id;
    }

    public void setStu_name(String stu_name) {
        this.stu_name = stu_name;
    }
}
