package com.ralvoria.base.model;

import android.text.TextUtils;

/**
 * Alipay's raw pay result, not JSON: resultStatus={9000};memo={...};result={...}
 * resultStatus : 9000 成功，8000 处理中，4000 失败，6001 取消，6002 网络错误，6004 结果未知
 */
public class AlipayResult {

    /**
     * Empty when the raw result has no resultStatus, never null.
     */
    private String resultStatus = "";

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Only a part that both starts with "resultStatus={" and ends with "}" counts, and a later
        // match overwrites an earlier one. For example, "resultStatus={9000};memo={}" gives
        // "9000".
        for (String param : rawResult.split(";")) {
            if (param.startsWith("resultStatus={") && param.endsWith("}")) {
                resultStatus = param.substring("resultStatus={".length(), param.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
