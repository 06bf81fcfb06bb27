/*
 * Helpers for HTTP calls in the update flow, built on HttpURLConnection. getUrlConnection opens
 * connections that use the system proxy, timeouts and gzip. getRealUrl resolves one redirect
 * through it, and the file variant of get resumes a download with a Range header before passing
 * the stream to transferData, which appends to the target file and reports progress.
 * sendGetRequest and sendPostRequest form-encode parameters and send the request on their own
 * connections. get(context, url) splits a URL into those parameters and reads the reply as text.
 * No state is shared between calls; every method builds a fresh connection.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpHelper {
    private final static boolean IS_DEBUG = false;

    /**
     * Milliseconds, so 60 seconds, used for both the connect and the read timeout in
     * getUrlConnection.
     */
    private final static int DEFAULT_TIMEOUT = 60 * 1000;

    /**
     * HTTP 416 Range Not Satisfiable, the reply to a Range start at or past the end of the
     * resource; the file variant of get then discards the partial file and restarts.
     */
    private final static int HTTP_REQUESTED_RANGE_NOT_SATISFIABLE = 416;

    /**
     * Opens a connection for the given URL, through the system proxy if one is
     * set, with timeouts, gzip encoding and a User-Agent.
     *
     * @param url used to establish the connection.
     * @return the connection, or <code>null</code> if it could not be opened
     */
    private static HttpURLConnection getUrlConnection(String url) {
        URL url2;
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
        try {
            HttpURLConnection conn = null;
            // A non-null proxy means the device has an HTTP proxy host and port configured;
            // otherwise the connection goes direct.
            Proxy proxy = getProxy();
            if (proxy != null) {
                conn = (HttpURLConnection) url2.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url2.openConnection();
            }
            conn.setConnectTimeout(DEFAULT_TIMEOUT);
            conn.setReadTimeout(DEFAULT_TIMEOUT);
            conn.setRequestProperty("Accept-Encoding", "gzip");
            conn.setInstanceFollowRedirects(true);

            // An explicit User-Agent is kept; only when none is set is the http.agent system
            // property sent.
            if (null == conn.getRequestProperty("User-Agent")) {
                conn.addRequestProperty("User-Agent",
                        System.getProperty("http.agent"));
            }

            return conn;
        } catch (IOException e) {
            return null;
        }
    }

    static String getRealUrl(Context context, String url) {
        HttpURLConnection connection = getUrlConnection(url);
        if (null != connection) {
            connection.setInstanceFollowRedirects(false);
            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                return null;
            }

            if (HttpURLConnection.HTTP_MOVED_TEMP != responseCode) {
                return url;
            }

            String redirectURL = connection.getHeaderField("Location");
            return TextUtils.isEmpty(redirectURL) ? url : redirectURL;
        }
        return null;
    }

    /**
     * Unlike getUrlConnection, this sets no proxy, timeouts or gzip header. Only values are
     * URL-encoded, keys go in as given, so {v: "a b"} becomes url?v=a+b. The trailing '&' is
     * dropped after the loop.
     */
    public static HttpURLConnection sendGetRequest(String url,
                                                   Map<String, String> params, Map<String, String> headers)
            throws Exception {

        //把参数拼接到url后面
        StringBuilder urlBuilder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            urlBuilder.append("?");
            Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                urlBuilder.append(entry.getKey())
                        .append("=")
                        // 将参数值转换为URL编码
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            }
            //删除最后的&
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(urlBuilder.toString()).openConnection();
        conn.setRequestMethod("GET");
        if (null != headers && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator2 = headers.entrySet()
                    .iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, String> entry = iterator2.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // Asking for the status sends the request and reads the reply headers before the
        // connection is returned. The value is discarded; callers read it again from the same
        // connection.
        conn.getResponseCode();
        return conn;
    }

    /**
     * Parameters go into the request body as form-encoded text, built the same way as the GET
     * query; with no parameters an empty body is written.
     */
    public static HttpURLConnection sendPostRequest(String url,
                                                    Map<String, String> params, Map<String, String> headers)
            throws Exception {

        //拼接要提交的参数
        StringBuilder paramBuilder = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                paramBuilder.append(entry.getKey())
                        .append("=")
                        // 将参数值转换为URL编码
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            }
            //删除最后的&
            paramBuilder.deleteCharAt(paramBuilder.length() - 1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // getOutputStream fails unless output is enabled.
        conn.setDoOutput(true);

        // 请求头必须在连接建立之前设置
        if (null != headers && !headers.isEmpty()) {
            Iterator<Map.Entry<String, String>> iterator2 = headers.entrySet()
                    .iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, String> entry = iterator2.next();
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // Opening the output stream connects, so the headers above must be set before this line;
        // they cannot be changed afterwards.
        conn.getOutputStream().write(paramBuilder.toString().getBytes("UTF-8"));

        conn.getResponseCode();
        return conn;
    }

    /**
     * Returns the body as text only for a 200 reply; otherwise, and on any exception, it returns
     * null. A URL with more than one '?' is rejected. Pairs without a value are dropped, and a
     * value holding '=' is cut at it: "a=b=c" gives a→b. The values are URL-encoded again by
     * sendGetRequest.
     */
    public static String get(Context context, String url) {
        //把url中的参数拆分出来
        String[] parts = url.split("\\?");
        if (parts != null && parts.length <= 2) {
            Map<String, String> params = new HashMap<String, String>();
            String urlParam = parts.length == 2 ? parts[1] : "";
            String[] paramsInfo = urlParam.split("&");
            for (int i = 0; i < paramsInfo.length; i++) {
                String[] keyValue = paramsInfo[i].split("=");
                if (keyValue.length > 1)
                    params.put(keyValue[0], keyValue[1]);
            }
            HttpURLConnection connection = null;
            try {
                connection = sendGetRequest(parts[0], params, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (null != connection) {
                try {
                    int responseCode = connection.getResponseCode();
                    if (HttpURLConnection.HTTP_OK != responseCode) {
                        throw new IOException("The status code of http is not SC_OK(200):"
                                + responseCode + ",\r\n\turl=" + url);
                    }
                    InputStream is = connection.getInputStream();
                    // When the reply has no Content-Encoding, the UTF-8 default only serves the
                    // gzip test that follows.
                    String ec = connection.getContentEncoding();
                    if (null == ec) {
                        ec = "UTF-8";
                    }
                    if (ec.contains("gzip")) {
                        is = new GZIPInputStream(is);
                    }
                    // The charset comes from the request properties, not the reply; when that is
                    // null, IOUtils reads the body as UTF-8.
                    return IOUtils.toString(is, connection.getRequestProperty("charset"));
                } catch (IOException e) {
                }
            }
        }

        return null;
    }

    /**
     * Downloads url into file, resuming after any bytes the file already holds, and returns the
     * file's path. It returns null on failure or when file is null. The listener first gets 0 of
     * 100, then byte counts from transferData.
     */
    public static String get(Context context, String url, File file,
                             ProgressListener listener) {
        HttpURLConnection connection = getUrlConnection(url);
        if (null != listener) {
            listener.onProgressChanged(0, 100);

        }
        if (null != connection) {
            // Resume: a non-empty existing file asks the server for bytes from its length on, so a
            // 1000-byte file sends "bytes=1000-".
            if (null != file && file.exists() && file.isFile())// 断线续传
            {
                if (file.length() > 0) {
                    connection.addRequestProperty("RANGE", "bytes=" + file.length() + "-");
                }
            }

            try {
                int responseCode = connection.getResponseCode();

                // The stored partial file is past the end of the resource, so it is deleted and a
                // new connection without a Range header fetches the whole file.
                if (HTTP_REQUESTED_RANGE_NOT_SATISFIABLE == responseCode) {
                    if (null != file) {
                        file.delete();
                    }

                    // If the new connection cannot be opened, -1 falls through to the status check
                    // below and raises the IOException.
                    responseCode = -1;
                    connection = getUrlConnection(url);
                    if (null != connection) {
                        responseCode = connection.getResponseCode();
                    }

                }
                if (HttpURLConnection.HTTP_OK != responseCode
                        && HttpURLConnection.HTTP_PARTIAL != responseCode) {
                    throw new IOException(
                            "The status code of http is not SC_OK(200) or PARTIAL_CONTENT(206):"
                                    + responseCode + ",\r\n\turl=" + url);
                }
                // A 200 means the server sent the whole file and ignored any Range, so the partial
                // file is removed before transferData appends from byte zero.
                if (HttpURLConnection.HTTP_OK == responseCode && file != null) {
                    file.delete();
                }

                transferData(connection, file, listener);
                return null == file ? null : file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the device-wide proxy settings and builds an HTTP proxy only when the host is
     * non-empty and the port is positive.
     */
    private static Proxy getProxy() {

        String proxyHost = android.net.Proxy.getDefaultHost();

        int port = android.net.Proxy.getDefaultPort();

        if (!TextUtils.isEmpty(proxyHost) && port > 0) {
            InetSocketAddress isa = new InetSocketAddress(proxyHost, port);
            return new Proxy(Proxy.Type.HTTP, isa);
        }

        return null;
    }

    /**
     * Appends the response body to target and reports progress after every chunk read. It throws
     * an IOException when the reply was a text Content-Type and the file ends under 5 KB, which
     * marks it as an error page rather than an APK; the written bytes are left in the file.
     */
    private static void transferData(HttpURLConnection connection, File target,
                                     ProgressListener listener) throws IOException {
        // check whether it is a default error page: a text Content-Type.
        boolean isText = false;
        final Map<String, List<String>> headers = connection.getHeaderFields();
        if (null != headers) {
            for (final String key : headers.keySet()) {
                // The header values are tested as a list string such as "[text/html;
                // charset=utf-8]".
                if ("Content-Type".equalsIgnoreCase(key) && String.valueOf(headers.get(key)).contains("text")) {
                    isText = true;
                    break;
                }
            }
        }

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        long downloaded = 0;
        long total;
        try {
            if (target.exists()) {
                downloaded = target.length();
            }
            // The total adds the bytes already on disk to the length of this reply. For example, a
            // 1000-byte file with a 206 of Content-Length 4000 reports progress out of 5000. An
            // unknown length (-1) makes the total one less than the bytes already held.
            total = connection.getContentLength() + downloaded;

            if (null != listener) {
                listener.onProgressChanged(downloaded, total);
            }
            // Append mode puts resumed bytes after the ones already stored, matching the Range
            // offset requested.
            out = new BufferedOutputStream(new FileOutputStream(target, true)); // append mode
            in = new BufferedInputStream(connection.getInputStream());

            final byte[] data = new byte[8192];

            int length;
            while ((length = in.read(data)) != -1) {
                out.write(data, 0, length);
                downloaded += length;
                if (null != listener) {
                    listener.onProgressChanged(downloaded, total);
                }
            }

            out.flush();
            // The check uses the full file length, bytes from earlier runs included.
            if (isText && target.length() < 5 * 1024) {
                throw new IOException("服务器返回的不是一个apk文件");
            }
        } finally {
            // Flushing before close keeps buffered bytes written even when the read loop threw; a
            // flush failure is ignored so both streams still get closed.
            if (null != out) {
                try {
                    out.flush();
                } catch (IOException e) {

                } finally {
                    IOUtils.closeQuietly(out);
                }
            }
            IOUtils.closeQuietly(in);
        }
    }

}
