/*
 * Holds a version name, code and detail text set through setters. Until they are set, the strings
 * are null and the code is 0, and toString prints them that way.
 */
package com.cyrelio.sdk;

// 版本信息
public class VersionInfo {
    private String versionName;
    private int    versionCode;
    private String versionDetail;
    
    public int getVersionCode() {
        return versionCode;
    }
    
    public String getVersionDetail() {
        return versionDetail;
    }
    
    public String getVersionName() {
        return versionName;
    }
    
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    
    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }
    
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    
    @Override
    public String toString() {
        return "VersionInfo versionName=" + versionName
                + ", versionCode=" + versionCode
                + ", versionDetail=" + versionDetail;
    }
}
