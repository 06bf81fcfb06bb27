/*
 * Lists RechargeRecord entries, one row per record, showing the creation time, amount, status name
 * and the payer's bank card, name and bank. Items must be RechargeRecord objects, and row views
 * are reused when convertView is given.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.RechargeRecord;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class RechargeRecordAdapter extends MyBaseAdapter {
	public RechargeRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_recharge_record, null);
		}

		RechargeRecord item = (RechargeRecord) getItem(position);
		// create_time is reformatted with DateUtil's DATE_NO_SECOND_STR pattern before it is
		// shown.
		TLViewHolder.<TextView>get(convertView,R.id.tv_time).setText(DateUtil.fromatDate(item.getCreate_time(),DateUtil.DATE_NO_SECOND_STR));
		// Concatenating with an empty string turns the price, whatever its type, into text, so the
		// String form of setText is called.
		TLViewHolder.<TextView>get(convertView,R.id.tv_money).setText(""+item.getPrice());
		TLViewHolder.<TextView>get(convertView,R.id.tv_status).setText(item.getStatus_name());
		TLViewHolder.<TextView>get(convertView,R.id.tv_bank_card).setText(item.getPayer_bank_card());
		TLViewHolder.<TextView>get(convertView,R.id.tv_user_name).setText(item.getPayer_name());
		TLViewHolder.<TextView>get(convertView,R.id.tv_bank_name).setText(item.getPayer_bank_name());

		return convertView;
	}

}
