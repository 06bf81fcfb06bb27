/*
 * Binds TradeInfo rows as lines of a trade record: payment time without seconds, the total price
 * with a currency sign, and the quantity bought. The adapter has no fields of its own, and each
 * bind sets all three text views, so recycled rows need no reset.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.TradeInfo;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class TradeInfoAdapter extends MyBaseAdapter {


    public TradeInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_trade_info, null);
        }
        View view = convertView;

        // Every item in the list must be a TradeInfo, or this cast throws ClassCastException.
        TradeInfo item = (TradeInfo) getItem(position);
        ((TextView)TLViewHolder.get(view,R.id.tv_time)).setText(DateUtil.fromatDate(item.getPayment_time(),DateUtil.DATE_NO_SECOND_STR));
        ((TextView)TLViewHolder.get(view,R.id.tv_price)).setText("¥" + item.getPrice_total());
        ((TextView)TLViewHolder.get(view,R.id.tv_total)).setText(item.getBuy_num() + "件");
        return view;
    }

}
