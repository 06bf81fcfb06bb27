/*
 * Shows a paged list of the user's orders filtered by a bill status, and lets the user pay,
 * cancel, track or split each order. On start, and on each refresh, the page is reset and a
 * TRADE_LIST request is sent; onSuccess fills or extends the adapter and advances page. Row
 * actions arrive through onClick(Object, int), which stores the row in clickOrder; later dialogs
 * and requests read that field. The split flow runs in order: a SYSTEM_CONFIG fetch, the counter
 * dialog, a summary confirmation, then TRADE_STOREANDSEND, which ends on a result screen or a
 * low-balance dialog. setBill_status must be called before init, because init reads bill_status to
 * choose selection mode.
 */
package com.dortebex.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.LogisticsActivity;
import com.dortebex.mall.activity.MyOrderActivity;
import com.dortebex.mall.activity.PayActivity;
import com.dortebex.mall.activity.RechargeActivity;
import com.dortebex.mall.activity.TransResultActivity;
import com.dortebex.mall.adapter.MyOrderAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CartBroker;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Order;
import com.ralvoria.base.model.StoreSend;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.util.BigDecimalUtil;
import com.ralvoria.base.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单列表
 **/
public class OrderFragment extends BaseListFragment implements HttpCallbackListener, ListItemClickHelp, View.OnClickListener {

	@BindView(R.id.ll_multiple_layout)
	LinearLayout ll_multiple_layout;
	@BindView(R.id.iv_sel_all)
	ImageView iv_sel_all;
	@BindView(R.id.tv_null_tip)
	TextView tv_null_tip;
	@BindView(R.id.lv_list)
	XListView lv_list;
	@BindView(R.id.view_null)
	View view_null;
	@BindView(R.id.view_loading)
	View view_loading;

	/**
	 * Request code for PayActivity; onActivityResult matches it to refresh the order screen after
	 * payment.
	 */
	private final static int CODE_PAY = 0X11;

	private MyOrderAdapter mAdapter;
	private TextView tv_add_sale;
	private TextView tv_count_fh;
	private TextView tv_count_cc;
	private TextView tv_count_sale;
	private TextView tv_subtract_fh;
	private TextView tv_subtract_cc;
	private TextView tv_subtract_sale;
	private TextView tv_add_fh;
	private TextView tv_add_cc;
	private TextView tv_submit;

	/**
	 * Order the last row action or single-order pay applies to; doRequest, toPaySingle and the
	 * split dialogs all read it, so it must be set before any of them runs.
	 */
	private Order clickOrder;
	/**
	 * Response of the last TRADE_STOREANDSEND call, kept so showStoreAlert can show the balance
	 * figures the server returned.
	 */
	private StoreSend storeSend;

	/**
	 * Order quantity being split; it is the upper bound of each count, and submit requires countFh
	 * + countCc + countSale to equal it.
	 */
	private int countTotal = 1;
	private int countFh = 0;
	private int countCc = 0;
	private int countSale = 0;

	/**
	 * Filter sent with every list request; "UNPAID" switches the adapter to selection mode and
	 * shows the multi-pay bar.
	 */
	private String bill_status = "";
	/**
	 * Next page to request: reset to MyConst.PAGE_START on refresh and advanced only after a list
	 * response succeeds.
	 */
	private int page = MyConst.PAGE_START;
	private TextView tv_sale_tip;
	private TextView tv_store_tip;
	private TextView tv_send_time;

	@Override
	protected int getLayoutId() {
		return R.layout.fg_order;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The adapter is created before the first request, because onSuccess uses mAdapter without
		// a null check.
		initBaseListView();

		tv_null_tip.setText("您暂时没有相关订单");

		initList();

		bindRefreshData();

		ll_multiple_layout.setVisibility(bill_status.equals("UNPAID") ? View.VISIBLE : View.GONE);
	}

	private void initList() {
		// The second argument turns on per-row selection only for the UNPAID list.
		mAdapter = new MyOrderAdapter(getActivity(), bill_status.equals("UNPAID"));
		mAdapter.setClickHelp(this);
		lv_list.setAdapter(mAdapter);
		// Load-more stays off until the first response reports more than one page.
		lv_list.setPullLoadEnable(false);
	}

