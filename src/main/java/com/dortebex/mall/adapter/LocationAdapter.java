/*
 * Lists Location names and colours one chosen row differently. setSelPosition stores the chosen
 * position and redraws the list, and getView compares each row's position with it.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.ralvoria.base.model.Location;
import com.ralvoria.base.util.TLViewHolder;

public class LocationAdapter extends MyBaseAdapter {

	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selPosition=-1;
   
	public LocationAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_location, null);
		}

		Location item = (Location) getItem(position);
		TextView tv_name = TLViewHolder.get(convertView,R.id.tv_name);
		tv_name.setText(item.getName());
		// The colour is set on every bind because row views are reused; without the else colour a
		// reused row could keep the highlight.
		tv_name.setTextColor(selPosition==position?0xffea2c2c:0xff333333);
		return convertView;
	}


	public void setSelPosition(int selPosition) {
		this.selPosition = selPosition;
		// Redraws the list so both the old and the new row change colour.
		notifyDataSetChanged();
	}
	public int getSelPosition(){
		return selPosition;
	}
}
