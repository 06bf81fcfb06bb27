/*
 * Shows group members as striped rows with real name, phone and price, and always hides the time
 * view. A price that is empty, null or exactly "0" shows "暂无" with the arrow hidden. Any other
 * string is shown as it is, in a second colour, with the arrow visible; e.g. "0.00" counts as a
 * price, since only "0" is tested.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.Member;
import com.ralvoria.base.util.TLViewHolder;

public class GroupAdapter extends MyBaseAdapter {

    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_group, null);

        final Member item = (Member) getItem(position);

        LinearLayout ll_layout = TLViewHolder.get(convertView, R.id.ll_layout);
        // Even and odd positions alternate backgrounds, and the colour is set on every bind
        // because rows are reused.
        ll_layout.setBackgroundColor(position % 2 == 0 ? 0xFFF8F8F8 : 0xFFFFFFFF);

        TextView tv_time = TLViewHolder.get(convertView, R.id.tv_time);
        tv_time.setVisibility(View.GONE);

        TextView tv_name = TLViewHolder.get(convertView, R.id.tv_name);
        tv_name.setText(item.getRealname());
        TextView tv_phone = TLViewHolder.get(convertView, R.id.tv_phone);
        tv_phone.setText(item.getPhone());

        TextView tv_money = TLViewHolder.get(convertView, R.id.tv_money);
        ImageView iv_arrow = TLViewHolder.get(convertView, R.id.iv_arrow);

        String price = item.getPrice();

        // TextUtils.isEmpty covers both null and "", so equals only runs on a non-null string.
        if (TextUtils.isEmpty(price) || price.equals("0")) {
            tv_money.setTextColor(0xFF333333);
            tv_money.setText("暂无");
            iv_arrow.setVisibility(View.GONE);
        } else {
            tv_money.setTextColor(0xFFEA2C2C);
            // Both branches set the colour, text and arrow, so a reused row never keeps the other
            // case's look.
            tv_money.setText(item.getPrice() + "");
            iv_arrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
