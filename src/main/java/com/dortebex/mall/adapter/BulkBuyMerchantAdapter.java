/*
 * Shows the price and quantity of each TradeInfo line in a merchant's bulk purchase, one row per
 * item, with "¥" before the price.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.TradeInfo;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 批量购买-价格与数量
 */
@SuppressWarnings("unchecked")
public class BulkBuyMerchantAdapter extends MyBaseAdapter {
    public BulkBuyMerchantAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bulk_buy_merchant, null);
        }
        TradeInfo item = (TradeInfo) getItem(position);

        TextView tv_price = TLViewHolder.get(convertView, R.id.tv_price);
        tv_price.setText("¥" + item.getPrice());
        TextView tv_count = TLViewHolder.get(convertView, R.id.tv_count);
        // Concatenating with "" turns the quantity into a String, so the text overload of setText
        // is used. A bare int would be read as a resource id.
        tv_count.setText(item.getBuy_num() + "");

        return convertView;
    }
}
