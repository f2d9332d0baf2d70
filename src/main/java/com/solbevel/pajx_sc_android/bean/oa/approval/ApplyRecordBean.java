/*
 * Holds one apply record as a flat set of mutable fields, each with a plain getter and setter that
 * store and return the value without checks or conversion. The fields come in prefix groups (oc_,
 * ocu_, olo_, op_, or_, ot_, repair_) next to shared bookkeeping fields such as create_time,
 * status_flag and task_flag. All groups sit on one object and the class enforces no link between
 * them, so any field that is never set stays null, or 0.0f for the two float fields. There is no
 * constructor, equals or hashCode, so instances are built empty and compared by identity.
 */
package com.solbevel.pajx_sc_android.bean.oa.approval;

public class ApplyRecordBean {

    /**
     * apply_type and check_type are plain Strings with no fixed set of values enforced here, so
     * any value the caller passes is kept as is.
     */
    private String apply_type;
    private String check_type;
    private String create_oper_id;
    private String create_time;
    private String oc_content;
    private String oc_detail;
    /**
     * oc_id, ocu_id and the other _id fields are Strings, so they compare by text. For example,
     * "007" and "7" count as different ids.
     */
    private String oc_id;
    private String ocu_id;
    private String ocu_order;
    /**
     * Progress, status and order values are held as text, and no numeric parsing happens in this
     * class.
     */
    private String ocu_progress;
    private String ocu_remark;
    private String ocu_status;
    private String ocu_time;
    private String ocu_type;
    private String ocu_user_id;
    /**
     * Begin and end times are raw Strings. Nothing checks their format or that the begin time
     * comes before the end time.
     */
    private String olo_begin_time;
    private String olo_end_time;
    private String olo_id;
    private String olo_reason;
    /**
     * One of only two float fields. An unset value reads back as 0.0f, which cannot be told apart
     * from an explicit zero.
     */
    private float olo_time;
    private String op_detail;
    private String op_id;
    private String op_reason;
    private String op_time;
    private String op_type;
    private String or_detail;
    private String or_id;
    private String or_pic;
    private String ot_begin_time;
    private String ot_end_time;
    private String ot_id;
    /**
     * Kept as a String rather than a boolean, so callers compare text values instead of testing a
     * flag.
     */
    private String ot_is_holidays;
    private String ot_reason;
    private String ot_subsidy_type;
    /**
     * The second float field; like olo_time it defaults to 0.0f when never set.
     */
    private float ot_time;
    /**
     * read_status and read_time use the same names as the fields in CopyMineBean.ListBean, but the
     * two classes share no code.
     */
    private String read_status;
    private String read_time;
    private String reimb_remark;
    /**
     * relation_id is stored without any link to the other _id fields. The class never checks that
     * it matches one of them.
     */
    private String relation_id;
    private String remark;
    private String repair_desc;
    private String repair_id;
    private String repair_pic;
    private String repair_thing;
    private String repair_type;
    private String scl_id;
    /**
     * status_flag and task_flag are separate Strings, and setting one never changes the other.
     */
    private String status_flag;
    private String task_flag;
    private String update_oper_id;
    private String update_time;

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
    }

    public String getCreate_oper_id() {
        return create_oper_id;
    }

    public void setCreate_oper_id(String create_oper_id) {
        this.create_oper_id = create_oper_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOc_content() {
        return oc_content;
    }

    public void setOc_content(String oc_content) {
        this.oc_content = oc_content;
    }

    public String getOc_detail() {
        return oc_detail;
    }

    public void setOc_detail(String oc_detail) {
        this.oc_detail = oc_detail;
    }

    public String getOc_id() {
        return oc_id;
    }

    public void setOc_id(String oc_id) {
        this.oc_id = oc_id;
    }

    public String getOcu_id() {
        return ocu_id;
    }

    public void setOcu_id(String ocu_id) {
        this.ocu_id = ocu_id;
    }

    /**
     * Because ocu_order is a String, sorting on it directly is lexicographic, so "10" sorts before
     * "9". Numeric order needs parsing first.
     */
    public String getOcu_order() {
        return ocu_order;
    }

    public void setOcu_order(String ocu_order) {
        this.ocu_order = ocu_order;
    }

    public String getOcu_progress() {
        return ocu_progress;
    }

    public void setOcu_progress(String ocu_progress) {
        this.ocu_progress = ocu_progress;
    }

    public String getOcu_remark() {
        return ocu_remark;
    }

    public void setOcu_remark(String ocu_remark) {
        this.ocu_remark = ocu_remark;
    }

    public String getOcu_status() {
        return ocu_status;
    }

    public void setOcu_status(String ocu_status) {
        this.ocu_status = ocu_status;
    }

    public String getOcu_time() {
        return ocu_time;
    }

    public void setOcu_time(String ocu_time) {
        this.ocu_time = ocu_time;
    }

    public String getOcu_type() {
        return ocu_type;
    }

    public void setOcu_type(String ocu_type) {
        this.ocu_type = ocu_type;
    }

    public String getOcu_user_id() {
        return ocu_user_id;
    }

    public void setOcu_user_id(String ocu_user_id) {
        this.ocu_user_id = ocu_user_id;
    }

    public String getOlo_begin_time() {
        return olo_begin_time;
    }

    public void setOlo_begin_time(String olo_begin_time) {
        this.olo_begin_time = olo_begin_time;
    }

    public String getOlo_end_time() {
        return olo_end_time;
    }

    public void setOlo_end_time(String olo_end_time) {
        this.olo_end_time = olo_end_time;
    }

    public String getOlo_id() {
        return olo_id;
    }

    public void setOlo_id(String olo_id) {
        this.olo_id = olo_id;
    }

    public String getOlo_reason() {
        return olo_reason;
    }

    public void setOlo_reason(String olo_reason) {
        this.olo_reason = olo_reason;
    }

    /**
     * Returns the primitive float as stored; there is no null state for this field.
     */
    public float getOlo_time() {
        return olo_time;
    }

    public void setOlo_time(float olo_time) {
        this.olo_time = olo_time;
    }

    public String getOp_detail() {
        return op_detail;
    }

    public void setOp_detail(String op_detail) {
        this.op_detail = op_detail;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOp_reason() {
        return op_reason;
    }

    public void setOp_reason(String op_reason) {
        this.op_reason = op_reason;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getOr_detail() {
        return or_detail;
    }

    public void setOr_detail(String or_detail) {
        this.or_detail = or_detail;
    }

    public String getOr_id() {
        return or_id;
    }

    public void setOr_id(String or_id) {
        this.or_id = or_id;
    }

    public String getOr_pic() {
        return or_pic;
    }

    public void setOr_pic(String or_pic) {
        this.or_pic = or_pic;
    }

    public String getOt_begin_time() {
        return ot_begin_time;
    }

    public void setOt_begin_time(String ot_begin_time) {
        this.ot_begin_time = ot_begin_time;
    }

    public String getOt_end_time() {
        return ot_end_time;
    }

    public void setOt_end_time(String ot_end_time) {
        this.ot_end_time = ot_end_time;
    }

    public String getOt_id() {
        return ot_id;
    }

    public void setOt_id(String ot_id) {
        this.ot_id = ot_id;
    }

    /**
     * Returns the raw text exactly as set. Null means it was never set.
     */
    public String getOt_is_holidays() {
        return ot_is_holidays;
    }

    public void setOt_is_holidays(String ot_is_holidays) {
        this.ot_is_holidays = ot_is_holidays;
    }

    public String getOt_reason() {
        return ot_reason;
    }

    public void setOt_reason(String ot_reason) {
        this.ot_reason = ot_reason;
    }

    public String getOt_subsidy_type() {
        return ot_subsidy_type;
    }

    public void setOt_subsidy_type(String ot_subsidy_type) {
        this.ot_subsidy_type = ot_subsidy_type;
    }

    /**
     * Float precision applies, so a value such as 0.1f is not exactly one tenth.
     */
    public float getOt_time() {
        return ot_time;
    }

    public void setOt_time(float ot_time) {
        this.ot_time = ot_time;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public String getReimb_remark() {
        return reimb_remark;
    }

    public void setReimb_remark(String reimb_remark) {
        this.reimb_remark = reimb_remark;
    }

    /**
     * Returns whatever was last set, with no lookup of the record it names.
     */
    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRepair_desc() {
        return repair_desc;
    }

    public void setRepair_desc(String repair_desc) {
        this.repair_desc = repair_desc;
    }

    public String getRepair_id() {
        return repair_id;
    }

    public void setRepair_id(String repair_id) {
        this.repair_id = repair_id;
    }

    public String getRepair_pic() {
        return repair_pic;
    }

    public void setRepair_pic(String repair_pic) {
        this.repair_pic = repair_pic;
    }

    public String getRepair_thing() {
        return repair_thing;
    }

    public void setRepair_thing(String repair_thing) {
        this.repair_thing = repair_thing;
    }

    public String getRepair_type() {
        return repair_type;
    }

    public void setRepair_type(String repair_type) {
        this.repair_type = repair_type;
    }

    public String getScl_id() {
        return scl_id;
    }

    public void setScl_id(String scl_id) {
        this.scl_id = scl_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public String getTask_flag() {
        return task_flag;
    }

    public void setTask_flag(String task_flag) {
        this.task_flag = task_flag;
    }

    public String getUpdate_oper_id() {
        return update_oper_id;
    }

    public void setUpdate_oper_id(String update_oper_id) {
        this.update_oper_id = update_oper_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * As with every setter here, null is accepted and simply stored.
     */
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
