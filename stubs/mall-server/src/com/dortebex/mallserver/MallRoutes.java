/*
 * Answers the mall app's API from in-memory tables of Rows. The constructor reads config,
 * MD5-hashes each seeded non-empty trade password, loads pending codes and maps each path to a
 * handler with an auth level. call() first cancels unpaid orders older than order_pay_minutes,
 * then checks the token against the user row for AUTH routes and for OPT routes that send a
 * user_id or token, and only then runs the handler. Handlers share the tables through t, find,
 * where and add, and add numbers each new row one above the table's highest id. Placing an order
 * holds SKU or listing stock, cancelling gives it back, paying marks the order PAID and pays the
 * sellers of bought listings and the referrer, and splitting a paid order moves pieces into the
 * buyer's stock rows and new listings.
 */
package com.dortebex.mallserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mall's business rules: one handler per API route, each computing its answer from the state in {@link #db}
 * (tables seeded from seed.txt) and the request. Money is kept as "0.00" strings and computed with BigDecimal.
 */
class MallRoutes {

    static final int NONE = 0, OPT = 1, AUTH = 2;
    static final String AES_KEY = "YOUR_AES_KEY_16B", AES_IV = "YOUR_AES_IV_16BY";
    static final String[] STATUS = {"UNPAID", "待付款", "PAID", "待发货", "SEND", "已发货", "CANCEL", "已取消", "REFUND", "已退款"};
    static final String[] SOURCE = {"mall", "商城", "free", "自由交易", "tea", "一亩茶园", "cart", "购物车", "quota", "配额",
            "seckill", "抢购", "allocate", "调拨"};

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    static class Route {
        final int auth;
        final Handler handler;

        Route(int auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One record; keys are field names, values Strings or Integers. */
    static class Row extends LinkedHashMap<String, Object> {
        String s(String k) {
            Object v = get(k);
            return v == null ? "" : v.toString();
        }

        int i(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        long l(String k) {
            String v = s(k);
            return v.isEmpty() ? 0 : Long.parseLong(v);
        }

        BigDecimal m(String k) {
            String v = s(k);
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        }

        Row set(Object... kv) {
            for (int n = 0; n < kv.length; n += 2) {
                Object v = kv[n + 1];
                put((String) kv[n], v instanceof BigDecimal ? money((BigDecimal) v) : v);
            }
            return this;
        }
    }

    static class Req {
        final Map<String, String> params;
        Row user;

        Req(Map<String, String> params) {
            this.params = params;
        }

        String p(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        int pi(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        BigDecimal pm(String k) {
            try {
                return new BigDecimal(p(k));
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO;
            }
        }
    }

    static class Res {
        int code = 200;
        String msg = "成功", subCode = "200";
        Object data;
        int total = -1, pageSize;
    }

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<Row>> db;
    final Map<String, String> cfg = new HashMap<>();
    /** Codes waiting to be used, and the last code sent, by phone or email. */
    final Map<String, String> sms = new HashMap<>(), lastSms = new HashMap<>();
    /** Picture storage: path -> bytes (the OSS bucket objects and the seed's pictures). */
    final Map<String, byte[]> objects = new HashMap<>();
    final String base;
    final Random rnd = new Random();

    MallRoutes(Map<String, List<Row>> db, String base) {
        this.db = db;
        this.base = base;
        for (Row r : t("config")) cfg.put(r.s("key"), r.s("value"));
        for (Row u : t("user")) u.set("trade_password", u.s("trade_password").isEmpty() ? "" : md5(u.s("trade_password")));
        for (Row c : t("sms")) {
            sms.put(c.s("phone"), c.s("code"));
            lastSms.put(c.s("phone"), c.s("code"));
        }
        // account
        on("/send_smscode", NONE, this::sendSms);
        on("/check_user_status", NONE, r -> ok(status(byAccount(r.p("phone")) != null ? 1 : 0, null)));
        on("/user_check_valid_invitation", NONE, r -> ok(obj("result", r.p("invitation_code").isEmpty()
                || find("user", "invitation_code", r.p("invitation_code")) == null ? 0 : 1, "cartCount", 0)));
        on("/user_login", NONE, this::login);
        on("/user_pwd_login", NONE, this::pwdLogin);
        on("/update_login_pwd", NONE, this::resetPwd);
        on("/check_set_login_pwd", NONE, r -> {
            Row u = byId("user", r.p("user_id"));
            return ok(status(u != null && !u.s("password").isEmpty() ? 1 : 0, null));
        });
        on("/update_nick_name", AUTH, r -> {
            if (r.p("nickname").isEmpty()) return refuse("请输入用户昵称");
            r.user.set("realname", r.p("nickname"));
            return ok(null);
        });
        on("/user_update_avatar", AUTH, r -> {
            if (r.p("avatar").isEmpty()) return refuse("请上传头像");
            r.user.set("avatar", r.p("avatar"));
            return ok(null);
        });
        on("/set_login_pwd", AUTH, r -> {
            String pwd = aes(r.p("password"));
            if (pwd == null) return refuse("密码格式错误");
            if (pwd.length() < 6 || pwd.length() > 16) return refuse("请输入6-16位数字、字母密码");
            r.user.set("password", pwd);
            return ok(null);
        });
        on("/user_logout", AUTH, r -> {
            r.user.set("token", "");
            return ok(null);
        });
        on("/email_bind", AUTH, r -> {
            if (!takeSms(r.p("email"), r.p("code"))) return refuse("验证码错误");
            r.user.set("email", r.p("email"));
            return ok(null);
        });
        on("/home_info", AUTH, this::homeInfo);
        on("/mall/account_detail", AUTH, r -> ok(userInfo(r.user)));
        on("/share_info", AUTH, this::shareInfo);
        // bank card, addresses, locations
        on("/account_bank", AUTH, r -> ok(bankJson(find("bank", "user_id", r.user.s("id")))));
        on("/account_bank_bind", AUTH, this::bindBank);
        on("/address_list", AUTH, r -> page(r, map(mine("address", r.user), this::addressJson)));
        on("/address_add", AUTH, r -> saveAddress(r, add("address", "user_id", r.user.s("id"))));
        on("/address_delete", AUTH, r -> {
            Row a = own("address", r.p("address_id"), r.user);
            if (a == null) return refuse("地址不存在");
            t("address").remove(a);
            return ok(null);
        });
        on("/location_parent", NONE, r -> {
            List<Object> list = map(where("location", "parent_id", r.p("location_id")), l -> obj("id", l.i("id"), "name", l.s("name")));
            return ok(list.isEmpty() ? null : list);
        });
        // system
        on("/system_config", NONE, r -> ok(systemConfig()));
        on("/system_menu", NONE, r -> ok(map(t("menu"), m -> obj("module", m.s("module"), "status", m.i("status"),
                "display_name", m.s("display_name"), "full_pic", m.s("full_pic")))));
        on("/system_advert_list", NONE, r -> ok(map(where("advert", "advert_type", r.p("advert_type")), a -> obj("title", a.s("title"),
                "url", a.s("url"), "img_url", a.s("img_url"), "share_url", a.s("url"), "share_title", a.s("title"), "share_content", a.s("content")))));
        // Aliyun STS issues temporary credentials that OSS checks. This stub answers random hex
        // strings for the key id, secret and security token, with an expiry one hour ahead, and
        // gives this server's own base URL as the endpoint.
        on("/system_aliyun_sts", AUTH, r -> ok(obj("access_key_id", "STS." + token().substring(0, 16), "access_key_secret", token(),
                "bucket_name", cfg.get("oss_bucket"), "expiration", iso(now() + 3600), "point", base, "security_token", token())));
        // goods
        on("/product_latest", OPT, r -> page(r, goodsList("1".equals(r.p("mall_type")) ? "mt" : "mall", r.user)));
        on("/product_free", OPT, r -> page(r, goodsList("free", r.user)));
        on("/tea_list", OPT, r -> r.user == null ? biz("2001", "请先登录", null) : page(r, goodsList("tea", r.user)));
        on("/quota_list", AUTH, r -> page(r, zoneList("quota", r.user)));
        on("/seckill_list", AUTH, r -> page(r, zoneList("seckill", r.user)));
        on("/allocate_list", AUTH, r -> page(r, zoneList("allocate", r.user)));
        on("/product_detail", OPT, this::goodsDetail);
        on("/tea_detail", OPT, this::goodsDetail);
        on("/product_price_list", OPT, r -> page(r, priceList(r)));
        on("/product_free_stock", OPT, r -> {
            int n = 0;
            for (Row l : listings(r.p("product_id"), r.p("sku_ids"), null)) n += l.i("stock");
            return ok(obj("stock", n, "sku_id", r.p("sku_ids"), "shelf_price", ""));
        });
        on("/product_trade_history", OPT, r -> {
            List<Row> list = new ArrayList<>();
            for (Row x : reversed(new ArrayList<>(t("sale")))) {
                Row l = byId("listing", x.s("listing_id"));
                if (l.s("product_id").equals(r.p("product_id")) && (r.p("sku_ids").isEmpty() || l.s("sku_id").equals(r.p("sku_ids")))) list.add(x);
            }
            return page(r, map(list, x -> obj("payment_time", x.s("payment_time"), "price", x.s("price"), "buy_num", x.i("buy_num"),
                    "price_total", x.s("price_total"))));
        });
        on("/trade_merchant_list", AUTH, r -> {
            Map<String, Integer> byPrice = new LinkedHashMap<>();
            int left = r.pi("buy_num", 0);
            for (Row l : listings(r.p("product_id"), r.p("sku_ids"), r.user)) {
                int take = Math.min(left, l.i("stock"));
                if (take > 0) byPrice.merge(l.s("shelf_price"), take, Integer::sum);
                left -= take;
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : byPrice.entrySet())
                list.add(obj("price", e.getKey(), "buy_num", e.getValue(), "price_total", money(new BigDecimal(e.getKey()).multiply(new BigDecimal(e.getValue())))));
            return ok(list);
        });
        on("/stock_query_productinfo", AUTH, r -> {
            Row g = byId("goods", r.p("product_id"));
            if (g == null) return refuse("商品不存在");
            return ok(obj("buy_num_limit", g.i("buy_num_limit"), "product_id", g.i("id"), "payCount", paidCount(r.user, g), "vip_price", g.s("vip_price")));
        });
        // cart
        on("/mall/cart_getcart", OPT, r -> ok(r.user == null ? new ArrayList<>() : map(mine("cart", r.user), c -> cartJson(c, r.user))));
        on("/mall/cart_add", AUTH, this::cartAdd);
        on("/mall/cart_update", AUTH, this::cartUpdate);
        on("/mall/cart_delete", AUTH, r -> {
            for (String id : r.p("cart_ids").split(",")) t("cart").remove(own("cart", id, r.user));
            return ok(null);
        });
        on("/mall/tradecart_cartbroker", AUTH, this::cartBroker);
        // orders
        on("/mall/trade_broker", AUTH, r -> trade(r, null));
        on("/mall/trade_free", AUTH, r -> trade(r, "free"));
        on("/mall/trade_quota", AUTH, r -> trade(r, "quota"));
        on("/mall/trade_seckill", AUTH, r -> trade(r, "seckill"));
        on("/mall/trade_allocate", AUTH, r -> trade(r, "allocate"));
        on("/trade_list", AUTH, r -> {
            List<Row> list = new ArrayList<>();
            for (Row o : mine("order", r.user)) if (r.p("bill_status").isEmpty() || r.p("bill_status").equals(o.s("bill_status"))) list.add(o);
            Collections.reverse(list);
            return page(r, map(list, this::orderJson));
        });
        on("/trade_detail", AUTH, r -> {
            Row o = ownOrder(r);
            return o == null ? refuse("订单不存在") : ok(orderJson(o));
        });
        on("/trade_cancle", AUTH, r -> {
            Row o = ownOrder(r);
            if (o == null) return refuse("订单不存在");
            if (!o.s("bill_status").equals("UNPAID")) return refuse("订单" + name(STATUS, o.s("bill_status")) + "，不能取消");
            cancel(o);
            return ok(null);
        });
        on("/trade_receiver_edit", AUTH, r -> {
            Row o = ownOrder(r);
            if (o == null) return refuse("订单不存在");
            if (!canEditAddress(o)) return refuse("订单已发货，不能修改地址");
            o.set("receiver_name", r.p("name"), "receiver_phone", r.p("phone"), "receiver_address", r.p("address"));
            return ok(null);
        });
        on("/trade_express_detail", AUTH, r -> {
            Row o = ownOrder(r);
            if (o == null) return refuse("订单不存在");
            return ok(obj("is_check", "0", "status", o.s("express_status").isEmpty() ? "0" : o.s("express_status"), "list",
                    map(where("logistic", "trade_no", o.s("trade_no")), x -> obj("ftime", x.s("ftime"), "context", x.s("context")))));
        });
        on("/mall/trade_storeandsend", AUTH, this::storeAndSend);
        on("/mall/trade_storeandsends", AUTH, this::storeAndSends);
        on("/mall/trade_queryproductdetailsbybillcartid", AUTH, this::paidGoods);
        // payment
        on("/trade_password_check", AUTH, r -> ok(status(r.user.s("trade_password").isEmpty() ? 0 : 1, r.user)));
        on("/trade_password_verify", AUTH, r -> {
            Res bad = checkTradePwd(r.user, r.p("password"));
            return bad != null ? biz(bad.subCode, bad.msg, status(0, r.user)) : ok(status(1, r.user));
        });
        on("/trade_password_add", AUTH, r -> {
            if (!takeSms(r.user.s("phone"), r.p("send_code"))) return refuse("验证码错误");
            if (r.p("password").isEmpty()) return refuse("请输入支付密码");
            r.user.set("trade_password", r.p("password"), "trade_wrong", 0);
            return ok(null);
        });
        on("/trade_password_edit", AUTH, r -> {
            Res bad = checkTradePwd(r.user, r.p("old_password"));
            if (bad != null) return biz(bad.subCode, bad.msg, status(0, r.user));
            r.user.set("trade_password", r.p("password"));
            return ok(status(1, r.user));
        });
        on("/pay_bill_balance", AUTH, r -> payOrders(r, r.p("trade_id"), "balance"));
        on("/pay_bill_commission", AUTH, r -> payOrders(r, r.p("trade_id"), "commission"));
        on("/mall/pay_bill_cartbalancene", AUTH, r -> payOrders(r, r.p("trade_ids"), "balance"));
        on("/pay_bill_alipay", AUTH, r -> payOnline(r, "alipay", ownUnpaid(r.user, r.p("trade_id"))));
        on("/pay_bill_wxpay", AUTH, r -> payOnline(r, "wxpay", ownUnpaid(r.user, r.p("trade_id"))));
        on("/pay_recharge_alipay", AUTH, r -> payOnline(r, "alipay", null));
        on("/pay_recharge_wxpay", AUTH, r -> payOnline(r, "wxpay", null));
        on("/pay_recharge_offline", AUTH, this::rechargeOffline);
        on("/account_recharge", AUTH, r -> page(r, map(reversed(where("recharge", "user_id", r.user.s("id"))), x -> obj("create_time", x.s("create_time"),
                "price", x.s("price"), "status_name", x.s("status_name"), "payer_bank_card", x.s("payer_bank_card"), "payer_name", x.s("payer_name"),
                "payer_bank_name", x.s("payer_bank_name")))));
        on("/pay_calcuwithdraw", AUTH, this::calcWithdraw);
        on("/pay_withdraw124", AUTH, this::withdraw);
        on("/account_withdraw", AUTH, r -> page(r, map(reversed(where("withdraw", "user_id", r.user.s("id"))), x -> obj("create_time", x.s("create_time"),
                "payee_bank_card", x.s("payee_bank_card"), "payee_bank_name", x.s("payee_bank_name"), "payee_name", x.s("payee_name"),
                "price", x.s("price"), "status", x.s("status"), "status_name", x.s("status_name"), "withdraw_type", x.s("withdraw_type"),
                "service_price", x.s("service_price"), "real_price", x.s("real_price")))));
        on("/account_bill_type", AUTH, r -> {
            List<Object> types = new ArrayList<>(Collections.singletonList(obj("value", "全部")));
            for (Object t : new LinkedHashSet<>(map(r.pi("type", 1) == 2 ? commissionBills(r.user) : balanceBills(r.user), b -> b.s("bill_type"))))
                types.add(obj("value", t));
            return ok(types);
        });
        on("/account_detail_php", AUTH, r -> page(r, map(billsOf(r, balanceBills(r.user)), b -> obj("subject", b.s("subject"), "show_detail", 0,
                "create_time", b.s("create_time"), "amount", b.s("amount")))));
        on("/account_moneyaward_detail", AUTH, r -> page(r, map(billsOf(r, commissionBills(r.user)), b -> {
            Row o = byId("order", b.s("trade_id"));
            return obj("bill_price_view", "+" + b.s("amount"), "trade_no", o.s("trade_no"), "product_name", byId("goods", o.s("product_id")).s("title"),
                    "bill_price", o.s("bill_price"), "buy_num", o.i("buy_num"), "payer_id", byId("user", b.s("from_id")).s("phone"),
                    "payment_time", b.s("create_time"), "active_no", o.s("active_no"));
        })));
        on("/mall/mall_user_validation", AUTH, r -> {
            Row to = byAccount(r.p("receive_phone"));
            if (to == null) return biz("201", "收款人手机号未注册", null);
            return ok(obj("status", 1, "realName", to.s("realname")));
        });
        on("/pay_transfer", AUTH, r -> transfer(r, true));
        on("/pay_transfer_tohp", AUTH, r -> transfer(r, false));
        // stock and sale
        on("/goods_stock", AUTH, r -> {
            List<Row> list = new ArrayList<>();
            for (Row s : mine("stock", r.user)) if (s.i("stock_num") > 0) list.add(s);
            return page(r, map(list, this::stockJson));
        });
        on("/goods_stock_usable", AUTH, r -> {
            int usable = 0;
            for (Row s : mine("stock", r.user)) if (s.s("product_id").equals(r.p("product_id"))) usable += s.i("stock_num") - s.i("upper_stock");
            return ok(obj("product_id", r.pi("product_id", 0), "usable_stock", usable));
        });
        on("/goods_stock_detail", AUTH, r -> {
            List<Row> list = new ArrayList<>();
            for (Row x : reversed(mine("movement", r.user)))
                if (x.s("product_id").equals(r.p("product_id")) && (r.p("sku_id").isEmpty() || x.s("sku_id").equals(r.p("sku_id")))) list.add(x);
            return page(r, map(list, x -> obj("create_time", x.s("create_time"), "stock_num", x.i("stock_num"), "type", x.i("type"),
                    "type_name", x.s("type_name"))));
        });
        on("/trade_goods", AUTH, this::pickup);
        on("/stock_upper", AUTH, this::stockUpper);
        on("/mall/stock_under", AUTH, r -> {
            Row l = own("listing", r.p("goods_id"), r.user);
            if (l == null || l.i("active") == 0) return refuse("商品已下架");
            Row s = stockRow(r.user, l.s("product_id"), l.s("sku_id"), false);
            s.set("upper_stock", s.i("upper_stock") - l.i("stock"));
            Map<String, Object> res = obj("freezeStock", l.i("held"), "underStock", l.i("stock"));
            l.set("stock", 0, "active", 0);
            return ok(res);
        });
        on("/product_selling", AUTH, r -> {
            List<Row> list = new ArrayList<>();
            for (Row l : reversed(mine("listing", r.user))) if (l.i("active") == 1 || l.i("held") > 0) list.add(l);
            return page(r, map(list, this::listingJson));
        });
        on("/product_selling_trade", AUTH, r -> page(r, map(reversed(where("sale", "seller_id", r.user.s("id"))), this::saleJson)));
        // referrals and team
        on("/recommend_member", AUTH, r -> page(r, map(team(r.user, r.pi("indirect", 0) == 1), m -> memberJson(m, r.user))));
        on("/recommend_dealer", AUTH, r -> page(r, map(team(r.user, false), m -> memberJson(m, r.user))));
        on("/recommend_member_commission", AUTH, r -> ok(obj("total", money(earned(r.user, null)))));
        on("/recommend_dealer_income", AUTH, r -> ok(obj("total", money(earned(r.user, null)))));
        on("/recommend_member_detail", AUTH, this::commissionDetail);
        on("/recommend_dealer_detail", AUTH, this::commissionDetail);
        on("/mall/user_query_pointinfo", AUTH, r -> page(r, map(r.pi("type", 1) == 2 ? below(r.user) : team(r.user, false), this::pointInfo)));
        on("/mall/query_memberinfo", AUTH, r -> {
            Row m = byAccount(r.p("phone"));
            if (m == null || !inTeam(r.user, m)) return refuse("该用户不是您的团队成员");
            return page(r, map(team(m, false), this::pointInfo));
        });
        on("/user_move_point", AUTH, this::movePoint);
        on("/commission_total", AUTH, r -> ok(commissionTotal(r.user)));
        on("/commission_detail", AUTH, r -> page(r, map(reversed(where("commission", "user_id", r.user.s("id"))), this::bonusJson)));
    }

    void on(String path, int auth, Handler h) {
        routes.put(path, new Route(auth, h));
    }

    /** Runs a route: login check (998, or 999 for a token replaced by a newer login), then the handler. */
    Res call(Route route, Req r) throws Exception {
        expireOrders();
        String uid = r.p("user_id"), token = r.p("token");
        if (route.auth != NONE && !(route.auth == OPT && uid.isEmpty() && token.isEmpty())) {
            Row u = byId("user", uid);
            if (u == null || token.isEmpty() || !token.equals(u.s("token"))) {
                Res res = new Res();
                boolean changed = u != null && !token.isEmpty() && token.equals(u.s("prev_token"));
                res.code = changed ? 999 : 998;
                res.msg = changed ? "您的账号已在其他设备登录" : "登录已失效，请重新登录";
                res.subCode = "2001";
                return res;
            }
            r.user = u;
        }
        return route.handler.handle(r);
    }

    // ---------------------------------------------------------------- account

    Res sendSms(Req r) {
        String to = r.p("phone");
        if (to.isEmpty()) return refuse("请输入手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        sms.put(to, code);
        lastSms.put(to, code);
        // No SMS or email is sent from this stub. The six-digit code is zero-padded (nextInt
        // giving 42 prints 000042) and goes only to standard output, sms and lastSms, whatever
        // sms_type is.
        System.out.println("[mall-server] SMS (type " + r.p("sms_type") + ") to " + to + ": " + code);
        return ok(null);
    }

    boolean takeSms(String to, String code) {
        if (code.isEmpty() || !code.equals(sms.get(to))) return false;
        sms.remove(to);
        return true;
    }

    Res login(Req r) {
        String acc = r.p("phone");
        Row u = byAccount(acc);
        if ("reg".equals(r.p("type"))) {
            if (u != null) return refuse("该账号已注册，请直接登录");
            Row ref = null;
            if (!r.p("invitation_code").isEmpty()) {
                ref = find("user", "invitation_code", r.p("invitation_code"));
                if (ref == null) return biz("3045", "推荐人不存在", null);
            }
            if (!takeSms(acc, r.p("send_code"))) return refuse("验证码错误");
            boolean email = acc.contains("@");
            u = add("user", "phone", acc, "password", "", "realname", "", "invitation_code", "", "referrer_id", ref == null ? "0" : ref.s("id"),
                    "user_type", 0, "user_level", 0, "is_vip", 0, "trade_password", "", "balance", "0.00", "commission", "0.00", "freeze", "0.00",
                    "paid_total", "0.00", "email", email ? acc : "", "is_anchor", 0, "avatar", "", "create_time", fmt(now()));
            u.set("invitation_code", email ? String.format("199%08d", u.i("id")) : acc);
        } else {
            if (u == null) return refuse("该账号未注册");
            if (!takeSms(acc, r.p("send_code"))) return refuse("验证码错误");
        }
        return ok(newToken(u));
    }

    Res pwdLogin(Req r) {
        Row u = byAccount(r.p("phone"));
        String pwd = aes(r.p("password"));
        if (u == null || u.s("password").isEmpty() || !u.s("password").equals(pwd)) return refuse("帐号或密码错误");
        return ok(newToken(u));
    }

    Res resetPwd(Req r) {
        Row u = byAccount(r.p("phone"));
        if (u == null) return refuse("该账号未注册");
        if (!takeSms(r.p("phone"), r.p("send_code"))) return refuse("验证码错误");
        String pwd = aes(r.p("password"));
        if (pwd == null) return refuse("密码格式错误");
        if (pwd.length() < 6 || pwd.length() > 16) return refuse("请输入6-16位数字、字母密码");
        u.set("password", pwd);
        return ok(null);
    }

    Map<String, Object> newToken(Row u) {
        u.set("prev_token", u.s("token"), "token", token());
        return obj("user_id", u.i("id"), "token", u.s("token"), "phone", u.s("phone"), "realname", u.s("realname"), "avatar", u.s("avatar"),
                "invitation_code", u.s("invitation_code"), "user_type", u.i("user_type"), "user_level", u.i("user_level"), "is_vip", u.i("is_vip"),
                "is_set_login_pwd", u.s("password").isEmpty() ? 0 : 1, "email", u.s("email"), "isAnchor", u.i("is_anchor"));
    }

    Res homeInfo(Req r) {
        Row u = r.user;
        int unpaid = 0, paid = 0;
        for (Row o : mine("order", u)) {
            if (o.s("bill_status").equals("UNPAID")) unpaid++;
            if (o.s("bill_status").equals("PAID")) paid++;
        }
        return ok(obj("unpaid_count", unpaid, "paid_count", paid, "user_level", u.i("user_level"), "is_vip", u.i("is_vip"),
                "new_user_level", obj("user_type_name", u.i("user_type") == 2 ? "进货商" : "", "mt_vip_name", u.i("is_vip") == 1 ? "VIP会员" : "",
                        "mt_level_name", levelName(u))));
    }

    Map<String, Object> userInfo(Row u) {
        Row bank = find("bank", "user_id", u.s("id"));
        int today = 0;
        for (Row w : where("withdraw", "user_id", u.s("id"))) if (w.s("create_time").startsWith(fmt(now()).substring(0, 10))) today++;
        return obj("id", u.i("id"), "balance", u.s("balance"), "withdrawBalance", u.s("balance"), "commissionBalance", u.s("commission"),
                "freezeBalance", u.s("freeze"), "giftBalance", "0.00", "totalBalance", money(u.m("balance").add(u.m("commission")).add(u.m("freeze"))),
                "withdrawBillCount", today, "accountName", u.s("realname"), "accountNumber", u.s("phone"),
                "accountIdCard", bank == null ? "" : bank.s("owner_id_card"), "createTime", u.s("create_time"), "user_level", u.i("user_level"),
                "is_vip", u.i("is_vip"));
    }

    Res shareInfo(Req r) {
        String code = r.user.s("invitation_code"), qr = "/img/qr_" + code + ".png";
        if (!objects.containsKey(qr)) objects.put(qr, MallServer.png(qr));
        return ok(obj("title", cfg.get("share_title"), "content", cfg.get("share_content"), "share_url", base + "/h5/share.html?code=" + code,
                "share_images", cfg.get("share_image"), "qr_code", base + qr, "invitation_code", code,
                "edit_enabled", r.user.i("referrer_id") == 0 ? 1 : 0));
    }

    Res bindBank(Req r) {
        if (!Arrays.asList(cfg.get("bank_list").split(",")).contains(r.p("bank_name"))) return biz("201", "暂不支持该银行", null);
        if (r.p("bank_card_id").length() < 12 || r.p("bank_card_owner").isEmpty() || r.p("owner_id_card").isEmpty())
            return biz("201", "银行卡信息不完整", null);
        Row b = find("bank", "user_id", r.user.s("id"));
        if (b == null) b = add("bank", "user_id", r.user.s("id"));
        for (String k : new String[]{"bank_name", "bank_card_id", "bank_card_owner", "owner_id_card", "bank_phone", "bank_branch"}) b.set(k, r.p(k));
        return ok(bankJson(b));
    }

    Map<String, Object> bankJson(Row b) {
        return b == null ? null : obj("id", b.i("id"), "bank_name", b.s("bank_name"), "bank_card_id", b.s("bank_card_id"),
                "bank_card_owner", b.s("bank_card_owner"), "owner_id_card", b.s("owner_id_card"), "bank_phone", b.s("bank_phone"));
    }

    Res saveAddress(Req r, Row a) {
        if (a == null) return refuse("地址不存在");
        if (r.p("contact_name").isEmpty() || r.p("contact_phone").isEmpty() || r.p("address").isEmpty()) {
            if (a.s("address").isEmpty()) t("address").remove(a);
            return refuse("请填写完整的收货信息");
        }
        a.set("contact_name", r.p("contact_name"), "contact_phone", r.p("contact_phone"), "address", r.p("address"));
        return ok(addressJson(a));
    }

    Map<String, Object> addressJson(Row a) {
        return obj("id", a.i("id"), "address", a.s("address"), "contact_name", a.s("contact_name"), "contact_phone", a.s("contact_phone"));
    }

    Map<String, Object> systemConfig() {
        Map<String, Object> c = obj("bank_list", Arrays.asList(cfg.get("bank_list").split(",")));
        for (String k : new String[]{"verify_time_recharge", "verify_time_cash", "storage_charge_overdue_autosend", "ems_send_time_day",
                "user_goldcard_trade_quota", "pay_bill_account_bank_name", "pay_bill_account_bank_branch", "pay_bill_account_bank_card",
                "pay_bill_account_name", "storage_charge_pay_advance", "pay_way", "transfer_port", "trade_notice_msg"}) c.put(k, cfg.get(k));
        c.put("user_change_contacts_cfg", Integer.parseInt(cfg.get("user_change_contacts_cfg")));
        return c;
    }

    // ---------------------------------------------------------------- goods

    List<Object> goodsList(String market, Row user) {
        List<Object> list = new ArrayList<>();
        for (Row g : where("goods", "market", market)) list.add(goodsJson(g, user));
        return list;
    }

    /**
     * A reseller zone's goods (one SKU each): open for buying (robbuy_status 1) between their release and end times, 2 before,
     * 3 after; goods_id is the SKU, as trade_allocate takes it.
     */
    List<Object> zoneList(String market, Row user) {
        String at = fmt(now());
        return map(where("goods", "market", market), g -> {
            Map<String, Object> j = goodsJson(g, user);
            j.putAll(obj("goods_id", j.get("sku_ids"), "robbuy_status", at.compareTo(g.s("release_time")) < 0 ? 2
                    : at.compareTo(g.s("release_end_time")) > 0 ? 3 : 1, "robbuy_start_time", g.s("release_time"), "robbuy_end_time", g.s("release_end_time")));
            return j;
        });
    }

    Res goodsDetail(Req r) {
        Row g = byId("goods", r.p("product_id"));
        return g == null ? refuse("商品不存在") : ok(goodsJson(g, r.user));
    }

    int stockOf(Row g) {
        int n = 0;
        if (g.s("market").equals("free")) for (Row l : listings(g.s("id"), "", null)) n += l.i("stock");
        else for (Row s : skus(g)) n += s.i("stock");
        return n;
    }

    Map<String, Object> goodsJson(Row g, Row user) {
        List<Row> skus = skus(g);
        Row one = skus.size() == 1 ? skus.get(0) : null;
        int stock = stockOf(g), status = stock == 0 ? 3 : g.i("status");
        boolean vip = user != null && user.i("is_vip") == 1 && !g.s("vip_price").equals("-1");
        String release = g.s("release_price");
        List<String> texts = new ArrayList<>();
        for (Row s : skus) texts.add(s.s("spec_text"));
        return obj("id", g.s("id"), "product_id", g.i("id"), "goods_id", g.s("id"), "title", g.s("title"), "logo_url", g.s("logo_url"),
                "type", g.i("type"), "status", status, "product_status", status, "product_type", g.i("product_type"), "stock", stock,
                "dealer_stock", stock, "stock_num", stock, "available_stock", stock, "sold_out", g.i("sold_out"),
                "retail_price", g.s("retail_price"), "vip_price", g.s("vip_price"), "is_vip", vip ? 1 : 0, "release_price", release,
                "shelf_price", release, "storage_charge", g.s("storage_charge"), "dealers_release_time", g.s("release_time"),
                "dealers_release_end_time", g.s("release_end_time"), "product_detail_url", g.s("detail_url"),
                "free_market_product_detail_url", g.s("detail_url"), "multi_spec", skus.size() > 1 ? "Y" : "N",
                "sku_ids", one == null ? "" : one.s("id"), "spec_text", one == null ? "" : one.s("spec_text"), "spec_attrs", "",
                "marketLevel", g.s("market").equals("free") ? 1 : 0, "soldType", status == 1 ? 1 : status == 2 ? 2 : 3,
                "soldTypeName", status == 1 ? "热销中" : status == 2 ? "待发售" : "已售罄", "isLive", 0,
                "spec_data", obj("spec", new ArrayList<>(), "image_url", g.s("logo_url"), "spec_text", String.join(",", texts),
                        "spec_attr", skus.size() > 1 ? "规格" : "", "spec_sku", String.join(",", ids(skus))));
    }

    /** The choices the goods' H5 page offers (GoodsSpec as the app reads it from the page). */
    List<Object> specs(Row g, Row user) {
        boolean vip = user != null && user.i("is_vip") == 1;
        return map(skus(g), s -> obj("sku_id", s.s("id"), "spec_text", s.s("spec_text"), "retail_price", s.s("retail_price"),
                "vip_price", s.s("vip_price"), "is_vip", vip && !s.s("vip_price").equals("-1") ? 1 : 0, "issue_number", 0,
                "pic", s.s("pic").isEmpty() ? g.s("logo_url") : s.s("pic"), "real_stock_num", s.i("stock")));
    }

    Map<String, Object> skuSpec(Row g, Row s) {
        return obj("spec", new ArrayList<>(), "image_url", g.s("logo_url"), "spec_text", s == null ? "" : s.s("spec_text"), "spec_attr", "",
                "spec_sku", s == null ? "" : s.s("id"));
    }

    List<Row> skus(Row g) {
        return where("sku", "product_id", g.s("id"));
    }

    Row pickSku(Row g, String skuId) {
        List<Row> skus = skus(g);
        for (Row s : skus) if (s.s("id").equals(skuId)) return s;
        return skuId.isEmpty() && skus.size() == 1 ? skus.get(0) : null;
    }

    BigDecimal unitPrice(Row user, Row g, Row s) {
        if (!g.s("market").equals("mall") && !g.s("market").equals("mt")) return g.m("release_price");
        boolean vip = user != null && user.i("is_vip") == 1 && !s.s("vip_price").equals("-1");
        return vip ? s.m("vip_price") : s.m("retail_price");
    }

    int paidCount(Row u, Row g) {
        int n = 0;
        for (Row o : mine("order", u))
            if (o.s("product_id").equals(g.s("id")) && (o.s("bill_status").equals("PAID") || o.s("bill_status").equals("SEND"))) n += o.i("buy_num");
        return n;
    }

    /** Active listings of a product (and SKU, when given) of other users than the buyer, cheapest first, then oldest. */
    List<Row> listings(String productId, String skuId, Row buyer) {
        List<Row> list = new ArrayList<>();
        for (Row l : where("listing", "product_id", productId))
            if (l.i("active") == 1 && (skuId.isEmpty() || l.s("sku_id").equals(skuId)) && (buyer == null || !l.s("user_id").equals(buyer.s("id"))))
                list.add(l);
        list.sort((a, b) -> a.m("shelf_price").compareTo(b.m("shelf_price")));
        return list;
    }

    List<Object> priceList(Req r) {
        Map<String, Integer> byPrice = new LinkedHashMap<>();
        for (Row l : listings(r.p("product_id"), r.p("sku_ids"), null)) if (l.i("stock") > 0) byPrice.merge(l.s("sku_id") + "|" + l.s("shelf_price"), l.i("stock"), Integer::sum);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byPrice.entrySet()) {
            String[] k = e.getKey().split("\\|");
            list.add(obj("sku_id", k[0], "shelf_price", k[1], "stock", e.getValue()));
        }
        return list;
    }

    // ---------------------------------------------------------------- cart

    Map<String, Object> cartJson(Row c, Row u) {
        Row g = byId("goods", c.s("product_id")), s = byId("sku", c.s("sku_id"));
        return obj("id", c.i("id"), "buyNum", c.i("buy_num"), "unitPrice", money(unitPrice(u, g, s)),
                "logo", s.s("pic").isEmpty() ? g.s("logo_url") : s.s("pic"),
                "title", g.s("title"), "spec", s.s("spec_text"), "productType", g.i("product_type"),
                "status", s.i("stock") == 0 ? 1 : g.i("status") == 1 ? 0 : 2);
    }

    Res cartAdd(Req r) {
        Row g = byId("goods", r.p("product_id"));
        if (g == null) return refuse("商品不存在");
        Row s = pickSku(g, r.p("product_sku_id"));
        if (s == null) return refuse("请选择规格");
        Row c = null;
        for (Row x : mine("cart", r.user)) if (x.s("sku_id").equals(s.s("id"))) c = x;
        int n = (c == null ? 0 : c.i("buy_num")) + Math.max(1, r.pi("buy_num", 1));
        if (n > s.i("stock")) return biz("3015", "库存不足", null);
        if (c == null) c = add("cart", "user_id", r.user.s("id"), "product_id", g.s("id"), "sku_id", s.s("id"));
        c.set("buy_num", n);
        return ok(obj("result", 1, "cartCount", mine("cart", r.user).size()));
    }

    Res cartUpdate(Req r) {
        Row c = own("cart", r.p("cart_id"), r.user);
        if (c == null) return refuse("购物车商品不存在");
        int n = r.pi("change_num", 0), stock = byId("sku", c.s("sku_id")).i("stock");
        if (n < 1) return refuse("购买数量必须大于0");
        if (n > stock) return biz("3015", "库存不足，仅剩" + stock + "件", cartJson(c, r.user));
        c.set("buy_num", n);
        return ok(cartJson(c, r.user));
    }

    Res cartBroker(Req r) {
        List<Row> lines = new ArrayList<>();
        for (String id : r.p("cart_ids").split(",")) if (own("cart", id, r.user) != null) lines.add(own("cart", id, r.user));
        if (lines.isEmpty()) return refuse("请选择要结算的商品");
        if (r.p("receiver_address").isEmpty()) return refuse("请新增地址");
        BigDecimal total = BigDecimal.ZERO;
        for (Row c : lines) {
            Row g = byId("goods", c.s("product_id")), s = byId("sku", c.s("sku_id"));
            if (c.i("buy_num") > s.i("stock"))
                return biz("3015", g.s("title") + "（" + s.s("spec_text") + "）库存不足，仅剩" + s.i("stock") + "件", null);
            total = total.add(unitPrice(r.user, g, s).multiply(new BigDecimal(c.i("buy_num"))));
        }
        if (r.user.m("balance").compareTo(total) < 0) return biz("3008", "余额不足", null);
        StringBuilder ids = new StringBuilder();
        for (Row c : lines) {
            Row g = byId("goods", c.s("product_id")), s = byId("sku", c.s("sku_id"));
            s.set("stock", s.i("stock") - c.i("buy_num"));
            ids.append(newOrder(r, g, s, c.i("buy_num"), unitPrice(r.user, g, s), "cart").s("id")).append(",");
            t("cart").remove(c);
        }
        return ok(obj("tradeIds", ids.toString(), "price", money(total)));
    }

    // ---------------------------------------------------------------- orders

    /**
     * Places one unpaid order and holds its stock: the mall's own stock (source null: mall or tea goods; quota, seckill and
     * allocate at the release price), or other users' listings ("free") at the given price, or without a price (bulk buy)
     * cheapest first, each at its own price. Less stock than asked: 3015 with the smaller order.
     */
    Res trade(Req r, String source) {
        Row g = byId("goods", r.p("product_id"));
        if (g == null) return refuse("商品不存在");
        int n = r.pi("buy_num", 0);
        if (n < 1) return refuse("购买数量必须大于0");
        if (r.p("receiver_address").isEmpty()) return refuse("请新增地址");
        if (g.i("buy_num_limit") > 0 && paidCount(r.user, g) + n > g.i("buy_num_limit")) return refuse("超出限购数量");
        Row o;
        if ("free".equals(source)) {
            BigDecimal price = r.pm("price"), total = BigDecimal.ZERO;
            int got = 0;
            StringBuilder alloc = new StringBuilder();
            String sku = "";
            for (Row l : listings(g.s("id"), r.p("product_sku_id"), r.user)) {
                if (got == n || !r.p("price").isEmpty() && l.m("shelf_price").compareTo(price) != 0 || l.i("stock") == 0) continue;
                int take = Math.min(n - got, l.i("stock"));
                l.set("stock", l.i("stock") - take, "held", l.i("held") + take);
                alloc.append(l.s("id")).append(':').append(take).append(',');
                sku = l.s("sku_id");
                got += take;
                total = total.add(l.m("shelf_price").multiply(new BigDecimal(take)));
            }
            if (got == 0) return refuse("库存不足");
            o = newOrder(r, g, byId("sku", sku), got, total.divide(new BigDecimal(got), 2, RoundingMode.HALF_UP), "free")
                    .set("alloc", alloc.toString(), "bill_price", total);
        } else {
            Row s = pickSku(g, "allocate".equals(source) ? r.p("goods_id") : r.p("product_sku_id"));
            if (s == null) return refuse("请选择规格");
            if (s.i("stock") == 0) return refuse("库存不足");
            int got = Math.min(n, s.i("stock"));
            s.set("stock", s.i("stock") - got);
            BigDecimal unit = source != null ? g.m("release_price") : unitPrice(r.user, g, s);
            o = newOrder(r, g, s, got, unit, source != null ? source : g.s("market").equals("tea") ? "tea" : "mall");
        }
        return o.i("buy_num") < n ? biz("3015", "库存不足", tradeJson(o)) : ok(tradeJson(o));
    }

    Row newOrder(Req r, Row g, Row s, int n, BigDecimal unit, String source) {
        long now = now();
        Row o = add("order", "trade_no", "", "user_id", r.user.s("id"), "product_id", g.s("id"), "sku_id", s.s("id"), "buy_num", n,
                "price", unit, "bill_price", unit.multiply(new BigDecimal(n)), "bill_source", source, "bill_status", "UNPAID", "create_ts", now,
                "create_time", fmt(now), "payment_time", "", "pay_way", "", "receiver_name", r.p("receiver_name"),
                "receiver_phone", r.p("receiver_phone"), "receiver_address", r.p("receiver_address"), "notes", r.p("notes"),
                "send_num", 0, "store_num", 0, "sell_num", 0, "set_send_store", "N", "express_number", "", "active_no", "",
                "refund_time", "", "refund_msg", "", "alloc", "");
        return o.set("trade_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now * 1000)) + String.format("%04d", o.i("id")));
    }

    Map<String, Object> orderJson(Row o) {
        Row g = byId("goods", o.s("product_id")), s = byId("sku", o.s("sku_id"));
        String st = o.s("bill_status");
        long remain = st.equals("UNPAID") ? Math.max(0, o.l("create_ts") + 60L * Integer.parseInt(cfg.get("order_pay_minutes")) - now()) : 0;
        return obj("id", o.i("id"), "trade_no", o.s("trade_no"), "buy_num", o.i("buy_num"), "express_number", o.s("express_number"),
                "logo_url", g.s("logo_url"), "title", g.s("title"), "storage_charge", g.s("storage_charge"),
                "dealers_release_end_time", g.s("release_end_time"), "price", o.s("price"), "bill_price", o.s("bill_price"),
                "bill_source", o.s("bill_source"), "bill_source_name", name(SOURCE, o.s("bill_source")), "bill_status", st,
                "bill_status_name", name(STATUS, st), "product_type", g.i("product_type"), "receiver_name", o.s("receiver_name"),
                "receiver_phone", o.s("receiver_phone"), "receiver_address", o.s("receiver_address"), "active_no", o.s("active_no"),
                "create_time", o.s("create_time"), "payment_time", o.s("payment_time"), "pay_way", o.s("pay_way"), "spec_data", skuSpec(g, s),
                "spec", s == null ? "" : s.s("spec_text"), "send_num", o.i("send_num"), "store_num", o.i("store_num"), "sell_num", o.i("sell_num"),
                "is_can_edit_address", canEditAddress(o) ? 1 : 0, "remain_time", remain,
                "payment_status", st.equals("PAID") || st.equals("SEND") ? "PAID" : st, "set_send_store", o.s("set_send_store"),
                "refund_time", o.s("refund_time"), "refund_msg", o.s("refund_msg"), "notes", o.s("notes"));
    }

    Map<String, Object> tradeJson(Row o) {
        Row g = byId("goods", o.s("product_id"));
        return obj("id", o.i("id"), "tradeNo", o.s("trade_no"), "buyNum", o.i("buy_num"), "averagePrice", o.s("price"),
                "billPrice", o.s("bill_price"), "goodsPrice", o.s("bill_price"), "transportPrice", "0.00", "productId", g.i("id"),
                "productName", g.s("title"), "productCode", g.s("id"), "receiverName", o.s("receiver_name"), "receiverPhone", o.s("receiver_phone"),
                "receiverAddress", o.s("receiver_address"), "billSource", o.s("bill_source"), "billStatus", o.s("bill_status"),
                "billStatusName", name(STATUS, o.s("bill_status")), "paymentStatus", o.s("bill_status"), "createTime", o.s("create_time"),
                "payerId", o.i("user_id"), "storeNum", o.s("store_num"), "sendNum", o.s("send_num"), "goodsSource", o.s("bill_source"));
    }

    Row ownOrder(Req r) {
        for (Row o : mine("order", r.user))
            if (o.s("id").equals(r.p("trade_id")) || o.s("id").equals(r.p("id")) || o.s("trade_no").equals(r.p("trade_no"))) return o;
        return null;
    }

    boolean canEditAddress(Row o) {
        return o.s("bill_status").equals("UNPAID") || o.s("bill_status").equals("PAID") && o.s("set_send_store").equals("N");
    }

    /** Cancels an unpaid order and gives its held stock back (to the mall's SKU, the listing, or its seller). */
    void cancel(Row o) {
        o.set("bill_status", "CANCEL");
        if (o.s("alloc").isEmpty()) {
            Row s = byId("sku", o.s("sku_id"));
            s.set("stock", s.i("stock") + o.i("buy_num"));
            return;
        }
        for (String a : o.s("alloc").split(",")) {
            Row l = byId("listing", a.split(":")[0]);
            int n = Integer.parseInt(a.split(":")[1]);
            l.set("held", l.i("held") - n);
            if (l.i("active") == 1) l.set("stock", l.i("stock") + n);
            else {
                Row s = stockRow(byId("user", l.s("user_id")), l.s("product_id"), l.s("sku_id"), false);
                s.set("upper_stock", s.i("upper_stock") - n);
            }
        }
    }

    void expireOrders() {
        long limit = now() - 60L * Integer.parseInt(cfg.get("order_pay_minutes"));
        for (Row o : t("order")) if (o.s("bill_status").equals("UNPAID") && o.l("create_ts") < limit) cancel(o);
    }

    Res storeAndSend(Req r) {
        Row o = ownOrder(r);
        if (o == null) return refuse("订单不存在");
        int send = r.pi("send_num", 0), store = r.pi("store_num", 0), sell = r.pi("sell_num", 0);
        Res bad = checkSplit(r.user, o, send, store, sell);
        if (bad != null) return bad;
        Map<String, Object> fee = storeFee(r.user, o, store);
        if (r.user.m("balance").compareTo(new BigDecimal((String) fee.get("storePrice"))) < 0) return biz("3008", "余额不足，请先充值", fee);
        split(r.user, o, send, store, sell);
        return ok(fee);
    }

    Res storeAndSends(Req r) {
        List<Object> fees = new ArrayList<>();
        List<Row> orders = new ArrayList<>();
        List<int[]> nums = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        Matcher m = Pattern.compile("\\{([^}]*)}").matcher(r.p("data"));
        while (m.find()) {
            Map<String, String> e = new HashMap<>();
            Matcher kv = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"?([^\",]*)\"?").matcher(m.group(1));
            while (kv.find()) e.put(kv.group(1), kv.group(2).trim());
            Row o = null;
            for (Row x : mine("order", r.user)) if (x.s("id").equals(e.get("trade_id"))) o = x;
            if (o == null) return refuse("订单不存在");
            int[] n = {parse(e.get("send_num")), parse(e.get("store_num"))};
            Res bad = checkSplit(r.user, o, n[0], n[1], 0);
            if (bad != null) return bad;
            Map<String, Object> fee = storeFee(r.user, o, n[1]);
            total = total.add(new BigDecimal((String) fee.get("storePrice")));
            fees.add(fee);
            orders.add(o);
            nums.add(n);
        }
        if (orders.isEmpty()) return refuse("请选择要分配的商品");
        if (r.user.m("balance").compareTo(total) < 0) return biz("3008", "余额不足，请先充值", fees);
        for (int k = 0; k < orders.size(); k++) split(r.user, orders.get(k), nums.get(k)[0], nums.get(k)[1], 0);
        return ok(fees);
    }

    Res checkSplit(Row u, Row o, int send, int store, int sell) {
        if (!o.s("bill_status").equals("PAID") || !o.s("set_send_store").equals("N")) return refuse("该订单已安排交易形式");
        if (send < 0 || store < 0 || sell < 0 || send + store + sell != o.i("buy_num")) return refuse("请确认分配数量总和等于购买数量");
        if (sell > 0 && !canSell(u)) return refuse("您暂不能出售商品");
        return null;
    }

    /** The storage fee paid in advance for stored goods: days x pieces x price a piece a day. */
    Map<String, Object> storeFee(Row u, Row o, int store) {
        Row g = byId("goods", o.s("product_id"));
        int days = Integer.parseInt(cfg.get("storage_charge_pay_advance"));
        BigDecimal fee = g.m("storage_charge").multiply(new BigDecimal(days * store));
        return obj("balance", u.s("balance"), "storeDay", String.valueOf(days), "storeNum", String.valueOf(store), "storePrice", money(fee),
                "unitPrice", g.s("storage_charge"));
    }

    void split(Row u, Row o, int send, int store, int sell) {
        o.set("send_num", send, "store_num", store, "sell_num", sell, "set_send_store", "Y");
        if (store + sell == 0) return;
        Row s = stockRow(u, o.s("product_id"), o.s("sku_id"), true);
        s.set("stock_num", s.i("stock_num") + store + sell);
        move(u, s, store + sell, 1, "仓储入库");
        if (sell > 0) list(u, s, sell, o.m("price"));
    }

    Res paidGoods(Req r) {
        Row pay = own("payment", r.p("bill_cart_id"), r.user);
        if (pay == null) return refuse("支付记录不存在");
        List<Object> list = new ArrayList<>();
        for (String id : pay.s("trade_ids").split(",")) {
            Row o = byId("order", id), g = byId("goods", o.s("product_id")), s = byId("sku", o.s("sku_id"));
            Map<String, Object> j = goodsJson(g, r.user);
            j.putAll(obj("trade_id", o.s("id"), "buy_num", o.i("buy_num"), "unit_price", o.s("price"), "spec_text", s.s("spec_text"),
                    "send_num", o.i("buy_num"), "store_num", 0));
            list.add(j);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- payment

    /** Checks the MD5 trade password the app sends; a wrong one counts against the tries left (subCode 4000). */
    Res checkTradePwd(Row u, String pwd) {
        int total = Integer.parseInt(cfg.get("trade_password_tries")), wrong = u.i("trade_wrong");
        if (u.s("trade_password").isEmpty()) return refuse("请先设置支付密码");
        if (wrong < total && u.s("trade_password").equalsIgnoreCase(pwd)) {
            u.set("trade_wrong", 0);
            return null;
        }
        if (wrong < total) u.set("trade_wrong", ++wrong);
        String msg = wrong >= total ? "支付密码错误已达" + total + "次，请重新设置支付密码" : "支付密码错误";
        return biz("4000", msg, obj("password", status(0, u)));
    }

    Map<String, Object> status(int status, Row u) {
        int total = Integer.parseInt(cfg.get("trade_password_tries")), wrong = u == null ? 0 : u.i("trade_wrong");
        return obj("status", status, "wrong_number", wrong, "usable_number", total - wrong, "total_number", total);
    }

    Row ownUnpaid(Row u, String id) {
        Row o = own("order", id, u);
        return o != null && o.s("bill_status").equals("UNPAID") ? o : null;
    }

    /** Pays unpaid orders from the balance or the commission: the money goes down, the orders become PAID. */
    Res payOrders(Req r, String tradeIds, String from) {
        Row u = r.user;
        List<Row> orders = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : tradeIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            Row o = ownUnpaid(u, id.trim());
            if (o == null) return refuse("订单已支付或已取消");
            orders.add(o);
            total = total.add(o.m("bill_price"));
        }
        if (orders.isEmpty()) return refuse("订单不存在");
        Res bad = checkTradePwd(u, r.p("password"));
        if (bad != null) return bad;
        if (u.m(from).compareTo(total) < 0) return biz("3008", from.equals("balance") ? "余额不足" : "收益余额不足", null);
        u.set(from, u.m(from).subtract(total), "paid_total", u.m("paid_total").add(total));
        Row pay = add("payment", "user_id", u.s("id"), "trade_ids", String.join(",", ids(orders)), "price", total, "create_time", fmt(now()));
        for (Row o : orders) settle(u, o, from.equals("balance") ? "余额支付" : "收益支付");
        if (u.i("user_type") == 0 && u.i("user_level") < 2 && u.m("paid_total").compareTo(new BigDecimal(cfg.get("user_goldcard_trade_quota"))) >= 0)
            u.set("user_level", 2);
        return ok(obj("password", status(1, u), "bill_cart_id", pay.s("id")));
    }

    /** A paid order: sellers of the listings it bought from get the money less the fee, the referrer gets a commission. */
    void settle(Row u, Row o, String way) {
        o.set("bill_status", "PAID", "payment_time", fmt(now()), "pay_way", way);
        if (!o.s("alloc").isEmpty()) for (String a : o.s("alloc").split(",")) {
            Row l = byId("listing", a.split(":")[0]), seller = byId("user", l.s("user_id"));
            int n = Integer.parseInt(a.split(":")[1]);
            BigDecimal amount = l.m("shelf_price").multiply(new BigDecimal(n)), fee = amount.multiply(new BigDecimal(cfg.get("trade_fee_rate")));
            l.set("held", l.i("held") - n);
            Row s = stockRow(seller, l.s("product_id"), l.s("sku_id"), false);
            s.set("stock_num", s.i("stock_num") - n, "upper_stock", s.i("upper_stock") - n);
            move(seller, s, -n, 3, "售出");
            seller.set("balance", seller.m("balance").add(amount.subtract(fee)));
            add("sale", "seller_id", seller.s("id"), "listing_id", l.s("id"), "buyer_phone", u.s("phone"), "payment_time", fmt(now()),
                    "price", l.s("shelf_price"), "buy_num", n, "price_total", amount, "service_price", fee, "real_price", amount.subtract(fee));
        }
        Row ref = byId("user", u.s("referrer_id"));
        if (ref != null) {
            BigDecimal c = o.m("bill_price").multiply(new BigDecimal(cfg.get("commission_rate")));
            ref.set("commission", ref.m("commission").add(c));
            add("commission", "user_id", ref.s("id"), "from_id", u.s("id"), "trade_id", o.s("id"), "price", c, "type", 0, "create_time", fmt(now()));
        }
    }

    /** Alipay / WeChat Pay: the server opens a payment and answers what the SDK needs; it stays unpaid until the channel reports. */
    Res payOnline(Req r, String channel, Row order) {
        if (order == null && !r.p("trade_id").isEmpty()) return refuse("订单已支付或已取消");
        BigDecimal price = order != null ? order.m("bill_price") : r.pm("price");
        if (price.signum() <= 0) return refuse("请输入金额");
        Row p = add("online", "user_id", r.user.s("id"), "channel", channel, "trade_id", order == null ? "" : order.s("id"), "price", price,
                "status", "UNPAID", "create_time", fmt(now()));
        String payNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", p.i("id")), nonce = token();
        p.set("pay_no", payNo);
        String ts = String.valueOf(now());
        String payInfo = "app_id=" + cfg.get("alipay_app_id") + "&method=alipay.trade.app.pay&out_trade_no=" + payNo + "&total_amount=" + money(price)
                + "&subject=" + (order == null ? "账户充值" : "订单支付");
        // These values are not what the payment services define. Alipay signs its app-pay order
        // string with the merchant's RSA key, but here sign is the MD5 hex of payInfo. WeChat
        // Pay's app sign covers appid, noncestr, package, partnerid, prepayid and timestamp plus
        // the merchant API key, but here it is the uppercased MD5 of four of those fields with no
        // key.
        return ok(obj("payInfo", payInfo + "&sign=" + md5(payInfo), "appid", cfg.get("wx_app_id"), "partnerid", cfg.get("wx_partner_id"),
                "prepayid", "wx" + payNo, "packAge", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                "sign", md5("appid=" + cfg.get("wx_app_id") + "&noncestr=" + nonce + "&prepayid=wx" + payNo + "&timestamp=" + ts).toUpperCase(),
                "payNo", payNo));
    }

    Res rechargeOffline(Req r) {
        if (r.pm("price").signum() <= 0) return refuse("请输入转账金额");
        if (r.p("attach_url").isEmpty()) return refuse("请上传转账回执");
        if (r.p("payer_bank_card").isEmpty() || r.p("payer_bank_name").isEmpty() || r.p("payer_name").isEmpty()) return refuse("请填写付款信息");
        add("recharge", "user_id", r.user.s("id"), "create_time", fmt(now()), "price", r.pm("price"), "status_name", "审核中",
                "payer_bank_card", r.p("payer_bank_card"), "payer_name", r.p("payer_name"), "payer_bank_name", r.p("payer_bank_name"),
                "attach_url", r.p("attach_url"));
        return ok(null);
    }

    /** The withdraw fee: amounts in fen, the rate in hundredths of a percent (the app shows them through fen2yuan). */
    Res calcWithdraw(Req r) {
        BigDecimal price = r.pm("price"), rate = new BigDecimal(cfg.get("withdraw_rate"));
        if (price.signum() <= 0) return refuse("请输入提现金额");
        BigDecimal fee = price.multiply(rate).setScale(2, RoundingMode.HALF_UP), hundred = new BigDecimal(100);
        return ok(obj("price", price.multiply(hundred).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                "service_price", fee.multiply(hundred).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                "real_price", price.subtract(fee).multiply(hundred).setScale(0, RoundingMode.HALF_UP).toPlainString(),
                "withdraw_rate", rate.multiply(new BigDecimal(10000)).setScale(0, RoundingMode.HALF_UP).toPlainString(), "user_id", r.user.i("id")));
    }

    Res withdraw(Req r) {
        Row u = r.user, bank = find("bank", "user_id", u.s("id"));
        if (bank == null) return refuse("请先绑定银行卡");
        if ((Integer) userInfo(u).get("withdrawBillCount") > 0) return refuse("每天只能提现一次，请明天再试");
        BigDecimal price = r.pm("price").divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (price.signum() <= 0) return refuse("请输入提现金额");
        Res bad = checkTradePwd(u, r.p("password"));
        if (bad != null) return bad;
        String from = r.p("withdraw_type").equals("commission") ? "commission" : "balance";
        if (u.m(from).compareTo(price) < 0) return biz("3008", "超过可提现金额", null);
        BigDecimal fee = price.multiply(new BigDecimal(cfg.get("withdraw_rate"))).setScale(2, RoundingMode.HALF_UP);
        u.set(from, u.m(from).subtract(price), "freeze", u.m("freeze").add(price));
        add("withdraw", "user_id", u.s("id"), "create_time", fmt(now()), "payee_bank_card", bank.s("bank_card_id"), "payee_bank_name", bank.s("bank_name"),
                "payee_name", bank.s("bank_card_owner"), "price", price, "status", "0", "status_name", "审核中", "withdraw_type", from,
                "service_price", fee, "real_price", price.subtract(fee));
        return ok(obj("password", status(1, u)));
    }

    /** The balance's changes (amount signed): recharges paid in, withdrawals, transfers out and in, orders paid from it, sales. */
    List<Row> balanceBills(Row u) {
        List<Row> list = new ArrayList<>();
        for (Row x : mine("recharge", u))
            if (x.s("status_name").equals("已到账")) list.add(new Row().set("bill_type", "充值", "subject", "线下充值",
                    "create_time", x.s("create_time"), "amount", x.m("price")));
        for (Row x : mine("withdraw", u))
            if (x.s("withdraw_type").equals("balance")) list.add(new Row().set("bill_type", "提现", "subject", "提现到" + x.s("payee_bank_name"),
                    "create_time", x.s("create_time"), "amount", x.m("price").negate()));
        for (Row x : t("transfer")) {
            if (x.s("user_id").equals(u.s("id")) && x.s("type").equals("balance")) list.add(new Row().set("bill_type", "转账", "subject",
                    "转账给" + x.s("to_phone"), "create_time", x.s("create_time"), "amount", x.m("price").negate()));
            if (x.s("platform").equals("mall") && byAccount(x.s("to_phone")) == u) list.add(new Row().set("bill_type", "转账", "subject",
                    byId("user", x.s("user_id")).s("phone") + "转入", "create_time", x.s("create_time"), "amount", x.m("price")));
        }
        for (Row o : mine("order", u))
            if (o.s("pay_way").equals("余额支付")) list.add(new Row().set("bill_type", "消费", "subject", byId("goods", o.s("product_id")).s("title"),
                    "create_time", o.s("payment_time"), "amount", o.m("bill_price").negate()));
        for (Row x : where("sale", "seller_id", u.s("id")))
            list.add(new Row().set("bill_type", "售出", "subject", byId("goods", byId("listing", x.s("listing_id")).s("product_id")).s("title"),
                    "create_time", x.s("payment_time"), "amount", x.m("real_price")));
        return list;
    }

    /** The commission earned, one entry an order of a referred user. */
    List<Row> commissionBills(Row u) {
        List<Row> list = new ArrayList<>();
        for (Row c : mine("commission", u))
            list.add(new Row().set("bill_type", c.i("type") == 0 ? "消费" : "分红", "trade_id", c.s("trade_id"), "from_id", c.s("from_id"),
                    "create_time", c.s("create_time"), "amount", c.m("price")));
        return list;
    }

    /** Bills of the asked type ("全部" = all) and month (yyyy-MM), newest first. */
    List<Row> billsOf(Req r, List<Row> all) {
        List<Row> list = new ArrayList<>();
        for (Row b : all)
            if ((r.p("bill_type").isEmpty() || r.p("bill_type").equals("全部") || r.p("bill_type").equals(b.s("bill_type")))
                    && b.s("create_time").startsWith(r.p("date"))) list.add(b);
        list.sort((a, b) -> b.s("create_time").compareTo(a.s("create_time")));
        return list;
    }

    /** Moves money to another user of the mall, or (tohp) out to the partner platform's account of that phone. */
    Res transfer(Req r, boolean inMall) {
        Row u = r.user, to = byAccount(r.p("receive_phone"));
        BigDecimal price = r.pm("price");
        if (price.signum() <= 0) return refuse("请输入转账金额");
        if (inMall && to == null) return refuse("收款人手机号未注册");
        if (to == u) return refuse("不能转账给自己");
        Res bad = checkTradePwd(u, r.p("password"));
        if (bad != null) return bad;
        String from = r.p("transfer_type").equals("commission") ? "commission" : "balance";
        if (u.m(from).compareTo(price) < 0) return biz("3008", "余额不足", null);
        u.set(from, u.m(from).subtract(price));
        if (inMall) to.set("balance", to.m("balance").add(price));
        add("transfer", "user_id", u.s("id"), "to_phone", r.p("receive_phone"), "platform", inMall ? "mall" : "hp", "type", from, "price", price,
                "create_time", fmt(now()));
        return ok(obj("password", status(1, u)));
    }

    // ---------------------------------------------------------------- stock and sale

    /** The user's holding of one SKU; created empty when asked to. */
    Row stockRow(Row u, String productId, String skuId, boolean create) {
        for (Row s : mine("stock", u)) if (s.s("product_id").equals(productId) && s.s("sku_id").equals(skuId)) return s;
        return create ? add("stock", "user_id", u.s("id"), "product_id", productId, "sku_id", skuId, "stock_num", 0, "upper_stock", 0) : null;
    }

    void move(Row u, Row s, int n, int type, String typeName) {
        add("movement", "user_id", u.s("id"), "product_id", s.s("product_id"), "sku_id", s.s("sku_id"), "stock_num", n, "type", type,
                "type_name", typeName, "create_time", fmt(now()));
    }

    void list(Row u, Row s, int n, BigDecimal price) {
        s.set("upper_stock", s.i("upper_stock") + n);
        add("listing", "user_id", u.s("id"), "product_id", s.s("product_id"), "sku_id", s.s("sku_id"), "shelf_price", price, "total", n,
                "stock", n, "held", 0, "active", 1, "shelf_time", fmt(now()));
    }

    boolean canSell(Row u) {
        return u.i("user_type") == 2 || u.i("user_level") >= 2;
    }

    Res pickup(Req r) {
        Row s = stockRow(r.user, r.p("product_id"), r.p("product_sku_id"), false);
        int n = r.pi("buy_num", 0);
        if (n < 1) return refuse("请输入提货数量");
        if (r.p("receiver_address").isEmpty()) return refuse("请新增地址");
        if (s == null || s.i("stock_num") - s.i("upper_stock") < n) return biz("3015", "可提货库存不足", null);
        s.set("stock_num", s.i("stock_num") - n);
        move(r.user, s, -n, 2, "提货");
        return ok(null);
    }

    Res stockUpper(Req r) {
        if (!canSell(r.user)) return biz("201", "购买金额达到" + cfg.get("user_goldcard_trade_quota") + "元后，可进行商品售卖", null);
        Row g = byId("goods", r.p("product_id")), s = stockRow(r.user, r.p("product_id"), r.p("product_sku_id"), false);
        int n = r.pi("upper_stock_total", 0);
        BigDecimal price = r.pm("shelf_price");
        if (g == null || n < 1) return biz("201", "请输入出售数量", null);
        if (s == null || s.i("stock_num") - s.i("upper_stock") < n) return biz("3015", "可售卖库存不足", null);
        if (price.compareTo(g.m("release_price")) < 0) return biz("201", "出售单价不能小于" + g.s("release_price"), null);
        list(r.user, s, n, price);
        return ok(null);
    }

    Map<String, Object> stockJson(Row st) {
        Row g = byId("goods", st.s("product_id")), s = byId("sku", st.s("sku_id"));
        return obj("product_id", g.i("id"), "product_sku_id", st.s("sku_id"), "title", g.s("title"), "logo_url", g.s("logo_url"),
                "stock_num", st.i("stock_num"), "upper_stock", st.s("upper_stock"), "usable_stock", st.i("stock_num") - st.i("upper_stock"),
                "is_shelf", 1, "is_expired", 0, "product_type", g.i("product_type"), "type", g.i("type"), "retail_price", g.s("retail_price"),
                "market_price", g.s("release_price"), "es_trade_price_min", g.s("release_price"), "es_trade_price_max", g.s("retail_price"),
                "es_trade_fee_commission", new BigDecimal(cfg.get("trade_fee_rate")).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString(),
                "free_market", 1, "detail_url", g.s("detail_url"), "spec_data", skuSpec(g, s));
    }

    Map<String, Object> listingJson(Row l) {
        Row g = byId("goods", l.s("product_id")), s = byId("sku", l.s("sku_id"));
        return obj("goods_id", l.i("id"), "product_id", g.i("id"), "product_sku_id", l.s("sku_id"), "title", g.s("title"), "logo_url", g.s("logo_url"),
                "shelf_time", l.s("shelf_time"), "shelf_price", l.s("shelf_price"), "price", l.s("shelf_price"), "upper_stock_total", l.i("total"),
                "stock", String.valueOf(l.i("stock") + l.i("held")), "free_market", 1, "is_shelf", l.i("active"),
                "dealers_release_time", g.s("release_time"), "product_type", g.i("product_type"), "detail_url", g.s("detail_url"),
                "spec_data", skuSpec(g, s));
    }

    Map<String, Object> saleJson(Row x) {
        Row l = byId("listing", x.s("listing_id")), g = byId("goods", l.s("product_id")), s = byId("sku", l.s("sku_id"));
        String phone = x.s("buyer_phone");
        return obj("phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone, "payment_time", x.s("payment_time"),
                "price", x.s("price"), "buy_num", x.i("buy_num"), "price_total", x.s("price_total"), "service_price", x.s("service_price"),
                "real_price", x.s("real_price"), "title", g.s("title"), "logo_url", g.s("logo_url"), "product_id", g.i("id"),
                "product_sku_id", l.s("sku_id"), "product_type", g.i("product_type"), "detail_url", g.s("detail_url"), "spec_data", skuSpec(g, s));
    }

    // ---------------------------------------------------------------- referrals and team

    /** The users u referred (indirect: the users those referred). */
    List<Row> team(Row u, boolean indirect) {
        List<Row> direct = where("user", "referrer_id", u.s("id"));
        if (!indirect) return direct;
        List<Row> list = new ArrayList<>();
        for (Row d : direct) list.addAll(where("user", "referrer_id", d.s("id")));
        return list;
    }

    /** Everyone below u in the referral tree. */
    List<Row> below(Row u) {
        List<Row> list = new ArrayList<>();
        for (Row d : team(u, false)) {
            list.add(d);
            list.addAll(below(d));
        }
        return list;
    }

    boolean inTeam(Row u, Row m) {
        for (Row x = byId("user", m.s("referrer_id")); x != null; x = byId("user", x.s("referrer_id"))) if (x == u) return true;
        return false;
    }

    BigDecimal earned(Row u, Row from) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Row c : where("commission", "user_id", u.s("id"))) if (from == null || c.s("from_id").equals(from.s("id"))) sum = sum.add(c.m("price"));
        return sum;
    }

    Map<String, Object> memberJson(Row m, Row u) {
        String phone = m.s("phone");
        return obj("id", m.i("id"), "realname", m.s("realname"), "phone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone,
                "price", earned(u, m).signum() == 0 ? "0" : money(earned(u, m)));
    }

    Res commissionDetail(Req r) {
        List<Row> list = new ArrayList<>();
        for (Row c : reversed(where("commission", "user_id", r.user.s("id")))) if (c.s("from_id").equals(r.p("referrer_id"))) list.add(c);
        return page(r, map(list, c -> obj("create_time", c.s("create_time"), "price", c.s("price"), "type", c.i("type"))));
    }

    /** The commission of u by kind (type 0 consumption, others dividends): in all, yesterday, this month and last month. */
    List<Object> commissionTotal(Row u) {
        LocalDate today = LocalDate.parse(fmt(now()).substring(0, 10));
        String[] days = {"", today.minusDays(1).toString(), today.toString().substring(0, 7), today.minusMonths(1).toString().substring(0, 7)};
        List<Object> list = new ArrayList<>();
        for (int kind = 0; kind < 2; kind++) {
            BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
            for (Row c : where("commission", "user_id", u.s("id")))
                for (int n = 0; n < 4; n++) if ((c.i("type") == 0) == (kind == 0) && c.s("create_time").startsWith(days[n])) sum[n] = sum[n].add(c.m("price"));
            list.add(obj("title", kind == 0 ? "消费佣金" : "分红", "total", money(sum[0]), "yesterday", money(sum[1]), "now_month", money(sum[2]),
                    "sub_month", money(sum[3])));
        }
        return list;
    }

    /** One commission with the order it came from. */
    Map<String, Object> bonusJson(Row c) {
        Row o = byId("order", c.s("trade_id")), from = byId("user", c.s("from_id"));
        if (o == null) o = new Row();
        Row g = byId("goods", o.s("product_id"));
        return obj("phone", from.s("phone"), "status_name", "已到账", "product_name", g == null ? "" : g.s("title"), "trade_no", o.s("trade_no"),
                "goods_price", o.s("price"), "buy_num", o.s("buy_num"), "payment_time", o.s("payment_time"), "price", c.s("price"));
    }

    /** The points of u: what u paid, plus the points moved to u, less those u moved away. */
    long points(Row u) {
        long n = u.m("paid_total").longValue();
        for (Row p : t("point_move")) {
            if (p.s("to_id").equals(u.s("id"))) n += p.l("integral");
            if (p.s("from_id").equals(u.s("id"))) n -= p.l("integral");
        }
        return n;
    }

    /** Moves all the user's points to a member of the user's team (the account chosen or typed). */
    Res movePoint(Req r) {
        Row m = byAccount(r.p("phone"));
        if (m == null || !inTeam(r.user, m)) return refuse("该用户不是您的团队成员");
        long n = points(r.user);
        if (n <= 0) return refuse("暂无可转移的点数");
        add("point_move", "from_id", r.user.s("id"), "to_id", m.s("id"), "integral", n, "create_time", fmt(now()));
        return ok(null);
    }

    Map<String, Object> pointInfo(Row m) {
        return obj("username", m.s("realname"), "phone", m.s("phone"), "mtName", levelName(m), "userLevel", m.i("user_level"),
                "mtUserType", String.valueOf(m.i("user_type")), "integral", points(m), "bumpCommission", 0,
                "commission", m.s("commission"), "mtCommission", "0.00", "money", m.m("paid_total").doubleValue());
    }

    String levelName(Row u) {
        return u.i("user_level") >= 2 ? "金卡会员" : u.i("user_level") == 1 ? "普通会员" : "";
    }

    // ---------------------------------------------------------------- tables and helpers

    List<Row> t(String table) {
        List<Row> list = db.get(table);
        if (list == null) db.put(table, list = new ArrayList<>());
        return list;
    }

    Row byId(String table, Object id) {
        return find(table, "id", String.valueOf(id));
    }

    Row find(String table, String k, String v) {
        for (Row r : t(table)) if (r.s(k).equals(v)) return r;
        return null;
    }

    List<Row> where(String table, String k, String v) {
        List<Row> list = new ArrayList<>();
        for (Row r : t(table)) if (r.s(k).equals(v)) list.add(r);
        return list;
    }

    List<Row> mine(String table, Row u) {
        return where(table, "user_id", u.s("id"));
    }

    Row own(String table, String id, Row u) {
        Row r = byId(table, id);
        return r != null && r.s("user_id").equals(u.s("id")) ? r : null;
    }

    Row byAccount(String account) {
        if (account.isEmpty()) return null;
        Row u = find("user", "phone", account);
        return u != null ? u : find("user", "email", account);
    }

    Row add(String table, Object... kv) {
        int id = 0;
        for (Row r : t(table)) id = Math.max(id, r.i("id"));
        Row r = new Row().set("id", id + 1).set(kv);
        t(table).add(r);
        return r;
    }

    static List<String> ids(List<Row> rows) {
        List<String> ids = new ArrayList<>();
        for (Row r : rows) ids.add(r.s("id"));
        return ids;
    }

    static List<Row> reversed(List<Row> rows) {
        Collections.reverse(rows);
        return rows;
    }

    interface Json {
        Object of(Row r);
    }

    static List<Object> map(List<Row> rows, Json f) {
        List<Object> list = new ArrayList<>();
        for (Row r : rows) list.add(f.of(r));
        return list;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int n = 0; n < kv.length; n += 2) m.put((String) kv[n], kv[n + 1]);
        return m;
    }

    static String name(String[] pairs, String key) {
        for (int n = 0; n < pairs.length; n += 2) if (pairs[n].equals(key)) return pairs[n + 1];
        return key;
    }

    static Res ok(Object data) {
        Res r = new Res();
        r.data = data;
        return r;
    }

    /** A business outcome the app branches on: code 200, the ApiResCode subCode, the message in subMsg. */
    static Res biz(String subCode, String msg, Object data) {
        Res r = ok(data);
        r.subCode = subCode;
        r.msg = msg;
        return r;
    }

    /** A refused request (wrong code or password, bad input, wrong state): code 400, the message in msg (HttpHelper toasts it). */
    static Res refuse(String msg) {
        Res r = biz("201", msg, null);
        r.code = 400;
        return r;
    }

    static Res page(Req req, List<Object> all) {
        int page = Math.max(1, req.pi("page", 1)), size = req.pi("page_size", 10);
        if (size < 1) size = 10;
        int from = Math.min(all.size(), (page - 1) * size);
        Res r = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        r.total = all.size();
        r.pageSize = size;
        return r;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long secs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(secs * 1000));
    }

    static String iso(long secs) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(secs * 1000));
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String md5(String s) {
        return md5Bytes(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Bytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The login password as the app sends it: AES/CBC/PKCS5 with the shared key and IV, Base64. Null when it does not decrypt. */
    static String aes(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
