/*
 * Shows one product's header (image, title, spec, stock total) from the Goods passed in the
 * intent, with a paged list of price rows below it. Each onResume resets paging, requests the
 * first price page and refreshes the stock total. Pulling for more reuses the page counter that
 * successful responses advance. The response callbacks either fill or extend the adapter, and they
 * decide whether more pages can load. Tapping a row opens order confirmation with a copy of the
 * product that carries that row's price, stock and SKU. The buttons open details, trade info or
 * bulk buying.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.GoodsListAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.GoodsPrice;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Paging state lives in page. bindRefreshData sets it to PAGE_START, each successful price
 * response increments it, and onSuccess compares it with PAGE_START to choose between replacing
 * and appending rows.
 */
public class GoodsListActivity extends BaseListActivity implements HttpCallbackListener {

	public static final String TAG = "GoodsListActivity";
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.lv_list)
	XListView lv_list;
	@BindView(R.id.view_loading)
	View view_loading;
	@BindView(R.id.iv_pic)
	ImageView iv_pic;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_stock_free)
	TextView tv_stock_free;
	@BindView(R.id.view_bulk_buy)
	View view_bulk_buy;
	@BindView(R.id.tv_bulk_buy)
	TextView tv_bulk_buy;
	@BindView(R.id.tv_spec_text)
	TextView tv_spec_text;
	/**
	 * Created once in initList and filled only from onSuccess.
	 */
	private GoodsListAdapter mAdapter;

	@Override
	protected void init(Bundle savedInstanceState) {
		initBaseListView();
		tv_title.setText("商品列表");
		
		// Every request builds its parameters from item, so it has to be read here before the
		// first doRequest.
		item = (Goods)getIntent().getSerializableExtra(MyConst.X_MODEL);
		GlideUtils.getInstance().LoadContextBitmap(this, item.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
		tv_name.setText(item.getTitle());
		tv_spec_text.setVisibility(View.VISIBLE);
		tv_spec_text.setText(item.getSpec_text());
		tv_stock_free.setText("总量 " + item.getStock());

		initList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		setBuyView();
		// Runs on every resume, so coming back from another screen reloads the price list from the
		// first page.
		bindRefreshData();

		// Refreshes the stock total with the server's value each time the screen returns.
		doRequest(ApiReqCode.PRODUCT_FREE_STOCK);// 获取剩余库存
	}

	private void setBuyView() {
		// User type 2 hides the bulk-buy button and its companion view; logged-out users and any
		// other type see both.
		if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
			tv_bulk_buy.setVisibility(View.GONE);
			view_bulk_buy.setVisibility(View.GONE);
		}else {
			tv_bulk_buy.setVisibility(View.VISIBLE);
			view_bulk_buy.setVisibility(View.VISIBLE);
		}
		
		// Redraws rows already loaded when the screen returns; an empty or missing adapter is
		// skipped.
		if (mAdapter != null && mAdapter.getCount() > 0){
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	@Override
	protected int bindRefreshData() {
		// Resetting page makes the next onSuccess replace the rows rather than append them.
		page = MyConst.PAGE_START;

		doRequest(ApiReqCode.PRODUCT_PRICE_LIST);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// Uses page as the last successful response left it, so a failed load asks for the same
		// page again.
		doRequest(ApiReqCode.PRODUCT_PRICE_LIST);
		return 0;
	}

	private int page = MyConst.PAGE_START;

	@Override
	protected void doRequest(int requestCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("product_id", item.getProduct_id());
		params.put("sku_ids", item.getSku_ids());
		params.put("spec_attrs", item.getSpec_attrs());

		// Both calls send the product, SKU and spec fields; only the price list is paged, and
		// only the stock call shows view_loading.
		switch (requestCode) {
		case ApiReqCode.PRODUCT_PRICE_LIST:
			params.put("page", page);
			params.put("page_size", MyConst.DEFAULT_SIZE);
			HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_PRICE_LIST, Apis.PRODUCT_PRICE_LIST,
					params, this, null, GoodsPrice.class, true);
			break;
			
		case ApiReqCode.PRODUCT_FREE_STOCK:
			
			HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_FREE_STOCK, Apis.PRODUCT_FREE_STOCK, params, this, view_loading,
					GoodsPrice.class, false);
			break;
		}
		
	}

	@OnClick(R.id.ll_back)
	void ll_back() {
		finish();
	}

	@OnClick(R.id.tv_goods_details)
	void tv_goods_details() {
		Intent intent = new Intent(this, GoodsDetailActivity.class);
		intent.putExtra(MyConst.X_MODEL, item);
		// Sends keyword 1 to the detail screen; the row-click path sends 5 for product type 5.
		intent.putExtra(MyConst.X_KEYWORD, 1);
		startActivity(intent);
	}

	@OnClick(R.id.tv_trade_info)
	void tv_trade_info() {
		Intent intent = new Intent(this, TradeInfoActivity.class);
		intent.putExtra(MyConst.X_MODEL, item);
		startActivity(intent);
	}

	@OnClick(R.id.tv_bulk_buy)
	void tv_bulk_buy() {
		// Logged-out users are sent to login and the bulk-buy screen is not opened.
		if (AppSpUtil.getUser() == null) {
			LoginManager.toLogin(GoodsListActivity.this);
			return;
		}
		
		Intent intent = new Intent(this, BulkBuyActivity.class);
		intent.putExtra(MyConst.X_MODEL, item);
		startActivity(intent);
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object object) {
		// Message 8000 goes to the base handler first in all three callbacks, whatever the
		// request.
		baseUpdateHandler.sendEmptyMessage(8000);

		switch (requestCode) {
		case ApiReqCode.PRODUCT_PRICE_LIST:
			ArrayList<GoodsPrice> list = (ArrayList<GoodsPrice>) object;
			if (page == MyConst.PAGE_START) {
				mAdapter.setItems(list);
			} else {
				mAdapter.addItems(list);
			}
			BaseResponse baseResponse = (BaseResponse)response;
			int maxPageNumber = baseResponse.getPagination().getMaxPageNumber();
			// More can load only while page is below the server's last page. With maxPageNumber 3,
			// a response for page 2 keeps it on, and the page-3 response turns it off and leaves
			// page at 4.
			lv_list.setPullLoadEnable(page < maxPageNumber);
			page++;

			break;
			
		case ApiReqCode.PRODUCT_FREE_STOCK:
			GoodsPrice price = (GoodsPrice) object;
			// Overwrites the total that init took from the intent's product.
			tv_stock_free.setText("总量 " + price.getStock());
			break;
		}
		
	}

	@Override
	public void onFailure(int requestCode, String msg) {
		baseUpdateHandler.sendEmptyMessage(8000);

		// Price-list problems show the message. Stock problems are silent and leave the previous
		// total on screen.
		switch (requestCode) {
		case ApiReqCode.PRODUCT_PRICE_LIST:
			ToastUtil.showToast(msg);
			break;
			
		case ApiReqCode.PRODUCT_FREE_STOCK:
			break;
			
		}
	}

	@Override
	public void onError(int requestCode, Object error, String msg) {
		baseUpdateHandler.sendEmptyMessage(8000);

		// Same split as onFailure: a toast for the price list, nothing for the stock call.
		switch (requestCode) {
		case ApiReqCode.PRODUCT_PRICE_LIST:
			ToastUtil.showToast(msg);
			break;
			
		case ApiReqCode.PRODUCT_FREE_STOCK:
			break;
			
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_goods_list;
	}

	private Goods item;

	private void initList() {
		mAdapter = new GoodsListAdapter(this);
		lv_list.setAdapter(mAdapter);
		// Stays off until the first price response says whether more pages exist.
		lv_list.setPullLoadEnable(false);

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if (position < 1)
					return;
				
				// Shift past the header so position indexes the adapter's rows.
				position = position - 1;

				if (AppSpUtil.getUser() == null) {
					LoginManager.toLogin(GoodsListActivity.this);
					return;
				}

				// User type 2 gets no action from a row tap; all other logged-in users go to order
				// confirmation.
				if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
				}else {
					Intent intent = new Intent(GoodsListActivity.this, OrderConfirmActivity.class);

					// This local item is the tapped price row and hides the activity's Goods
					// field, which is why the copy below names GoodsListActivity.this.item.
					GoodsPrice item = (GoodsPrice) mAdapter.getItem(position);
					// A copy of the product takes the row's price, stock and SKU; the list's own
					// product stays as it is for its requests and later screens.
					Parcel parcel = Parcel.obtain();
					parcel.writeSerializable(GoodsListActivity.this.item);
					// Rewinds to the start so readSerializable reads back what was just written.
					parcel.setDataPosition(0);
					Goods goods = (Goods) parcel.readSerializable();
					// Returns the parcel to the pool once the copy has been read out.
					parcel.recycle();
					goods.setRelease_price(item.getShelf_price());
					goods.setStock(item.getStock());
					goods.setMarketLevel(1);
					
					goods.setSku_ids(item.getSku_id());
					intent.putExtra(MyConst.X_MODEL, goods);
					
					// Product type 5 sends 5 as the keyword; any other type sends 1.
					intent.putExtra(MyConst.X_KEYWORD, goods.getProduct_type() == 5 ? 5 : 1);
					startActivity(intent);
				}
			}
		});
	}
}
