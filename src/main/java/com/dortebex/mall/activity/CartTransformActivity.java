/*
 * Lets the user split each bill-cart item between shipping and storage, then submits that split.
 * init reads a PayResult from the intent and requests the cart's items. The success callback
 * stores them in selGoods and builds one row per item, whose four counter buttons write send_num
 * and store_num back into the shared Goods objects. tv_submit shows a totals dialog whose confirm
 * button sends those numbers; a reply with the low-balance sub-code opens a recharge prompt, and
 * any other success moves to TransResultActivity. Tea-garden items show a tip instead of counters
 * and are left out of the totals and the submitted data.
 */
package com.dortebex.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ClickUtil;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.PayResult;
import com.ralvoria.base.model.StoreSend;
import com.ralvoria.base.model.SystemConfig;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.TLViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartTransformActivity extends BaseActivity implements HttpCallbackListener{

    @BindView(R.id.ll_back) LinearLayout ll_back;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.view_loading) View view_loading;
    @BindView(R.id.ll_cart_goods) LinearLayout ll_cart_goods;

    /**
     * Only set when TRADE_QUERYPRODUCTDETAILSBYBILLCARTID succeeds with a non-null list; until then
     * tv_submit does nothing, so TRADE_STOREANDSENDS is never sent without it.
     */
    private ArrayList<Goods> selGoods;
    /**
     * Read from the intent in init and must be present, because TRADE_QUERYPRODUCTDETAILSBYBILLCARTID reads its
     * bill_cart_id.
     */
    private PayResult payResult;


    @Override
    protected int getLayoutId() {
        return R.layout.act_cart_transform;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("交易形式");
        payResult = (PayResult) getIntent().getSerializableExtra(MyConst.X_MODEL);
        doRequest(ApiReqCode.TRADE_QUERYPRODUCTDETAILSBYBILLCARTID);
    }

    /**
     * Must run only after selGoods is set. Each item starts fully shipped, with send_num equal to
     * buy_num and store_num 0, so send_num + store_num == buy_num holds from the start and every
     * button below keeps it.
     */
    private void initData() {
        for (Goods goods : selGoods) {
            // Each row's listeners capture max as the fixed total that both counters share.
            int max = goods.getBuy_num();
            goods.setSend_num(max);
            goods.setStore_num(0);
            // Each row is inflated with no parent and appended to ll_cart_goods at the end of the
            // loop body, so rows appear in list order.
            View view = LayoutInflater.from(this).inflate(R.layout.view_cart_transform, null);
            TextView tv_tea_garden_tip = TLViewHolder.get(view, R.id.tv_tea_garden_tip);
            LinearLayout ll_send_layout = TLViewHolder.get(view, R.id.ll_send_layout);
            LinearLayout ll_store_layout = TLViewHolder.get(view, R.id.ll_store_layout);
            // Tea-garden rows hide both counter layouts, so their send_num and store_num stay at
            // buy_num and 0, exactly as set above.
            if (goods.getProduct_type() == Goods.GOODS_TEA_GARDEN) {
                tv_tea_garden_tip.setVisibility(View.VISIBLE);
                ll_send_layout.setVisibility(View.GONE);
                ll_store_layout.setVisibility(View.GONE);
            }else{
                tv_tea_garden_tip.setVisibility(View.GONE);
                ll_send_layout.setVisibility(View.VISIBLE);
                ll_store_layout.setVisibility(View.VISIBLE);
            }
            ImageView iv_pic = TLViewHolder.get(view, R.id.iv_pic);
            GlideUtils.getInstance().LoadContextBitmap(ctx, goods.getLogo_url(), iv_pic, R.mipmap.bg_default_small);
            TextView tv_goods_name = TLViewHolder.get(view, R.id.tv_goods_name);
            tv_goods_name.setText(goods.getTitle());
            TextView tv_spec_text = TLViewHolder.get(view, R.id.tv_spec_text);
            tv_spec_text.setText(goods.getSpec_text());
            TextView tv_price = TLViewHolder.get(view, R.id.tv_price);
            tv_price.setText("￥" + goods.getUnit_price());
            TextView tv_subtract_fh = TLViewHolder.get(view, R.id.tv_subtract_fh);
            // The starting colours match the starting state. The darker 0xff1d1d1d marks an active
            // button and the lighter 0xffb2b2b2 marks one at its limit, so shipping-plus starts
            // light because shipping is already at max. The storage buttons keep their layout
            // colours here.
            tv_subtract_fh.setTextColor(0xff1d1d1d);
            TextView tv_count_fh = TLViewHolder.get(view, R.id.tv_count_fh);
            tv_count_fh.setText(goods.getSend_num() + "");
            TextView tv_add_fh = TLViewHolder.get(view, R.id.tv_add_fh);
            tv_add_fh.setTextColor(0xffb2b2b2);
            TextView tv_subtract_cc = TLViewHolder.get(view, R.id.tv_subtract_cc);
            TextView tv_count_cc = TLViewHolder.get(view, R.id.tv_count_cc);
            tv_count_cc.setText(goods.getStore_num() + "");
            TextView tv_add_cc = TLViewHolder.get(view, R.id.tv_add_cc);
            TextView tv_deposit_fee = TLViewHolder.get(view, R.id.tv_deposit_fee);
            tv_deposit_fee.setText("托管费（" + goods.getStorage_charge() + "元/件/天）");
            tv_subtract_fh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts are parsed back from the TextViews rather than from goods, so the
                    // displayed number drives each step. For example, with max 3 and shipping at
                    // 3, one tap gives shipping 2 and storage 3 - 2 = 1, and storage-plus stays
                    // dark because 1 is not max.
                    int sendNum = Integer.parseInt(tv_count_fh.getText().toString());
                    if(sendNum == 0) {
                        return;
                    }
                    sendNum--;
                    tv_subtract_fh.setTextColor(sendNum == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_add_fh.setTextColor(0xff1d1d1d);
                    tv_count_fh.setText(sendNum + "");

                    // Storage is derived from shipping, never counted on its own, which keeps the
                    // pair summing to max. Storage-minus turns dark because storage has just risen
                    // above 0.
                    int storeNum = max - sendNum;
                    tv_subtract_cc.setTextColor(0xff1d1d1d);
                    tv_add_cc.setTextColor(storeNum == max ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_count_cc.setText(storeNum + "");
                    goods.setSend_num(sendNum);
                    goods.setStore_num(storeNum);
                }
            });
            tv_add_fh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sendNum = Integer.parseInt(tv_count_fh.getText().toString());
                    // A tap at max is ignored, so shipping never exceeds buy_num.
                    if(sendNum == max) {
                        return;
                    }
                    sendNum++;
                    tv_add_fh.setTextColor(sendNum == max ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_subtract_fh.setTextColor(0xff1d1d1d);
                    tv_count_fh.setText(sendNum + "");

                    // With max 3 and shipping going from 2 to 3, storage drops to 0 and
                    // storage-minus turns light.
                    int storeNum = max - sendNum;
                    tv_subtract_cc.setTextColor(storeNum == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_add_cc.setTextColor(0xff1d1d1d);
                    tv_count_cc.setText(storeNum + "");
                    goods.setSend_num(sendNum);
                    goods.setStore_num(storeNum);
                }
            });
            tv_subtract_cc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the shipping buttons with the roles swapped: storage is parsed and
                    // stepped, and shipping is derived as max - storage.
                    int storeNum = Integer.parseInt(tv_count_cc.getText().toString());
                    if(storeNum == 0) {
                        return;
                    }
                    storeNum--;
                    tv_subtract_cc.setTextColor(storeNum == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_add_cc.setTextColor(0xff1d1d1d);
                    tv_count_cc.setText(storeNum + "");

                    int sendNum = max - storeNum;
                    tv_subtract_fh.setTextColor(0xff1d1d1d);
                    tv_add_fh.setTextColor(sendNum == max ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_count_fh.setText(sendNum + "");
                    goods.setSend_num(sendNum);
                    goods.setStore_num(storeNum);
                }
            });
            tv_add_cc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int storeNum = Integer.parseInt(tv_count_cc.getText().toString());
                    // Storage at max means shipping is 0, so the tap is ignored.
                    if(storeNum == max) {
                        return;
                    }
                    storeNum++;
                    tv_add_cc.setTextColor(storeNum == max ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_subtract_cc.setTextColor(0xff1d1d1d);
                    tv_count_cc.setText(storeNum + "");

                    int sendNum = max - storeNum;
                    tv_subtract_fh.setTextColor(sendNum == 0 ? 0xffb2b2b2 : 0xff1d1d1d);
                    tv_add_fh.setTextColor(0xff1d1d1d);
                    tv_count_fh.setText(sendNum + "");
                    // Each accepted tap in all four listeners ends by writing both numbers, so
                    // selGoods holds the last displayed split when the submit request reads it.
                    goods.setSend_num(sendNum);
                    goods.setStore_num(storeNum);
                }
            });
            ll_cart_goods.addView(view);
        }
    }

    /**
     * TRADE_QUERYPRODUCTDETAILSBYBILLCARTID loads the items for the bill cart, TRADE_STOREANDSENDS
     * submits the send/store split, SYSTEM_CONFIG loads the system config.
     */
    @Override
    protected void doRequest(int code) {
        // A fresh map is built for each call, and the SYSTEM_CONFIG request sends it empty.
        HashMap<String, Object> map = new HashMap<>();
        switch (code) {
            case ApiReqCode.TRADE_QUERYPRODUCTDETAILSBYBILLCARTID:
                map.put("bill_cart_id", payResult.getBill_cart_id());
                HttpHelper.getInstance(this).request(code, Apis.TRADE_QUERYPRODUCTDETAILSBYBILLCARTID, map, this, view_loading, Goods.class, true);
                break;
            case ApiReqCode.TRADE_STOREANDSENDS:
                // Builds one JSON object per item that is not tea-garden and puts the whole array
                // into the map under "data".
                JSONArray sendOrStoreAndShengArr = new JSONArray();
                try{
                    for (Goods g : selGoods) {
                        if (g.getProduct_type() == Goods.GOODS_TEA_GARDEN) {
                            continue;
                        }
                        JSONObject data = new JSONObject();
                        data.put("trade_id", g.getTrade_id());
                        data.put("store_num", g.getStore_num());
                        data.put("send_num", g.getSend_num());
                        // user_id is read from AppSpUtil.getUser() for every item, so each entry
                        // repeats the same id.
                        data.put("user_id", AppSpUtil.getUser().getUser_id());
                        sendOrStoreAndShengArr.put(data);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                map.put("data", sendOrStoreAndShengArr);
                HttpHelper.getInstance(this).request(code, Apis.TRADE_STOREANDSENDS, map, this, view_loading, StoreSend.class, true);
                break;
            case ApiReqCode.SYSTEM_CONFIG:
                // Unlike the other two requests, this one passes the GET method explicitly and
                // false as its last argument.
                HttpHelper.getInstance(this).request(Request.Method.GET, ApiReqCode.SYSTEM_CONFIG, Apis.SYSTEM_CONFIG, map, this, view_loading, SystemConfig.class, false);
                break;
        }
    }


    @OnClick(R.id.tv_submit)
    void tv_submit() {
        if (selGoods == null) return;
        ArrayList<Goods> goodsList = new ArrayList();
        for (Goods goods : selGoods) {
            if (goods.getProduct_type() != Goods.GOODS_TEA_GARDEN) {
                goodsList.add(goods);
            }
        }
        // When every item is tea-garden, or the list is empty, there is nothing to split. The
        // screen then goes straight to TransResultActivity without sending TRADE_STOREANDSENDS.
        if (goodsList.size() == 0) {
            startActivity(new Intent(this, TransResultActivity.class));
            finish();
        } else {
            showConfirm();
        }
    }

    /**
     * Runs only for the low-balance reply. It sums each StoreSend's storePrice string as a double,
     * so "1.5" and "2" give 3.5, and it shows the balance from the first entry only. An empty list
     * shows nothing, and each storePrice must parse as a double.
     */
    private void showStoreAlert(ArrayList<StoreSend> objs) {
        if (objs.size() > 0) {
            double storePriceTotal = 0;
            for (StoreSend s : objs) {
                storePriceTotal += Double.parseDouble(s.getStorePrice());
            }
            final Dialog dlg = new Dialog(this, R.style.DialogTheme);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_stock, null);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            TextView tv_banlance = view.findViewById(R.id.tv_banlance);
            tv_banlance.setText("¥" + (objs.get(0).getBalance()));
            TextView tv_store_tip = view.findViewById(R.id.tv_store_tip);
            tv_store_tip.setText("请保证账户至少预留1天的仓储费");
            TextView tv_store_price = view.findViewById(R.id.tv_store_price);
            tv_store_price.setText("¥" + storePriceTotal);
            TextView tv_store_math = view.findViewById(R.id.tv_store_math);
            tv_store_math.setVisibility(View.GONE);
            TextView tv_no = view.findViewById(R.id.tv_no);
            TextView tv_yes = view.findViewById(R.id.tv_yes);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            // Confirm opens RechargeActivity without finishing this screen, so the user can come
            // back here and submit again.
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    startActivity(new Intent(CartTransformActivity.this, RechargeActivity.class));
                }
            });
            dlg.setContentView(view);
            dlg.show();
            // Width is set only after show(): the window's attributes are read, given the full
            // display width and written back, and the decor padding is cleared so the dialog spans
            // edge to edge.
            WindowManager windowManager = getWindowManager();
            dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = dlg.getWindow().getAttributes(); // 获取对话框当前的参值
            lp.width = d.getWidth();
            dlg.getWindow().setAttributes(lp);
        }
    }


    /**
     * Totals are taken over non-type-5 items only, matching exactly what TRADE_STOREANDSENDS sends.
     */
    private void showConfirm() {
        // For items A (send 2, store 1) and B (send 0, store 4), the dialog reads 2 pieces shipped
        // and 5 stored.
        int sendTotal = 0;
        int storeTotal = 0;
        for (Goods goods : selGoods) {
            if (goods.getProduct_type() != Goods.GOODS_TEA_GARDEN) {
                sendTotal += goods.getSend_num();
                storeTotal += goods.getStore_num();
            }
        }
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_trans_confirm, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_fh = view.findViewById(R.id.tv_fh);
        tv_fh.setText("发货：" + sendTotal + "件");
        TextView tv_cc = view.findViewById(R.id.tv_cc);
        tv_cc.setText("仓储：" + storeTotal + "件");
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtil.isFastDoubleClick reports a quick repeat tap, the handler returns
                // before dismissing, so that tap neither closes the dialog nor sends the request
                // again.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                dlg.dismiss();
                doRequest(ApiReqCode.TRADE_STOREANDSENDS);
            }
        });
        dlg.setContentView(view);
        dlg.show();
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes(); // 获取对话框当前的参值
        lp.width = d.getWidth();
        dlg.getWindow().setAttributes(lp);
    }

    @Override
    public void onSuccess(int code, Object resp, Object obj) {
        switch (code) {
            case ApiReqCode.TRADE_QUERYPRODUCTDETAILSBYBILLCARTID:
                ArrayList<Goods> goodsList = (ArrayList<Goods>) obj;
                // A null list leaves selGoods null, so no rows are built and submit does nothing.
                if(goodsList != null){
                    selGoods = goodsList;
                    initData();
                }
                break;
            case ApiReqCode.TRADE_STOREANDSENDS:
                BaseResponse baseResponse = (BaseResponse) resp;
                // getSubCode must be non-null here. Only the low-balance sub-code keeps the user
                // on this screen, and any other sub-code counts as done.
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_BANLANCE_LESS)) {
                    ArrayList<StoreSend> storeSends = (ArrayList<StoreSend>) obj;
                    showStoreAlert(storeSends);
                }else{
                    startActivity(new Intent(CartTransformActivity.this, TransResultActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(int code, Object obj1, String msg) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }

    /**
     * Back does not leave directly. It asks in a dialog, and only that dialog's confirm button
     * finishes the activity, while close and cancel just dismiss it.
     */
    @OnClick(R.id.ll_back)
	void ll_back() {
        final Dialog dlg = new Dialog(this, R.style.DialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_transfrom, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                finish();
            }
        });
        dlg.setContentView(view);
        dlg.show();
        WindowManager windowManager = getWindowManager();
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes(); // 获取对话框当前的参值
        lp.width = d.getWidth();
        dlg.getWindow().setAttributes(lp);
    }

}
