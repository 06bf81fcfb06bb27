/*
 * Holds response status values: int codes such as CODE_SUCCESS and TOKEN_INVALID, and String
 * sub-codes.
 */
package com.ralvoria.base.api;

public final class ApiResCode {
    /**
     * These fields are public static but not final, so any class may reassign them, and they
     * cannot be used as switch case labels.
     */
    public static int CODE_SUCCESS = 200;
    /**
     * Sub-codes are Strings, so compare them with equals, since == tests reference identity.
     */
    public static String SUB_CODE_SUCCESS = "200";
    public static String SUB_CODE_TOKEN_INVALID = "2001";

    public static String SUB_CODE_TRADEPWD_ERROR = "4000";

    public static String SUB_CODE_ADD_NO = "201";

    public static String SUB_CODE_BANLANCE_LESS = "3008";

    public static String SUB_CODE_ADD_LESS = "3001";

    public static String SUB_CODE_STORE_LESS = "3015";

    public static String SUB_CODE_RECOM_ERROR = "3045";

    public static int TOKEN_INVALID = 998;

    public static int TOKEN_CHANGE = 999;

    public static int SYSTEM_UPGRADING = 888;


}
