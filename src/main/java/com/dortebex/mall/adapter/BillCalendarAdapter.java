/*
 * Shows a list of date strings and highlights the selected position in red. All other rows are
 * grey.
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
 * 交易流水-年月日
 */
@SuppressWarnings("unchecked")
public class BillCalendarAdapter extends MyBaseAdapter {
    /**
     * -1 matches no position, so nothing is highlighted until setSelPosition is called.
     */
    private int selPosition = -1;

    public BillCalendarAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bill_calendar, null);
        }
        String item = (String) getItem(position);
        TextView tv_value = TLViewHolder.get(convertView, R.id.tv_value);
        tv_value.setText(item);

        int textColor = position == selPosition ? 0xffe01f1f : 0xff666666;
        tv_value.setTextColor(textColor);
        return convertView;
    }

    /**
     * Redraws every row so the old selection loses its highlight and the new one gains it.
     */
    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }
}
