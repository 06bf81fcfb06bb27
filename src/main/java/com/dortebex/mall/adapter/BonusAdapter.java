/*
 * Shows the monthly reward summary, one row per BonusItem with title, total, and the amounts for
 * yesterday, this month and last month. Rows alternate between white and light grey backgrounds.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.BonusItem;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 购物中心-月度奖励
 */
@SuppressWarnings("unchecked")
public class BonusAdapter extends MyBaseAdapter {
    public BonusAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bonus, null);
        }
        BonusItem item = (BonusItem) getItem(position);


        LinearLayout ll_layout = TLViewHolder.get(convertView, R.id.ll_bonus_layout);
        // The colour depends on position parity: white for even positions and light grey for odd
        // ones. It is set on every bind because rows are recycled.
        int bg = position % 2 == 0 ? Color.WHITE : 0xfff8f8f8;
        ll_layout.setBackgroundColor(bg);

        TextView tv_title = TLViewHolder.get(convertView, R.id.tv_bonus_title);
        tv_title.setText(item.getTitle());
        TextView tv_bonus_total = TLViewHolder.get(convertView, R.id.tv_bonus_total);
        // Total and the period amounts are shown as the item gives them, with no parsing or
        // formatting.
        tv_bonus_total.setText(item.getTotal());
        TextView tv_bonus_yestory = TLViewHolder.get(convertView, R.id.tv_bonus_yestory);
        // The labels read "yesterday", "this month" and "last month".
        tv_bonus_yestory.setText("昨日：" + item.getYesterday());
        TextView tv_bonus_now = TLViewHolder.get(convertView, R.id.tv_bonus_now);
        tv_bonus_now.setText("本月：" + item.getNow_month());
        TextView tv_bonus_sub = TLViewHolder.get(convertView, R.id.tv_bonus_sub);
        tv_bonus_sub.setText("上月：" + item.getSub_month());

        return convertView;
    }
}
