/*
 * Shows the user's stock as a paged pull-to-refresh list and runs two follow-up flows for each
 * item: listing units for sale and picking units up to a delivery address. Each server call is
 * built in doRequest under an ApiReqCode, and its reply is handled in onSuccess under that same
 * code, which either updates the list or starts the next step of a flow. An adapter button first
 * stores the chosen Stock in the item field. Availability replies then set countTotal, and the
 * dialogs let the user adjust countFh, which starts at countTotal. The final STOCK_UPPER or
 * TRADE_GOODS request reads these fields together with shelf_price or deliveryAddress.
 */
package com.dortebex.mall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.DeliveryAddressActivity;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.activity.MyStockActivity;
import com.dortebex.mall.activity.StockInfoActivity;
import com.dortebex.mall.activity.StoreActivity;
import com.dortebex.mall.adapter.MyStockAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.TextUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.DeliveryAddress;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Stock;
import com.ralvoria.base.util.TLViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品库存
 */
public class StockFragment extends BaseListFragment implements HttpCallbackListener, ListItemClickHelp, View.OnClickListener {
	@BindView(R.id.lv_list) XListView lv_list;
	@BindView(R.id.view_loading) View view_loading;
	@BindView(R.id.view_null) View view_null;
	private MyStockAdapter mAdapter;
	private Stock item;// 当前选择品
	/**
	 * The sale dialog and its inflated layout are created once, on first use, and reused; the
	 * pickup and count dialogs are rebuilt each time they are shown.
	 */
	private Dialog saleAlertDialog;
	private View saleAlertLayout;
	/**
	 * Counter views from the latest sale or pickup dialog; initData and changeView update
	 * whichever of the two sets has been looked up and skip a set that is still null.
	 */
	private TextView tv_count_pickup, tv_subtract_pickup, tv_add_pickup, tv_count_sale, tv_subtract_sale, tv_add_sale,tv_edit;
	private TextView tv_delivery_person, tv_delivery_phone, tv_delivery_name;
	private LinearLayout ll_address;

	/**
	 * Price sent as shelf_price by STOCK_UPPER: showSaleAlert first sets it to the item's minimum
	 * allowed price, and the sale dialog's OK handler replaces it with the validated user entry.
	 */
	private String shelf_price = "0";
	/**
	 * countTotal is the usable stock from the latest availability reply and caps the quantity;
	 * countFh is the quantity chosen in the open dialog and is sent as upper_stock_total or
	 * buy_num.
	 */
	private int countTotal = 0, countFh = 0;
	/**
	 * Request code for the address picker, matched again in onActivityResult.
	 */
	private static final int REQ_ADDRESS = 0x11;
	private DeliveryAddress deliveryAddress;
	/**
	 * Gate for pickup submit, set only by initDeliveryAddress; it is true once deliveryAddress
	 * holds an address.
	 */
	private boolean hasAddrss = false;

	@Override
	protected void init(Bundle savedInstanceState) {
		initBaseListView();
		initList();
		bindRefreshData();
	}

