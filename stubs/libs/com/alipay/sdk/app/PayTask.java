package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask. There is no Alipay here, so no payment is made: pay() answers
 * with the result of a payment the user did not complete (resultStatus 6001). Only a test may set a
 * paid answer, with setResultStatusForTest; the app never calls it.
 */
public class PayTask {

    private static final String UNPAID_STATUS = "6001";
    private static volatile String resultStatus = UNPAID_STATUS;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the server-signed order string; blocks while paying, so callers run it off the UI thread.
     * Answers "resultStatus={N};memo={...};result={}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // orderInfo and isShowPayLoading are not read here; the SDK pays the given order.
        String status = resultStatus;
        String memo = UNPAID_STATUS.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /** For tests only: the status later payments answer ("9000" = paid); null restores unpaid. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? UNPAID_STATUS : status;
    }
}
