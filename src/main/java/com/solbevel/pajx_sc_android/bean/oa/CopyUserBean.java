/*
 * Describes one copied recipient: its own id, a relation id, the recipient's user id and name, and
 * when and whether it was read. No constructor is declared, so the default one leaves all six
 * String fields null until setters run.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：copy人员
 */

public class CopyUserBean {

    private String ocp_id;
    private String relation_id;
    /**
     * Read time and read status are separate fields; nothing here keeps them consistent.
     */
    private String read_time;
    private String read_status;
    private String ocp_user_id;
    private String copy_user_name;

    public String getCopy_user_name() {
        return copy_user_name;
    }

    public String getOcp_id() {
        return ocp_id;
    }

    public String getOcp_user_id() {
        return ocp_user_id;
    }

    public String getRead_status() {
        return read_status;
    }

    public String getRead_time() {
        return read_time;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setCopy_user_name(String copy_user_name) {
        this.copy_user_name = copy_user_name;
    }

    public void setOcp_id(String ocp_id) {
        this.ocp_id = ocp_id;
    }

    public void setOcp_user_id(String ocp_user_id) {
        this.ocp_user_id = ocp_user_id;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }
}
