/*
 * Carries a tag together with either a contact or a student entry, so one message type can report
 * a selection from two different sources. Each constructor fills the tag and one of the two
 * payloads and leaves the other null, so receivers should check from_tag or test for null before
 * reading either payload.
 */
package com.solbevel.pajx_sc_android.bean.leave;

import com.solbevel.pajx_sc_android.bean.oa.OAContactBean;
import com.solbevel.pajx_sc_android.bean.student.MineClassBean;

public class EventLeaveMessage {

    private String from_tag;
    private OAContactBean contactBean;
    private MineClassBean.ListBean studentBean;

    public EventLeaveMessage(String from_tag, OAContactBean contactBean) {
        this.from_tag = from_tag;
        this.contactBean = contactBean;
    }

    public OAContactBean getContactBean() {
        return contactBean;
    }

    public String getFrom_tag() {
        return from_tag;
    }

    public MineClassBean.ListBean getStudentBean() {
        return studentBean;
    }

    public void setContactBean(OAContactBean contactBean) {
        this.contactBean = contactBean;
    }

    public void setFrom_tag(String from_tag) {
        this.from_tag = from_tag;
    }

    public void setStudentBean(MineClassBean.ListBean studentBean) {
        this.studentBean = studentBean;
    }

    /**
     * Sets only the student payload. contactBean stays null unless setContactBean is called later.
     */
    public EventLeaveMessage(String from_tag, MineClassBean.ListBean studentBean) {
        this.from_tag = from_tag;
        this.studentBean = studentBean;
    }
}
