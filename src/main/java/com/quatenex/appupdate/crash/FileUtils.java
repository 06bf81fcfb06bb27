/*
 * Writes, reads and deletes files by path; every I/O failure is printed and swallowed, so callers
 * learn of one only through a null read.
 */
package com.quatenex.appupdate.crash;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 崩溃日志文件的读写
 */
public class FileUtils {

    /**
     * 写入文件，目录不存在时先建目录
     *
     * @param append true 追加到文件末尾，false 覆盖
     */
    public static void writeBytesToFile(File file, byte[] bytes, boolean append) {
        File parent = file.getParentFile();
        // A failed mkdirs is not checked; the open below then throws and is caught.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // With append false an existing file is truncated before the write.
            out = new FileOutputStream(file, append);
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when the write fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读出整个文件（UTF-8），读不到时返回 null
     */
    public static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is collected in memory before decoding, so multi-byte characters
            // split across reads stay intact.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A missing file is skipped, and the result of delete is ignored, so a failed delete is
     * silent.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
