/*
 * Holds an address plus start and end times, all as plain strings with no parsing or range check.
 */
package com.solbevel.pajx_sc_android.bean.oa;

/**
 * describe：出差详情
 */

public class BusinessTripBean {

    private String address;
    /**
     * Times are kept as text, so start before end is not enforced here.
     */
    private String start_time;
    private String end_time;

    public String getAddress() {
        return address;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String toString() {
        // Prints the three fields in single quotes under the label OaTravelListBean; a null field
        // appears as null.
        return "OaTravelListBean{" +
                "address='" + address + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }

}
