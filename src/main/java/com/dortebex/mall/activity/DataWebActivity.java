/*
 * Shows one web page full screen in landscape. onCreate loads ApiSDE.wallDisaplayUrl into the
 * layout's WebView with JavaScript enabled and keeps every followed link inside that same view.
 * onResume forces landscape orientation each time the screen comes back.
 */
package com.dortebex.mall.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dortebex.mall.R;
import com.ralvoria.base.api.ApiSDE;

public class DataWebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_web);
        //初始化webview
        WebView webView = findViewById(R.id.webview);
        //使用webview打开网址
        webView.loadUrl(ApiSDE.wallDisaplayUrl);
        //开启javascript
        webView.getSettings().setJavaScriptEnabled(true);
        // 这段代码是不跳转外部浏览器查看网页
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL into this view and returning true marks the navigation as handled,
            // so links open here instead of in an external browser.
            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });
        // The back button in the layout only closes this screen; the WebView's own page history is
        // not consulted.
        findViewById(R.id.nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onResume() {
        // Landscape is requested only when it is not already set, so there is no repeated
        // orientation request on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
