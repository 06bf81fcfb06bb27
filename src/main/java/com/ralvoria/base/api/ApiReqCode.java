/*
 * Defines the integer request codes, one named public constant for each operation described in its
 * comment, from REQUEST_CODE_DEFAULT at 0 up to IS_ANCHOR at 109. The class declares no methods,
 * only constants. Each constant is a static final int with a literal initializer, so it is a
 * compile-time constant. The Java compiler copies the value into every class that uses it, so
 * those classes must be recompiled when a value changes. The constants can also serve as switch
 * case labels.
 */
package com.ralvoria.base.api;

/**
 * Declaration order does not follow numeric order. PRODUCT_LATEST (3) comes after PRODUCT_DETAIL
 * (4), and TRADE_STOREANDSENDS (108) sits near the top. To find an unused value, check every
 * constant rather than taking the one after the last declaration.
 */
public class ApiReqCode {
    /**
     * 请求code默认值
     */
    public static final int REQUEST_CODE_DEFAULT = 0;

    /**
     * 获取短信验证码
     */
    public static final int SEND_SMSCODE = 1;
    /**
     * 用户登录
     */
    public static final int USER_LOGIN = 2;
    /**
     * 根据id查询商品详情
     */
    public static final int PRODUCT_DETAIL = 4;
    /**
     * 最新商品
     */
    public static final int PRODUCT_LATEST = 3;
    /**
     * 地址删除
     */
    public static final int ADDRESS_DELETE = 5;
    /**
     * 地址列表
     */
    public static final int ADDRESS_LIST = 6;
    /**
     * 地址详情
     */
    public static final int ADDRESS_DETAIL = 7;
    /**
     * 地址新增
     */
    public static final int ADDRESS_ADD = 8;
    /**
     * 地址编辑
     */
    public static final int ADDRESS_EDIT = 9;
    /**
     * 发售队列
     */
    public static final int PRODUCT_FREE = 10;
    /**
     * 发售队列/产品价格带
     */
    public static final int PRODUCT_PRICE_LIST = 11;
    /**
     * 获取级联结构
     */
    public static final int LOCATION_PARENT = 12;
    /**
     * 最近交易
     */
    public static final int PRODUCT_TRADE_HISTORY = 13;
    /**
     * 发售库存列表
     */
    public static final int PRODUCT_FREE_STOCK = 14;
    /**
     * 寄售交易信息
     */
    public static final int TRADE_BROKER = 15;
    /**
     * 代存代售
     */
    public static final int TRADE_STOREANDSEND = 16;
    /**
     * Numbered 108, not 17. It belongs to the run from 100 to 109 that ends the class, while the
     * constant after it resumes the early sequence at 17 with TRADE_CANCLE.
     */
    public static final int TRADE_STOREANDSENDS = 108;
    /**
     * 取消订单
     */
    public static final int TRADE_CANCLE = 17;

    /**
     * 本公司行情
     */
    public static final int TRADE_FREE = 18;

    /**
     * 同行交易接口
     */
    public static final int TRADE_MERCHANT_LIST = 19;

