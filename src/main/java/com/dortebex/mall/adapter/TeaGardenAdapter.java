/*
 * Binds Goods rows for a tea garden list. It loads each logo through GlideUtils with a default
 * placeholder image, shows the tea garden badge on every row, and fills the name and shelf price.
 * The sold-state label takes its text from the item, and its colour is chosen by the sold type.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class TeaGardenAdapter extends MyBaseAdapter {

    public TeaGardenAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_tea_garden, null);
        }
        View view = convertView;

        Goods item = (Goods) getItem(position);
        ImageView ivPic = TLViewHolder.get(view, R.id.iv_pic);
        GlideUtils.getInstance().LoadContextBitmap(ctx, item.getLogo_url(), ivPic, R.mipmap.bg_default_small);
        // The badge is made visible on every row whatever the item's product type.
        TLViewHolder.get(view, R.id.iv_tea_garden).setVisibility(View.VISIBLE);
        ((TextView) TLViewHolder.get(view, R.id.tv_name)).setText(item.getTitle());
        ((TextView) TLViewHolder.get(view, R.id.tv_price)).setText("￥" + item.getShelf_price());

        TextView tvStatus = TLViewHolder.get(view, R.id.tv_status);
        tvStatus.setText(item.getSoldTypeName());
        // Sold types 1, 2 and 3 get red, green and grey text. Any other value sets no colour, so a
        // recycled row keeps the colour from its previous bind.
        switch (item.getSoldType()) {
            case 1:
                tvStatus.setTextColor(0xffea2c2c);
                break;
            case 2:
                tvStatus.setTextColor(0xff37a851);
                break;
            case 3:
                tvStatus.setTextColor(0xffb2b2b2);
                break;
        }
        return view;
    }
}
