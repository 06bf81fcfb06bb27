/*
 * Shows goods in a RecyclerView with four row kinds: normal goods rows, tea-garden rows, a
 * placeholder row for items with an empty id, and a trailing footer showing either loading or end
 * of list. getItemViewType picks the kind from the position, the item id and goodsTab;
 * onCreateViewHolder inflates the matching layout; and onBindViewHolder fills it according to the
 * holder class. Normal and tea rows open another screen when tapped, passing the Goods as an
 * extra. The list is kept by reference, so the caller changes it and notifies the adapter.
 * setShowLoad and setGoodsTab likewise take effect only when rows are bound again.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.activity.GoodsListActivity;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter {

    private ArrayList<Goods> data;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they must
     * stay distinct.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_FOOT = 1;
    private int TYPE_NULL = 2;
    private int TYPE_TEA_GRADEN = 3;
    private Context ctx;
    /**
     * Read only when the footer is bound, so a change shows once the footer row is bound again.
     */
    private boolean showLoad = true;
    /**
     * The selected tab, compared with Goods.TAB_TEA_GARDEN and Goods.TAB_FREEDOM. It stays 0 until
     * setGoodsTab is called.
     */
    private int goodsTab;

    public GoodsAdapter(Context context, ArrayList<Goods> list) {
        this.data = list;
        this.ctx = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the data belong to the footer: with 5 items, position 5 is the footer.
        if (position >= data.size())
            return TYPE_FOOT;
        else {
            // An item with an empty id marks the placeholder. For every other item the tab alone
            // chooses the layout, so all real rows use the same layout at a time.
            if (TextUtils.isEmpty(data.get(position).getId()))
                return TYPE_NULL;
            else
                return goodsTab == Goods.TAB_TEA_GARDEN ? TYPE_TEA_GRADEN : TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every layout is inflated without a parent, which drops the root's layout attributes.
        // That is why each branch sets full width and wrap height explicitly.
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_footer, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else if (viewType == TYPE_NULL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new NullViewHolder(view);
        } else if (viewType == TYPE_TEA_GRADEN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tea_garden, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new TeaViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Binding checks the holder's class rather than the view type. A NullViewHolder matches no
        // branch and is left exactly as inflated.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder holder1 = (FooterViewHolder) holder;
            // The footer shows "加载中…" with the progress bar while showLoad is true, and "暂无更多"
            // without it otherwise.
            if (showLoad) {
                holder1.tv_tip.setText("加载中…");
                holder1.pb_bar.setVisibility(View.VISIBLE);
            } else {
                holder1.tv_tip.setText("暂无更多");
                holder1.pb_bar.setVisibility(View.GONE);
            }
        } else if (holder instanceof ViewHolder) {
            ViewHolder holder1 = (ViewHolder) holder;
            final Goods item = data.get(position);

            GlideUtils.getInstance().LoadContextBitmap(ctx, item.getLogo_url(), holder1.iv_pic, R.mipmap.bg_default_small);
            holder1.tv_name.setText(item.getTitle());

            int product_type = item.getProduct_type();

            holder1.iv_gift.setVisibility(product_type == Goods.GOODS_GIFT || product_type == Goods.GOODS_GIFT_DOUBLE ? View.VISIBLE : View.GONE);
            holder1.iv_hot.setVisibility(product_type == Goods.GOODS_HOT || product_type == Goods.GOODS_HOT_DOUBLE ? View.VISIBLE : View.GONE);
            holder1.iv_tea_garden.setVisibility(product_type == Goods.GOODS_TEA_GARDEN ? View.VISIBLE : View.GONE);
            holder1.iv_tea_collect.setVisibility(product_type == Goods.GOODS_TEA_COLLECT ? View.VISIBLE : View.GONE);

            // On the free tab only the total stock is shown and the price block is hidden; other tabs
            // show prices and sale info.
            if (goodsTab == Goods.TAB_FREEDOM) {
                holder1.rl_latest.setVisibility(View.GONE);
                holder1.tv_stock_free.setVisibility(View.VISIBLE);
                holder1.tv_stock_free.setText("总量 " + item.getStock());
            } else {

                // On all tabs except the free one, the stock label and state label are shown and
                // the price is chosen. The original retail price always goes into tv_price_normal
                // but is shown only when a VIP price replaces it in tv_price.
                int type = item.getType();
                holder1.rl_latest.setVisibility(View.VISIBLE);
                holder1.tv_stock_free.setVisibility(View.GONE);
                holder1.tv_price_normal.setVisibility(View.GONE);
                holder1.tv_price_normal.setText("¥" + item.getRetail_price());
                String vipPrice = item.getVip_price();
                // A VIP price of "-1" counts as none, so e.g. is_vip 1 with "-1" shows the retail
                // price with no struck-through line.
                if (item.getIs_vip() == 1 && !vipPrice.equals("-1")) {
                    holder1.tv_price.setText("¥" + vipPrice);
                    holder1.tv_price_normal.setVisibility(View.VISIBLE);
                    holder1.tv_price_normal.getPaint().setFlags(holder1.tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder1.tv_price.setText("¥" + item.getRetail_price());
                }
                holder1.tv_stock.setText("库存 " + item.getStock());
                // The stock text is filled in but not shown: it is GONE for type 3, and INVISIBLE
                // for every other type, which keeps its space.
                holder1.tv_stock.setVisibility(type == 3 ? View.GONE : View.INVISIBLE);
                // Type 1 gets the sold count. Other types get the release time, parsed to a Unix
                // timestamp and formatted with DATE_HOUR_MINUTE. Only types other than 1 and 3
                // make this visible, so e.g. type 2 shows the release time.
                holder1.tv_desc.setText(type == 1 ?
                        "已售 " + item.getSold_out() :
                        "发行时间" + DateUtil.unixTimestampToDate(DateUtil.dateToUnixTimestamp(item.getDealers_release_time()), DateUtil.DATE_HOUR_MINUTE));
                holder1.tv_desc.setVisibility(type == 3 ? View.GONE : type == 1 ? View.INVISIBLE : View.VISIBLE);
                holder1.tv_state.setVisibility(View.VISIBLE);
                // The state label text and colour come straight from the item's typeName and
                // typeColor fields.
                holder1.tv_state.setText(item.typeName);
                holder1.tv_state.setTextColor(item.typeColor);
            }
            // goodsTab is read when tapped, not when bound. The free tab opens GoodsListActivity;
            // other tabs open GoodsDetailActivity with X_KEYWORD 0.
            holder1.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (goodsTab == Goods.TAB_FREEDOM) {
                        Intent intent = new Intent(ctx, GoodsListActivity.class);
                        intent.putExtra(MyConst.X_MODEL, item);
                        ctx.startActivity(intent);
                    } else {
                        Intent intent = new Intent(ctx, GoodsDetailActivity.class);
                        intent.putExtra(MyConst.X_MODEL, item);
                        intent.putExtra(MyConst.X_KEYWORD, 0);
                        ctx.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof TeaViewHolder) {
            TeaViewHolder holder1 = (TeaViewHolder) holder;
            final Goods item = data.get(position);
            // Tea rows always show the tea-garden badge, take the price from getShelf_price, and
            // open the detail screen with X_KEYWORD 5.
            GlideUtils.getInstance().LoadContextBitmap(ctx, item.getLogo_url(), holder1.iv_pic, R.mipmap.bg_default_small);
            holder1.iv_tea_garden.setVisibility(View.VISIBLE);
            holder1.tv_name.setText(item.getTitle());
            holder1.tv_price.setText("￥" + item.getShelf_price());
            holder1.tv_status.setText(item.typeName);
            holder1.ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, GoodsDetailActivity.class);
                    intent.putExtra(MyConst.X_MODEL, item);
                    intent.putExtra(MyConst.X_KEYWORD, 5);
                    ctx.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, with no footer. If the first item has an empty id (the
        // placeholder case) no footer is added. Otherwise one is added, e.g. 10 goods give 11 rows
        // with the footer last.
        if (data.size() > 0)
            return TextUtils.isEmpty(data.get(0).getId()) ?
                    data.size() : data.size() + 1;
        else
            return 0;
    }

    public void setShowLoad(boolean show) {
        showLoad = show;
    }

    public void setGoodsTab(int goodsTab) {
        this.goodsTab = goodsTab;
    }

    /**
     * Looks up the normal row's views once, when the holder is created, so binding only sets
     * values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_layout;
        ImageView iv_pic;

        TextView tv_name;
        TextView tv_price_normal;
        TextView tv_price;
        TextView tv_desc;
        TextView tv_stock;
        TextView tv_state;
        TextView tv_stock_free;
        RelativeLayout rl_latest;
        ImageView iv_gift;
        ImageView iv_hot;
        ImageView iv_tea_garden;
        ImageView iv_tea_collect;

        ViewHolder(View convertView) {
            super(convertView);

            ll_layout = convertView.findViewById(R.id.ll_layout);
            rl_latest = convertView.findViewById(R.id.rl_latest);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            tv_price_normal = convertView.findViewById(R.id.tv_price_normal);
            tv_price = convertView.findViewById(R.id.tv_price);
            tv_desc = convertView.findViewById(R.id.tv_desc);
            tv_stock = convertView.findViewById(R.id.tv_stock);
            tv_state = convertView.findViewById(R.id.tv_state);
            tv_stock_free = convertView.findViewById(R.id.tv_stock_free);
            iv_gift = convertView.findViewById(R.id.iv_gift);
            iv_hot = convertView.findViewById(R.id.iv_hot);
            iv_tea_garden = convertView.findViewById(R.id.iv_tea_garden);
            iv_tea_collect = convertView.findViewById(R.id.iv_tea_collect);
        }

    }

    /**
     * Holds the placeholder layout; nothing is bound into it.
     */
    class NullViewHolder extends RecyclerView.ViewHolder {

        public NullViewHolder(View view) {
            super(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar pb_bar;
        TextView tv_tip;

        public FooterViewHolder(View view) {
            super(view);
            pb_bar = view.findViewById(R.id.pb_bar);
            tv_tip = view.findViewById(R.id.tv_tip);
        }
    }

    /**
     * Looks up the tea-garden row's views once, when the holder is created.
     */
    class TeaViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_layout;
        ImageView iv_pic;
        TextView tv_name;
        ImageView iv_tea_garden;
        TextView tv_price;
        TextView tv_status;

        TeaViewHolder(View view) {
            super(view);

            ll_layout = view.findViewById(R.id.ll_layout);
            tv_name = view.findViewById(R.id.tv_name);
            iv_pic = view.findViewById(R.id.iv_pic);
            iv_tea_garden = view.findViewById(R.id.iv_tea_garden);
            tv_price = view.findViewById(R.id.tv_price);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }
}
