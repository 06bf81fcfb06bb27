package com.evlabex.txlive.liveRelative.anchor.prepare;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the live module's TCAnchorPrepareActivity (an anchor gets ready to go live). The live
 * pusher (camera and stream) is not here, so the screen shows the user who opened it and that going
 * live is not possible. Extras: phone, name, userID (int), avatar.
 */
public class TCAnchorPrepareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = getIntent().getStringExtra("phone");
        String name = getIntent().getStringExtra("name");
        int userID = getIntent().getIntExtra("userID", 0);
        String avatar = getIntent().getStringExtra("avatar");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        root.addView(text("开始直播", 18));
        ImageView iv_avatar = new ImageView(this);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
        lp.topMargin = dp(16);
        root.addView(iv_avatar, lp);
        Glide.with(this).load(avatar).into(iv_avatar);
        root.addView(text(name, 16));
        root.addView(text(phone, 14));
        root.addView(text("ID：" + userID, 14));
        root.addView(text("没有可用的直播推流设备，无法开播", 14));
        setContentView(root);
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(0, dp(8), 0, 0);
        return tv;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
