package com.solrora.awuyoupinv2.utils;

/**
 * 全局变量
 */
public class MyConstants {
	/** 登录后的 access_token，未登录时为空 */
	public static String accessToken = "";
	/** 个推的 clientid */
	public static String cid = "";
	/** 第三方登录的 openid */
	public static String openId = "";
	public static String nickname;
	public static String headPortrait;
	/** 店铺购物车的商品数量 */
	public static int carShopCount;
	/** 打开商品详情时所属的品牌（店铺） */
	public static Long brandId;
	/** 当前选中的分类 */
	public static long productCategoryId;
	/** 定位的地区 */
	public static String locationAddress;
	public static String locationId;
	/** 当前选择的地区 */
	public static String currentAddress;
	public static String currentAreaId = "";
	/** 店铺商品所在的地区 */
	public static String shopAreaId = "";
	/** 未读的系统消息数 */
	public static int sysmess_count;
	/** 正在支付的是保证金 */
	public static boolean isDeposit;
	/** 正在支付的是采购订单 */
	public static boolean isCaigou;
	/** 盛付通的 sessionToken */
	public static String session_token;
	/** 微信支付的支付单号和金额 */
	public static String wxPaySn;
	public static String wxPayMoney;
}
