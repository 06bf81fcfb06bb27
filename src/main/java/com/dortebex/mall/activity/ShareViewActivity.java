/*
 * Shows a share sheet as a dialog over this activity and turns the chosen row into an action. The
 * rows copy the share link to the clipboard, send a web card to WeChat chat or Moments through
 * Umeng's ShareAction, or download the QR image with Glide and save it as a JPEG. The ShareInfo is
 * read from the launching intent once, in initData, which runs before any row can be tapped. Share
 * outcomes arrive in umShareListener, which sets RESULT_OK with a status code and a platform type
 * on success. Cancel, error and back go through toFinish with RESULT_CANCELED, and the QR path
 * passes its outcome from Glide's callback to mhandler.
 */
package com.dortebex.mall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortebex.mall.AppManager;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.util.FileUtil;
import com.dortebex.mall.util.LogcatUtil;
import com.dortebex.mall.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralvoria.base.model.ShareInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

public class ShareViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored under kStatusCode in the result intent after a successful share; it is an extra,
     * separate from the RESULT_OK activity result code.
     */
    public static int kShareSuccess = 200;

    public static String kStatusCode = "statusCode";

    /**
     * Extra key for the platform code string ("1" to "4") that onResult puts in the result intent.
     */
    public static String kType = "shareType";
    private ClipboardManager clipboard;

    /**
     * Null when the launching intent has no X_MODEL extra; initData hides the QR row in that case.
     */
    private ShareInfo shareInfo;
    private Dialog mDialog;
    /**
     * Overlay shown while a share or QR save is pending; the share callbacks, mhandler, onResume
     * and onActivityResult hide it again.
     */
    private View view_loading;

    private LinearLayout ll_url;
    private LinearLayout ll_wechat;
    private LinearLayout ll_wechat_moments;
    private LinearLayout ll_qrcode;

    private TextView cancelTv;
    /**
     * Thumbnail of the latest share attempt; each share method overwrites it with either the
     * share_images URL or the launcher icon.
     */
    private UMImage umImage=null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_share;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        showAlertDialog();
    }

    /**
     * Builds the dialog from dialog_share, routes the five clickable views to onClick, then shows
     * it and loads the intent data. Because setCancelable(false) stops back from dismissing the
     * dialog by itself, the key listener sends back to toFinish, which also sets the result and
     * finishes the activity.
     */
    private void showAlertDialog() {
        mDialog = new Dialog(this, R.style.DialogTheme);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        view_loading = inflate.findViewById(R.id.view_loading);
        ll_url = inflate.findViewById(R.id.ll_url);
        ll_wechat = inflate.findViewById(R.id.ll_wechat);
        ll_wechat_moments = inflate.findViewById(R.id.ll_wechat_moments);
        ll_qrcode = inflate.findViewById(R.id.ll_qrcode);
        cancelTv = inflate.findViewById(R.id.pop_share_cancel_tv);
        ll_url.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_wechat_moments.setOnClickListener(this);
        ll_qrcode.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        mDialog.setCancelable(false);
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnim);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {// 判断是否是按下了返回键
                    toFinish();
                }
                // Returning false leaves the key unconsumed; since the dialog is not cancelable,
                // it has no further effect on the dialog.
                return false;
            }
        });
        //弹窗宽度铺满屏幕
        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // initData runs after show, so the QR row's visibility is set on a dialog that is already
        // on screen.
        initData();
    }

    @Override
    public void onBackPressed() {
        // toFinish has already set RESULT_CANCELED and asked AppManager to finish; the super call
        // then runs the default back handling as well.
        toFinish();
        super.onBackPressed();
    }

    /**
     * Common cancel path: dismisses the activity-owned dialog before finishing, marks the result
     * cancelled and turns off the exit animation.
     */
    private void toFinish() {
        if (mDialog != null)
            mDialog.dismiss();
        setResult(Activity.RESULT_CANCELED);
        AppManager.getInstance().finishActivity(this);
        overridePendingTransition(0, 0);
    }

    private void initData() {
        shareInfo = (ShareInfo) getIntent().getSerializableExtra(MyConst.X_MODEL);

        // Example: no ShareInfo, or a qr_code that is null or empty, gives GONE, so saveQrcode can
        // only be reached when a QR URL exists.
        ll_qrcode.setVisibility(shareInfo == null || TextUtils.isEmpty(shareInfo.getQr_code()) ? View.GONE : View.VISIBLE);

        if (shareInfo != null) {
            Log.d("", String.format("shareInfo:\ntitle:%s,content:%s,shareUrl:%s",
                    shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShare_url()));
        }
    }

    /**
     * Cancel and copy-link finish at once; the two WeChat rows and the QR row wait for
     * asynchronous callbacks before the activity closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_share_cancel_tv:
                toFinish();
                break;
            case R.id.ll_url:
                String metaUrl = shareInfo.getShare_url();
                // The clip label is null; only the URL text goes to the clipboard.
                ClipData clipData = ClipData.newPlainText(null, metaUrl);
                clipboard.setPrimaryClip(clipData);
                ToastUtil.showToast("链接已复制到剪贴板");
                toFinish();
                break;
            case R.id.ll_wechat:
                shareToWX(shareInfo);
                break;
            case R.id.ll_wechat_moments:
                shareToWXCircle(shareInfo);
                break;
            case R.id.ll_qrcode:
                saveQrcode();
                break;
        }
    }

    /**
     * Same card-building steps as shareToWX, but for QQ; availability is checked by installed
     * package name, and the method shows its own toast when QQ is missing.
     */
    private void shareToQQ(ShareInfo info) {
        if (!isQQClientAvailable(this)) {
            ToastUtil.showToast("没有安装QQ");
            return;
        }
        view_loading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getShare_images())) {
            umImage = new UMImage(this, info.getShare_images());
        } else {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(info.getShare_url());
        web.setTitle(info.getTitle());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(info.getContent());//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                .withMedia(web)
                .share();
    }

    /**
     * Builds a web card from the share URL, title, content and thumbnail and hands it to
     * ShareAction for WeChat chat. The overlay stays up until umShareListener, onActivityResult or
     * onResume hides it. isWXAppInstalledAndSupported shows its own toast, so the early return
     * here is silent.
     */
    private void shareToWX(ShareInfo info) {
        if (!isWXAppInstalledAndSupported(this)) {
            return;
        }
        view_loading.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the launcher
        // icon as the thumbnail.
        if (!TextUtils.isEmpty(info.getShare_images())) {
            umImage = new UMImage(this, info.getShare_images());
        } else {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(info.getShare_url());
        web.setTitle(info.getTitle());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(info.getContent());//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * Same as shareToWX except for the WEIXIN_CIRCLE platform.
     */
    private void shareToWXCircle(ShareInfo info) {
        //是否可以分享到朋友圈
        if (!isWXAppInstalledAndSupported(this)) {
            return;
        }
        view_loading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getShare_images())) {
            umImage = new UMImage(this, info.getShare_images());
        } else {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(info.getShare_url());
        web.setTitle(info.getTitle());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(info.getContent());//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * QZONE variant; it is judged available only by the QQ package being installed.
     */
    private void shareToQQSpace(ShareInfo info) {
        if (!isQQClientAvailable(this)) {
            ToastUtil.showToast("没有安装QQ或QQ空间");
            return;
        }
        view_loading.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(info.getShare_images())) {
            umImage = new UMImage(this, info.getShare_images());
        } else {
            umImage = new UMImage(this, R.mipmap.ic_launcher);
        }
        UMWeb web = new UMWeb(info.getShare_url());
        web.setTitle(info.getTitle());//标题
        web.setThumb(umImage);  //缩略图
        web.setDescription(info.getContent());//描述
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
    }

    /**
     * Receives the outcome of every ShareAction started here. In onResult, a platform outside the
     * four listed ones (for example QZONE) takes the else branch and reports "2", the same code as
     * WeChat chat.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            view_loading.setVisibility(View.GONE);
            LogcatUtil.println("platform" + platform);
            Intent intent = new Intent();
            intent.putExtra(kStatusCode, kShareSuccess);
            if (platform == SHARE_MEDIA.QQ) {
                intent.putExtra(kType, "1");
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                intent.putExtra(kType, "2");
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                intent.putExtra(kType, "3");
            } else if (platform == SHARE_MEDIA.SMS) {
                intent.putExtra(kType, "4");
            } else {
                intent.putExtra(kType, "2");
            }
            // Success does not call toFinish, so this RESULT_OK intent is not replaced by
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK, intent);
            if (mDialog != null)
                mDialog.dismiss();
            AppManager.getInstance().finishActivity(ShareViewActivity.this);
            overridePendingTransition(0, 0);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            view_loading.setVisibility(View.GONE);
            LogcatUtil.println(t.getMessage());
            ToastUtil.showToast("分享失败啦");
            toFinish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            view_loading.setVisibility(View.GONE);
            ToastUtil.showToast("分享取消了");
            toFinish();
        }
    };

    /**
     * Asks the WeChat SDK whether the app is installed and whether its supported API level is at
     * least the SDK's own Build.SDK_INT. On failure it shows the not-installed toast itself, so
     * callers only need to return.
     */
    private static boolean isWXAppInstalledAndSupported(Context context) {
        boolean isPaySupported = false;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        if (api.isWXAppInstalled() && (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT)) {
            isPaySupported = true;
        }
        if (!isPaySupported) {
            ToastUtil.showToast("没有安装微信");
        }
        return isPaySupported;
    }

    /**
     * Walks every installed package looking for the QQ package name; a null list counts as not
     * installed, and the cost grows with the number of installed apps.
     */
    public static boolean isQQClientAvailable(Context mContext) {
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the overlay when the user comes back from the sharing app, even if no share
        // callback has arrived yet.
        view_loading.setVisibility(View.GONE);
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which is how the share SDK passes client-app results
        // on to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        view_loading.setVisibility(View.GONE);
    }

    /**
     * Set in saveQrcode's Glide callback just before message 0 is posted, so it holds the saved
     * file's path when mhandler scans it.
     */
    private File share_posters_file;

    /**
     * Handles message 0 (file saved: run a media scan, show a toast and close) and message 1
     * (failure: hide the overlay and leave the dialog open so the QR row can be tapped again).
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.parse("file://" + share_posters_file.getPath())));
                    else
                        MediaScannerConnection.scanFile(ShareViewActivity.this, new String[]{share_posters_file.getPath()}, null, null);
                    view_loading.setVisibility(View.GONE);
                    ToastUtil.showToast("二维码已保存到手机相册");
                    toFinish();
                    break;
                case 1:
                    view_loading.setVisibility(View.GONE);
                    ToastUtil.showToast("网络异常，保存失败");
                    break;
            }
        }
    };

    /**
     * Clears Glide's memory cache so a bitmap cached earlier is not reused, then loads qr_code as
     * a bitmap. On success it writes the bitmap to FileUtil's share-code file and posts message 0
     * after 1000 ms; a load failure or a write exception posts message 1 at once.
     */
    public void saveQrcode() {
        view_loading.setVisibility(View.VISIBLE);
        Glide.get(this).clearMemory();
        Glide.with(this)
                .load(shareInfo.getQr_code())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null bitmap posts no message, so neither the success toast nor the
                        // failure toast appears.
                        if (resource == null) {
                            return;
                        }
                        try {
                            share_posters_file = FileUtil.getShareCodeFile();
                            LogcatUtil.println("qr_code:" + share_posters_file.getPath());
                            FileOutputStream out = new FileOutputStream(share_posters_file);
                            // 100 is the highest JPEG quality setting; the image is re-encoded as
                            // JPEG whatever format it was downloaded in.
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();
                            // The scan, toast and finish run from mhandler one second later, not
                            // inside the Glide callback.
                            mhandler.sendEmptyMessageDelayed(0, 1000);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            mhandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mhandler.sendEmptyMessage(1);
                        }

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        mhandler.sendEmptyMessage(1);
                    }
                });
    }

}
