/*
 * Maps integer request ids to full request URLs, and holds the host addresses, timeout, status
 * codes and dialog texts used around those requests. Each host address comes from a system
 * property and falls back to a fixed default. HOST, UPLOAD_HOST and the notice host are read once,
 * when the class is first initialized; the OAuth host is read again on every getURL call. Callers
 * pass an id to getURL, whose switch joins a host with a path; an id with no case, such as a
 * negative status code or SEARCH_RESULT, gives an empty string. Static fields are initialized in
 * textual order, so any field built from HOST or NOTICE_HOST must be declared after it.
 */
package com.solrora.awuyoupinv2.http;

/**
 * http常量类
 */
public class HttpConstant {
    // 服务器地址，可由系统属性 awuyoupin.host 指向别的服务器（例如本机的测试服务器）
    public static final String HOST = System.getProperty("awuyoupin.host", "http://203.0.113.7");
    // 图片服务器地址，可由系统属性 awuyoupin.upload.host 指向别的服务器
    public static final String UPLOAD_HOST = System.getProperty("awuyoupin.upload.host", "http://203.0.113.8:8089");
    /**
     * Fifteen seconds in milliseconds: 15 * 1000 = 15000, so whatever receives this value must
     * treat it as milliseconds.
     */
    public static final int TIME_OUT = 15 * 1000;// 连接超时时间
    // 微信、微博接口地址，可由系统属性 awuyoupin.oauth.host 指向别的服务器（每次取地址时读）
    private static String oauthHost(String host) { return System.getProperty("awuyoupin.oauth.host", host); }
    /**
     * Base of the third-party and extra ids. It sits far above the 0–70 block and the 65532–65535
     * block, so none of the ids derived from it collide with those.
     */
    public static final int URL_WEIBO_INFO = 655304;// 获取微博用户信息
    /**
     * 655304 + 1 = 655305. Each id from URL_WECHAT down to URL_UPLOAD_IMAGE adds an offset to this
     * value; the offsets run from 1 to 16 with no repeats. That matters because two equal case
     * labels in getURL will not compile.
     */
    public static final int URL_WECHAT_INFO = URL_WEIBO_INFO + 1;// 获取微信用户信息
    /**
     * 655305 + 1 = 655306, distinct from URL_SCAN_QRCODE, which uses offset 2 from the same base.
     */
    public static final int URL_WECHAT = URL_WECHAT_INFO + 1;// 微信登陆token
    /**
     * Offsets are not assigned in declaration order. This one is +9, giving 655314, while +7 and
     * +8 appear further down, so check every existing offset before picking a new one.
     */
    public static final int URL_SYSTEM_MESSAGE = URL_WECHAT_INFO + 9;// 系统消息
    public static final int URL_SCAN_QRCODE = URL_WECHAT_INFO + 2;// 扫描二维码
    public static final int URL_PAYMENT = URL_WECHAT_INFO + 3;// 支付
    public static final int URL_BILL_LIST = URL_WECHAT_INFO + 4;// 收支明细
    public static final int URL_USER_INDEX = URL_WECHAT_INFO + 5;// 会员中心
    public static final int URL_USE_POINT = URL_WECHAT_INFO + 6;// 提交订单
    public static final int URL_CART_LIST = URL_WECHAT_INFO + 11;// 购物车
    public static final int URL_CART_DELETE = URL_WECHAT_INFO + 12;// 删除
    public static final int URL_CART_ADD_GOODS = URL_WECHAT_INFO + 13;// 添加商品到购物车
    public static final int URL_CART_EDIT_NUMBER = URL_WECHAT_INFO + 14;// 编辑购物车
    public static final int URL_ORDER_DEATIL = URL_WECHAT_INFO + 7;// 订单详情
    public static final int URL_DELETE_ORDER = URL_WECHAT_INFO + 8;// 删除订单
    /**
     * 655315, the +10 slot between URL_SYSTEM_MESSAGE (+9) and URL_CART_LIST (+11).
     */
    public static final int URL_PUBLIC_KEY = URL_WECHAT_INFO + 10;// 公钥请求
    /**
     * URL_UPLOAD_IMAGE (+15, 655320) and this one (+16, 655321) are the highest offsets in use.
     * URL_UPLOAD_IMAGE is the only id that getURL resolves against UPLOAD_HOST.
     */
    public static final int URL_FAST_AUTH = URL_WECHAT_INFO + 16;// 快速注册
    public static final int URL_UPLOAD_IMAGE = URL_WECHAT_INFO + 15;// 上传图片
    /**
     * Both are fixed literals and do not go through oauthHost. The awuyoupin.oauth.host property
     * changes what getURL returns for URL_WEIBO_INFO and URL_WECHAT, but never these two strings.
     */
    public static final String URL_WEIBO = "http://api.weibo.com/2/users/show.json";
    public static final String URL_WEIXIN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Start of the main block of ids, 0 to 70, each of which getURL resolves against HOST. The
     * value 20 in that range is held by SEARCH_RESULT, which has no case in getURL.
     */
    public static final int URL_GET_CATEGORY_LIST = 0;// 类别

