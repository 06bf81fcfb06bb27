/*
 * Lets a signed-in user report an offline bank transfer: it shows the receiving account, takes the
 * amount and payer details, uploads up to five receipt photos to Aliyun OSS and submits their URLs
 * with a signed request. The receiving account comes from the cached MyApplication.mSystemConfig,
 * which is fetched first if it is still null. Picker results rebuild pathslook and queue uploads
 * through mHandler. The OSS callbacks write each URL and its progress back onto the matching Photo
 * by id. Submission is refused until every photo in pathslook has an uploaded URL.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.adapter.AddPicAdapter;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.AliyunOSSService;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.SpannableUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.util.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.MyPhotoUtil;
import me.iwf.photopicker.utils.PhotoPickUtils;
import me.iwf.photopicker.widget.PhotoPreview;

/**
 * Acts as the adapter's click helper, which receives delete taps, and as the listener for every
 * HTTP result started from doRequest.
 */
public class RechargeOfflineActivity extends BaseActivity implements ListItemClickHelp, HttpCallbackListener {

	@BindView(R.id.tv_title)
    TextView tv_title;
	@BindView(R.id.gv_pic)
    GridView gv_pic;
	@BindView(R.id.view_loading)
	View view_loading;
	@BindView(R.id.tv_in_bank_name)
	TextView tv_in_bank_name;
	@BindView(R.id.tv_in_bank_card)
	TextView tv_in_bank_card;
	@BindView(R.id.tv_in_bank_branch)
	TextView tv_in_bank_branch;
	@BindView(R.id.et_money)
	EditText et_money;
	@BindView(R.id.et_bank_card)
	EditText et_bank_card;
	@BindView(R.id.et_bank_name)
	EditText et_bank_name;
	@BindView(R.id.et_user_name)
	EditText et_user_name;
	@BindView(R.id.tv_operate)
	TextView tv_operate;

	/**
	 * OSS bucket handed to AliyunOSSService; it takes its value from MyConst.APP_NAME.
	 */
	private String bucket = MyConst.APP_NAME;
	private AliyunOSSService aliyunOSSService;

	/**
	 * Shows pathslook plus an optional trailing add tile; it is rebuilt by setAdapterData, never
	 * edited in place.
	 */
	private AddPicAdapter mAdapter;
	//ArrayList是存放目前已选择图片的地址
	private ArrayList<Photo> pathslook;
	/**
	 * Built fresh for each picker result and then made the new pathslook, so photos dropped in the
	 * picker leave the list.
	 */
	private ArrayList<Photo> transPathslook;
	//临时存放选图页返回的图片
	private ArrayList<Photo> tempPathslook;

	/**
	 * These four payer fields are filled only by tv_submit after validation and are read by
	 * doRequest when it sends the recharge.
	 */
	private String price;
	//付款方银行卡号	
	private String payer_bank_card;
	//付款方银行名称	
	private String payer_bank_name;
	//付款方姓名	
	private String payer_name;
	//附件URL(多个用,分割)
	private String attach_url = "";

	/**
	 * Message codes for mHandler; handlerUploadPic carries the Photo to upload in msg.obj.
	 */
	private final int handlerChangePic = 10;
	private final int handlerNotifyPic = 11;
	private final int handlerUploadPic = 12;
	private final int handlerThumbPic = 13;

