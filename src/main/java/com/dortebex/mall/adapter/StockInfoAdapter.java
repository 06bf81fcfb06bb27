/*
 * Binds StockDetail rows as lines of a stock movement log. Each line shows the creation time
 * without seconds, then an in or out prefix with the type name and quantity.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.StockDetail;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class StockInfoAdapter extends MyBaseAdapter {


    public StockInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_stock_info, null);
        }
        View view = convertView;

        StockDetail item = (StockDetail) getItem(position);
        ((TextView)TLViewHolder.get(view,R.id.tv_date)).setText(DateUtil.fromatDate(item.getCreate_time(),DateUtil.DATE_NO_SECOND_STR));
        TextView tvType = TLViewHolder.get(view, R.id.tv_type);
        // The quantity is shown as an absolute value because the prefix already gives the
        // direction; for example, a stock_num of -5 with type 2 reads as an outgoing 5 件.
        int stock_num = Math.abs(item.getStock_num());
        // Types 1 and 4 are shown as incoming; every other type is shown as outgoing.
        if(item.getType() == 1 || item.getType() == 4){
            tvType.setText("入：" + item.getType_name() + " " + stock_num + "件");
        }else{
            tvType.setText("出：" + item.getType_name() + " " + stock_num + "件");
        }
        return view;
    }


}