    public static final int URL_GET_APPARTICLES_LIST = 1;// 热点资讯列表

    public static final int URL_ADD_POST = 2;// 添加帖子

    public static final int URL_ADD_RECIEVE = 3;// 新增收藏和评论/领取积分

    public static final int URL_QUERY_COLLECT = 4;// 查询收藏

    public static final int URL_FAVORITE_POST = 5;// 收藏与点赞帖子
    public static final int URL_CANCLEFAVORITE_POST = 6;// 取消收藏与点赞帖子

    public static final int URL_DELETE_POST = 7;// 删除帖子

    public static final int URL_QUERY_POST_KEYWORD = 8;// 查询关键字的帖子

    public static final int URL_GET_HOME_LIST = 9;// 首页列表

    public static final int URL_GET_FLASH_LIST = 10;// 促销列表

    /**
     * This id and URL_GET_SHOPPRODUCT_BRAND (67) resolve to the same product_category/list.do
     * path. Likewise, URL_FILT_LIST (12) and URL_GET_SHOPPRODUCT (66) both resolve to
     * shop_product/list.do.
     */
    public static final int URL_CLASSIFY_LIST = 11;// 分类列表

    public static final int URL_FILT_LIST = 12;// 筛选列表

    public static final int URL_GET_ADDRE_LIST = 13;// 地址列表

    public static final int URL_ADD_ADDRE = 14;// 新建地址

    public static final int URL_DELETE_ADDRE = 15;// 删除地址

    public static final int URL_UPDATE_ADDRE = 16;// 编辑地址

    public static final int URL_GET_INFORMATION = 17;// 获取会员资料

    /**
     * Differs from URL_UPLOAD_IMAGE by one letter but goes to a different server: this id gives
     * HOST plus /app/common/upload_image.do, while the other uses UPLOAD_HOST.
     */
    public static final int URL_UPLOAD_IMAG = 18;// 上传图片

    public static final int URL_UPDATE_MEMBER = 19;// 修改资料

    /**
     * Numbering skips 20 here because SEARCH_RESULT holds that value.
     */
    public static final int URL_QUERY_GOODS = 21;// 搜索商品

    public static final int URL_BUILD_ORDER = 22;// 创建订单

    public static final int URL_SETTLE_ORDER = 23;// 确认订单

    public static final int URL_GET_ORDER_LIST = 24;// 获取订单列表

    public static final int URL_RECEIPT_ORDER = 25;// 确认收货

    public static final int URL_GET_GOODS_COLLECT = 26;// 获取商品收藏列表

    public static final int URL_GET_POST_COLLECT = 27;// 获取帖子收藏列表

    public static final int URL_GET_MEMBER_POST = 28;// 获取用户发布帖子列表

    public static final int URL_GET_MEMBER_CONSULATION = 29;// 获取会员咨询

    public static final int URL_ADD_MEMBER_CONSULATION = 30;// 添加会员咨询

    public static final int URL_DELETE_MEMBER_CONSULATION = 31;// 删除会员咨询
    /**
     * Both this id and URL_LOAD_CHECK resolve to the bare HOST with no path, so getURL gives
     * callers only the server root for them.
     */
    public static final int URL_UPDATE_VERSION = 32;// 检查更新
    public static final int URL_LOAD_CHECK = 33;// 分享地址记录

