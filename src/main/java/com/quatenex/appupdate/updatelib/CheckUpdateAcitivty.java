/*
 * Full-screen dialog activity that shows an AppInfo passed in the Intent and lets the user update
 * or skip. Update starts a download through UpdateManager.doUpdate. A forced update keeps the
 * dialog open and shows percentage progress on the button; otherwise the dialog closes at once.
 * Skip, and Back on a forced update, report through the ResultReceiver passed in the Intent, and
 * skip also records the version code in SharedPreferences so it can be ignored later.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralvoria.base.util.StatusBarUtil;

public class CheckUpdateAcitivty extends Activity implements View.OnClickListener {

	private static final String TAG = "CheckUpdateAcitivty";
	AppInfo mInfo;
	private ResultReceiver resultReceiver = null;
	private Button mUpdateBtn;
	private View mLineView;
	/**
	 * Built while the activity is created, on the main thread, so download progress sent here is
	 * applied to the button on that thread; the percentage travels in msg.what.
	 */
	private Handler mainHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// For msg.what 45 the button reads "正下载45%".
			mUpdateBtn.setText(String.format("正下载%d", msg.what) + "%");
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.umeng_update_dialog);
		Bundle extras = getIntent().getExtras();
		// Without update info the activity finishes at once; initData never runs and
		// resultReceiver stays null.
		mInfo = extras.getParcelable(UpdateManager.KEY_UPDATE_INFO);
		if (mInfo == null) {
			finish();
		} else {
			setStatusBar();
			initData();
			resultReceiver = getIntent().getParcelableExtra("ResultReceiver");
		}
	}

	public void setStatusBar(){
		StatusBarUtil.statusBarLightMode(this);
		StatusBarUtil.setStatusBarColor(this, R.color.white);
		//布局内容染色时需要加上这段代码
		try {
			// Any exception while padding the content view is swallowed, so the window is still
			// sized below.
			StatusBarUtil.setLayoutPadding(this, ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
		} catch (Exception e) {
		}
		// 修改对话框的宽高
		int height = StatusBarUtil.getScreenHeight(this) - StatusBarUtil.getStatusBarHeight(this);
		// A zero result, from screen height equal to status bar height, falls back to
		// MATCH_PARENT.
		if (height == 0) {
			height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	public void initData(){
		((TextView) findViewById(R.id.ument_update_title)).setText(mInfo.updateTitle);
		((TextView) findViewById(R.id.tv_dialog_update_vname)).setText(mInfo.versioName);
		((TextView) findViewById(R.id.umeng_update_content)).setText(mInfo.updateComment);

		mLineView = findViewById(R.id.item_line);
		mUpdateBtn = (Button) findViewById(R.id.umeng_update_id_ok);
		mUpdateBtn.setOnClickListener(this);
		Button mIgnoreBtn = (Button) findViewById(R.id.umeng_update_id_cancel);
		mIgnoreBtn.setOnClickListener(this);

		// 强制更新
		if(mInfo.isForcedUpdate){
			mIgnoreBtn.setVisibility(View.GONE);
			mLineView.setVisibility(View.GONE);
			mUpdateBtn.setBackgroundResource(R.drawable.leftrightbottom_orangecolor_solid_shape);
		}else {//非强制更新
			mIgnoreBtn.setVisibility(View.VISIBLE);
			mUpdateBtn.setBackgroundResource(R.drawable.rectangle_orangecolor_solid_shape);
		}

	}

	private void doDirectDownload() {
		try {
			UpdateManager.doUpdate(this, mInfo, true, true, new UpdateManager.DownloadListener() {
				@Override
				public void onDownloadStart(AppInfo info) {

				}

				@Override
				public void onDownloadProgress(AppInfo info, long current, long totolSize) {
					// Integer percentage, truncated: 512 of 2048 bytes gives 25.
					long progress = current * 100/totolSize;
					Log.d("test" , "process: " + progress);
					mainHandler.sendEmptyMessage((int) progress);
				}

				@Override
				public void onDownloadCompleted(AppInfo info, boolean success, Bundle bundle) {

				}
			});
		} catch (Exception e) {
			if (UpdateManager.isDebug()) {
				Log.w(TAG, "doDirectDownload fail ", e);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only a forced update reports back on back press, with RESULT_ClickBACK; resultReceiver
		// must have been supplied in the intent.
		if(mInfo.isForcedUpdate){
			Bundle bundle = new Bundle();
			if (mInfo != null) {
				bundle.putInt(UpdateManager.KEY_ERROR_CODE, UpdateManager.ERROR_OK);
				bundle.putParcelable(UpdateManager.KEY_UPDATE_INFO, mInfo);
				bundle.putInt(UpdateManager.KEY_ERROR_EXT_CODE, UpdateManager.RESULT_ClickBACK);
			}

			resultReceiver.send(UpdateManager.RESULT_ClickBACK, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the update and skip buttons register this listener, so the else branch handles
		// skip.
		if (v.getId() == R.id.umeng_update_id_ok) {
			doDirectDownload();
			// A forced update stays on screen so the progress text can appear; a non-forced one
			// closes right after starting the download.
			if(mInfo.isForcedUpdate){
				mUpdateBtn.setText("正下载");
			}else {
				finish();
			}
		} else {
			Bundle bundle = new Bundle();
			if (mInfo != null) {
				bundle.putInt(UpdateManager.KEY_ERROR_CODE, UpdateManager.ERROR_OK);
				bundle.putParcelable(UpdateManager.KEY_UPDATE_INFO, mInfo);
				bundle.putInt(UpdateManager.KEY_ERROR_EXT_CODE, UpdateManager.RESULT_ClickCancel);
			}

			// Skipping reports RESULT_ClickCancel and stores this version code as ignored; commit
			// writes synchronously before finishing.
			resultReceiver.send(UpdateManager.RESULT_ClickCancel, bundle);
			
			SharedPreferences ignoreList = getSharedPreferences(
					"updateData", MODE_PRIVATE);
			SharedPreferences.Editor edit = ignoreList.edit();
			edit.putInt("igoreversion", mInfo.versionCode);
			edit.commit();
			finish();
		}
	}
}
