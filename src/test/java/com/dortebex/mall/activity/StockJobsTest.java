/*
 * Robolectric tests drive the stock-related screens of the app the way a user would: they tap
 * views, fill in dialogs, then wait for list rows, dialogs or toasts to show the expected text.
 * Before each test a local server is started, the reseller is logged in and the home activity is
 * launched into the `home` field, and `tearDown` stops everything after the test. Several tests
 * also call the server's API directly through `call`, either to change stock or addresses behind
 * the screen's back or to read back what the screen did. The helpers find home tiles, entries
 * under the third bottom tab, the list inside a given fragment, its first data row and the latest
 * dialog.
 */
package com.dortebex.mall.activity;

import static com.dortebex.mall.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.fragment.SaleOnFragment;
import com.dortebex.mall.fragment.SaleOutFragment;
import com.dortebex.mall.fragment.StockFragment;
import com.dortebex.mall.util.AppSpUtil;
import com.flyco.tablayout.CommonTabLayout;
import com.ralvoria.base.api.ApiSDE;
import com.ralvoria.base.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/** Cloud store, my stock, on sale / sold, stock detail, tea garden, reseller zone and mall, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Each test starts from this home activity, and `tile` and `mine` open the next screen from
     * it; it is replaced before every test.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        // The figures in the comment on this call are what the assertions work from: 30 in stock
        // minus 15 on sale leaves 15 usable.
        AppHost.login("13800000003", "abc123"); // reseller with 30 of 普洱 in stock, 15 of them on sale
        home = AppHost.launch();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping after every test means the next test begins again from the server's starting
        // data, so no test depends on another one's changes.
        AppHost.stop();
    }

    @Test
    public void cloudStoreFromHomePicksUpToTheFirstAddressAndListsForSale() throws Exception {
        Activity store = tile(4);
        ListView stock = list(store, StockFragment.class);
        // The first row shows the starting figures, 30 in stock and 15 on sale.
        AppHost.waitFor(() -> row(stock).contains("现存 30件　　在售 15件"));
        AppHost.click(row(stock, R.id.tv_stock_pickup));
        Dialog pickup = dialog();
        // The pickup dialog opens with the count at its maximum, 30 − 15 = 15.
        assertTrue(texts(pickup.getWindow()).containsAll(List.of("江苏省南京市玄武区中山路8号", "15", "最大可提货数量15件")));
        AppHost.click(pickup.findViewById(R.id.tv_subtract_pickup));
        AppHost.click(pickup.findViewById(R.id.tv_ok));
        toast("提货成功");
        // One tap on subtract lowers the count from 15 to 14, so stock drops from 30 to 16 while
        // the amount on sale stays at 15.
        AppHost.waitFor(() -> row(stock).contains("现存 16件　　在售 15件"));

        AppHost.click(row(stock, R.id.tv_stock_sale));
        Dialog sale = dialog();
        // Only 16 − 15 = 1 is now left to sell, and the dialog shows a minimum price of 100.00.
        assertTrue(texts(sale.getWindow()).containsAll(List.of("最大可售卖数量1件", "不能低于100.00元")));
        ((EditText) sale.findViewById(R.id.et_price_sale)).setText("99");
        AppHost.click(sale.findViewById(R.id.tv_ok));
        // The price of 99 is refused and the dialog stays open, so the same field is set again
        // below.
        toast("出售单价不能小于100.00");
        ((EditText) sale.findViewById(R.id.et_price_sale)).setText("130");
        AppHost.click(sale.findViewById(R.id.tv_ok));
        toast("商品成功发布");
        // The one remaining unit is now listed, so on sale goes from 15 to 16.
        AppHost.waitFor(() -> row(stock).contains("现存 16件　　在售 16件"));
        AppHost.waitFor(() -> row(list(store, SaleOnFragment.class)).contains("单价 ¥130.00"));
    }

    @Test
    public void myStockListsForSaleAndTakesOffSaleWithBothTabsRefreshed() throws Exception {
        Activity my = mine(R.id.ll_store_all);
        ListView stock = list(my, StockFragment.class), on = list(my, SaleOnFragment.class);
        AppHost.waitFor(() -> row(stock).contains("现存 30件　　在售 15件"));
        AppHost.click(row(stock, R.id.tv_stock_sale));
        Dialog sale = dialog();
        ((EditText) sale.findViewById(R.id.et_price_sale)).setText("130");
        AppHost.click(sale.findViewById(R.id.tv_ok));
        toast("商品成功发布");
        // Listing the 15 usable units raises on sale to 30, and the first on-sale row is a listing
        // of 15 with all 15 left.
        AppHost.waitFor(() -> row(stock).contains("现存 30件　　在售 30件") && row(on).contains("总量 15件          剩余15件"));

        AppHost.click(row(on, R.id.tv_under_sale));
        // Taking a listing off sale first asks for confirmation; confirming then opens a separate
        // result dialog.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Dialog result = dialog();
        assertTrue(texts(result.getWindow()).contains("商品下架成功！"));
        // Once the listing is withdrawn, on sale returns to 15 and the first on-sale row is the
        // remaining listing at 125.00.
        AppHost.waitFor(() -> row(stock).contains("现存 30件　　在售 15件") && row(on).contains("单价 ¥125.00"));
        // The sold tab shows the fee and the income separately, and they add up to 4.80 + 235.20 =
        // 240.00.
        assertTrue(row(list(my, SaleOutFragment.class)).containsAll(List.of("购买用户    138****0001", "(手续费¥4.80，收入¥235.20)")));
    }

    @Test
    public void stockDetailListsTheMovements() throws Exception {
        Activity store = tile(4);
        AppHost.click(row(list(store, StockFragment.class), R.id.tv_stock_info));
        Activity info = AppHost.next(store);
        ListView lv = info.findViewById(R.id.lv_list);
        // The movements match the stock count: 32 in minus 2 sold is 30.
        AppHost.waitFor(() -> AppHost.texts(lv).containsAll(List.of("出：售出 2件", "入：仓储入库 32件")));
    }

    @Test
    public void teaGardenListsItsGoodsAndOpensOne() throws Exception {
        Activity tea = tile(2);
        ListView lv = tea.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> row(lv).contains("一亩茶园·认养"));
        // Position 1 is the first data row, below the header, so the intent it starts should carry
        // 5 under `MyConst.X_KEYWORD`.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Intent detail = shadowOf(tea).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra(MyConst.X_KEYWORD, 0));
    }

    @Test
    public void mallTileListsItsGoodsAndOpensOne() throws Exception {
        Activity mall = tile(0);
        ListView lv = mall.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> row(lv).contains("西湖龙井礼盒"));
        AppHost.click(row(lv, R.id.ll_layout));
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resellerZoneListsItsThreeTabsAndOpensAnItemToBuy() throws Exception {
        Activity zone = mine(R.id.ll_allocate);
        ViewPager pager = zone.findViewById(R.id.vp_pager);
        // The zone opens on its third page, index 2, and not on the first.
        assertEquals(2, pager.getCurrentItem());
        ListView[] tabs = {lv(pager, 0), lv(pager, 1), lv(pager, 2)};
        // Each page loads on its own, so this waits until all three have a first row before
        // checking any of them.
        AppHost.waitFor(() -> row(tabs[0]).size() > 0 && row(tabs[1]).size() > 0 && row(tabs[2]).size() > 0);
        assertTrue(row(tabs[0]).containsAll(List.of("白毫银针·配额", "配额数量", "8份", "去购买")));
        // open now: a buy button; not open yet: its start time and no button
        List<String> seckill = AppHost.texts(tabs[1]);
        assertTrue(seckill.containsAll(List.of("凤凰单丛·抢购", "大红袍·抢购", "开始交易时间")));
        // Two items are listed but only one has a buy button, because only one of them is open for
        // trading.
        assertEquals(1, seckill.stream().filter("去购买"::equals).count());

        assertTrue(row(tabs[2]).containsAll(List.of("铁观音·调拨", "¥110.00", "40份")));
        AppHost.click(row(tabs[2], R.id.tv_tobuy));
        Activity confirm = AppHost.next(zone);
        AppHost.waitFor(() -> texts(confirm.getWindow()).contains("江苏省南京市玄武区中山路8号"));
        // The total is the unit price times the 40 units: 110.00 × 40 = 4400.00.
        assertTrue(texts(confirm.getWindow()).containsAll(List.of("铁观音·调拨", "¥4400.00")));
        AppHost.click(confirm.findViewById(R.id.tv_submit));
        // Submitting goes through the server first, so the test waits until the pay screen has
        // been started.
        AppHost.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        JSONObject order = call("trade_list", "page=1").getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("allocate", "UNPAID", 40), List.of(order.get("bill_source"), order.get("bill_status"), order.get("buy_num")));
    }

    @Test
    public void pickupCountStaysWithinTheUsableStockWhichTheServerChecksAgain() throws Exception {
        Activity store = tile(4);
        ListView stock = list(store, StockFragment.class);
        AppHost.click(row(stock, R.id.tv_stock_pickup));
        Dialog pickup = dialog();
        TextView count = pickup.findViewById(R.id.tv_count_pickup);
        // Tapping add when the count is already at the maximum leaves it at 15.
        AppHost.click(pickup.findViewById(R.id.tv_add_pickup));
        assertEquals("15", count.getText().toString());
        // Tapping the count opens a second dialog where a number can be typed.
        AppHost.click(count);
        Dialog typed = ShadowDialog.getLatestDialog();
        EditText et = typed.findViewById(R.id.et_count);
        et.setText("16");
        AppHost.click(typed.findViewById(R.id.tv_confirm));
        toast("最多输入15");
        // After 16 is refused, the field is reset to the maximum of 15.
        assertEquals("15", et.getText().toString());
        et.setText("2");
        AppHost.click(typed.findViewById(R.id.tv_confirm));
        AppHost.click(pickup.findViewById(R.id.tv_subtract_pickup));
        AppHost.click(pickup.findViewById(R.id.tv_subtract_pickup));
        // The typed 2 goes down to 1 on the first subtract and stays at 1 on the second, so the
        // count never falls below 1.
        assertEquals("1", count.getText().toString());

        // the stock changes while the dialog is open: 14 more listed elsewhere, 1 left
        call("stock_upper", "product_id=5&product_sku_id=51&shelf_price=130&upper_stock_total=14");
        AppHost.click(pickup.findViewById(R.id.tv_add_pickup));
        AppHost.click(pickup.findViewById(R.id.tv_ok));
        toast("可提货库存不足");
        // The dialog lets the count rise to 2, the server refuses it, and the stock stays at 30.
        assertEquals(30, stockNum());

        // After one more is listed, nothing is left to pick up or sell, so both buttons show a
        // toast and open no dialog.
        call("stock_upper", "product_id=5&product_sku_id=51&shelf_price=130&upper_stock_total=1");
        AppHost.click(row(stock, R.id.tv_stock_pickup));
        toast("可提货库存不足");
        AppHost.click(row(stock, R.id.tv_stock_sale));
        toast("可售卖库存不足");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickupWithoutAnAddressWaitsForOneToBeChosen() throws Exception {
        // The address is removed before the screen opens, so the pickup dialog finds no address to
        // preselect.
        call("address_delete", "address_id=2");
        Activity store = tile(4);
        ListView stock = list(store, StockFragment.class);
        AppHost.click(row(stock, R.id.tv_stock_pickup));
        Dialog pickup = dialog();
        assertTrue(texts(pickup.getWindow()).contains("新增地址"));
        AppHost.click(pickup.findViewById(R.id.tv_ok));
        toast("请新增地址");
        assertTrue(pickup.isShowing());
        // Confirming without an address keeps the dialog open and leaves the stock unchanged.
        assertEquals(30, stockNum());

        call("address_add", "contact_name=Wang&contact_phone=13800000003&address=No.1+Road");
        AppHost.click(pickup.findViewById(R.id.ll_address));
        Intent choose = shadowOf(store).getNextStartedActivity();
        // The extra is read with a default of true, so this only passes if the intent explicitly
        // carries false.
        assertFalse(choose.getBooleanExtra(MyConst.X_KEYWORD, true));
        // Robolectric does not start the next activity by itself, so the test builds it from the
        // intent and later hands its result back to the store by hand.
        Activity addresses = Robolectric.buildActivity(DeliveryAddressActivity.class, choose).setup().get();
        ListView lv = addresses.findViewById(R.id.lv_list);
        // Waits until the list holds more than two items and at least one row below the header has
        // been laid out.
        AppHost.waitFor(() -> lv.getCount() > 2 && lv.getChildCount() > 1);
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        shadowOf(store).receiveResult(choose, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertTrue(texts(pickup.getWindow()).contains("No.1 Road"));
        AppHost.click(pickup.findViewById(R.id.tv_ok));
        toast("提货成功");
        // With the default count of 15, stock drops from 30 to 15.
        AppHost.waitFor(() -> row(stock).contains("现存 15件　　在售 15件"));
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the home menu tile at the position (0 商城, 2 一亩茶园, 4 云仓) and brings up its screen. */
    private Activity tile(int position) throws Exception {
        RecyclerView tiles = home.findViewById(R.id.rv_home);
        // The tiles load asynchronously, so this waits until the adapter has an item at the
        // position.
        AppHost.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > position);
        // A RecyclerView only creates holders for positions in view, so it scrolls to the position
        // first and then waits for the holder.
        tiles.scrollToPosition(position);
        AppHost.waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        AppHost.click(tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_layout));
        return AppHost.next(home);
    }

    private Activity mine(int id) throws Exception {
        // Child 2 of the tab layout is the third bottom tab, and the entry with the given id sits
        // on it.
        AppHost.click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(2));
        AppHost.click(home.findViewById(id));
        return AppHost.next(home);
    }

    private static ListView list(Activity a, Class<? extends Fragment> page) {
        return find(((FragmentActivity) a).getSupportFragmentManager(), page);
    }

    /**
     * Searches depth-first through the fragments and their child fragment managers, and returns
     * the first list found in a fragment of the requested class. It returns null if no fragment
     * matches, so the test then fails where the list is used.
     */
    private static ListView find(FragmentManager fm, Class<? extends Fragment> page) {
        for (Fragment f : fm.getFragments()) {
            ListView lv = page.isInstance(f) ? lv(f) : find(f.getChildFragmentManager(), page);
            if (lv != null) return lv;
        }
        return null;
    }

    private static ListView lv(Fragment f) {
        // Only works after the fragment has created its view.
        return f.getView().findViewById(R.id.lv_list);
    }

    private static ListView lv(ViewPager pager, int page) {
        // Uses the fragment that the pager adapter returns for that page.
        return lv(((FragmentPagerAdapter) pager.getAdapter()).getItem(page));
    }

    /** The texts of the list's first row (below the pull header). */
    private static List<String> row(ListView lv) {
        // With no data row it returns an empty list, so a `waitFor` condition stays false instead
        // of throwing while the list is still loading.
        return lv.getChildCount() > 1 ? AppHost.texts(lv.getChildAt(1)) : List.of();
    }

    private static View row(ListView lv, int id) {
        // Waits for the first data row before looking up the view, so callers can use it right
        // after a screen opens.
        AppHost.waitFor(() -> lv.getChildCount() > 1);
        return lv.getChildAt(1).findViewById(id);
    }

    private static Dialog dialog() {
        // Returns only once a dialog is actually showing, not just created.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Window window) {
        return AppHost.texts(window.getDecorView());
    }


    /** The server's answer to the logged-in user. */
    private static JSONObject call(String name, String query) throws Exception {
        User u = AppSpUtil.getUser();
        // The query is appended as given, so it must already be URL-encoded; for example
        // `No.1+Road` reaches the server as "No.1 Road", the text the address test expects.
        URL url = new URL(ApiSDE.SERVER_URL + "/" + name + "?user_id=" + u.getUser_id() + "&token=" + u.getToken() + "&" + query);
        try (InputStream in = url.openStream()) {
            // The whole response body is read as UTF-8 and parsed as a single JSON object.
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    private static int stockNum() throws Exception {
        // Reads `stock_num` from the first record on page 1, which the tests compare with 30.
        return call("goods_stock", "page=1").getJSONArray("data").getJSONObject(0).getInt("stock_num");
    }
}
