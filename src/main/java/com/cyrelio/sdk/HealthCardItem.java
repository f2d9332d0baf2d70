/*
 * Represents an electronic health card either as an error holder carrying only a status code or as
 * a record parsed from a fixed-layout byte array. Parsing moves a running offset through
 * consecutive fixed-width fields. Text fields become strings, the date and city code become hex
 * text, and the organization code and photo stay as raw bytes. Status 0 marks a successful parse
 * and 51 marks a parse that threw.
 */
package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.Base16Utils;
import com.cyrelio.sdk.utils.ByteUtils;

import java.util.Arrays;

/**
 * @description: 电子健康卡实体
 */
public class HealthCardItem {
    public int status;
    public int cardType;
    public String version;
    public String issuingOrg;
    public byte[] orgCode;
    public String issueDate;
    public String cardNumber;
    public String securityCode;
    public byte[] pictureData;//证件头像
    public String cityCode;   //城市编码
    public String serialNumber;// 发卡序列号
    
    /**
     * Error form: status holds the given code and every other field is empty, 0 or null.
     */
    public HealthCardItem(int errCode) {
        status = errCode;
        cardType = 0;
        version = "";
        issuingOrg = null;
        orgCode = null;
        issueDate = "";
        cardNumber = "";
        securityCode = null;
        pictureData = null;
        cityCode = "";
        serialNumber = "";
    }
    
    public HealthCardItem(byte[] buffer) {
        try {
            status = 0;
            int offset = 0;
            // Layout by byte offset: type 0, version 1–4, issuing organization 5–34, organization
            // code 35–45, photo 46–225, date 226–229, card number 230–247, security code 248–250,
            // serial 251–260, city 261–263. That is 264 bytes in all.
            cardType = buffer[offset];//卡类型
            
            offset++;
            int versionLength = 4;//卡版本号
            version = new String(Arrays.copyOfRange(buffer, offset, offset + versionLength));
            
            offset += versionLength;
            int issuingOrgOffset = offset;
            int issuingOrgLength = 30;//发卡机构，GBK编码，最后解析
            
            offset += issuingOrgLength;
            int orgCodeLength = 11;//发卡机构编码
            // copyOfRange pads with zeros when a field runs past the end of a short buffer, but
            // throws once a field starts beyond the end. The catch then sets status 51, and fields
            // parsed earlier keep their values.
            orgCode = Arrays.copyOfRange(buffer, offset, offset + orgCodeLength);
            
            offset += orgCodeLength;
            int headerLength = 180;//证件头像
            pictureData = Arrays.copyOfRange(buffer, offset, offset + headerLength);
            
            offset += headerLength;
            int dateLength = 4;//发卡日期
            byte[] dateArray = Arrays.copyOfRange(buffer, offset, offset + dateLength);
            issueDate = Base16Utils.toHexString(dateArray);
            
            offset += dateLength;
            int cardNumLength = 18;//卡号
            cardNumber = new String(Arrays.copyOfRange(buffer, offset, offset + cardNumLength));
            
            offset += cardNumLength;
            int securityCodeLength = 3;//安全码
            securityCode = new String(Arrays.copyOfRange(buffer, offset, offset + securityCodeLength));
            
            offset += securityCodeLength;
            int serialNumberLength = 10;//发卡序列号
            serialNumber = new String(Arrays.copyOfRange(buffer, offset, offset + serialNumberLength));
            
            offset += serialNumberLength;
            int cityLength = 3;//城市编码
            byte[] cityCodeArray = Arrays.copyOfRange(buffer, offset, offset + cityLength);
            cityCode = Base16Utils.toHexString(cityCodeArray);
            
            // The organization name is decoded as GBK, while the other strings use the platform
            // default charset.
            issuingOrg = new String(Arrays.copyOfRange(buffer, issuingOrgOffset, issuingOrgOffset + issuingOrgLength), "GBK");
            
        } catch (Exception e) {
            status = 51;
            e.printStackTrace();
        }
    }
    
    @Override
    public String toString() {
        return "健康卡{\n"
                + "卡类型=" + cardType + "版本=" + version + "\n"
                + "发卡机构=" + issuingOrg + "\n"
                + "发卡机构编码=" + ByteUtils.toSpacedHex(orgCode, 100) + "\n"
                + "发卡时间=" + issueDate + "\n"
                + "卡号=" + cardNumber + "\n"
                + "安全码=" + securityCode + "\n"
                + "城市编码=" + cityCode + "\n"
                + "发卡序列号='" + serialNumber + "\n" + "}";
    }
}
