/*
 * Names a new JPEG file for a share-code poster in a mall folder under the public Pictures
 * directory.
 */
package com.dortebex.mall.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * 分享二维码海报保存的文件（相册目录下）
     */
    public static File getShareCodeFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mall");
        // The mkdirs result is ignored; the returned file is only named, not created, and the
        // current millisecond time keeps each name distinct.
        dir.mkdirs();
        return new File(dir, "share_code_" + System.currentTimeMillis() + ".jpg");
    }
}
