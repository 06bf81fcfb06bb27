/*
 * Shows the detail rows of a monthly reward, one per BonusItem, with payer phone, status name,
 * product, order number, unit price, quantity, payment time and amount. It fills the same
 * item_bonus_detail layout as BillInfoAdapter, but sets only these fields.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.BonusItem;
import com.ralvoria.base.util.TLViewHolder;

/**
 *  购物中心-月度奖励-明细
 */
@SuppressWarnings("unchecked")
public class BonusDetailAdapter extends MyBaseAdapter {

    public BonusDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The discount block in this layout is never touched here, so it keeps whatever
            // visibility the layout gives it.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bonus_detail, null);
        }
        BonusItem item = (BonusItem) getItem(position);

        TextView tv_payer_phone = TLViewHolder.get(convertView, R.id.tv_payer_phone);
        // The phone is shown as given, unlike BillInfoAdapter, which passes the payer through
        // PhoneUtil.secretPhone.
        tv_payer_phone.setText(item.getPhone());
        TextView tv_status_name = TLViewHolder.get(convertView, R.id.tv_status_name);
        tv_status_name.setText(item.getStatus_name());
        TextView tv_product_name = TLViewHolder.get(convertView, R.id.tv_product_name);
        tv_product_name.setText(item.getProduct_name());
        TextView tv_order_num = TLViewHolder.get(convertView, R.id.tv_order_num);
        tv_order_num.setText("订单编号：" + item.getTrade_no());
        TextView tv_product_price = TLViewHolder.get(convertView, R.id.tv_product_price);
        // The unit price comes straight from getGoods_price with a "¥" prefix, so no division or
        // parsing happens here.
        tv_product_price.setText("商品单价：¥" + item.getGoods_price());
        TextView tv_product_num = TLViewHolder.get(convertView, R.id.tv_product_num);
        tv_product_num.setText("×" + item.getBuy_num());
        TextView tv_pay_time = TLViewHolder.get(convertView, R.id.tv_pay_time);
        tv_pay_time.setText(item.getPayment_time());
        TextView tv_income_money = TLViewHolder.get(convertView, R.id.tv_income_money);
        // The amount is shown as given, with no colouring by status.
        tv_income_money.setText(item.getPrice());
        return convertView;
    }
}
