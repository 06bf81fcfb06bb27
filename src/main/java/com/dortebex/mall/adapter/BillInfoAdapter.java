/*
 * Shows income detail rows with amount, order number, product, unit price, quantity, masked payer
 * and payment time. A discount block appears only when the item has an activity number. Its remark
 * line also needs the app's global system config to carry a notice message. The rows use the
 * item_bonus_detail layout, the same layout BonusDetailAdapter fills.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.MyApplication;
import com.dortebex.mall.R;
import com.dortebex.mall.util.PhoneUtil;
import com.ralvoria.base.model.BillInfo;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 收益明细
 */
@SuppressWarnings("unchecked")
public class BillInfoAdapter extends MyBaseAdapter {
    public BillInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bonus_detail, null);
        }
        TextView tv_payer_phone = TLViewHolder.get(convertView, R.id.tv_payer_phone);
        TextView tv_product_name = TLViewHolder.get(convertView, R.id.tv_product_name);
        TextView tv_order_num = TLViewHolder.get(convertView, R.id.tv_order_num);
        TextView tv_product_price = TLViewHolder.get(convertView, R.id.tv_product_price);
        TextView tv_product_num = TLViewHolder.get(convertView, R.id.tv_product_num);
        TextView tv_pay_time = TLViewHolder.get(convertView, R.id.tv_pay_time);
        TextView tv_income_money = TLViewHolder.get(convertView, R.id.tv_income_money);
        // 优惠信息
        LinearLayout ll_active_layout = TLViewHolder.get(convertView, R.id.ll_active_layout);
        TextView tv_active_no = TLViewHolder.get(convertView, R.id.tv_active_no);
        TextView tv_active_remark = TLViewHolder.get(convertView, R.id.tv_active_remark);


        BillInfo item = (BillInfo) getItem(position);

        tv_income_money.setText(item.getBill_price_view());
        // Status 9 colours the amount green, and every other status colours it red.
        if (item.getStatus() == 9) {
            tv_income_money.setTextColor(0xff37a851);
        } else {
            tv_income_money.setTextColor(0xffea2c2c);
        }
        tv_order_num.setText("订单编号：" + item.getTrade_no());
        tv_product_name.setText(item.getProduct_name());
        // The unit price is the total bill price divided by the quantity. For example, bill price
        // "30.00" with buy_num 3 shows "商品单价：10.0元". The bill price must parse as a number.
        tv_product_price.setText("商品单价：" + (Double.parseDouble(item.getBill_price()) / item.getBuy_num()) + "元");
        tv_product_num.setText("×" + item.getBuy_num());
        // The payer id is shown only after PhoneUtil.secretPhone transforms it.
        tv_payer_phone.setText(PhoneUtil.secretPhone(item.getPayer_id()));
        tv_pay_time.setText(item.getPayment_time());
        // 优惠
        String active_no = item.getActive_no();
        // With no activity number, the whole discount block and the remark are hidden. Both are
        // reset here because rows are recycled.
        if(TextUtils.isEmpty(active_no)) {
            ll_active_layout.setVisibility(View.GONE);
            tv_active_remark.setVisibility(View.GONE);
        } else {
            ll_active_layout.setVisibility(View.VISIBLE);
            tv_active_no.setText(active_no);
            // MyApplication.mSystemConfig is checked for null first, so the remark hides while the
            // global config is not yet loaded.
            if(MyApplication.mSystemConfig != null && !TextUtils.isEmpty(MyApplication.mSystemConfig.getTrade_notice_msg())) {
                tv_active_remark.setVisibility(View.VISIBLE);
                tv_active_remark.setText(MyApplication.mSystemConfig.getTrade_notice_msg());
            } else {
                tv_active_remark.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
