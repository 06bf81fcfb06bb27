/*
 * Exercises paying for orders end to end under Robolectric, against the local server that AppHost
 * starts, logged in as the first test user. Each test places unpaid orders through the server API.
 * It then walks the app from the mine tab into my orders, the pay sheet and the split screen by
 * clicking views and waiting for dialogs or started activities. Finally it checks the server's
 * copy of the order and the account. The user, orders and sheet fields carry state between
 * helpers, so myOrders and sheet must run before tab() and the password helpers read them.
 */
package com.dortebex.mall.activity;

import static com.dortebex.mall.AppHost.click;
import static com.dortebex.mall.AppHost.waitFor;
import static com.dortebex.mall.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.dortebex.mall.wxapi.WXPayEntryActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.User;
import com.ralvoria.base.util.MD5Util;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Paying orders, choosing ship / store / sell after paying, my orders and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Supplies the user_id and token that every call() sends; the reseller tests replace it by
     * logging in as the third user.
     */
    private User user;
    /**
     * Holds the my orders screen from the last myOrders() call; tab() reads its pager, so it stays
     * null until myOrders runs.
     */
    private Activity orders;
    /**
     * Holds the pay sheet found by the last sheet() call; typePassword and the not-enough checks
     * read it, so sheet() must come first.
     */
    private Dialog sheet;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // Each test gets a fresh server and this user, whose payments the tests make with the
        // trade password 123456.
        user = AppHost.login("13800000001", "abc123");
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    @Test
    public void payAnOrderByBalanceThenShipOneAndStoreOne() throws Exception {
        // Two of product 1 make the ¥336.00 on the sheet, 168.00 each; the balance ends at 5000.00
        // - 336.00 = 4664.00 while the commission stays 120.00.
        String id = order(1, 11, 2);
        Activity pay = payScreen();
        assertTrue(texts(sheet()).containsAll(List.of("¥336.00", "收益支付")));
        Activity trans = payWithPassword(pay, "123456");
        // For this user the ship and store counts are linked: taking one off shipping moves it to
        // storage, so 2 to ship becomes ship 1, store 1.
        click(trans.findViewById(R.id.tv_subtract_fh));
        click(trans.findViewById(R.id.tv_submit));
        assertEquals(List.of("确认分配", "发货：1件", "仓储：1件", "VIP会员仓储托管的商品，可在“自由交易”中售卖", "提交后分配数量不可修改，请确认",
                "取消", "确定"), texts(dialogWith(R.id.tv_yes)));
        Activity result = open(trans, in(R.id.tv_yes));
        assertTrue(texts(result).contains("交易成功"));
        assertTrue(open(result, result.findViewById(R.id.tv_to_order)) instanceof MyOrderActivity);
        assertEquals("PAID 1 1", get(id, "bill_status", "send_num", "store_num"));
        assertEquals("4664.00 120.00", account());
    }

    @Test
    public void payByCommission() throws Exception {
        // One of product 2 at 88.00 is paid from the 120.00 commission, leaving 32.00, while the
        // balance stays 5000.00.
        String id = order(2, 21, 1);
        Activity pay = payScreen();
        click(sheet().findViewById(R.id.rl_sy));
        Activity trans = payWithPassword(pay, "123456");
        assertTrue(trans instanceof TransformActivity);
        assertEquals("PAID 收益支付", get(id, "bill_status", "pay_way"));
        assertEquals("5000.00 32.00", account());
        AppSpUtil.cleanUser();   // logged out meanwhile: the split is confirmed as no VIP's
        click(trans.findViewById(R.id.tv_submit));
        assertFalse(texts(dialogWith(R.id.tv_yes)).contains("VIP会员仓储托管的商品，可在“自由交易”中售卖"));
    }

    @Test
    public void wrongTradePasswordAndTooLittleMoney() throws Exception {
        String id = order(4, 41, 2); // 6000.00: more than the balance and the commission
        payScreen();
        sheet();
        typePassword("111111");
        // The retry dialog reports the attempts left; after tv_retry, enterPassword fills the
        // password box again without pressing tv_ok.
        assertTrue(texts(dialogWith(R.id.tv_retry)).contains("密码输入错误，还有4次机会！"));
        click(in(R.id.tv_retry));
        enterPassword("123456");
        // The not-enough panel lives in the pay sheet; the second attempt pays from commission
        // (rl_sy), which also falls short of 6000.00, so nothing is charged.
        View notEnough = sheet.findViewById(R.id.ll_not_enough);
        waitFor(() -> notEnough.getVisibility() == View.VISIBLE);
        click(sheet.findViewById(R.id.tv_pay_cancel));
        click(sheet.findViewById(R.id.rl_sy));
        typePassword("123456");
        waitFor(() -> notEnough.getVisibility() == View.VISIBLE);
        assertEquals("UNPAID", get(id, "bill_status"));
        assertEquals("5000.00 120.00", account());
    }

    @Test
    public void cancelOneThenPayTheOthersTogetherAndSplitThem() throws Exception {
        // Per unit a is 168.00, b is 88.00 and c is 168.00; once c is cancelled, a at 168.00 plus
        // b at 2 × 88.00 = 176.00 cost 344.00, and the balance becomes 5000.00 - 344.00 = 4656.00.
        String a = order(1, 11, 1), b = order(2, 21, 2), c = order(1, 11, 3);
        myOrders(R.id.ll_my_order_nopay);
        View unpaid = tab(1);
        click(unpaid.findViewById(R.id.tv_sel_all));
        click(unpaid.findViewById(R.id.tv_order_cancel)); // the newest order, c
        click(in(R.id.tv_yes));
        // Both the toast and a wrapped list count of 2 must hold, so a toast shown before the list
        // reloads does not pass.
        waitFor(() -> ShadowToast.showedToast("订单取消成功") && count(unpaid.findViewById(R.id.lv_list)) == 2);
        click(unpaid.findViewById(R.id.tv_sel_all));
        Activity pay = open(orders, unpaid.findViewById(R.id.tv_pay_multiple));
        // The wallet line reads 5120.00, while account() reports a 5000.00 balance and 120.00
        // commission.
        assertEquals(List.of("确认付款", "¥344.0", "钱包（剩余￥5120.00）", "确认支付"), texts(sheet()));
        Activity trans = payWithPassword(pay, "123456");
        // The split screen shows its counters only after it loads the paid items, so tv_add_cc is
        // waited for before the click.
        waitFor(() -> trans.findViewById(R.id.tv_add_cc) != null);
        click(trans.findViewById(R.id.tv_add_cc));
        click(trans.findViewById(R.id.tv_submit));
        assertTrue(texts(dialogWith(R.id.tv_yes)).containsAll(List.of("发货：2件", "仓储：1件")));
        assertTrue(open(trans, in(R.id.tv_yes)) instanceof TransResultActivity);
        assertEquals("PAID 1 PAID 1 CANCEL", get(a, "bill_status", "send_num") + " " + get(b, "bill_status", "store_num") + " " + get(c, "bill_status"));
        assertEquals("4656.00 120.00", account());
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() throws Exception {
        installWechat();
        String id = order(1, 11, 1);
        Activity pay = payScreen();
        click(sheet().findViewById(R.id.rl_zfb));
        click(sheet.findViewById(R.id.tv_ok));
        toast("支付被您取消");
        click(sheet.findViewById(R.id.rl_wx));
        click(sheet.findViewById(R.id.tv_ok));
        // Choosing rl_wx makes the pay screen start an activity in WeChat's package; its extras
        // carry the PayReq the app built.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toWechat = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // The request is read back so the reply can echo its prepayId, extData and appId.
        PayReq req = new PayReq();
        req.fromBundle(toWechat.getExtras());
        // WeChat answers as it does when the user leaves without paying
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + req.appId;
        // The reply intent is addressed to this app's WXPayEntryActivity and carries the response
        // bundle, with message extras built from the request's appId and the SDK level.
        Intent back = new Intent().setClassName(pay, WXPayEntryActivity.class.getName()).putExtras(b)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity is started as WeChat's reply would start it; it must toast the cancel
        // and finish, while the pay screen stays open and the order stays unpaid.
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, back).setup().get();
        waitFor(() -> ShadowToast.showedToast("微信支付取消") && entry.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals("UNPAID", get(id, "bill_status"));
    }

    @Test
    public void myOrdersPagesAllocateAndLogistics() throws Exception {
        // The nine new orders, with those the server already holds, fill the first page of ten on
        // the all tab and leave one for a second page.
        for (int n = 0; n < 9; n++) {
            order(1, 11, 1);
        }
        myOrders(R.id.ll_my_order);
        ListView all = tab(0).findViewById(R.id.lv_list);
        waitFor(() -> count(all) == 10);
        // The footer is not a wrapped item, so it is fetched as the adapter's last view and its
        // first child is clicked; count() leaves it out.
        ViewGroup footer = (ViewGroup) all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
        assertEquals(List.of("查看更多"), texts(footer));
        click(footer.getChildAt(0));
        waitFor(() -> count(all) == 11);
        // tab(3) holds the sent orders and tab(2) the paid ones; order "2" is one the server
        // already holds.
        Activity logistics = open(orders, tab(3).findViewById(R.id.tv_order_logistics));
        waitFor(() -> texts(logistics).containsAll(List.of("SF1234567890", "在途", "【杭州市】顺丰速运 已收取快件")));
        // In the paid tab, tv_update_transfrom brings up the split dialog; adding one to storage
        // makes order 2 ship 1 and store 1, and set_send_store turns to Y.
        click(tab(2).findViewById(R.id.tv_update_transfrom));
        click(in(R.id.tv_add_cc));
        click(in(R.id.tv_submit));
        assertTrue(open(orders, in(R.id.tv_yes)) instanceof TransResultActivity);
        assertEquals("1 1 Y", get("2", "send_num", "store_num", "set_send_store"));
    }

    @Test
    public void orderDetailChangeAddressAndCancel() throws Exception {
        // id is placed last, so it is the top unpaid row whose detail opens first; once it is
        // cancelled, paidMeanwhile becomes the top row.
        String paidMeanwhile = order(2, 21, 1), id = order(1, 11, 1);
        myOrders(R.id.ll_my_order_nopay);
        Activity detail = open(orders, tab(1).findViewById(R.id.view_detail));
        waitFor(() -> texts(detail).contains("待付款"));
        Activity addresses = open(detail, detail.findViewById(R.id.ll_address_edit));
        ListView list = addresses.findViewById(R.id.lv_list);
        waitFor(() -> count(list) == 1);
        // Position 0 is the list's header, so position 1 is its only address.
        list.performItemClick(list.getChildAt(1), 1, 0);
        click(in(R.id.tv_yes));
        waitFor(addresses::isFinishing);
        assertEquals("张三 浙江省杭州市西湖区文三路100号", get(id, "receiver_name", "receiver_address"));
        click(detail.findViewById(R.id.tv_order_cancel));
        click(in(R.id.tv_yes));
        waitFor(() -> ShadowToast.showedToast("订单取消成功") && detail.isFinishing());
        assertEquals("CANCEL", get(id, "bill_status"));
        // an order paid elsewhere while its detail was open cannot be cancelled
        Activity other = open(orders, tab(1).findViewById(R.id.view_detail));
        waitFor(() -> texts(other).contains("待付款"));
        // The order is paid through the API, with the password as an MD5 hash, while its detail
        // still shows it unpaid; the cancel that follows is refused.
        call(Apis.PAY_BILL_BALANCE, "trade_id=" + paidMeanwhile + "&password=" + MD5Util.getMD5("123456"));
        click(other.findViewById(R.id.tv_order_cancel));
        click(in(R.id.tv_yes));
        toast("订单待发货，不能取消");
        assertFalse(other.isFinishing());
        assertEquals("PAID", get(paidMeanwhile, "bill_status"));
    }

    @Test
    public void orderDetailAllocateAndLogistics() throws Exception {
        myOrders(R.id.ll_my_order_nosend);
        // myOrders waits only on the paid tab's list, so the sent tab's rows are waited for
        // separately.
        waitFor(() -> tab(3).findViewById(R.id.view_detail) != null);
        Activity sent = open(orders, tab(3).findViewById(R.id.view_detail));
        waitFor(() -> texts(sent).contains("SF1234567890"));
        Activity logistics = open(sent, sent.findViewById(R.id.tv_order_logistics));
        waitFor(() -> texts(logistics).contains("【杭州市】快件已到达 杭州西湖营业点，正在派送"));
        Activity paid = open(orders, tab(2).findViewById(R.id.view_detail));
        waitFor(() -> paid.findViewById(R.id.tv_update_transfrom).getVisibility() == View.VISIBLE);
        click(paid.findViewById(R.id.tv_update_transfrom));
        click(in(R.id.tv_add_cc));
        click(in(R.id.tv_submit));
        assertTrue(open(paid, in(R.id.tv_yes)) instanceof TransResultActivity);
        assertEquals("1 1 Y", get("2", "send_num", "store_num", "set_send_store"));
    }

    @Test
    public void resellerSellsOneAndSplitsMustAddUp() throws Exception {
        // The third user pays with 666666, and its split screen offers direct sale.
        user = AppHost.login("13800000003", "abc123");
        String id = order(1, 11, 2);
        Activity pay = payScreen();
        sheet();
        Activity trans = payWithPassword(pay, "666666");
        waitFor(() -> texts(trans).contains("直接出售"));
        click(trans.findViewById(R.id.tv_add_sale)); // a reseller's counts are not linked
        click(trans.findViewById(R.id.tv_submit));
        // With unlinked counts, adding a sale makes ship 2 + store 0 + sale 1 = 3 against 2
        // bought, so submit is refused until shipping drops to 1.
        toast("请确认分配数量总和等于购买数量");
        click(trans.findViewById(R.id.tv_subtract_fh));
        click(trans.findViewById(R.id.tv_submit));
        assertTrue(texts(dialogWith(R.id.tv_yes)).containsAll(List.of("发货：1件", "仓储：0件", "售卖：1件")));
        assertTrue(open(trans, in(R.id.tv_yes)) instanceof TransResultActivity);
        assertEquals("1 0 1", get(id, "send_num", "store_num", "sell_num"));
    }

    @Test
    public void resellerTypesTheShipCountOfAnAllocatePurchase() throws Exception {
        user = AppHost.login("13800000003", "abc123");
        // An allocate purchase is placed with TRADE_ALLOCATE, not TRADE_BROKER, so its split
        // screen shows the seven-day shipping note and no direct sale.
        String id = call(Apis.TRADE_ALLOCATE, "product_id=1&goods_id=11&buy_num=2&receiver_name=a&receiver_phone=1&receiver_address=b")
                .getJSONObject("data").getString("id");
        Activity pay = payScreen();
        sheet();
        Activity trans = payWithPassword(pay, "666666");
        waitFor(() -> texts(trans).contains("7天内完成发货"));
        assertFalse(texts(trans).contains("直接出售"));
        // A typed ship count of 3 is refused because only 2 were bought; 1 is accepted, and the
        // storage count follows as 2 - 1 = 1.
        click(trans.findViewById(R.id.tv_count_fh));
        ((EditText) in(R.id.et_count)).setText("3");
        click(in(R.id.tv_confirm));
        toast("最多输入2");
        ((EditText) in(R.id.et_count)).setText("1");
        click(in(R.id.tv_confirm));
        assertEquals("1", ((TextView) trans.findViewById(R.id.tv_count_cc)).getText().toString());
        click(trans.findViewById(R.id.tv_submit));
        assertTrue(open(trans, in(R.id.tv_yes)) instanceof TransResultActivity);
        assertEquals("allocate 1 1", get(id, "bill_source", "send_num", "store_num"));
    }

    /** My orders' unpaid tab -> "去付款" on the newest order. */
    private Activity payScreen() throws Exception {
        myOrders(R.id.ll_my_order_nopay);
        // findViewById returns the first tv_topay in the tab, which is the top row.
        return open(orders, tab(1).findViewById(R.id.tv_topay));
    }

    /**
     * Finds the dialog holding tv_ok and returns it only once its wallet line shows, meaning the
     * balance has loaded; it also stores the dialog for the password helpers.
     */
    private Dialog sheet() {
        sheet = dialogWith(R.id.tv_ok);
        waitFor(() -> texts(sheet).stream().anyMatch(t -> t.startsWith("钱包（剩余￥")));
        return sheet;
    }

    private Activity payWithPassword(Activity pay, String password) throws Exception {
        typePassword(password);
        // Success shows as the pay screen starting its next screen, which AppHost.next brings up.
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        return AppHost.next(pay);
    }

    private void typePassword(String password) throws Exception {
        // tv_ok on the sheet brings up the password dialog, and enterPassword waits for it through
        // in().
        click(sheet.findViewById(R.id.tv_ok));
        enterPassword(password);
    }

    /**
     * Setting the text of the password widget's first child, an EditText, enters all digits in one
     * step.
     */
    private void enterPassword(String password) {
        ((EditText) ((ViewGroup) in(R.id.gpv_pwd)).getChildAt(0)).setText(password);
    }

    /** The view in the shown dialog, once a dialog holding it is up. */
    private static View in(int id) {
        return dialogWith(id).findViewById(id);
    }

    private static Dialog dialogWith(int id) {
        // Only the latest dialog is checked, and only once it is showing and holds the view; an
        // older dialog that holds the id does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view and brings up the activity the click started, once it has. */
    private static Activity open(Activity from, View view) throws Exception {
        // from must be the activity the click starts from, because its started-intent queue is
        // what gets watched and handed to AppHost.next.
        click(view);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppHost.next(from);
    }

    /** Mine tab -> one of its order entries (all, unpaid, paid, sent), once that tab's orders are shown. */
    private void myOrders(int entry) throws Exception {
        Activity home = AppHost.launch();
        // Child 2 of the home tab bar opens the mine page, where the order entries live.
        click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(2));
        orders = open(home, home.findViewById(entry));
        // entry must be one of these four ids; its position in this list is the pager page whose
        // list is waited on.
        int index = List.of(R.id.ll_my_order, R.id.ll_my_order_nopay, R.id.ll_my_order_nosend, R.id.ll_my_order_sent).indexOf(entry);
        waitFor(() -> count(tab(index).findViewById(R.id.lv_list)) > 0);
    }

    private View tab(int index) {
        // Returns the root view of the fragment the pager adapter gives for index.
        return ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vp_order)).getAdapter()).getItem(index).getView();
    }

    private static int count(ListView list) {
        // The list's adapter is wrapped in a HeaderViewListAdapter because of its header or
        // footer, so the wrapped count is the number of orders alone.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static List<String> texts(Object o) {
        // Accepts a View, a Dialog or an Activity and reads the text under its root view; any
        // other type fails the cast.
        return AppHost.texts(o instanceof View ? (View) o : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView()
                : ((Activity) o).getWindow().getDecorView());
    }


    /** WeChat on the device as the SDK checks it: its package, signing certificate and SDK level. */
    private static void installWechat() throws Exception {
        // Reads the SDK's expected signature through reflection, then installs a package for
        // WeChat in Robolectric's package manager with that certificate and the SDK level and pay
        // entry class in its metadata.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** An unpaid order placed on the server as the goods screens place it. */
    private String order(int product, int sku, int num) throws Exception {
        // Places the order through TRADE_BROKER with a fixed receiver and returns the new order's
        // id from the data object.
        return call(Apis.TRADE_BROKER, "product_id=" + product + "&product_sku_id=" + sku + "&buy_num=" + num
                + "&receiver_name=a&receiver_phone=1&receiver_address=b").getJSONObject("data").getString("id");
    }

    /** The order's fields on the server, joined by spaces. */
    private String get(String id, String... keys) throws Exception {
        JSONObject o = call(Apis.TRADE_DETAIL, "trade_id=" + id).getJSONObject("data");
        StringBuilder out = new StringBuilder();
        for (String k : keys) {
            // Joins the fields with single spaces, e.g. keys bill_status and send_num give "PAID
            // 1"; a key the order lacks throws.
            out.append(out.length() > 0 ? " " : "").append(o.get(k));
        }
        return out.toString();
    }

    /** Balance and commission on the server. */
    private String account() throws Exception {
        // The two values are joined as "balance commission", e.g. "5000.00 120.00".
        JSONObject a = call(Apis.ACCOUNT_DETAIL, "").getJSONObject("data");
        return a.getString("balance") + " " + a.getString("commissionBalance");
    }

    private JSONObject call(String url, String query) throws Exception {
        // The credentials come from the user field, and query is appended raw, without URL
        // encoding; an empty query leaves a trailing '&'. The request is a POST with all
        // parameters in the URL and no body.
        HttpURLConnection c = (HttpURLConnection) new URL(url + "?user_id=" + user.getUser_id() + "&token=" + user.getToken() + "&" + query).openConnection();
        c.setRequestMethod("POST");
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }
}
