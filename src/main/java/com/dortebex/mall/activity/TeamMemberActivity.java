/*
 * Shows the paged team members for the phone of a PointInfo passed in the intent, and returns the
 * tapped member to the caller as the activity result. init reads that PointInfo before requesting
 * the first page, because every request sends its phone. Each successful response either replaces
 * or extends the adapter's rows, sets whether more pages can load, shows or hides the empty view,
 * and advances the page counter. Refresh resets the counter, and load-more reuses whatever value
 * the last success left.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.TeamAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.PointInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 团队成员
 */
public class TeamMemberActivity extends BaseListActivity implements HttpCallbackListener {
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.lv_list)
	XListView lv_list;
	@BindView(R.id.view_loading)
	View view_loading;
	@BindView(R.id.view_null)
	View view_null;
	@BindView(R.id.tv_null_tip)
	TextView tv_null_tip;

	private TeamAdapter mAdapter;
	private int page = MyConst.PAGE_START;
	/**
	 * Must be set before the first doRequest, because the request reads its phone.
	 */
	private PointInfo mPointInfo;
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_team_member;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		initBaseListView();
		tv_title.setText("团队成员");

		tv_null_tip.setText("暂无数据");
		// A missing extra leaves this null, and doRequest then fails when it reads the phone.
		mPointInfo = (PointInfo) getIntent().getSerializableExtra(MyConst.X_MODEL);
		
		initList();
		bindRefreshData();

	}

	@Override
	public AbsListView getListView() {
		return lv_list;
	}

	@Override
	protected int bindRefreshData() {
		page = MyConst.PAGE_START;
		doRequest(ApiReqCode.QUERY_MEMBERINFO);
		return 0;
	}

	@Override
	protected int bindMoreData() {
		doRequest(ApiReqCode.QUERY_MEMBERINFO);
		return 0;
	}

	private void initList() {
		mAdapter = new TeamAdapter(this);
		mAdapter.setType(3);
		lv_list.setAdapter(mAdapter);
		// Load-more stays off until a response reports a further page.
		lv_list.setPullLoadEnable(false); 
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if (position < 1) {
					return;
				}
				// Subtracting one skips the header row when mapping the list position to an
				// adapter index.
				PointInfo pointInfo = (PointInfo)mAdapter.getItem(position-1);
				
				Intent intent = new Intent();
				intent.putExtra(MyConst.X_MODEL, pointInfo);
				// The chosen member goes back to the starting activity under X_MODEL with
				// RESULT_OK, and then this screen closes.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void doRequest(int requestCode) {
		HashMap<String, Object> params = new HashMap<>();

		switch (requestCode) {
			
			case ApiReqCode.QUERY_MEMBERINFO:// 团队成员
				params.put("page", page);
				params.put("page_size", MyConst.DEFAULT_SIZE);
				// The member query is keyed by the phone of the PointInfo this screen was opened
				// with.
				params.put("phone", mPointInfo.getPhone());
				
				HttpHelper.getInstance(this).request(requestCode, Apis.QUERY_MEMBERINFO, params, this, view_loading, PointInfo.class, true);
				break;
		}
		
	}

	@Override
	public void onSuccess(int requestCode,Object result,Object extra) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.QUERY_MEMBERINFO:
				//团队成员
				BaseResponse response =  (BaseResponse) result;
				if (response.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
					ArrayList<PointInfo> list = (ArrayList<PointInfo>) extra;
					// PAGE_START replaces the rows, and any later page is appended to them.
					if (page == MyConst.PAGE_START) {
						mAdapter.setItems(list);
					} else {
						mAdapter.addItems(list);
					}

					int maxPageNumber = response.getPagination().getMaxPageNumber();
					// For example, page 2 with a maximum of 2 turns load-more off.
					lv_list.setPullLoadEnable(page < maxPageNumber);
					if (mAdapter.getCount() == 0) {
						view_null.setVisibility(View.VISIBLE);
					} else {
						view_null.setVisibility(View.GONE);
					}
					// Advancing only on success means the next load-more asks for the following
					// page.
					page++;
				} else {
					// Any other sub code only shows its message, and the page and rows stay
					// unchanged.
					ToastUtil.showToast(response.getSubMsg());
				}
				break;
		}
	}

	@Override
	public void onFailure(int requestCode,String errInfo) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.QUERY_MEMBERINFO:
				// On failure only the error text is shown, and the list state is untouched.
				ToastUtil.showToast(errInfo);
				break;
		}
	}

	@Override
	public void onError(int requestCode,Object error,String msg) {
		baseUpdateHandler.sendEmptyMessage(8000);
		switch (requestCode) {
			case ApiReqCode.QUERY_MEMBERINFO:
				// An error is treated like a failure: the message is shown and nothing else
				// changes.
				ToastUtil.showToast(msg);
				break;
		}
	}
	
	@OnClick(R.id.ll_back)
	void ll_back() {
		finish();
	}
}
