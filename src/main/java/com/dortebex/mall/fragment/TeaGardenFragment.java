/*
 * Shows a paged list of tea-zone goods and opens the goods detail screen for a tapped row.
 * bindRefreshData resets page and bindMoreData keeps it; both go through doRequest, which sends
 * page, page_size and market=teazone with no loading view. onSuccess branches on the response's
 * sub code: success replaces or appends rows, updates load-more and the empty view and advances
 * page; a token-invalid code calls initTab on HomeFragmentOld.instance; any other code shows the
 * server's sub message. Failures and errors show their message as a toast.
 */
package com.dortebex.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.BindView;

import com.android.volley.Request;
import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.GoodsDetailActivity;
import com.dortebex.mall.adapter.TeaGardenAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 茶园商品列表
 */

@Deprecated
public class TeaGardenFragment extends BaseListFragment implements HttpCallbackListener {
  @BindView(R.id.lv_list)
  XListView lv_list;
  @BindView(R.id.view_loading)
  View view_loading;
  @BindView(R.id.view_null)
  View view_null;
  private TeaGardenAdapter mAdapter;
  @Override
  protected int getLayoutId() {
    return R.layout.fg_tea_garden;
  }

  /**
   * Next page to request; only a success sub code advances it.
   */
  private int page = MyConst.PAGE_START;

  @Override
  protected void init(Bundle savedInstanceState) {
    initBaseListView();
    initList();
    bindRefreshData();
  }

  @Override
  public AbsListView getListView() {
    return lv_list;
  }

  @Override
  protected int bindRefreshData() {
    page=MyConst.PAGE_START;
    doRequest(ApiReqCode.TEA_LIST);
    return 0;
  }

  @Override
  protected int bindMoreData() {
    doRequest(ApiReqCode.TEA_LIST);
    return 0;
  }

  private void initList() {
    mAdapter = new TeaGardenAdapter(getActivity());
    lv_list.setAdapter(mAdapter);
    lv_list.setPullLoadEnable(false);
    // Both gestures start disabled; pull-to-refresh stays off in this class, while onSuccess
    // enables load-more when more pages exist.
    lv_list.setPullRefreshEnable(false);
    lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped; position n passes adapter item n - 1 as the model, with keyword
        // 5.
        if (position < 1)
          return;
        Intent intent=new Intent(ctx, GoodsDetailActivity.class);
        intent.putExtra(MyConst.X_MODEL, (Goods) mAdapter.getItem(position - 1));
        intent.putExtra(MyConst.X_KEYWORD, 5);
        ctx.startActivity(intent);
      }
    });
  }

  @Override
  protected void doRequest(int requestCode) {
    HashMap<String, Object> params = new HashMap<String, Object>();
    if (requestCode == ApiReqCode.TEA_LIST) {
      params.put("page", page);
      params.put("page_size", MyConst.DEFAULT_SIZE);
      params.put("market", "teazone");
      // null is passed where the other lists pass their loading view.
      HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.TEA_LIST, params, this, null, Goods.class, true);
    }
  }

  @Override
  public void onSuccess(int requestCode, Object responseObj, Object dataList) {
    baseUpdateHandler.sendEmptyMessage(8000);
    if (requestCode == ApiReqCode.TEA_LIST) {
      BaseResponse response = (BaseResponse) responseObj;
      String subCode = response.getSubCode();
      // Only a success sub code changes the list or page; the other branches leave page as it was,
      // so the next load asks for the same page.
      if (subCode.equals(ApiResCode.SUB_CODE_SUCCESS)) {
        ArrayList<Goods> list = (ArrayList<Goods>) dataList;
        if (page == MyConst.PAGE_START) {
          mAdapter.setItems(list);
        } else {
          mAdapter.addItems(list);
        }
        int maxPage = response.getPagination().getMaxPageNumber();
        // Compared before page++: with maxPage 4, the page-4 response disables load-more, then
        // page moves to 5.
        lv_list.setPullLoadEnable(page < maxPage);
        if (mAdapter.getCount() == 0) {
          view_null.setVisibility(View.VISIBLE);
        } else {
          view_null.setVisibility(View.GONE);
        }
        page++;
      } else if (subCode.equals(ApiResCode.SUB_CODE_TOKEN_INVALID)) {
        // Hands the invalid-token case to the home fragment through its static instance.
        HomeFragmentOld.instance.initTab();
      } else {
        ToastUtil.showToast(response.getSubMsg());
      }

    }
  }

  @Override
  public void onFailure(int requestCode, String errMsg) {
    baseUpdateHandler.sendEmptyMessage(8000);
    // Only the tea-list request shows a toast; every outcome still posts 8000 to baseUpdateHandler
    // first.
    if (requestCode == ApiReqCode.TEA_LIST) {
      ToastUtil.showToast(errMsg);
    }
  }

  @Override
  public void onError(int requestCode, Object error_code, String error_msg) {
    baseUpdateHandler.sendEmptyMessage(8000);
    if (requestCode == ApiReqCode.TEA_LIST) {
      ToastUtil.showToast(error_msg);
    }
  }
}
