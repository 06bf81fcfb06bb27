/*
 * Binds Goods into list rows in one of two modes chosen by the module string given at
 * construction. "free" shows total stock and spec text, and any other module shows price, stock,
 * sold or release info and a state label. Because convertView is reused for other goods, each bind
 * sets the visibility of every optional view again. A row tap opens GoodsListActivity in free mode
 * or GoodsDetailActivity otherwise, passing the Goods as X_MODEL.
 */
package com.dortebex.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.activity.GoodsListActivity;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.util.DateUtil;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class MallAdapter extends MyBaseAdapter {
	private String module;
	public MallAdapter(Context context,String module) {
		super(context);
		this.module=module;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_goods, null);
		}
		LinearLayout ll_layout= convertView.findViewById(R.id.ll_layout);
		RelativeLayout rl_latest= convertView.findViewById(R.id.rl_latest);
		TextView tv_name= convertView.findViewById(R.id.tv_name);
		ImageView iv_pic= convertView.findViewById(R.id.iv_pic);
		TextView tv_price_normal= convertView.findViewById(R.id.tv_price_normal);
		TextView tv_price= convertView.findViewById(R.id.tv_price);

		TextView tv_desc= convertView.findViewById(R.id.tv_desc);
		TextView tv_stock= convertView.findViewById(R.id.tv_stock);
		TextView tv_state= convertView.findViewById(R.id.tv_state);
		TextView tv_stock_free= convertView.findViewById(R.id.tv_stock_free);
		ImageView iv_gift=convertView.findViewById(R.id.iv_gift);
		ImageView iv_hot=convertView.findViewById(R.id.iv_hot);
		ImageView iv_tea_garden=convertView.findViewById(R.id.iv_tea_garden);
		ImageView iv_tea_collect=convertView.findViewById(R.id.iv_tea_collect);
		ImageView iv_gift_power=convertView.findViewById(R.id.iv_gift_power);
		final Goods item= (Goods) getItem(position);
		GlideUtils.getInstance().LoadContextBitmap(ctx,item.getLogo_url(),iv_pic, R.mipmap.bg_default_small);
		tv_name.setText(item.getTitle());
		// Each badge is shown only for its own product type and hidden for all others; the gift
		// and hot badges each match two type constants.
		int pt=item.getProduct_type();
		iv_gift.setVisibility(pt==Goods.GOODS_GIFT||pt==Goods.GOODS_GIFT_DOUBLE?View.VISIBLE:View.GONE);
		iv_hot.setVisibility(pt==Goods.GOODS_HOT||pt==Goods.GOODS_HOT_DOUBLE?View.VISIBLE:View.GONE);
		iv_tea_garden.setVisibility(pt==Goods.GOODS_TEA_GARDEN?View.VISIBLE:View.GONE);
		iv_tea_collect.setVisibility(pt==Goods.GOODS_TEA_COLLECT?View.VISIBLE:View.GONE);
		iv_gift_power.setVisibility(pt==Goods.GOODS_GIFT_POWER?View.VISIBLE:View.GONE);
		TextView tv_spec_text= TLViewHolder.get(convertView,R.id.tv_spec_text);
		// Hidden first and shown again only in free mode, so a reused row from free mode does not
		// keep it.
		tv_spec_text.setVisibility(View.GONE);
		if(module.equals("free")) {  //免费商品
			rl_latest.setVisibility(View.GONE);
			tv_stock_free.setVisibility(View.VISIBLE);
			tv_stock_free.setText("总量 "+item.getStock());

			tv_spec_text.setVisibility(View.VISIBLE);
			tv_spec_text.setText(item.getSpec_text());
		}else{
			int type=item.getType();
			rl_latest.setVisibility(View.VISIBLE);
			tv_stock_free.setVisibility(View.GONE);

			// The retail price is always written but is shown only in the VIP case below, beside
			// the VIP price.
			tv_price_normal.setVisibility(View.GONE);
			tv_price_normal.setText("¥" + item.getRetail_price());

			String vip_price=item.getVip_price();
			// Multi-spec goods get the 起 suffix: vip_price "88" with multi_spec "Y" gives ¥88起.
			String text=(item.getMulti_spec().equals("Y")?"起":"");
			// The VIP price is used only when is_vip is 1 and vip_price is not "-1"; otherwise the
			// retail price with the same suffix is shown.
			if(item.getIs_vip()==1&& !vip_price.equals("-1")){
				tv_price.setText("¥" + vip_price+text);
				tv_price_normal.setVisibility(View.VISIBLE);
				// The strike-through is added to the paint's other flags; it then stays on the
				// recycled view's paint.
				tv_price_normal.getPaint().setFlags(tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
			}else{
				tv_price.setText("¥" + item.getRetail_price()+text);
			}

			tv_stock.setText("库存 "+item.getStock());
			// This view is never made visible here: type 3 drops it from the layout, and any other
			// type keeps its space empty.
			tv_stock.setVisibility(type==3?View.GONE:View.INVISIBLE);


			// Type 1 shows the sold count; any other type converts dealers_release_time to a Unix
			// timestamp and back, so it is shown in the DATE_HOUR_MINUTE pattern.
			tv_desc.setText(type==1?"已售 "+item.getSold_out():
					"发行时间"+ DateUtil.unixTimestampToDate(DateUtil.dateToUnixTimestamp(item.getDealers_release_time()),DateUtil.DATE_HOUR_MINUTE));
			// Type 3 removes the line, type 1 keeps its space but hides the sold text, and every
			// other type shows the release time.
			tv_desc.setVisibility(type==3?View.GONE:(type==1?View.INVISIBLE:View.VISIBLE));

			tv_state.setVisibility(View.VISIBLE);
			tv_state.setText(item.typeName);
			tv_state.setTextColor(item.typeColor);
		}


		// A new listener is set on each bind, so the captured item always matches the row's
		// current position.
		ll_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(module.equals("free")) { //免费商品跳去列表
					Intent intent=new Intent(ctx, GoodsListActivity.class);
					intent.putExtra(MyConst.X_MODEL,item);
					ctx.startActivity(intent);
				}else {
					Intent intent=new Intent(ctx, GoodsDetailActivity.class);
					intent.putExtra(MyConst.X_MODEL,item);
					intent.putExtra(MyConst.X_KEYWORD,0);
					ctx.startActivity(intent);
				}
			}
		});

		return convertView;
	}


}
