/*
 * Shows the account page: the profile header, balance, order badges, level labels and rows that
 * open other screens. init stores the fragment in the static instance field and calls initData.
 * When someone is logged in, initData fills the header from the stored User and asks for home info
 * and for anchor status, and onResume asks again for home info and for the account balance.
 * doRequest sends each request through HttpHelper with this fragment as listener, and onSuccess
 * switches on the same request codes to update the views and the stored User. Most click handlers
 * check login, then start an activity, some with an int or string extras.
 */
package com.dortebex.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.BindCardActivity;
import com.dortebex.mall.activity.BonusActivity;
import com.dortebex.mall.activity.HomeActivity;
import com.dortebex.mall.activity.MyOrderActivity;
import com.dortebex.mall.activity.MyShareActivity;
import com.dortebex.mall.activity.MyShareNormalActivity;
import com.dortebex.mall.activity.MyStockActivity;
import com.dortebex.mall.activity.MyWalletActivity;
import com.dortebex.mall.activity.ResellerZoneActivity;
import com.dortebex.mall.activity.TeaGardenActivity;
import com.dortebex.mall.activity.TradePwdSetActivity;
import com.dortebex.mall.activity.UserInfoActivity;
import com.dortebex.mall.activity.WebActivity;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.dortebex.mall.util.UpdateUtil;
import com.evlabex.txlive.LiveListActivity;
import com.evlabex.txlive.liveRelative.anchor.prepare.TCAnchorPrepareActivity;
import com.evlabex.txlive.liveroom.roomutil.http.HttpRequests;
import com.evlabex.txlive.liveroom.roomutil.http.HttpResponse;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.User;
import com.ralvoria.base.model.UserInfo;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.util.GlideUtils;
import com.ralvoria.base.util.MD5Util;

import java.util.HashMap;

/**
 * Receives every HttpHelper request it sends through onSuccess, onError and onFailure. Only
 * onSuccess changes anything; error and failure callbacks leave the screen as it is.
 */
