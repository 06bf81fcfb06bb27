/*
 * Shared string constants: URL query fragments, notification channel identity, the cache
 * subdirectory, keys for update fields, and file-name templates. Every field is public static and
 * not final, so any code can change them at runtime.
 */
package com.quatenex.appupdate.updatelib;

public class Vconst {


    public static String VERSION_NAME_STR = "&app_code=";
    public static String VERSION_CODE_STR = "version_code=";






    public static String NOTIFICATION_CHANNEL_ID = "buguyuncang_001";
    public static String NOTIFICATION_CHANNEL_NAME = "exampleapp";


    public static String CACHE_DIR = "download";


    public static String CHECK_URL_STR = "checkUrl";

    public static String UPDATE_VERSION_NAME = "app_name";

    public static String UPDATE_VERSION_CODE = "curr_version";

    public static String UPDATE_COMMENT = "update_context";

    public static String UPDATE_FORCE_MIN_VERSION = "force_version";

    public static String UPDATE_DOWNLOAD_URL = "app_url";


    /**
     * Utils fills these templates, the temp file with md5(url) and the APK with the package name
     * followed by md5(url).
     */
    public static String UPDATE_TEMP_FILE = "%s.tmp";
    public static String DOWNLOAD_FILE = "%s_%s.apk";



    public static String DATA_NAME = "datas";


}
