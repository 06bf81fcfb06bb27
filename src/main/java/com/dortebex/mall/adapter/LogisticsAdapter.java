/*
 * Lists Logistic tracking entries, one row per entry, showing the entry's time and its description
 * text. Items must be Logistic objects, and row views are reused when convertView is given.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.Logistic;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class LogisticsAdapter extends MyBaseAdapter {

	public LogisticsAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_logistics, null);
		}

		Logistic item = (Logistic) getItem(position);
		TextView tv_date= TLViewHolder.get(convertView,R.id.tv_date);
		// ftime is reformatted with DateUtil's DATE_NO_SECOND_STR pattern before it is shown.
		tv_date.setText(DateUtil.fromatDate(item.getFtime(),DateUtil.DATE_NO_SECOND_STR));
		TextView tv_desc= TLViewHolder.get(convertView,R.id.tv_desc);
		tv_desc.setText(item.getContext());

		return convertView;
	}

}
