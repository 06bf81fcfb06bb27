/*
 * Shows a product's detail page in a WebView and lets the user buy it now or add it to the cart.
 * init reads the launch mode and product from the intent, loads the product page and requests the
 * product details. onResume requests stock limits (when logged in) and the cart count. onSuccess
 * stores detailGoods and mProductInfo and recomputes canBuy through setBuyView. The page's script
 * reports spec choices and button taps through sendMsgToNative, which fills specData and can enter
 * the same buy and add-to-cart paths as the native buttons. alertJsFunction calls back into the
 * page once it has loaded.
 */
package com.dortebex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.customview.ProgressWebView;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.CartGoods;
import com.ralvoria.base.model.Common;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.GoodsSpec;
import com.ralvoria.base.model.ProductInfo;
import com.ralvoria.base.model.SpecData;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.model.json.JsonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.ImageBrowseActivity;
import me.iwf.photopicker.entity.Photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.webview)
    ProgressWebView mWebView;

    @BindView(R.id.view_loading)
    View view_loading;

    @BindView(R.id.ll_buy_layout)
    LinearLayout ll_buy_layout;

    @BindView(R.id.tv_cart_number)
    TextView tv_cart_number;

    private WebSettings webSettings;

    /**
     * Set by the first onPageFinished and never reset; until then alertJsFunction drops every
     * call.
     */
    private boolean isLoaded = false;
    /**
     * Recomputed only by setBuyView, so it stays false until the detail reply arrives; it gates
     * tv_buy and the handler's show/hide of the buy bar.
     */
    private boolean canBuy = false;
    /**
     * Null until the PRODUCT_DETAIL reply; setBuyView returns early while it is null, so canBuy
     * can only become true after this is set.
     */
    private Goods detailGoods;
    /**
     * Raw JSON of the spec chosen in the page, written by the script messages ag_6, ag_7 and
     * ag_10; empty means no spec has been chosen yet.
     */
    private String specData = "";
    /**
     * Product from the launching intent; tv_buy overwrites its spec, price and stock fields before
     * passing it to OrderConfirmActivity.
     */
    private Goods item;
    /**
     * Kept from the last add-to-cart that had a spec, and sent with CART_ADD only when non-empty.
     */
    private String product_sku_id = "";//选择的规格id
    private int type = 0;//0：正常，1：订单退货回填sku，4：拼购，5：周销茶，6：代销订单，7：代买订单
    /**
     * Null until STOCK_QUERY_PRODUCTINFO succeeds; onResume asks for it only while it is null.
     */
    private ProductInfo mProductInfo; //库存信息
    /**
     * Host of the URL loaded in initWebview; script messages are accepted from this host and from
     * the H5 server host.
     */
    private String detailHost; //商品详情页域名
    /**
     * Volatile because onPageStarted writes it on the UI thread while sendMsgToNative reads it on
     * the WebView's JavaScript bridge thread.
     */
    private volatile String currentPageHost; //当前页面域名

    @Override
    protected int getLayoutId() {
        return R.layout.act_goods_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Defaults to 0 (normal purchase) when the extra is absent; item must be present, since
        // initWebview and doRequest both dereference it.
        type = getIntent().getIntExtra(MyConst.X_KEYWORD, 0);
        item = (Goods) getIntent().getSerializableExtra(MyConst.X_MODEL);
        tv_title.setText("商品详情");
        initWebview();
        doRequest(ApiReqCode.PRODUCT_DETAIL);
    }

    private void initWebview() {
        webSettings = mWebView.getSettings();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.clearCache(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString("buguyuncang");
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.requestFocus();
        webSettings.setDatabaseEnabled(true);
        mWebView.clearCache(true);
        webSettings.setDomStorageEnabled(true);
        // Registered before loadUrl so scripts on the first page can already reach the bridge.
        mWebView.addJavascriptInterface(new JavaScriptCallback(this), "native"); //name为js调用native的对象名

        String url = item.getProduct_detail_url();
        // For type 7 the spec text goes into the specText query parameter: "…?id=5" becomes
        // "…?id=5&specText=<encoded>", while in "…?specText=a&id=5" only the value up to the next
        // & is replaced.
        if (type == 7) {
            String spectext = item.getSpec_text();
            if (url.contains("specText=")) {
                url = url.replaceAll("specText=[^&]*", "specText=" + Uri.encode(spectext));
            } else {
                url = url + (url.contains("?") ? "&" : "?") + "specText=" + Uri.encode(spectext);
            }
        }

        //添加公共参数
        url = HttpHelper.getInstance(GoodsDetailActivity.this).appendSysParam(url);
        // Taken after the system parameters are appended, from the exact URL that is loaded.
        detailHost = Uri.parse(url).getHost();
        LogcatUtil.println("goods_url:" + url);
        mWebView.loadUrl(url);
    }

    @Override
    protected void doRequest(int requestId) {
        // A fresh map per call, so parameters from one request never leak into another.
        HashMap<String, Object> params = new HashMap<String, Object>();
        switch (requestId) {
            case ApiReqCode.PRODUCT_DETAIL://商品详情
                params.put("is_dealer_stock", 1);
                params.put("product_id", item.getProduct_id());
                HttpHelper.getInstance(GoodsDetailActivity.this)
                        .request(Request.Method.GET, requestId,
                                type == 5 ? Apis.TEA_DETAIL : Apis.PRODUCT_DETAIL,
                                params, this, view_loading, Goods.class, false);
                break;
            case ApiReqCode.CART_ADD://加入购物车
                params.put("buy_num", 1);
                String price = item.getRelease_price();
                // Only type 0 recomputes the price: the VIP price is used when is_vip is 1 and the
                // VIP price is not "-1", otherwise the retail price. Example: is_vip 1, VIP "88",
                // retail "100" sends "88"; with VIP "-1" it sends "100". Other types keep the
                // release price.
                if (type == 0) {
                    price = item.getIs_vip() == 1 && !item.getVip_price().equals("-1") ? item.getVip_price() : item.getRetail_price();
                }
                params.put("price", price);
                params.put("product_id", item.getProduct_id());
                if (!TextUtils.isEmpty(product_sku_id)) {
                    params.put("product_sku_id", product_sku_id);
                }

                HttpHelper.getInstance(GoodsDetailActivity.this)
                        .request(requestId, Apis.CART_ADD, params, this, view_loading, Common.class, false);
                break;
            case ApiReqCode.CART_GETCART: //购物车列表
                HttpHelper.getInstance(GoodsDetailActivity.this)
                        .request(requestId, Apis.CART_GETCART, params, this, view_loading, CartGoods.class, true);
                break;
            case ApiReqCode.STOCK_QUERY_PRODUCTINFO://商品库存
                params.put("product_id", item.getProduct_id());
                HttpHelper.getInstance(GoodsDetailActivity.this)
                        .request(Request.Method.GET,
                                requestId, Apis.STOCK_QUERY_PRODUCTINFO, params, this, view_loading, ProductInfo.class, false);
                break;
        }
    }

    @OnClick(R.id.tv_buy)
    void tv_buy() {
        //是否可购买
        if (!canBuy) return;

        if (AppSpUtil.getUser() == null) {
            LoginManager.toLogin(GoodsDetailActivity.this);
        } else {
            //是否有规格可选
            SpecData specData1 = detailGoods.getSpec_data();
            // The product has spec attributes but none is chosen yet, so the page's spec picker is
            // opened instead; an ag_7 message later sets specData and re-enters this method.
            if (specData1 != null && !TextUtils.isEmpty(specData1.getSpec_attr()) && TextUtils.isEmpty(specData)) {
                alertJsFunction("nativeOpenSpec()");
                return;
            }

            // With a spec chosen, its text, prices, SKU id, stock and picture replace the item's
            // values; malformed JSON aborts without opening the order screen.
            if (!TextUtils.isEmpty(specData)) {
                try {
                    JSONObject jsonObject = new JSONObject(specData);
                    GoodsSpec goodsSpec = JsonTools.jsonParseCollection(jsonObject, GoodsSpec.class);
                    item.setSpec_text(goodsSpec.getSpec_text()); //设置选择的规格
                    item.setIs_vip(goodsSpec.getIs_vip()); //会员价 1:会员价和零售价都要显示
                    item.setRetail_price(goodsSpec.getRetail_price()); //设置规格零售价
                    item.setVip_price(goodsSpec.getVip_price()); //设置会员价
                    item.setSku_ids(goodsSpec.getSku_id()); //设置规格id
                    item.setStock(goodsSpec.getReal_stock_num());  //设置可购买数量，代销品时为库存数
                    item.setLogo_url(goodsSpec.getPic());  //设置图片
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // Without a spec the buyable count starts from dealer stock, is capped at
                // MAX_BUY_COUNT for product types 2 and 3, then limited to what remains under a
                // nonzero purchase limit. Example: dealer stock 50, limit 5, already paid 2 gives
                // min(5 − 2, 50) = 3.
                int stock = item.getStock();
                if (detailGoods != null) {
                    stock = detailGoods.getDealer_stock();
                }
                if (item.getProduct_type() == 2 || item.getProduct_type() == 3) {//微商云仓
                    if (stock >= MyConst.MAX_BUY_COUNT) {
                        stock = MyConst.MAX_BUY_COUNT;
                    }
                }
                if (mProductInfo != null) { //有库存信息
                    int buy_num_limit = mProductInfo.getBuy_num_limit();
                    if (buy_num_limit != 0) { //有限量
                        stock = Math.min(buy_num_limit - mProductInfo.getPayCount(), stock);
                    }
                }

                item.setStock(stock);
            }
            Intent intent = new Intent(GoodsDetailActivity.this, OrderConfirmActivity.class);
            intent.putExtra(MyConst.X_MODEL, item);
            intent.putExtra(MyConst.X_KEYWORD, type);
            startActivity(intent);
        }
    }

    /**
     * 设置可购买
     */
    private void setBuyView() {
        // Called after both the detail and the stock replies, in either order; a stock reply that
        // arrives first changes nothing, and the later detail reply then reads the stored
        // mProductInfo.
        if (detailGoods == null) return;

        // Type 5 is buyable unless sold type is 3; types 1 and 7 never; otherwise only detail type
        // 1, and not for user type 2, not when the stock info reports buy type 0, and not with
        // zero dealer stock or product status 3.
        if (type == 5) { //周销茶
            canBuy = detailGoods.getSoldType() == 3 ? false : true;
        } else if (type == 1 || type == 7) {
            canBuy = false;
        } else if (detailGoods.getType() == 1) { //代销 判断库存是否为0 & 判断是否售罄
            if (AppSpUtil.getUser() != null && AppSpUtil.getUser().getUser_type() == 2) { //是员工
                canBuy = false;
            } else if (mProductInfo != null && mProductInfo.getBuyType() == 0) { //微商云仓限购
                canBuy = false;
            } else {
                canBuy = detailGoods.getDealer_stock() == 0 || detailGoods.getProduct_status() == 3 ? false : true;
            }
        } else {
            canBuy = false;
        }

        // The buy bar is hidden whenever buying is not allowed.
        ll_buy_layout.setVisibility(canBuy ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.ll_cart)
    void ll_cart() {
        Intent intent = new Intent(GoodsDetailActivity.this, CartActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_add_cart)
    void tv_add_cart() {
        if (AppSpUtil.getUser() == null) {
            LoginManager.toLogin(GoodsDetailActivity.this);
        } else {
            // Unlike tv_buy, this path does not check canBuy, so the detail reply may still be
            // missing here.
            if (detailGoods == null) return;
            //是否有规格可选
            SpecData specData1 = detailGoods.getSpec_data();
            if (specData1 != null && !TextUtils.isEmpty(specData1.getSpec_attr()) && TextUtils.isEmpty(specData)) {
                alertJsFunction("nativeOpenSpec()");
                return;
            }

            if (!TextUtils.isEmpty(specData)) {
                try {
                    JSONObject jsonObject = new JSONObject(specData);
                    GoodsSpec goodsSpec = JsonTools.jsonParseCollection(jsonObject, GoodsSpec.class);
                    // Only the SKU id is taken from the spec; doRequest still builds the price
                    // from item.
                    product_sku_id = goodsSpec.getSku_id();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            doRequest(ApiReqCode.CART_ADD);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取库存信息和购物车商品列表
        if (AppSpUtil.getUser() != null) {
            // Stock info is requested at most once per activity while logged in; the cart count is
            // refreshed on every resume, even when logged out.
            if (mProductInfo == null) doRequest(ApiReqCode.STOCK_QUERY_PRODUCTINFO);
        }
        doRequest(ApiReqCode.CART_GETCART);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @Override
    public void onSuccess(int requestId, Object data, Object otherData) {
        switch (requestId) {
            case ApiReqCode.PRODUCT_DETAIL://商品详情
                // The parsed model arrives in otherData; data carries the BaseResponse, used below
                // for the cart add result.
                detailGoods = (Goods) otherData;
                setBuyView();
                break;
            case ApiReqCode.CART_ADD://加入购物车
                BaseResponse baseResponse = (BaseResponse) data;
                // On a success sub code the badge takes the cart count returned by the server;
                // otherwise the server's sub message is shown.
                if (baseResponse.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
                    Common common = (Common) otherData;
                    setCartNumber(common.getCartCount());
                } else {
                    ToastUtil.showToast(baseResponse.getSubMsg());
                }
                break;
            case ApiReqCode.CART_GETCART: //购物车列表
                ArrayList<CartGoods> list = (ArrayList<CartGoods>) otherData;
                // The badge shows the number of entries in the returned list.
                setCartNumber(list.size());
                break;
            case ApiReqCode.STOCK_QUERY_PRODUCTINFO: //库存信息
                mProductInfo = (ProductInfo) otherData;
                setBuyView();
                break;
        }
    }

    /**
     * Errors are not handled, so the buy bar and badge keep their previous state.
     */
    @Override
    public void onError(int requestId, Object data, String errorMsg) {

    }

    @Override
    public void onFailure(int requestId, String errorMsg) {

    }

    /**
     * 当前购物车产品数
     *
     * @param count
     */
    private void setCartNumber(int count) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is zero
        // or negative.
        if (count > 0) {
            tv_cart_number.setText(count + "");
            tv_cart_number.setVisibility(View.VISIBLE);
        } else {
            tv_cart_number.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the screen only at the first page; the
        // event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus the reset below keep the teardown from running twice.
        if (mWebView != null) {
            webSettings.setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            // createInstance must come before getInstance, which fails if no instance was created.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            // Session cookies are removed for the whole app's WebView cookie store, not only this
            // page.
            CookieManager.getInstance().removeSessionCookie();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Bridge object exposed to page scripts as "native"; its JavascriptInterface methods are
     * called on a WebView background thread, not the UI thread.
     */
    public class JavaScriptCallback {
        Context mContxt;

        public JavaScriptCallback(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * @JavascriptInterface 注解用于声明这个方法是一个JavaScript可以调用的方法
         * 定义一个方法,这个方法可以接受js中传递的参数
         */
        @JavascriptInterface
        public void sendMsgToNative(String msg) {
            // Messages have the form "tag<data>payload", with a third "<data>" field for ag_2;
            // messages from pages outside the allowed hosts and messages without "<data>" are
            // ignored.
            LogcatUtil.println("js_message:" + msg);
            if (TextUtils.isEmpty(msg)) return;
            if (!isDetailHost(currentPageHost)) return;
            if (msg.contains("<data>")) {
                String[] datas = msg.split("<data>");
                String type = datas[0];
                if (type.equals("ag_1")) { //视频:apk
                    Intent it = new Intent(GoodsDetailActivity.this, VideoPlayGsyActivity.class);
                    it.putExtra(MyConst.X_KEYWORD, datas[1]);
                    startActivity(it);
                } else if (type.equals("ag_2")) { //轮播图片:apk
                    // The ag_2 payload is a comma-separated list of picture URLs and the third
                    // field is the start index: "ag_2<data>a.jpg,b.jpg<data>1" opens the browser
                    // at b.jpg.
                    String[] pics = datas[1].split(",");
                    int len = pics.length;
                    LogcatUtil.println("pic:" + len);
                    if (len > 0) {
                        List<Photo> photos = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            photos.add(new Photo(i, pics[i]));
                        }
                        Intent intent = new Intent(GoodsDetailActivity.this, ImageBrowseActivity.class);
                        intent.putParcelableArrayListExtra("photos", (ArrayList) photos);
                        intent.putExtra("current_item", Integer.parseInt(datas[2]));
                        startActivity(intent);
                    }
                } else if (type.equals("ag_4")) { //定位:apk
                    Intent intent = new Intent(GoodsDetailActivity.this, WebActivity.class);
                    WebInfo webInfo = new WebInfo();
                    webInfo.setTitle("位置");
                    // The ag_4 payload is a path appended to the H5 server base URL.
                    webInfo.setUrl(ApiSDE.SERVER_URL_H5 + datas[1]);
                    intent.putExtra(MyConst.X_MODEL, webInfo);
                    startActivity(intent);
                } else if (type.equals("ag_5")) { //未选中规格:js
                    // View changes go through mHandler so they run on the UI thread.
                    mHandler.sendEmptyMessage(0);
                } else if (type.equals("ag_6")) { //已选中规格:js
                    mHandler.sendEmptyMessage(1);
                    specData = datas[1];
                } else if (type.equals("ag_7")) { //立即购买:js
                    specData = datas[1];
                    tv_buy();
                } else if (type.equals("ag_8")) { //未选规格点击:js
                    mHandler.sendEmptyMessage(0);
                } else if (type.equals("ag_9")) { //已选规格点击:js
                    mHandler.sendEmptyMessage(1);
                } else if (type.equals("ag_10")) { //加入购物车:js
                    specData = datas[1];
                    tv_add_cart();
                }
            }
        }
    }

    /**
     * Matches case-insensitively against the loaded page's host or the H5 server host; a null or
     * empty host never matches.
     */
    private boolean isDetailHost(String host) {
        if (TextUtils.isEmpty(host)) return false;
        if (host.equalsIgnoreCase(detailHost)) return true;
        String h5Host = Uri.parse(ApiSDE.SERVER_URL_H5).getHost();
        return host.equalsIgnoreCase(h5Host);
    }

    /**
     * 调用js方法
     *
     * @param name
     */
    public void alertJsFunction(String name) {
        if (!isLoaded) return;
        LogcatUtil.println(name);
        // evaluateJavascript is used from API 19 with its result ignored; older versions fall back
        // to loading a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:" + name, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            mWebView.loadUrl("javascript:" + name);
        }
    }

    /**
     * Created as a field of the activity, so it is bound to the UI thread's looper; what 0 hides
     * and what 1 shows the buy bar, and both do nothing while canBuy is false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: //0-隐藏
                    //可购买
                    if (canBuy) ll_buy_layout.setVisibility(View.GONE);
                    break;
                case 1: //1-显示
                    if (canBuy) ll_buy_layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links stay in the WebView; any other scheme goes to the system as
            // ACTION_VIEW, and returning true stops the WebView from loading it.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // Otherwise allow the OS to handle it
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                // Starting the activity fails, for example, when no app handles the scheme; the
                // error is only logged.
                LogcatUtil.println(e.getMessage());
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated on every page start, so script messages are checked against the page
            // currently loading rather than the first one.
            currentPageHost = url == null ? null : Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isLoaded = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Logs the lower-cased path of the request that received an HTTP error.
            LogcatUtil.println("auction http error:" + request.getUrl().getPath().toLowerCase());
        }

    }
}
