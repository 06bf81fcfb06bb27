/*
 * Lists an account's subordinate accounts, one row each with name, level and phone, on alternating
 * white and light grey backgrounds. Each row has a copy control that puts that row's phone number
 * on the system clipboard and shows a toast.
 */
package com.dortebex.mall.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.model.AccountChild;
import com.ralvoria.base.util.TLViewHolder;

/**
 * 我的-账户管理-下属列表
 */
@SuppressWarnings("unchecked")
public class AccountChildAdapter extends MyBaseAdapter {

    /**
     * Fetched once in the constructor and shared by every row's copy listener.
     */
    private ClipboardManager clipboard;

    public AccountChildAdapter(Context context) {
        super(context);
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_account_child, null);
        }
        final AccountChild item = (AccountChild) getItem(position);


        LinearLayout ll_layout = TLViewHolder.get(convertView, R.id.ll_account_child_layout);
        // Even positions are white and odd positions light grey, so position 0 is white and
        // position 1 is grey. The colour is set on every call because a recycled row keeps its old
        // colour.
        int bg = position % 2 == 0 ? Color.WHITE : 0xfff8f8f8;
        ll_layout.setBackgroundColor(bg);

        TextView tv_name = TLViewHolder.get(convertView, R.id.tv_account_name);
        tv_name.setText(item.getRealname());
        TextView tv_type = TLViewHolder.get(convertView, R.id.tv_account_type);
        tv_type.setText(item.getNewLevel());


        TextView tv_phone = TLViewHolder.get(convertView, R.id.tv_account_phone);
        tv_phone.setText(item.getPhone());

        // The listener is replaced on every bind, so a recycled row copies its current item's
        // phone and not the phone of the item it showed before.
        TLViewHolder.get(convertView, R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip is created with a null label and holds only the phone text.
                ClipData clipData = ClipData.newPlainText(null, item.getPhone());
                clipboard.setPrimaryClip(clipData);
                ToastUtil.showToast("帐号已复制");
            }
        });
        return convertView;
    }


}
