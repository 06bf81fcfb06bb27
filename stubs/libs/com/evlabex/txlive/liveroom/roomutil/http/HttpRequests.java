package com.evlabex.txlive.liveroom.roomutil.http;

import com.ralvoria.base.api.ApiSDE;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the live module's HttpRequests: asks the live service at ApiSDE.LiveServiceDomain.
 * Each request runs on its own thread and calls back on that thread.
 */
public class HttpRequests {

    public interface OnResponseCallback<T> {
        void onResponse(int errCode, String errMsg, T data);
    }

    /**
     * @param token not used by the requests the app makes (it passes "")
     */
    public HttpRequests(String token) {
    }

    /**
     * GET {LiveServiceDomain}/check_anchor?user_id=N, answered {"code":0,"message":"ok","data":1|0}.
     * The callback gets the answer's code and message, or -1 and the error when the request fails.
     */
    public void checkAnchor(final int userId, final OnResponseCallback<HttpResponse.CheckAnchorResponse> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(get(ApiSDE.LiveServiceDomain + "/check_anchor?user_id=" + userId));
                    HttpResponse.CheckAnchorResponse response = new HttpResponse.CheckAnchorResponse();
                    response.data = json.optInt("data");
                    callback.onResponse(json.getInt("code"), json.optString("message"), response);
                } catch (Exception e) {
                    callback.onResponse(-1, e.toString(), null);
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
