/*
 * Exercises the shop side of the app under Robolectric, against AppHost's local server. This
 * covers the home tiles and advert, the goods detail and its web page bridge, buy limits, price
 * lists and bulk buys, the cart, the order confirm screen, addresses and the area picker. Tests
 * seed the server through call(), signed with the auth string that the last login() set. They then
 * walk screens by clicking views, reading the intents activities start and feeding child results
 * back with back(). Screens are laid out at a fixed size so lists create their rows. Screen text
 * is compared as the list string AppHost.texts returns, with items joined by ", ".
 */
package com.dortebex.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dortebex.mall.AppHost;
import com.dortebex.mall.MyConst;
import com.dortebex.mall.R;
import com.dortebex.mall.fragment.HomeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.ralvoria.base.api.Apis;
import com.ralvoria.base.model.Goods;
import com.ralvoria.base.model.Order;
import com.ralvoria.base.model.TradeBroker;
import com.ralvoria.base.model.User;
import com.ralvoria.base.model.WebInfo;
import com.ralvoria.base.model.json.JsonTools;
import com.ralvoria.base.util.MD5Util;
import com.youth.banner.Banner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    /**
     * Holds "user_id=…&token=…" from the last login(), and every call() starts with it; a call()
     * before any login fails with an AssertionError.
     */
    private String auth;

    @Before
    public void setUp() throws Exception {
        // No one is logged in here; each test logs in itself, except the home test, which starts
        // logged out.
        AppHost.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.stop();
    }

    @Test
    public void homeAdvertAndTilesOpenTheirScreensAndPullRefreshes() throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch();
        RecyclerView tiles = home.findViewById(R.id.rv_home);
        ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.vp_field_photos)).getChildAt(0);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeToLoadLayout);
        AppHost.waitFor(() -> tiles.getAdapter() != null && pager.getAdapter() != null && !swipe.isRefreshing());
        // layout() gives the banner pager and tiles a size, so their children have positions to
        // compare and click.
        AppHost.settle(300);
        layout(home);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) AppHost.click(pager.getChildAt(i));
        WebInfo ad = (WebInfo) started(home, WebActivity.class).getSerializableExtra(MyConst.X_MODEL);
        assertTrue(ad.getUrl().endsWith("/h5/activity.html"));
        // 商城, 双倍专区, 一亩茶园, 自由交易, 云仓: tea garden and store ask a logged-out user to log in
        Class<?>[] opens = {MallActivity.class, MallActivity.class, LoginActivity.class, MallActivity.class, LoginActivity.class};
        // Each check uses up its tile's started intent, so the next tile is checked only against
        // the screen it opened.
        for (int i = 0; i < opens.length; i++) {
            layout(home);
            AppHost.click(tiles.getChildAt(i).findViewById(R.id.view_layout));
            started(home, opens[i]);
        }
        AppHost.login("13800000001", "abc123");
        // onRefresh is called on the home fragment directly; refreshing is true at once, and after
        // the reload the logged-in user gets 6 tiles.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh();
        assertTrue(swipe.isRefreshing());
        // the VIP user also gets the data wall tile
        AppHost.waitFor(() -> !swipe.isRefreshing() && tiles.getAdapter().getItemCount() == 6);
    }

    @Test
    public void goodsDetailAddsTheChosenSpecToTheCartBuysNowAndBridgesItsPage() throws Exception {
        login("13800000001");
        Activity detail = detail(0);
        // page() fakes the page load, so the detail screen's web client hooks run.
        ShadowWebView web = page(detail);
        // With no spec chosen, adding to the cart only makes the screen ask the page to open its
        // spec chooser.
        click(detail, R.id.tv_add_cart);
        assertEquals("javascript:nativeOpenSpec()", web.getLastEvaluatedJavascript());
        String spec500g = specs(web).get(1).toString();
        // The page's second spec is sent back over the bridge as the chosen one, after which
        // adding to the cart succeeds and the badge shows 1.
        js(web, "ag_6<data>" + spec500g);
        click(detail, R.id.tv_add_cart);
        TextView badge = detail.findViewById(R.id.tv_cart_number);
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals("500g礼盒", call(Apis.CART_GETCART, "").getJSONArray("data").getJSONObject(0).getString("spec"));
        click(detail, R.id.ll_cart);
        Activity cart = AppHost.next(detail);
        AppHost.waitFor(() -> text(cart).contains("500g礼盒"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_back).getVisibility());

        // An ag_7 message carrying the same spec starts the confirm screen at that spec's ¥318.00.
        js(web, "ag_7<data>" + spec500g);
        String confirm = text(AppHost.next(detail));
        assertTrue(confirm, confirm.contains("500g礼盒") && confirm.contains("¥318.00"));
        // The ag_2 message lists two picture paths and the start index 1, and both reach the image
        // browser's extras.
        js(web, "ag_2<data>/img/a.png,/img/b.png<data>1");
        Intent pictures = started(detail, me.iwf.photopicker.ImageBrowseActivity.class);
        assertEquals(2, pictures.getParcelableArrayListExtra("photos").size());
        assertEquals(1, pictures.getIntExtra("current_item", 0));
        js(web, "ag_1<data>http://127.0.0.1/v.mp4");
        assertEquals("http://127.0.0.1/v.mp4", started(detail, VideoPlayGsyActivity.class).getStringExtra(MyConst.X_KEYWORD));
    }

    @Test
    public void buyableCountIsTheLimitLessWhatWasBoughtCappedByStock() throws Exception {
        // other buyers hold all but 4 of 正山小种红茶 (limit 5 each; users 1 and 2 have bought 2)
        login("13800000002");
        // The 32 orders of 3 take 96 units. With a limit of 5 and 2 already bought, min(5 - 2, 4
        // left) = 3 can be bought, and 3 × 88.00 = 264.00.
        for (int i = 0; i < 32; i++) call(Apis.TRADE_BROKER, "product_id=2&buy_num=3&receiver_address=x");
        login("13800000001");
        Activity detail = detail(1);
        java.lang.reflect.Field info = GoodsDetailActivity.class.getDeclaredField("mProductInfo");
        info.setAccessible(true);
        // Reflection on the private mProductInfo field lets the test wait for the product info to
        // load before it taps buy.
        AppHost.waitFor(() -> { try { return info.get(detail) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        click(detail, R.id.tv_buy);
        Activity confirm = AppHost.next(detail);
        // Five taps on add stop at the cap of 3.
        for (int i = 0; i < 5; i++) click(confirm, R.id.tv_add);
        assertTrue(text(confirm).contains("共3件，, 合计：, ¥264.00"));
        click(confirm, R.id.tv_submit);
        assertEquals("264.00", trade(confirm).getBillPrice());
        assertEquals("超出限购数量", call(Apis.TRADE_BROKER, "product_id=2&buy_num=4&receiver_address=x").getString("msg"));
    }

    @Test
    public void priceListRowBuysAtItsPriceTradeInfoShowsTheSaleAndBulkBuySplitsOverPrices() throws Exception {
        login("13800000001");
        // Tile 3's first row opens a price list with 10 at 120.00 and 5 at 125.00, 15 in all.
        Activity list = AppHost.next(mallList(3, 0));
        ListView lv = list.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(lv) == 2 && text(list).contains("总量 15"));
        assertTrue(text(list), text(list).contains("¥120.00, 10件, 购买, ¥125.00, 5件"));
        // Position 0 is the header, so position 1 is the 120.00 row, and buying there bills
        // 120.00.
        tap(lv, 1);
        Activity confirm = AppHost.next(list);
        AppHost.waitFor(() -> text(confirm).contains("修改地址"));
        click(confirm, R.id.tv_submit);
        TradeBroker trade = trade(confirm);
        assertEquals("120.00", trade.getBillPrice());
        // Paying through the API turns the order into the sale that trade info lists.
        call(Apis.PAY_BILL_BALANCE, "trade_id=" + trade.getId() + "&password=" + MD5Util.getMD5("123456"));
        click(list, R.id.tv_trade_info);
        Activity info = AppHost.next(list);
        AppHost.waitFor(() -> text(info).contains("¥120.00, 1件"));

        click(list, R.id.tv_bulk_buy);
        Activity bulk = AppHost.next(list);
        click(bulk, R.id.tv_count);
        Activity count = AppHost.next(bulk);
        // the bulk screen holds the count to the stock left now (the list had 15, one is sold)
        assertTrue(text(count), text(count).contains("库存 14件"));
        // Each typed count is confirmed; the two refused ones must toast their messages, and 11 is
        // accepted.
        for (String[] in : new String[][]{{"0", "购买数量必须大于0"}, {"15", "购买数量不能超过库存"}, {"11", null}}) {
            type(count, R.id.et_count, in[0]);
            click(count, R.id.tv_confirm);
            if (in[1] != null) assertEquals(in[1], toast());
        }
        back(bulk, count);
        // The 11 fill the cheaper row first: 9 left × 120.00 + 2 × 125.00 = 1080.00 + 250.00 =
        // 1330.00.
        AppHost.waitFor(() -> text(bulk).contains("¥120.00, 9, ¥125.00, 2, 合计：, ¥1330.00"));
        click(bulk, R.id.tv_submit);
        Activity bulkConfirm = AppHost.next(bulk);
        AppHost.waitFor(() -> text(bulkConfirm).contains("修改地址"));
        click(bulkConfirm, R.id.tv_submit);
        trade = trade(bulkConfirm);
        assertEquals("11 1330.00", trade.getBuyNum() + " " + trade.getBillPrice());
        // 14 - 11 = 3 units stay in free stock.
        assertEquals(3, call(Apis.PRODUCT_FREE_STOCK, "product_id=5&sku_ids=").getJSONObject("data").getInt("stock"));

        // opened again from the list: 3 are left
        click(list, R.id.tv_bulk_buy);
        Activity again = AppHost.next(list);
        AppHost.waitFor(() -> text(again).contains("¥125.00, 1, 合计：, ¥125.00"));
        // settle lets the reopened screen finish loading before the count is changed.
        AppHost.settle(300);
        click(again, R.id.tv_count);
        Activity count2 = AppHost.next(again);
        // A count of 4 exceeds the 3 left and is refused; 3 costs 3 × 125.00 = 375.00.
        type(count2, R.id.et_count, "4");
        click(count2, R.id.tv_confirm);
        assertEquals("购买数量不能超过库存", toast());
        type(count2, R.id.et_count, "3");
        click(count2, R.id.tv_confirm);
        back(again, count2);
        AppHost.waitFor(() -> text(again).contains("¥125.00, 3, 合计：, ¥375.00"));
        // meanwhile another order takes 2: the server places 1 and says so; declined, that order is cancelled
        call(Apis.TRADE_FREE, "product_id=5&buy_num=2&receiver_address=x");
        click(again, R.id.tv_submit);
        Activity confirm3 = AppHost.next(again);
        AppHost.waitFor(() -> text(confirm3).contains("修改地址"));
        click(confirm3, R.id.tv_submit);
        // With 1 left, the server places 1 and the screen asks; tv_no cancels that order, so free
        // stock goes from 0 back to 1.
        assertTrue(texts(dialog()).contains("仅1件"));
        click(dialog(), R.id.tv_no);
        AppHost.waitFor(() -> call(Apis.PRODUCT_FREE_STOCK, "product_id=5&sku_ids=").optJSONObject("data").optInt("stock") == 1);
        // Submitted again, the same short offer is accepted, which leaves an order of 1.
        click(confirm3, R.id.tv_submit);
        click(dialog(), R.id.tv_yes);
        assertEquals(1, trade(confirm3).getBuyNum());
    }

    @Test
    public void cartTabSelectsChangesCountsWithTheServerDeletesAndChecksOut() throws Exception {
        login("13800000001");
        // The cart gets three lines: 2 of product 1's SKU 11 at 168.00 each, one of product 2 and
        // one of product 3.
        call(Apis.CART_ADD, "product_id=1&product_sku_id=11&buy_num=2");
        call(Apis.CART_ADD, "product_id=2&buy_num=1");
        call(Apis.CART_ADD, "product_id=3&buy_num=1");
        HomeActivity home = cartTab(3);
        ListView lv = home.findViewById(R.id.lv_list);
        click(home, R.id.tv_pay);
        assertEquals("请选择要结算的商品", toast());
        // Selecting the first line gives 2 × 168.00 = 336.0; add and subtract go through the
        // server, so their totals are waited for.
        AppHost.click(row(lv, 0).findViewById(R.id.fl_sel));
        assertEquals("￥336.0 (共2件)", total(home));
        AppHost.click(row(lv, 0).findViewById(R.id.tv_add));
        AppHost.waitFor(() -> total(home).equals("￥504.0 (共3件)"));
        AppHost.click(row(lv, 0).findViewById(R.id.tv_subtract));
        AppHost.waitFor(() -> total(home).equals("￥336.0 (共2件)"));
        // a count typed in: over the stock the server refuses it and the row keeps its count
        typeCount(row(lv, 0), "60");
        assertEquals("库存不足，仅剩50件", toast());
        assertEquals("￥336.0 (共2件)", total(home));
        // 5 × 168.00 = 840.0, and the server keeps buyNum 5.
        typeCount(row(lv, 0), "5");
        AppHost.waitFor(() -> total(home).equals("￥840.0 (共5件)"));
        assertEquals(5, call(Apis.CART_GETCART, "").getJSONArray("data").getJSONObject(0).getInt("buyNum"));
        // Select all adds the other two lines, for 7 units and 1166.0.
        click(home, R.id.iv_sel_all);
        assertEquals("￥1166.0 (共7件)", total(home));

        // tv_operate switches the cart in and out of edit mode; the delete there leaves two lines,
        // on the server as well.
        click(home, R.id.tv_operate);
        AppHost.click(row(lv, 0).findViewById(R.id.fl_sel));
        AppHost.click(row(lv, 1).findViewById(R.id.fl_sel));
        click(home, R.id.tv_del);
        click(dialog(), R.id.tv_yes);
        AppHost.waitFor(() -> items(lv) == 2);
        assertEquals(2, call(Apis.CART_GETCART, "").getJSONArray("data").length());
        click(home, R.id.tv_operate);
        // checkOut selects all and pays, and the confirm screen receives the two remaining lines
        // as its model.
        List<?> lines = (List<?>) started(checkOut(home), CartConfirmActivity.class).getSerializableExtra(MyConst.X_MODEL);
        assertEquals(2, lines.size());
    }

    @Test
    public void cartThatCouldNotLoadEditsDeletesAndChecksOutNothing() throws Exception {
        login("13800000001");
        call(Apis.CART_ADD, "product_id=2&buy_num=1");
        // The server stops before the cart tab loads, so it shows no lines; edit, delete and pay
        // must then only toast that nothing is selected.
        AppHost.server.stop();
        HomeActivity home = cartTab(0);
        AppHost.settle(500);
        click(home, R.id.tv_operate);
        click(home, R.id.tv_del);
        click(home, R.id.tv_operate);
        click(home, R.id.tv_pay);
        AppHost.toast("请选择要结算的商品");
    }

    @Test
    public void cartOfTeaGardenGoodsNeedsTheAgreementAndItsPaidSplitWaitsForItsItems() throws Exception {
        login("13800000001");
        call(Apis.CART_ADD, "product_id=4&buy_num=1");
        Activity confirm = AppHost.next(checkOut(cartTab(1)));
        AppHost.waitFor(() -> text(confirm).contains("修改地址"));
        // Product 4 needs the agreement box ticked, so the first submit is refused.
        click(confirm, R.id.tv_submit);
        assertEquals("请勾选《茶园购买协议》", toast());
        click(confirm, R.id.iv_tea_garden_clause);
        click(confirm, R.id.tv_submit);
        // The pay screen is built from the intent the confirm screen started, rather than brought
        // up through AppHost.next.
        Activity pay = Robolectric.buildActivity(PayActivity.class, toPay(confirm)).setup().get();
        AppHost.waitFor(() -> AppHost.texts(dialog()).stream().anyMatch(t -> t.startsWith("钱包（剩余￥")));
        click(dialog(), R.id.tv_ok);
        AppHost.waitFor(() -> dialog().findViewById(R.id.gpv_pwd) != null);
        ((EditText) ((ViewGroup) dialog().findViewById(R.id.gpv_pwd)).getChildAt(0)).setText("123456");
        AppHost.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        AppHost.server.stop();   // paid, then the items of the split cannot be loaded
        Activity split = AppHost.next(pay);
        assertTrue(split instanceof CartTransformActivity);
        AppHost.settle(500);
        // With no split items loaded, submit must start nothing and leave the split screen open.
        click(split, R.id.tv_submit);
        assertNull(shadowOf(split).getNextStartedActivity());
        assertFalse(split.isFinishing());
    }

    @Test
    public void cartConfirmTakesTheChosenAddressAndRemarkAndWaitsOnTooLittleStock() throws Exception {
        login("13800000001");
        // Three of SKU 12 at 318.00 each make the 954.0 the confirm screen shows.
        call(Apis.CART_ADD, "product_id=1&product_sku_id=12&buy_num=3");
        call(Apis.ADDRESS_ADD, "contact_name=李雷&contact_phone=13900000001&address=上海市黄浦区南京东路1号");
        login("13800000002");
        call(Apis.TRADE_BROKER, "product_id=1&product_sku_id=12&buy_num=19&receiver_address=x");
        login("13800000001");
        Activity confirm = AppHost.next(checkOut(cartTab(1)));
        AppHost.waitFor(() -> text(confirm).contains("浙江省杭州市西湖区文三路100号"));
        click(confirm, R.id.rl_address);
        Activity addresses = AppHost.next(confirm);
        ListView lv = addresses.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(lv) == 2);
        // Position 0 is the header, so position 2 is the address just added, and back() hands the
        // choice to the confirm screen.
        tap(lv, 2);
        back(confirm, addresses);
        assertTrue(text(confirm).contains("上海市黄浦区南京东路1号"));
        click(confirm, R.id.ll_remark);
        Activity remark = AppHost.next(confirm);
        type(remark, R.id.et_remark, "放门口");
        click(remark, R.id.tv_submit);
        // The remark screen's result goes back to the confirm screen, which then marks the remark
        // as filled in.
        back(confirm, remark);
        assertTrue(text(confirm).contains("已填写"));
        // another buyer holds 19 of the 20: the stock dialog; the server refuses 2, takes 1 typed in
        click(confirm, R.id.tv_submit);
        assertTrue(texts(dialog()).contains("500g礼盒）库存不足，仅剩1件"));
        click(dialog(), R.id.tv_yes);
        // After the stock dialog the count is still 3; lowering it to 2 still exceeds the 1 left,
        // so the server refuses and 954.0 stays.
        click(confirm, R.id.tv_subtract);
        assertEquals("库存不足，仅剩1件", toast());
        assertTrue(text(confirm).contains("954.0, (共3件)"));
        // The count view on this screen is not in a list row, so typeCount is given the whole
        // window.
        typeCount(confirm.getWindow().getDecorView(), "1");
        AppHost.waitFor(() -> text(confirm).contains("318.0, (共1件)"));
        click(confirm, R.id.tv_submit);
        assertEquals(8, toPay(confirm).getIntExtra(MyConst.X_KEYWORD, 0));
        // The newest order in the trade list carries the chosen address, the remark and a count of
        // 1.
        JSONObject order = call(Apis.TRADE_LIST, "page=1&page_size=10").getJSONArray("data").getJSONObject(0);
        assertEquals("上海市黄浦区南京东路1号 放门口 1",
                order.getString("receiver_address") + " " + order.getString("notes") + " " + order.getInt("buy_num"));
    }

    @Test
    public void orderConfirmPlacesEachTradeKindAndDecliningAShortOrderCancelsIt() throws Exception {
        login("13800000001");
        // 正山小种红茶 as the reseller zone lists it: release price 70.00, a share of 3, its SKU as goods_id
        Goods goods = goods(2);
        goods.setGoods_id("21");
        goods.setStock(3);
        String[] kinds = {"quota 210.00", "seckill 70.00", "allocate 210.00"};
        // Sources 2, 3 and 4 place quota, seckill and allocate trades; at 70.00 each, quota and
        // allocate bill 3 × 70.00 = 210.00, and seckill bills 70.00.
        for (int source = 2; source <= 4; source++) {
            Activity confirm = confirm(goods, source);
            click(confirm, R.id.tv_submit);
            TradeBroker trade = trade(confirm);
            assertEquals(kinds[source - 2], trade.getBillSource() + " " + trade.getBillPrice());
        }
        // a quota share of 35 where 30 are left: the smaller order is offered; declined, it is cancelled
        Goods white = goods(3);
        white.setStock(35);
        Activity confirm = confirm(white, 2);
        click(confirm, R.id.tv_submit);
        // The 30 left at 200.00 each make the ¥6000.00 offered; declining cancels that order, so
        // product 3's stock returns to 30.
        assertTrue(texts(dialog()).contains("仅30件。总价变更为¥6000.00"));
        click(dialog(), R.id.tv_no);
        AppHost.waitFor(() -> goods(3).getStock() == 30);
    }

    @Test
    public void addressAddedWithTheAreaPickerGoesToTheOrderThenTooLittleBalanceOffersRecharge() throws Exception {
        login("13800000002");
        call(Apis.CART_ADD, "product_id=2&buy_num=1");
        Activity confirm = AppHost.next(checkOut(cartTab(1)));
        AppHost.settle(1000);
        // The second user has no address, so submitting toasts and opens the address list.
        click(confirm, R.id.tv_submit);
        assertEquals("请新增地址", toast());
        Activity addresses = AppHost.next(confirm);
        // no address yet: the add screen opens by itself
        AppHost.waitFor(() -> shadowOf(addresses).peekNextStartedActivity() != null);
        Activity add = AppHost.next(addresses);
        String[][] checks = {{"", "", "请输入收货人姓名"}, {"韩梅梅", "1390000", "请输入正确的手机号码"},
                {"韩梅梅", "13900000002", "请选择所在地区"}};
        // Each row fills name and phone, and submit must toast the first missing or wrong field.
        for (String[] c : checks) {
            type(add, R.id.et_name, c[0]);
            type(add, R.id.et_phone, c[1]);
            click(add, R.id.tv_submit);
            assertEquals(c[2], toast());
        }
        // Taps row 1, then row 0 twice, one list level at a time.
        assertEquals("江苏省南京市玄武区", pickArea(add, 1, 0, 0));
        // picked again: a province without cities does not come back with the city picked before
        click(add, R.id.ll_area);
        Activity picker = AppHost.next(add);
        ListView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(provinces) == 3);
        // Position 2 of the province list; the picker must not finish, and iv_close shuts its
        // dialog.
        tap(provinces, 2);
        AppHost.settle(500);
        assertFalse(picker.isFinishing());
        click(dialog(), R.id.iv_close);
        click(add, R.id.tv_submit);
        assertEquals("请输入详细地址", toast());
        type(add, R.id.et_address, "中山路1号");
        click(add, R.id.tv_submit);
        AppHost.waitFor(add::isFinishing);
        // The add screen's result goes to the address list, and the list's result goes to the
        // confirm screen.
        back(addresses, add);
        back(confirm, addresses);
        assertTrue(text(confirm).contains("韩梅梅, 13900000002, 江苏省南京市玄武区中山路1号"));
        // 88.00 from a balance of 50.00
        click(confirm, R.id.tv_submit);
        assertTrue(texts(dialog()).contains("去充值"));
        click(dialog(), R.id.tv_yes);
        started(confirm, RechargeActivity.class);

        click(confirm, R.id.rl_address);
        Activity list = AppHost.next(confirm);
        ListView lv = list.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(lv) == 1);
        // With one address, its row's tv_edit is labelled as delete; it opens a further screen
        // whose dialog confirms the deletion.
        TextView delete = row(lv, 0).findViewById(R.id.tv_edit);
        assertEquals("删除", delete.getText().toString());
        AppHost.click(delete);
        AppHost.next(list);
        click(dialog(), R.id.tv_confirm);
        assertEquals("删除成功", toast());
        assertEquals(0, call(Apis.ADDRESS_LIST, "page=1&page_size=10").getJSONArray("data").length());
    }

    @Test
    public void orderDetailChangesTheOrdersAddress() throws Exception {
        login("13800000001");
        call(Apis.ADDRESS_ADD, "contact_name=李雷&contact_phone=13900000001&address=上海市黄浦区南京东路1号");
        String paid = "trade_no=202303011000000002";
        // A paid order is fetched by trade_no and parsed into Order, the model the detail screen
        // expects.
        Order order = JsonTools.jsonParseCollection(call(Apis.TRADE_DETAIL, paid).getJSONObject("data"), Order.class);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra(MyConst.X_MODEL, order)).setup().get();
        click(detail, R.id.ll_address_edit);
        Activity addresses = AppHost.next(detail);
        ListView lv = addresses.findViewById(R.id.lv_list);
        AppHost.waitFor(() -> items(lv) == 2);
        // Position 0 is the header, so position 2 is the added address; tv_yes confirms the
        // change, and the server then shows the new address.
        tap(lv, 2);
        click(dialog(), R.id.tv_yes);
        AppHost.waitFor(addresses::isFinishing);
        assertEquals("上海市黄浦区南京东路1号", call(Apis.TRADE_DETAIL, paid).getJSONObject("data").getString("receiver_address"));
    }

    // ---------------------------------------------------------------- the app's ways in

    /** Home, a menu tile, and a tap on a row of that tile's goods list (given). */
    private Activity mallList(int tile, int row) throws Exception {
        Activity home = AppHost.launch();
        RecyclerView tiles = home.findViewById(R.id.rv_home);
        AppHost.waitFor(() -> tiles.getAdapter() != null);
        // layout() makes the RecyclerView create its children, so the tile index is the child
        // index.
        layout(home);
        AppHost.click(tiles.getChildAt(tile).findViewById(R.id.view_layout));
        Activity mall = AppHost.next(home);
        ListView lv = mall.findViewById(R.id.lv_list);
        // items(lv) > row waits until that row exists; the list screen is returned, and callers
        // take the row's started screen with AppHost.next.
        AppHost.waitFor(() -> items(lv) > row);
        AppHost.click(row(lv, row).findViewById(R.id.ll_layout));
        return mall;
    }

    /** The goods detail of a row of the 商城 tile, once it knows the goods can be bought. */
    private Activity detail(int row) throws Exception {
        Activity detail = AppHost.next(mallList(0, row));
        // Waits until ll_buy_layout becomes visible before the detail is handed back.
        AppHost.waitFor(() -> detail.findViewById(R.id.ll_buy_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Home with the cart tab shown, once its lines are there. */
    private HomeActivity cartTab(int lines) throws Exception {
        HomeActivity home = (HomeActivity) AppHost.launch();
        AppHost.click(((CommonTabLayout) home.findViewById(R.id.tl_tab)).getChildAt(1));
        ListView lv = home.findViewById(R.id.lv_list);
        // items is -1 while no adapter is set, so even cartTab(0) waits for an adapter.
        AppHost.waitFor(() -> items(lv) == lines);
        return home;
    }

    private static HomeActivity checkOut(HomeActivity home) throws Exception {
        // Selects all lines and pays; the caller reads the started confirm screen from home.
        click(home, R.id.iv_sel_all);
        click(home, R.id.tv_pay);
        return home;
    }

    /** OrderConfirmActivity as its callers start it, once it has asked for the default address. */
    private static Activity confirm(Goods goods, int source) {
        Intent intent = new Intent().putExtra(MyConst.X_MODEL, goods).putExtra(MyConst.X_KEYWORD, source);
        // Builds the screen with the goods as X_MODEL and the trade source as X_KEYWORD, and waits
        // until view_loading is hidden.
        Activity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        AppHost.waitFor(() -> confirm.findViewById(R.id.view_loading).getVisibility() != View.VISIBLE);
        return confirm;
    }

    /** The area picker opened from the add screen: the rows tapped level by level; the area shown after. */
    private static String pickArea(Activity add, int... rows) throws Exception {
        click(add, R.id.ll_area);
        Activity picker = AppHost.next(add);
        ListView lv = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // A one-slot array lets the lambda see the last level's adapter; each level must show a
        // new adapter before its row is tapped, so no tap lands on the previous level.
        Object[] shown = {null};
        for (int r : rows) {
            AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != shown[0]);
            shown[0] = lv.getAdapter();
            tap(lv, r);
        }
        // The picker finishes after the last level, and back() hands its result to the add screen.
        AppHost.waitFor(picker::isFinishing);
        back(add, picker);
        return ((TextView) add.findViewById(R.id.tv_area)).getText().toString();
    }

    private static void typeCount(View row, String count) throws Exception {
        // tv_count opens a count dialog in which the typed value is confirmed.
        AppHost.click(row.findViewById(R.id.tv_count));
        type(dialog(), R.id.et_count, count);
        click(dialog(), R.id.tv_confirm);
    }

    /** The goods page loads (its WebView client hears so); its spec choices as its script holds them. */
    private static ShadowWebView page(Activity detail) {
        WebView view = detail.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        // Robolectric does not run the page load, so the client's start and finish callbacks are
        // called by hand with the last loaded URL.
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return web;
    }

    private static JSONArray specs(ShadowWebView web) throws Exception {
        String html = new String(new URL(web.getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // Parses the array literal between "var specs=" (10 characters, hence + 10) and ",sel=-1"
        // in the page's HTML, fetched again from its URL.
        return new JSONArray(html.substring(html.indexOf("var specs=") + 10, html.indexOf(",sel=-1")));
    }

    /** The page's script sends a message over the "native" bridge. */
    private static void js(ShadowWebView web, String msg) throws Exception {
        Object bridge = web.getJavascriptInterface("native");
        // The bridge object registered as "native" has its method called by name through
        // reflection, then the main looper is idled so work it posts runs.
        bridge.getClass().getMethod("sendMsgToNative", String.class).invoke(bridge, msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- server, screens

    private void login(String phone) throws Exception {
        User u = AppHost.login(phone, "abc123");
        // The auth prefix is rebuilt for the new user, so later calls act as that user.
        auth = "user_id=" + u.getUser_id() + "&token=" + u.getToken();
    }

    /** A call as the app makes it (params in the query string), as the user logged in last. */
    private JSONObject call(String url, String params) {
        try {
            StringBuilder query = new StringBuilder(auth);
            // Each value is URL-encoded as UTF-8 and its key kept; pieces without '=' are dropped,
            // so empty params add nothing. For example "a=b c" adds "&a=b+c".
            for (String kv : params.split("&"))
                if (kv.contains("=")) query.append('&').append(kv, 0, kv.indexOf('=') + 1).append(URLEncoder.encode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            c.setRequestMethod("POST");
            return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            // Wrapping errors leaves call() without checked exceptions, so waitFor lambdas can use
            // it.
            throw new AssertionError(e);
        }
    }

    private Goods goods(int productId) {
        try {
            // Parses the product detail into Goods, which the confirm tests change and pass to
            // OrderConfirmActivity.
            return JsonTools.jsonParseCollection(call(Apis.PRODUCT_DETAIL, "product_id=" + productId).getJSONObject("data"), Goods.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static TradeBroker trade(Activity confirm) {
        // The pay intent's X_MODEL is the TradeBroker that the confirm screen placed.
        return (TradeBroker) toPay(confirm).getSerializableExtra(MyConst.X_MODEL);
    }

    private static Intent toPay(Activity from) {
        // Waits for the next started intent, then uses it up and checks that it targets
        // PayActivity.
        AppHost.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, PayActivity.class);
    }

    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started intent can be
        // checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The result a finished screen gives back to its caller. */
    private static void back(Activity caller, Activity child) {
        // Passes the child's intent as the request along with its result code and data, then idles
        // the main looper so the caller handles them.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Object in, int id) throws Exception {
        // in may be an Activity or a View; any other type fails the cast.
        AppHost.click(in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id));
    }

    private static void type(Object in, int id, String text) {
        ((EditText) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id))).setText(text);
    }

    private static void tap(ListView lv, int position) {
        // The position counts header rows, and no item view is passed; the looper is idled so the
        // click's posted work runs.
        lv.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        // Reset after reading, so the next toast() call waits for a fresh toast rather than
        // returning this one.
        ShadowToast.reset();
        return text;
    }

    /** The dialog shown last, once it shows. */
    private static View dialog() {
        // Returns the decor view of the latest dialog once it is showing, for finding views or
        // reading text.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String total(Activity a) {
        // Joins the total price and the total count with a space, e.g. "￥336.0 (共2件)".
        return ((TextView) a.findViewById(R.id.tv_total_price)).getText() + " " + ((TextView) a.findViewById(R.id.tv_total_num)).getText();
    }

    private static int items(ListView lv) {
        // Counts items without header and footer rows, and returns -1 while the list has no
        // adapter.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The shown view of item i of a list (after its header rows). */
    private static View row(ListView lv, int i) {
        layout((Activity) lv.getContext());
        // Lays the screen out first so the rows exist; the child index is the item plus headers
        // minus the first visible position.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 480 by 2400, so lists and pagers
        // create and place their children.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
    }

    private static String text(Activity a) {
        // Lays the screen out, then returns its texts as one list string, e.g. "[a, b]", which is
        // why checks look for "x, y".
        layout(a);
        return texts(a.getWindow().getDecorView());
    }

    private static String texts(View v) {
        return AppHost.texts(v).toString();
    }
}
