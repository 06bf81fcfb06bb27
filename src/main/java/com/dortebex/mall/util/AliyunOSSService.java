/*
 * Uploads a local file to an OSS bucket on a new thread and reports its URL, ETag and the caller's
 * tag object to the listeners. The first upload fetches temporary credentials over HTTP and builds
 * one client, which later uploads through the same instance reuse. Failures, whether in fetching
 * credentials or in the upload, are only logged, and the success listener is not called for them.
 * Listeners are read when each callback runs, so setting or clearing one during an upload affects
 * that upload.
 */
package com.dortebex.mall.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.AliSTS;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.json.JsonTools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads pictures to OSS with the temporary credentials of Apis.SYSTEM_ALIYUN_STS (endpoint = its
 * point) and answers with the picture's URL. Listeners are called on a background thread.
 */
public class AliyunOSSService {

    public interface SuccessListner {
        void onSuccess(String url, String sign, Object obj);
    }

    public interface ProgressCallback {
        void onProgress(int progress, Object obj);
    }

    private Context context;
    private String bucket;
    private OSS oss;
    /**
     * Read from the upload threads without any lock.
     */
    private SuccessListner successListner;
    private ProgressCallback progressCallback;

    public AliyunOSSService(Context context, String bucket) {
        this.context = context;
        this.bucket = bucket;
    }

    public void setSuccessListner(SuccessListner successListner) {
        this.successListner = successListner;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Returns at once; obj is passed back unchanged to both callbacks so the caller can tell
     * uploads apart.
     */
    public void UpLoad(final String path, final Object obj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(path, obj);
                } catch (Exception e) {
                    LogcatUtil.println("aliyun upload failed:" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * synchronized so two uploads started together do not both fetch credentials; if the fetch
     * throws, oss stays null and the next upload tries again.
     */
    private synchronized OSS getOss() throws Exception {
        if (oss == null) {
            URL url = new URL(HttpHelper.getInstance(context).appendSysParam(Apis.SYSTEM_ALIYUN_STS));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // never returns 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                bos.write(buf, 0, n);
            }
            in.close();
            BaseResponse response = JsonTools.jsonParseCollection(new JSONObject(bos.toString("UTF-8")), BaseResponse.class);
            // The response's data field is parsed a second time to get the credentials and
            // endpoint.
            AliSTS sts = JsonTools.jsonParseCollection(new JSONObject(response.getData()), AliSTS.class);
            oss = new OSSClient(context, sts.getPoint(), new OSSStsTokenCredentialProvider(
                    sts.getAccess_key_id(), sts.getAccess_key_secret(), sts.getSecurity_token()));
        }
        return oss;
    }

    private void upload(String path, final Object obj) throws Exception {
        final OSS client = getOss();
        // The millisecond prefix keeps repeated uploads of one file name apart; for example path
        // /sdcard/a.jpg at time 123 gives key android/123_a.jpg.
        final String objectKey = "android/" + System.currentTimeMillis() + "_" + new File(path).getName();
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Skipping a zero or unknown total avoids dividing by zero; 512 of 2048 bytes
                // reports 25.
                if (progressCallback != null && totalSize > 0) {
                    progressCallback.onProgress((int) (currentSize * 100 / totalSize), obj);
                }
            }
        });
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (successListner != null) {
                    // The URL is built locally from bucket and key, not returned by the upload;
                    // the ETag is passed as sign.
                    successListner.onSuccess(client.presignPublicObjectURL(bucket, objectKey), result.getETag(), obj);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Uses the client exception's message when there is one, otherwise the service
                // exception's raw message.
                LogcatUtil.println("aliyun upload failed:" + (clientException != null ? clientException.getMessage() : serviceException.getRawMessage()));
            }
        });
    }
}
