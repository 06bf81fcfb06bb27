/*
 * Picks the server base URLs and signing keys for one environment. The fields start with release
 * values. The static block then runs once, when the class is initialized, and switches on API_SDE.
 * For TEST_TYPE it overwrites the URLs and keys, for STG_TYPE only SIGN_KEY, and for RELEASE_TYPE
 * nothing. API_SDE is read only in that block, so changing it later does not alter the other
 * fields.
 */
package com.ralvoria.base.api;

public class ApiSDE {

    /**
     * 测试接口
     */
    private static final int TEST_TYPE = 1;
    /**
     * 灰度测试接口
     */
    public static final int STG_TYPE = 2;
    /**
     * 正式线上接口
     */
    public static final int RELEASE_TYPE = 3;

    /**编译后的LiveServiceDomain为商城正式环境*/
    public static String LiveServiceDomain = "https://pub-s.live.example";//实时交易h5地址前缀
    public static String LiveServiceKey = "YOUR_LIVE_SERVICE_KEY";//实时交易接口的验签key

    /**
     * 设置接口类型
     * TEST_TYPE:测试
     * RELEASE_TYPE:发布
     */
    public static int API_SDE = RELEASE_TYPE;

    public static String SERVER_URL = "https://api.mall.example";
    public static String SERVER_URL_H5 = "https://app-h5.mall.example";
    public static String SERVER_URL_JAVA = "https://pub-svc.mall.example/mall";
    public static String SIGN_KEY = "YOUR_SIGN_KEY";
    public static String SIGN_KEY_OLD = "YOUR_OLD_SIGN_KEY";//老版本
    public static String wallDisaplayUrl = "https://data.live.example/#/mhome";

    static {
        // This block must stay below the field initializers. Java runs static initializers in
        // textual order, so any initializer placed after the block would overwrite what it sets.
        switch (API_SDE) {
            case TEST_TYPE://测试环境

                SERVER_URL_H5 = "http://app-h5.mall.example"; //发售队列行情
                SERVER_URL = "http://api-t-ext.mall.example:52001";
                SERVER_URL_JAVA = "http://pub-svc-t-ext.mall.example:52001/mall";
                SIGN_KEY = "YOUR_TEST_SIGN_KEY";
                wallDisaplayUrl = "https://data-t.live.example/#/mhome";

                LiveServiceDomain = "https://pub-s-t.live.example";//实时交易h5地址前缀
                LiveServiceKey = "YOUR_TEST_LIVE_SERVICE_KEY";//实时交易接口的验签key

                break;
            // Staging keeps the release URLs and SIGN_KEY_OLD and swaps only SIGN_KEY.
            case STG_TYPE://灰度
                SIGN_KEY = "YOUR_TEST_SIGN_KEY";
                break;
            case RELEASE_TYPE://正式线上
            default:
                break;
        }
    }

}
