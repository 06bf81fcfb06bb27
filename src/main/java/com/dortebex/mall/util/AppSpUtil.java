/*
 * Stores the logged-in User as a Java-serialized Base64 string under one SharedPreferences key and
 * reads it back; getUser returning null is the logged-out state that isLogin and getDesUrl rely
 * on.
 */
package com.dortebex.mall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.dortebex.mall.MyApplication;
import com.dortebex.mall.MyConst;
import com.ralvoria.base.model.User;
import com.ralvoria.base.util.DESUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;

/**
 * The logged-in user, kept in SharedPreferences; no stored user means logged out.
 */
public class AppSpUtil {

    public static SharedPreferences getSharedPreferences(String name) {
        return MyApplication.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveUser(User user) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(user);
            out.close();
            // commit writes synchronously, so a getUser right after sees the new user; a
            // serialization failure is printed and leaves the old value in place.
            getSharedPreferences(MyConst.SPF_USER).edit()
                    .putString(MyConst.SPF_KEY_USER, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static User getUser() {
        String str = getSharedPreferences(MyConst.SPF_USER).getString(MyConst.SPF_KEY_USER, "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Any decode or deserialization failure counts as logged out instead of throwing.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            return (User) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void cleanUser() {
        // Removing the key makes getUser return null, which isLogin reads as logged out.
        getSharedPreferences(MyConst.SPF_USER).edit().remove(MyConst.SPF_KEY_USER).commit();
    }

    /**
     * @param goLogin 未登录时是否跳转登录页
     */
    public static boolean isLogin(boolean goLogin, Context context) {
        // Every call deserializes the stored user again; nothing is cached.
        boolean login = getUser() != null;
        if (!login && goLogin) {
            LoginManager.toLogin(context);
        }
        return login;
    }

    /**
     * H5地址带上加密的用户身份（未登录为空），返回的地址总有参数部分
     */
    public static String getDesUrl(String url) {
        User user = getUser();
        String data = user == null ? "" : DESUtil.encrypt("user_id=" + user.getUser_id() + "&token=" + user.getToken());
        try {
            // Encoding keeps any reserved characters of the cipher text inside the one data value;
            // if encoding failed, the raw text would be appended.
            data = URLEncoder.encode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: "a/b" becomes "a/b?data=X" and "a/b?x=1" becomes "a/b?x=1&data=X", where X is
        // the encoded text.
        return url + (url.contains("?") ? "&" : "?") + "data=" + data;
    }
}
