/*
 * Lets the user view the bank card already bound to the account or bind a new one. init starts a
 * GET for the bound card, and onSuccess then shows either the bound-card panel or the entry form.
 * Only the form path attaches text watchers, which copy each input into a string field. The bank
 * and the area come back from picker screens through onActivityResult. tv_submit checks every
 * field and then posts them all, and the resulting sub code is handed to BindResultActivity.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.ClickUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.SpannableUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Bank;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.Location;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class BindCardActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_binded)
    LinearLayout ll_binded;

    @BindView(R.id.tv_binded_tip)
    TextView tv_binded_tip;
    @BindView(R.id.tv_binded_card)
    TextView tv_binded_card;
    @BindView(R.id.tv_binded_name)
    TextView tv_binded_name;
    @BindView(R.id.tv_binded_id)
    TextView tv_binded_id;

    @BindView(R.id.sv_unbind)
    ScrollView sv_unbind;
    @BindView(R.id.tv_unbind_tip)
    TextView tv_unbind_tip;
    @BindView(R.id.et_unbind_card)
    EditText et_unbind_card;
    @BindView(R.id.tv_unbind_bank)
    TextView tv_unbind_bank;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.et_unbind_bank_child)
    EditText et_unbind_bank_child;
    @BindView(R.id.et_unbind_name)
    EditText et_unbind_name;
    @BindView(R.id.et_unbind_id)
    EditText et_unbind_id;
    @BindView(R.id.et_unbind_phone)
    EditText et_unbind_phone;
    @BindView(R.id.ll_unbind_phone_tip)
    LinearLayout ll_unbind_phone_tip;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.view_loading)
    View view_loading;

    /**
     * Request codes for the bank and area picker screens, matched in onActivityResult. They are
     * kept apart from the HTTP codes below.
     */
    private static final int REQ_BANK = 0x11;
    private static final int REQ_LOCATION = 0x12;

    // HTTP request codes: query the bound card, and bind a new card
    private static final int REQ_BIND_INFO = 50;
    private static final int REQ_BIND = 51;

    /**
     * Each form value is held here. The text watchers or the pickers update it, and tv_submit and
     * doRequest read it.
     */
    private String bank_branch = "";
    private String bank_card_id = "";
    private String bank_card_owner = "";

    private String bank_name = "";

    private String bank_phone = "";

    private String owner_id_card = "";
    private boolean isMyPhone = false;

    /**
     * The last area picked, in order province, city and optional county. It is sent back to the
     * picker on the next open.
     */
    private ArrayList<Location> selLocation = new ArrayList<>();
    /**
     * Concatenated area names, with no separator, that prefix the branch text sent to the server.
     */
    private String locStr = "";
    /**
     * The ids of the picked areas. A value of 0 means nothing has been picked yet, and tv_submit
     * checks for that.
     */
    private int loc_city = 0;
    private int loc_county = 0;
    private int loc_province = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("绑定银行卡");
        // The screen starts with this lookup. Its outcome decides which of the two panels is
        // shown.
        doRequest(REQ_BIND_INFO);
    }

    @Override
    protected void doRequest(int what) {
        // This map stays empty for the lookup and is filled only for the bind request.
        HashMap<String, String> all = new HashMap<>();
        switch (what)
        {
            case REQ_BIND_INFO:
                // A GET, where the REQ_BIND call is a POST.
                HttpHelper.getInstance(BindCardActivity.this).request(Request.Method.GET, REQ_BIND_INFO, Apis.ACCOUNT_BANK, all, this, view_loading, Bank.class, false);
                break;
            case REQ_BIND:
                // The area names are prepended to the typed branch. For example, area "P" and "C"
                // with branch "B" send "PCB".
                all.put("bank_branch", locStr + bank_branch);
                all.put("bank_card_id", bank_card_id);
                all.put("bank_card_owner", bank_card_owner);
                all.put("bank_name", bank_name);
                all.put("bank_phone", bank_phone);
                all.put("owner_id_card", owner_id_card);
                HttpHelper.getInstance(BindCardActivity.this).request(REQ_BIND, Apis.ACCOUNT_BANK_BIND, all, this, view_loading, Bank.class, false);
                break;
        }
    }

    /**
     * This runs only when no card is bound. Until it runs, every form field stays at its empty
     * default.
     */
    private void initUnbindView() {
        et_unbind_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each edit, the whole current text replaces the field. Clearing the input
                // therefore stores "", which tv_submit rejects.
                if (s == null) {
                    return;
                }
                bank_card_id = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_unbind_bank_child.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                bank_branch = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_unbind_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                bank_card_owner = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_unbind_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                owner_id_card = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_unbind_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                bank_phone = s.toString();
                // The phone tip becomes visible on the first edit of this field and is never
                // hidden again here.
                ll_unbind_phone_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.ll_unbind_bank)
    void ll_unbind_bank()
    {
        // The chosen bank name arrives in onActivityResult under REQ_BANK.
        startActivityForResult(new Intent(this,BankActivity.class), REQ_BANK);
    }

    @OnClick(R.id.ll_area)
    void ll_area()
    {
        Intent intent = new Intent(this,LocationActivity.class);
        // The current selection goes to the picker, and the picker's reply replaces it under
        // REQ_LOCATION.
        intent.putExtra(MyConst.X_MODEL, selLocation);
        startActivityForResult(intent, REQ_LOCATION);
    }

    @OnClick(R.id.ll_clause)
    void ll_clause()
    {
        Intent intent = new Intent(this, WebActivity.class);
        WebInfo info = new WebInfo();
        info.setTitle("绑卡协议");
        info.setUrl(Apis.H5_BINDCARD_AGREEMENT);
        intent.putExtra(MyConst.X_MODEL, info);
        startActivity(intent);
    }

    /**
     * The checks run in screen order, and the first one that fails shows its message and stops.
     * The double-click guard comes last, so every validation message still appears. A card number
     * with 11 characters is rejected, while one with 12 passes this length check.
     */
    @OnClick(R.id.tv_submit)
    void tv_submit()
    {
        if (TextUtils.isEmpty(bank_card_id))
        {
            ToastUtil.showToast("请输入银行卡号");
            return;
        }
        if(bank_card_id.length()<12){
            ToastUtil.showToast("请输入正确的银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bank_name))
        {
            ToastUtil.showToast("请选择银行");
            return;
        }
        // Only province and city are required, and a county id of 0 is accepted.
        if(loc_province==0||loc_city==0){
            ToastUtil.showToast("请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(bank_branch)){
            ToastUtil.showToast("请输入开户行");
            return;
        }
        if(TextUtils.isEmpty(bank_card_owner)){
            ToastUtil.showToast("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(owner_id_card))
        {
            ToastUtil.showToast("请输入身份证号");
            return;
        }
        if(!StringUtil.checkIDCard(owner_id_card))
        {
            ToastUtil.showToast("身份证号为15或18位数字，末位可为X");
            return;
        }
        if(TextUtils.isEmpty(bank_phone)){
            ToastUtil.showToast("请输入银行预留手机号");
            return;
        }
        if(!PhoneUtil.checkPhone(bank_phone)){
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        doRequest(REQ_BIND);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int type, Object response, Object resultObject) {
        // type is the request code given to HttpHelper, so it tells this method which request
        // answered.
        switch (type){
            case REQ_BIND_INFO:
                Bank bank = (Bank)resultObject;
                // A missing Bank object, or one with an empty card id, counts as not bound.
                if(bank==null||TextUtils.isEmpty(bank.getBank_card_id())){
                    ll_binded.setVisibility(View.GONE);
                    sv_unbind.setVisibility(View.VISIBLE);
                    // Through SpannableUtil.setTextRed, the tip text has its span from index 22 to
                    // 28 marked.
                    tv_unbind_tip.setText(SpannableUtil.setTextRed(this, "为保证资金安全，请绑定账户本人的银行卡，用于账户余额提现", 22, 28));
                    initUnbindView();
                }else{
                    ll_binded.setVisibility(View.VISIBLE);
                    sv_unbind.setVisibility(View.GONE);
                    tv_binded_tip.setText(SpannableUtil.setTextRed(this, "您已绑定银行卡，可进行账户余额提现", 11, 17));
                    tv_binded_card.setText(bank.getBank_card_id());
                    // The owner's name passes through StringUtil.secritName. The card and ID
                    // numbers are shown as the server returned them.
                    tv_binded_name.setText(StringUtil.secritName(bank.getBank_card_owner()));
                    tv_binded_id.setText(bank.getOwner_id_card());
                }
                break;
            case REQ_BIND:
                // The sub code comes from the raw response, not from the parsed Bank.
                // BindResultActivity compares it with the success code.
                BaseResponse res = (BaseResponse)response;
                Intent intent = new Intent(BindCardActivity.this, BindResultActivity.class);
                intent.putExtra(MyConst.X_KEYWORD, res.getSubCode());
                startActivity(intent);
                // This screen finishes so that Back from the result screen does not return to the
                // filled form.
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        // Only a failed lookup closes the screen. A failed bind leaves the form and its values in
        // place, ready for another submit.
        switch (type){
            case REQ_BIND_INFO:
                finish();
                break;
        }
    }

    @Override
    public void onError(int type, Object error, String msg) {
        switch (type){
            case REQ_BIND_INFO:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, whatever its result code, changes nothing.
        if(requestCode==REQ_BANK&&resultCode== Activity.RESULT_OK){
            bank_name = data.getStringExtra(MyConst.X_KEYWORD);
            tv_unbind_bank.setText(bank_name);
        }else if(requestCode==REQ_LOCATION&&resultCode== Activity.RESULT_OK){
            selLocation = (ArrayList<Location>)data.getSerializableExtra(MyConst.X_MODEL);
            ArrayList<String> locNameList = new ArrayList<>();
            for (int i = 0; i < selLocation.size(); i++)
            {
                locNameList.add(selLocation.get(i).getName());
            }
            // The first entry is read as the province and the second as the city. A third entry,
            // when present, sets the county; otherwise the county resets to 0.
            loc_province = selLocation.get(0).getId();
            loc_city = selLocation.get(1).getId();
            if(selLocation.size()>2){
                loc_county = selLocation.get(2).getId();
            }else{
                loc_county = 0;
            }
            // For example, names "P", "C" and "D" give locStr "PCD".
            locStr = TextUtils.join("", locNameList);
            tv_area.setText(locStr);
        }
    }
}
