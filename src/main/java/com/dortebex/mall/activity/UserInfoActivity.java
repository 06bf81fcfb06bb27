/*
 * Lets the signed-in user change their avatar and nickname and open the email binding screen. init
 * loads the stored user from AppSpUtil and shows it. A new avatar goes from the photo picker to
 * onActivityResult, then to an upload through AliyunOSSService. The upload's success listener
 * posts the url to mHandler, which sends the avatar update request. A nickname is checked in
 * tv_save and sent directly. onSuccess writes the changed user back to AppSpUtil and pushes the
 * new value to MineFragment.instance.
 */
package com.dortebex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.fragment.MineFragment;
import com.dortebex.mall.http.HttpCallbackListener;
import com.dortebex.mall.http.HttpHelper;
import com.dortebex.mall.util.AliyunOSSService;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.PhoneUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.ApiResCode;
import com.ralvoria.base.api.ApiReqCode;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.BaseResponse;
import com.ralvoria.base.model.User;
import com.ralvoria.base.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.PhotoPickUtils;

/**
 * 个人信息：头像、昵称、邮箱
 */
public class UserInfoActivity extends BaseActivity implements HttpCallbackListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.et_nick_name)
    EditText et_nick_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.view_loading)
    View view_loading;
    @BindView(R.id.tv_email)
    TextView tv_email;

    /**
     * Current user: replaced in onResume with the stored copy, then changed and saved in
     * onSuccess.
     */
    private User user;
    /**
     * nickname and avatar hold the value being sent and are set just before doRequest, because
     * doRequest and onSuccess both read them from these fields.
     */
    private String nickname = "";
    private String avatar = "";
    private AliyunOSSService aliyunOSSService;

    private final int handlerUploadSuccess = 11;

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the main looper
     * whatever thread the upload listener fires on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == handlerUploadSuccess) {
                avatar = (String) msg.obj;
                doRequest(ApiReqCode.USER_UPDATE_AVATAR);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_title.setText("个人信息");
        user = AppSpUtil.getUser();
        GlideUtils.getInstance().LoadContextRoundBitmap(this, user.getAvatar(), iv_avatar, 3, R.mipmap.ic_avatar);
        et_nick_name.setText(user.getRealname());
        // The phone number is shown through PhoneUtil.secretPhone instead of as stored.
        tv_user_phone.setText(PhoneUtil.secretPhone(user.getPhone()));

        aliyunOSSService = new AliyunOSSService(this, MyConst.APP_NAME);
        // The listener only posts a message carrying the uploaded url; the update request itself
        // is made from mHandler.
        aliyunOSSService.setSuccessListner(new AliyunOSSService.SuccessListner() {
            @Override
            public void onSuccess(String url, String sign, Object obj) {
                Message msg = new Message();
                msg.what = handlerUploadSuccess;
                msg.obj = url;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void doRequest(int actionId) {
        HashMap<String, Object> params = new HashMap<>();
        switch (actionId) {
            case ApiReqCode.USER_UPDATE_AVATAR://修改头像
                params.put("avatar", avatar);
                HttpHelper.getInstance(this).request(ApiReqCode.USER_UPDATE_AVATAR, Apis.USER_UPDATE_AVATAR, params, this, view_loading);
                break;
            case ApiReqCode.UPDATE_NICK_NAME://修改昵称
                params.put("nickname", nickname);
                HttpHelper.getInstance(this).request(ApiReqCode.UPDATE_NICK_NAME, Apis.UPDATE_NICK_NAME, params, this, view_loading);
                break;
        }
    }

    @OnClick(R.id.ll_avatar)
    void ll_avatar() {
        // The picker starts with no preselected photos; its result comes back to onActivityResult
        // under PhotoPickUtils.REQUEST_CODE.
        PhotoPickUtils.startPick(this, new ArrayList<Photo>(), 1);
    }

    @OnClick(R.id.tv_save)
    void tv_save() {
        // Trimmed first, so a name made only of spaces counts as empty and is turned down with a
        // toast, with no request sent.
        nickname = et_nick_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast("请输入用户昵称");
            return;
        }
        doRequest(ApiReqCode.UPDATE_NICK_NAME);
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        finish();
    }

    @OnClick(R.id.ll_email)
    void ll_email() {
        startActivity(new Intent(this, EmailBindActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //绑定邮箱后回到本页，用保存的用户刷新
        if (AppSpUtil.getUser() != null) {
            // This also runs on first display, so the email is filled in without help from init.
            // Replacing user means later saves start from the stored copy.
            user = AppSpUtil.getUser();
            tv_email.setText(user.getEmail());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPickUtils.REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS);
            // Only the first selected photo is uploaded; an empty or missing selection does
            // nothing.
            if (photos != null && photos.size() > 0) {
                aliyunOSSService.UpLoad(photos.get(0).getPath(), photos.get(0));
            }
        }
    }

    @Override
    public void onSuccess(int actionId, Object obj, Object model) {
        BaseResponse res = (BaseResponse) obj;
        // A failure sub-code shows the server message and leaves the stored user and the screen
        // unchanged, for both actions.
        if (!res.getSubCode().equals(ApiResCode.SUB_CODE_SUCCESS)) {
            ToastUtil.showToast(res.getSubMsg());
            return;
        }
        switch (actionId) {
            case ApiReqCode.USER_UPDATE_AVATAR:
                // The user object is updated and saved first, then this screen and MineFragment
                // are refreshed, so both show the same avatar as storage.
                user.setAvatar(avatar);
                AppSpUtil.saveUser(user);
                GlideUtils.getInstance().LoadContextRoundBitmap(this, avatar, iv_avatar, 3, R.mipmap.ic_avatar);
                MineFragment.instance.changeAvatar(avatar);
                ToastUtil.showToast("头像修改成功");
                break;
            case ApiReqCode.UPDATE_NICK_NAME:
                user.setRealname(nickname);
                AppSpUtil.saveUser(user);
                MineFragment.instance.changeName(nickname);
                ToastUtil.showToast("昵称修改成功");
                break;
        }
    }

    @Override
    public void onFailure(int actionId, String msg) {

    }

    @Override
    public void onError(int actionId, Object obj, String msg) {

    }
}
