/*
 * Holds only static values. Every field is a constant except TAB_CART, a mutable flag that screens
 * share.
 */
package com.dortebex.mall;

/**
 * Intent extra keys, paging and SharedPreferences names shared by the screens.
 */
public class MyConst {

    /**
     * X_MODEL carries Serializable models or lists between screens, and BillActivity reads
     * X_KEYWORD as an int mode.
     */
    public static final String X_MODEL = "x_model";
    public static final String X_KEYWORD = "x_keyword";
    public static final String X_SOURCE = "x_source";
    public static final String X_TITLE = "x_title";
    public static final String X_COUNT = "x_count";

    /** 第一页 */
    public static final int PAGE_START = 1;
    /** 每页条数 */
    public static final int DEFAULT_SIZE = 10;

    /** 验证码倒计时（秒） */
    public static final int VALIKEY_TIME_OUT = 60;

    /** 微商云仓商品单次最多购买数量 */
    public static final int MAX_BUY_COUNT = 99;

    /** 图片存储的 bucket */
    public static final String APP_NAME = "mall-app";

    public static final String SPF_VERSION = "spf_version";
    public static final String SPF_KEY_VERSION_CODE = "version_code";
    public static final String SPF_USER = "spf_user";
    public static final String SPF_KEY_USER = "user";

    /** 回到首页时切到购物车 */
    public static boolean TAB_CART = false;
}
