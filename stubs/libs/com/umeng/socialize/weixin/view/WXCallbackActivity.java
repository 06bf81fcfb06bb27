package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Stand-in for Umeng share's WXCallbackActivity, the base of the app's wxapi.WXEntryActivity: the screen
 * WeChat opens to deliver a request or a response. It hands the intent to the WeChat SDK, passes the
 * "get message" and "show message" requests to the two methods below, and closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                onGetMessageFromWXReq(null);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                onShowMessageFromWXReq(((ShowMessageFromWX.Req) req).message);
                break;
            default:
                break;
        }
    }

    /**
     * Share responses would go to the pending share's listener; the stand-in's shares never reach
     * WeChat (see ShareAction), so none is pending.
     */
    @Override
    public void onResp(BaseResp resp) {
    }

    /** WeChat asks the app for a message to send; the request carries none. */
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }

    /** WeChat shows a message that came from the app. */
    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
    }
}
