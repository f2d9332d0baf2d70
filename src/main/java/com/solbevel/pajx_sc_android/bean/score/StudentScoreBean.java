package com.solbevel.pajx_sc_android.bean.score;

/**
 * One subject of a student's exam report.
 */
public class StudentScoreBean {

    private String subject;
    /**
     * Kept as text, as in ClassScoreBean.
     */
    private String score;

    public String getSubject() {
        return subject;
    }

    public String getScore() {
        return score;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
