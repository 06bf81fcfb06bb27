/*
 * Fills each delivery-address row with the address, the contact name and the phone, and reports
 * taps on the row's tv_edit view to a listener. The listener is not a constructor argument.
 * setClickHelp must be called before any row can be tapped, because the handler calls clickHelp
 * directly.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.TextUtil;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.util.TLViewHolder;

public class DeliveryAddressAdapter extends MyBaseAdapter {

    private ListItemClickHelp clickHelp;

    public DeliveryAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a reused row simply has its three texts and its
        // handler replaced.
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_delivery_address, null);

        final DeliveryAddress item = (DeliveryAddress) getItem(position);

        TextView tv_delivery_name = TLViewHolder.get(convertView, R.id.tv_delivery_name);
        tv_delivery_name.setText(item.getAddress());

        TextView tv_delivery_person = TLViewHolder.get(convertView, R.id.tv_delivery_person);
        // The contact name goes through TextUtil.maxLength with a limit of 6 before display; the
        // address and phone are shown as stored.
        tv_delivery_person.setText(TextUtil.maxLength(item.getContact_name(), 6));

        TextView tv_delivery_phone = TLViewHolder.get(convertView, R.id.tv_delivery_phone);
        tv_delivery_phone.setText(item.getContact_phone());

        TextView tv_edit = TLViewHolder.get(convertView, R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is the only action this adapter reports: the row's delete button.
                clickHelp.onClick(item, 1);
            }
        });

        return convertView;
    }

    /**
     * The handlers read this field when tapped, not when bound, so rows already on screen use
     * whichever listener was set last.
     */
    public void setClickHelp(ListItemClickHelp clickHelp) {
        this.clickHelp = clickHelp;
    }
}
