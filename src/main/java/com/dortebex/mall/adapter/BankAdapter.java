/*
 * Shows a plain list of strings, one per row, in item_bank rows.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 银行卡类型
 */
@SuppressWarnings("unchecked")
public class BankAdapter extends MyBaseAdapter {

    public BankAdapter(Context context) {
        super(context);
    }

    /**
     * Each item must be a String. The cast fails for any other type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bank, null);
        }

        String item = (String) getItem(position);

        TextView tv_name = TLViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(item);

        return convertView;
    }

}
