/*
 * Carries a camera's HLS stream address and its status string; toString prints both values in
 * quotes for logging.
 */
package com.solbevel.pajx_sc_android.bean.xst;

public class CameraDetailBean {
    private String hls;
    private String camera_status;

    public String getCamera_status() {
        return camera_status;
    }

    public void setCamera_status(String status) {
        this.camera_status = status;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    @Override
    public String toString() {
        return "CameraDetailHLSBean{" +
                "hls='" + hls + '\'' +
                ", camera_status='" + camera_status + '\'' +
                '}';
    }
}
