/*
 * Shows a web page described by a WebInfo from the launching intent, in a progress-bar WebView
 * with JavaScript and DOM storage turned on. When a stored user has a non-empty invitation code,
 * it is appended as a code query parameter to both the page URL and the share URL. The page can
 * ask the app to log in through a JavaScript object named native. Links that are not http or https
 * are handed to other apps, and the back key walks web history before closing. On destroy, session
 * cookies, cache and history are cleared and the WebView is destroyed.
 */
package com.dortebex.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.LoginManager;
import com.ralvoria.base.customview.ProgressWebView;
import com.ralvoria.base.model.ShareInfo;
import com.ralvoria.base.model.WebInfo;

public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview_ad)
    ProgressWebView mWebView;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    /**
     * Set once in init and read again by the share click, so init must run before tv_operate can
     * be used.
     */
    private WebInfo item;
    /**
     * Kept as a field so onDestroy can change settings without asking the view for them again.
     */
    private WebSettings webSettings;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The launching intent must carry a WebInfo under MyConst.X_MODEL; without it item is null
        // and the title line below throws.
        item = (WebInfo) getIntent().getSerializableExtra(MyConst.X_MODEL);
        tv_title.setText(item.getTitle());
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = mWebView.getSettings();
        // Keeps the default user agent and adds a fixed token after a space, so pages can tell
        // they run inside this screen.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " buguyuncang");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Cache and history are cleared before the first load, so the page is fetched fresh rather
        // than served from an earlier visit.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.requestFocus();
        webSettings.setDatabaseEnabled(true);

        // Page scripts reach JavaScriptCallback as window.native, for example
        // native.sendMsgToNative("ag_3<data>...").
        mWebView.addJavascriptInterface(new JavaScriptCallback(this), "native");
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // onDestroy sets mWebView to null, and a late progress callback must not touch it
                // after that.
                if (mWebView != null)
                    mWebView.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String
                    acceptType) {

            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        String url = item.getUrl();
        if (AppSpUtil.getUser() != null && !TextUtils.isEmpty(AppSpUtil.getUser().getInvitation_code())){
            if (url.contains("?")) {
                url+="&code="+AppSpUtil.getUser().getInvitation_code();
            }else{
                url+="?code="+AppSpUtil.getUser().getInvitation_code();

            }
        }
        LogcatUtil.println("adurl:" + url);

        mWebView.loadUrl(url);
        // The share action shows "分享" only when a share URL exists; without one it is hidden.
        tv_operate.setText(TextUtils.isEmpty(item.getShare_url()) ? "" : "分享");
        tv_operate.setVisibility(TextUtils.isEmpty(item.getShare_url()) ? View.GONE : View.VISIBLE);

    }

    public class JavaScriptCallback{
        Context mContxt;

        public JavaScriptCallback(Context mContxt){
            this.mContxt=mContxt;
        }
        // Messages look like "<command><data>..."; "ag_3" asks the app to log in
        @JavascriptInterface
        public void sendMsgToNative(String messgae){
            LogcatUtil.println("js_message:"+messgae);
            // Only the part before the first "<data>" is the command, so "ag_3<data>{}" gives
            // "ag_3". A bare "ag_3" without the marker is ignored.
            if (!TextUtils.isEmpty(messgae) && messgae.contains("<data>")){
                String[] param = messgae.split("<data>");
                if (param[0].equals("ag_3")) {
                    LoginManager.toLogin(WebActivity.this);
                }
            }
        }
    }


    /**
     * Decides per link whether the WebView loads it or another app opens it.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Schemes such as "tel:" or "mailto:" become a browsable VIEW intent. Returning true
            // keeps the WebView from trying to load them, even when no app handles the link and
            // the exception is only logged.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared, the target app is picked by action,
                    // category and data alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    LogcatUtil.println(e.getMessage());
                }
                return true;
            }
            // False lets the WebView load http and https links itself, so they stay inside this
            // screen.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }


    /**
     * This screen sends no API requests, so the request hook does nothing.
     */
    @Override
    protected void doRequest(int what) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back in web history and only closes the screen on the first page.
        // Returning true stops the default back handling from also finishing the activity.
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

    /**
     * The button is only visible when a share URL exists, so url is non-empty here. The invitation
     * code is appended by the same rule as in init.
     */
    @OnClick(R.id.tv_operate)
    void tv_operate(){
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setContent(item.getShare_content());
        shareInfo.setTitle(item.getShare_title());
        shareInfo.setShare_images(item.getImg_url());
        String url = item.getShare_url();
        if (AppSpUtil.getUser() != null && !TextUtils.isEmpty(AppSpUtil.getUser().getInvitation_code())) {
            if (url.contains("?")) {
                url += "&code=" + AppSpUtil.getUser().getInvitation_code();
            } else {
                url += "?code=" + AppSpUtil.getUser().getInvitation_code();
            }
        }

        shareInfo.setShare_url(url);
        Intent intent = new Intent(this, ShareViewActivity.class);
        intent.putExtra(MyConst.X_MODEL,shareInfo);
        startActivity(intent);
        // Zero animations make the share screen appear without a transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs once; the field is set to null afterwards so nothing later touches the
        // destroyed view.
        if (mWebView != null) {
            webSettings.setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            // createInstance must come before getInstance. removeSessionCookie drops only cookies
            // without an expiry, so persistent cookies stay.
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Unlike the back key, this button closes the screen at once without walking web history.
     */
    @OnClick(R.id.ll_back)
    void ll_back(){
        finish();
    }

}