public class MineFragment extends BaseFragment implements HttpCallbackListener {
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_user_type_name)
    TextView tv_user_type_name;
    @BindView(R.id.tv_mt_vip_name)
    TextView tv_mt_vip_name;
    @BindView(R.id.tv_mt_level_name)
    TextView tv_mt_level_name;

    /**
     * Badges for unpaid and paid orders; onSuccess shows each one only while its count is above
     * zero.
     */
    @BindView(R.id.tv_my_order_nopay_msg)
    TextView tv_my_order_nopay_msg;
    @BindView(R.id.tv_my_order_nosend_msg)
    TextView tv_my_order_nosend_msg;

    @BindView(R.id.ll_reseller_zone)
    LinearLayout ll_reseller_zone;

    @BindView(R.id.tv_store_all)
    TextView tv_store_all;

    /**
     * Field names differ from their ids here: start_live is shown only after the anchor check
     * returns 1, and watch_live is never toggled in this class.
     */
    @BindView(R.id.ll_start_live)
    LinearLayout start_live;

    @BindView(R.id.ll_watch_live)
    LinearLayout watch_live;

    @BindView(R.id.ll_achievement)
    LinearLayout ll_achievement;

    /**
     * Points at the most recently initialised fragment; init overwrites it each time it runs.
     */
    public static MineFragment instance;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before initData so the field is already filled while the first requests are in
        // flight.
        instance = this;
        initData();
    }

    public void initData(){

        // The three level labels start hidden; only a HOME_INFO reply with non-empty names makes
        // them visible again.
        tv_user_type_name.setVisibility(View.GONE);
        tv_mt_vip_name.setVisibility(View.GONE);
        tv_mt_level_name.setVisibility(View.GONE);

        if(AppSpUtil.isLogin(false, getActivity())){
            // The phone is shown in the form PhoneUtil.secretPhone returns, not as stored.
            tv_user_phone.setText(PhoneUtil.secretPhone(AppSpUtil.getUser().getPhone()));
            tv_user_name.setText(AppSpUtil.getUser().getRealname());
            changeAvatar(AppSpUtil.getUser().getAvatar());
            setUserLevel();
            // Both requests run on their own and reply at different times: home info comes back
            // through onSuccess, and the anchor check comes back through its own callback.
            doRequest(ApiReqCode.HOME_INFO);
            checkAnchor();
        }else{
            tv_user_phone.setText("");
            changeAvatar("");

            // Logged out, the reseller rows are hidden directly, because setUserLevel needs a
            // stored User.
            ll_reseller_zone.setVisibility(View.GONE);
        }
    }

    public void changeAvatar(String url){
        // The same call serves the logged-out case with an empty url; R.mipmap.ic_avatar is handed
        // to GlideUtils with the url.
        GlideUtils.getInstance().LoadContextRoundBitmap(getActivity(), url, iv_avatar, 3, R.mipmap.ic_avatar);
    }

    public void changeName(String name){
        tv_user_name.setText(name);
    }

    private void setUserLevel(){
        // Only user_type 2 shows the reseller rows; any other value, including 0, hides them.
        if(AppSpUtil.getUser().getUser_type() == 2){
            ll_reseller_zone.setVisibility(View.VISIBLE);

        }else{
            ll_reseller_zone.setVisibility(View.GONE);
        }
    }

    private void checkAnchor(){
        // This User object is read now and, if the check succeeds, the callback writes the anchor
        // flag into it and saves it.
        User user = AppSpUtil.getUser();
        int userID = user.getUser_id();
        HttpRequests httpReq = new HttpRequests("");
        httpReq.checkAnchor(userID, new HttpRequests.OnResponseCallback<HttpResponse.CheckAnchorResponse>() {
            public void onResponse(int errCode, String errMsg, HttpResponse.CheckAnchorResponse data) {
                // the fragment may have left its activity while the check was on its way
                if (getActivity() == null) return;
                // The reply is posted to the UI thread before any view or stored user is touched.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // the user may have logged out while the check was on its way: no stale user is stored again
                        if(errCode == 0 && AppSpUtil.getUser() != null){
                            user.setIsAnchor(data.data);
                            AppSpUtil.saveUser(user);

                            // A data value of 1 shows the start-live row; every other value hides
                            // it.
                            if(data.data == 1){
                                start_live.setVisibility(View.VISIBLE);
                            }else{
                                start_live.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {
        // A fresh map per call, so no parameters carry over between requests; HOME_INFO and
        // USER_LOGOUT send it empty.
        HashMap<String, String> params = new HashMap<>();
        switch (requestCode) {
            case ApiReqCode.HOME_INFO:
                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.HOME_INFO,  params, this, null, UserInfo.class, false);
                break;
            case ApiReqCode.USER_LOGOUT:
                // Uses the shorter HttpHelper overload, so no model class is passed and onSuccess
                // has no USER_LOGOUT case.
                HttpHelper.getInstance(getActivity()).request(requestCode, Apis.USER_LOGOUT,  params, this, null);
                break;
            case ApiReqCode.ACCOUNT_DETAIL:

                // Without a stored user nothing is sent; the login screen is opened instead.
                if(AppSpUtil.getUser() == null){
                    LoginManager.toLogin(getActivity());
                    return;
                }

                // The sign is the MD5 of the user id, a zero price and a fixed key joined in that
                // order. For user id 42 the hashed text is user_id=42&price=0&key= followed by the
                // key.
                String sign = MD5Util.getMD5("user_id="+AppSpUtil.getUser().getUser_id()+"&price=0&key=YOUR_SIGN_KEY");
                params.put("sign",sign);

                HttpHelper.getInstance(getActivity()).request(Request.Method.GET, requestCode, Apis.ACCOUNT_DETAIL,  params, this, null, UserInfo.class, false);

                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data, Object model) {

        switch (requestCode) {
            case ApiReqCode.HOME_INFO:
                // The model is the UserInfo instance parsed from the reply, because doRequest
                // passed UserInfo.class for this code.
                UserInfo info = (UserInfo) model;
                int unpaidCount = info.getUnpaid_count();

                // Example: an unpaid count of 3 shows the badge with the text 3, while 0 or a
                // negative count hides it.
                if(unpaidCount>0){
                    tv_my_order_nopay_msg.setVisibility(View.VISIBLE);
                    tv_my_order_nopay_msg.setText(""+info.getUnpaid_count());
                }else{
                    // INVISIBLE keeps the badge's space in the layout, so the row does not shift
                    // when the count drops to zero.
                    tv_my_order_nopay_msg.setVisibility(View.INVISIBLE);
                }

                if(info.getPaid_count()>0){
                    tv_my_order_nosend_msg.setVisibility(View.VISIBLE);
                    tv_my_order_nosend_msg.setText(""+info.getPaid_count());
                }else{
                    tv_my_order_nosend_msg.setVisibility(View.INVISIBLE);
                }

                String user_type_name = info.getNew_user_level().getUser_type_name();
                String mt_vip_name = info.getNew_user_level().getMt_vip_name();
                String mt_level_name = info.getNew_user_level().getMt_level_name();
                tv_user_type_name.setText(user_type_name);
                // TextUtils.isEmpty is true for both null and "", so a missing name hides its
                // label instead of showing an empty one.
                tv_user_type_name.setVisibility(TextUtils.isEmpty(user_type_name)?View.GONE:View.VISIBLE);
                tv_mt_vip_name.setText(mt_vip_name);
                tv_mt_vip_name.setVisibility(TextUtils.isEmpty(mt_vip_name)?View.GONE:View.VISIBLE);
                tv_mt_level_name.setText(mt_level_name);
                tv_mt_level_name.setVisibility(TextUtils.isEmpty(mt_level_name)?View.GONE:View.VISIBLE);

                // Only user_type 0 is synced. When the server level differs from the stored one,
                // the level and is_vip are copied into the stored User, saved, and the reseller
                // rows are checked again.
                if(AppSpUtil.getUser()!=null && AppSpUtil.getUser().getUser_type() == 0){
                    if(info.getUser_level() != AppSpUtil.getUser().getUser_level()){
                        User user = AppSpUtil.getUser();
                        user.setUser_level(info.getUser_level());
                        user.setIs_vip(info.getIs_vip());
                        AppSpUtil.saveUser(user);
                        setUserLevel();
                    }
                }

                break;
            case ApiReqCode.ACCOUNT_DETAIL:
                BaseResponse res = (BaseResponse) data;
                // The balance is shown only on the success sub code and a non-null model; any
                // other sub code shows the server's sub message as a toast.
                if (res.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    if(model != null){
                        UserInfo user = (UserInfo) model;
                        tv_balance.setText(user.getTotalBalance()+"");
                    }

                }else {
                    ToastUtil.showToast(res.getSubMsg());
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Object data, String msg) {

    }

    @Override
    public void onFailure(int requestCode, String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on each resume, so the badges and balance refresh after the user
        // returns from a screen opened here.
        if(AppSpUtil.isLogin(false, getActivity())){
            doRequest(ApiReqCode.HOME_INFO);
            doRequest(ApiReqCode.ACCOUNT_DETAIL);
        }
    }

    @OnClick(R.id.ll_user_info)
    void ll_user_info() {
        if(AppSpUtil.isLogin(true, getActivity()))
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
    }

    @OnClick({R.id.ll_wallet, R.id.ll_balance})
    void ll_wallet() {
        if(AppSpUtil.isLogin(true, getActivity()))
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    @OnClick(R.id.ll_trade_pwd)
    void ll_trade_pwd() {
        if(AppSpUtil.isLogin(true, getActivity())){
            Intent intent = new Intent(getActivity(), TradePwdSetActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_bind_card)
    void ll_bind_card() {
        if(AppSpUtil.isLogin(true, getActivity()))
            startActivity(new Intent(getActivity(), BindCardActivity.class));
    }

    @OnClick(R.id.ll_achievement)
    void ll_achievement() {
        // Unlike most rows, this one opens without a login check; the WebActivity gets a WebInfo
        // with a title and a URL built by AppSpUtil.getDesUrl.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        WebInfo model = new WebInfo();
        model.setTitle("我的业绩");
        model.setUrl(AppSpUtil.getDesUrl(Apis.H5_MYUSER_TEAM_PERFORMANCE));
        intent.putExtra(MyConst.X_MODEL, model);
        startActivity(intent);
    }

    @OnClick(R.id.ll_my_order)
    void ll_my_order() {
        toMyOrder(0);
    }

    @OnClick(R.id.ll_my_order_nopay)
    void ll_my_order_nopay() {
        toMyOrder(1);
    }

    @OnClick(R.id.ll_my_order_nosend)
    void ll_my_order_nosend() {
        toMyOrder(2);
    }

    @OnClick(R.id.ll_my_order_sent)
    void ll_my_order_sent() {
        toMyOrder(3);
    }

    /**
     * The index goes out as X_KEYWORD: 0 from ll_my_order, 1 from the unpaid row, 2 from the
     * unsent row and 3 from the sent row.
     */
    private void toMyOrder(int index){
        if (AppSpUtil.isLogin(true, getActivity())) {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            intent.putExtra(MyConst.X_KEYWORD, index);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_store_all)
    void ll_store_all() {
        if(AppSpUtil.isLogin(true, getActivity())){
            Intent intent = new Intent(getActivity(), MyStockActivity.class);
            // MyStockActivity gets 0 from this row and 1 from ll_store_sale.
            intent.putExtra(MyConst.X_KEYWORD, 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_store_sale)
    void ll_store_sale() {
        if(AppSpUtil.isLogin(true, getActivity())){
            Intent intent = new Intent(getActivity(), MyStockActivity.class);
            intent.putExtra(MyConst.X_KEYWORD, 1);
            startActivity(intent);
        }
    }

    /** 以下为经销商专区 **/
    @OnClick(R.id.ll_quote)
    void ll_quote() {
        if(AppSpUtil.isLogin(true, getActivity())) {
            Intent intent = new Intent(getActivity(), ResellerZoneActivity.class);
            // ResellerZoneActivity gets 0 from ll_quote, 1 from ll_seckill and 2 from ll_allocate.
            intent.putExtra(MyConst.X_KEYWORD, 0);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_seckill)
    void ll_seckill() {
        if(AppSpUtil.isLogin(true, getActivity())) {
            Intent intent = new Intent(getActivity(), ResellerZoneActivity.class);
            intent.putExtra(MyConst.X_KEYWORD, 1);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_allocate)
    void ll_allocate() {
        if(AppSpUtil.isLogin(true, getActivity())){
            Intent intent = new Intent(getActivity(), ResellerZoneActivity.class);
            intent.putExtra(MyConst.X_KEYWORD, 2);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_tea_garden)
    void ll_tea_garden() {
        if(AppSpUtil.isLogin(true, getActivity()))
            startActivity(new Intent(getActivity(), TeaGardenActivity.class));
    }

    @OnClick(R.id.ll_bonus)
    void ll_bonus() {
        if(AppSpUtil.isLogin(true, getActivity()))
            startActivity(new Intent(getActivity(), BonusActivity.class));
    }

    /** 以下为通用专区 **/
    @OnClick(R.id.ll_share)
    void ll_share() {
        if(AppSpUtil.isLogin(true, getActivity())) {
            // Reseller users (type 2) get MyShareActivity; everyone else, including a null stored
            // user, gets MyShareNormalActivity.
            if(AppSpUtil.getUser()!=null && AppSpUtil.getUser().getUser_type() == 2) {
                startActivity(new Intent(getActivity(), MyShareActivity.class));
            }else{
                startActivity(new Intent(getActivity(), MyShareNormalActivity.class));
            }
        }
    }

    @OnClick(R.id.ll_update)
    void ll_update() {
        UpdateUtil.initUpdateInfo(getActivity(), true);
    }

    @OnClick(R.id.tv_exit)
    void tv_exit() {
        showExitAlert();
    }

    @OnClick(R.id.ll_watch_live)
    void watch_live() {
        if (!AppSpUtil.isLogin(true, getActivity())) return;
        // The extras use plain string keys (phone, name, userID, avatar, token), which the live
        // list screen must read under the same names.
        String userName = AppSpUtil.getUser().getPhone();
        String nickName = AppSpUtil.getUser().getRealname();
        int userID = AppSpUtil.getUser().getUser_id();
        String userIcon = AppSpUtil.getUser().getAvatar();
        String userToken = AppSpUtil.getUser().getToken();
        Intent intent = new Intent(getActivity(), LiveListActivity.class);
        intent.putExtra("phone", userName);
        intent.putExtra("name", nickName);
        intent.putExtra("userID", userID);
        intent.putExtra("avatar", userIcon);
        intent.putExtra("token", userToken);

        startActivity(intent);
    }

    @OnClick(R.id.ll_start_live)
    void start_live() {
        if (!AppSpUtil.isLogin(true, getActivity())) return;
        String userName = AppSpUtil.getUser().getPhone();
        String nickName = AppSpUtil.getUser().getRealname();
        int userID = AppSpUtil.getUser().getUser_id();
        String userIcon = AppSpUtil.getUser().getAvatar();
        // Same extras as watch_live except the token, which is not passed to the anchor screen.
        Intent intent = new Intent(getActivity(), TCAnchorPrepareActivity.class);
        intent.putExtra("phone", userName);
        intent.putExtra("name", nickName);
        intent.putExtra("userID", userID);
        intent.putExtra("avatar", userIcon);

        startActivity(intent);
    }

    private void showExitAlert(){
        // A dialog is built on each tap, from dialog_exit with the DialogTheme style.
        final Dialog dlg = new Dialog(getActivity(), R.style.DialogTheme);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_exit, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request is issued first, while the stored user still exists, and the
                // user is cleared right after, without waiting for the reply.
                dlg.dismiss();
                doRequest(ApiReqCode.USER_LOGOUT);

                // Afterwards the host is cast to HomeActivity to call toHome, so this dialog needs
                // a HomeActivity host.
                AppSpUtil.cleanUser();
                ((HomeActivity)getActivity()).toHome();
            }
        });
        // With cancelable off, back and outside touches do nothing; only the two buttons close the
        // dialog.
        dlg.setCancelable(false);
        dlg.setContentView(view);
        dlg.show();
    }
}
