/*
 * Binds Stock rows either for an on-shelf list (type 0) or for a sold list (SALE_UNDER); the mode
 * is fixed when the adapter is built. getView first shows or hides the two section layouts and
 * hides the optional text views. It then fills the fields of the chosen mode, and last sets the
 * product-type badges and spec text that both modes share. In on-shelf mode the current user read
 * from AppSpUtil decides whether the release date and the take-down button appear. Taps on that
 * button reach the ListItemClickHelp with SALE_UNDER as the second argument, after a fast
 * double-click guard.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Stock;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class SaleAdapter extends MyBaseAdapter {

    /**
     * Mode value for the sold list; it is also passed as the second argument of the take-down
     * click callback.
     */
    public static final int SALE_UNDER = 1;

    private ListItemClickHelp clickHelp;

    private int type = 0;

    public SaleAdapter(Context ctx,int type) {
        super(ctx);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_sale, null);
        }
        View view = convertView;

        final Stock item = (Stock) getItem(position);
        ImageView ivPic = TLViewHolder.get(view, R.id.iv_pic);
        GlideUtils.getInstance().LoadContextBitmap(ctx, item.getLogo_url(), ivPic, R.mipmap.bg_default_small);

        ((TextView) TLViewHolder.get(view, R.id.tv_title)).setText(item.getTitle());

        TextView tvDate = TLViewHolder.get(view, R.id.tv_date);

        LinearLayout llSaleOnLayout = TLViewHolder.get(view, R.id.ll_saleon_layout);
        llSaleOnLayout.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        LinearLayout llSaleOutLayout = TLViewHolder.get(view, R.id.ll_saleout_layout);
        llSaleOutLayout.setVisibility(type == SALE_UNDER ? View.VISIBLE : View.GONE);

        TextView tvPrice = TLViewHolder.get(view, R.id.tv_price);
        TextView tvReleaseDate = TLViewHolder.get(view, R.id.tv_release_date);
        // These three views are hidden here, before either branch runs, so a row recycled from the
        // other mode starts without them; each branch then turns on only the views it fills.
        tvReleaseDate.setVisibility(View.GONE);
        TextView tvBuyerPhone = TLViewHolder.get(view, R.id.tv_buyer_phone);
        tvBuyerPhone.setVisibility(View.GONE);
        TextView tvSaleOutFee = TLViewHolder.get(view, R.id.tv_saleout_fee);
        tvSaleOutFee.setVisibility(View.GONE);

        if (type == 0) {
            tvDate.setText("上架时间 " + DateUtil.fromatDate(item.getShelf_time(), DateUtil.DATE_NO_SECOND_STR));

            // Only a stored user whose user type is 2 sees the formal release date line.
            if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
                tvReleaseDate.setVisibility(View.VISIBLE);
                tvReleaseDate.setText("正式发行 " + DateUtil.fromatDate(item.getDealers_release_time(), DateUtil.DATE_NO_SECOND_STR));
            }
            tvPrice.setText("单价 ¥" + item.getShelf_price());
            ((TextView) TLViewHolder.get(view, R.id.tv_stock_info)).setText("总量 " + item.getUpper_stock_total() + "件          剩余" + item.getStock() + "件");

            TextView tvSaleOnType = TLViewHolder.get(view, R.id.tv_saleon_type);
            int free_market = item.getFree_market();
            // A free_market of 1 marks a free-trade listing with a yellow tag; any other value
            // gets the blue mall tag.
            if (free_market == 1) {
                tvSaleOnType.setText("自由交易");
                tvSaleOnType.setTextColor(0xffff9f00);
                tvSaleOnType.setBackgroundResource(R.drawable.bg_yellow);
            } else {
                tvSaleOnType.setText("商城");
                tvSaleOnType.setTextColor(0xff2c72c2);
                tvSaleOnType.setBackgroundResource(R.drawable.bg_blue);
            }

            final TextView tvSaleOut = TLViewHolder.get(view, R.id.tv_under_sale);
            if (AppSpUtil.getUser() != null) {
                // For a user of type 2 the take-down button is hidden unless the listing is
                // free-trade; users of every other type see it.
                tvSaleOut.setVisibility(AppSpUtil.getUser().getUser_type() == 2 && free_market != 1 ? View.GONE : View.VISIBLE);
            }
            tvSaleOut.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap that ClickUtil reports as too fast is dropped, so the callback
                    // does not fire twice for one press.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    clickHelp.onClick(item, SALE_UNDER);
                }
            });
        } else {
            // Every type other than 0 takes this branch: it shows the buyer phone, payment time,
            // unit price with quantity, total amount, and the fee and income line.
            tvBuyerPhone.setVisibility(View.VISIBLE);
            tvBuyerPhone.setText("购买用户    " + item.getPhone());
            tvDate.setText("购买时间    " + DateUtil.fromatDate(item.getPayment_time(), DateUtil.DATE_NO_SECOND_STR));
            tvPrice.setText("单价/数量   ¥" + item.getPrice() + "   " + item.getBuy_num() + "件");
            ((TextView) TLViewHolder.get(view, R.id.tv_sale_money)).setText("¥" + item.getPrice_total());
            tvSaleOutFee.setVisibility(View.VISIBLE);
            tvSaleOutFee.setText("(手续费¥" + item.getService_price() + "，收入¥" + item.getReal_price() + ")");
        }


        // The gift and hot badges each match two product type constants, while tea garden and tea
        // collect match one each. Every badge is set visible or gone on each bind.
        int product_type = item.getProduct_type();
        TLViewHolder.get(view, R.id.iv_gift).setVisibility(product_type == Goods.GOODS_GIFT || product_type == Goods.GOODS_GIFT_DOUBLE ? View.VISIBLE : View.GONE);     //礼品
        TLViewHolder.get(view, R.id.iv_hot).setVisibility(product_type == Goods.GOODS_HOT || product_type == Goods.GOODS_HOT_DOUBLE ? View.VISIBLE : View.GONE);
        TLViewHolder.get(view, R.id.iv_tea_garden).setVisibility(product_type == Goods.GOODS_TEA_GARDEN ? View.VISIBLE : View.GONE);
        TLViewHolder.get(view, R.id.iv_tea_collect).setVisibility(product_type == Goods.GOODS_TEA_COLLECT ? View.VISIBLE : View.GONE);

        TextView tvSpecText = TLViewHolder.get(view, R.id.tv_spec_text);
        String spec_text = item.getSpec_data().getSpec_text();
        tvSpecText.setText(spec_text);
        // The spec line is hidden when the spec text is null or empty.
        tvSpecText.setVisibility(TextUtils.isEmpty(spec_text) ? View.GONE : View.VISIBLE);
        return view;
    }

    public void setClickHelp(ListItemClickHelp clickHelp) {
        this.clickHelp = clickHelp;
    }
}
