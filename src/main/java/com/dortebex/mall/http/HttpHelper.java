/*
 * Sends app API requests through a shared Volley queue and routes the JSON reply to the caller's
 * HttpCallbackListener. Every request overload goes through doRequest. doRequest checks
 * connectivity, folds the caller's parameters plus session, device and signing parameters into the
 * URL query string, and queues a BaseRequest. The reply is parsed into a BaseResponse, and its
 * code picks the path. Success parses the data field into the requested class, session codes send
 * the user to login, an upgrade code opens the upgrade screen, and any other code reports an
 * error. The single instance holds the application context for toasts, screens and the queue.
 */
package com.dortebex.mall.http;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.SystemUpgradeActivity;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.DeviceUtil;
import com.dortebex.mall.util.IpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.SystemUpgrade;
import com.ralvoria.base.model.json.JsonTools;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.base.util.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    private Context ctx;

    private static HttpHelper instance;

    private HttpHelper(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Created once; later calls ignore their ctx argument.
     */
    public static HttpHelper getInstance(Context ctx) {
        if (instance == null) {
            // The application's context: the screen that asks first may be destroyed long before.
            instance = new HttpHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * This form passes no entityClass, so onSuccess receives null as mData.
     */
    public void request(int requestCode, String url, Map<String, ?> params, HttpCallbackListener httpCallbackListener, View v) {
        doRequest(Request.Method.POST, requestCode, url, params, httpCallbackListener, v, null, false);
    }

    public void request(int method, int requestCode, String url, Map<String, ?> params, HttpCallbackListener httpCallbackListener, View v) {
        doRequest(method, requestCode, url, params, httpCallbackListener, v, null, false);
    }


    /**
     * The returned value is always null because doRequest returns null on every path; parsed data
     * arrives only through onSuccess.
     */
    public <T> T request(int requestCode, String url, Map<String, ?> params, HttpCallbackListener httpCallbackListener, View v, Class<T> entityClass, boolean isList) {
        return doRequest(Request.Method.POST, requestCode, url, params, httpCallbackListener, v, entityClass, isList);
    }
    public <T> T request(int method, int requestCode, String url, Map<String, ?> params, HttpCallbackListener httpCallbackListener, View v, Class<T> entityClass, boolean isList) {
        return doRequest(method, requestCode, url, params, httpCallbackListener, v, entityClass, isList);
    }

    private <T> T doRequest(int method, final int requestCode, String url, Map<String, ?> params, final HttpCallbackListener httpCallbackListener, final View v, final Class<T> entityClass, final boolean isList) {
        // An offline request stops here with a toast, and nothing reaches the listener.
        if (!isNetworkAvailable()) {
            ToastUtil.showToast(ctx.getString(R.string.net_invalid));
            return null;
        } else if (v != null) {
            ViewUtil.showLoadingBar(v);
        }

        // Parameters go into the query string, not the body; BaseRequest's own parameter map stays
        // empty.
        url = generateUrl(requestCode, url, params);

        BaseRequest request = new BaseRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ViewUtil.closeLoadingBar(v);
                LogcatUtil.println("response result:" + response);
                try {
                    // The whole body is read as a BaseResponse first, and its code decides which
                    // callback fires.
                    BaseResponse baseModel = JsonTools.jsonParseCollection(new JSONObject(response), BaseResponse.class);
                    if (baseModel.getCode() == ApiResCode.CODE_SUCCESS) {
                        Object mData = null;
                        if (entityClass != null) {
                            // The data field is parsed as a JSONArray when isList is true and as a
                            // JSONObject otherwise; empty or unparsable data leaves mData null.
                            mData = parseJsonObjectData(baseModel.getData(), entityClass, isList);
                        }
                        httpCallbackListener.onSuccess(requestCode, baseModel, mData);
                    } else if (baseModel.getCode() == ApiResCode.TOKEN_CHANGE) {
                        ToastUtil.showToast("请重新登录");
                        // Both session codes open the login screen through the application context
                        // and then still report onError to the caller.
                        LoginManager.toLogin(ctx);
                        httpCallbackListener.onError(requestCode, baseModel, baseModel.getMsg());
                    } else if (baseModel.getCode() == ApiResCode.TOKEN_INVALID) {
                        ToastUtil.showToast(baseModel.getMsg());
                        LoginManager.toLogin(ctx);
                        httpCallbackListener.onError(requestCode, baseModel, baseModel.getMsg());
                    } else if (baseModel.getCode() == ApiResCode.SYSTEM_UPGRADING) {
                        Intent intent = new Intent(ctx, SystemUpgradeActivity.class);
                        // Needed because ctx is the application context, which cannot start an
                        // activity without a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // A malformed upgrade payload only drops the extra; the upgrade screen
                        // still opens.
                        try {
                            SystemUpgrade model = parseJsonObjectData(baseModel.getData(), SystemUpgrade.class, false);
                            intent.putExtra(MyConst.X_MODEL, model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ctx.startActivity(intent);
                        httpCallbackListener.onError(requestCode, baseModel, baseModel.getMsg());
                    } else {
                        ToastUtil.showToast(baseModel.getMsg());
                        httpCallbackListener.onError(requestCode, baseModel, baseModel.getMsg());
                    }
                } catch (JSONException e) {
                    // Only a body that is not valid JSON lands here, and it is reported as
                    // onFailure rather than onError.
                    ToastUtil.showToast(e.getMessage());
                    httpCallbackListener.onFailure(requestCode, e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures, such as timeouts or HTTP error statuses, come here and are
                // reported through onFailure.
                ViewUtil.closeLoadingBar(v);
                ToastUtil.showToast(error.getMessage());
                httpCallbackListener.onFailure(requestCode, error.getMessage());
            }
        });
        // Shared queue from RequestQueueHelper, created on first use with the application context.
        RequestQueueHelper.getInstance(ctx).add(request);
        return null;
    }


    private String generateUrl(int requestCode, String url, Map<String, ?> params) {
        String sb = url;
        // Picks the separator so that an existing query string is extended rather than started
        // again.
        if (sb.contains("?")) {
            sb += "&";
        } else {
            sb += "?";
        }
        if (params != null) {
            Iterator iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                // Null values are left out entirely, and only values are URL-encoded, not keys.
                // For example, "/list" with page=1 and type=null becomes "/list?page=1&".
                if (val != null) {
                    try {
                        sb += key + "=" + URLEncoder.encode(val.toString(), "UTF-8") + "&";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        sb = appendSysParam(sb);
        return sb;
    }

    public String appendSysParam(String url) {
        StringBuilder urlBuilder = new StringBuilder(url);
        // A URL coming from generateUrl already contains '?', so '&' is appended here.
        if (url.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }

        // Stays empty when nobody is logged in; it is appended to the rand nonce below.
        String user_id = "";
        // Session fields are added only for a logged-in user and only when the URL does not
        // already contain them.
        if (AppSpUtil.getUser() != null) {
            user_id = user_id+AppSpUtil.getUser().getUser_id();
            if (!urlBuilder.toString().contains("user_id=")) {
                urlBuilder.append("user_id=").append(AppSpUtil.getUser().getUser_id()).append("&");
            }
            if (!urlBuilder.toString().contains("token=")) {
                urlBuilder.append("token=").append(AppSpUtil.getUser().getToken()).append("&");
            }
            if (!urlBuilder.toString().contains("phone=")) {
                urlBuilder.append("phone=").append(AppSpUtil.getUser().getPhone()).append("&");
            }
        }

        urlBuilder.append("ag_source=3&");

        urlBuilder.append("ag_ip=").append(IpUtil.getLocalIpAddress()).append("&");

        // Seconds, not milliseconds: 12345678 ms gives "12345".
        String ts = (System.currentTimeMillis() / 1000) + "";
        urlBuilder.append("ag_timestamp=").append(ts).append("&");

        //ag_secret：md5(应用密钥 + ag_timestamp + 用户ID)，未登录的用户ID为0
        if (!urlBuilder.toString().contains("ag_secret=")) {
            // The same ts string sent as ag_timestamp goes into this digest, so the two must stay
            // in step.
            String str = "APP_SECRET_PLACEHOLDER" + ts + (AppSpUtil.getUser() == null ? 0 : AppSpUtil.getUser().getUser_id());
            urlBuilder.append("ag_secret=").append(MD5Util.getMD5(str)).append("&");
        }

        // The nonce is the UUID's 32 hex digits, then a random long that may carry a minus sign,
        // then the user id if there is one.
        String rand = UUID.randomUUID().toString().replaceAll("-", "") + new Random().nextLong() + user_id;
        // vsign is the MD5 of the exact rand string appended next, combined with SIGN_KEY, so rand
        // must not change after this line.
        urlBuilder.append("vsign=").append(MD5Util.getMD5("rand=" + rand + "&key=" + ApiSDE.SIGN_KEY)).append("&");
        urlBuilder.append("rand=").append(rand).append("&");
        if (!urlBuilder.toString().contains("sign=")) {
            urlBuilder.append("sign=").append(MD5Util.getMD5("rand=" + ts + "&key=" + ApiSDE.SIGN_KEY_OLD)).append("&");
        }
        urlBuilder.append("imei=").append(DeviceUtil.getDeviceId()).append("&");
        urlBuilder.append("ag_app_version=").append(DeviceUtil.getVersionName()).append("&");
        // The logged copy masks the token value; the returned URL keeps it.
        LogcatUtil.println("request url:" + urlBuilder.toString().replaceAll("token=[^&]*", "token=***"));
        return urlBuilder.toString();
    }

    public boolean isNetworkAvailable() {
        // True only when an active network exists and reports CONNECTED; a network that is still
        // connecting counts as unavailable.
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo nw_info = connectivity.getActiveNetworkInfo();
            if (nw_info != null && nw_info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }


    private <T> T parseJsonObjectData(Object data, Class<T> entityClass, boolean isList) {
        T t = null;
        // Null data, empty data and data that fails to parse all give null.
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            if (isList) {
                try {
                    t = (T) JsonTools.jsonParseCollection(new JSONArray(data.toString()), entityClass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    t = JsonTools.jsonParseCollection(new JSONObject(data.toString()), entityClass);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }


}
