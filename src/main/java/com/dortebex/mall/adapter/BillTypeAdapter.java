/*
 * Shows the bill type tabs across the top of the trade detail screen. The selected tab gets red
 * text and the bg_red_line background. The other tabs get dark text on a flat light background.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.BillType;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 交易明细-来自头部的类型
 */
@SuppressWarnings("unchecked")
public class BillTypeAdapter extends MyBaseAdapter {
    /**
     * Starts at 0, so the first type is selected before any call to setSelPosition.
     */
    private int selPosition = 0;

    public BillTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bill_type, null);
        }
        BillType item = (BillType) getItem(position);
        TextView tv_value = TLViewHolder.get(convertView, R.id.tv_value);
        tv_value.setText(item.getValue());

        int textColor = position == selPosition ? 0xffea2c2c : 0xff1d1d1d;
        tv_value.setTextColor(textColor);
        // Both branches set a background, so a recycled row drops the red line when it is no
        // longer selected.
        if(position == selPosition) {
            tv_value.setBackgroundResource(R.drawable.bg_red_line);
        }else {
            tv_value.setBackgroundColor(0xfffafafc);
        }
        return convertView;
    }

    /**
     * Calls notifyDataSetChanged so every visible tab is redrawn with the new selection.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }
}
