/*
 * Robolectric tests for the wallet: balances and bill lists, online and offline recharge,
 * withdrawal with a fee and trade password, bank card binding and its field checks, and transfers
 * between users. Each test runs against a server that AppHost starts and stops. The wallet helper
 * logs in, opens the home screen's third tab and the wallet entry, and keeps the home activity in
 * the home field for tests that open other entries from it. open clicks a view and waits for the
 * started activity, dialog waits for the newest shown dialog holding a view, and back hands a
 * child screen's result to its parent. Server-side effects are read back through account, which
 * calls an API with the stored user's id and token.
 */
package com.dortebex.mall.activity;

import static com.dortebex.mall.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.R;
import com.dortebex.mall.util.AppSpUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Account;
import com.ralvoria.base.model.BillInfo;
import com.ralvoria.base.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.entity.Photo;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** The phone's gallery: one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Path of the single picture. It must be set before the provider is queried, because query
         * reads it on every call.
         */
        static File pic;

        @Override public boolean onCreate() { return true; }
        /**
         * Every query returns the same single row, whatever its URI or selection: id 7 and the
         * picture's path in the DATA column. A picker reading MediaStore therefore sees just this
         * picture.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{7, pic.getPath()});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set by wallet. Tests that open entries straight from the mine tab use it after calling
     * wallet.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    @Test
    public void walletBalancesAndBillsByTypeAndMonth() throws Exception {
        Activity wallet = wallet("13800000001", "5120.00");
        // The 5120.00 total is the 5000.00 withdrawable balance plus the 120.00 commission
        // balance.
        assertTrue(texts(wallet).containsAll(List.of("5000.00", "120.00")));
        // This opens the records screen for the withdrawable balance, reached through its
        // tv_operate.
        Activity screen = open(balance(wallet, R.id.ll_balance_withdraw, "5000.00"), R.id.tv_operate);
        AdapterView<?> bills = screen.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(bills).size() == 4);          // newest first
        // Newest-first order puts the -176.00 spend at index 0 and the 1000.00 entry at index 3.
        assertEquals("-176.00", ((Account) items(bills).get(0)).getAmount());
        assertEquals("1000.00", ((Account) items(bills).get(3)).getAmount());
        AppHost.click(screen.findViewById(R.id.tv_type));
        ((AdapterView<?>) screen.findViewById(R.id.lv_type)).performItemClick(null, 2, 2);   // 全部 充值 提现 消费
        // Filtering by that type leaves one bill, the withdrawal to a bank.
        AppHost.waitFor(() -> items(bills).size() == 1);
        assertEquals("提现到招商银行", ((Account) items(bills).get(0)).getSubject());
        AppHost.click(screen.findViewById(R.id.tv_date));
        ((AdapterView<?>) screen.findViewById(R.id.gv_calendar)).performItemClick(null, 0, 0);   // this month
        // No bill falls in the chosen month, so the empty text shows.
        AppHost.waitFor(() -> texts(screen).contains("暂无账单"));
        // The commission balance's records hold BillInfo items, with one +8.80 earning.
        AdapterView<?> earnings = open(balance(wallet, R.id.ll_balance_commission, "120.00"), R.id.tv_operate).findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(earnings).size() == 1);
        assertEquals("+8.80", ((BillInfo) items(earnings).get(0)).getBill_price_view());
    }

    @Test
    public void rechargeOnlineMakesAnOrderThatStaysUnpaid() throws Exception {
        Activity recharge = open(wallet("13800000001", "5120.00"), R.id.tv_recharge);
        // Submitting with no amount is refused.
        submit(recharge, "请输入金额");
        type(recharge, R.id.et_money, "100.567");
        // Typing 100.567 leaves 100.56 on screen, so the amount is cut to two decimals.
        assertTrue(texts(recharge).contains("100.56"));
        // The first pay attempt needs WeChat and is refused. After rl_zfb is chosen, the attempt
        // ends as cancelled.
        submit(recharge, "未安装微信");
        AppHost.click(recharge.findViewById(R.id.rl_zfb));
        submit(recharge, "支付被您取消");
        // The unpaid order leaves the server balance at 5000.00.
        assertEquals("5000.00", account(Apis.ACCOUNT_DETAIL).getString("balance"));
    }

    @Test
    public void offlineRechargeUploadsTheReceiptWithItsProgress() throws Exception {
        Gallery.pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.pic)) {
            // A file of 4,000,000 bytes keeps the upload long enough to report progress between 1%
            // and 99%.
            out.write(new byte[4000000]);
        }
        // Registering Gallery under the MediaStore authority sends image queries to it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Activity offline = open(open(wallet("13800000001", "5120.00"), R.id.tv_recharge), R.id.tv_offline);
        assertTrue(texts(offline).contains("银行账号：6222020200112233445"));
        // Submitting before a receipt is attached is refused.
        submit(offline, "请上传转账回执");
        AdapterView<?> grid = offline.findViewById(R.id.gv_pic);
        // Clicking grid cell 0 starts the photo picker.
        grid.performItemClick(null, 0, 0);
        Activity picker = AppHost.next(offline);
        // The picker's views are reached by child index. Its second child is the photo grid, and
        // the third child of its first child is the done button.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((AdapterView<?>) content.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();   // 完成
        List<String> shown = new ArrayList<>();   // the picture's cell each time the grid redraws
        // The observer is registered before the photo comes back, so every redraw from then on is
        // recorded, through the progress to the end.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(AppHost.texts(((Adapter) grid.getAdapter()).getView(0, null, grid)).toString());
            }
        });
        // Delivering the picker's result to the offline screen starts the upload.
        back(offline, picker);
        // An empty text list for the cell means the progress overlay is gone. The regex requires
        // that at least one redraw showed 上传中 followed on the next line by a percentage from 1 to
        // 99.
        AppHost.waitFor(() -> shown.contains("[]"));   // uploaded
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("(?s).*上传中\n[1-9][0-9]?%.*")));
        String url = ((Photo) grid.getItemAtPosition(0)).getAliyunPath();
        // The uploaded file's URL serves back all 4,000,000 bytes.
        assertEquals(4000000, new URL(url).openStream().readAllBytes().length);
        grid.performItemClick(null, 0, 0);
        // Once the picture is uploaded, clicking it opens the photo pager instead of the picker.
        assertEquals(PhotoPagerActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        type(offline, R.id.et_money, "300");
        type(offline, R.id.et_bank_card, "6225880112345678");
        type(offline, R.id.et_bank_name, "招商银行");
        type(offline, R.id.et_user_name, "张三");
        AppHost.click(offline.findViewById(R.id.tv_submit));
        // The confirm dialog must be accepted before the screen submits and finishes.
        AppHost.click(dialog(R.id.tv_yes).findViewById(R.id.tv_yes));
        assertTrue(offline.isFinishing());
        Activity records = open(offline, R.id.tv_operate);
        // The new 300.00 recharge shows in the records as 审核中.
        AppHost.waitFor(() -> texts(records).containsAll(List.of("300.00", "审核中")));
    }

    @Test
    public void withdrawWithTheServersFeeAndTradePassword() throws Exception {
        Activity withdraw = open(balance(wallet("13800000001", "5120.00"), R.id.ll_balance_withdraw, "5000.00"), R.id.tv_withdraw);
        // Waits until the bound card number has arrived from the server.
        AppHost.waitFor(() -> texts(withdraw).contains("6225880112345678"));
        type(withdraw, R.id.et_money, "200");
        AppHost.click(withdraw.findViewById(R.id.tv_submit));
        // The fee dialog shows the amount 200.0, the rate 0.6% and the fee, where 200 × 0.6% =
        // 1.2.
        assertTrue(texts(dialog(R.id.tv_fee_rate)).containsAll(List.of("200.0", "￥1.2", "0.6%")));
        AppHost.click(dialog(R.id.tv_fee_rate).findViewById(R.id.tv_yes));
        // The six-digit password is typed into the first child of the password view, which is an
        // EditText.
        password("123456");
        AppHost.waitFor(() -> texts(dialog(R.id.tv_tip)).contains("财务在3个工作日内将进行审核、打款工作，请关注您的银行卡余额"));
        // The 200 leaves the balance, 5000.00 − 200 = 4800.00, and is held as frozen.
        assertEquals("4800.00", account(Apis.ACCOUNT_DETAIL).getString("balance"));
        assertEquals("200.00", account(Apis.ACCOUNT_DETAIL).getString("freezeBalance"));
        Activity records = open(withdraw, R.id.tv_operate);
        // The pending record carries the 1.20 fee and its time.
        AppHost.waitFor(() -> texts(records).containsAll(List.of("审核中", "￥200.00", "(手续费:1.20)", "2023-02-15 16:00")));
        // the row of the new withdrawal, scrolled off and reused for the earnings one without a fee
        Adapter rows = ((HeaderViewListAdapter) ((AdapterView<?>) records.findViewById(R.id.lv_list)).getAdapter()).getWrappedAdapter();
        // Row 0's view is passed as convertView for row 1. Row 1 must show its own ￥50.00 with no
        // fee text left over from row 0.
        List<String> reused = texts(rows.getView(1, rows.getView(0, null, null), null));
        assertTrue(reused.toString(), reused.contains("￥50.00") && reused.stream().noneMatch(t -> t.startsWith("(手续费")));
    }

    @Test
    public void withoutACardWithdrawGoesToBindingOne() throws Exception {
        // User 2 has no bound card, so the withdraw screen offers binding instead of a card.
        Activity withdraw = open(balance(wallet("13800000002", "50.00"), R.id.ll_balance_withdraw, "50.00"), R.id.tv_withdraw);
        AppHost.waitFor(() -> texts(withdraw).contains("绑定银行卡"));
        Activity bind = open(withdraw, R.id.tv_submit);
        // The unbound form becomes visible only after the server's card answer.
        AppHost.waitFor(() -> bind.findViewById(R.id.sv_unbind).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_unbind_card, "6222020200112233");
        pickBankAndArea(bind);
        type(bind, R.id.et_unbind_bank_child, "文三路支行");
        type(bind, R.id.et_unbind_name, "李四");
        type(bind, R.id.et_unbind_id, "33010619900101123X");
        type(bind, R.id.et_unbind_phone, "13800000002");
        // Submitting opens a screen showing the success text.
        assertTrue(texts(open(bind, R.id.tv_submit)).contains("绑定成功"));
        Activity bound = open(home, R.id.ll_bind_card);
        // The bound card page masks the holder's name after its first character.
        AppHost.waitFor(() -> texts(bound).containsAll(List.of("6222020200112233", "李*", "33010619900101123X")));
        // The server stores the bank picked in the bank list.
        assertEquals("中国工商银行", account(Apis.ACCOUNT_BANK).getString("bank_name"));
    }

    @Test
    public void transferToAnotherUser() throws Exception {
        Activity transfer = open(balance(wallet("13800000001", "5120.00"), R.id.ll_balance_withdraw, "5000.00"), R.id.tv_transfer);
        transfer(transfer, "13800000002", "50");
        // The confirm dialog names the payee's account together with the registered name.
        assertTrue(texts(dialog(R.id.tv_account)).contains("13800000002（李四）账户"));
        AppHost.click(dialog(R.id.tv_account).findViewById(R.id.tv_yes));
        password("123456");
        AppHost.waitFor(() -> texts(dialog(R.id.tv_tip)).contains("转账成功，请关注您的帐户余额"));
        // The payer's balance is 5000 − 50 = 4950. Logging in as user 2 then shows 50 + 50 = 100.
        assertEquals("4950.00", account(Apis.ACCOUNT_DETAIL).getString("balance"));
        AppHost.login("13800000002", "abc123");
        assertEquals("100.00", account(Apis.ACCOUNT_DETAIL).getString("balance"));
    }

    @Test
    public void cardFieldChecksGiveTheirToasts() throws Exception {
        wallet("13800000002", "50.00");
        Activity bind = open(home, R.id.ll_bind_card);
        AppHost.waitFor(() -> bind.findViewById(R.id.sv_unbind).getVisibility() == View.VISIBLE);
        submit(bind, "请输入银行卡号");
        // Fields are checked in form order. An 11-digit card, a 17-character ID and a 10-digit
        // phone are each refused as malformed.
        type(bind, R.id.et_unbind_card, "62220202001");
        submit(bind, "请输入正确的银行卡号");
        type(bind, R.id.et_unbind_card, "6222020200112233");
        pickBankAndArea(bind);
        submit(bind, "请输入开户行");
        type(bind, R.id.et_unbind_bank_child, "文三路支行");
        submit(bind, "请输入持卡人姓名");
        type(bind, R.id.et_unbind_name, "李四");
        submit(bind, "请输入身份证号");
        type(bind, R.id.et_unbind_id, "33010619900101123");
        submit(bind, "身份证号为15或18位数字，末位可为X");
        type(bind, R.id.et_unbind_id, "33010619900101123X");
        submit(bind, "请输入银行预留手机号");
        type(bind, R.id.et_unbind_phone, "1380000000");
        submit(bind, "请输入正确的手机号码");
        // No card was saved, so the bank API has no data object and account returns null.
        assertNull(account(Apis.ACCOUNT_BANK));
    }

    @Test
    public void withdrawAndTransferRules() throws Exception {
        Activity wallet = wallet("13800000001", "5120.00");
        Activity balance;
        synchronized (AppHost.server) {   // the balance's answer held back: 提现 tapped at once
            balance = open(wallet, R.id.ll_balance_withdraw);
            // A withdraw screen opened with no balance loaded finishes itself at once. Once the
            // lock is released, the balance arrives.
            assertTrue(open(balance, R.id.tv_withdraw).isFinishing());
        }
        AppHost.waitFor(() -> texts(balance).contains("5000.00"));
        Activity withdraw = open(balance, R.id.tv_withdraw);
        AppHost.waitFor(() -> texts(withdraw).contains("6225880112345678"));
        submit(withdraw, "请输入提现金额");
        // 6000 exceeds the 5000.00 available, and 150 is not a multiple of 100.
        type(withdraw, R.id.et_money, "6000");
        submit(withdraw, "超过可提现金额，重新填写");
        type(withdraw, R.id.et_money, "150");
        submit(withdraw, "仅支持整百金额提现");
        Activity transfer = open(balance, R.id.tv_transfer);
        // An empty payee, a zero amount and an unregistered number are each refused before any
        // dialog appears.
        transfer(transfer, "", "50");
        toast("请输入收款人帐户");
        transfer(transfer, "13800000002", "0");
        toast("请输入转账金额");
        transfer(transfer, "13900000009", "50");
        toast("收款人手机号未注册");
        transfer(transfer, "13800000002", "50");
        AppHost.click(dialog(R.id.tv_account).findViewById(R.id.tv_yes));
        password("111111");
        // A wrong password is answered with the number of tries left.
        AppHost.waitFor(() -> texts(dialog(R.id.tv_retry)).contains("密码输入错误，还有4次机会！"));
        // 5000.01 exceeds the 5000.00 balance by 0.01, so the server refuses it and the balance
        // stays unchanged.
        transfer(transfer, "13800000002", "5000.01");
        AppHost.click(dialog(R.id.tv_account).findViewById(R.id.tv_yes));
        password("123456");
        toast("余额不足");
        assertEquals("5000.00", account(Apis.ACCOUNT_DETAIL).getString("balance"));
    }

    private Activity wallet(String phone, String total) throws Exception {
        AppHost.login(phone, "abc123");
        // Stored in the home field for later use by the bank card tests.
        home = (HomeActivity) AppHost.launch();
        AppHost.click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(2));
        Activity wallet = open(home, R.id.ll_wallet);
        // Returns only after the wallet shows the expected total.
        AppHost.waitFor(() -> texts(wallet).contains(total));
        return wallet;
    }

    private static Activity balance(Activity wallet, int entry, String money) throws Exception {
        Activity balance = open(wallet, entry);
        AppHost.waitFor(() -> texts(balance).contains(money));
        return balance;
    }

    /** 中国工商银行 from the bank list, 浙江省杭州市西湖区 from the area picker. */
    private static void pickBankAndArea(Activity bind) throws Exception {
        // Before a bank is chosen, submitting names the missing bank. Later in this method,
        // submitting names the missing area.
        submit(bind, "请选择银行");
        Activity bank = open(bind, R.id.ll_unbind_bank);
        ((AdapterView<?>) bank.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);   // under the list's header
        back(bind, bank);
        submit(bind, "请选择所在地区");
        Activity area = open(bind, R.id.ll_area);
        // Each level's list loads into the area dialog. The name's index among the list's texts is
        // used as its position, which holds only while each row shows one text.
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            AdapterView<?> list = dialog(R.id.lv_list).findViewById(R.id.lv_list);
            AppHost.waitFor(() -> texts(list).contains(name));
            list.performItemClick(null, texts(list).indexOf(name), 0);
        }
        back(bind, area);
        assertTrue(texts(bind).containsAll(List.of("中国工商银行", "浙江省杭州市西湖区")));
    }

    private static void transfer(Activity transfer, String to, String money) throws Exception {
        type(transfer, R.id.et_account, to);
        type(transfer, R.id.et_money, money);
        // Fills the payee and amount, then taps confirm. Any dialog or toast that follows is left
        // to the caller.
        AppHost.click(transfer.findViewById(R.id.tv_confirm));
    }

    private static void password(String pwd) {
        ((EditText) ((ViewGroup) dialog(R.id.gpv_pwd).findViewById(R.id.gpv_pwd)).getChildAt(0)).setText(pwd);
    }

    private static void submit(Activity a, String toast) throws Exception {
        // Taps submit and expects exactly this toast.
        AppHost.click(a.findViewById(R.id.tv_submit));
        toast(toast);
    }

    /** Clicks the view and brings up the screen it starts (once the server's answer has started it). */
    private static Activity open(Activity from, int id) throws Exception {
        AppHost.click(from.findViewById(id));
        // Some screens start only after a server reply, so next must not run before that start is
        // recorded.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppHost.next(from);
    }

    private static void back(Activity from, Activity to) {
        // The child's own starting intent is passed as the request the result answers.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** The shown dialog holding the view. */
    private static View dialog(int id) {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // The dialog's decor view is returned, so both findViewById and texts work across the
        // whole dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }


    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static List<String> texts(Object screen) {
        // An activity is read through its window's decor view, and any other object is treated as
        // a view.
        return AppHost.texts(screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen);
    }

    private static List<Object> items(AdapterView<?> list) {
        List<Object> items = new ArrayList<>();
        // Null items are skipped, so only the adapter's model objects are counted.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) != null) items.add(list.getItemAtPosition(i));
        return items;
    }

    /** The logged-in user's data on the server (ACCOUNT_DETAIL, ACCOUNT_BANK). */
    private static JSONObject account(String api) throws Exception {
        User u = AppSpUtil.getUser();
        String url = api + "?user_id=" + u.getUser_id() + "&token=" + u.getToken();
        // optJSONObject gives null when data is missing or is not an object.
        return new JSONObject(new String(new URL(url).openStream().readAllBytes(), "UTF-8")).optJSONObject("data");
    }
}
