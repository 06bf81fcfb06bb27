package com.dortebex.mall.util;

import android.content.Context;
import android.widget.ImageView;

import com.dortebex.mall.R;
import com.ralvoria.base.util.GlideUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Lets the banner load its images through GlideUtils. Every path must be a String, or the cast
 * throws.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes the image path as Object; it is always a URL string here
        GlideUtils.getInstance().LoadContextBitmap(context, ((String) path), imageView, R.mipmap.bg_default_big);

    }
}
