/*
 * Binds Stock entries into stock-list rows showing image, title, counts, spec text and
 * product-type badges. Three buttons pass their taps, with a STOCK_ code, to the ListItemClickHelp
 * set through setClickHelp. The sale and pick-up buttons are shown only while the entry can still
 * be offered, decided per row from the shelf flag, the count, the product type and expiry.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortebex.mall.R;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.ClickUtil;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Stock;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class MyStockAdapter extends MyBaseAdapter {
	/**
	 * Receives the tapped Stock together with the matching STOCK_ code; it must be set before any
	 * button is tapped.
	 */
	private ListItemClickHelp clickHelp;
	public static final int STOCK_INFO=1;//库存信息
	public static final int STOCK_PICKUP=2;//去提货页面
	public static final int STOCK_SALE=3;//留货出售

	public MyStockAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_stock, null);
		}

		final Stock item = (Stock) getItem(position);
		ImageView iv_pic= TLViewHolder.get(convertView,R.id.iv_pic);
		GlideUtils.getInstance().LoadContextBitmap(ctx,item.getLogo_url(),iv_pic, R.mipmap.bg_default_small);

		TLViewHolder.<TextView>get(convertView,R.id.tv_title).setText(item.getTitle());
		TextView tv_stock= TLViewHolder.get(convertView,R.id.tv_stock);

		String text="现存 "+item.getStock_num()+"件";
		text+=item.getUpper_stock()==0||item.getStock_num() ==0?"":"　　在售 "+item.getUpper_stock()+"件";
		tv_stock.setText(text);

		TextView tv_stock_info= TLViewHolder.get(convertView,R.id.tv_stock_info);
		// Quick repeat taps are dropped; the pick-up and sale buttons below use the same guard
		// before reporting their codes.
		tv_stock_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,STOCK_INFO);
			}
		});
		final TextView tv_stock_pickup= TLViewHolder.get(convertView,R.id.tv_stock_pickup);
		tv_stock_pickup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,STOCK_PICKUP);
			}
		});
		TextView tv_stock_sale= TLViewHolder.get(convertView,R.id.tv_stock_sale);

		// Both buttons are hidden when is_shelf is 0, stock_num is 0, or tea-garden goods have
		// is_expired 1; they are set on every bind because row views are reused.
		if(item.getIs_shelf()==0||item.getStock_num()==0||(item.getProduct_type()==Goods.GOODS_TEA_GARDEN&&item.getIs_expired()==1)){
			tv_stock_sale.setVisibility(View.GONE);
			tv_stock_pickup.setVisibility(View.GONE);
		}else{
			tv_stock_sale.setVisibility(View.VISIBLE);
			// Tea-garden goods that pass the check above can be put up for sale but never show the
			// pick-up button.
			tv_stock_pickup.setVisibility(item.getProduct_type()==Goods.GOODS_TEA_GARDEN?View.GONE:View.VISIBLE);
		}

		tv_stock_sale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,STOCK_SALE);
			}
		});
		int pt=item.getProduct_type();
		// Each badge is shown only for its own product type; the gift and hot badges each match
		// two type constants.
		TLViewHolder.get(convertView,R.id.iv_gift).setVisibility(pt==Goods.GOODS_GIFT||pt==Goods.GOODS_GIFT_DOUBLE?View.VISIBLE:View.GONE);
		TLViewHolder.get(convertView,R.id.iv_hot).setVisibility(pt==Goods.GOODS_HOT||pt==Goods.GOODS_HOT_DOUBLE?View.VISIBLE:View.GONE);
		TLViewHolder.get(convertView,R.id.iv_tea_garden).setVisibility(pt==Goods.GOODS_TEA_GARDEN?View.VISIBLE:View.GONE);
		TLViewHolder.get(convertView,R.id.iv_tea_collect).setVisibility(pt==Goods.GOODS_TEA_COLLECT?View.VISIBLE:View.GONE);

		TLViewHolder.<TextView>get(convertView,R.id.tv_spec_text).setText(item.getSpec_data().getSpec_text());
		return convertView;
	}

	/**
	 * 列表按钮点击
	 */
	public void setClickHelp(ListItemClickHelp clickHelp) {
		this.clickHelp = clickHelp;
	}


}