    /**
     * 推荐会员应得佣金明细
     */
    public static final int RECOMMEND_MEMBER_COMMISSION = 20;
    /**
     * 推荐会员
     */
    public static final int RECOMMEND_MEMBER = 21;
    /**
     * 会员佣金明细
     */
    public static final int RECOMMEND_MEMBER_DETAIL = 22;
    /**
     * 推荐经销商接口
     */
    public static final int RECOMMEND_DEALER = 23;
    /**
     * 推荐经销商佣金明细
     */
    public static final int RECOMMEND_DEALER_DETAIL = 24;
    /**
     * 推荐经销商奖励明细
     */
    public static final int RECOMMEND_DEALER_INCOME = 25;
    /**
     * 更新商圈地址
     */
    public static final int TRADE_UPDATEADDR = 26;
    /**
     * 系统参数
     */
    public static final int SYSTEM_CONFIG = 27;
    /**
     * 获取图片
     */
    public static final int SYSTEM_ADVERT_LIST = 28;
    /**
     * 上传库存量
     */
    public static final int GOODS_STOCK = 29;
    /**
     * 经销商库存列表
     */
    public static final int STOCK_UPPER = 30;
    /**
     * 商品及市场信息
     */
    public static final int TRADE_GOODS = 31;
    /**
     * 在售交易市场
     */
    public static final int PRODUCT_SELLING_TRADE = 32;
    /**
     * 在售商品列表
     */
    public static final int PRODUCT_SELLING = 33;
    /**
     * 可售库存列表
     */
    public static final int STOCK_UNDER = 34;
    /**
     * 可售库存详情
     */
    public static final int GOODS_STOCK_DETAIL = 35;
    /**
     * 首页信息
     */
    public static final int HOME_INFO = 36;
    /**
     * 转发分享
     */
    public static final int SHARE_INFO = 37;
    /**
     * 云交易信息
     */
    public static final int TRADE_LIST = 38;
    /**
     * 云交易详情
     */
    public static final int TRADE_DETAIL = 39;
    /**
     * 产地额度
     */
    public static final int QUOTA_LIST = 40;
    /**
     * 供货量列表
     */
    public static final int SECKILL_LIST = 41;
    /**
     * 供货量信息
     */
    public static final int TRADE_QUOTA = 42;
    /**
     * 查询发售抢购状态
     */
    public static final int TRADE_SECKILL = 43;
    /**
     * 验证原支付密码
     */
    public static final int TRADE_PASSWORD_CHECK = 44;
    /**
     * 添加支付密码
     */
    public static final int TRADE_PASSWORD_ADD = 45;
    /**
     * 修改支付密码
     */
    public static final int TRADE_PASSWORD_EDIT = 46;
    /**
     * 账户信息
     */
    public static final int ACCOUNT_DETAIL = 47;
    /**
     * 账户信息
     */
    public static final int ACCOUNT_DETAIL_TOTAL = 48;
    /**
     * 账户明细
     */
    public static final int ACCOUNT_DETAIL_PHP = 49;
    /**
     * 收款银行账户
     */
    public static final int ACCOUNT_BANK = 50;
    /**
     * 绑定余额账户
     */
    public static final int ACCOUNT_BANK_BIND = 51;
    /**
     * 提现申请
     */
    public static final int PAY_WITHDRAW = 52;
    /**
     * 支付体系验证支付密码
     */
    public static final int TRADE_PASSWORD_VERIFY = 53;
    /**
     * 账户余额提现记录
     */
    public static final int ACCOUNT_WITHDRAW = 54;
    /**
     * 账户余额充值记录
     */
    public static final int ACCOUNT_RECHARGE = 55;
    /**
     * 获取阿里云keyId、secret，安全令牌
     */
    public static final int SYSTEM_ALIYUN_STS = 56;
    /**
     * 余额支付订单
     */
    public static final int PAY_BILL_BALANCE = 57;
    /**
     * 添加线下信息
     */
    public static final int PAY_RECHARGE_OFFLINE = 57;
    /**
     * 发起支付宝订单
     */
    public static final int PAY_BILL_ALIPAY = 58;
    /**
     * 绑定支付宝账户
     */
    public static final int ALIPAY_VERIFY = 59;
    /**
     * 发起支付宝充值
     */
    public static final int PAY_RECHARGE_ALIPAY = 60;
    /**
     * 发起微信订单
     */
    public static final int PAY_BILL_WXPAY = 61;
    /**
     * 发起微信充值
     */
    public static final int PAY_RECHARGE_WXPAY = 62;
    /**
     * 物流快递查询
     */
    public static final int TRADE_EXPRESS_DETAIL = 63;
    /**
     * 用户退出登录
     */
    public static final int USER_LOGOUT = 64;
    /**
     * 可售库存列表（自提）
     */
    public static final int GOODS_STOCK_USABLE_PICKUP = 65;
    /**
     * 可售库存列表（销售）
     */
    public static final int GOODS_STOCK_USABLE_SALE = 66;

