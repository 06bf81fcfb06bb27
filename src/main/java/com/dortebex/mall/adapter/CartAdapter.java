/*
 * Builds each cart row from a CartGoods item: product-type badges, image, title, spec, unit price,
 * availability status, quantity controls and a selection circle. No tap changes the item here.
 * Each control passes the item and one of the TYPE_ codes to the ListItemClickHelp given to the
 * constructor, and the caller decides what to change and refreshes the list. The editMode flag,
 * set through setEditMode, is read both when a row is bound and when it is tapped, so the circles
 * only match a new mode after the rows are bound again.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.ralvoria.base.model.CartGoods;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class CartAdapter extends MyBaseAdapter {

    /**
     * Action codes handed to ListItemClickHelp.onClick together with the tapped item. The listener
     * tells selection, minus, plus and quantity-text taps apart by these values.
     */
    public static final int TYPE_SEL = 1;
    public static final int TYPE_SUBTRACT = 2;
    public static final int TYPE_ADD = 3;
    public static final int TYPE_COUNT = 4;

    /**
     * 是否是编辑模式
     */
    private boolean editMode = false;

    /**
     * Receives every tap in every row; it is set once in the constructor.
     */
    private ListItemClickHelp mClickHelp;

    public CartAdapter(Context context, ListItemClickHelp clickHelp) {
        super(context);
        this.mClickHelp = clickHelp;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so only a null convertView gets a freshly inflated layout. That is why
        // every view below has its text, visibility and image set on each bind; otherwise a
        // recycled row would keep the previous item's badges or status.
        if (convertView == null)
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_cart, null);

        CartGoods item = (CartGoods) getItem(position);

        ImageView iv_gift = convertView.findViewById(R.id.iv_gift);
        ImageView iv_hot = convertView.findViewById(R.id.iv_hot);
        ImageView iv_tea_garden = convertView.findViewById(R.id.iv_tea_garden);
        ImageView iv_tea_collect = convertView.findViewById(R.id.iv_tea_collect);
        ImageView iv_gift_power = convertView.findViewById(R.id.iv_gift_power);

        int product_type = item.getProductType();
        // Each badge is VISIBLE only for its own product-type values and GONE otherwise. For
        // example, GOODS_GIFT_DOUBLE shows the gift badge and hides the hot, tea-garden,
        // tea-collect and gift-power badges.
        iv_gift.setVisibility(product_type == Goods.GOODS_GIFT || product_type == Goods.GOODS_GIFT_DOUBLE ? View.VISIBLE : View.GONE);
        iv_hot.setVisibility(product_type == Goods.GOODS_HOT || product_type == Goods.GOODS_HOT_DOUBLE ? View.VISIBLE : View.GONE);
        iv_tea_garden.setVisibility(product_type == Goods.GOODS_TEA_GARDEN ? View.VISIBLE : View.GONE);
        iv_tea_collect.setVisibility(product_type == Goods.GOODS_TEA_COLLECT ? View.VISIBLE : View.GONE);
        iv_gift_power.setVisibility(product_type == Goods.GOODS_GIFT_POWER ? View.VISIBLE : View.GONE);

        ImageView iv_pic = TLViewHolder.get(convertView, R.id.iv_pic);
        GlideUtils.getInstance().LoadContextBitmap(ctx, item.getLogo(), iv_pic, R.mipmap.bg_default_small);

        TextView tv_goods_name = TLViewHolder.get(convertView, R.id.tv_goods_name);
        tv_goods_name.setText(item.getTitle());

        TextView tv_spec_text = TLViewHolder.get(convertView, R.id.tv_spec_text);
        tv_spec_text.setText(item.getSpec());

        TextView tv_price = TLViewHolder.get(convertView, R.id.tv_price);
        tv_price.setText("￥" + item.getUnitPrice());

        // Status 0 counts as purchasable: it shows the quantity controls and hides the status
        // label and divider. Any other status hides the quantity controls and shows the label,
        // with 1 labelled "售罄" and every other non-zero value labelled "下架".
        int productStatus = item.getStatus();

        LinearLayout ll_buy_num_layout = TLViewHolder.get(convertView, R.id.ll_buy_num_layout);
        ll_buy_num_layout.setVisibility(productStatus == 0 ? View.VISIBLE : View.GONE);

        TextView tv_product_status = TLViewHolder.get(convertView, R.id.tv_product_status);
        tv_product_status.setText(productStatus == 0 ? "" : productStatus == 1 ? "售罄" : "下架");
        tv_product_status.setVisibility(productStatus == 0 ? View.GONE : View.VISIBLE);

        View view_seg = TLViewHolder.get(convertView, R.id.view_seg);
        view_seg.setVisibility(productStatus == 0 ? View.GONE : View.VISIBLE);

        TextView tv_subtract = TLViewHolder.get(convertView, R.id.tv_subtract);
        // The minus sign is drawn in a second colour when the quantity is 1, matching the handler
        // below, which reports nothing for minus at 1.
        tv_subtract.setTextColor(item.getBuyNum() == 1 ? 0xFFB2B2B2 : 0xFF1D1D1D);
        final TextView tv_count = TLViewHolder.get(convertView, R.id.tv_count);
        // Appending "" turns the number into a string before setText, so it is shown as text
        // rather than taken as a resource id.
        tv_count.setText(item.getBuyNum() + "");
        TextView tv_add = TLViewHolder.get(convertView, R.id.tv_add);

        tv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like add, the row changes only when the listener has the server's agreement.
                int count = item.getBuyNum();
                // The quantity is read from the item at tap time, not from tv_count. So with
                // buyNum 1 the listener never receives TYPE_SUBTRACT.
                if (count == 1)
                    return;
                mClickHelp.onClick(item, TYPE_SUBTRACT);
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickHelp.onClick(item, TYPE_ADD);
            }
        });

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the number reports its own code, separate from plus and minus, so the
                // listener can react to the count itself.
                mClickHelp.onClick(item, TYPE_COUNT);
            }
        });

        FrameLayout fl_sel = TLViewHolder.get(convertView, R.id.fl_sel);
        fl_sel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode every row reports selection, whatever its status. Outside edit mode
                // only status-0 rows do, so a sold-out row's circle does nothing.
                if (editMode) {
                    mClickHelp.onClick(item, TYPE_SEL);
                } else {
                    if (productStatus ==0)
                        mClickHelp.onClick(item, TYPE_SEL);
                }
            }
        });


        ImageView iv_sel = TLViewHolder.get(convertView, R.id.iv_sel);
        // The circle follows the same rule as the tap handler. Outside edit mode an unavailable
        // item gets the fixed ic_sel_circle_enable image instead of reflecting isSel.
        if (editMode) {
            iv_sel.setBackgroundResource(item.isSel() ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
        } else {
            if (productStatus == 0) {
                iv_sel.setBackgroundResource(item.isSel() ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
            } else {
                iv_sel.setBackgroundResource(R.mipmap.ic_sel_circle_enable);
            }
        }

        return convertView;
    }

    /**
     * Only stores the flag. Rows already on screen keep their old circles until getView runs for
     * them again, while their tap handlers read the new value at once.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
    }
}
