/*
 * Loads the image at a URL string into an ImageView through Glide, tied to the given context.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 类描述 ： 封装imageView的图片加载功能
 */
public class GlideUtil {
    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