    public static final int URL_GET_EUMLVLIST = 34;// 用户积分相关
    public static final int URL_ALTER_PASSWD = 35;// 修改密码
    public static final int URL_BUILD_PROMOTION = 36;// 优惠码提交前预处理
    public static final int URL_BIND_MEMBER = 37;// 会员绑定
    public static final int URL_REVIEW_ORDER = 38;// 评论订单
    public static final int URL_CREATE_PROMOTION = 39;// 优惠码提交
    public static final int URL_BUILD_PROMOTION_POINT = 40;// 积分兑换优惠码
    public static final int URL_ADD_COLLECT = 41;// 添加商品收藏
    public static final int URL_CANCLE_COLLECT = 42;// 取消商品收藏
    public static final int URL_IS_COLLECTED = 43;// 是否商品收藏
    public static final int URL_CHECK_VERSION = 44;// 检查版本
    public static final int URL_ADVISE_DEATIL = 45;// 咨询详情
    public static final int URL_BUILD_COMMBUY = 46;// 预处理
    public static final int URL_CREATE_COMMBUY = 47;// 订单提交
    public static final int URL_COMMBUY_POINT = 48;// 积分商品购买预处理

    public static final int URL_GET_BROWE = 49;// 浏览记录列表
    public static final int URL_GET_GUIDE_PAGE = 50;// 获取引导页
    public static final int URL_CLEAR_BROWE = 51;// 清空

    public static final int URL_CANCLE_ORDER = 52;// 取消订单
    public static final int URL_TUIHUO = 53;// 退货
    public static final int URL_SHOP_REGIST = 54;// 商户注册
    public static final int URL_FIND_AREA_ROOT = 55;// 校园列表
    public static final int URL_FIND_AREA = 56;// 校园列表
    public static final int URL_SEARCH_AREA = 57;// 搜索区域
    public static final int URL_GET_SHIPPINGMETHOD = 58;// 获取配送方式
    public static final int URL_GET_POSTAGE = 59;// 获取邮费
    /**
     * These ids (60–63) use /shop_cart/ paths, while the URL_CART_* ids built on 655305 mostly use
     * /cart/. The exception is URL_CART_LIST, which gives shop_cart/list.do just like
     * URL_GET_CART.
     */
    public static final int URL_ADD_CART = 60;// 添加到购物车
    public static final int URL_GET_CART = 61;// 获取购物车列表
    public static final int URL_EDIT_CART = 62;// 编辑购物车
    public static final int URL_DEL_CART = 63;// 删除购物车商品
    public static final int URL_BUILD_SHOPORDER = 64;// 商城订单预处理
    public static final int URL_CREATE_SHOPORDER = 65;// 创建商城订单

    public static final int URL_GET_SHOPPRODUCT = 66;// 获取商城商品信息
    public static final int URL_GET_SHOPPRODUCT_BRAND = 67;// 获取品牌
    public static final int URL_ADD_BROWE = 68;// 添加浏览记录
    public static final int URL_DESPOSIT_PAY = 69;// 保证金支付
    /**
     * The only id without the URL_ prefix that getURL resolves; it maps to
     * shop_order/payment_callback.do.
     */
    public static final int PAYMENT_CALLBACK = 70;// 支付回调

    /**
     * These four values, 65532 to 65535, lie above the 0–70 block and below the 655304 base, so
     * they overlap no other id; their declaration order does not follow their numeric order.
     */
    public static final int URL_REGIST = 65534;// 注册
    public static final int URL_LOGIN = 65535;// 登录
    public static final int URL_REPASSWD = 65532;// 忘记密码
    public static final int URL_SEND_CODE = 65533;// 获取验证码

