/*
 * Lists goods from the tea-zone market page by page and opens a goods detail screen when a row is
 * tapped. init sets the title, prepares the base list and adapter, then requests the first page.
 * doRequest sends a GET to Apis.TEA_LIST with the current page. onSuccess replaces or appends
 * rows, sets whether more can load, toggles the empty view and advances the page. The page field
 * is the state shared by refresh, load-more and the success callback. A refresh must reset it
 * before requesting, and it moves forward only when a response succeeds.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.TeaGardenAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一亩茶园
 */
public class TeaGardenActivity extends BaseListActivity implements HttpCallbackListener {

	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.lv_list)
	XListView lv_list;
	@BindView(R.id.view_loading)
	View view_loading;
	@BindView(R.id.view_null)
	View view_null;

	/**
	 * Holds the next page to request. bindRefreshData resets it, and only a successful response
	 * advances it.
	 */
	private int page = MyConst.PAGE_START;
	private TeaGardenAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.act_tea_garden;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		tv_title.setText("一亩茶园");

		initBaseListView();
		initList();
		bindRefreshData();
	}

	private void initList() {
		mAdapter = new TeaGardenAdapter(this);
		lv_list.setAdapter(mAdapter);
		// Load-more stays off until the first response reports that further pages exist.
		lv_list.setPullLoadEnable(false);
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if (position < 1) return;
				Intent intent = new Intent(ctx, GoodsDetailActivity.class);
				// Subtracting one maps the list position past the header row to the adapter index,
				// and the detail screen also receives the fixed value 5 under X_KEYWORD.
				intent.putExtra(MyConst.X_MODEL, (Goods) mAdapter.getItem(position - 1));
				intent.putExtra(MyConst.X_KEYWORD, 5);
				ctx.startActivity(intent);
			}
		});
	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	@Override
	protected int bindRefreshData() {
		// Resetting before the request makes onSuccess see PAGE_START and replace the list rather
		// than append to it.
		page = MyConst.PAGE_START;
		doRequest(ApiReqCode.TEA_LIST);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// The page is left as is here, because the previous successful response already advanced
		// it.
		doRequest(ApiReqCode.TEA_LIST);
		return 0;
	}

	@Override
	protected void doRequest(int requestCode) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		switch (requestCode) {
			case ApiReqCode.TEA_LIST:
				// 请求茶园商品列表
				params.put("page", page);
				params.put("page_size", MyConst.DEFAULT_SIZE);
				params.put("market", "teazone");
				// The parsed item list comes back to onSuccess as the extra argument, which is
				// cast to a list of Goods there.
				HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.TEA_LIST, params, this, view_loading, Goods.class, true);
				break;

		}
	}

	@Override
	public void onSuccess(int requestCode,Object result,Object extra) {
		// Each callback posts message 8000 to the base handler first, whatever the outcome.
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.TEA_LIST:
				BaseResponse response =  (BaseResponse) result;
				String subCode = response.getSubCode();
				if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS)) {
					ArrayList<Goods> list = (ArrayList<Goods>) extra;
					// The first page replaces the adapter contents, and any later page is
					// appended.
					if (page == MyConst.PAGE_START) {
						mAdapter.setItems(list);
					} else {
						mAdapter.addItems(list);
					}

					int maxPageNumber = response.getPagination().getMaxPageNumber();
					// For example, page 1 of 3 enables pull-to-load, while page 3 of 3 disables
					// it.
					lv_list.setPullLoadEnable(page < maxPageNumber);
					if (mAdapter.getCount() == 0) {
						view_null.setVisibility(View.VISIBLE);
					} else {
						view_null.setVisibility(View.GONE);
					}
					// The page advances only after a successful response, so a failed load-more
					// retries the same page.
					page++;
				} else if (subCode.equals(ApiResCode.SUB_CODE_TOKEN_INVALID)) {
					ToastUtil.showToast(response.getSubMsg());
					// An invalid token sends the user to login and closes this screen.
					LoginManager.toLogin(this);
					finish();
				} else {
					ToastUtil.showToast(response.getSubMsg());
				}
				break;
		}
	}

	@Override
	public void onFailure(int requestCode,String errInfo) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.TEA_LIST:
				// On failure the list and page are unchanged, and only the error text is shown.
				ToastUtil.showToast(errInfo);
				break;

		}
	}

	@Override
	public void onError(int requestCode,Object error,String msg) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {

			case ApiReqCode.TEA_LIST:
				// An error is handled like a failure: the message is shown and the list state is
				// untouched.
				ToastUtil.showToast(msg);
				break;

		}

	}

	@OnClick(R.id.ll_back)
	void ll_back() {
		finish();
	}

}
