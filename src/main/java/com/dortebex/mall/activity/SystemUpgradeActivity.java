/*
 * Shows the title and content of a SystemUpgrade passed in the starting intent under
 * MyConst.X_MODEL, and consumes the back key so the screen cannot be left that way.
 */
package com.dortebex.mall.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.ralvoria.base.model.SystemUpgrade;

public class SystemUpgradeActivity extends BaseActivity {

	@BindView(R.id.tv_upgrade_title)
	TextView tv_upgrade_title;
	@BindView(R.id.tv_upgrade_content)
	TextView tv_upgrade_content;

	@Override
	protected int getLayoutId() {
		return R.layout.act_system_upgrade;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// A missing or wrong-typed extra raises an exception here, which is printed, and the two
		// text views are left unchanged.
		try {
            SystemUpgrade systemUpgrade = (SystemUpgrade) getIntent().getSerializableExtra(MyConst.X_MODEL);
            tv_upgrade_title.setText( systemUpgrade.getTitle());
            tv_upgrade_content.setText(systemUpgrade.getContent());
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This screen makes no network requests.
	 */
	@Override
	protected void doRequest(int requestCode) {

	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back press, so super never finishes the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
