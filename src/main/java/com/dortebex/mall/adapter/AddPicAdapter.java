/*
 * Shows the pictures chosen for a shop, plus an "add picture" tile marked by type 1. Other photos
 * show a delete icon that reports the photo to the ListItemClickHelp with PIC_DEL. They also show
 * an upload percentage until the upload reaches 100 or the photo asks for the load indicator to be
 * hidden.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

import me.iwf.photopicker.entity.Photo;

/**
 * 管理商铺-添加图片
 */
@SuppressWarnings("unchecked")
public class AddPicAdapter extends MyBaseAdapter {
    // 图片被删除
    public static final int PIC_DEL = 1;
    //列表项点击事件
    private ListItemClickHelp clickHelp;

    /**
     * Must be called before any delete icon is tapped, because the delete listener calls clickHelp
     * without checking it.
     */
    public void setClickHelp(ListItemClickHelp clickHelp) {
        this.clickHelp = clickHelp;
    }

    public AddPicAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_add_pic, null);
        }
        final Photo item = (Photo) getItem(position);

        ImageView iv_photo = TLViewHolder.get(convertView, R.id.iv_photo);
        TextView tv_pb = TLViewHolder.get(convertView, R.id.tv_pb);
        ImageView iv_delete = TLViewHolder.get(convertView, R.id.iv_delete);

        // 类型1为“添加图片”按钮项
        if (item.getType() == 1) {
            // Both overlays are hidden here because a recycled view may still show them from a
            // photo row.
            iv_delete.setVisibility(View.GONE);
            tv_pb.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextBitmap(ctx, item.getPath(),
                    iv_photo, R.drawable.icon_pic_default);
        } else {
            // Photo rows use a different placeholder from the add tile while the image loads.
            GlideUtils.getInstance().LoadContextBitmap(ctx, item.getPath(),
                    iv_photo, R.mipmap.bg_default_big);
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHelp.onClick(item, PIC_DEL);
                }
            });

            int progress = item.getProgress();
            // Progress is hidden at 100 or when getShowLoad equals Photo.showLoadGone. For
            // example, progress 40 with loading shown displays "上传中" and "40%" on two lines.
            if (progress == 100 || item.getShowLoad() == Photo.showLoadGone) {
                tv_pb.setVisibility(View.GONE);
            } else {
                tv_pb.setVisibility(View.VISIBLE);
                tv_pb.setText("上传中\n" + progress + "%");
            }
        }
        return convertView;
    }
}
