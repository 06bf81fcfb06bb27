/*
 * Shows a member record's creation time, formatted by DateUtil with DATE_NO_SECOND_STR, its price
 * and a type label. The label is written only when the stored user has user_type 2, mapping type 0
 * to "消费" and any other value to "分红". Otherwise tv_type is left untouched on this bind.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.ralvoria.base.model.MemberInfo;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.TLViewHolder;

public class GroupMemberAdapter extends MyBaseAdapter {

    public GroupMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_group_member, null);

        MemberInfo item = (MemberInfo) getItem(position);

        TextView tv_time = TLViewHolder.get(convertView, R.id.tv_time);
        tv_time.setText(DateUtil.fromatDate(item.getCreate_time(), DateUtil.DATE_NO_SECOND_STR));

        TextView tv_money = TLViewHolder.get(convertView, R.id.tv_money);
        // Appending "" makes the price a string before setText, so a numeric value is shown as
        // text rather than taken as a resource id.
        tv_money.setText(item.getPrice() + "");

        TextView tv_type = TLViewHolder.get(convertView, R.id.tv_type);
        if (AppSpUtil.getUser()!=null && AppSpUtil.getUser().getUser_type()==2)
        tv_type.setText(item.getType()==0?"消费":"分红");
        return convertView;
    }
}
