/*
 * Drives the account screens through Robolectric, one scenario per test, against a server that
 * AppHost starts before each test and stops after it. Each test reaches its screen through the
 * mine tab with mine or loginScreen. It fills views with type and grid, taps with click, and waits
 * on toasts or started activities. It then checks the outcome twice: once on screen or in the user
 * stored by AppSpUtil, and once on the server by calling its API directly through call. The home
 * field is shared by the helpers within one test, so every AppHost.next(home) reads intents
 * started from that one launched HomeActivity.
 */
package com.dortebex.mall.activity;

import static com.dortebex.mall.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.R;
import com.dortebex.mall.fragment.HomeFragment;
import com.dortebex.mall.util.AESUtil;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.util.ToastUtil;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.util.MD5Util;
import com.ralvoria.password.GridPasswordView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.entity.Photo;

/** The account jobs, run from the launcher against the mall server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Null until the first mine() of a test. JUnit builds a new instance for each test method, so
     * every test launches the app afresh.
     */
    private HomeActivity home;

    /**
     * Each test begins with a freshly started server, and tearDown stops it again, so state
     * changed by one test cannot leak into the next.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    /**
     * In the mode the login screen opens in, tv_to_login and then tv_login_type switch to SMS-code
     * login. The code is read back from the server with lastSmsCode for the same phone, so the
     * test never has to guess it.
     */
    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_login); // lands in password mode
        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_get_valikey);
        toast("验证码已发送");
        // Right after the send, the code button must show a countdown: digits followed by the
        // retry suffix.
        assertTrue(text(login, R.id.tv_get_valikey).matches("\\d+秒后重新获取"));
        type(login, R.id.et_valikey, AppHost.server.lastSmsCode("13800000001"));
        click(login, R.id.tv_login);
        // A successful login finishes LoginActivity. Only after that does mine() re-tap the tabs,
        // so the name it reads belongs to the logged-in user.
        AppHost.waitFor(login::isFinishing);
        assertEquals("张三", text(mine(), R.id.tv_user_name));
    }

    @Test
    public void logInWithPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_login);
        type(login, R.id.et_account, "13800000003");
        type(login, R.id.et_pwd, "abc123");
        click(login, R.id.tv_login);
        AppHost.waitFor(login::isFinishing);
        assertEquals("王五", text(mine(), R.id.tv_user_name));
        TextView badge = home.findViewById(R.id.tv_user_type_name);
        AppHost.waitFor(badge::isShown);
        assertEquals("进货商", badge.getText().toString());
        // getCurrentTextColor returns ARGB, so the leading FF is full opacity.
        assertEquals(0xFFFF9F00, badge.getCurrentTextColor());   // the badge's own colour on its white fill
        // Proves that the token the app stored is live on the server: HOME_INFO for user 3 must
        // answer code 200.
        assertEquals(200, call(Apis.HOME_INFO, "user_id=3&token=" + AppSpUtil.getUser().getToken()).getInt("code"));
    }

    /**
     * Registration first takes an invitation code, here an existing user's phone. The same
     * LoginActivity then switches to its phone layout titled for registration, and nickname and
     * password are set on the next activity. A fresh server-side password login finally proves the
     * new account.
     */
    @Test
    public void registerWithInvitationCodeSmsCodeNicknameAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_regist);
        type(login, R.id.et_code, "13800000001");
        click(login, R.id.tv_to_next);
        AppHost.waitFor(() -> login.findViewById(R.id.ll_login_layout).isShown());
        assertEquals("注册", text(login, R.id.tv_phone_title));
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.tv_get_valikey);
        toast("验证码已发送");
        type(login, R.id.et_valikey, AppHost.server.lastSmsCode("13900000009"));
        click(login, R.id.tv_login);
        // The nickname screen is started asynchronously. peekNextStartedActivity waits without
        // consuming the intent, so AppHost.next can still take it.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity next = AppHost.next(login);
        type(next, R.id.et_nick_name, "小明");
        click(next, R.id.tv_to_next);
        toast("设置用户昵称成功");
        type(next, R.id.et_pwd, "pass1234");
        click(next, R.id.tv_save);
        toast("设置登录密码成功");
        // getNextStartedActivity consumes the queued intent; saving the password must lead to
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小明", AppSpUtil.getUser().getRealname());
        // The nickname set in the app must also be the realname the server returns at login.
        assertEquals("小明", pwdLogin("13900000009", "pass1234").getJSONObject("data").getString("realname"));
    }

    /**
     * The reset screen is reached through the forgot-password link and finishes itself on success.
     * The new password is then proven by a server-side login.
     */
    @Test
    public void resetTheLoginPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_login);
        assertEquals("忘记密码？", text(login, R.id.tv_login_pwd));
        click(login, R.id.tv_login_pwd);
        Activity reset = AppHost.next(login);
        type(reset, R.id.et_phone, "13800000002");
        click(reset, R.id.tv_get_valikey);
        toast("验证码已发送");
        type(reset, R.id.et_valikey, AppHost.server.lastSmsCode("13800000002"));
        type(reset, R.id.et_pwd, "newpass1");
        click(reset, R.id.tv_submit);
        toast("密码重置成功");
        assertTrue(reset.isFinishing());
        assertEquals(200, pwdLogin("13800000002", "newpass1").getInt("code"));
    }

    @Test
    public void logOutFromTheMineTab() throws Exception {
        // The token is kept before logging out, because AppSpUtil.getUser() is null afterwards.
        String token = AppHost.login("13800000001", "abc123").getToken();
        click(mine(), R.id.tv_exit);
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertNull(AppSpUtil.getUser());
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // For fragments in fl_container the expression is true only when HomeFragment is shown
            // or another fragment is hidden. So after logout the home tab is the one visible page;
            // fragments in other containers pass unchecked.
            assertTrue(f.getId() != R.id.fl_container || f instanceof HomeFragment != f.isHidden());
        }
        // The server's answer may lag the tap, so it is polled. optInt yields 0 when code is
        // missing, and the loop keeps waiting instead of throwing.
        AppHost.waitFor(() -> call(Apis.HOME_INFO, "user_id=1&token=" + token).optInt("code") == 998);
    }

    @Test
    public void userInfoChangesNameAndAvatar() throws Exception {
        AppHost.login("13800000001", "abc123");
        click(mine(), R.id.ll_user_info);
        Activity info = AppHost.next(home);
        assertEquals("张三", text(info, R.id.et_nick_name));
        type(info, R.id.et_nick_name, "张小三");
        click(info, R.id.tv_save);
        toast("昵称修改成功");
        // HomeActivity still sits behind the info screen, and its mine tab must already show the
        // new name.
        assertEquals("张小三", text(home, R.id.tv_user_name));

        click(info, R.id.ll_avatar);
        // Consumes the picker intent. The chosen photo is then delivered by hand under
        // SELECTED_PHOTOS, the extra the info screen reads.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Files.write(pic.toPath(), "a picture".getBytes("UTF-8"));
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(1, pic.getPath()));
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", photos));
        toast("头像修改成功");
        String avatar = AppSpUtil.getUser().getAvatar();
        // The avatar URL the app stored must serve back exactly the uploaded bytes, and the
        // server's login data must carry the same URL.
        assertEquals("a picture", new String(new URL(avatar).openStream().readAllBytes(), "UTF-8"));
        JSONObject server = pwdLogin("13800000001", "abc123").getJSONObject("data");
        assertEquals(avatar, server.getString("avatar"));
        assertEquals("张小三", server.getString("realname"));
    }

    @Test
    public void bindAnEmailFromUserInfo() throws Exception {
        AppHost.login("13800000002", "abc123");
        click(mine(), R.id.ll_user_info);
        Activity info = AppHost.next(home);
        click(info, R.id.ll_email);
        Activity bind = AppHost.next(info);
        type(bind, R.id.et_email, "lisi@example.org");
        click(bind, R.id.tv_get_valikey);
        toast("验证码已发送");
        // For an email binding, lastSmsCode is looked up by the email address rather than by a
        // phone.
        type(bind, R.id.et_valikey, AppHost.server.lastSmsCode("lisi@example.org"));
        click(bind, R.id.tv_submit);
        toast("绑定成功");
        assertTrue(bind.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(info); // back on the user info screen
        assertEquals("lisi@example.org", text(info, R.id.tv_email));
        assertEquals("lisi@example.org", pwdLogin("13800000002", "abc123").getJSONObject("data").getString("email"));
    }

    /**
     * User 13800000002 has no trade password yet, so the first visit runs the SMS step and then
     * the two-grid set flow. The second visit to the same menu must open the change flow, which
     * asks for the old password first.
     */
    @Test
    public void setTheTradePasswordWithAnSmsCodeThenChangeIt() throws Exception {
        AppHost.login("13800000002", "abc123");
        click(mine(), R.id.ll_trade_pwd);
        Activity set = AppHost.next(home);
        click(set, R.id.tv_get_valikey);
        toast("验证码已发送");
        type(set, R.id.et_valikey, AppHost.server.lastSmsCode("13800000002"));
        click(set, R.id.tv_submit);
        grid(set, R.id.gpv_pwd, "112233");
        grid(set, R.id.gpv_pwd_again, "112233");
        toast("设置成功");
        // Verification sends the MD5 of the digits; a status of 1 means the server accepts them.
        assertEquals(1, tradePwdVerify("112233"));

        click(home, R.id.ll_trade_pwd);
        Activity change = AppHost.next(home);
        // The title is polled, since it is the only sign on this screen that it chose the change
        // flow.
        AppHost.waitFor(() -> text(change, R.id.tv_title).equals("修改支付密码"));
        grid(change, R.id.gpv_pwd_valikey, "112233");
        grid(change, R.id.gpv_pwd, "654321");
        grid(change, R.id.gpv_pwd_again, "654321");
        toast("修改成功");
        assertEquals(1, tradePwdVerify("654321"));
    }

    /**
     * A login elsewhere makes the app's token stale, and the next mine-tab call shows the re-login
     * toast and opens LoginActivity. A token dropped by USER_LOGOUT gives the second toast. With
     * upgrading on, the next call opens SystemUpgradeActivity.
     */
    @Test
    public void aCallAnswered999Or998SendsToLoginAnd888OpensTheUpgradeScreen() throws Exception {
        AppHost.login("13800000001", "abc123");
        pwdLogin("13800000001", "abc123"); // a login elsewhere replaces the token
        mine();
        toast("请重新登录");
        assertTrue(AppHost.next(home) instanceof LoginActivity);
        assertNull(AppSpUtil.getUser());
        // Watch-live on the logged-out mine tab also routes to login.
        AppHost.click(home.findViewById(R.id.ll_watch_live));   // back on the mine tab, logged out
        assertTrue(AppHost.next(home) instanceof LoginActivity);
        String token = AppHost.login("13800000001", "abc123").getToken();
        call(Apis.USER_LOGOUT, "user_id=1&token=" + token); // the server drops it
        mine();
        toast("登录已失效，请重新登录");
        assertTrue(AppHost.next(home) instanceof LoginActivity);

        AppHost.login("13800000001", "abc123");
        AppHost.server.setUpgrading(true);
        mine();
        // The upgrade screen starts asynchronously after the call is answered, so the intent is
        // peeked for before it is taken.
        AppHost.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity upgrade = AppHost.next(home);
        assertTrue(upgrade instanceof SystemUpgradeActivity);
        assertTrue(AppHost.texts(upgrade.getWindow().getDecorView()).contains("系统正在升级维护，预计30分钟后恢复，给您带来不便敬请谅解。"));
    }

    /**
     * Validation order: an empty account, a wrong password, a seven-digit phone refused locally
     * with the empty-account toast, and an unregistered number answered with a dialog. That dialog
     * leads to registration, where a wrong code must neither start a screen nor store a user.
     */
    @Test
    public void loginAndRegisterRefuseAnEmptyOrMalformedPhoneAWrongPasswordOrCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_login);
        click(login, R.id.tv_login);
        toast("请输入帐号");
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_pwd, "abc124");
        click(login, R.id.tv_login);
        toast("帐号或密码错误");
        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, "1380000");
        click(login, R.id.tv_get_valikey);
        toast("请输入帐号");
        type(login, R.id.et_phone, "13911112222");
        click(login, R.id.tv_get_valikey);
        // An unregistered number is answered with an AlertDialog, not a toast; its positive button
        // leads to registration.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notRegistered = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该手机号未注册", shadowOf(notRegistered).getMessage().toString());
        AppHost.click(notRegistered.getButton(AlertDialog.BUTTON_POSITIVE)); // 去注册
        // tv_to_jump skips the invitation code step, as
        // registerChecksTheInvitationCodeWhichMayBeSkipped also shows.
        click(login, R.id.tv_to_jump);
        type(login, R.id.et_phone, "newcomer@example.com");
        assertEquals("newcomer@example.com", text(login, R.id.et_phone));
        click(login, R.id.tv_get_valikey);
        toast("验证码已发送");
        // Picks a code that cannot match: 111111 if the sent code is 000000, else 000000.
        type(login, R.id.et_valikey, AppHost.server.lastSmsCode("newcomer@example.com").equals("000000") ? "111111" : "000000");
        click(login, R.id.tv_login);
        toast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppSpUtil.getUser());
        // the toasts shown leave no thread of their own running
        assertTrue(Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(f -> f.getClassName().startsWith(ToastUtil.class.getName()))));
    }

    @Test
    public void registerChecksTheInvitationCodeWhichMayBeSkipped() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_to_regist);
        // A phone that belongs to no user is refused as an invitation code.
        type(login, R.id.et_code, "13811112222");
        click(login, R.id.tv_to_next);
        toast("该邀请码无效");
        click(login, R.id.tv_to_jump);
        assertEquals("注册", text(login, R.id.tv_phone_title));
        assertTrue(login.findViewById(R.id.et_phone).isShown());
    }

    /**
     * User 13800000001 already has trade password 123456, so the screen opens on the old-password
     * grid. A wrong old password sends the screen back to ll_step_first. Mismatched new entries
     * show tv_pwd_error, and verification proves that the stored password is unchanged.
     */
    @Test
    public void tradePasswordChangeRefusesAWrongOldPasswordAndMismatchedEntries() throws Exception {
        AppHost.login("13800000001", "abc123");
        click(mine(), R.id.ll_trade_pwd);
        Activity set = AppHost.next(home);
        AppHost.waitFor(() -> set.findViewById(R.id.gpv_pwd_valikey).isShown());
        grid(set, R.id.gpv_pwd_valikey, "111111");
        grid(set, R.id.gpv_pwd, "654321");
        grid(set, R.id.gpv_pwd_again, "654321");
        toast("支付密码输入错误，还有4次机会！");
        assertTrue(set.findViewById(R.id.ll_step_first).isShown());
        grid(set, R.id.gpv_pwd_valikey, "123456");
        grid(set, R.id.gpv_pwd, "654321");
        grid(set, R.id.gpv_pwd_again, "654320");
        toast("两次密码输入不一致，请重新设置");
        assertTrue(set.findViewById(R.id.tv_pwd_error).isShown());
        assertEquals(1, tradePwdVerify("123456"));
    }

    /** The login screen as a logged-out user reaches it. */
    private LoginActivity loginScreen() throws Exception {
        // For a logged-out user, entering the mine tab starts LoginActivity, and next takes that
        // intent.
        mine();
        return (LoginActivity) AppHost.next(home);
    }

    /** Launches the app if needed, then taps the home and the mine tab. */
    private HomeActivity mine() throws Exception {
        // Later calls reuse the launched activity, so intents it starts stay readable through
        // home.
        if (home == null) {
            home = (HomeActivity) AppHost.launch();
        }
        ViewGroup tabs = home.findViewById(R.id.tl_tab);
        // Tapping tab 0 first makes the tap at index 2 a real tab change, even when the mine tab
        // was already current. Tests rely on this re-entry to make the mine tab act again, as when
        // a stale token must be revealed.
        AppHost.click(tabs.getChildAt(0));
        AppHost.click(tabs.getChildAt(2));
        return home;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText skips the keyboard entirely; listeners on the text still fire.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) throws Exception {
        // Taps go through AppHost.click rather than performClick directly.
        AppHost.click(a.findViewById(id));
    }

    /** Types six digits into a shown GridPasswordView (its first child takes the input). */
    private static void grid(Activity a, int id, String digits) {
        // Asserting isShown first makes a test fail at the step that hid the grid, rather than
        // typing unseen digits.
        GridPasswordView gpv = a.findViewById(id);
        assertTrue(gpv.isShown());
        ((TextView) gpv.getChildAt(0)).setText(digits);
    }

    /**
     * Logs in on the server directly, bypassing the app, which makes this login replace the app's
     * token. The password is AES-encrypted to Base64 and then URL-encoded, because Base64 may
     * contain +, / and =, which would corrupt the query.
     */
    private static JSONObject pwdLogin(String phone, String pwd) throws Exception {
        return call(Apis.USER_PWD_LOGIN, "phone=" + phone + "&password="
                + URLEncoder.encode(AESUtil.encryptString2Base64(pwd, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"), "UTF-8"));
    }

    /** 1 when the server takes the trade password of the stored user. */
    private static int tradePwdVerify(String pwd) throws Exception {
        // Uses the id and token of the user the app stored and sends the MD5 of the digits.
        // data.status is 1 when they match.
        return call(Apis.TRADE_PASSWORD_VERIFY, "user_id=" + AppSpUtil.getUser().getUser_id() + "&token="
                + AppSpUtil.getUser().getToken() + "&password=" + MD5Util.getMD5(pwd)).getJSONObject("data").getInt("status");
    }

    /**
     * Sends a POST with its parameters in the query string and no body. getInputStream throws for
     * an error status or a bad connection, and every failure becomes an unchecked AssertionError.
     * That lets call run inside waitFor lambdas.
     */
    private static JSONObject call(String url, String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            c.setRequestMethod("POST");
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
