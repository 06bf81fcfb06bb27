/*
 * Binds News rows for a video list. The item's first picture is loaded as the thumbnail through
 * GlideUtils, using the application context and a default placeholder. The title and release time
 * are set as the item gives them.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortebex.mall.MyApplication;
import com.dortebex.mall.R;
import com.ralvoria.base.model.News;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class VideoAdapter extends MyBaseAdapter {

    public VideoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_video, null);
        }
        View view = convertView;

        News item = (News) getItem(position);
        ImageView videoImageView = TLViewHolder.get(view, R.id.iv_video);
        // Only the first entry of getPics is used, so each item needs at least one picture; an
        // empty list throws IndexOutOfBoundsException.
        GlideUtils.getInstance().LoadContextBitmap(MyApplication.getInstance(), item.getPics().get(0), videoImageView, R.mipmap.bg_default_small);
        ((TextView) TLViewHolder.get(view, R.id.tv_video_title)).setText(item.getTitle());
        ((TextView) TLViewHolder.get(view, R.id.tv_video_date)).setText(item.getRel_time());
        return view;
    }
}