    // 商场
    public static final int SEARCH_RESULT = 20;// 查找路线
    /**
     * The dialog codes -7 to -9 share the negative range with the HTTP codes below, so none of
     * them can be mistaken for a request id, and getURL returns an empty string for each.
     */
    public static final int DILOG_SURE = -7;// 对话框确定
    public static final int DILOG_CANCEL = -8;// 对话框取消
    public static final int DIALOG_LIST = -9;// 对话框列表
    /**
     * Together with the dialog codes, these take the nine values -1 to -9 with no repeats; a new
     * status code must avoid all nine.
     */
    public static final int HTTP_SUCCESS = -1;// 请求成功
    public static final int HTTP_FAIL = -2;// 请求失败
    public static final int HTTP_START = -3;// 请求开始
    public static final int HTTP_FINISH = -4;// 请求完成
    public static final int NET_CONN_ERROR = -5;// 网络连接异常
    public static final int NET_CONN_TIMEOUT = -6;// 网络连接超时
    // 公告页（用户协议、关于我们）服务器地址，可由系统属性 awuyoupin.notice.host 指向别的服务器
    private static final String NOTICE_HOST = System.getProperty("awuyoupin.notice.host", "http://www.mall.example:8089");
    /**
     * NOTICE_HOST is read once at class initialization and must stay declared above these two
     * lines. The two pages differ only in the page number at the end, 4 or 5.
     */
    public static final String AGREE_URL = NOTICE_HOST + "/aoup-resource-memory/notice/content/4.html";// 用户协议
    public static final String ABOUT_URL = NOTICE_HOST + "/aoup-resource-memory/notice/content/5.html";// 关于我们
    /**
     * A fixed string that is not built from any host property, so none of the awuyoupin properties
     * change it.
     */
    public static final String WEB_URL = "http://blog.csdn.net/example_user/article/details/38279317";
    /**
     * Each of these ends in access_token= with no value, so a caller appends the token text
     * directly. They are joined with HOST at class initialization, so changing awuyoupin.host
     * afterwards has no effect on them.
     */
    public static final String CAIGOU_URL = HOST + "/app/web/member/product/list.do?access_token=";
    public static final String CAIGOU_ORDER_URL = HOST + "/app/web/member/order/list.do?access_token=";
    /**
     * Holds exactly the same string as CAIGOU_ORDER_URL, since both use the same HOST and the same
     * path.
     */
    public static final String SHOP_ORDER = HOST + "/app/web/member/order/list.do?access_token=";
    public static final String SHOP_BILL = HOST + "/app/web/member/bill/list.do?access_token=";
    public static final String SHOP_INFO = HOST + "/app/web/member/shop/view.do?access_token=";
    public static final String SHOP_CROWD_FUNDING = HOST + "/app/web/member/crowdfunded/list.do?access_token=";
    /**
     * Unlike the /app/web/ pages above, this page sits under /app/member/ and still expects a
     * token appended to its end.
     */
    public static final String MEMBER_INFO_CASH = HOST + "/app/member/cash.do?access_token=";
    /**
     * Plain texts for progress and error messages; they use no host and are independent of the
     * request ids.
     */
    public static final String STR_DIALOG_MSG = "加载中...";
    public static final String STR_SAVE_MSG = "提交中...";
    public static final String STR_UPLOAD_MSG = "上传中...";
    public static final String STR_NET_CONN_ERROR = "网络连接异常！";

