/*
 * Shows the user's reward page in an embedded WebView and lets that page open further pages
 * natively. init configures the view, registers a JavaScriptCallback under the name "native" and
 * loads the URL built by AppSpUtil.getDesUrl. MyWebViewClient keeps http and https links in the
 * view and hands other schemes to the system. The page calls sendMsgToNative with a
 * "<data>"-separated message to open WebActivity on a path under the H5 server. doRequest sends
 * nothing, so all loading goes through the WebView.
 */
package com.dortebex.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.activity.WebActivity;
import com.dortebex.mall.fragment.superFragment.BaseFragment;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.customview.ProgressWebView;
import com.ralvoria.base.model.WebInfo;

/**
 * 我的奖励 新
 */
public class RewardFragment extends BaseFragment {

    @BindView(R.id.webview)
    public ProgressWebView mWebView;

    private WebSettings webSettings;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_reward;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = mWebView.getSettings();

        // Replaces the whole default user agent string, so the page sees only this value.
        webSettings.setUserAgentString("buguyuncang");
        // 允許載入 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 開啟 localStorage
        webSettings.setDomStorageEnabled(true);
        //不需要支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Cache and history are wiped on every init, so the page is fetched fresh and back
        // navigation starts empty.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.requestFocus();

        webSettings.setDatabaseEnabled(true);
        // Must run before loadUrl, because an added interface becomes visible to page script only
        // from the next page load.
        mWebView.addJavascriptInterface(new JavaScriptCallback(getActivity()), "native");

        String rewardUrl = AppSpUtil.getDesUrl(Apis.H5_MYUSER_REWARD);
        LogcatUtil.println("rewardurl:" + rewardUrl);
        mWebView.loadUrl(rewardUrl);
    }

    @Override
    protected void doRequest(int requestId) {

    }


    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Other schemes go to an ACTION_VIEW intent limited to browsable handlers. Returning
            // true keeps the WebView from loading them, even when no app handles the intent and
            // the exception is only logged. http and https return false and load in place.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    LogcatUtil.println(e.getMessage());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }

    public class JavaScriptCallback {

        Context mContxt;

        public JavaScriptCallback(Context context) {
            this.mContxt = context;
        }

        @android.webkit.JavascriptInterface
        public void sendMsgToNative(String message) {
            //ag_4<data>url<data>type<data>title
            LogcatUtil.println("js_message:"+message);
            if (!TextUtils.isEmpty(message) && message.contains("<data>")) {
                String[] messageStr = message.split("<data>");
                if (messageStr.length >= 4 && messageStr[0].equals("ag_4")) {
                    Intent it = new Intent(getActivity(), WebActivity.class);
                    WebInfo model = new WebInfo();
                    model.setTitle(messageStr[3]);
                    // Example: parts "ag_4", "/a?x=1", "2", "T" give getDesUrl(SERVER_URL_H5 +
                    // "/a?x=1") followed by "&type=2&name=T". getDesUrl always returns a query
                    // string, so the parameters start with "&"; type and name are URL-encoded.
                    model.setUrl(AppSpUtil.getDesUrl(ApiSDE.SERVER_URL_H5+messageStr[1]) + "&type="+Uri.encode(messageStr[2])+"&name="+Uri.encode(messageStr[3]));
                    it.putExtra(MyConst.X_MODEL, model);
                    startActivity(it);
                }
            }

        }
    }
}
