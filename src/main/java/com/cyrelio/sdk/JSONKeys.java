/*
 * Defines string constants, all inside the nested Client class, that name fields by their exact
 * text; there is no state or behaviour. Each is a static final String set from a literal, so Java
 * copies the value into every class that uses it, and a changed value reaches those classes only
 * when they are recompiled.
 */
package com.cyrelio.sdk;

/**
 * Outer holder only: every key sits in Client, so callers write JSONKeys.Client.NAME and the like.
 */
public class JSONKeys {

    /**
     * Static nested, so the constants are reached without any instance of JSONKeys.
     */
    public static class Client {
    
        /* 终端号*/
        public static final String UUID = "uuid";
    
        public static final String DN = "dn";
    
        /*发证机关*/
        public static final String AUTHORITY = "authority";
    
        /*民族*/
        public static final String ETHNICITY = "ethnicity";
    
        /*有效期限*/
        public static final String PERIOD = "period";
    
        /*性别*/
        public static final String SEX = "sex";
    
        /*出生日期*/
        public static final String BIRTH = "birth";
    
        /*NFC签名*/
        public static final String NFC_SIGNATURE = "nfcSignature";
    
        /*NFC签名时的系统时间*/
        public static final String TIME_TAG = "timeTag";
    
        /*照片*/
        public static final String IMAGE_BASE64 = "imageBase64";
    
        /**
         * Separate from TIME_TAG ("timeTag"): lookups compare the exact text, so these two name
         * different fields.
         */
        public static final String TIMESTAMP = "timestamp";
    
        /* 业务流程id */
        public static final String PROC_ID = "procId";
    
        public static final String CONTENT_SIGN = "contentSign";// 文字信息签名
    
        public static final String PHOTO_SIGN = "photoSign";// 照片信息签名
    
        public static final String CONTENT_SIGN_FIELDS = "contentSignFields";// 文字信息签名字段
    
        public static final String PHOTO_SIGN_FIELDS = "photoSignFields";// 照片信息签名字段
    
        public static final String READER_ID = "readerId";// 读卡器SN
    
        public static final String ENCRYPT_SIGN = "encryptSign";// 明文信息签名
    
        public static final String CONTENT_INFO = "contentInfo";// 明文信息
    
        public static final String PICTURE_INFO = "pictureInfo";// 照片信息
    
        public static final String CONTROL = "control";
    
        public static final String PARSE = "parse";
    
        public static final String CATCH = "catch";
    
        public static final String DELAY = "delay";
    
        // 日志
        public static final String READ_LOG = "read_log";
    
        public static final String PARSED = "parsed";
    
        public static final String CMD = "cmd";
    
        public static final String ADDRESS = "address";
    
        public static final String TRANS_NUM = "transNum";
    
        public static final String CARD_TYPE = "cardType";
    
        public static final String ROLE = "role";
    
        /*民族*/
        public static final String NATION_CODE = "nationCode";
    
        public static final String NAME = "name";
    
        /**
         * Separate key from SEX ("sex"); a value stored under one is not found under the other.
         */
        public static final String SEX_CODE = "sexCode";
    
        public static final String USER_NAME = "userName";
    
        /**
         * Likewise separate from BIRTH ("birth").
         */
        public static final String BIRTHDAY = "birthday";
    
        public static final String PWD = "pwd";
    
        /**
         * Third key beside ETHNICITY and NATION_CODE, which share the 民族 comment; their texts
         * "nation", "ethnicity" and "nationCode" all differ.
         */
        public static final String NATION = "nation";
    
        public static final String READER_TYPE = "readerType";
    
        /**
         * Separate from PERIOD ("period"), as is EXPIRE_DATE below.
         */
        public static final String EFFECT_DATE = "effectDate";
    
        public static final String READER_MAC = "readerMac";
    
        public static final String EXPIRE_DATE = "expireDate";
    
        public static final String READ_RESULT = "readResult";
    
        public static final String PASS_NUM = "passNum";
    
        public static final String READER_VERSION = "readerVersion";
    
        public static final String ENGLISH_NAME = "englishName";
    
        public static final String SOFTWARE_VERSION = "softwareVersion";
    
        public static final String SIGN_COUNT = "signCount";
    
        public static final String RESULT_CODE = "resultCode";
        // 采集key
        public static final String CAIJI_KEY = "caiji_key";
    
        public static final String SESSION_TOKEN = "sessionToken";
    
        /**
         * Starts with a capital D and uses an underscore, unlike the camelCase keys; JSON keys are
         * case-sensitive, so "Device_id" and "device_id" are different keys.
         */
        public static final String DEVICE_ID = "Device_id";
    
        public static final String TO = "to";
    
        /**
         * Snake case like "Device_id", while its neighbours are camelCase; the spelling must stay
         * exactly as written.
         */
        public static final String FACTORY_ID = "factory_id";
    
        public static final String FROM = "from";
    
        /**
         * A different key from UUID ("uuid") above.
         */
        public static final String READ_UUID = "readUUID";
    
        public static final String MSG = "msg";
    
        public static final String TYPE = "type";
    
        public static final String CLIENT_TOKEN = "clientToken";
    
        public static final String DEVICE_TOKEN = "deviceToken";
    
        public static final String DEVICE_MAC = "deviceMac";
    
        public static final String RESULT = "result";
    
        /**
         * Ends in capital "ID", not "Id" as in procId or readerId; the case must be kept.
         */
        public static final String SAMV_ID = "samvID";
    
        public static final String DATA = "data";
    
        /**
         * Separate from NAME ("name"); CARD_ADDRESS below is likewise separate from ADDRESS
         * ("address").
         */
        public static final String CARD_NAME = "cardName";
    
        public static final String CARD_NUM = "cardNum";
    
        public static final String CARD_ADDRESS = "cardAddress";
    }
}
