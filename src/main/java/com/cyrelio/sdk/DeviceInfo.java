/*
 * Holds one reader's identity, starting from fixed values set by the constructor. It renders that
 * identity as labelled lines, with the interface type shown as a name.
 */
package com.cyrelio.sdk;

/**
 * @description: 设备信息
 */
public class DeviceInfo {
    public byte manufacturerCode;
    public String model;
    public String softwareVersion;
    public String hardwareVersion;
    public byte[] serialNumber;
    public byte interfaceType;
    public int flags;
    public String remark;
    private final byte keyLength = 8;
    
    /**
     * Every string and the serial start non-null, so toString works before any field is filled in:
     * manufacturer code 0x08, a fixed sixteen-character serial, and empty model and version
     * strings.
     */
    public DeviceInfo(byte interfaceType) {
        manufacturerCode = (byte) 0x08;
        this.interfaceType = interfaceType;
        serialNumber = "0123456789012345".getBytes();
        hardwareVersion = "";
        softwareVersion = "";
        model = "";
    }
    
    @Override
    public String toString() {
        return "厂家编码:" + manufacturerCode + "\n"
                + "设备型号:" + model + "\n"
                + "软件版本:" + softwareVersion + "\n"
                + "硬件版本:" + hardwareVersion + "\n"
                + "序列号:" + new String(serialNumber) + "\n"
                + "接口标识:" + interfaceTypeName(interfaceType);
    }
    
    private String interfaceTypeName(int type) {
        String interfaceTypeName = "NFC";
        // 0x01 is Bluetooth and 0x03 is OTG. Both 0x02 and 0x04 map to NFC, and any other value
        // maps to unrecognised. The initial NFC value is always overwritten.
        switch (type) {
            case 0x01:
                interfaceTypeName = "蓝牙";
                break;
            case 0x02:
                interfaceTypeName = "NFC";
                break;
            case 0x03:
                interfaceTypeName = "OTG";
                break;
            case 0x04:
                interfaceTypeName = "NFC";
                break;
            default:
                interfaceTypeName = "未识别";
        }
        return interfaceTypeName;
    }
}