	private final int MAX_PIC_COUNT = 5;//图片最大可选数量

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so grid
	 * changes and upload starts queued here run there in the order they were posted.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case handlerChangePic:
					changeAddPicView();
					break;
				case handlerNotifyPic:
					mAdapter.notifyDataSetChanged();
					break;
				case handlerUploadPic:
					Photo _photo = (Photo)msg.obj;
					aliyunOSSService.UpLoad(_photo.getPath(),_photo);
					break;
				case handlerThumbPic:
					// Builds a string from the uploaded photos; when it is non-empty, every photo
					// in the list is marked as having a thumbnail.
					String tmpStr = MyPhotoUtil.getAliyunImageStr(pathslook);
					if (!TextUtils.isEmpty(tmpStr)) {
						// 标记图片已有缩略图
						for(Photo photo : pathslook){
							photo.setHasThumb(Photo.hasThumbTure);
						}

						LogcatUtil.println("thumb_url:" + tmpStr);
					}
					break;
			}
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.act_recharge_underline;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// 初始化Aliyun OSS服务
		initAliyunOssService();

		tv_title.setText("线下充值");
		tv_operate.setText("线下充值记录");

		mAdapter = new AddPicAdapter(this);
		mAdapter.setClickHelp(this);
		gv_pic.setAdapter(mAdapter);
		gv_pic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Type 1 is the add tile from setAdapterData; any other tile is a photo whose grid
				// position equals its index in pathslook, because the add tile always comes last.
				if((((Photo)mAdapter.getItem(position)).getType() == 1)){
					// With 5 photos there is no add tile, so this guard only matters if the
					// adapter and the list drift apart.
					if(pathslook != null && pathslook.size() >=MAX_PIC_COUNT){
						Toast.makeText(RechargeOfflineActivity.this,getString(R.string.__picker_over_max_count_tips, MAX_PIC_COUNT), Toast.LENGTH_LONG).show();
					}else{
						PhotoPickUtils.startPick(RechargeOfflineActivity.this,pathslook,MAX_PIC_COUNT);
					}
				}else {
					PhotoPreview.builder()
							.setPhotos(pathslook)
							.setAction(1)
							.setCurrentItem(position)
							.start(RechargeOfflineActivity.this);
				}
			}
		});
		//充值金额输入限制
		et_money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 if(!TextUtils.isEmpty(s)){
					 String et=s.toString();
		            // A leading "0" or "." empties the field, so amounts can't start with zero,
		            // including values like "0.5".
		            if (et.startsWith(".")||et.startsWith("0")) {
						et_money.setText("");
		            } else if(et.contains(".")){
						String str=et.substring(et.indexOf(".")+1);
						if(!TextUtils.isEmpty(str)){
							// Keeps at most two decimals: for "12.345" the dot is at index 2, so
							// substring(0, 5) yields "12.34" and the cursor moves to the end.
							if(str.length()>2){
								et=et.substring(0, et.indexOf(".")+3);
								et_money.setText(et);
								et_money.setSelection(et_money.getText().length());
							}
						}	
		            }
				 }
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Shows the add tile before any photo is chosen.
		setAdapterData();

		if(MyApplication.mSystemConfig!=null){
			setValue();
		}else{
			doRequest(ApiReqCode.SYSTEM_CONFIG);
		}
	}

	/**
	 * Also creates the photo lists, so it has to run before setAdapterData and before any picker
	 * result arrives.
	 */
	private void initAliyunOssService() {
		pathslook = new ArrayList<>();
		tempPathslook = new ArrayList<>();
		aliyunOSSService = new AliyunOSSService(this, bucket);
		aliyunOSSService.setSuccessListner(aliyunSuccessListner);
		aliyunOSSService.setProgressCallback(aliyunProgressCallback);

	}

	/**
	 * Copies pathslook and adds the add tile only while under the limit: 3 photos give 4 tiles, 5
	 * photos give 5 tiles and no add tile.
	 */
	private void setAdapterData() {
		ArrayList<Photo> _pathslook = new ArrayList<>();
		if(pathslook!=null&&pathslook.size()>0){
			_pathslook.addAll(pathslook);
		}
		if(_pathslook.size()<MAX_PIC_COUNT){
			Photo _photo = new Photo(R.drawable.icon_pic_default,"");
			_photo.setType(1);
			_pathslook.add(_photo);
		}
		mAdapter.setItems(_pathslook);
	}

	@Override
	protected void doRequest(int flag){
		HashMap params = new HashMap();
		//请求参数
		switch (flag){
			case ApiReqCode.SYSTEM_ALIYUN_STS:
				HttpHelper.getInstance(this).request(Request.Method.GET,flag,Apis.SYSTEM_ALIYUN_STS,
						params,this,view_loading, SystemConfig.class,false);
				break;
			case ApiReqCode.SYSTEM_CONFIG:
				HttpHelper.getInstance(this).request(Request.Method.GET,flag,Apis.SYSTEM_CONFIG,
						params,this,view_loading,SystemConfig.class,false);
				break;
			case ApiReqCode.PAY_RECHARGE_OFFLINE:
				// Without a stored user no request is made and the login screen opens instead.
				if (AppSpUtil.getUser() == null) {
					LoginManager.toLogin(this);
					return;
				}
				params.put("attach_url", attach_url);
				params.put("payer_bank_card",payer_bank_card);
				params.put("payer_bank_name",payer_bank_name);
				params.put("payer_name",payer_name);
				params.put("price", price);
				// The signature is the MD5 of the user id, the price and a key joined as a query
				// string; the other payer fields are sent but not signed.
				String sign = "user_id="+ AppSpUtil.getUser().getUser_id()+"&price="+price+
						"&key="+ "YOUR_SIGN_KEY";
				params.put("sign", MD5Util.getMD5(sign));
				HttpHelper.getInstance(this).request(ApiReqCode.PAY_RECHARGE_OFFLINE,Apis.PAY_RECHARGE_OFFLINE,
						params,this,view_loading);
				break;

		}
	}


	@OnClick(R.id.tv_operate)
	void tv_operate() {
		// 线下充值记录
		Intent intent = new Intent(this, RechargeRecordActivity.class);
		this.startActivity(intent);
	}

	@OnClick(R.id.tv_submit)
	void tv_submit() {
		// 提交
		if(pathslook!=null&&pathslook.size()>0){
			// With false, the returned URLs cover only uploaded photos, so a shorter array means
			// uploads are unfinished: 3 photos with 2 URLs stop here.
			ArrayList<String>  picArray = MyPhotoUtil.obtainImageUrlArray(pathslook,false);
			if(pathslook.size()>picArray.size()){
				ToastUtil.showToast("图片上传中……");
				return;
			}
			// Comma-joined, as the attach_url parameter expects.
			attach_url = TextUtils.join(",",picArray);
		}else{
			ToastUtil.showToast("请上传转账回执");
			return;
		}
		price = et_money.getText().toString().trim();
		if(TextUtils.isEmpty(price)||Double.parseDouble(price)<=0){
			ToastUtil.showToast("请输入转账金额");
			return;
		}
		payer_bank_card = et_bank_card.getText().toString().trim();
		if(TextUtils.isEmpty(payer_bank_card)){
			ToastUtil.showToast("请输入银行账号");
			return;
		}
		// Account numbers shorter than 12 characters are rejected.
		if(payer_bank_card.length()<12){
			ToastUtil.showToast("银行账号输入不正确");
			return;
		}
		payer_bank_name = et_bank_name.getText().toString().trim();
		if(TextUtils.isEmpty(payer_bank_name)){
			ToastUtil.showToast("请输入付款方银行");
			return;
		}
		payer_name = et_user_name.getText().toString().trim();
		if(TextUtils.isEmpty(payer_name)){
			ToastUtil.showToast("请输入真实姓名");
			return;
		}
		doRequest(ApiReqCode.PAY_RECHARGE_OFFLINE);
	}

	@OnClick(R.id.ll_back)
	void ll_back() {
		finish();
	}

	@Override
	public void onClick(Object item, int flag) {
		// Deleting mutates pathslook in place, then refreshes MyPhotoUtil's photo map and rebuilds
		// the grid so the add tile can come back.
		if(flag == AddPicAdapter.PIC_DEL){
			//删除
			Photo photo = (Photo)item;
			if(pathslook.contains(photo)){
				pathslook.remove(photo);
			}
			MyPhotoUtil.putPhotoMap(pathslook);
			setAdapterData();
		}
	}

	@Override
	public void onSuccess(int flag, Object response, Object obj) {
		switch (flag) {
			case ApiReqCode.SYSTEM_CONFIG:
				// Cached globally, so later screens skip the config request.
				MyApplication.mSystemConfig = (SystemConfig) obj;
				setValue();
				break;
			case ApiReqCode.PAY_RECHARGE_OFFLINE:
				BaseResponse result = (BaseResponse) response;
				// A success sub-code opens the confirmation dialog, which closes the activity; any
				// other code shows the server's message and leaves the form open.
				if (result.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
					showAlert();
				}else {
					ToastUtil.showToast(result.getSubMsg());
				}
				break;
		}
	}

	private void setValue() {
		tv_in_bank_name.setText("户名：" + MyApplication.mSystemConfig.getPay_bill_account_name());
		tv_in_bank_card.setText("银行账号：" + MyApplication.mSystemConfig.getPay_bill_account_bank_card());
		tv_in_bank_branch.setText("开户行：" + MyApplication.mSystemConfig.getPay_bill_account_bank_branch());
	}

	// 提交成功后弹窗提示
	private void showAlert() {
		final Dialog dlg = new Dialog(this, R.style.DialogTheme);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.dialog_recharge, null);

		final ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
		final TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
		final TextView tv_tip = (TextView) layout.findViewById(R.id.tv_tip);

		// The span runs from just after "在" to just after "内": with a review time of 3, "在" is at
		// index 2 and "内" at index 8, so characters 3 to 8, "3个工作日内", turn red.
		final String str = "财务在" + MyApplication.mSystemConfig.getVerify_time_recharge() + "个工作日内将进行审核、打款工作，请关注您的账户余额";
		try {
			tv_tip.setText(SpannableUtil.setTextRed(this, str, str.indexOf("在") + 1, str.indexOf("内") + 1));
		} catch (Exception e) {
			LogcatUtil.println(e.getMessage());
			tv_tip.setText(str);
		}
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});

		tv_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});
		dlg.setContentView(layout);
		dlg.show();

		// Width is set after show() to the full display width, and the decor padding is removed so
		// the dialog spans the screen edge to edge.
		WindowManager windowManager = getWindowManager();
		Window window = dlg.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = display.getWidth();
		window.setAttributes(lp);
	}

	@Override
	public void onFailure(int flag, String msg) {
		ToastUtil.showToast(msg);
		// Without the config the receiving account can't be shown, so a failed config request
		// closes the screen; other failures only show a toast.
		if(flag == ApiReqCode.SYSTEM_CONFIG){
			finish();
		}
	}

	@Override
	public void onError(int flag, Object response, String msg) {
		ToastUtil.showToast(msg);
		if(flag == ApiReqCode.SYSTEM_CONFIG){
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both picker and preview return the full selected list under the same key, so both are
		// handled by the same code path.
		if (requestCode == PhotoPickUtils.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				transPathslook = new ArrayList<>();
				tempPathslook = data.getParcelableArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
				if(tempPathslook!=null){
					for(Photo photo : tempPathslook){
						// Photos already known keep their upload state, copied by id from the old
						// entry; new photos get a loading state and an upload message.
						if(pathslook!=null&&pathslook.contains(photo)){
							for(Photo tPhoto : pathslook){
								if(tPhoto.getId() == photo.getId()){
									photo.setShowLoad(tPhoto.getShowLoad());
									photo.setProgress(tPhoto.getProgress());
									photo.setAliyunPath(tPhoto.getAliyunPath());
									photo.setHasThumb(tPhoto.getHasThumb());
									photo.setIsCover(Photo.showCoverGone);
								}
							}
						}else{
							photo.setShowLoad(Photo.showLoadVisiable);
							photo.setProgress(0);
							Message msg = new Message();
							msg.what = handlerUploadPic;
							msg.obj = photo;
							mHandler.sendMessage(msg);
						}
						transPathslook.add(photo);
					}
				}
				pathslook = transPathslook;
				// The upload messages are queued before this refresh, so uploads start before the
				// grid redraws.
				mHandler.sendEmptyMessage(handlerChangePic);
			}
		}
	}

	private void changeAddPicView() {
		MyPhotoUtil.putPhotoMap(pathslook);
		setAdapterData();
	}

	/**
	 * Lists are emptied and nulled; the upload callbacks check pathslook for null before writing
	 * to it.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(transPathslook != null){
			transPathslook.clear();
			transPathslook = null;
		}
		if(tempPathslook != null){
			tempPathslook.clear();
			tempPathslook = null;
		}
		if(pathslook != null){
			pathslook.clear();
			pathslook = null;
		}
	}

	/**
	 * Locates the uploaded photo by id in the current pathslook, because the Photo passed to the
	 * upload may be a different object from the one in the list after a new pick.
	 */
	private AliyunOSSService.SuccessListner aliyunSuccessListner =  new AliyunOSSService.SuccessListner() {
		@Override
		public void onSuccess(String url,String sign,Object obj) {
			LogcatUtil.println(" aliyun upload success, url:" + url);
			Photo photo = (Photo)obj;
			if(pathslook != null){
				for(Photo tPhoto : pathslook){
					if(tPhoto.getId() == photo.getId()){
						tPhoto.setAliyunPath(url);
						tPhoto.setShowLoad(Photo.showLoadGone);
						tPhoto.setProgress(100);
					}
				}
			}
			mHandler.sendEmptyMessage(handlerNotifyPic);

			Message msg = new Message();
			msg.what = handlerThumbPic;
			msg.obj = url;
			mHandler.sendMessage(msg);

		}


	};

	//阿里云OSS上传进度更新
	private AliyunOSSService.ProgressCallback aliyunProgressCallback = new AliyunOSSService.ProgressCallback() {

		// Only the progress value changes here; the loading flag is cleared in the success
		// listener.
		@Override
		public void onProgress(int progress, Object obj) {
			Photo photo = (Photo)obj;
			if(pathslook != null){
				for(Photo tPhoto : pathslook){
					if(tPhoto.getId() == photo.getId()){
						tPhoto.setProgress(progress);
					}
				}
			}
			mHandler.sendEmptyMessage(handlerNotifyPic);
		}
	};
}
