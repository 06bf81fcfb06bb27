/*
 * Binds Order objects into order-list rows showing goods info, status, prices, quantities and
 * action buttons whose visibility follows the bill_status string. Action taps are forwarded, with
 * one of the ORDER_ codes, to the ListItemClickHelp from setClickHelp, so the hosting screen
 * carries out cancel, pay, transfer update, logistics and selection. The only navigation the
 * adapter does itself is opening the order detail. The isUnpay flag from the constructor decides
 * whether the selection circle is shown. setClickHelp must be called before any action button is
 * tapped.
 */
package com.dortebex.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.OrderDetailActivity;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.ralvoria.base.model.Order;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

public class MyOrderAdapter extends MyBaseAdapter {
	/**
	 * Receives the tapped Order together with the matching ORDER_ code.
	 */
	private ListItemClickHelp clickHelp;
	/**
	 * These codes are the second argument to clickHelp.onClick and tell the listener which action
	 * was tapped.
	 */
	public static final int ORDER_CANCEL=0;//取消订单
	public static final int ORDER_TOPAY=1;//立即付款
	public static final int ORDER_UPDATE_TRANSFROM=2;
	public static final int ORDER_LOGISTICS=3;//物流
	public static final int ORDER_SEL=4;//选中

	/**
	 * When true, each row shows the selection circle used to pick orders.
	 */
	private boolean isUnpay=false;
	public MyOrderAdapter(Context context,boolean isUnpay) {
		super(context);
		this.isUnpay=isUnpay;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_order, null);
		}

		final Order item = (Order) getItem(position);
		ImageView iv_pic= TLViewHolder.get(convertView,R.id.iv_pic);
		GlideUtils.getInstance().LoadContextBitmap(ctx,item.getLogo_url(),iv_pic, R.mipmap.bg_default_small);
		TextView tv_goods_title=  TLViewHolder.get(convertView,R.id.tv_goods_title);
		tv_goods_title.setText(item.getTitle());

		TLViewHolder.<TextView>get(convertView,R.id.tv_status).setText(item.getBill_status_name());
		TLViewHolder.<TextView>get(convertView,R.id.tv_bill_price).setText("¥" + item.getBill_price());

		TLViewHolder.<TextView>get(convertView,R.id.tv_price_single).setText("¥" + item.getPrice());

		TLViewHolder.<TextView>get(convertView,R.id.tv_buy_num).setText("x" + item.getBuy_num());
		// With buy_num 3 this reads "共3件商品  合计：", followed in the layout by the bill price.
		TLViewHolder.<TextView>get(convertView,R.id.tv_buy_num_total).setText("共" + item.getBuy_num() + "件商品  合计：");

		TLViewHolder.<TextView>get(convertView,R.id.tv_order_no).setText("订单编号：" + item.getTrade_no());
		TLViewHolder.<TextView>get(convertView,R.id.tv_buy_time).setText(item.getCreate_time());
		TLViewHolder.<TextView>get(convertView,R.id.tv_source).setText(item.getBill_source_name());

		final String bill_status=item.getBill_status();
		TextView tv_spec_text= TLViewHolder.get(convertView,R.id.tv_spec_text);
		// The spec text from spec_data is preferred, and the plain spec field is used when it is
		// null or empty.
		String spck_text=item.getSpec_data().getSpec_text();
		if(TextUtils.isEmpty(spck_text)){
			tv_spec_text.setText(item.getSpec());

		}else{
			tv_spec_text.setText(spck_text);
		}
		TextView tv_stock_info= TLViewHolder.get(convertView,R.id.tv_stock_info);
		// Unpaid orders hide the pick-up and storage counts.
		tv_stock_info.setVisibility(bill_status.equals("UNPAID")?View.GONE:View.VISIBLE);

		// A user of type 2 also sees the sell count, while any other user, or no stored user, sees
		// only the send and store counts.
		if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) { //进货商
			tv_stock_info.setText("提货"+item.getSend_num() +"    仓储"+item.getStore_num() +"    出售"+item.getSell_num());
		}else{
			tv_stock_info.setText("提货" + item.getSend_num() +"    仓储"+ item.getStore_num());
		}


		LinearLayout ll_operate_layout= TLViewHolder.get(convertView,R.id.ll_operate_layout);

		// This is the union of the four button conditions below (cancel and pay on UNPAID,
		// transfer update on PAID with set_send_store "N", logistics on SEND), so the bar shows
		// exactly when at least one button is visible.
		if(bill_status.equals("UNPAID")||(bill_status.equals("PAID") &&item.getSet_send_store().equals("N")) || bill_status.equals("SEND")){
			ll_operate_layout.setVisibility(View.VISIBLE);
		}else{
			ll_operate_layout.setVisibility(View.GONE);
		}

		TextView tv_order_cancel= TLViewHolder.get(convertView,R.id.tv_order_cancel);
		tv_order_cancel.setVisibility(bill_status.equals("UNPAID")? View.VISIBLE:View.GONE);
		tv_order_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Quick repeat taps are dropped, so the listener gets one cancel request per
				// double tap; the next three buttons use the same guard.
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,ORDER_CANCEL);
			}
		});
		TextView tv_topay= TLViewHolder.get(convertView,R.id.tv_topay);
		tv_topay.setVisibility(bill_status.equals("UNPAID")? View.VISIBLE:View.GONE);
		tv_topay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,ORDER_TOPAY);
			}
		});
		TextView tv_update_transfrom= TLViewHolder.get(convertView,R.id.tv_update_transfrom);
		tv_update_transfrom.setVisibility((bill_status.equals("PAID") &&item.getSet_send_store().equals("N"))? View.VISIBLE:View.GONE);

		tv_update_transfrom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,ORDER_UPDATE_TRANSFROM);
			}
		});

		TextView tv_order_logistics= TLViewHolder.get(convertView,R.id.tv_order_logistics);
		tv_order_logistics.setVisibility(bill_status.equals("SEND")? View.VISIBLE:View.GONE);
		tv_order_logistics.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastDoubleClick()) {
					return;
				}
				clickHelp.onClick(item,ORDER_LOGISTICS);
			}
		});
		// The detail screen is opened directly rather than through clickHelp, with the Order
		// passed as the X_MODEL extra.
		TLViewHolder.get(convertView,R.id.view_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ctx, OrderDetailActivity.class);
				intent.putExtra(MyConst.X_MODEL,item);
				ctx.startActivity(intent);
			}
		});

		final LinearLayout ll_top_layout=TLViewHolder.get(convertView,R.id.ll_top_layout);
		ImageView iv_sel = TLViewHolder.get(convertView,R.id.iv_sel);

		// The selection circle is shown only when the adapter was built for unpaid orders.
		iv_sel.setVisibility(isUnpay?View.VISIBLE:View.GONE);
		final String billSource=item.getBill_source();
		// Orders from the "free" source always show a fixed icon that ignores isSel, and the
		// top-bar tap below never selects them.
		if(!billSource.equals("free")) {
			iv_sel.setBackgroundResource(item.isSel() ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
		}else{
			iv_sel.setBackgroundResource(R.mipmap.ic_sel_circle_enable);
		}
		// The icon is drawn from isSel only at bind time, so after ORDER_SEL it changes only when
		// the list is redrawn.
		ll_top_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!billSource.equals("free")) { //免费商品不可选中
					clickHelp.onClick(item, ORDER_SEL);
				}
			}
		});

		return convertView;
	}


	/**
	 * 列表按钮点击
	 */
	public void setClickHelp(ListItemClickHelp clickHelp) {
		this.clickHelp = clickHelp;
	}




}