    /**
     * 获取url
     *
     * @param urlId url的id
     * @return 完整的url，未知的id返回空字符串
     */
    public static String getURL(int urlId) {
        // Starts empty because the switch has no default. An unmatched id therefore comes back as
        // an empty string rather than null, and callers that need a real URL should test for that.
        String path = "";
        // Every case sets path and then breaks, so there is no fall-through. Java rejects two
        // equal labels, so a new id must differ from every existing one, including the
        // 655305-based offsets.
        switch (urlId) {
            case URL_GET_CATEGORY_LIST:// 文章类别
                // Example: with awuyoupin.host set before the class loads, this returns that
                // server followed by /app/article_category/list.do; with the property unset, the
                // same path follows the default HOST.
                path = HOST + "/app/article_category/list.do";
                break;
            case URL_GET_APPARTICLES_LIST:// 热点资讯列表
                path = HOST + "/app/article/list.do";
                break;
            case URL_ADD_POST:// 新建帖子
                path = HOST + "/app/member/article/save.do";
                break;
            case URL_ADD_RECIEVE:// 领取积分
                path = HOST + "/app/member/review/add_article.do";
                break;
            case URL_QUERY_COLLECT:// 查询收藏
                path = HOST + "/app/member/article/check.do";
                break;
            case URL_FAVORITE_POST:// 收藏与点赞帖子
                path = HOST + "/app/member/favorite/add_article.do";
                break;
            case URL_CANCLEFAVORITE_POST:// 取消收藏与点赞帖子
                path = HOST + "/app/member/favorite/delete_article.do";
                break;
            case URL_DELETE_POST:// 删除帖子
                path = HOST + "/app/member/article/delete.do";
                break;
            case URL_QUERY_POST_KEYWORD:// 搜索关键词
                path = HOST + "/app/article/search.do";
                break;
            case URL_GET_HOME_LIST:// 首页列表
                path = HOST + "/app/member/common/home.do";
                break;
            case URL_GET_FLASH_LIST:// 促销列表
                path = HOST + "/app/member/shop_promotion/list.do";
                break;
            case URL_CLASSIFY_LIST:// 分类列表
                path = HOST + "/app/member/product_category/list.do";
                break;
            case URL_FILT_LIST:// 筛选列表
                path = HOST + "/app/member/shop_product/list.do";
                break;
            case URL_GET_ADDRE_LIST:// 地址列表
                path = HOST + "/app/member/receiver/list.do";
                break;
            case URL_ADD_ADDRE:// 新建地址
                path = HOST + "/app/member/receiver/save.do";
                break;
            case URL_DELETE_ADDRE:// 删除收货地址
                path = HOST + "/app/member/receiver/delete.do";
                break;
            case URL_UPDATE_ADDRE:// 编辑收货地址
                path = HOST + "/app/member/receiver/update.do";
                break;
            case URL_GET_INFORMATION:// 获取会员资料
                path = HOST + "/app/member/profile/edit.do";
                break;
            case URL_UPLOAD_IMAG:// 添加帖子上传图片
                path = HOST + "/app/common/upload_image.do";
                break;
            case URL_UPDATE_MEMBER:// 修改会员信息
                path = HOST + "/app/member/profile/update.do";
                break;
            case URL_QUERY_GOODS:// 搜索商品
                path = HOST + "/app/member/shop_product/search.do";
                break;
            case URL_BUILD_ORDER:// 创建订单
                path = HOST + "/app/member/order/build.do";
                break;
            case URL_SETTLE_ORDER:// 创建订单
                path = HOST + "/app/member/order/create.do";
                break;
            case URL_GET_ORDER_LIST:// 获取订单列表
                path = HOST + "/app/member/shop_order/list.do";
                break;
            case URL_RECEIPT_ORDER:// 确认收货
                path = HOST + "/app/member/shop_order/receipt.do";
                break;
            case URL_GET_GOODS_COLLECT:// 获取商品收藏列表
                path = HOST + "/app/member/favorite/list_product.do";
                break;
            case URL_GET_POST_COLLECT:// 获取帖子收藏列表
                path = HOST + "/app/member/favorite/list_article.do";
                break;
            case URL_GET_MEMBER_POST:// 获取用户发布帖子
                path = HOST + "/app/member/article/list.do";
                break;
            case URL_GET_MEMBER_CONSULATION:// 获取会员咨询列表
                path = HOST + "/app/member/consultation/list.do";
                break;
            case URL_ADD_MEMBER_CONSULATION:// 添加会员咨询
                path = HOST + "/app/member/consultation/save.do";
                break;
            case URL_DELETE_MEMBER_CONSULATION:// 删除会员咨询
                path = HOST + "/app/member/consultation/delete.do";
                break;
            case URL_WEIBO_INFO:// 获取微博用户信息
                // oauthHost is evaluated here at call time. With awuyoupin.oauth.host unset, the
                // result is the same text as URL_WEIBO.
                path = oauthHost("http://api.weibo.com") + "/2/users/show.json";
                break;
            case URL_SYSTEM_MESSAGE:// 推送系统消息
                path = HOST + "/app/common/system_message.do";
                break;
            case URL_PUBLIC_KEY:// 公钥
                path = HOST + "/app/common/public_key.do";
                break;
            case URL_USER_INDEX:// 会员中心
                path = HOST + "/app/member/index.do";
                break;
            case URL_USE_POINT:// 积分
                // Shares order/build.do with URL_BUILD_ORDER: the ids differ, but the endpoint is
                // the same.
                path = HOST + "/app/member/order/build.do";
                break;
            case URL_ORDER_DEATIL:// 订单详情
                path = HOST + "/app/member/shop_order/view.do";
                break;
            case URL_DELETE_ORDER:// 删除订单
                path = HOST + "/app/member/shop_order/delete.do";
                break;
            case URL_WECHAT_INFO:// 获取微信用户信息
                // Both WeChat cases pass the same default host, so one property value redirects
                // the userinfo and access_token requests together. With the property unset, the
                // URL_WECHAT result equals URL_WEIXIN.
                path = oauthHost("https://api.weixin.qq.com") + "/sns/userinfo";
                break;
            case URL_WECHAT:// 微信登陆token
                path = oauthHost("https://api.weixin.qq.com") + "/sns/oauth2/access_token";
                break;
            case URL_UPDATE_VERSION:// APP在线更新
                // Returns HOST with no path, the same as URL_LOAD_CHECK below.
                path = HOST;
                break;
            case URL_SCAN_QRCODE:// 扫描二维码
                path = HOST + "/app/common/scan_code.do";
                break;
            case URL_PAYMENT:// 支付
                path = HOST + "/app/member/shop_order/payment.do";
                break;
            case URL_REGIST:// 注册
                path = HOST + "/app/register/submit.do";
                break;
            case URL_LOGIN:// 登录
                path = HOST + "/app/login/submit.do";
                break;
            case URL_LOAD_CHECK:// 地址分享点击
                path = HOST;
                break;
            case URL_REPASSWD:// 忘记密码
                path = HOST + "/app/common/reset_password.do";
                break;
            case URL_SEND_CODE:// 获取验证码
                path = HOST + "/app/common/send_code.do";
                break;
            case URL_BILL_LIST:// 获取收支列表
                path = HOST + "/app/member/bill.do";
                break;
            case URL_CART_LIST:// 获取购车列表
                // Same path as URL_GET_CART further down, while the other URL_CART_* cases use
                // /cart/ instead of /shop_cart/.
                path = HOST + "/app/member/shop_cart/list.do";
                break;
            case URL_CART_DELETE:// 删除购物车商品
                path = HOST + "/app/member/cart/delete.do";
                break;
            case URL_CART_ADD_GOODS:// 添加商品到购物车
                path = HOST + "/app/member/cart/add.do";
                break;
            case URL_CART_EDIT_NUMBER:// 编辑购物车
                path = HOST + "/app/member/cart/edit.do";
                break;
            case URL_ALTER_PASSWD:// 修改密码
                path = HOST + "/app/member/password/reset.do";
                break;
            case URL_GET_EUMLVLIST:// 用户积分
                path = HOST + "/app/member/review/list.do";
                break;
            case URL_BUILD_PROMOTION:// 优惠码提交前预处理
                path = HOST + "/app/member/shop_order/build_promotion.do";
                break;
            case URL_BIND_MEMBER:// 会员绑定
                path = HOST + "/app/register/bind_member.do";
                break;
            case URL_REVIEW_ORDER:// 评论订单
                path = HOST + "/app/member/order/review.do";
                break;
            case URL_CREATE_PROMOTION:// 优惠码提交
                path = HOST + "/app/member/shop_order/create_promotion.do";
                break;
            case URL_BUILD_PROMOTION_POINT:// 积分兑换优惠码
                path = HOST + "/app/member/order/build_promotion.do";
                break;
            case URL_ADD_COLLECT:// 添加收藏
                path = HOST + "/app/member/favorite/add_product.do";
                break;
            case URL_CANCLE_COLLECT:// 取消收藏
                path = HOST + "/app/member/favorite/delete_product.do";
                break;
            case URL_IS_COLLECTED:// 是否经收藏
                path = HOST + "/app/member/favorite/check_product.do";
                break;
            case URL_CHECK_VERSION:// 检查更新
                path = HOST + "/app/common/check_version.do";
                break;
            case URL_ADVISE_DEATIL:// 咨询详情
                path = HOST + "/app/member/consultation/view.do";
                break;
            case URL_BUILD_COMMBUY:// 获取购买预处理
                path = HOST + "/app/member/order/build_now.do";
                break;
            case URL_CREATE_COMMBUY:// 订单提交
                path = HOST + "/app/member/order/create_now.do";
                break;
            case URL_COMMBUY_POINT:// 获取购买积分商品预处理
                // Same build_now.do endpoint as URL_BUILD_COMMBUY; only the id differs.
                path = HOST + "/app/member/order/build_now.do";
                break;
            case URL_GET_BROWE:// 浏览记录列表
                path = HOST + "/app/member/shop_browse/list.do";
                break;
            case URL_GET_GUIDE_PAGE:// 获取引导页
                path = HOST + "/app/common/guide_page.do";
                break;
            case URL_CLEAR_BROWE:// 清空浏览记录
                path = HOST + "/app/member/shop_browse/clear.do";
                break;
            case URL_CANCLE_ORDER:// 取消订单
                path = HOST + "/app/member/shop_order/cancel.do";
                break;
            case URL_TUIHUO:// 退货
                path = HOST + "/app/member/order/apply_return.do";
                break;
            case URL_SHOP_REGIST:// 商户注册
                path = HOST + "/app/register/shop_submit.do";
                break;
            case URL_FIND_AREA_ROOT:// 根区域列表
                path = HOST + "/app/common/find_area_root.do";
                break;
            case URL_FIND_AREA:// 区域列表
                path = HOST + "/app/common/find_area.do";
                break;
            case URL_SEARCH_AREA:// 搜索区域
                path = HOST + "/app/common/search_area.do";
                break;
            case URL_GET_SHIPPINGMETHOD:// 获取配送方式
                path = HOST + "/app/common/get_shippingMethod.do";
                break;
            case URL_GET_POSTAGE:// 获取邮费
                path = HOST + "/app/member/common/get_postage.do";
                break;
            case URL_ADD_CART:// 添加购物车
                path = HOST + "/app/member/shop_cart/add.do";
                break;
            case URL_GET_CART:// 获取购物车列表
                path = HOST + "/app/member/shop_cart/list.do";
                break;
            case URL_EDIT_CART:// 编辑购物车
                path = HOST + "/app/member/shop_cart/edit.do";
                break;
            case URL_DEL_CART:// 删除购物车商品
                path = HOST + "/app/member/shop_cart/delete.do";
                break;
            case URL_BUILD_SHOPORDER:// 商城订单预处理
                path = HOST + "/app/member/shop_order/build.do";
                break;
            case URL_CREATE_SHOPORDER:// 创建商城订单
                path = HOST + "/app/member/shop_order/create.do";
                break;
            case URL_GET_SHOPPRODUCT:// 获取商城商品信息
                // Same path as URL_FILT_LIST.
                path = HOST + "/app/member/shop_product/list.do";
                break;
            case URL_GET_SHOPPRODUCT_BRAND:// 获取品牌列表
                // Same path as URL_CLASSIFY_LIST, even though the constant is described as a brand
                // list.
                path = HOST + "/app/member/product_category/list.do";
                break;
            case URL_ADD_BROWE:// 添加浏览记录
                path = HOST + "/app/member/shop_browse/add.do";
                break;
            case URL_FAST_AUTH:// 快速注册
                path = HOST + "/app/login/fast_auth.do";
                break;
            case URL_DESPOSIT_PAY:// 保证金
                path = HOST + "/app/member/deposit_pay.do";
                break;
            case PAYMENT_CALLBACK:// 支付回调
                path = HOST + "/app/member/shop_order/payment_callback.do";
                break;
            case URL_UPLOAD_IMAGE:// 上传图片
                // The only case built on UPLOAD_HOST rather than HOST. Its path starts with the
                // aoup-resource-memory prefix also used by the notice pages, not /app/.
                path = UPLOAD_HOST + "/aoup-resource-memory/api/app/upload_image.do";
                break;
        }
        // Reached for every id. For SEARCH_RESULT, the dialog codes and the HTTP status codes,
        // path is still the initial empty string.
        return path;
    }

}
