/*
 * Shows a trade flow, one row per Account entry with subject, time and signed amount. Rows whose
 * entry allows a detail view show an arrow after the title. The sign and colour of the amount
 * depend on whether the amount string parses to a negative number.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.Account;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 交易流水
 */
@SuppressWarnings("unchecked")
public class BillAdapter extends MyBaseAdapter {
    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bill, null);
        }
        Account item = (Account) getItem(position);
        TextView tv_title = TLViewHolder.get(convertView, R.id.tv_title);
        tv_title.setText(item.getSubject());
        // 支持查看明细
        if(item.getShow_detail() == 1) {
            Resources res = ctx.getResources();
            // The bounds are set to the drawable's intrinsic size because setCompoundDrawables
            // draws only within bounds that are already set.
            Drawable drawable = res.getDrawable(R.mipmap.ic_arrow);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tv_title.setCompoundDrawables(null,null,drawable,null);
        } else {
            // The arrow is cleared explicitly so that a recycled row does not keep it.
            tv_title.setCompoundDrawables(null,null,null,null);
        }
        TextView tv_time = TLViewHolder.get(convertView, R.id.tv_time);
        tv_time.setText(DateUtil.fromatDate(item.getCreate_time(), DateUtil.DATE_NO_SECOND_STR));

        TextView tv_money = TLViewHolder.get(convertView, R.id.tv_money);
        // The amount must be a numeric string. Double.parseDouble throws NumberFormatException
        // otherwise.
        double price = Double.parseDouble(item.getAmount());
        // Negative amounts already carry "-", so only zero and positive amounts get "+". "12.50"
        // shows as "+12.50" in red, and "-5.00" shows as "-5.00" in green.
        String pricenStr = price < 0 ? "" : "+";
        tv_money.setText(pricenStr + item.getAmount());
        int textColor = price < 0 ? 0xff37a851 : 0xffea2c2c;
        tv_money.setTextColor(textColor);

        return convertView;
    }
}
