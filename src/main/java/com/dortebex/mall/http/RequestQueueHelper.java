/*
 * Holds one Volley RequestQueue for the process, built from the context passed on the first call;
 * contexts passed later are ignored.
 */
package com.dortebex.mall.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHelper {

    private static RequestQueue _instance;

    private RequestQueueHelper() {
    }

    public static RequestQueue getInstance(Context ctx) {
        if (_instance == null) {
            _instance = Volley.newRequestQueue(ctx);
        }
        return _instance;
    }

}
