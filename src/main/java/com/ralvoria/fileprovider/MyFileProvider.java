package com.ralvoria.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用自己的 FileProvider：下载的安装包和本地图片通过 content:// 地址交给其他应用。
 * 可共享的目录见 res/xml/file_paths.xml。
 */
public class MyFileProvider extends FileProvider {

    private static final String AUTHORITY = "com.dortebex.mall.fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
