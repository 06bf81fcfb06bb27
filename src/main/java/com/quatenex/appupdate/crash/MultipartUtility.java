/*
 * Sends one file to a URL as the body of an HTTP POST and passes the server's reply to an
 * UploadCallback. The constructor opens the connection and its output stream. upload writes a
 * caller-built header, then the file bytes, then closes the stream. finish reads the response, so
 * the calls must come in that order, since the body is complete only once the stream is closed.
 */
package com.quatenex.appupdate.crash;

import com.quatenex.appupdate.updatelib.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 通过Http的POST请求，上传文件.<br />
 */
class MultipartUtility {

    /**
     * Shared by upload and finish; both use the connection opened by the constructor.
     */
    private HttpURLConnection httpConn;
    private OutputStream outputStream;
    private UploadCallback listener;

    /**
     * 创建一个HTTP连接到给定的URL的新多部分请求实用程序
     *
     * @param requestURL
     *         服务器接收的目标URL
     * @throws IOException
     *         if a network error happens
     */
    public MultipartUtility(String requestURL, UploadCallback listener) throws IOException {
        this.listener = listener;

        URL url = new URL(requestURL);
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true); // 表明使用POST请求
        httpConn.setDoInput(true);

        httpConn.setRequestProperty("http.useragent", System.getProperty("http.agent"));
        httpConn.setRequestProperty("User-Agent", System.getProperty("http.agent"));

        // Getting the output stream connects, so the request headers above must be set before this
        // line.
        outputStream = httpConn.getOutputStream();
    }

    void upload(File uploadFile, String formHeader) {
        // On a null or missing file nothing is written and the stream stays open.
        if (uploadFile == null || !uploadFile.exists()) {
            return;
        }

        BufferedInputStream fis = null;
        try {
            // The header goes first, encoded with the platform default charset; the raw file bytes
            // follow in 8 KB chunks until read returns -1.
            outputStream.write(formHeader.getBytes());

            fis = new BufferedInputStream(new FileInputStream(uploadFile));

            byte[] buffer = new byte[8192];
            int len;

            while ((len = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Errors are only printed, not rethrown, so a partly sent body is not reported here;
            // finish then judges by the server's reply alone.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(fis);
            // Closing the output stream ends the request body, which must happen before finish
            // asks for the response.
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 完成请求并且收到服务器的回复.<br />
     * 响应消息通常包括HTTP状态代码、消息头和数据响应.<br />
     *
     * @throws IOException
     */
    void finish() throws IOException {
        // Only an exact 200 counts as success; any other code leaves result null and the body
        // unread.
        boolean isSuccess = httpConn.getResponseCode() == HttpURLConnection.HTTP_OK;

        String result = null;
        if (isSuccess) {
            InputStream input = httpConn.getInputStream();

            // Content-Encoding names a compression, not a charset; when absent, the fallback
            // "UTF-8" contains no "gzip", so the stream is read as is.
            String encoding = httpConn.getContentEncoding();
            if (encoding == null) {
                encoding = "UTF-8";
            }

            if (encoding.contains("gzip")) {
                input = new GZIPInputStream(input);
            }

            String charset = httpConn.getRequestProperty("charset");
            result = IOUtils.toString(input, charset);

        }

        // If getResponseCode throws, the IOException leaves this method before this point and the
        // listener is not called.
        if (listener != null) {
            listener.onFinish(result, isSuccess);
        }
    }

    interface UploadCallback {
        void onFinish(String result, boolean isSuccess);
    }

}
