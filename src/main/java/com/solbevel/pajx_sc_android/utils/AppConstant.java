/*
 * Shared string constants: base URLs for image servers, keys under which values are passed or
 * stored, package names of other apps, and a service phone number. Interface fields are implicitly
 * public static final, so code reads them as AppConstant.NAME or by implementing the interface.
 */
package com.solbevel.pajx_sc_android.utils;

public interface AppConstant {

    String IMG_BASE_URL = "http://img.example/";
    String IMAGES_BASE_URL = "http://images.example:14869/";

    /**
     * Each value spells its own constant name, so a value seen at run time leads straight back to
     * its constant.
     */
    String HOMEWORK = "HOMEWORK";
    String MINE_CLASS = "MINE_CLASS";
    String SCORE = "SCORE";
    String FAMILY_PHONE = "FAMILY_PHONE";
    String LEAVE = "LEAVE";
    String LEAVE_ID = "LEAVE_ID";
    String LEAVE_TYPE = "LEAVE_TYPE";
    String LEAVE_STU_NAME = "LEAVE_STU_NAME";
    String PHOTO_GATHER = "PHOTO_GATHER";


    String NATURAL_SCIENCE_PACKAGE = "com.chaincd.naturalscience";
    String PRIMARY_HOMEWORK_PACKAGE = "com.chaincd.primaryschoolhomework";
    String SERVICE_PHONE = "4000000000";

    /**
     * These are key strings, not data: changing a value changes what any code using the constant
     * reads and writes, and values kept under the old string are no longer found.
     */
    String TITLE_KEY = "TITLE";
    String TYPE_KEY = "TYPE";
    String URL_KEY = "URL";
    String SHARE_URL_KEY = "SHARE_URL";
    String DES_KEY = "DES";
    String IMG_KEY = "IMG";

    String RSA_KEY_NAME = "RSA_KEY";
    String ACCOUNT_KEY = "ACCOUNT";
    String VERIFY_CODE_KEY = "VERIFY_CODE";
    String REG_TYPE_KEY = "REG_TYPE";
    String USER_ROLE_KEY = "USER_ROLE";
    String USER_ROLE_LIST_KEY = "USER_ROLE_LIST";
    String APP_FUNCTION_KEY = "APP_FUNCTION";
    String APP_INTERNET_FUNCTION_KEY = "APP_INTERNET_FUNCTION";
    String IS_SAVE_KEY = "IS_SAVE";
    String IS_PUSH_KEY = "IS_PUSH";
    String SHOW_PUSH_VOICE_KEY = "SHOW_PUSH_VOICE";
    String MAIN_USER_ROLE_KEY = "MAIN_USER_ROLE";
    String MAIN_INVITE_KEY = "MAIN_INVITE";
    String ONLINE_ANSWER_KEY = "ONLINE_ANSWER";
    String LEARN_LIVING_KEY = "LEARN_LIVING";
    /**
     * These two values carry a prefix that their names lack, so the stored key is not the plain
     * name.
     */
    String FIRST_VISIT_GUIDE_KEY = "121FIRST_VISIT_GUIDE";
    String FIRST_FLOAT_GUIDE_KEY = "121FIRST_FLOAT_GUIDE";
    String VERSION_KEY = "VERSION";
    String CLIENT_ID_KEY = "CLIENT_ID";
}