    /**
     * 调拨列表
     */
    public static final int ALLOCATE_LIST = 67;
    /**
     * 调拨单据操作（同意、拒绝）
     */
    public static final int TRADE_ALLOCATE = 68;
    /**
     * 确认推荐经销商
     */
    public static final int UPDATE_USER_REFEREE = 69;
    /**
     * 修改本用户头像
     */
    public static final int USER_UPDATE_AVATAR = 70;
    /**
     * 校验推荐人信息
     */
    public static final int USER_CHECK_VALID_INVITATION = 71;
    /**
     * 检查用户是否提交过认证申请
     */
    public static final int CHECK_USER_STATUS = 72;
    /**
     * 设置本用户昵称
     */
    public static final int UPDATE_NICK_NAME = 73;
    /**
     * 设置初始登录密码
     */
    public static final int SET_LOGIN_PWD = 74;
    /**
     * 检查用户是否设置过登录密码
     */
    public static final int CHECK_SET_LOGIN_PWD = 75;
    /**
     * 设置新登录密码/修改登录密码
     */
    public static final int UPDATE_LOGIN_PWD = 76;
    /**
     * 验证原登陆密码则设置新登录密码
     */
    public static final int RESET_LOGIN_PWD = 77;
    /**
     * 密码登录
     */
    public static final int USER_PWD_LOGIN = 78;
    /**
     * 提现奖金
     */
    public static final int PAY_BILL_COMMISSION = 79;
    /**
     * 经销商转账
     */
    public static final int PAY_TRANSFER = 80;
    /**
     * 明细额度账
     */
    public static final int ACCOUNT_MONEYAWARD_DETAIL = 81;
    /**
     * 用户要货验证
     */
    public static final int MALL_USER_VALIDATION = 82;
    /**
     * 计算提现冻结的服务费
     */
    public static final int PAY_CALCUWITHDRAW = 83;
    /**
     * 查询库存状态(碳平台)
     */
    public static final int STOCK_QUERY_PRODUCTINFO = 84;
    /**
     * 茶平台货源(碳平台)
     */
    public static final int TEA_LIST = 85;
    /**
     * 供茶
     */
    public static final int TRADE_TEA = 86;
    /**
     * 邮箱绑定
     */
    public static final int EMAIL_BIND = 87;
    /**
     * 邮箱变更
     */
    public static final int EMAIL_UPDATE = 88;
    /**
     * 双平台转售
     */
    public static final int PRODUCT_DOUBLE = 89;
    /**
     * 查询转移点数相关信息
     */
    public static final int USER_QUERY_POINTINFO = 90;
    /**
     * 转移碳点数
     */
    public static final int USER_MOVE_POINT = 91;
    /**
     * 查看用户信息
     */
    public static final int QUERY_MEMBERINFO = 92;
    /**
     * 收货信息
     */
    public static final int TRADE_RECEIVER_EDIT = 93;
    /**
     * 查询返回菜单
     */
    public static final int SYSTEM_MENU = 94;
    /**
     * 获取佣金总额
     */
    public static final int COMMISSION_TOTAL = 95;
    /**
     * 获取佣金列表
     */
    public static final int COMMISSION_DETAIL = 96;
    /**
     * 获取数据分权   子用户
     */
    public static final int QUERY_SUB_USER_LIST = 97;
    /**
     * 获取数据分权   添加子用户
     */
    public static final int ADD_SUB_USER = 98;
    /**
     * 完善用户联系信息
     */
    public static final int USER_CONTACTS_UPDATE = 99;
    /**
     * 加入购物车
     */
    public static final int CART_ADD = 100;
    /**
     * 获取购物车列表
     */
    public static final int CART_GETCART = 101;
    /**
     * 修改购物车信息
     */
    public static final int CART_UPDATE = 102;
    /**
     * 增加购物车信息
     */
    public static final int CART_UPDATE_ADD = 103;
    /**
     * 删除购物车信息
     */
    public static final int CART_DELETE = 104;
    /**
     * 购物车商品提交代存代售
     */
    public static final int TRADECART_CARTBROKER = 105;
    /**
     * 商品提交代存代售
     */
    public static final int PAY_BILL_CARTBALANCENE = 106;
    /**
     * 查询购物车商品详情
     */
    public static final int TRADE_QUERYPRODUCTDETAILSBYBILLCARTID = 107;

    /**
     * At 109 this is the highest value in the class, one above TRADE_STOREANDSENDS, so the next
     * value beyond the range is 110.
     */
    public static final int IS_ANCHOR = 109;// 判断用户是否是主播

}
