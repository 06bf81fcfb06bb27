/*
 * Shows the price and stock options for a bulk purchase. Each GoodsPrice row shows its shelf price
 * with "¥" before it and its stock with "件" after it.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.GoodsPrice;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 批量购买-价格与库存
 */
@SuppressWarnings("unchecked")
public class BulkBuyAdapter extends MyBaseAdapter {
    public BulkBuyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bulk_buy, null);
        }
        GoodsPrice item = (GoodsPrice) getItem(position);

        TextView tv_price = TLViewHolder.get(convertView, R.id.tv_price);
        // The shelf price is shown as given, with only the currency sign added.
        tv_price.setText("¥" + item.getShelf_price());
        TextView tv_stock = TLViewHolder.get(convertView, R.id.tv_stock);
        // Adding "件" turns the stock into text, so setText receives a string.
        tv_stock.setText(item.getStock() + "件");


        return convertView;
    }
}
