/*
 * Builds its screen in code: a title, the avatar loaded with Glide and the name, phone and user ID
 * from the intent extras, a no-room notice, and a product list that gets an adapter only when the
 * latest-goods request succeeds; on failure or error the list stays empty.
 */
package com.evlabex.txlive;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.evlabex.txlive.liveRelative.audience.ProductRecyclerViewAdapter;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Goods;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the live module's LiveListActivity (the list of live rooms to watch). The live player
 * is not here, so the screen shows the user who opened it, that there is no room to watch, and the
 * goods a live room sells (the mall's latest goods, in the live module's ProductRecyclerViewAdapter).
 * Extras: phone, name, userID (int), avatar, token.
 */
public class LiveListActivity extends AppCompatActivity {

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

        root.addView(text("直播列表", 18));
        ImageView iv_avatar = new ImageView(this);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(64), dp(64));
        lp.topMargin = dp(16);
        root.addView(iv_avatar, lp);
        Glide.with(this).load(avatar).into(iv_avatar);
        root.addView(text(name, 16));
        root.addView(text(phone, 14));
        root.addView(text("ID：" + userID, 14));
        root.addView(text("暂无正在直播的房间", 14));
        root.addView(text("直播间商品", 14));
        final RecyclerView rv_products = new RecyclerView(this);
        rv_products.setLayoutManager(new LinearLayoutManager(this));
        root.addView(rv_products, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", MyConst.PAGE_START);
        params.put("page_size", MyConst.DEFAULT_SIZE);
        HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.PRODUCT_LATEST, Apis.PRODUCT_LATEST, params, new HttpCallbackListener() {
            @Override
            public void onSuccess(int requestCode, Object baseModel, Object mData) {
                rv_products.setAdapter(new ProductRecyclerViewAdapter((List<Goods>) mData, LiveListActivity.this));
            }

            @Override
            public void onFailure(int requestCode, String message) {
            }

            @Override
            public void onError(int requestCode, Object baseModel, String message) {
            }
        }, null, Goods.class, true);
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
