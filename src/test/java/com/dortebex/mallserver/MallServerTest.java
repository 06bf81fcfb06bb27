package com.dortebex.mallserver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The mall server stand-in's rules that the app's jobs rest on, through HTTP as the app calls it.
 * Seed user 13800000001 has a balance of 5000.00 and the trade password 123456.
 */
public class MallServerTest {

    private MallServer server;
    private String base;

    @Before
    public void start() throws Exception {
        server = new MallServer("stubs/mall-server/seed.txt");
        base = "http://127.0.0.1:" + server.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void loginGivesANewTokenThatCallsNeedingLoginCheck() throws Exception {
        JSONObject user = login("13800000001");
        String uid = String.valueOf(user.getInt("user_id"));

        assertEquals(998, call("/mall/account_detail").getInt("code"));
        assertEquals(998, call("/mall/account_detail", "user_id", uid, "token", "wrong").getInt("code"));
        JSONObject ok = call("/mall/account_detail", "user_id", uid, "token", user.getString("token"));
        assertEquals(200, ok.getInt("code"));
        assertEquals("5000.00", ok.getJSONObject("data").getString("withdrawBalance"));

        JSONObject again = login("13800000001");
        assertNotEquals(user.getString("token"), again.getString("token"));
        assertNotEquals(200, call("/mall/account_detail", "user_id", uid, "token", user.getString("token")).getInt("code"));
    }

    @Test
    public void cartOrderPaidByBalanceLowersItAndMarksTheOrderPaid() throws Exception {
        JSONObject user = login("13800000001");
        String[] auth = {"user_id", String.valueOf(user.getInt("user_id")), "token", user.getString("token")};

        call("/mall/cart_add", auth, "buy_num", "1", "product_id", "2");
        JSONArray cart = call("/mall/cart_getcart", auth).getJSONArray("data");
        assertEquals(1, cart.length());
        String cartId = String.valueOf(cart.getJSONObject(0).getInt("id"));
        assertEquals("200", call("/mall/cart_update", auth, "cart_id", cartId, "change_num", "3").getString("subCode"));

        JSONObject broker = call("/mall/tradecart_cartbroker", auth, "cart_ids", cartId + ",", "receiver_name", "张三",
                "receiver_phone", "13800000001", "receiver_address", "文三路100号", "notes", "").getJSONObject("data");
        assertEquals("264.00", broker.getString("price"));
        assertEquals(0, call("/mall/cart_getcart", auth).getJSONArray("data").length());

        JSONObject paid = call("/mall/pay_bill_cartbalancene", auth, "trade_ids", broker.getString("tradeIds"),
                "password", md5("123456"), "price", broker.getString("price"));
        assertEquals("200", paid.getString("subCode"));

        String balance = call("/mall/account_detail", auth).getJSONObject("data").getString("withdrawBalance");
        assertEquals(new BigDecimal("4736.00"), new BigDecimal(balance));
        String tradeId = broker.getString("tradeIds").replace(",", "");
        JSONObject order = null;
        JSONArray orders = call("/trade_list", auth, "bill_status", "PAID", "page", "1", "page_size", "10").getJSONArray("data");
        for (int i = 0; i < orders.length(); i++) if (String.valueOf(orders.getJSONObject(i).getInt("id")).equals(tradeId)) order = orders.getJSONObject(i);
        assertEquals("PAID", order.getString("bill_status"));
        assertEquals(3, order.getInt("buy_num"));

        assertEquals(400, call("/trade_cancle", auth, "trade_id", tradeId, "trade_no", order.getString("trade_no")).getInt("code"));
    }

    @Test
    public void wrongTradePasswordIsRefusedWith4000AndNothingIsPaid() throws Exception {
        JSONObject user = login("13800000001");
        String[] auth = {"user_id", String.valueOf(user.getInt("user_id")), "token", user.getString("token")};
        JSONObject trade = call("/mall/trade_broker", auth, "buy_num", "1", "product_id", "2", "receiver_name", "张三",
                "receiver_phone", "13800000001", "receiver_address", "文三路100号").getJSONObject("data");
        String tradeId = String.valueOf(trade.getInt("id"));

        JSONObject res = call("/pay_bill_balance", auth, "trade_id", tradeId, "price", trade.getString("billPrice"), "password", md5("654321"));
        assertEquals("4000", res.getString("subCode"));
        JSONObject status = res.getJSONObject("data").getJSONObject("password");
        assertEquals(1, status.getInt("wrong_number"));
        assertEquals(status.getInt("total_number") - 1, status.getInt("usable_number"));

        assertEquals("5000.00", call("/mall/account_detail", auth).getJSONObject("data").getString("withdrawBalance"));
        assertEquals("UNPAID", call("/trade_detail", auth, "trade_no", trade.getString("tradeNo")).getJSONObject("data").getString("bill_status"));
    }

    private JSONObject login(String phone) throws Exception {
        call("/send_smscode", "phone", phone, "sms_type", "5");
        JSONObject res = call("/user_login", "phone", phone, "send_code", server.lastSmsCode(phone), "invitation_code", "", "type", "login");
        assertEquals(200, res.getInt("code"));
        return res.getJSONObject("data");
    }

    private JSONObject call(String path, String[] auth, String... params) throws Exception {
        String[] all = new String[auth.length + params.length];
        System.arraycopy(auth, 0, all, 0, auth.length);
        System.arraycopy(params, 0, all, auth.length, params.length);
        return call(path, all);
    }

    /** POSTs with the params in the query string, as the app's HttpHelper does. */
    private JSONObject call(String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder(base).append(path).append('?');
        for (int i = 0; i < params.length; i += 2)
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
