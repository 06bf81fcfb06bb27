/*
 * Binds Goods rows for a reseller zone list. The layout switches by a mode value set through
 * setType, and taps on the buy button are forwarded to a ListItemClickHelp. getView reuses a
 * recycled row when one is given and reaches its views through TLViewHolder. Both branches set the
 * visibility of the trade-time block and of the buy button, so a reused row keeps none from an
 * earlier bind. setClickHelp must be called before any buy button is tapped, because the click
 * handler calls the helper directly.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class ResellerZoneAdapter extends MyBaseAdapter {

    private ListItemClickHelp clickHelp;

    /**
     * Mode flag, default 0. Mode 0 picks the first zone label and any other value picks the
     * second. Mode 2 hides the trade time and always shows the buy button, while every other mode
     * shows the time row.
     */
    private int type = 0;


    public ResellerZoneAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_reseller_zone, null);
        }
        View view = convertView;

        final Goods item = (Goods) getItem(position);
        ((TextView) TLViewHolder.get(view, R.id.tv_zone_type)).setText(type == 0 ? "配额数量" : "剩余份额");
        ((TextView) TLViewHolder.get(view, R.id.tv_title)).setText(item.getTitle());

        TextView tvPrice = TLViewHolder.get(view, R.id.tv_price);
        TextView tvStockNum = TLViewHolder.get(view, R.id.tv_stock_num);
        LinearLayout llTradeTime = TLViewHolder.get(view, R.id.ll_trade_time);
        TextView tvToBuy = TLViewHolder.get(view, R.id.tv_tobuy);

        tvPrice.setText("¥" + item.getRelease_price());
        tvStockNum.setText(item.getStock_num() + "份");

        if (type == 2) {
            llTradeTime.setVisibility(View.GONE);
            tvToBuy.setVisibility(View.VISIBLE);
        } else {
            llTradeTime.setVisibility(View.VISIBLE);
            TextView tvTimeType = TLViewHolder.get(view, R.id.tv_time_type);
            TextView tvTime = TLViewHolder.get(view, R.id.tv_time);
            // A robbuy status of 2 shows the start time; every other status shows the end time,
            // both formatted without seconds.
            if(item.getRobbuy_status() == 2){
                tvTimeType.setText("开始交易时间");
                tvTime.setText(DateUtil.fromatDate(item.getRobbuy_start_time(),DateUtil.DATE_NO_SECOND_STR));
            }else{
                tvTimeType.setText("结束交易时间");
                tvTime.setText(DateUtil.fromatDate(item.getRobbuy_end_time(),DateUtil.DATE_NO_SECOND_STR));
            }
            //1显示，其余隐藏
            tvToBuy.setVisibility(item.getRobbuy_status() == 1 ? View.VISIBLE : View.GONE);
        }

        // The listener is replaced on every bind, so the item and position it captures always
        // match the row now shown.
        tvToBuy.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHelp.onClick(item, position);
            }
        });

        return view;
    }

    public void setClickHelp(ListItemClickHelp clickHelp) {
        this.clickHelp = clickHelp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
