/*
 * Lists, one page at a time, the members linked to a Member passed in the intent. The endpoint
 * depends on the current user: user type 2 uses the dealer detail call and everyone else the
 * member detail call. Both calls send the member's id as referrer_id along with the page fields.
 * The first load starts in init. Pulling for more reuses page, which onSuccess advances after each
 * successful response, and the same callback decides whether further pages can be pulled.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.GroupMemberAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Member;
import com.ralvoria.base.model.MemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupMemberActivity extends BaseListActivity implements HttpCallbackListener{

	@BindView(R.id.tv_title)TextView tv_title;
	@BindView(R.id.lv_list)XListView lv_list;
	@BindView(R.id.view_loading)View view_loading;
	@BindView(R.id.tv_money_tip)TextView tv_money_tip;
	@BindView(R.id.tv_type)TextView tv_type;

	private GroupMemberAdapter mAdapter;

	@Override
	protected void init(Bundle savedInstanceState) {
		initBaseListView();
		tv_title.setText("分享详情");

		// User type 2 sees an amount label and the type column; others keep the layout's defaults.
		if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
			tv_money_tip.setText("金额");
			tv_type.setVisibility(View.VISIBLE);
		}

		// item must be set before bindRefreshData below, because doRequest reads its id.
		item = (Member) getIntent().getSerializableExtra(MyConst.X_MODEL);

		initList();

		// The first page is requested only after initList, so onSuccess has an adapter to fill.
		bindRefreshData();
	}

	private void initList() {
		mAdapter = new GroupMemberAdapter(this);
		lv_list.setAdapter(mAdapter);
		lv_list.setPullLoadEnable(false);
	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	@Override
	protected int bindRefreshData() {
		// Starting at PAGE_START makes onSuccess replace the list. Unlike GoodsListActivity's, the
		// page field starts at the int default of 0.
		page = MyConst.PAGE_START;

		int requestCode = ApiReqCode.RECOMMEND_MEMBER_DETAIL;
		if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
			requestCode = ApiReqCode.RECOMMEND_DEALER_DETAIL;
		}

		doRequest(requestCode);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		// The user type is checked on each call, so every later page follows the same endpoint
		// rule as the first.
		int requestCode = ApiReqCode.RECOMMEND_MEMBER_DETAIL;
		if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) {
			requestCode = ApiReqCode.RECOMMEND_DEALER_DETAIL;
		}

		doRequest(requestCode);
		return 0;
	}

	private int page;
	private Member item;

	@Override
	protected void doRequest(int requestCode) {
		Map<String, Object> params = new HashMap<String, Object>();
		// page is sent as it stands; bindMoreData relies on onSuccess having advanced it.
		params.put("page", page);
		params.put("page_size", MyConst.DEFAULT_SIZE);
		params.put("referrer_id", item.getId());

		switch (requestCode) {
		case ApiReqCode.RECOMMEND_MEMBER_DETAIL:
			HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.RECOMMEND_MEMBER_DETAIL, params,
					this, view_loading, MemberInfo.class, true);
			break;

		case ApiReqCode.RECOMMEND_DEALER_DETAIL:
			HttpHelper.getInstance(this).request(Request.Method.GET, requestCode, Apis.RECOMMEND_DEALER_DETAIL, params,
					this, view_loading, MemberInfo.class, true);
			break;
		}
	}

	@OnClick(R.id.ll_back)
	void ll_back() {
		finish();
	}

	@Override
	public void onSuccess(int requestCode, Object response, Object object) {
		baseUpdateHandler.sendEmptyMessage(8000);

		switch (requestCode) {
		case ApiReqCode.RECOMMEND_MEMBER_DETAIL:
		case ApiReqCode.RECOMMEND_DEALER_DETAIL:
			// Both codes share one path, and the rows reach the adapter as a raw list.
			ArrayList list = (ArrayList) object;
			if (page == MyConst.PAGE_START) {
				mAdapter.setItems(list);
			} else {
				mAdapter.addItems(list);
			}
			BaseResponse baseResponse = (BaseResponse)response;
			int maxPageNumber = baseResponse.getPagination().getMaxPageNumber();
			// More can load only while page is below maxPageNumber; for example, page 2 of 3 keeps
			// it on and page 3 of 3 turns it off.
			lv_list.setPullLoadEnable(page < maxPageNumber);
			page++;

			break;
		}

	}

	@Override
	public void onFailure(int requestCode, String msg) {
		// Failures and errors only signal the base handler. No message is shown and page is left
		// unchanged, so the next pull requests the same page.
		baseUpdateHandler.sendEmptyMessage(8000);

		switch (requestCode) {
		case ApiReqCode.RECOMMEND_MEMBER_DETAIL:
		case ApiReqCode.RECOMMEND_DEALER_DETAIL:
			break;
		}
	}

	@Override
	public void onError(int requestCode, Object error, String msg) {
		baseUpdateHandler.sendEmptyMessage(8000);

		switch (requestCode) {
		case ApiReqCode.RECOMMEND_MEMBER_DETAIL:
		case ApiReqCode.RECOMMEND_DEALER_DETAIL:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_group_member;
	}
}
