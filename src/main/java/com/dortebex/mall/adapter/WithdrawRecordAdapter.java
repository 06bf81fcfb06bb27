/*
 * Binds WithdrawRecord rows as lines of a withdrawal history. A description is built from the
 * withdrawal kind, the bank name and the card number passed through TextUtil.getSubStr with 4. The
 * line also shows the status name, the amount, an optional fee and the creation time.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.util.TextUtil;
import com.ralvoria.base.model.WithdrawRecord;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class WithdrawRecordAdapter extends MyBaseAdapter {

    public WithdrawRecordAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_withdraw_record, null);
        }
        View view = convertView;

        WithdrawRecord item = (WithdrawRecord) getItem(position);

        // Only the exact value "balance" gives the balance-withdrawal label, and any other type
        // gives the earnings label. equals is called on the withdraw type itself, so that value
        // must not be null.
        String typeName = item.getWithdraw_type().equals("balance") ? "余额提现" : "收益提现";
        ((TextView) TLViewHolder.get(view, R.id.tv_desc)).setText(typeName + "一到" + item.getPayee_bank_name() + "(" +
                TextUtil.getSubStr(item.getPayee_bank_card(), 4) + ")");
        ((TextView) TLViewHolder.get(view, R.id.tv_status)).setText(item.getStatus_name());
        ((TextView) TLViewHolder.get(view, R.id.tv_money)).setText("￥" + item.getPrice());

        TextView tvFee = TLViewHolder.get(view, R.id.tv_fee);
        String service_price = item.getService_price();
        // The fee line is filled only when a service price is present, and cleared otherwise so a
        // reused row keeps no earlier fee.
        if (!TextUtils.isEmpty(service_price)) {
            tvFee.setText("(手续费:" + service_price + ")");
        } else {
            tvFee.setText("");
        }

        ((TextView) TLViewHolder.get(view, R.id.tv_time)).setText(DateUtil.fromatDate(item.getCreate_time(), DateUtil.DATE_NO_SECOND_STR));
        return view;
    }
}