	private void initList() {
		mAdapter = new MyStockAdapter(getActivity());
		mAdapter.setClickHelp(this);
		lv_list.setAdapter(mAdapter);
		// Load-more stays off until a page reply reports that more pages exist.
		lv_list.setPullLoadEnable(false);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 maps to no stock item; adapter item n sits at list position n+1,
				// hence the offset below.
				if (position < 1) return;
				Stock item = (Stock) mAdapter.getItem(position - 1);
				// Rows without a detail URL do nothing on tap; the Goods built here carries only
				// the id, URL, spec text and SKU ids the detail screen is given.
				if (!TextUtils.isEmpty(item.getDetail_url())) {
					Goods goods = new Goods();
					goods.setProduct_id(item.getProduct_id());
					goods.setProduct_detail_url(item.getDetail_url());
					goods.setSpec_text(item.getSpec_data().getSpec_text());
					goods.setSku_ids(item.getProduct_sku_id());
					Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
					intent.putExtra(MyConst.X_MODEL, goods);
					intent.putExtra(MyConst.X_KEYWORD, 7);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	/**
	 * Public entry point for host screens; it works the same as a pull-to-refresh.
	 */
	public void refresh() {
		bindRefreshData();
	}

	/**
	 * Page to request next: it is reset to PAGE_START on refresh and advanced in onSuccess after
	 * each GOODS_STOCK reply, so load-more asks for the following page.
	 */
	private int page = MyConst.PAGE_START;

	@Override
	protected int bindRefreshData() {
		// Resetting the page also makes onSuccess replace the list instead of appending to it.
		page = MyConst.PAGE_START;
		if (mAdapter != null) mAdapter.clearItems();
		doRequest(ApiReqCode.GOODS_STOCK);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// Reuses the current page value, which onSuccess already advanced past the last page
		// loaded.
		doRequest(ApiReqCode.GOODS_STOCK);
		return 0;
	}

	@Override
	protected void doRequest(int action) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		switch (action) {
			case ApiReqCode.GOODS_STOCK:
				params.put("page", page);
				params.put("page_size", MyConst.DEFAULT_SIZE);
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.GOODS_STOCK, Apis.GOODS_STOCK, params, this, view_loading, Stock.class, true);
				break;
			case ApiReqCode.STOCK_UPPER:
				// This case and the ones below read the item chosen in onClick(Object, int), so
				// they run only after an adapter button has set it.
				params.put("product_id", item.getProduct_id());
				params.put("shelf_price", shelf_price);
				params.put("upper_stock_total", countFh);
				params.put("product_sku_id", item.getProduct_sku_id());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.STOCK_UPPER, Apis.STOCK_UPPER, params, this, view_loading);
				break;
			case ApiReqCode.ADDRESS_LIST:
				// Only the first address is requested, since the pickup dialog shows a single
				// address by default.
				params.put("page_size", 1);
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.ADDRESS_LIST, Apis.ADDRESS_LIST, params, this, view_loading, DeliveryAddress.class, true);
				break;
			// GOODS_STOCK_USABLE_SALE and _PICKUP call the same endpoint with the same parameters;
			// only the request code differs, so onSuccess can tell whether to open the sale dialog or go on to
			// pickup.
			case ApiReqCode.GOODS_STOCK_USABLE_SALE:
				params.put("product_id", item.getProduct_id());
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.GOODS_STOCK_USABLE_SALE, Apis.GOODS_STOCK_USABLE, params, this, view_loading, Stock.class, false);
				break;
			case ApiReqCode.GOODS_STOCK_USABLE_PICKUP:
				params.put("product_id", item.getProduct_id());
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.GOODS_STOCK_USABLE_PICKUP, Apis.GOODS_STOCK_USABLE, params, this, view_loading, Stock.class, false);
				break;
			case ApiReqCode.TRADE_GOODS:
				params.put("product_id", item.getProduct_id());
				// buy_num is the quantity picked in the pickup dialog; the receiver fields come
				// from the address set by initDeliveryAddress, which the pickup OK button
				// requires.
				params.put("buy_num", countFh);
				params.put("receiver_address", deliveryAddress.getAddress());
				params.put("receiver_name", deliveryAddress.getContact_name());
				params.put("receiver_phone", deliveryAddress.getContact_phone());
				params.put("product_sku_id", item.getProduct_sku_id());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.TRADE_GOODS, Apis.TRADE_GOODS, params, this, view_loading);
				break;
		}
	}

	@Override
	public void onSuccess(int action, Object data, Object obj) {
		// This message is sent at the start of every callback, whether it succeeds or fails,
		// before the action is examined.
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (action) {
			case ApiReqCode.GOODS_STOCK:
				if (mAdapter == null) initList();
				ArrayList<Stock> list = (ArrayList<Stock>) obj;
				// PAGE_START means this reply answers a refresh and replaces the list; any later
				// page is appended.
				if (page == MyConst.PAGE_START) {
					mAdapter.setItems(list);
				} else {
					mAdapter.addItems(list);
				}
				// Without a response envelope the page counter is not advanced, so the next
				// load-more asks for the same page again.
				if (data == null) return;
				try {
					int maxPageNum = ((BaseResponse) data).getPagination().getMaxPageNumber();
					// page still holds the page just loaded. Example: with 3 pages in all, the
					// reply for page 2 keeps load-more on and the reply for page 3 turns it off.
					lv_list.setPullLoadEnable(page < maxPageNum);
					if (mAdapter.getCount() == 0) {
						view_null.setVisibility(View.VISIBLE);
					} else {
						view_null.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					LogcatUtil.println(e.getMessage());
				}
				page++;
				break;
			case ApiReqCode.STOCK_UPPER:
				BaseResponse response = (BaseResponse) data;
				if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
					ToastUtil.showToast("商品成功发布");
					// If the host is not a StoreActivity it is treated as a MyStockActivity;
					// either one is told to reload after a successful listing.
					if (getActivity() instanceof StoreActivity) ((StoreActivity) getActivity()).refresh();
					else ((MyStockActivity) getActivity()).refresh();
				} else {
					ToastUtil.showToast(response.getSubMsg());
				}
				break;
			case ApiReqCode.TRADE_GOODS:
				BaseResponse response2 = (BaseResponse) data;
				if (response2.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
					ToastUtil.showToast("提货成功");
					// A successful pickup reduces stock, so the list reloads from the first page.
					bindRefreshData();
				} else {
					ToastUtil.showToast(response2.getSubMsg());
				}
				break;
			case ApiReqCode.GOODS_STOCK_USABLE_SALE:
				Stock stock = (Stock) obj;
				// countTotal is stored before the dialog opens because showSaleAlert and initData
				// read it for the tip and the default quantity.
				countTotal = stock.getUsable_stock();
				if (countTotal > 0) {
					showSaleAlert();
				} else {
					ToastUtil.showToast("可售卖库存不足");
				}
				break;
			case ApiReqCode.GOODS_STOCK_USABLE_PICKUP:
				Stock stock2 = (Stock) obj;
				countTotal = stock2.getUsable_stock();
				if (countTotal > 0) {
					// Pickup takes two steps: enough stock first triggers the address lookup, and
					// only that reply opens the dialog.
					doRequest(ApiReqCode.ADDRESS_LIST);
				} else {
					ToastUtil.showToast("可提货库存不足");
				}
				break;
			case ApiReqCode.ADDRESS_LIST:
				// The dialog must be built first, because initDeliveryAddress writes to the
				// address views it looks up.
				showPickupAlert();
				ArrayList<DeliveryAddress> adressList = (ArrayList<DeliveryAddress>) obj;
				// With no address the dialog shows the empty state, and submit waits for one to be
				// chosen.
				if (adressList != null && adressList.size() > 0) {// 有地址
					initDeliveryAddress(adressList.get(0), true);
				} else {
					initDeliveryAddress(null, false);
				}
				break;
		}
	}

	@Override
	public void onFailure(int action, String errMsg) {
		baseUpdateHandler.sendEmptyMessage(8000);
		// Of the failures, only STOCK_UPPER shows its message to the user, as in onError below;
		// other actions show nothing here.
		switch (action) {
			case ApiReqCode.STOCK_UPPER:
				ToastUtil.showToast(errMsg);
				break;
		}
	}

	@Override
	public void onError(int action, Object errResponse, String errMsg) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (action) {
			case ApiReqCode.STOCK_UPPER:
				ToastUtil.showToast(errMsg);
				break;
		}
	}

	@Override
	public void onClick(Object item, int flag) {
		// The chosen stock is kept in a field because the later requests and both dialogs read it
		// after this call returns.
		this.item = (Stock) item;
		// Info opens a detail screen with the Stock itself; pickup and sale first check usable
		// stock, and their replies continue the flow in onSuccess.
		switch (flag) {
			case MyStockAdapter.STOCK_INFO:// 信息
				Intent intent = new Intent(getActivity(), StockInfoActivity.class);
				intent.putExtra(MyConst.X_MODEL, this.item);
				startActivity(intent);
				break;
			case MyStockAdapter.STOCK_PICKUP:// 提货
				doRequest(ApiReqCode.GOODS_STOCK_USABLE_PICKUP);
				break;
			case MyStockAdapter.STOCK_SALE:// 发布
				doRequest(ApiReqCode.GOODS_STOCK_USABLE_SALE);
				break;
		}
	}

	// 上架
	private void showSaleAlert() {
		// The dialog and layout are created on the first call only; later calls reuse them and
		// bind the views and listeners below again.
		if (saleAlertDialog == null) {
			saleAlertDialog = new Dialog(getActivity(), R.style.DialogTheme);
			saleAlertLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_stock_sale, null);
		}
		ImageView iv_close = (ImageView) saleAlertLayout.findViewById(R.id.iv_close);

		tv_subtract_sale = (TextView) saleAlertLayout.findViewById(R.id.tv_subtract_sale);
		tv_subtract_sale.setOnClickListener(this);
		tv_count_sale = (TextView) saleAlertLayout.findViewById(R.id.tv_count_sale);
		tv_count_sale.setOnClickListener(this);
		tv_add_sale = (TextView) saleAlertLayout.findViewById(R.id.tv_add_sale);
		tv_add_sale.setOnClickListener(this);
		final EditText et_price_sale = (EditText) saleAlertLayout.findViewById(R.id.et_price_sale);
		et_price_sale.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps at most two decimal places: a leading dot clears the field, and 12.345 is
				// cut to 12.34 with the cursor moved to the end. Setting the text calls this
				// watcher again, but the shortened value passes unchanged.
				if (TextUtils.isEmpty(s)) return;
				String content = s.toString();
				if (content.startsWith(".")) {
					et_price_sale.setText("");
					return;
				}
				if (content.contains(".")) {
					String subStr = content.substring(content.indexOf(".") + 1);
					// A trailing dot such as 12. is allowed while typing.
					if (TextUtils.isEmpty(subStr)) return;
					if (subStr.length() > 2) {// 保留2位小数
						content = content.substring(0, content.indexOf(".") + 3);
						et_price_sale.setText(content);
						et_price_sale.setSelection(et_price_sale.getText().length());
					}
				}
			}
		});
		// Tea collection and tea garden goods have a trade price range; all other types use the
		// market price as the floor and have no ceiling.
		final int productType = item.getProduct_type();
		if (productType == Goods.GOODS_TEA_COLLECT || productType == Goods.GOODS_TEA_GARDEN) {
			shelf_price = item.getEs_trade_price_min();// 售卖最低价
		} else {
			shelf_price = item.getMarket_price();
		}
		// Clearing the price drops any entry left over from an earlier use of the reused dialog.
		et_price_sale.setText("");
		TextView tv_price_tip = (TextView) saleAlertLayout.findViewById(R.id.tv_price_tip);
		tv_price_tip.setText("不能低于" + shelf_price + "元");
		TextView tv_pickup_tip = (TextView) saleAlertLayout.findViewById(R.id.tv_pickup_tip);
		tv_pickup_tip.setText("最大可售卖数量" + countTotal + "件");
		TextView tv_cancel = (TextView) saleAlertLayout.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) saleAlertLayout.findViewById(R.id.tv_ok);

		TextView tv_trade_fee_tip = TLViewHolder.get(saleAlertLayout, R.id.tv_trade_fee_tip);

		String es_trade_fee_commission = item.getEs_trade_fee_commission();

		// The fee note is hidden when the commission is empty or parses to zero; a value of 5, for
		// example, shows a note about a 5% fee.
		tv_trade_fee_tip.setVisibility(TextUtils.isEmpty(es_trade_fee_commission) || Double.parseDouble(es_trade_fee_commission) == 0 ? View.GONE : View.VISIBLE);

		tv_trade_fee_tip.setText("注：商品售卖需收取交易额" + es_trade_fee_commission + "%的手续费");

		// Resets the quantity to countTotal before the dialog shows.
		initData();
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saleAlertDialog.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saleAlertDialog.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String price = et_price_sale.getText().toString().trim();
				String maxPrice = item.getEs_trade_price_max();
				// Checks run in order: empty, zero, below the floor, and, for tea goods only,
				// above the ceiling. Example: a floor of 100 and a ceiling of 200 reject 250 and
				// accept 150, which then becomes shelf_price.
				if (TextUtils.isEmpty(price)) {
					ToastUtil.showToast("请输入出售单价");
					return;
				} else if (Double.parseDouble(price) == 0) {
					ToastUtil.showToast("出售单价不能为0");
					return;
				} else {
					if (productType == Goods.GOODS_TEA_COLLECT || productType == Goods.GOODS_TEA_GARDEN) {
						if (Double.parseDouble(price) < Double.parseDouble(shelf_price)) {
							ToastUtil.showToast("出售单价不能小于" + shelf_price);
							return;
						}
						if (Double.parseDouble(price) > Double.parseDouble(maxPrice)) {
							ToastUtil.showToast("出售单价不能大于" + maxPrice);
							return;
						}
					} else {
						if (Double.parseDouble(price) < Double.parseDouble(shelf_price)) {
							ToastUtil.showToast("出售单价不能小于" + shelf_price);
							return;
						}
					}
				}
				// The validated price replaces the minimum so STOCK_UPPER sends what the user
				// entered.
				shelf_price = price;
				saleAlertDialog.dismiss();
				doRequest(ApiReqCode.STOCK_UPPER);
			}
		});
		saleAlertDialog.setContentView(saleAlertLayout);
		saleAlertDialog.show();

		// After the dialog is shown, its window is stretched to the full display width and
		// anchored to the bottom of the screen.
		WindowManager windowManager = getActivity().getWindowManager();
		saleAlertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);// 消除左右间距
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = saleAlertDialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		saleAlertDialog.getWindow().setAttributes(lp);
		saleAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
	}

	// 提货
	private void showPickupAlert() {
		// A new pickup dialog is built on every call, and its views replace the ones held in the
		// fields from any earlier pickup dialog.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pickup, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

		tv_delivery_person = (TextView) view.findViewById(R.id.tv_delivery_person);
		tv_delivery_phone = (TextView) view.findViewById(R.id.tv_delivery_phone);
		tv_delivery_name = (TextView) view.findViewById(R.id.tv_delivery_name);
		tv_edit = (TextView) view.findViewById(R.id.tv_edit);

		tv_subtract_pickup = (TextView) view.findViewById(R.id.tv_subtract_pickup);
		tv_subtract_pickup.setOnClickListener(this);
		tv_count_pickup = (TextView) view.findViewById(R.id.tv_count_pickup);
		tv_count_pickup.setOnClickListener(this);
		tv_add_pickup = (TextView) view.findViewById(R.id.tv_add_pickup);
		tv_add_pickup.setOnClickListener(this);
		// Tapping the address row opens the address screen, whose result comes back through
		// onActivityResult.
		ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
		ll_address.setOnClickListener(this);
		TextView tv_pickup_tip = (TextView) view.findViewById(R.id.tv_pickup_tip);
		tv_pickup_tip.setText("最大可提货数量" + countTotal + "件");
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		// Sets the default pickup quantity to all usable stock.
		initData();
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without an address TRADE_GOODS would have no receiver data, so submit stops here
				// until one is set.
				if (!hasAddrss) {
					ToastUtil.showToast("请新增地址");
					return;
				}
				dlg.dismiss();
				doRequest(ApiReqCode.TRADE_GOODS);
			}
		});
		dlg.setContentView(view);
		dlg.show();

		// Same full-width layout as the sale dialog, but without bottom gravity.
		WindowManager windowManager = getActivity().getWindowManager();
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);// 消除左右间距
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	/**
	 * Fills or clears the pickup dialog's address views and records whether an address is set; it
	 * is called with the first listed address, with none, or with the address returned from the
	 * picker.
	 */
	private void initDeliveryAddress(DeliveryAddress address, boolean hasAddress) {
		// This flag hasAddress passed to the address screen so it knows whether an address already exists.
		hasAddrss = hasAddress;
		if (hasAddress) {
			deliveryAddress = address;
			tv_delivery_name.setText(deliveryAddress.getAddress());
			// The contact name passes through TextUtil.maxLength with a limit of 6.
			tv_delivery_person.setText(TextUtil.maxLength(deliveryAddress.getContact_name(), 6));
			tv_delivery_phone.setText(deliveryAddress.getContact_phone());
			tv_delivery_name.setVisibility(View.VISIBLE);
			tv_edit.setText("修改地址");
		} else {
			// With no address the views are blanked and the edit label invites the user to add
			// one.
			tv_delivery_name.setText("");
			tv_delivery_person.setText("");
			tv_delivery_phone.setText("");
			tv_delivery_name.setVisibility(View.GONE);
			tv_edit.setText("新增地址");
		}
	}

	// 设置默认数据
	private void initData() {
		// The quantity starts at the maximum; with 5 usable units, for example, both counters show
		// 5.
		countFh = countTotal;
		if (tv_count_pickup != null) tv_count_pickup.setText("" + countFh);
		if (tv_count_sale != null) tv_count_sale.setText("" + countFh);
		changeView();
	}

	private void changeView() {
		if (tv_count_pickup != null) {
			tv_count_pickup.setText("" + countFh);
			// Minus takes the first color once countFh is 1 or less, and plus takes it once
			// countFh reaches countTotal, marking the limits that onClick(View) enforces.
			tv_subtract_pickup.setTextColor(countFh <= 1 ? 0xffb2b2b2 : 0xff1d1d1d);
			tv_add_pickup.setTextColor(countFh >= countTotal ? 0xffb2b2b2 : 0xff1d1d1d);
		}
		if (tv_count_sale != null) {
			tv_count_sale.setText("" + countFh);
			tv_subtract_sale.setTextColor(countFh <= 1 ? 0xffb2b2b2 : 0xff1d1d1d);
			tv_add_sale.setTextColor(countFh >= countTotal ? 0xffb2b2b2 : 0xff1d1d1d);
		}
	}

	@Override
	public void onClick(View view) {
		// The sale and pickup dialogs share these handlers and the countFh field.
		switch (view.getId()) {
			case R.id.tv_count_sale:
			case R.id.tv_count_pickup:
				showCountConfirm();
				break;
			case R.id.tv_subtract_sale:
			case R.id.tv_subtract_pickup:
				// Steps are clamped to 1 and countTotal; with countTotal 5, plus at 5 stays at 5
				// and minus from 5 gives 4.
				if (countFh <= 1) {
					countFh = 1;
				} else {
					countFh--;
				}
				changeView();
				break;
			case R.id.tv_add_sale:
			case R.id.tv_add_pickup:
				if (countFh >= countTotal) {
					countFh = countTotal;
				} else {
					countFh++;
				}
				changeView();
				break;
			case R.id.ll_address:
				Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
				// The picked address comes back under REQ_ADDRESS.
				intent.putExtra(MyConst.X_KEYWORD, hasAddrss);
				startActivityForResult(intent, REQ_ADDRESS);
				break;
		}
	}

	// 数量确认输入框
	private void showCountConfirm() {
		// Lets the user type a quantity directly instead of stepping to it.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogSoftInput);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_count, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
		tv_type.setText("选择数量");
		TextView tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);
		final EditText et_count = (EditText) view.findViewById(R.id.et_count);
		TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String countStr = et_count.getText().toString().trim();
				if (TextUtils.isEmpty(countStr)) {
					ToastUtil.showToast("请输入数量");
					return;
				}
				int count = Integer.parseInt(countStr);
				// Entries above countTotal are refused and the field is reset to the maximum; with
				// 5 usable units, typing 8 shows a toast and leaves countFh unchanged until a
				// confirm succeeds.
				if (count > countTotal) {
					ToastUtil.showToast("最多输入" + countTotal);
					et_count.setText("" + countTotal);
					return;
				}
				countFh = count;
				// changeView pushes the typed value to the counter views and the button colors.
				changeView();
				dlg.dismiss();
			}
		});
		dlg.setContentView(view);
		dlg.show();
	}

	/**
	 * Shows a confirmation dialog whose yes button only dismisses it and shows a toast; it sends
	 * no request.
	 */
	private void showConfirm() {
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pickup_confirm, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
				ToastUtil.showToast("搞定");
			}
		});
		dlg.setContentView(view);
		dlg.show();

		WindowManager windowManager = getActivity().getWindowManager();
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);// 消除左右间距
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_ADDRESS) {
			if (resultCode == Activity.RESULT_OK) {
				// Only a RESULT_OK reply carries the chosen address in the X_MODEL extra; it
				// replaces the pickup dialog's address and enables submit.
				DeliveryAddress item = (DeliveryAddress) data.getSerializableExtra(MyConst.X_MODEL);
				initDeliveryAddress(item, true);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_stock;
	}
}
