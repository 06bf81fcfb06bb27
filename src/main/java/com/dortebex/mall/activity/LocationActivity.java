/*
 * Shows a dialog where the user picks a location in up to three levels (province, city, district)
 * through three tabs. Each level's list comes from a GET request for the children of location_id.
 * tabPosition decides which list a response fills and what a list tap does. Tapping an item stores
 * it, moves to the next tab and requests that item's children. A location list passed in the
 * intent presets the tab titles and highlights matching rows. The chosen list goes back with
 * RESULT_OK, and closing or Back gives RESULT_CANCELED.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.LocationAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.entity.TabEntity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Location;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationActivity extends BaseActivity implements View.OnClickListener, HttpCallbackListener {
	public static final String TAG = "LocationActivity";

	private Dialog mDialog;
	private CommonTabLayout ctl_tabbar;
	private TabEntity tabEntity1, tabEntity2, tabEntity3;
    private LocationAdapter pAdapter, cAdapter, dAdapter;
    private ListView lv_list;
    private ImageView iv_close;

    private View view_loading;
    private Location province, city, district;
	private ArrayList<Location> provinces, citys, districts;
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	/**
	 * Also picks which level list onSuccess fills, so it must be set to the next level before that
	 * level's request is answered.
	 */
	private int tabPosition = 0;// 0-省，1-市，2-区
	private ArrayList<Location> selLocation = new ArrayList<>();
	/**
	 * Parent id sent with every request. Its starting value gives the first-level list, and each
	 * tap replaces it with the tapped item's id.
	 */
	private int location_id = 3253;

    @Override
    protected int getLayoutId() {
        return R.layout.act_transparent;
    }

    /**
     * 初始化的操作
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
		// Must run first: it finds view_loading, which the request receives, and through initData
		// it creates the adapters that onSuccess fills.
		showAlertDialog();

		doRequest(ApiReqCode.LOCATION_PARENT);
    }
    @Override
	protected void doRequest(int request) {
		// Only LOCATION_PARENT sends anything; any other code builds the map and does nothing.
		HashMap<String, Object> maps = new HashMap<>();
		if (request == ApiReqCode.LOCATION_PARENT) {
			maps.put("location_id", location_id);

			// 获取下级位置
			HttpHelper.getInstance(this).request(Request.Method.GET, request, Apis.LOCATION_PARENT, maps, this, view_loading, Location.class, true);
		}
	}

    /**
	 * 显示地理位置弹窗
	 */
	private void showAlertDialog() {
		mDialog = new Dialog(this, R.style.DialogTheme);
		View dView = LayoutInflater.from(this).inflate(R.layout.dialog_location, null);
		view_loading = dView.findViewById(R.id.view_loading);
		iv_close = dView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		ctl_tabbar = dView.findViewById(R.id.ctl_tabbar);
		lv_list = dView.findViewById(R.id.lv_list);

        // Not cancelable, so only the Back key handler and the close icon end the dialog.
        mDialog.setCancelable(false);
        mDialog.setContentView(dView);
		Window window = mDialog.getWindow();
		window.setWindowAnimations(R.style.DialogAnim);// 设置窗口弹出动画

   		// 用户点击“后退”按钮的监听事件
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts on key-down only; returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                	toFinish();
					return false;
                }
                return false;
            }
        });
		mDialog.show();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Needs ctl_tabbar and lv_list, which are looked up above.
		initData();
	}
	@Override
	public void onBackPressed() {
		toFinish();
		super.onBackPressed();
	}
	/**
	 * The shared cancel path for Back, the close icon and the key handler: it hides the dialog,
	 * reports RESULT_CANCELED and finishes without a transition animation.
	 */
	private void toFinish() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		setResult(RESULT_CANCELED);
		AppManager.getInstance().finishActivity(this);
		overridePendingTransition(0, 0);
	}
	private void initData() {
		pAdapter = new LocationAdapter(this);
		cAdapter = new LocationAdapter(this);
		dAdapter = new LocationAdapter(this);

		// Replaces the empty list from the field initializer and may be null. Entries are read in
		// level order: province, city, then district.
		selLocation = (ArrayList<Location>) getIntent().getSerializableExtra(MyConst.X_MODEL);

		tabEntity1 = new TabEntity("请选择", 0, 0);
		mTabEntities.add(tabEntity1);
		// Later tabs stay hidden until an earlier level has a choice.
		tabEntity2 = new TabEntity("请选择", 0, 0, View.INVISIBLE);
		mTabEntities.add(tabEntity2);
		tabEntity3 = new TabEntity("请选择", 0, 0, View.INVISIBLE);
		mTabEntities.add(tabEntity3);

		// A preset list provides the province and city from its first two entries. Each entry
		// titles and shows the tab at its own index, so [A, B, C] shows three tabs titled A, B and
		// C.
		if (selLocation != null && selLocation.size() > 0) {
			province = selLocation.get(0);
			city = selLocation.get(1);
			for (int i = 0; i < selLocation.size(); i++) {
				Location loc = selLocation.get(i);
				mTabEntities.get(i).setTabTitle(loc.getName());
				mTabEntities.get(i).setShowState(View.VISIBLE);
			}
		}
		
		ctl_tabbar.setTabData(mTabEntities);
		ctl_tabbar.setOnTabSelectListener(new OnTabSelectListener() {

			@Override
			public void onTabSelect(int position) {
				tabPosition = position;

				// Re-shows the cached list for a level. For city or district with nothing cached,
				// it requests the children of the preset entry one level up, not of the province
				// or city fields.
				switch (tabPosition) {
				case 0:// 省
					if (provinces != null) {
						pAdapter.setItems(provinces);
						lv_list.setAdapter(pAdapter);
					}
					break;
				case 1:// 市
					if (citys != null) {
						cAdapter.setItems(citys);
						lv_list.setAdapter(cAdapter);
					} else {
						location_id = selLocation.get(0).getId();
						doRequest(ApiReqCode.LOCATION_PARENT);
					}
					break;
				case 2:// 区
					if (districts != null) {
						dAdapter.setItems(districts);
						lv_list.setAdapter(dAdapter);
					} else {
						location_id = selLocation.get(1).getId();
						doRequest(ApiReqCode.LOCATION_PARENT);
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap's meaning depends on the current level: province and city taps step
				// forward and load the next list, and a district tap finishes.
				switch (tabPosition) {
				case 0:// 省
					pAdapter.setSelPosition(position);

					// Set before doRequest so the answer lands in the city case of onSuccess.
					tabPosition = 1;
					ctl_tabbar.setCurrentTab(tabPosition);

					province = provinces.get(position);
					// The city chosen under the previous province no longer belongs to this one.
					city = null;
					location_id = province.getId();
                    doRequest(ApiReqCode.LOCATION_PARENT);

					// 更新Tab
					mTabEntities.get(0).setTabTitle(province.getName());
					// A new province invalidates both lower levels: the city tab resets to the
					// placeholder title, and the district tab is hidden until a city is chosen.
					// setTabData redraws the titles.
					mTabEntities.get(1).setShowState(View.VISIBLE);
					mTabEntities.get(1).setTabTitle("请选择");
					mTabEntities.get(2).setShowState(View.INVISIBLE);
					mTabEntities.get(2).setTabTitle("请选择");
					ctl_tabbar.setTabData(mTabEntities);
					break;
				case 1:// 市
					cAdapter.setSelPosition(position);

					// Moved to 2 before requesting, so the response fills the district list.
					tabPosition = 2;
					ctl_tabbar.setCurrentTab(tabPosition);

					city = citys.get(position);
					location_id = city.getId();
                    doRequest(ApiReqCode.LOCATION_PARENT);

					// 更新Tab
					mTabEntities.get(1).setTabTitle(city.getName());
					mTabEntities.get(2).setShowState(View.VISIBLE);
					ctl_tabbar.setTabData(mTabEntities);
					break;
				case 2:// 区
					dAdapter.setSelPosition(position);
					// The last level: picking a district returns the result at once.
					district = districts.get(position);

					toBack();
					break;
				default:
					break;
				}

			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clears the loading indicator when the screen comes back to the front.
		view_loading.setVisibility(View.GONE);// 隐藏加载控件
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		view_loading.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			toFinish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int flag, Object response, Object responseData) {
		// responseData is taken as an ArrayList of Location and stored as the list for the level
		// in tabPosition.
		if (flag == ApiReqCode.LOCATION_PARENT) {
			if (responseData != null) {
				switch (tabPosition) {
				case 0:// 省
					provinces = (ArrayList<Location>) responseData;
					pAdapter.setItems(provinces);
					lv_list.setAdapter(pAdapter);
					
					// Highlights the preset province only while no row is selected yet (-1),
					// matching by id. For example, a preset id found at index 3 selects row 3, and
					// without a match nothing is selected.
					if(pAdapter.getSelPosition() == -1 && selLocation != null && selLocation.size() > 0) {
						Location sel = selLocation.get(0);
						for (int i = 0; i < provinces.size(); i++) {
							if(sel.getId() == (provinces.get(i).getId())) {
								pAdapter.setSelPosition(i);
								break;
							}
						}
					}
					break;
				case 1:// 市
					citys = (ArrayList<Location>) responseData;
					cAdapter.setItems(citys);
					lv_list.setAdapter(cAdapter);
					// Needs at least two preset entries before reading the city at index 1.
					if(cAdapter.getSelPosition() == -1 && selLocation != null && selLocation.size() > 1) {
						Location sel = selLocation.get(1);
						for (int i = 0; i < citys.size(); i++) {
							if(sel.getId() == (citys.get(i).getId())) {
								cAdapter.setSelPosition(i);
								break;
							}
						}
					}
					break;
				case 2:// 区
					districts = (ArrayList<Location>) responseData;
					dAdapter.setItems(districts);
					lv_list.setAdapter(dAdapter);

					// Reads the preset district only when the list has a third entry.
					if(dAdapter.getSelPosition() == -1 && selLocation != null && selLocation.size() > 2) {
						Location sel = selLocation.get(2);
						for (int i = 0; i < districts.size(); i++) {
							if(sel.getId() == (districts.get(i).getId())) {
								dAdapter.setSelPosition(i);
								break;
							}
						}
					}
					break;
				default:
					break;
				}

			} else {
				// No child data ends the picking with what is chosen. After a city tap, for
				// example, a null district response returns just province and city.
				toBack();
			}
		}
	}

	/**
	 * 返回上一层
	 */
	private void toBack() {
		Intent intent = getIntent();
		// Does nothing unless both province and city are set; then the dialog stays open.
		if (province != null && city != null) {
			// 未传入已选位置时列表为空
			if (selLocation == null) {
				selLocation = new ArrayList<>();
			}
			// Rebuilt in level order, with the district only if one was picked, then returned
			// under X_MODEL.
			selLocation.clear();
			selLocation.add(province);
			selLocation.add(city);
			if (district != null)
				selLocation.add(district);
			intent.putExtra(MyConst.X_MODEL, selLocation);
			setResult(RESULT_OK, intent);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			AppManager.getInstance().finishActivity(this);
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onFailure(int flag, String errorMsg) {
	}

	@Override
	public void onError(int flag, Object response, String errorMsg) {
		// An error response with code 0 for a child request is treated like empty data and
		// finishes with the current choice; the response is cast to BaseResponse.
		if (flag == ApiReqCode.LOCATION_PARENT && ((BaseResponse) response).getCode() == 0) {
			toBack();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismisses the dialog so its window does not outlive the destroyed activity.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
}
