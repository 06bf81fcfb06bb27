/*
 * Each URL is one ApiSDE base string plus a fixed path; for example, ACCOUNT_BANK is SERVER_URL
 * followed by "/account_bank". Paths are the field name in lower case. The H5_ fields are the
 * exception: they drop that prefix and end in ".html", so H5_AGREEMENT gives "/agreement.html".
 * The fields are public and not final, so any code can overwrite a single URL at runtime, and
 * every later read sees the new value.
 */
package com.ralvoria.base.api;

/**
 * Every URL the app calls. They are built from ApiSDE when this class is first read, so a setting that
 * points ApiSDE at another server must be made before that. Endpoints of the Java service sit under
 * SERVER_URL_JAVA, H5 pages under SERVER_URL_H5, the rest under SERVER_URL.
 */
public class Apis {
    /** 收款银行账户 */
    public static String ACCOUNT_BANK = ApiSDE.SERVER_URL + "/account_bank";
    /** 绑定余额账户 */
    public static String ACCOUNT_BANK_BIND = ApiSDE.SERVER_URL + "/account_bank_bind";
    /** 账户信息 */
    public static String ACCOUNT_DETAIL = ApiSDE.SERVER_URL_JAVA + "/account_detail";
    /** 账户余额充值记录 */
    public static String ACCOUNT_RECHARGE = ApiSDE.SERVER_URL + "/account_recharge";
    /** 账户余额提现记录 */
    public static String ACCOUNT_WITHDRAW = ApiSDE.SERVER_URL + "/account_withdraw";
    /** 地址删除 */
    public static String ADDRESS_DELETE = ApiSDE.SERVER_URL + "/address_delete";
    /** 地址列表 */
    public static String ADDRESS_LIST = ApiSDE.SERVER_URL + "/address_list";
    /** 版本检查 */
    public static String APP_VERSION = ApiSDE.SERVER_URL + "/app_version";
    /** 加入购物车 */
    public static String CART_ADD = ApiSDE.SERVER_URL_JAVA + "/cart_add";
    /** 删除购物车信息 */
    public static String CART_DELETE = ApiSDE.SERVER_URL_JAVA + "/cart_delete";
    /** 获取购物车列表 */
    public static String CART_GETCART = ApiSDE.SERVER_URL_JAVA + "/cart_getcart";
    /** 修改购物车信息 */
    public static String CART_UPDATE = ApiSDE.SERVER_URL_JAVA + "/cart_update";
    /** 检查用户是否设置过登录密码 */
    public static String CHECK_SET_LOGIN_PWD = ApiSDE.SERVER_URL + "/check_set_login_pwd";
    /** 检查用户是否提交过认证申请 */
    public static String CHECK_USER_STATUS = ApiSDE.SERVER_URL + "/check_user_status";
    /** 邮箱绑定 */
    public static String EMAIL_BIND = ApiSDE.SERVER_URL + "/email_bind";
    /** 上传库存量 */
    public static String GOODS_STOCK = ApiSDE.SERVER_URL + "/goods_stock";
    /** 可售库存详情 */
    public static String GOODS_STOCK_DETAIL = ApiSDE.SERVER_URL + "/goods_stock_detail";
    /** 可售库存（自提、销售） */
    public static String GOODS_STOCK_USABLE = ApiSDE.SERVER_URL + "/goods_stock_usable";
    /** 用户协议 */
    public static String H5_AGREEMENT = ApiSDE.SERVER_URL_H5 + "/agreement.html";
    /** 绑卡协议 */
    public static String H5_BINDCARD_AGREEMENT = ApiSDE.SERVER_URL_H5 + "/bindcard_agreement.html";
    /** 我的奖励 */
    public static String H5_MYUSER_REWARD = ApiSDE.SERVER_URL_H5 + "/myuser_reward.html";
    /** 团队业绩 */
    public static String H5_MYUSER_TEAM_PERFORMANCE = ApiSDE.SERVER_URL_H5 + "/myuser_team_performance.html";
    /** 茶园协议 */
    public static String H5_TEA_GARDEN_AGREEMENT = ApiSDE.SERVER_URL_H5 + "/tea_garden_agreement.html";
    /** 首页信息 */
    public static String HOME_INFO = ApiSDE.SERVER_URL + "/home_info";
    /** 获取级联结构 */
    public static String LOCATION_PARENT = ApiSDE.SERVER_URL + "/location_parent";
    /** 用户要货验证 */
    public static String MALL_USER_VALIDATION = ApiSDE.SERVER_URL_JAVA + "/mall_user_validation";
    /** 发起支付宝订单 */
    public static String PAY_BILL_ALIPAY = ApiSDE.SERVER_URL + "/pay_bill_alipay";
    /** 余额支付订单 */
    public static String PAY_BILL_BALANCE = ApiSDE.SERVER_URL + "/pay_bill_balance";
    /** 商品提交代存代售 */
    public static String PAY_BILL_CARTBALANCENE = ApiSDE.SERVER_URL_JAVA + "/pay_bill_cartbalancene";
    /** 提现奖金 */
    public static String PAY_BILL_COMMISSION = ApiSDE.SERVER_URL + "/pay_bill_commission";
    /** 发起微信订单 */
    public static String PAY_BILL_WXPAY = ApiSDE.SERVER_URL + "/pay_bill_wxpay";
    /** 计算提现冻结的服务费 */
    public static String PAY_CALCUWITHDRAW = ApiSDE.SERVER_URL + "/pay_calcuwithdraw";
    /** 发起支付宝充值 */
    public static String PAY_RECHARGE_ALIPAY = ApiSDE.SERVER_URL + "/pay_recharge_alipay";
    /** 添加线下信息 */
    public static String PAY_RECHARGE_OFFLINE = ApiSDE.SERVER_URL + "/pay_recharge_offline";
    /** 发起微信充值 */
    public static String PAY_RECHARGE_WXPAY = ApiSDE.SERVER_URL + "/pay_recharge_wxpay";
    /** 经销商转账 */
    public static String PAY_TRANSFER = ApiSDE.SERVER_URL + "/pay_transfer";
    /** 转账到合作平台 */
    public static String PAY_TRANSFER_TOHP = ApiSDE.SERVER_URL + "/pay_transfer_tohp";
    /** 提现申请 */
    public static String PAY_WITHDRAW124 = ApiSDE.SERVER_URL + "/pay_withdraw124";
    /** 根据id查询商品详情 */
    public static String PRODUCT_DETAIL = ApiSDE.SERVER_URL + "/product_detail";
    /** 发售队列 */
    public static String PRODUCT_FREE = ApiSDE.SERVER_URL + "/product_free";
    /** 发售库存列表 */
    public static String PRODUCT_FREE_STOCK = ApiSDE.SERVER_URL + "/product_free_stock";
    /** 最新商品 */
    public static String PRODUCT_LATEST = ApiSDE.SERVER_URL + "/product_latest";
    /** 发售队列/产品价格带 */
    public static String PRODUCT_PRICE_LIST = ApiSDE.SERVER_URL + "/product_price_list";
    /** 在售商品列表 */
    public static String PRODUCT_SELLING = ApiSDE.SERVER_URL + "/product_selling";
    /** 在售交易市场 */
    public static String PRODUCT_SELLING_TRADE = ApiSDE.SERVER_URL + "/product_selling_trade";
    /** 查看用户信息 */
    public static String QUERY_MEMBERINFO = ApiSDE.SERVER_URL_JAVA + "/query_memberinfo";
    /** 推荐经销商接口 */
    public static String RECOMMEND_DEALER = ApiSDE.SERVER_URL + "/recommend_dealer";
    /** 推荐经销商佣金明细 */
    public static String RECOMMEND_DEALER_DETAIL = ApiSDE.SERVER_URL + "/recommend_dealer_detail";
    /** 推荐经销商奖励明细 */
    public static String RECOMMEND_DEALER_INCOME = ApiSDE.SERVER_URL + "/recommend_dealer_income";
    /** 推荐会员 */
    public static String RECOMMEND_MEMBER = ApiSDE.SERVER_URL + "/recommend_member";
    /** 推荐会员应得佣金明细 */
    public static String RECOMMEND_MEMBER_COMMISSION = ApiSDE.SERVER_URL + "/recommend_member_commission";
    /** 会员佣金明细 */
    public static String RECOMMEND_MEMBER_DETAIL = ApiSDE.SERVER_URL + "/recommend_member_detail";
    /** 获取短信验证码 */
    public static String SEND_SMSCODE = ApiSDE.SERVER_URL + "/send_smscode";
    /** 设置初始登录密码 */
    public static String SET_LOGIN_PWD = ApiSDE.SERVER_URL + "/set_login_pwd";
    /** 转发分享 */
    public static String SHARE_INFO = ApiSDE.SERVER_URL + "/share_info";
    /** 查询库存状态(碳平台) */
    public static String STOCK_QUERY_PRODUCTINFO = ApiSDE.SERVER_URL + "/stock_query_productinfo";
    /** 可售库存列表 */
    public static String STOCK_UNDER = ApiSDE.SERVER_URL_JAVA + "/stock_under";
    /** 经销商库存列表 */
    public static String STOCK_UPPER = ApiSDE.SERVER_URL + "/stock_upper";
    /** 获取图片 */
    public static String SYSTEM_ADVERT_LIST = ApiSDE.SERVER_URL + "/system_advert_list";
    /** 获取阿里云keyId、secret，安全令牌 */
    public static String SYSTEM_ALIYUN_STS = ApiSDE.SERVER_URL + "/system_aliyun_sts";
    /** 系统参数 */
    public static String SYSTEM_CONFIG = ApiSDE.SERVER_URL + "/system_config";
    /** 查询返回菜单 */
    public static String SYSTEM_MENU = ApiSDE.SERVER_URL + "/system_menu";
    /** 茶平台商品详情 */
    public static String TEA_DETAIL = ApiSDE.SERVER_URL + "/tea_detail";
    /** 茶平台货源(碳平台) */
    public static String TEA_LIST = ApiSDE.SERVER_URL + "/tea_list";
    /** 购物车商品提交代存代售 */
    public static String TRADECART_CARTBROKER = ApiSDE.SERVER_URL_JAVA + "/tradecart_cartbroker";
    /** 调拨单据操作（同意、拒绝） */
    public static String TRADE_ALLOCATE = ApiSDE.SERVER_URL_JAVA + "/trade_allocate";
    /** 寄售交易信息 */
    public static String TRADE_BROKER = ApiSDE.SERVER_URL_JAVA + "/trade_broker";
    /** 取消订单 */
    public static String TRADE_CANCLE = ApiSDE.SERVER_URL + "/trade_cancle";
    /** 云交易详情 */
    public static String TRADE_DETAIL = ApiSDE.SERVER_URL + "/trade_detail";
    /** 本公司行情 */
    public static String TRADE_FREE = ApiSDE.SERVER_URL_JAVA + "/trade_free";
    /** 商品及市场信息 */
    public static String TRADE_GOODS = ApiSDE.SERVER_URL + "/trade_goods";
    /** 云交易信息 */
    public static String TRADE_LIST = ApiSDE.SERVER_URL + "/trade_list";
    /** 添加支付密码 */
    public static String TRADE_PASSWORD_ADD = ApiSDE.SERVER_URL + "/trade_password_add";
    /** 验证原支付密码 */
    public static String TRADE_PASSWORD_CHECK = ApiSDE.SERVER_URL + "/trade_password_check";
    /** 修改支付密码 */
    public static String TRADE_PASSWORD_EDIT = ApiSDE.SERVER_URL + "/trade_password_edit";
    /** 支付体系验证支付密码 */
    public static String TRADE_PASSWORD_VERIFY = ApiSDE.SERVER_URL + "/trade_password_verify";
    /** 查询购物车商品详情 */
    public static String TRADE_QUERYPRODUCTDETAILSBYBILLCARTID = ApiSDE.SERVER_URL_JAVA + "/trade_queryproductdetailsbybillcartid";
    /** 供货量信息 */
    public static String TRADE_QUOTA = ApiSDE.SERVER_URL_JAVA + "/trade_quota";
    /** 收货信息 */
    public static String TRADE_RECEIVER_EDIT = ApiSDE.SERVER_URL + "/trade_receiver_edit";
    /** 查询发售抢购状态 */
    public static String TRADE_SECKILL = ApiSDE.SERVER_URL_JAVA + "/trade_seckill";
    /** 代存代售 */
    public static String TRADE_STOREANDSEND = ApiSDE.SERVER_URL_JAVA + "/trade_storeandsend";
    /**
     * Differs from TRADE_STOREANDSEND just above only by a trailing s, in both the field name and
     * the path, and both sit on SERVER_URL_JAVA. A mix-up between them therefore compiles and
     * still reaches a Java-service endpoint, so check which one a caller needs before changing
     * either.
     */
    public static String TRADE_STOREANDSENDS = ApiSDE.SERVER_URL_JAVA + "/trade_storeandsends";
    /** 设置本用户昵称 */
    public static String UPDATE_NICK_NAME = ApiSDE.SERVER_URL + "/update_nick_name";
    /** 校验推荐人信息 */
    public static String USER_CHECK_VALID_INVITATION = ApiSDE.SERVER_URL + "/user_check_valid_invitation";
    /** 用户登录 */
    public static String USER_LOGIN = ApiSDE.SERVER_URL + "/user_login";
    /** 用户退出登录 */
    public static String USER_LOGOUT = ApiSDE.SERVER_URL + "/user_logout";
    /** 密码登录 */
    public static String USER_PWD_LOGIN = ApiSDE.SERVER_URL + "/user_pwd_login";
    /** 查询转移点数相关信息 */
    public static String USER_QUERY_POINTINFO = ApiSDE.SERVER_URL_JAVA + "/user_query_pointinfo";