	public void refresh() {
		bindRefreshData();
	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	@Override
	protected int bindRefreshData() {
		// Resetting page makes onSuccess replace the items instead of appending, and the
		// select-all state is cleared to match the emptied list.
		page = MyConst.PAGE_START;
		if (mAdapter != null) mAdapter.clearItems();
		isSelAll = false;
		iv_sel_all.setBackgroundResource(R.mipmap.ic_unsel_circle);
		doRequest(ApiReqCode.TRADE_LIST);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// page was already advanced by the previous successful response, so this asks for the
		// following page.
		doRequest(ApiReqCode.TRADE_LIST);
		return 0;
	}

	@Override
	protected void doRequest(int requestCode) {
		// A fresh map per call, so parameters from one request type never leak into another.
		HashMap<String, Object> paramMap = new HashMap<>();
		switch (requestCode) {
			case ApiReqCode.TRADE_LIST:  //订单列表
				paramMap.put("bill_status", bill_status);
				paramMap.put("page", page);
				paramMap.put("page_size", MyConst.DEFAULT_SIZE);
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.TRADE_LIST, Apis.TRADE_LIST,
						paramMap, this, view_loading, Order.class, true);
				break;
			case ApiReqCode.TRADE_STOREANDSEND:  //提交发货/仓储/出售分配
				// Sends the three counts chosen in the split dialog for clickOrder; the server
				// answer is handled by sub code in onSuccess.
				paramMap.put("id", clickOrder.getId());
				paramMap.put("send_num", countFh);
				paramMap.put("store_num", countCc);
				paramMap.put("sell_num", countSale);
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.TRADE_STOREANDSEND, Apis.TRADE_STOREANDSEND,
						paramMap, this, view_loading, StoreSend.class, false);
				break;
			case ApiReqCode.SYSTEM_CONFIG:  //系统配置
				HttpHelper.getInstance(getActivity()).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG,
						Apis.SYSTEM_CONFIG, paramMap, this, view_loading, SystemConfig.class, false);
				break;
			case ApiReqCode.TRADE_CANCLE:  //取消订单
				// Cancelling sends both the id and the trade number of clickOrder.
				paramMap.put("trade_id", clickOrder.getId());
				paramMap.put("trade_no", clickOrder.getTrade_no());
				HttpHelper.getInstance(getActivity()).request(ApiReqCode.TRADE_CANCLE, Apis.TRADE_CANCLE,
						paramMap, this, view_loading);
				break;
		}
	}

	public void setBill_status(String bill_status) {
		this.bill_status = bill_status;
	}

	@Override
	public void onSuccess(int requestCode, Object res, Object data) {
		// Every callback, whether success, failure or error, posts message 8000 to
		// baseUpdateHandler before looking at the request code.
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.SYSTEM_CONFIG:
				// The config is cached app-wide so onFailure and onError can still open the split
				// dialog with the last known values.
				MyApplication.mSystemConfig = (SystemConfig) data;
				showTransfromAlert();
				break;
			case ApiReqCode.TRADE_CANCLE:
				ToastUtil.showToast("订单取消成功");
				// Refresh goes through the static MyOrderActivity.instance, so every order tab
				// reloads, not just this one.
				MyOrderActivity.instance.refresh();
				break;
			case ApiReqCode.TRADE_STOREANDSEND:
				BaseResponse<StoreSend> response = (BaseResponse) res;
				storeSend = (StoreSend) data;
				// A success sub code opens the result screen and closes MyOrderActivity; a
				// low-balance sub code opens the storage-fee dialog using storeSend; any other sub
				// code shows the server's message.
				if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
					startActivity(new Intent(getActivity(), TransResultActivity.class));
					AppManager.getInstance().finishActivity(MyOrderActivity.class);
				} else if (response.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
					showStoreAlert();
				} else {
					ToastUtil.showToast(response.getSubMsg());
				}
				break;
			case ApiReqCode.TRADE_LIST:
				ArrayList<Order> list = (ArrayList<Order>) data;
				// Only the first load after a refresh has page == PAGE_START, so that load
				// replaces the list and later loads append.
				if (page == MyConst.PAGE_START) {
					mAdapter.setItems(list);
				} else {
					mAdapter.addItems(list);
				}

				int maxPage = ((BaseResponse) res).getPagination().getMaxPageNumber();
				// The check runs before page++; for example, on page 2 of maxPage 2 load-more is
				// disabled, and on page 1 of 2 it stays on.
				lv_list.setPullLoadEnable(page < maxPage);
				if (mAdapter.getCount() == 0) {
					view_null.setVisibility(View.VISIBLE);
				} else {
					view_null.setVisibility(View.GONE);
				}
				// Advanced only on success, so a failed load-more retries the same page.
				page++;
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, String res) {
		baseUpdateHandler.sendEmptyMessage(8000);
		// A failed config fetch still opens the split dialog if an earlier config was cached;
		// otherwise the tap has no visible effect.
		if (requestCode == ApiReqCode.SYSTEM_CONFIG && MyApplication.mSystemConfig != null) {
			showTransfromAlert();
		}
	}

	@Override
	public void onError(int requestCode, Object res, String err) {
		baseUpdateHandler.sendEmptyMessage(8000);
		if (requestCode == ApiReqCode.SYSTEM_CONFIG && MyApplication.mSystemConfig != null) {
			showTransfromAlert();
		}
	}

	@Override
	public void onClick(Object model, int flag) {
		// Every flag stores the tapped row first, so later dialogs act on this order.
		clickOrder = ((Order) model);
		switch (flag) {
			case MyOrderAdapter.ORDER_UPDATE_TRANSFROM:  //分配发货/仓储/出售
				// The split dialog is not opened here: it opens from onSuccess (or the
				// cached-config fallback) once SYSTEM_CONFIG answers.
				countTotal = clickOrder.getBuy_num();
				doRequest(ApiReqCode.SYSTEM_CONFIG);
				break;
			case MyOrderAdapter.ORDER_TOPAY:  //支付
				toPaySingle();
				break;
			case MyOrderAdapter.ORDER_LOGISTICS:  //查看物流
				Intent intent = new Intent(getActivity(), LogisticsActivity.class);
				intent.putExtra(MyConst.X_MODEL, clickOrder);
				startActivity(intent);
				break;
			case MyOrderAdapter.ORDER_CANCEL:  //取消订单
				showOrderCancelAlert();
				break;
			case MyOrderAdapter.ORDER_SEL:  //选中
				boolean isSel = clickOrder.isSel();
				// Orders whose bill_source is "free" cannot be toggled from their row.
				if (!clickOrder.getBill_source().equals("free")) {
					clickOrder.setSel(!isSel);
				}

				// Select-all counts as on when every non-free order is selected; for example,
				// three orders with one free and the other two selected give true, and a list of
				// only free orders also gives true.
				List<Order> list = mAdapter.getItemList();
				boolean isCanClick = true;
				for (Order order : list) {
					if (!order.getBill_source().equals("free")) {
						if (!order.isSel()) {
							isCanClick = false;
							break;
						}
					}
				}
				isSelAll = isCanClick;
				iv_sel_all.setBackgroundResource(isSelAll ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
				mAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Select-all toggle state shared by sel_all, the row-selection branch and bindRefreshData.
	 */
	private boolean isSelAll = false;

	@OnClick({R.id.iv_sel_all, R.id.tv_sel_all})
	void sel_all() {
		// An empty list returns before toggling, so the icon cannot show "all selected" for
		// nothing.
		List<Order> list = mAdapter.getItemList();
		if (list == null || list.size() == 0) return;

		// Unlike row taps, this sets every order, free ones included; tv_pay_multiple skips free
		// orders when paying.
		isSelAll = !isSelAll;
		for (Order order : list) {
			order.setSel(isSelAll);
		}
		iv_sel_all.setBackgroundResource(isSelAll ? R.mipmap.ic_sel_circle : R.mipmap.ic_unsel_circle);
		mAdapter.notifyDataSetChanged();
	}

	private void toPaySingle() {
		// Wraps clickOrder in a TradeBroker for PayActivity; bill_price fills both the goods price
		// and the bill price.
		TradeBroker tradeBroker = new TradeBroker();
		Goods goods = new Goods();
		goods.setLogo_url(clickOrder.getLogo_url());
		goods.setTitle(clickOrder.getTitle());
		goods.setStorage_charge(clickOrder.getStorage_charge());
		goods.setDealers_release_end_time(clickOrder.getDealers_release_end_time());
		tradeBroker.setGoods(goods);
		tradeBroker.setAveragePrice(clickOrder.getPrice());
		tradeBroker.setBuyNum(clickOrder.getBuy_num());
		tradeBroker.setGoodsPrice(clickOrder.getBill_price());
		tradeBroker.setId(clickOrder.getId());
		tradeBroker.setBillPrice(clickOrder.getBill_price());
		Intent intent = new Intent(getActivity(), PayActivity.class);
		intent.putExtra(MyConst.X_MODEL, tradeBroker);
		// Sources "quota", "seckill" and "allocate" pass X_KEYWORD values 2, 3 and 4; any other
		// source passes none.
		if (clickOrder.getBill_source().equals("quota")) {
			intent.putExtra(MyConst.X_KEYWORD, 2);
		}
		if (clickOrder.getBill_source().equals("seckill")) {
			intent.putExtra(MyConst.X_KEYWORD, 3);
		}
		if (clickOrder.getBill_source().equals("allocate")) {
			intent.putExtra(MyConst.X_KEYWORD, 4);
		}
		// Started for result so that onActivityResult can refresh the orders when payment returns.
		startActivityForResult(intent, CODE_PAY);
		// Passing 0 for both animations turns off the transition into the pay screen.
		getActivity().overridePendingTransition(0, 0);
	}

	@OnClick({R.id.tv_pay_multiple})
	void tv_pay_multiple() {
		// Collects selected non-free orders into a comma-joined id string with a trailing comma,
		// for example "12,15,", and passes a running total through BigDecimalUtil.addPrice as
		// strings.
		String tradeIds = "";
		double price = 0.0;
		List<Order> list = mAdapter.getItemList();
		List<Order> selList = new ArrayList<>();
		for (Order order : list) {
			if (order.isSel() && !order.getBill_source().equals("free")) {
				selList.add(order);
				tradeIds += order.getId() + ",";
				price = Double.parseDouble(BigDecimalUtil.addPrice(price + "", order.getBill_price()));
			}
		}

		int size = selList.size();
		if (size == 0) {
			ToastUtil.showToast("请选择要合并支付的订单");
		} else if (size == 1) {
			clickOrder = selList.get(0);
			toPaySingle();
		} else {
			CartBroker cartBroker = new CartBroker();
			cartBroker.setTradeIds(tradeIds);
			cartBroker.setPrice(price + "");
			Intent intent = new Intent(getActivity(), PayActivity.class);
			intent.putExtra(MyConst.X_MODEL, cartBroker);
			intent.putExtra(MyConst.X_KEYWORD, 8);
			// Started without a result code, so returning from a combined payment does not trigger
			// onActivityResult's refresh.
			startActivity(intent);
		}
	}

	//减发货
	void tv_subtract_fh() {
		// Shipping and storage are linked for non-resellers and for product_type 1, so the pair
		// keeps its sum; for example, with total 3, shipping 3 and storage 0 become 2 and 1. For
		// resellers with product_type 0 each count moves alone, and submit checks the total.
		if (countFh == 0) return;

		countFh--;
		if (!isReseller() || clickOrder.getProduct_type() == 1) {
			countCc++;
		}
		changeView();
	}

	//加发货
	void tv_add_fh() {
		// Shipping can grow only up to countTotal.
		if (countFh == countTotal) return;

		countFh++;
		if (!isReseller() || clickOrder.getProduct_type() == 1) {
			// In the linked mode storage equals countTotal minus shipping, so the cap above keeps
			// this linked decrement from going below zero.
			countCc--;
		}
		changeView();
	}

	//减仓储
	void tv_subtract_cc() {
		// Mirror of tv_subtract_fh: storage is freed into shipping in linked mode.
		if (countCc == 0) return;
		countCc--;
		if (!isReseller() || clickOrder.getProduct_type() == 1) {
			countFh++;
		}
		changeView();
	}

	//加仓储
	void tv_add_cc() {
		// Storage can grow only up to countTotal.
		if (countCc == countTotal) return;
		countCc++;
		if (!isReseller() || clickOrder.getProduct_type() == 1) {
			// Like tv_add_fh, the cap keeps this linked decrement from going below zero.
			countFh--;
		}
		changeView();
	}

	//减出售
	void tv_subtract_sale() {
		// The sale count is never linked to the other two; it ranges from 0 to countTotal, and
		// only submit checks the sum.
		if (countSale == 0) return;
		countSale--;
		changeView();
	}

	//加出售
	void tv_add_sale() {
		// Bounded by countTotal, like the other counts.
		if (countSale == countTotal) return;
		countSale++;
		changeView();
	}

	private void initData() {
		// The default split puts the whole quantity into shipping; it is used when the split
		// dialog opens and when the storage-fee dialog is dismissed without recharging.
		countFh = countTotal;
		countCc = 0;
		countSale = 0;
		changeView();
	}

	private void changeView() {
		// Reads the TextView fields that showTransfromAlert assigns, so it must not run before
		// that dialog has been built. Each minus or plus button gets the first colour when its
		// count sits at 0 or at countTotal.
		tv_count_fh.setText(countFh + "");
		tv_subtract_fh.setTextColor(countFh == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
		tv_add_fh.setTextColor(countFh == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);

		tv_count_cc.setText(countCc + "");
		tv_subtract_cc.setTextColor(countCc == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
		tv_add_cc.setTextColor(countCc == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);

		tv_count_sale.setText(countSale + "");
		tv_subtract_sale.setTextColor(countSale == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
		tv_add_sale.setTextColor(countSale == countTotal ? 0xffb2b2b2 : 0xff1d1d1d);
	}

	@Override
	public void onClick(View v) {
		// Routes the split dialog's buttons; tapping a number opens manual entry with type 1 for
		// shipping, 2 for storage or 3 for sale.
		switch (v.getId()) {
			case R.id.tv_subtract_fh:
				tv_subtract_fh();
				break;
			case R.id.tv_count_fh:
				showCountConfirm(1);
				break;
			case R.id.tv_add_fh:
				tv_add_fh();
				break;

			case R.id.tv_subtract_cc:
				tv_subtract_cc();
				break;
			case R.id.tv_count_cc:
				showCountConfirm(2);
				break;
			case R.id.tv_add_cc:
				tv_add_cc();
				break;

			case R.id.tv_subtract_sale:
				tv_subtract_sale();
				break;
			case R.id.tv_count_sale:
				showCountConfirm(3);
				break;
			case R.id.tv_add_sale:
				tv_add_sale();
				break;
		}
	}

	private void showOrderCancelAlert() {
		// Asks for confirmation; only tv_yes sends TRADE_CANCLE for clickOrder.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_order_cancle, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setVisibility(View.GONE);
		TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		tv_tip.setText("是否取消订单？");
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				doRequest(ApiReqCode.TRADE_CANCLE);
			}
		});
		dlg.setContentView(view);
		dlg.show();
		WindowManager windowManager = getActivity().getWindowManager();
		// After show, the window padding is removed and its width is set to the display width, so
		// the dialog spans the screen.
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	private void showTransfromAlert() {
		// Needs MyApplication.mSystemConfig and clickOrder set; each call rebinds the counter
		// fields to this new dialog's views, so changeView always updates the latest dialog.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update_transfrom, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		tv_subtract_fh = (TextView) view.findViewById(R.id.tv_subtract_fh);
		tv_subtract_fh.setOnClickListener(this);
		tv_count_fh = (TextView) view.findViewById(R.id.tv_count_fh);
		tv_count_fh.setOnClickListener(this);
		tv_add_fh = (TextView) view.findViewById(R.id.tv_add_fh);
		tv_add_fh.setOnClickListener(this);

		tv_subtract_cc = (TextView) view.findViewById(R.id.tv_subtract_cc);
		tv_subtract_cc.setOnClickListener(this);
		tv_count_cc = (TextView) view.findViewById(R.id.tv_count_cc);
		tv_count_cc.setOnClickListener(this);
		tv_add_cc = (TextView) view.findViewById(R.id.tv_add_cc);
		tv_add_cc.setOnClickListener(this);

		tv_count_sale = (TextView) view.findViewById(R.id.tv_count_sale);
		tv_count_sale.setOnClickListener(this);
		tv_subtract_sale = (TextView) view.findViewById(R.id.tv_subtract_sale);
		tv_subtract_sale.setOnClickListener(this);
		tv_add_sale = (TextView) view.findViewById(R.id.tv_add_sale);
		tv_add_sale.setOnClickListener(this);
		tv_send_time = (TextView) view.findViewById(R.id.tv_send_time);
		tv_store_tip = (TextView) view.findViewById(R.id.tv_store_tip);
		tv_sale_tip = (TextView) view.findViewById(R.id.tv_sale_tip);
		tv_submit = (TextView) view.findViewById(R.id.tv_submit);
		tv_send_time.setText(MyApplication.mSystemConfig.getEms_send_time_day() + "天内完成发货");
		// The hosting tip differs for resellers, and it is extended with the order's storage
		// charge and the configured auto-ship delay.
		String tip = isReseller() ? "托管商品后续支持发货，在“自由交易”中售卖。" :
				"托管商品后续支持发货。经销商和VIP可在“自由交易”中售卖。";
		tip += "请保证账户中有足够的余额，商品仓储" + clickOrder.getStorage_charge() + "元/件/天，" +
				"账户余额不足时，" + MyApplication.mSystemConfig.getStorage_charge_overdue_autosend() + "天后自动发货";
		tv_store_tip.setText(tip);

		LinearLayout ll_sale_layout = (LinearLayout) view.findViewById(R.id.ll_sale_layout);
		// The sale section is made visible only for resellers on product_type 0, the same case
		// where sale counts are meant to be used.
		if (isReseller() && clickOrder.getProduct_type() == 0) {
			ll_sale_layout.setVisibility(View.VISIBLE);
			String tip2 = "商品将在“商城”中出售。"
					+ DateUtil.fromatDate(clickOrder.getDealers_release_end_time(), DateUtil.DATE_HOUR_MINUTE) + " 前没有完成出售的商品，" +
					"自动转为仓储托管，请关注商品出售情况";
			tv_sale_tip.setText(tip2);
		}
		// Runs after all counter views are bound, because it calls changeView.
		initData();
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with total 5, counts of 2 shipping, 2 storage and 0 sale sum to 4
				// and are rejected, and the dialog stays open.
				if (countCc + countFh + countSale != countTotal) {
					ToastUtil.showToast("请确认分配数量总和等于购买数量");
					return;
				}

				dlg.dismiss();
				showConfirm();
			}
		});
		dlg.setContentView(view);
		dlg.show();
		WindowManager windowManager = getActivity().getWindowManager();
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	private void showConfirm() {
		// Summary step before the real request; only tv_yes sends TRADE_STOREANDSEND with the
		// current counts.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_trans_confirm, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_fh = (TextView) view.findViewById(R.id.tv_fh);
		tv_fh.setText("发货：" + countFh + "件");
		TextView tv_cc = (TextView) view.findViewById(R.id.tv_cc);
		tv_cc.setText("仓储：" + countCc + "件");
		TextView tv_sale = (TextView) view.findViewById(R.id.tv_sale);
		TextView tv_vip_sale_tip = (TextView) view.findViewById(R.id.tv_vip_sale_tip);
		// The sale line is filled only for resellers on product_type 0; otherwise tv_sale keeps
		// its layout text.
		if (isReseller() && clickOrder.getProduct_type() == 0) {
			tv_sale.setText("售卖：" + countSale + "件");
		}

		// The VIP sale tip shows only for non-resellers whose user_level is 2.
		if (!isReseller() && AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_level() == 2)
			tv_vip_sale_tip.setVisibility(View.VISIBLE);
		else
			tv_vip_sale_tip.setVisibility(View.GONE);

		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				doRequest(ApiReqCode.TRADE_STOREANDSEND);
			}
		});
		dlg.setContentView(view);
		dlg.show();
		WindowManager windowManager = getActivity().getWindowManager();
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	private void showStoreAlert() {
		// Shows the storage figures from the low-balance response; the formula line is built from
		// the server's day count, item count, unit price and total, and nothing is computed here.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_stock, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_banlance = (TextView) view.findViewById(R.id.tv_banlance);
		tv_banlance.setText(storeSend.getBalance() + "");
		TextView tv_store_tip = (TextView) view.findViewById(R.id.tv_store_tip);
		tv_store_tip.setText("请保证账户至少预留" + storeSend.getStoreDay() + "天的仓储费");
		TextView tv_store_price = (TextView) view.findViewById(R.id.tv_store_price);
		tv_store_price.setText(storeSend.getStorePrice() + "");
		TextView tv_store_math = (TextView) view.findViewById(R.id.tv_store_math);
		tv_store_math.setText(storeSend.getStoreDay() + "天x" + storeSend.getStoreNum()
				+ "件x" + storeSend.getUnitPrice() + "元/件/天=" + storeSend.getStorePrice() + "元");
		TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
		TextView tv_yes = (TextView) view.findViewById(R.id.tv_yes);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing without recharging resets the split to all shipping through initData.
				initData();
				dlg.dismiss();
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
				dlg.dismiss();
			}
		});
		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Recharging keeps the current counts, so the user can resubmit the same split
				// afterwards.
				startActivity(new Intent(getActivity(), RechargeActivity.class));
			}
		});
		dlg.setContentView(view);
		dlg.show();
		WindowManager windowManager = getActivity().getWindowManager();
		dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.width = display.getWidth();
		dlg.getWindow().setAttributes(lp);
	}

	private void showCountConfirm(final int type) {
		// Manual entry for one count, labelled by type; it only changes counts and the views, and
		// sends no request.
		final Dialog dlg = new Dialog(getActivity(), R.style.DialogSoftInput);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_count, null);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
		switch (type) {
			case 1:
				tv_type.setText("直接发货");
				break;
			case 2:
				tv_type.setText("仓储托管");
				break;
			case 3:
				tv_type.setText("直接出售");
				break;
		}
		TextView tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);
		final EditText et_count = (EditText) view.findViewById(R.id.et_count);
		TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
		TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String s = et_count.getText().toString().trim();
				// Empty input is rejected before parsing.
				if (TextUtils.isEmpty(s)) {
					ToastUtil.showToast("请输入数量");
					return;
				}

				int n = Integer.parseInt(s);
				// A value above countTotal is replaced in the field by the maximum, and the user
				// must confirm again.
				if (n > countTotal) {
					ToastUtil.showToast("最多输入" + countTotal);
					et_count.setText(countTotal + "");
					return;
				}

				if (type == 1) {
					countFh = n;
					// Under the same rule as the +/- buttons (non-resellers and product_type 1) the
					// other count is recomputed so that shipping plus storage equals countTotal;
					// otherwise the sum is left to submit to validate.
					if (!isReseller() || clickOrder.getProduct_type() == 1) {
						// For example, with total 5 and shipping entered as 2, storage becomes 3.
						countCc = countTotal - countFh;
					}
				} else if (type == 2) {
					countCc = n;
					if (!isReseller() || clickOrder.getProduct_type() == 1) {
						countFh = countTotal - countCc;
					}
				} else {
					// The sale count is set alone, so an over-large split is caught only by the
					// submit check.
					countSale = n;
				}

				// Refreshes the split dialog underneath with the new counts before this dialog
				// closes.
				changeView();

				dlg.dismiss();
			}
		});
		dlg.setContentView(view);
		dlg.show();
	}

	private boolean isReseller() {
		// A user_type of 2 marks a reseller; with no stored user this returns false, so linked
		// shipping and storage apply.
		return AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from PayActivity, paid or not, reloads every order tab through
		// MyOrderActivity.
		if (requestCode == CODE_PAY) {
			MyOrderActivity.instance.refresh();
		}
	}
}
