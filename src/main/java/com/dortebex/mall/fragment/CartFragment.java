/*
 * Drives the shopping-cart screen. It loads the cart from the server into an XListView through
 * CartAdapter, keeps selection and quantity on the CartGoods items themselves, and shows the total
 * of the selected available items. A bottom bar switches between checkout mode and edit mode,
 * where selected items can be deleted. Row buttons call back into onClick, which records the
 * touched item in chooseItem and sends an update request; onSuccess then writes the new quantity
 * to that same item and recomputes the totals. Deletions go through a confirm dialog and, once the
 * server accepts them, reload the whole cart.
 */
package com.dortebex.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.extendlistview.XListView;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.CartConfirmActivity;
import com.dortebex.mall.adapter.CartAdapter;
import com.dortebex.mall.fragment.superFragment.BaseListFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.interfaces.ListItemClickHelp;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CartGoods;
import com.ralvoria.base.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CartFragment extends BaseListFragment implements HttpCallbackListener,ListItemClickHelp {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.lv_list)
    XListView lv_list;
    @BindView(R.id.view_null)
    View view_null;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.ll_total_layout)
    LinearLayout ll_total_layout;

    @BindView(R.id.iv_sel_all)
    ImageView iv_sel_all;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;

    private final static int REQ_COUNT = 18;

    private CartAdapter mAdapter;
    /**
     * Shared with mAdapter through setItems, so flag changes made here show in the rows after
     * notifyDataSetChanged. Each cart load replaces it with a new list.
     */
    private ArrayList<CartGoods> cartList = new ArrayList<>();
    /**
     * The row last touched in onClick. doRequest reads its id and onSuccess writes the new
     * quantity back to it, so it must be set before an update request is sent.
     */
    private CartGoods chooseItem;
    /**
     * Target quantity for CART_UPDATE, not a difference: with a buy count of 3, pressing minus
     * sets it to 2, and a successful reply sets the count to 2.
     */
    private int changeNum;

    /**
     * When false, the price and checkout are shown; when true, delete is shown and items of any
     * status can be selected.
     */
    private boolean isEdit = false;
    /**
     * Mirrors the select-all icon; it is reset to false on each cart load.
     */
    private boolean isSelAll = false;

    /**
     * Ids for the next delete request: either one id from a long press, or a comma list with a
     * trailing comma from the delete button, such as "5,7,".
     */
    private String del_cart_ids = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fg_cart;
    }

    @Override
    protected void init(Bundle bundle) {
        initBaseListView();
        tv_title.setText("购物车");
        initOperate();
        initList();
    }


    /**
     * flag is a View visibility constant passed straight through; the null check covers calls made
     * while the views are not bound.
     */
    public void setBackView(int flag){
        if(ll_back!=null){
            ll_back.setVisibility(flag);
        }
    }

    private void initList()
    {
        mAdapter = new CartAdapter(getActivity(), this);
        lv_list.setAdapter(mAdapter);
        // Pull refresh and load-more are both off, so the list is only reloaded through
        // bindRefreshData.
        lv_list.setPullRefreshEnable(false);
        lv_list.setPullLoadEnable(false);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // List position 0 is not an adapter row, so it is skipped and later positions are shifted
        // down by one: position 3 opens the delete dialog for adapter item 2. Returning false does
        // not consume the long press.
        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(position<1)return false;
                CartGoods item = (CartGoods)mAdapter.getItem(position-1);
                del_cart_ids = item.getId()+"";
                showDel();
                return false;
            }
        });

    }

    /**
     * Edit mode hides the total row with INVISIBLE rather than GONE, so the row keeps its space in
     * the bar.
     */
    private void initOperate(){
        if(!isEdit){
            tv_operate.setText("编辑");
            ll_total_layout.setVisibility(View.VISIBLE);
            tv_pay.setVisibility(View.VISIBLE);
            tv_del.setVisibility(View.GONE);
        }else{
            tv_operate.setText("完成");
            ll_total_layout.setVisibility(View.INVISIBLE);
            tv_pay.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the mode, tells the adapter, swaps the bottom bar, then runs setTotalPrice, which
     * redraws the rows and either clears or recomputes the price.
     */
    @OnClick(R.id.tv_operate)
    void tv_operate(){
        isEdit = !isEdit;
        mAdapter.setEditMode(isEdit);
        initOperate();
        setTotalPrice();
    }

    /**
     * Bound to both the icon and its label. With no items it returns before toggling, so the icon
     * cannot show selected on an empty cart. Every item is set, including unavailable ones, but
     * the total still counts only status 0.
     */
    @OnClick({R.id.iv_sel_all,R.id.tv_sel_all})
    void sel_all(){
        if(cartList==null||cartList.size()==0)return;
        isSelAll = !isSelAll;
        for(CartGoods item:cartList){
            item.setSel(isSelAll);
        }
        iv_sel_all.setBackgroundResource(isSelAll?R.mipmap.ic_sel_circle:R.mipmap.ic_unsel_circle);
        setTotalPrice();
    }

    /**
     * Only items with status 0 that are also selected count. For example, unit price 12.50 × 2
     * plus 3.00 × 1 gives ￥28.0 (3 items). Before the cart has loaded the list is empty.
     */
    private void setTotalPrice(){
        // Runs first in both modes so the rows redraw with the current selection and counts.
        mAdapter.notifyDataSetChanged();
        // In edit mode only the price text is cleared; the item count keeps its last value.
        if(isEdit){
            tv_total_price.setText("");
        }else{
            double total_price = 0d;
            int num = 0;
            for(CartGoods item:cartList){
                if(item.getStatus()==0&&item.isSel()){
                    // Each line is multiplied and added by BigDecimalUtil as strings, so the
                    // running double picks up no floating-point rounding digits.
                    total_price=Double.parseDouble(BigDecimalUtil.addPrice(String.valueOf(total_price),BigDecimalUtil.multiplyPrice(item.getUnitPrice(),item.getBuyNum())));
                    num+=item.getBuyNum();
                }
            }
            tv_total_price.setText("￥"+total_price);
            tv_total_num.setText("(共"+num+"件)");
        }
    }

    @OnClick(R.id.tv_pay)
    void tv_pay(){
        // Only selected items with status 0 are sent. Unavailable items selected in edit mode
        // never reach checkout.
        ArrayList<CartGoods> list = new ArrayList<>();
        for(CartGoods item:cartList){
            if(item.isSel()&&item.getStatus()==0)list.add(item);
        }
        if(list.size()>0){
            Intent cartsIntent = new Intent(getActivity(), CartConfirmActivity.class);
            // The ArrayList goes through the Serializable overload of putExtra, so every CartGoods
            // in it must be serializable.
            cartsIntent.putExtra(MyConst.X_MODEL, list);
            startActivity(cartsIntent);
        }else{
            ToastUtil.showToast("请选择要结算的商品");
        }
    }

    @OnClick(R.id.tv_del)
    void tv_del(){
        // Cleared first so an id left by an earlier long press is not kept. Selected items of any
        // status are included; with none selected, no dialog opens.
        del_cart_ids = "";
        for(CartGoods item:cartList){
            if(item.isSel()){
                del_cart_ids+=item.getId()+",";
            }
        }
        if(!TextUtils.isEmpty(del_cart_ids)){
            showDel();
        }
    }

    @OnClick(R.id.ll_back)
    void ll_back(){
        getActivity().finish();
    }

    @Override
    public AbsListView getListView() {
        // Gives the base class the list it manages.
        return lv_list;
    }

    @Override
    public int bindRefreshData() {
        // The returned 0 is a fixed value and does not depend on the request.
        doRequest(ApiReqCode.CART_GETCART);
        return 0;
    }

    /**
     * Returns 0 and sends no request; load-more is disabled in initList.
     */
    @Override
    protected int bindMoreData() {
        return 0;
    }


    /**
     * Every branch passes this fragment as the callback and view_loading to HttpHelper. Only the
     * cart load names CartGoods as the model class; delete passes null. An unknown code sends
     * nothing.
     */
    @Override
    protected void doRequest(int requestCode) {
        HashMap<String,Object> hps = new HashMap<>();
        switch (requestCode){
            case ApiReqCode.CART_GETCART://刷新
                HttpHelper.getInstance(getActivity()).request(requestCode,Apis.CART_GETCART,hps,this,view_loading,CartGoods.class,true);
                break;

            case ApiReqCode.CART_UPDATE://修改数量
                // Reads chooseItem and changeNum, so onClick or the quantity dialog must set both
                // first.
                hps.put("cart_id",chooseItem.getId());
                hps.put("change_num",changeNum);
                HttpHelper.getInstance(getActivity()).request(requestCode,Apis.CART_UPDATE,hps,this,view_loading,CartGoods.class,false);
                break;

            case ApiReqCode.CART_UPDATE_ADD://数量加一
                hps.put("cart_id",chooseItem.getId());
                // Sends the new absolute quantity to the same endpoint as CART_UPDATE: a count of
                // 4 is sent as 5. The local count is raised only in onSuccess.
                hps.put("change_num",chooseItem.getBuyNum()+1);
                HttpHelper.getInstance(getActivity()).request(requestCode,Apis.CART_UPDATE,hps,this,view_loading,CartGoods.class,false);
                break;
            case ApiReqCode.CART_DELETE://删除
                // The string built by tv_del or by the long press.
                hps.put("cart_ids",del_cart_ids);
                HttpHelper.getInstance(getActivity()).request(requestCode,Apis.CART_DELETE,hps,this,view_loading,null,false);
                break;
        }
    }


    @Override
    public void onSuccess(int requestCode,Object object,Object model) {
        // Posted to the base class handler on every success, before the request code is looked at.
        baseUpdateHandler.sendEmptyMessage(8000);
        switch (requestCode) {
            case ApiReqCode.CART_GETCART://刷新
                // model is cast to a list of CartGoods that replaces the old list, so the
                // selection flags set before the load are dropped with it.
                cartList = (ArrayList<CartGoods>)model;
                mAdapter.setItems(cartList);
                if(cartList.size()==0){
                    view_null.setVisibility(View.VISIBLE);
                }else{
                    view_null.setVisibility(View.GONE);
                }
                isSelAll = false;
                iv_sel_all.setBackgroundResource(R.mipmap.ic_unsel_circle);
                setTotalPrice();
                break;
            case ApiReqCode.CART_UPDATE://修改数量
                BaseResponse baseChange = (BaseResponse)object;
                // A sub-code other than success leaves the count unchanged and shows the server
                // message. setTotalPrice runs either way, because onClick already selected the
                // item.
                if(!baseChange.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)){
                    ToastUtil.showToast(baseChange.getSubMsg());
                }else{
                    chooseItem.setBuyNum(changeNum);
                }
                setTotalPrice();
                break;

            case ApiReqCode.CART_UPDATE_ADD://数量加一
                BaseResponse basePd = (BaseResponse)object;
                if(!basePd.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)){
                    ToastUtil.showToast(basePd.getSubMsg());
                }else{
                    // The count is raised locally only after the server agrees: 4 becomes 5.
                    chooseItem.setBuyNum(chooseItem.getBuyNum()+1);
                }
                setTotalPrice();
                break;

            case ApiReqCode.CART_DELETE://删除
                // Reloads the whole cart instead of removing rows locally, so the list, the empty
                // view and the totals all come from the server.
                bindRefreshData();
                break;
        }

    }

    /**
     * Nothing changes here; the list, the quantities and the totals keep their previous values.
     */
    @Override
    public void onError(int requestCode,Object object, String errorMsg) {

    }

    /**
     * Likewise ignored; no local state is rolled back or changed.
     */
    @Override
    public void onFailure(int requestCode,String failureMsg) {
    }


    /**
     * Outside edit mode an unavailable item (status != 0) cannot be toggled.
     */
    @Override
    public void onClick(Object item, int flag) {
        // Set for every flag, including plain selection toggles, so it always points at the last
        // touched row.
        chooseItem = (CartGoods)item;
        if(flag==CartAdapter.TYPE_SEL){
            boolean isSel = chooseItem.isSel();
            if(isEdit){
                chooseItem.setSel(!isSel);
            }else{
                if(chooseItem.getStatus()==0)chooseItem.setSel(!isSel);
            }
            //检查当前是否全选，非编辑状态下只比较正常状态的商品
            boolean isAllSel = true;
            for(CartGoods temp:cartList){
                if(isEdit){
                    if(!temp.isSel()){
                        isAllSel = false;
                        break;
                    }
                }else{
                    if(temp.getStatus()==0&&!temp.isSel()){
                        isAllSel = false;
                        break;
                    }
                }
            }
            isSelAll = isAllSel;
            iv_sel_all.setBackgroundResource(isSelAll?R.mipmap.ic_sel_circle:R.mipmap.ic_unsel_circle);
            setTotalPrice();
        }else if(flag==CartAdapter.TYPE_SUBTRACT){
            // Minus, plus and count entry all select the row before the request, so a changed line
            // is counted in the total; if the request fails, the row stays selected.
            chooseItem.setSel(true);
            // A count of 3 gives 2; the server reply decides whether the row takes it.
            changeNum = chooseItem.getBuyNum()-1;
            doRequest(ApiReqCode.CART_UPDATE);
        }else if(flag==CartAdapter.TYPE_ADD){
            chooseItem.setSel(true);
            doRequest(ApiReqCode.CART_UPDATE_ADD);
        }else if(flag==CartAdapter.TYPE_COUNT){
            // The quantity dialog reads chooseItem, which was set above.
            showAlertDialog();
        }
    }

    /**
     * Only the yes button sends CART_DELETE with del_cart_ids. The close icon and no just dismiss
     * the dialog and leave the ids as they are.
     */
    private void showDel() {
        final Dialog  dlg  = new Dialog(getActivity(), R.style.DialogTheme);

        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_cart_del, null);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        TextView tv_no = (TextView) layout.findViewById(R.id.tv_no);
        TextView tv_yes = (TextView) layout.findViewById(R.id.tv_yes);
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
                doRequest(ApiReqCode.CART_DELETE);
            }
        });

        dlg.setContentView(layout);
        dlg.show();

        // Padding is removed and the width is set to the display width after show(), once the
        // dialog window holds its content.
        dlg.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //获取屏幕尺寸
        WindowManager windowManager = getActivity().getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = d.getWidth(); //宽度为屏幕
        dlg.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Quantity dialog for chooseItem, prefilled with its count. Plus and minus only edit the text;
     * confirm checks the value and sends CART_UPDATE with it.
     */
    private void showAlertDialog() {
        final Dialog mDialog = new Dialog(getActivity(), R.style.DialogSoftInput);
        View inflaterView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bulk_buy_count, null);
        final EditText et_count = (EditText) inflaterView.findViewById(R.id.et_count);
        ImageView iv_close = (ImageView) inflaterView.findViewById(R.id.iv_close);
        final TextView tv_subtract = (TextView) inflaterView.findViewById(R.id.tv_subtract);
        TextView tv_add = (TextView) inflaterView.findViewById(R.id.tv_add);
        TextView tv_confirm = (TextView) inflaterView.findViewById(R.id.tv_confirm);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Toggles the soft keyboard as the dialog closes, using the base class
                // inputMethodManager.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and values below 1 stop with a message and keep the dialog open.
                String str_num = et_count.getText().toString().trim();
                if(TextUtils.isEmpty(str_num)){
                    ToastUtil.showToast("请输入购买数量");
                    return;
                }
                int num = Integer.parseInt(str_num);
                if(num<1){
                    ToastUtil.showToast("购买数量必须大于0");
                    return;
                }
                tv_subtract.setTextColor(num==1?0xffb2b2b2:0xff1d1d1d);
                et_count.setSelection(et_count.getText().length());

                // The row and the total change when the server agrees (CART_UPDATE).
                chooseItem.setSel(true);
                changeNum = num;
                mDialog.dismiss();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                doRequest(ApiReqCode.CART_UPDATE);
            }
        });
        tv_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(et_count.getText().toString());
                // Clamps at 1: 5 becomes 4, and 1 stays 1.
                count = count <= 1 ? 1 : --count;
                et_count.setText(count+"");
                // The minus button colour changes when the count reaches 1, and the cursor moves
                // back to the end of the digits.
                tv_subtract.setTextColor(count==1?0xffb2b2b2:0xff1d1d1d);
                et_count.setSelection(et_count.getText().length());
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(et_count.getText().toString());
                // No upper limit is applied here; the server answers the confirm request.
                count++;
                et_count.setText(count+"");
                tv_subtract.setTextColor(count==1?0xffb2b2b2:0xff1d1d1d);
                et_count.setSelection(et_count.getText().length());
            }
        });

        // Not cancelable, so the back key and outside taps do not close it; only the close icon or
        // a valid confirm do.
        mDialog.setCancelable(false);
        mDialog.setContentView(inflaterView);
        mDialog.getWindow().setWindowAnimations(R.style.DialogAnim);
        mDialog.show();
        // Full width is applied after show(), when the dialog window exists.
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The starting count and the minus colour are set after show(), from the row's current buy
        // count.
        et_count.setText(chooseItem.getBuyNum()+"");
        tv_subtract.setTextColor(chooseItem.getBuyNum()==1?0xffb2b2b2:0xff1d1d1d);
        et_count.setSelection(et_count.getText().length());
    }
}
