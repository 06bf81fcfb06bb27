/*
 * Robolectric tests that drive the mall app's share, team, bonus and performance screens against a
 * server that AppHost starts before each test and stops after it. Each test logs in a phone
 * number, switches the home screen to its third tab and taps an entry through fromMine, then
 * checks texts, lists, toasts, the clipboard, saved files or started activities. Helpers such as
 * myShare, page, sheet and clip wrap the steps the tests repeat. Screens started for a result
 * never return on their own, so the tests hand each result back to the caller with receiveResult.
 */
package com.dortebex.mall.activity;

import static com.dortebex.mall.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dortebex.mall.AppHost;
import com.bumptech.glide.Glide;
import com.dortebex.mall.R;
import com.flyco.tablayout.CommonTabLayout;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.api.Apis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone: my share page's list sits below a tall header
public class TeamJobsTest {

    /**
     * The server is started per test and stopped in tearDown, so it only runs while one test does.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    /** Logs the user in, starts the app and taps the mine tab's entry. */
    private static Activity fromMine(String phone, int entry) throws Exception {
        // Every test uses the same password, so the phone number alone picks whose data the
        // screens load.
        AppHost.login(phone, "abc123");
        HomeActivity home = (HomeActivity) AppHost.launch();
        // Child 2 of the tab layout is the third tab. The isShown check fails early if the entry
        // is hidden for this user or lies off the configured screen.
        AppHost.click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(2));
        assertTrue(home.findViewById(entry).isShown());
        AppHost.click(home.findViewById(entry));
        // The tapped entry starts an activity, and AppHost.next hands it back so the test can
        // drive it.
        return AppHost.next(home);
    }

    private static Activity myShare() throws Exception {
        Activity share = fromMine("13800000001", R.id.ll_share);
        // Returns only after both the indirect count and the income have loaded, so callers start
        // from a filled page.
        AppHost.waitFor(() -> text(share, R.id.tv_count_indirect).equals("2人") && text(share, R.id.tv_income).equals("8.80"));
        return share;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView page(Activity a, int pager, int n) {
        // Page n is read as the pager's n-th child view, so that page must already have been
        // created by the pager.
        return ((ViewPager) a.findViewById(pager)).getChildAt(n).findViewById(R.id.lv_list);
    }


    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the first item of the primary clip, which getPrimaryClip returns as null when
        // nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The share sheet opened from my share page, and its dialog. */
    private static Dialog sheet(Activity share) throws Exception {
        // Tapping the share entry starts a screen. After moving to that screen, the sheet is taken
        // as the most recently created dialog.
        AppHost.click(share.findViewById(R.id.ll_share));
        AppHost.next(share);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void normalUsersShareShowsCodeIncomeAndBothReferralCounts() throws Exception {
        Activity share = myShare();
        // The referral code shown is the user's own phone number.
        assertEquals("13800000001", text(share, R.id.tv_recom_code));
        AppHost.waitFor(() -> text(share, R.id.tv_count_direct).equals("2人"));
        // Page 1 loads on its own, so the test waits for it before checking the contents of both
        // pages.
        AppHost.waitFor(() -> AppHost.texts(page(share, R.id.vp_list, 1)).contains("赵六"));
        // Page 0 pairs each direct referral with a commission or 暂无. Page 1 shows the phone number
        // with its middle digits masked.
        assertTrue(AppHost.texts(page(share, R.id.vp_list, 0)).containsAll(List.of("李四", "8.80", "王五", "暂无")));
        assertTrue(AppHost.texts(page(share, R.id.vp_list, 1)).containsAll(List.of("138****0004", "赵六")));
        AppHost.click(share.findViewById(R.id.tv_copy_code));
        // One tap on the copy button both toasts and puts the code on the clipboard.
        toast("推荐码已复制到剪贴板");
        assertEquals("13800000001", clip());
    }

    @Test
    public void resellersShareShowsCodeIncomeAndReferralsWhoseRowOpensTheirDetails() throws Exception {
        // User 3 lands on MyShareActivity, which has a single lv_list instead of the pager.
        Activity share = fromMine("13800000003", R.id.ll_share);
        assertTrue(share instanceof MyShareActivity);
        assertEquals("我的分享", text(share, R.id.tv_title));
        AppHost.waitFor(() -> text(share, R.id.tv_income).equals("9.90") && text(share, R.id.tv_person_total).equals("共1人"));
        assertEquals("累计收入", text(share, R.id.tv_money_type));
        assertEquals("13800000003", text(share, R.id.tv_recom_code));
        ListView referrals = share.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> AppHost.texts(referrals).containsAll(List.of("赵六", "9.90")));
        // The row at position 1 opens a detail list showing the same 9.90 marked 消费.
        shadowOf(referrals).performItemClick(1);
        Activity detail = AppHost.next(share);
        AppHost.waitFor(() -> AppHost.texts(detail.findViewById(R.id.lv_list)).containsAll(List.of("9.90", "消费")));
    }

    @Test
    public void shareSheetSavesTheServersQrPictureAndCopiesTheLink() throws Exception {
        Activity share = myShare();
        Dialog d = sheet(share);
        AppHost.click(d.findViewById(R.id.ll_qrcode));
        toast("二维码已保存到手机相册");
        // The picture must land under Pictures/mall on external storage, and exactly one non-empty
        // file there shows the save ran once.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mall").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The sheet is opened again for the link action.
        d = sheet(share);
        AppHost.click(d.findViewById(R.id.ll_url));
        toast("链接已复制到剪贴板");
        // The link is the server URL's h5 share page, with the user's code as its query.
        assertEquals(ApiSDE.SERVER_URL + "/h5/share.html?code=13800000001", clip());
    }

    @Test
    public void shareSheetWeChatNeedsWeChatThenUmengTakesTheShare() throws Exception {
        Activity share = myShare();
        // With no WeChat package present, the sheet refuses the share.
        AppHost.click(sheet(share).findViewById(R.id.ll_wechat));
        toast("没有安装微信");
        // A package named com.tencent.mm, carrying the SDK version metadata, is registered with
        // the shadow package manager so that the next WeChat check passes.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        AppHost.click(sheet(share).findViewById(R.id.ll_wechat_moments));
        // the Umeng stand-in has no platform app to hand the share to: it answers with an error
        toast("分享失败啦");
    }

    @Test
    public void savingTheQrPictureWithoutTheNetworkSaysSo() throws Exception {
        // user 2's QR picture: no earlier test in the sandbox has it in Glide's memory
        Activity share = fromMine("13800000002", R.id.ll_share);
        AppHost.waitFor(() -> text(share, R.id.tv_recom_code).equals("13800000002"));
        Dialog d = sheet(share);
        // no copy of the picture from an earlier test in Glide's disk cache (Glide lives on in the sandbox)
        Thread clear = new Thread(() -> Glide.get(share).clearDiskCache());
        // Glide's clearDiskCache must not run on the main thread, so it runs on its own thread.
        // join waits for the cache to be empty before the server goes down.
        clear.start();
        clear.join();
        // With the server stopped and no cached copy, downloading the picture has to fail.
        AppHost.server.stop();
        AppHost.click(d.findViewById(R.id.ll_qrcode));
        toast("网络异常，保存失败");
        // After the failure the loading view is hidden again, so the sheet is not left showing
        // progress.
        assertEquals(View.GONE, d.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void aReferralsCommissionDetailsOpenFromTheList() throws Exception {
        Activity share = myShare();
        ListView direct = page(share, R.id.vp_list, 0);
        // Position 2 starts no activity, while position 1 opens the share details.
        shadowOf(direct).performItemClick(2);
        assertNull(shadowOf(share).getNextStartedActivity());
        shadowOf(direct).performItemClick(1);
        Activity detail = AppHost.next(share);
        assertEquals("分享详情", text(detail, R.id.tv_title));
        AppHost.waitFor(() -> AppHost.texts(detail.findViewById(R.id.lv_list)).contains("8.80"));
    }

    @Test
    public void teamUpdateMovesThePointsToTheChosenMember() throws Exception {
        Activity share = myShare();
        AppHost.click(share.findViewById(R.id.ll_update));
        Activity update = AppHost.next(share);
        // The tab titles carry the counts: 2 direct members and 4 in the whole team.
        AppHost.waitFor(() -> AppHost.texts(update.findViewById(R.id.ctl_tab)).containsAll(List.of("直属成员(2)", "团队成员(4)")));
        ListView direct = page(update, R.id.vp_pager, 0);
        AppHost.waitFor(() -> AppHost.texts(direct).contains("金卡会员"));
        // The text colour of the member's user type at position 2 is checked as an ARGB int.
        assertEquals(0xFF2C72C2, ((TextView) direct.getChildAt(2).findViewById(R.id.tv_user_type)).getCurrentTextColor());
        // Clicking a member copies that member's phone number into the account field.
        shadowOf(direct).performItemClick(2);
        assertEquals("13800000003", ((EditText) update.findViewById(R.id.et_account)).getText().toString());
        AppHost.click(update.findViewById(R.id.tv_submit));
        toast("转移成功");
        // On success the screen finishes with RESULT_OK. The share page is then handed that result
        // by hand, since Robolectric does not deliver it.
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        shadowOf(share).receiveResult(new Intent(share, TeamUpdateActivity.class), Activity.RESULT_OK, null);
        // the server moved all 1580 points: the whole-team tab shows them on the member
        AppHost.click(share.findViewById(R.id.ll_update));
        Activity again = AppHost.next(share);
        // Page 1, the whole team, now shows the member holding all 1580 points.
        AppHost.waitFor(() -> AppHost.texts(page(again, R.id.vp_pager, 1)).contains("积分：1580"));
        ((EditText) again.findViewById(R.id.et_account)).setText("13800000002");
        // Once no points are left with this user, a further move to user 2 is refused.
        AppHost.click(again.findViewById(R.id.tv_submit));
        toast("暂无可转移的点数");
    }

    @Test
    public void teamUpdateRefusesNoAccountAndAStranger() throws Exception {
        Activity share = myShare();
        AppHost.click(share.findViewById(R.id.ll_update));
        Activity update = AppHost.next(share);
        EditText account = update.findViewById(R.id.et_account);
        // Submitting with an empty account field is refused first.
        AppHost.click(update.findViewById(R.id.tv_submit));
        toast("请选择或输入账号");
        // A number outside the user's team is refused next, and the screen stays open.
        account.setText("13900000009");
        AppHost.click(update.findViewById(R.id.tv_submit));
        toast("该用户不是您的团队成员");
        assertTrue(!update.isFinishing());
    }

    @Test
    public void teamMembersOfAMemberGiveTheAccount() throws Exception {
        Activity share = myShare();
        AppHost.click(share.findViewById(R.id.ll_update));
        Activity update = AppHost.next(share);
        ListView team = page(update, R.id.vp_pager, 1);
        AppHost.waitFor(() -> AppHost.texts(team).contains("赵六"));
        // Clicking a team member only records a start for result. The test builds
        // TeamMemberActivity itself from that recorded intent.
        shadowOf(team).performItemClick(1);
        Intent intent = shadowOf(update).getNextStartedActivityForResult().intent;
        Activity members = Robolectric.buildActivity(TeamMemberActivity.class, intent).setup().get();
        ListView list = members.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> AppHost.texts(list).containsAll(List.of("无(0)", "13800000004")));
        // Picking a row finishes the member list, and its result intent, handed back, fills the
        // update screen's account field.
        shadowOf(list).performItemClick(1);
        assertTrue(members.isFinishing());
        shadowOf(update).receiveResult(intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("13800000004", ((EditText) update.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void resellersBonusShowsTotalsAndTheOrdersTheyCameFrom() throws Exception {
        // Both the totals block and the order list of reseller 3's bonus page load from the
        // server, so each is waited for.
        Activity bonus = fromMine("13800000003", R.id.ll_bonus);
        AppHost.waitFor(() -> AppHost.texts(bonus.findViewById(R.id.lv_list)).contains("9.90"));
        AppHost.waitFor(() -> AppHost.texts(bonus.findViewById(R.id.ll_bonus)).containsAll(List.of("消费佣金", "9.90", "分红", "0.00")));
        // Each order row shows the buyer's phone, the product, the order number, the unit price
        // and the quantity.
        assertTrue(AppHost.texts(bonus.findViewById(R.id.lv_list)).containsAll(List.of("13800000005", "西湖龙井礼盒",
                "订单编号：202303051000000003", "商品单价：¥198.00", "×1")));
    }

    @Test
    public void myAchievementIsTheServersH5PageForTheUser() throws Exception {
        Activity web = fromMine("13800000001", R.id.ll_achievement);
        assertEquals("我的业绩", text(web, R.id.tv_title));
        // The web view loads the H5 performance address, with a data parameter first and the
        // user's code last.
        String url = shadowOf((WebView) web.findViewById(R.id.webview_ad)).getLastLoadedUrl();
        assertTrue(url.startsWith(Apis.H5_MYUSER_TEAM_PERFORMANCE + "?data=") && url.endsWith("&code=13800000001"));
        // The page is fetched straight from the server to check user 1's team totals.
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("团队成员 4 人</p><p>团队消费 ¥374.00</p><p>我的佣金 ¥8.80"));
        // a reseller's own team
        String his = new String(new URL(url.replace("code=13800000001", "code=13800000003")).openStream().readAllBytes(), "UTF-8");
        // Swapping only the code parameter for user 3's gives that user's own smaller figures, so
        // the page follows the code.
        assertTrue(his, his.contains("团队成员 1 人</p><p>团队消费 ¥198.00</p><p>我的佣金 ¥9.90"));
    }
}
