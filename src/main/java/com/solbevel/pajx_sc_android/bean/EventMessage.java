/*
 * Carries a position with optional status and type text as one message object; it has no behaviour
 * beyond getters and setters.
 */
package com.solbevel.pajx_sc_android.bean;

public class EventMessage {
    private int position;
    private String status;
    private String type;

    public EventMessage() {
    }

    /**
     * Sets only position; status and type stay null, and the no-argument constructor also leaves
     * position at 0.
     */
    public EventMessage(int position) {
        this.position = position;
    }

    public EventMessage(int position, String status, String type) {
        this.position = position;
        this.status = status;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
