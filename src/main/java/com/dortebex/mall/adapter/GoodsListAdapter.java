/*
 * Lists GoodsPrice entries as striped rows showing the shelf price and stock count. Each bind also
 * decides whether the buy view is shown, using the user stored in AppSpUtil. It is hidden only
 * when a stored user has user_type 2; with no stored user it stays visible. Nothing in a row is
 * clickable from here.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.ralvoria.base.model.GoodsPrice;
import com.ralvoria.base.util.TLViewHolder;

public class GoodsListAdapter extends MyBaseAdapter {

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_goods_list, null);

        RelativeLayout rl_layout = TLViewHolder.get(convertView, R.id.rl_layout);
        // Even positions get one background and odd ones the other, e.g. rows 0 and 2 match. The
        // colour is set on every bind because rows are reused.
        rl_layout.setBackgroundColor(position % 2 == 0 ? 0xFFF8F8F8 : 0xFFFFFFFF);
        final GoodsPrice item = (GoodsPrice) getItem(position);
        TextView tv_price = TLViewHolder.get(convertView, R.id.tv_price);
        tv_price.setText("¥" + item.getShelf_price());

        TextView tv_count = TLViewHolder.get(convertView, R.id.tv_count);
        tv_count.setText(item.getStock() + "件");

        TextView tv_item_buy = TLViewHolder.get(convertView, R.id.tv_item_buy);

        // The null check comes first, so getUser_type is read only when a user is stored. Both
        // branches set the visibility, so a reused row never keeps the previous state.
        if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2)
            tv_item_buy.setVisibility(View.GONE);
        else
            tv_item_buy.setVisibility(View.VISIBLE);

        return convertView;
    }
}