    /** 地址新增 */
    public static String ADDRESS_ADD = ApiSDE.SERVER_URL + "/address_add";
    /** 设置新登录密码/修改登录密码 */
    public static String UPDATE_LOGIN_PWD = ApiSDE.SERVER_URL + "/update_login_pwd";
    /** 修改本用户头像 */
    public static String USER_UPDATE_AVATAR = ApiSDE.SERVER_URL + "/user_update_avatar";
    /** 物流快递查询 */
    public static String TRADE_EXPRESS_DETAIL = ApiSDE.SERVER_URL + "/trade_express_detail";
    /** 获取佣金总额 */
    public static String COMMISSION_TOTAL = ApiSDE.SERVER_URL + "/commission_total";
    /** 获取佣金列表 */
    public static String COMMISSION_DETAIL = ApiSDE.SERVER_URL + "/commission_detail";
    /** 账户明细 */
    public static String ACCOUNT_DETAIL_PHP = ApiSDE.SERVER_URL + "/account_detail_php";
    /** 明细额度账 */
    public static String ACCOUNT_MONEYAWARD_DETAIL = ApiSDE.SERVER_URL + "/account_moneyaward_detail";
    /** 账单类型 */
    public static String ACCOUNT_BILL_TYPE = ApiSDE.SERVER_URL + "/account_bill_type";
    /** 最近交易 */
    public static String PRODUCT_TRADE_HISTORY = ApiSDE.SERVER_URL + "/product_trade_history";
    /** 同行交易接口 */
    public static String TRADE_MERCHANT_LIST = ApiSDE.SERVER_URL + "/trade_merchant_list";
    /** 产地额度 */
    public static String QUOTA_LIST = ApiSDE.SERVER_URL + "/quota_list";
    /** 供货量列表 */
    public static String SECKILL_LIST = ApiSDE.SERVER_URL + "/seckill_list";
    /** 调拨列表 */
    public static String ALLOCATE_LIST = ApiSDE.SERVER_URL + "/allocate_list";
    /** 转移碳点数 */
    public static String USER_MOVE_POINT = ApiSDE.SERVER_URL + "/user_move_point";

}
