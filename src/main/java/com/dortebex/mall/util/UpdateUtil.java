/*
 * Builds a version-check URL from the installed version code and shared system parameters, then
 * passes it to the update library. The library's callback exits the app when the user backs out of
 * the prompt. On a manual check it also reports when the app is already current.
 */
package com.dortebex.mall.util;

import android.content.Context;
import android.os.Bundle;

import com.dortebex.mall.AppManager;
import com.dortebex.mall.http.HttpHelper;
import com.ralvoria.base.api.Apis;
import com.quatenex.appupdate.updatelib.AppInfo;
import com.quatenex.appupdate.updatelib.UpdateManager;
import com.quatenex.appupdate.updatelib.Vconst;

public class UpdateUtil {

    /**
     * @param context
     * @param bToast  当构建与当前版本一致时是否弹出提示
     */
    public static void initUpdateInfo(final Context context, final boolean bToast) {
        String versionCode = DeviceUtil.getVersionCode();
        String url = Apis.APP_VERSION;
        url += "?" + Vconst.VERSION_CODE_STR + versionCode;
        // The version name is always sent as the fixed value 1001.
        url += Vconst.VERSION_NAME_STR + "1001&";
        url = HttpHelper.getInstance(context).appendSysParam(url);

        Boolean isForce = false;

        UpdateManager.setDebug(true);
        UpdateManager.checkUpdate(context,
                true,
                url,
                isForce,
                new UpdateManager.CheckUpdateListener() {
                    @Override
                    public void onResult(boolean isRequestOK, Bundle bundle, int ecode) {
                        // Backing out of the prompt exits the whole app through AppManager,
                        // whatever bToast is.
                        if (ecode == UpdateManager.RESULT_ClickBACK) {
                            AppManager.getInstance().exitApp();
                        }
                        if (bToast) {
                            // The "already latest" toast appears only when bToast is true, the
                            // request succeeded and the returned info marks no newer version.
                            if (isRequestOK) {
                                AppInfo appInfo = bundle.getParcelable(UpdateManager.KEY_UPDATE_INFO);
                                if (!appInfo.isNewVersion) {
                                    ToastUtil.showToast("您已使用最新版本");
                                }
                            }
                        }
                    }
                });

    }

}
