/*
 * Receives WeChat callbacks through the social SDK's base activity. A message request from WeChat
 * brings this app up.
 */
package com.dortebex.mall.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        // The package's launch intent is the one the launcher icon uses, so it opens the app's
        // entry screen.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        if (wxMediaMessage != null && wxMediaMessage.mediaObject != null
                && wxMediaMessage.mediaObject instanceof WXAppExtendObject) {
            WXAppExtendObject obj = (WXAppExtendObject) wxMediaMessage.mediaObject;
        }
    }
}
