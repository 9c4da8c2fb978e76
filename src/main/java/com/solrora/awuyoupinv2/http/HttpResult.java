/*
 * Wraps the app's server API. Each public request method packs its arguments into AbRequestParams
 * under the field names the server expects, then hands them to a private send helper together with
 * a request code from HttpConstant and an empty entity of the expected reply type. httpPost adds a
 * nonce, a Unix-second timestamp and an upper-case MD5 signature, checks connectivity, and lets
 * the shared AbHttpUtil send the call. Replies reach BinaryHttpResponseListener, which parses the
 * body through the entity's getResult and posts the result to the caller's Handler as a Message
 * whose what is the request code, so one Handler can tell many calls apart. The listener also
 * reports start, finish and failure to that Handler and shows or hides the instance's optional
 * progress dialog. netThr is the exception: it runs a blocking POST itself and returns the
 * redirect target or the page body.
 */
package com.solrora.awuyoupinv2.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.solrora.awuyoupinv2.ShengfupayH5;
import com.solrora.awuyoupinv2.entries.AppArticlesEntity;
import com.solrora.awuyoupinv2.entries.AppBuildEntity;
import com.solrora.awuyoupinv2.entries.AppCartShopEntity;
import com.solrora.awuyoupinv2.entries.AppCategoryEntity;
import com.solrora.awuyoupinv2.entries.AppCheckArticleEntity;
import com.solrora.awuyoupinv2.entries.AppConsultationEntity;
import com.solrora.awuyoupinv2.entries.AppDepositPayEntity;
import com.solrora.awuyoupinv2.entries.AppGuidePageEntity;
import com.solrora.awuyoupinv2.entries.AppMemberIndexEntity;
import com.solrora.awuyoupinv2.entries.AppMemberProfileEntity;
import com.solrora.awuyoupinv2.entries.AppOrderEntity;
import com.solrora.awuyoupinv2.entries.AppOrderListEntity;
import com.solrora.awuyoupinv2.entries.AppProductListEntity;
import com.solrora.awuyoupinv2.entries.AppPromotionsEntity;
import com.solrora.awuyoupinv2.entries.AppReceiverMaxEntity;
import com.solrora.awuyoupinv2.entries.AppReviewsEntity;
import com.solrora.awuyoupinv2.entries.AppScreeningProductEntity;
import com.solrora.awuyoupinv2.entries.AppShopCartBeansEntity;
import com.solrora.awuyoupinv2.entries.AppVersionEntity;
import com.solrora.awuyoupinv2.entries.AreaEntity;
import com.solrora.awuyoupinv2.entries.BaseEntity;
import com.solrora.awuyoupinv2.entries.BillListEntity;
import com.solrora.awuyoupinv2.entries.BroweEntity;
import com.solrora.awuyoupinv2.entries.CartAddEntity;
import com.solrora.awuyoupinv2.entries.CategoriesEntity;
import com.solrora.awuyoupinv2.entries.ConfirmOrderBeanEntity;
import com.solrora.awuyoupinv2.entries.ConsultationDetailEntity;
import com.solrora.awuyoupinv2.entries.HomeEntity;
import com.solrora.awuyoupinv2.entries.LoginEntity;
import com.solrora.awuyoupinv2.entries.OrderPaymentEntity;
import com.solrora.awuyoupinv2.entries.PostageEntity;
import com.solrora.awuyoupinv2.entries.SaveAddressEntity;
import com.solrora.awuyoupinv2.entries.ScanResultEntity;
import com.solrora.awuyoupinv2.entries.ShippingMethodEntity;
import com.solrora.awuyoupinv2.entries.SystemMessageEntity;
import com.solrora.awuyoupinv2.entries.WeChatEntity;
import com.solrora.awuyoupinv2.entries.WeChatInfoEntity;
import com.solrora.awuyoupinv2.utils.AppUtils;
import com.solrora.awuyoupinv2.utils.HttpUtil;
import com.solrora.awuyoupinv2.utils.MD5;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.StringUtil;
import com.solrora.awuyoupinv2.widget.SafeProgressDialog;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpResult {
    /**
     * Log tag for the debug traces; those traces are written only while DEBUG_OPEN is true.
     */
    private static final String TAG = "TAG";
    /**
     * Starts false and nothing in this class sets it, so every request-dump and reply-dump log
     * branch below stays off unless this initial value is changed.
     */
    private boolean DEBUG_OPEN = false;
    /**
     * Used for the connectivity check, for toasts, and as the Activity handed to
     * AppUtils.userLogin when a reply carries state -1011. That cast means the context must be an
     * Activity whenever such a reply can arrive; any other Context type throws ClassCastException
     * there.
     */
    private Context context;
    /**
     * Receives every message this instance produces: HTTP_START and HTTP_FINISH, parsed replies
     * keyed by request code, HTTP_FAIL, and NET_CONN_ERROR.
     */
    private Handler handler;
    /**
     * Obtained through AbHttpUtil.getInstance. Each send helper sets its timeout and debug flag
     * again just before a request, so changes made elsewhere are overridden for calls from this
     * class.
     */
    private AbHttpUtil mAbHttpUtil;
    /**
     * Stays null when the constructor gets an empty message. The listener checks for null before
     * showing or dismissing it. Concurrent requests from one instance share this dialog, so
     * whichever request finishes first dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * The message decides whether requests show a progress dialog: a non-empty message creates one
     * that the listener shows in onStart and dismisses in onFinish; an empty message leaves
     * progressDialog null and requests run without any visible progress.
     */
    public HttpResult(Context context, Handler handler, String message) {
        this.context = context;
        this.handler = handler;
        this.mAbHttpUtil = AbHttpUtil.getInstance(context);
        if (!StringUtil.isEmpty(message)) {
            this.progressDialog = new SafeProgressDialog(context, message);
        }
    }

    /**
     * Starts a deposit payment. The long method id becomes its decimal string, for example 3
     * becomes "3", and the reply is parsed as AppDepositPayEntity.
     */
    public void toPayDeposit(String accessToken, long paymentMethodId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", accessToken);
        params.put("paymentMethodId", String.valueOf(paymentMethodId));
        httpPost(HttpConstant.URL_DESPOSIT_PAY, params, new AppDepositPayEntity());
    }

    /**
     * Reports a payment outcome back to the server. The token comes from the global
     * MyConstants.accessToken at call time rather than from a parameter, so it must already be
     * set.
     */
    public void payCallback(String out_trade_no, String return_code, String fail_reason) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("out_trade_no", out_trade_no);
        params.put("return_code", return_code);
        params.put("fail_reason", fail_reason);
        httpPost(HttpConstant.PAYMENT_CALLBACK, params, new BaseEntity());
    }

    /**
     * Unlike most requests here, this one is a GET whose full query string is built in the method.
     * The params object stays empty, and URL_WECHAT is passed both for the base address and as the
     * request code the Handler will see. The code value is appended as given, with no URL
     * encoding.
     */
    public void weChatLogin(String code) {
        AbRequestParams params = new AbRequestParams();
        StringBuilder sb = new StringBuilder(HttpConstant.getURL(HttpConstant.URL_WECHAT));
        // Follows the OAuth authorization-code exchange shape: app id, secret, the one-time code
        // from the login callback, and grant_type=authorization_code.
        sb.append("?appid=").append("YOUR_WECHAT_APP_ID").append("&secret=").append("YOUR_WECHAT_APP_SECRET").append("&code=").append(code).append("&grant_type=authorization_code");
        httpGet(HttpConstant.URL_WECHAT, sb.toString(), params, new WeChatEntity());
    }

    /**
     * GET with the query built by hand. screen_name is always sent empty, and the reply is parsed
     * only as a BaseEntity.
     */
    public void weiboLogin(String source, String accessToken, String uid) {
        AbRequestParams params = new AbRequestParams();
        StringBuilder sb = new StringBuilder(HttpConstant.getURL(HttpConstant.URL_WEIBO_INFO));
        sb.append("?source=").append(source).append("&access_token=").append(accessToken).append("&uid=").append(uid).append("&screen_name=");
        httpGet(HttpConstant.URL_WEIBO_INFO, sb.toString(), params, new BaseEntity());
    }

    /**
     * Second step after the code exchange: the access token and openid from the earlier reply
     * fetch the user profile, which is parsed as WeChatInfoEntity.
     */
    public void weChatInfo(String accessToken, String openid) {
        AbRequestParams params = new AbRequestParams();
        StringBuilder sb = new StringBuilder(HttpConstant.getURL(HttpConstant.URL_WECHAT_INFO));
        sb.append("?access_token=").append(accessToken).append("&openid=").append(openid);
        httpGet(HttpConstant.URL_WECHAT_INFO, sb.toString(), params, new WeChatInfoEntity());
    }

    /**
     * Third-party login or registration. Every argument is forwarded unchanged, platform is fixed
     * to "android", and the reply is a LoginEntity, just as for password login.
     */
    public void authlogin(String openid, String headimgurl, String nickname, String sex, String birth, String memberFastAuthType, String phoneDeviceSn, String name, String systemName, String cid) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid", openid);
        params.put("headimgurl", headimgurl);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("birth", birth);
        params.put("memberFastAuthType", memberFastAuthType);
        params.put("phoneDeviceSn", phoneDeviceSn);
        params.put("name", name);
        params.put("systemName", systemName);
        params.put("cid", cid);
        params.put("platform", "android");
        httpPost(HttpConstant.URL_FAST_AUTH, params, new LoginEntity());
    }

    /**
     * Password login. pid is sent as phoneDeviceSn and may also stand in for cid. The caller
     * computes sign and password; this method does no hashing itself.
     */
    public void login(String username, String pid, String name, String systemName, String cid, String password, String sign) {
        AbRequestParams params = new AbRequestParams();
        params.put("username", username);
        params.put("phoneDeviceSn", pid);
        params.put("name", name);
        params.put("systemName", systemName);
        // When the push client id is null or empty, TextUtils.isEmpty returns true and the device
        // serial is sent in its place. For example, cid "" with pid "A1" sends cid=A1, so the
        // server always receives a non-empty cid when pid is non-empty.
        if (TextUtils.isEmpty(cid)) {
            params.put("cid", pid);
        } else {
            params.put("cid", cid);
        }
        params.put("platform", "android");
        params.put("password", password);
        params.put("sign", sign);
        httpPost(HttpConstant.URL_LOGIN, params, new LoginEntity());
    }

    /**
     * Account registration. It sends the same device fields as login plus the verification code
     * and inviter, but unlike login it sends cid exactly as passed, even when empty.
     */
    public void regist(String username, String verifCode, String inviter, String phoneDeviceSn, String name, String systemName, String cid, String password, String sign) {
        AbRequestParams params = new AbRequestParams();
        params.put("username", username);
        params.put("verifCode", verifCode);
        params.put("inviter", inviter);
        params.put("phoneDeviceSn", phoneDeviceSn);
        params.put("name", name);
        params.put("systemName", systemName);
        params.put("cid", cid);
        params.put("platform", "android");
        params.put("password", password);
        params.put("sign", sign);
        httpPost(HttpConstant.URL_REGIST, params, new LoginEntity());
    }

    /**
     * Sends raw scanned QR content to the server for interpretation. No access token is attached,
     * so this works before login.
     */
    public void scanCode(String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("content", content);
        httpPost(HttpConstant.URL_SCAN_QRCODE, params, new ScanResultEntity());
    }

    /**
     * Requests an SMS verification code. codeTypeSymbol tells the server which flow the code is
     * for, and the same code later travels as verifCode in regist, resetPassword or bindMember.
     */
    public void sendCode(String phone, String codeTypeSymbol) {
        AbRequestParams params = new AbRequestParams();
        params.put("phone", phone);
        params.put("codeTypeSymbol", codeTypeSymbol);
        httpPost(HttpConstant.URL_SEND_CODE, params, new BaseEntity());
    }

    /**
     * The phone number is sent under the field name username, matching the field name login uses
     * for the account.
     */
    public void resetPassword(String phone, String verifCode, String password, String sign) {
        AbRequestParams params = new AbRequestParams();
        params.put("username", phone);
        params.put("verifCode", verifCode);
        params.put("password", password);
        params.put("sign", sign);
        httpPost(HttpConstant.URL_REPASSWD, params, new BaseEntity());
    }

    /**
     * Sets the absolute quantity of one cart line. qut is passed through as a string, so the
     * caller formats it.
     */
    public void editCartNumber(String accessToken, String cartItemId, String qut) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", accessToken);
        params.put("cartItemId", cartItemId);
        params.put("quantity", qut);
        httpPost(HttpConstant.URL_CART_EDIT_NUMBER, params, new BaseEntity());
    }

    /**
     * areaId is read from the global MyConstants.currentAreaId at call time, so changing the
     * current area before this call changes which regional stock the server adds from.
     */
    public void addCartGoods(String access_token, String productId, String qut) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        params.put("quantity", qut);
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_CART_ADD_GOODS, params, new CartAddEntity());
    }

    /**
     * Records a product view. The product id goes under the generic key id, not productId.
     */
    public void addBroweRecord(String access_token, String productId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("id", productId);
        httpPost(HttpConstant.URL_ADD_BROWE, params, new BaseEntity());
    }

    /**
     * The single argument is sent as cartItemIds, so a caller can pass several ids in whatever
     * joined form the server accepts.
     */
    public void deletCartGoods(String access_token, String cartItemId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("cartItemIds", cartItemId);
        httpPost(HttpConstant.URL_CART_DELETE, params, new BaseEntity());
    }

    /**
     * Also sends the current area so that cart prices and stock come back for that region. The
     * reply shares AppShopCartBeansEntity with getShopCart.
     */
    public void getCartList(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_CART_LIST, params, new AppShopCartBeansEntity());
    }

    /**
     * Paged list with no token; the page number goes out as its decimal string.
     */
    public void getCategoryList(int page) {
        AbRequestParams params = new AbRequestParams();
        params.put("pageNumber", String.valueOf(page));
        httpPost(HttpConstant.URL_GET_CATEGORY_LIST, params, new CategoriesEntity());
    }

    /**
     * articleCategoryId is a boxed Long, so String.valueOf resolves to the Object overload; a null
     * id is sent as the four-letter text "null" instead of failing.
     */
    public void getAppArticlesList(int page, Long articleCategoryId) {
        AbRequestParams params = new AbRequestParams();
        params.put("articleCategoryId", String.valueOf(articleCategoryId));
        params.put("pageNumber", String.valueOf(page));
        httpPost(HttpConstant.URL_GET_APPARTICLES_LIST, params, new AppArticlesEntity());
    }

    /**
     * Adds a comment to an article. A null articleId is sent as "null" for the same boxed-Long
     * reason.
     */
    public void AddReceive(Long articleId, String content, String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("articleId", String.valueOf(articleId));
        params.put("content", content);
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_ADD_RECIEVE, params, new BaseEntity());
    }

    /**
     * Asks whether the article is in the user's favourites. The reply is parsed as
     * AppCheckArticleEntity.
     */
    public void QueryCollect(String access_token, Long articleId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("articleId", String.valueOf(articleId));
        httpPost(HttpConstant.URL_QUERY_COLLECT, params, new AppCheckArticleEntity());
    }

    /**
     * Adds the article to favourites; only the outcome state in BaseEntity comes back.
     */
    public void Favorite(String access_token, Long articleId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("articleId", String.valueOf(articleId));
        httpPost(HttpConstant.URL_FAVORITE_POST, params, new BaseEntity());
    }

    /**
     * Removes the article from favourites. The reply is parsed as AppCheckArticleEntity, like
     * QueryCollect, so the caller can refresh the favourite state from it.
     */
    public void CancleFavorite(String access_token, Long articleId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("articleId", String.valueOf(articleId));
        httpPost(HttpConstant.URL_CANCLEFAVORITE_POST, params, new AppCheckArticleEntity());
    }

    /**
     * Publishes a user post. images is one string, so any joining of several image references
     * happens in the caller.
     */
    public void addPost(String accessToken, Long articleCategoryId, String title, String content, String images) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", accessToken);
        params.put("articleCategoryId", String.valueOf(articleCategoryId));
        params.put("title", title);
        params.put("content", content);
        params.put("images", images);
        httpPost(HttpConstant.URL_ADD_POST, params, new BaseEntity());
    }

    /**
     * Deletes one of the user's posts by article id.
     */
    public void deletePost(String access_token, Long articleId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("articleId", String.valueOf(articleId));
        httpPost(HttpConstant.URL_DELETE_POST, params, new BaseEntity());
    }

    /**
     * Keyword search over posts. The reply shares AppArticlesEntity with the other article lists.
     */
    public void QueryPost(String key_word, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("keyword", key_word);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_QUERY_POST_KEYWORD, params, new AppArticlesEntity());
    }

    /**
     * Home screen feed for the given token, parsed into HomeEntity.
     */
    public void getHomeList(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_GET_HOME_LIST, params, new HomeEntity());
    }

    /**
     * Paged promotions list, parsed into AppPromotionsEntity.
     */
    public void getFlashList(String access_token, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_FLASH_LIST, params, new AppPromotionsEntity());
    }

    /**
     * Category tree below one parent id. A null id is sent as "null".
     */
    public void getClassifyList(Long productCategoryId, String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productCategoryId", String.valueOf(productCategoryId));
        httpPost(HttpConstant.URL_CLASSIFY_LIST, params, new AppCategoryEntity());
    }

    /**
     * Same endpoint and reply type as the overload above, but with no productCategoryId field at
     * all, which lets the server pick its default level.
     */
    public void getClassifyList(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_CLASSIFY_LIST, params, new AppCategoryEntity());
    }

    /**
     * Full filter form of the product list. Every filter is a string passed through unchanged, so
     * the caller chooses how an unused filter is sent. The current area is added at call time.
     */
    public void getClassfyList(String access_token, String productCategoryId, String brandId, String orderTypeSymbol, String tagId, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productCategoryId", productCategoryId);
        params.put("brandId", brandId);
        params.put("orderTypeSymbol", orderTypeSymbol);
        params.put("tagId", tagId);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_FILT_LIST, params, new AppScreeningProductEntity());
    }

    /**
     * Product list filtered by category only, with no token and no area. It shares URL_FILT_LIST
     * and its request code with the other filter calls, so the Handler cannot tell them apart by
     * what.
     */
    public void getClassList(Long productCategoryId, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("productCategoryId", String.valueOf(productCategoryId));
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_FILT_LIST, params, new AppScreeningProductEntity());
    }

    /**
     * Like getClassList but filtered by brand; a null brandId is sent as "null".
     */
    public void getBrandList(Long brandId, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("brandId", String.valueOf(brandId));
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_FILT_LIST, params, new AppScreeningProductEntity());
    }

    /**
     * Like getClassList but sorted or filtered by orderTypeSymbol alone.
     */
    public void getorderTypeSymbolList(String orderTypeSymbol, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("orderTypeSymbol", orderTypeSymbol);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_FILT_LIST, params, new AppScreeningProductEntity());
    }

    /**
     * Loads the user's delivery addresses into AppReceiverMaxEntity.
     */
    public void getAddressList(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_GET_ADDRE_LIST, params, new AppReceiverMaxEntity());
    }

    /**
     * isDefault is sent as "true" or "false". areaId is a boxed Long, so a null area becomes
     * "null".
     */
    public void addAddress(String access_token, Long areaId, String phone, String address, String consignee, String identityCard, boolean isDefault) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("areaId", String.valueOf(areaId));
        params.put("phone", phone);
        params.put("address", address);
        params.put("consignee", consignee);
        params.put("isDefault", String.valueOf(isDefault));
        params.put("identityCard", identityCard);
        httpPost(HttpConstant.URL_ADD_ADDRE, params, new SaveAddressEntity());
    }

    /**
     * Deletes an address. The reply is parsed as the same list entity getAddressList uses, so the
     * caller can redraw the list from the delete reply.
     */
    public void deleteAddress(String access_token, Long receiverId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("receiverId", String.valueOf(receiverId));
        httpPost(HttpConstant.URL_DELETE_ADDRE, params, new AppReceiverMaxEntity());
    }

    /**
     * addrId is sent under receiverId, the key deleteAddress also uses, while the remaining fields
     * match addAddress.
     */
    public void updateAddress(String access_token, Long addrId, Long areaId, String phone, String address, String consignee, String identityCard, boolean isDefault) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("receiverId", String.valueOf(addrId));
        params.put("areaId", String.valueOf(areaId));
        params.put("phone", phone);
        params.put("address", address);
        params.put("consignee", consignee);
        params.put("identityCard", identityCard);
        params.put("isDefault", String.valueOf(isDefault));
        httpPost(HttpConstant.URL_UPDATE_ADDRE, params, new BaseEntity());
    }

    /**
     * Fetches the member profile into AppMemberProfileEntity.
     */
    public void getInformation(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_GET_INFORMATION, params, new AppMemberProfileEntity());
    }

    /**
     * Argument names differ from the wire names: avatar is sent as headPortrait and identityCard
     * as ident. The updated profile comes back in the same entity type getInformation uses.
     */
    public void updateInformation(String access_token, String avatar, String nickname, String gender, String birth, String realName, String identityCard) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("headPortrait", avatar);
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("birth", birth);
        params.put("realName", realName);
        params.put("ident", identityCard);
        httpPost(HttpConstant.URL_UPDATE_MEMBER, params, new AppMemberProfileEntity());
    }

    /**
     * The ids are primitive longs, so a caller that means no filter sends "0" rather than omitting
     * the field. parameter is sent as orderTypeSymbol, and the current area is added.
     */
    public void searchGoods(String access_token, String key_word, long categroyId, long brandId, String parameter, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("keyword", key_word);
        params.put("orderTypeSymbol", parameter);
        params.put("productCategoryId", String.valueOf(categroyId));
        params.put("brandId", String.valueOf(brandId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_QUERY_GOODS, params, new AppScreeningProductEntity());
    }

    /**
     * Prepares an order preview from cart lines. isUsePoint is a boxed Boolean, so null is sent as
     * "null".
     */
    public void buildOrder(String access_token, String cartItemIds, Boolean isUsePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("cartItemIds", cartItemIds);
        params.put("isUsePoint", String.valueOf(isUsePoint));
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_BUILD_ORDER, params, new AppBuildEntity());
    }

    /**
     * Sends the same fields as buildOrder to a different endpoint, used to re-price the preview
     * when points are toggled; the reply is the same AppBuildEntity.
     */
    public void usePoint(String access_token, String cartItemIds, Boolean isUsePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("cartItemIds", cartItemIds);
        params.put("isUsePoint", String.valueOf(isUsePoint));
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_USE_POINT, params, new AppBuildEntity());
    }

    /**
     * Deletes an order by its serial number.
     */
    public void deleteOrder(String access_token, String sn) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", sn);
        httpPost(HttpConstant.URL_DELETE_ORDER, params, new BaseEntity());
    }

    /**
     * Places the order from the preview. Boxed Long ids become "null" when null, while
     * shippingMethodId is already a string and is passed through unchanged.
     */
    public void createOrder(String access_token, String cartItemIds, Long receiverId, Long paymentMethodId, String shippingMethodId, Boolean isUsePoint, String memo, String identityCard) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("cartItemIds", cartItemIds);
        params.put("receiverId", String.valueOf(receiverId));
        params.put("paymentMethodId", String.valueOf(paymentMethodId));
        params.put("shippingMethodId", shippingMethodId);
        params.put("isUsePoint", String.valueOf(isUsePoint));
        params.put("memo", memo);
        params.put("identityCard", identityCard);
        httpPost(HttpConstant.URL_SETTLE_ORDER, params, new AppOrderEntity());
    }

    /**
     * Starts payment for an existing payment serial, which goes under the key sn. The reply is
     * OrderPaymentEntity.
     */
    public void toPayment(String access_token, String paymentSn, long paymentMethodId, boolean isUsePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", paymentSn);
        params.put("paymentMethodId", String.valueOf(paymentMethodId));
        params.put("isUsePoint", String.valueOf(isUsePoint));
        httpPost(HttpConstant.URL_PAYMENT, params, new OrderPaymentEntity());
    }

    /**
     * Order list with three status filters and hasExpired, all passed through as strings; only the
     * page number is converted.
     */
    public void getOrderList(String access_token, String orderStatusSymbol, String paymentStatuSymbol, String shippingStatuSymbol, long pageNumber, String hasExpired) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("orderStatusSymbol", orderStatusSymbol);
        params.put("paymentStatuSymbol", paymentStatuSymbol);
        params.put("shippingStatuSymbol", shippingStatuSymbol);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("hasExpired", hasExpired);
        httpPost(HttpConstant.URL_GET_ORDER_LIST, params, new AppOrderListEntity());
    }

    /**
     * Submits a review. review is one string built by the caller in whatever format the server
     * parses.
     */
    public void reviewOrder(String access_token, String review) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("review", review);
        httpPost(HttpConstant.URL_REVIEW_ORDER, params, new BaseEntity());
    }

    /**
     * Confirms receipt of goods for the order serial.
     */
    public void receiptOrder(String access_token, String sn) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", sn);
        httpPost(HttpConstant.URL_RECEIPT_ORDER, params, new BaseEntity());
    }

    /**
     * Order detail reuses AppOrderEntity, the same type createOrder returns.
     */
    public void getOrderDeatil(String access_token, String sn) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", sn);
        httpPost(HttpConstant.URL_ORDER_DEATIL, params, new AppOrderEntity());
    }

    /**
     * Paged list of favourite products; a null Integer page is sent as "null".
     */
    public void getGoodsCollectList(String access_token, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_GOODS_COLLECT, params, new AppProductListEntity());
    }

    /**
     * Paged list of favourite posts.
     */
    public void getPostCollectList(String access_token, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_POST_COLLECT, params, new AppArticlesEntity());
    }

    /**
     * operate is a boxed Integer selecting which of the member's own post lists is returned; null
     * is sent as "null".
     */
    public void getMemberPostList(String access_token, Integer operate, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("operate", String.valueOf(operate));
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_MEMBER_POST, params, new AppArticlesEntity());
    }

    /**
     * System messages need no token, only a page number.
     */
    public void getMessageList(int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_SYSTEM_MESSAGE, params, new SystemMessageEntity());
    }

    /**
     * Paged list of the member's consultations.
     */
    public void getMemberConsultatio(String access_token, Integer pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_MEMBER_CONSULATION, params, new AppConsultationEntity());
    }

    /**
     * Submits a new consultation text.
     */
    public void addMemberConsultation(String access_token, String content) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("content", content);
        httpPost(HttpConstant.URL_ADD_MEMBER_CONSULATION, params, new BaseEntity());
    }

    /**
     * Deletes a consultation by id and returns only the outcome state.
     */
    public void getDeleteConsultation(String access_token, Long consultationId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("consultationId", String.valueOf(consultationId));
        httpPost(HttpConstant.URL_DELETE_MEMBER_CONSULATION, params, new BaseEntity());
    }

    /**
     * Here the consultation id is already a string and is passed through unchanged.
     */
    public void getAdviseDeatils(String access_token, String consultationId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("consultationId", consultationId);
        httpPost(HttpConstant.URL_ADVISE_DEATIL, params, new ConsultationDetailEntity());
    }

    /**
     * Member home page data, scoped to the current area read at call time.
     */
    public void getMemberIndex(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_USER_INDEX, params, new AppMemberIndexEntity());
    }

    /**
     * Bill list for one month; the month string's format is up to the caller.
     */
    public void getBillList(String access_token, String month) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("month", month);
        httpPost(HttpConstant.URL_BILL_LIST, params, new BillListEntity());
    }

    /**
     * Changes password. The old password goes under password and the new one under newPassword,
     * with the caller's sign.
     */
    public void alterPasswd(String access_token, String newpass, String oldpass, String sign) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("newPassword", newpass);
        params.put("password", oldpass);
        params.put("sign", sign);
        httpPost(HttpConstant.URL_ALTER_PASSWD, params, new BaseEntity());
    }

    /**
     * Links a third-party openid to a phone account verified by SMS code. A successful reply is a
     * LoginEntity, as in normal login.
     */
    public void bindMember(String openid, String username, String verifCode, String phoneDeviceSn) {
        AbRequestParams params = new AbRequestParams();
        params.put("openid", openid);
        params.put("username", username);
        params.put("verifCode", verifCode);
        params.put("phoneDeviceSn", phoneDeviceSn);
        httpPost(HttpConstant.URL_BIND_MEMBER, params, new LoginEntity());
    }

    /**
     * Paged list of reviews parsed into AppReviewsEntity.
     */
    public void getEumlvList(String access_token, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(pageNumber));
        httpPost(HttpConstant.URL_GET_EUMLVLIST, params, new AppReviewsEntity());
    }

    /**
     * Builds a promotion checkout preview for one product and returns ConfirmOrderBeanEntity,
     * unlike the point variant below.
     */
    public void builPromotion(String access_token, String productId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        httpPost(HttpConstant.URL_BUILD_PROMOTION, params, new ConfirmOrderBeanEntity());
    }

    /**
     * Re-prices the promotion preview with points on or off, returning AppBuildEntity.
     */
    public void builPromotionPoint(String access_token, String productId, boolean isusePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        params.put("isUsePoint", String.valueOf(isusePoint));
        httpPost(HttpConstant.URL_BUILD_PROMOTION_POINT, params, new AppBuildEntity());
    }

    /**
     * Point toggle for the group-buy preview, on a separate endpoint from builCommBuy.
     */
    public void builCommBuyPoint(String access_token, String productId, boolean isusePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        params.put("isUsePoint", String.valueOf(isusePoint));
        httpPost(HttpConstant.URL_COMMBUY_POINT, params, new AppBuildEntity());
    }

    /**
     * Group-buy checkout preview for one product.
     */
    public void builCommBuy(String access_token, String productId, boolean isUsePoint) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        params.put("isUsePoint", String.valueOf(isUsePoint));
        httpPost(HttpConstant.URL_BUILD_COMMBUY, params, new AppBuildEntity());
    }

    /**
     * Group-buy order creation. shippingMethodId is always sent as an empty string, so the caller
     * cannot choose shipping here.
     */
    public void createCommbuy(String access_token, String productId, long receiverId, long paymentMethodId, boolean isUsePoint, String memo, String identityCard) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        params.put("receiverId", String.valueOf(receiverId));
        params.put("paymentMethodId", String.valueOf(paymentMethodId));
        // Sent empty rather than left out, so the server receives the field with no value.
        params.put("shippingMethodId", "");
        params.put("isUsePoint", String.valueOf(isUsePoint));
        params.put("memo", memo);
        params.put("identityCard", identityCard);
        httpPost(HttpConstant.URL_CREATE_COMMBUY, params, new AppOrderEntity());
    }

    /**
     * Every id arrives already as a string, and the token comes from MyConstants.accessToken. An
     * invoice title is sent, which createCommbuy does not send.
     */
    public void createPromotion(String productId, String receiverId, String pMethodId, String sMethodId, String memo, String invoiceTitle, String identityCard) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("productId", productId);
        params.put("receiverId", receiverId);
        params.put("paymentMethodId", pMethodId);
        params.put("shippingMethodId", sMethodId);
        params.put("memo", memo);
        params.put("invoiceTitle", invoiceTitle);
        params.put("identityCard", identityCard);
        httpPost(HttpConstant.URL_CREATE_PROMOTION, params, new OrderPaymentEntity());
    }

    /**
     * Adds a product to favourites.
     */
    public void addGoodsCollect(String access_token, String productId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        httpPost(HttpConstant.URL_ADD_COLLECT, params, new BaseEntity());
    }

    /**
     * Removes a product from favourites.
     */
    public void cancleGoodsCollect(String access_token, String productId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        httpPost(HttpConstant.URL_CANCLE_COLLECT, params, new BaseEntity());
    }

    /**
     * Favourite check for a product. Its request code is the one exempted in the listener, so a
     * -1011 reply here still reaches the Handler instead of starting the login flow.
     */
    public void isGoodsCollect(String access_token, String productId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("productId", productId);
        httpPost(HttpConstant.URL_IS_COLLECTED, params, new BaseEntity());
    }

    /**
     * Token check sent as a GET with the query built by hand. The flag is a plain int, so the
     * caller picks which URL and request code apply.
     */
    public void userLoginCheck(int id, String access_token) {
        httpGet(id, "access_token=" + access_token, new LoginEntity());
    }

    /**
     * Version check under the fixed app id "android_purchase"; updateId is the caller's current
     * build marker.
     */
    public void checkVersion(String updateId) {
        AbRequestParams params = new AbRequestParams();
        params.put("appId", "android_purchase");
        params.put("updateId", updateId);
        httpPost(HttpConstant.URL_CHECK_VERSION, params, new AppVersionEntity());
    }

    /**
     * Paged browse history; page is a long.
     */
    public void getBroweList(String access_token, long page) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("pageNumber", String.valueOf(page));
        httpPost(HttpConstant.URL_GET_BROWE, params, new BroweEntity());
    }

    /**
     * Unlike checkVersion, the caller supplies the app id here.
     */
    public void getGuidePage(String appId, String updateId) {
        AbRequestParams params = new AbRequestParams();
        params.put("appId", appId);
        params.put("updateId", updateId);
        httpPost(HttpConstant.URL_GET_GUIDE_PAGE, params, new AppGuidePageEntity());
    }

    /**
     * Clears the whole browse history.
     */
    public void clearBroweList(String access_token) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        httpPost(HttpConstant.URL_CLEAR_BROWE, params, new BaseEntity());
    }

    /**
     * Cancels an unpaid order by its serial.
     */
    public void cancleOrder(String access_token, String sn) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", sn);
        httpPost(HttpConstant.URL_CANCLE_ORDER, params, new BaseEntity());
    }

    /**
     * Return-goods request for an order serial.
     */
    public void tuihuo(String access_token, String sn) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("sn", sn);
        httpPost(HttpConstant.URL_TUIHUO, params, new BaseEntity());
    }

    /**
     * Shop registration. It carries the same account fields as regist, plus shop details, licence
     * numbers and image references. All are strings passed through unchanged, and the area id is a
     * caller argument rather than the global current area.
     */
    public void shopRegist(String username, String verifCode, String inviter, String phoneDeviceSn, String name, String systemName, String cid, String password, String sign, String shopName, String contactName, String contactTel, String shopAddress, String ident, String businessLicense, String foodLicense, String identImage_1, String businessLicenseImage, String foodLicenseImage, String areaId, String identImage_2) {
        AbRequestParams params = new AbRequestParams();
        params.put("username", username);
        params.put("verifCode", verifCode);
        params.put("inviter", inviter);
        params.put("phoneDeviceSn", phoneDeviceSn);
        params.put("name", name);
        params.put("systemName", systemName);
        params.put("cid", cid);
        params.put("platform", "android");
        params.put("password", password);
        params.put("sign", sign);
        params.put("shopName", shopName);
        params.put("contactName", contactName);
        params.put("contactTel", contactTel);
        params.put("shopAddress", shopAddress);
        params.put("ident", ident);
        params.put("businessLicense", businessLicense);
        params.put("foodLicense", foodLicense);
        params.put("identImage_1", identImage_1);
        params.put("businessLicenseImage", businessLicenseImage);
        params.put("foodLicenseImage", foodLicenseImage);
        params.put("areaId", areaId);
        params.put("identImage_2", identImage_2);
        httpPost(HttpConstant.URL_SHOP_REGIST, params, new LoginEntity());
    }

    /**
     * Top level of the area tree. The params start empty, but httpPost still adds the signature
     * fields, so the body is never empty.
     */
    public void getRootArea() {
        AbRequestParams params = new AbRequestParams();
        httpPost(HttpConstant.URL_FIND_AREA_ROOT, params, new AreaEntity());
    }

    /**
     * Children of one area node, found by parentId.
     */
    public void getChildArea(String id) {
        AbRequestParams params = new AbRequestParams();
        params.put("parentId", id);
        httpPost(HttpConstant.URL_FIND_AREA, params, new AreaEntity());
    }

    /**
     * Area lookup by keyword; all three area calls share AreaEntity as the reply type.
     */
    public void searchArea(String key) {
        AbRequestParams params = new AbRequestParams();
        params.put("keyword", key);
        httpPost(HttpConstant.URL_SEARCH_AREA, params, new AreaEntity());
    }

    /**
     * Lists shipping methods; only the signature fields are sent.
     */
    public void getShippingMethod() {
        AbRequestParams params = new AbRequestParams();
        httpPost(HttpConstant.URL_GET_SHIPPINGMETHOD, params, new ShippingMethodEntity());
    }

    /**
     * Postage quote for a receiver address and shipping method, using the global token.
     */
    public void getPostage(String rid, String sid) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("receiverId", rid);
        params.put("shippingMethodId", sid);
        httpPost(HttpConstant.URL_GET_POSTAGE, params, new PostageEntity());
    }

    /**
     * The shop cart calls below use the global token and a brandId, separate from the addCartGoods
     * cart calls above.
     */
    public void addShopCart(String id, String brandId, String number) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("productId", id);
        params.put("brandId", brandId);
        params.put("quantity", number);
        httpPost(HttpConstant.URL_ADD_CART, params, new AppCartShopEntity());
    }

    /**
     * Reads the shop cart into the same entity type getCartList uses.
     */
    public void getShopCart() {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        httpPost(HttpConstant.URL_GET_CART, params, new AppShopCartBeansEntity());
    }

    /**
     * Changes the quantity of one shop cart line, identified by cartItemShopId and brand.
     */
    public void editShopCart(String id, String brandId, String qut) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("cartItemShopId", id);
        params.put("brandId", brandId);
        params.put("quantity", qut);
        httpPost(HttpConstant.URL_EDIT_CART, params, new AppCartShopEntity());
    }

    /**
     * Removes shop cart entries by brand, sent as one brandIds string.
     */
    public void delShopCart(String brandIds) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("brandIds", brandIds);
        httpPost(HttpConstant.URL_DEL_CART, params, new AppCartShopEntity());
    }

    /**
     * Builds the checkout preview for the selected brands.
     */
    public void buildShopOrder(String brandIds) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("brandIds", brandIds);
        httpPost(HttpConstant.URL_BUILD_SHOPORDER, params, new ConfirmOrderBeanEntity());
    }

    /**
     * memo is sent as jsonMemo, so the caller passes memo text already in the JSON form the server
     * reads, for example one note per brand.
     */
    public void createShopOrder(String brandId, String rid, String pid, String sid, String memo, String invoiceTitle, String identityCard) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("brandIds", brandId);
        params.put("receiverId", rid);
        params.put("paymentMethodId", pid);
        params.put("shippingMethodId", sid);
        params.put("jsonMemo", memo);
        params.put("invoiceTitle", invoiceTitle);
        params.put("identityCard", identityCard);
        httpPost(HttpConstant.URL_CREATE_SHOPORDER, params, new OrderPaymentEntity());
    }

    /**
     * Sends the same fields to the same endpoint as searchGoods. Only the parameter name differs,
     * so both calls share a request code.
     */
    public void caigousearchGoods(String access_token, String key_word, long productCategoryId, long brandId, String parameter, int pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", access_token);
        params.put("keyword", key_word);
        params.put("orderTypeSymbol", parameter);
        params.put("productCategoryId", String.valueOf(productCategoryId));
        params.put("brandId", String.valueOf(brandId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("areaId", MyConstants.currentAreaId);
        httpPost(HttpConstant.URL_QUERY_GOODS, params, new AppScreeningProductEntity());
    }

    /**
     * Uses MyConstants.shopAreaId, not currentAreaId, so shop listings follow the shop's area.
     * tagId is always empty, and pageNumber is already a string.
     */
    public void getShopProduct(String productCategoryId, String brandId, String orderTypeSymbol, String pageNumber) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("areaId", MyConstants.shopAreaId);
        params.put("productCategoryId", productCategoryId);
        params.put("brandId", brandId);
        params.put("tagId", "");
        params.put("orderTypeSymbol", orderTypeSymbol);
        params.put("pageNumber", pageNumber);
        httpPost(HttpConstant.URL_GET_SHOPPRODUCT, params, new AppScreeningProductEntity());
    }

    /**
     * Brands available within one category, parsed into AppCategoryEntity.
     */
    public void getShopProductBrand(String productCategoryId) {
        AbRequestParams params = new AbRequestParams();
        params.put("access_token", MyConstants.accessToken);
        params.put("productCategoryId", productCategoryId);
        httpPost(HttpConstant.URL_GET_SHOPPRODUCT_BRAND, params, new AppCategoryEntity());
    }

    /**
     * Blocking POST that returns a string instead of using the Handler. It runs network I/O on the
     * calling thread, which Android refuses on the main thread, so it must be called from a
     * worker. Every key read below, and content-type, must exist in the map; a missing key makes
     * toString throw NullPointerException before any request is sent.
     */
    public String netThr(Map<String, Object> map, String url) {
        // A LinkedList keeps insertion order, and URLEncodedUtils.format writes the pairs in that
        // order.
        List<BasicNameValuePair> params = new LinkedList<>();
        params.add(new BasicNameValuePair("Charset", map.get("data").toString()));
        params.add(new BasicNameValuePair("Currency", map.get("Currency").toString()));
        params.add(new BasicNameValuePair("ExpireTime", map.get("ExpireTime").toString()));
        params.add(new BasicNameValuePair("Ext1", map.get("Ext1").toString()));
        params.add(new BasicNameValuePair("Ext2", map.get("Ext2").toString()));
        params.add(new BasicNameValuePair("Language", map.get("Language").toString()));
        params.add(new BasicNameValuePair("MsgSender", map.get("MsgSender").toString()));
        params.add(new BasicNameValuePair("Name", map.get("Name").toString()));
        params.add(new BasicNameValuePair("NotifyUrl", map.get("NotifyUrl").toString()));
        params.add(new BasicNameValuePair("OrderAmount", map.get("OrderAmount").toString()));
        params.add(new BasicNameValuePair("OrderNo", map.get("OrderNo").toString()));
        params.add(new BasicNameValuePair("OrderTime", map.get("OrderTime").toString()));
        params.add(new BasicNameValuePair("OrderNo", map.get("OrderNo").toString()));
        params.add(new BasicNameValuePair("PageUrl", map.get("PageUrl").toString()));
        params.add(new BasicNameValuePair("PayChannel", map.get("PayChannel").toString()));
        params.add(new BasicNameValuePair("PayType", map.get("PayType").toString()));
        params.add(new BasicNameValuePair("ProductDesc", map.get("ProductDesc").toString()));
        params.add(new BasicNameValuePair("ProductName", map.get("ProductName").toString()));
        params.add(new BasicNameValuePair("SendTime", map.get("SendTime").toString()));
        params.add(new BasicNameValuePair("SignMsg", map.get("SignMsg").toString()));
        params.add(new BasicNameValuePair("SignType", map.get("SignType").toString()));
        params.add(new BasicNameValuePair("TraceNo", map.get("TraceNo").toString()));
        params.add(new BasicNameValuePair("Version", map.get("Version").toString()));
        // A fresh client per call; its connection manager is shut down in the finally block
        // whatever the outcome.
        HttpClient httpClient = new DefaultHttpClient();
        // The fields travel in the query string, percent-encoded as UTF-8 and joined with &, and
        // the POST body stays empty.
        HttpPost httpPost = new HttpPost(url + "?" + URLEncodedUtils.format(params, "utf-8"));
        // The header value comes from the caller's map, so the caller decides what the server is
        // told about the request.
        httpPost.setHeader("content-type", map.get("content-type").toString());
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // read once, in the page's charset (UTF-8 when it names none); this also closes the stream
            String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
            // Both lines log with an empty tag and run on every call, including the full response
            // text.
            Log.i("", "resCode = " + httpResponse.getStatusLine().getStatusCode());
            Log.i("", "result = " + result);
            // On 302, ShengfupayH5.Type is set to "URL" before the header check. If the Location
            // header is missing or appears more than once, the method falls through and returns
            // null while Type still says "URL".
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
                // Redirect: hand back the target address
                ShengfupayH5.Type = "URL";
                // getHeaders matches the name without regard to case, so a header sent as Location
                // is found.
                Header[] locations = httpResponse.getHeaders("location");
                if (locations != null && locations.length == 1) {
                    return locations[0].getValue();
                }
            } else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Success: hand back the page body
                ShengfupayH5.Type = "HTML5";
                return result;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(HttpConstant.HTTP_FAIL);
        } catch (IOException e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(HttpConstant.HTTP_FAIL);
        } finally {
            // The body was already read into a string, so shutting down here does not cut off the
            // result being returned.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * GET variant that takes fields as AbRequestParams and uses the registered URL for the flag.
     * It adds no signature fields, and when offline it reports NET_CONN_ERROR, not the HTTP_FAIL
     * that httpPost sends.
     */
    private void httpGets(int flag, AbRequestParams params, BaseEntity baseEntity) {
        if (this.DEBUG_OPEN) {
            Log.i(TAG, HttpConstant.getURL(flag) + "++++++++++++" + params.toString());
        }
        if (HttpUtil.isNetworkConnected(this.context)) {
            this.mAbHttpUtil.setTimeout(HttpConstant.TIME_OUT);
            this.mAbHttpUtil.setDebug(true);
            // The listener keeps the flag so the parsed reply reaches the Handler under this
            // request code.
            this.mAbHttpUtil.get(HttpConstant.getURL(flag), params, new BinaryHttpResponseListener(this.handler, flag, baseEntity));
            return;
        }
        // Offline path: the Handler gets NET_CONN_ERROR and the user sees the fixed connection
        // message.
        this.handler.sendEmptyMessage(HttpConstant.NET_CONN_ERROR);
        showToast(HttpConstant.STR_NET_CONN_ERROR);
    }

    /**
     * Builds base URL, "?" and param, then passes empty params, so the query comes only from
     * param. For example, userLoginCheck with token "t1" requests the flag's URL plus
     * "?access_token=t1". param is not encoded here.
     */
    private void httpGet(int flag, String param, BaseEntity baseEntity) {
        StringBuffer url = new StringBuffer();
        url.append(HttpConstant.getURL(flag)).append("?").append(param);
        AbRequestParams params = new AbRequestParams();
        if (HttpUtil.isNetworkConnected(this.context)) {
            this.mAbHttpUtil.setTimeout(HttpConstant.TIME_OUT);
            this.mAbHttpUtil.setDebug(true);
            this.mAbHttpUtil.get(url.toString(), params, new BinaryHttpResponseListener(this.handler, flag, baseEntity));
            return;
        }
        this.handler.sendEmptyMessage(HttpConstant.NET_CONN_ERROR);
        showToast(HttpConstant.STR_NET_CONN_ERROR);
    }

    /**
     * Used when the caller has already built the full URL. flag only labels the reply and does not
     * choose the address.
     */
    private void httpGet(int flag, String url, AbRequestParams params, BaseEntity baseEntity) {
        if (this.DEBUG_OPEN) {
            Log.i(TAG, url + "++++++++++++" + params.toString());
        }
        if (HttpUtil.isNetworkConnected(this.context)) {
            this.mAbHttpUtil.setTimeout(HttpConstant.TIME_OUT);
            this.mAbHttpUtil.setDebug(true);
            // No signature fields are added on GET, so these requests go out exactly as the caller
            // built them.
            this.mAbHttpUtil.get(url, params, new BinaryHttpResponseListener(this.handler, flag, baseEntity));
            return;
        }
        this.handler.sendEmptyMessage(HttpConstant.NET_CONN_ERROR);
        showToast(HttpConstant.STR_NET_CONN_ERROR);
    }

    /**
     * Adds three fields to every POST. nonce is a random UUID with its four dashes removed, 32 hex
     * characters, cut to the first 30. timestamp is seconds since the epoch, for example
     * 1234567890123 ms becomes 1234567890.
     */
    private void httpPost(int flag, AbRequestParams params, BaseEntity baseEntity) {
        String app_keys = "YOUR_API_KEY";
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 30);
        long timestamp = System.currentTimeMillis() / 1000;
        // Request signature: upper-case MD5 of nonce, timestamp and API key
        String md_5 = "nonce=" + nonce + "&timestamp=" + timestamp + "&apiKey=" + app_keys;
        String signature = MD5.Md5(md_5).toUpperCase();
        // These are put after the caller's fields, which is why each request method can build its
        // params without knowing about signing.
        params.put("signature", signature);
        params.put("nonce", nonce);
        params.put("timestamp", String.valueOf(timestamp));
        if (this.DEBUG_OPEN) {
            Log.i(TAG, HttpConstant.getURL(flag) + "++++++++++++" + params.toString());
        }
        // The check happens after signing, so an offline call still spends a nonce but sends
        // nothing.
        if (HttpUtil.isNetworkConnected(this.context)) {
            this.mAbHttpUtil.setTimeout(HttpConstant.TIME_OUT);
            this.mAbHttpUtil.setDebug(true);
            this.mAbHttpUtil.post(HttpConstant.getURL(flag), params, new BinaryHttpResponseListener(this.handler, flag, baseEntity));
            return;
        }
        // Offline POSTs report HTTP_FAIL, while the GET helpers report NET_CONN_ERROR for the same
        // situation, so Handlers that need to tell offline from other failures must check both.
        this.handler.sendEmptyMessage(HttpConstant.HTTP_FAIL);
        showToast(HttpConstant.STR_NET_CONN_ERROR);
    }

    /**
     * One listener is created per request. It carries the request code and the empty entity to
     * parse into, and reads the outer instance's dialog and context.
     */
    private class BinaryHttpResponseListener extends AbBinaryHttpResponseListener {
        private BaseEntity baseEntity;
        private int flag;
        private Handler responseHandler;

        public BinaryHttpResponseListener(Handler handler, int flag, BaseEntity baseEntity) {
            this.responseHandler = handler;
            this.flag = flag;
            this.baseEntity = baseEntity;
        }

        @Override
        public void onSuccess(int statusCode, byte[] binaryData) {
            if (HttpResult.this.DEBUG_OPEN) {
                Log.i(HttpResult.TAG, new String(binaryData) + "++++++onSuccess++++++");
            }
            // getResult returns the parsed entity, which replaces the template. new String uses
            // the platform default charset, UTF-8 on Android. A null result ends here and no
            // message under this request code reaches the Handler.
            this.baseEntity = this.baseEntity.getResult(new String(binaryData));
            if (this.baseEntity == null) {
                return;
            }
            // -1011 means the session is no longer valid; the is-collected check is exempt
            if (this.baseEntity.getStates() != -1011 || HttpConstant.URL_IS_COLLECTED == this.flag) {
                // what is the request code, arg1 the HTTP status, arg2 always 0, and obj the
                // parsed entity that the Handler casts back to the type its request passed in.
                this.responseHandler.obtainMessage(this.flag, statusCode, 0, this.baseEntity).sendToTarget();
                return;
            }
            // Sends the user to login; the cast requires the constructor's context to be an
            // Activity.
            AppUtils.userLogin((Activity) HttpResult.this.context);
        }

        @Override
        public void onFailure(int statusCode, String error, Throwable error1) {
            if (HttpResult.this.DEBUG_OPEN) {
                Log.i(HttpResult.TAG, statusCode + "+++++++onFailure+++++" + error);
            }
            // Status 900 gets an extra fixed toast before the generic failure message is sent.
            if (statusCode == 900) {
                HttpResult.this.showToast("\u8fde\u63a5\u8d85\u65f6\uff01");
            }
            // The failure message carries no request code, so a Handler with several calls in
            // flight cannot tell which one failed.
            this.responseHandler.sendEmptyMessage(HttpConstant.HTTP_FAIL);
        }

        @Override
        public void onStart() {
            // Shown on every start, and shared by every request from this instance.
            if (HttpResult.this.progressDialog != null) {
                HttpResult.this.progressDialog.show();
            }
            // Sent before the reply arrives, so Handlers can switch to a loading state.
            this.responseHandler.sendEmptyMessage(HttpConstant.HTTP_START);
        }

        @Override
        public void onFinish() {
            // Dismissed on every finish. With overlapping requests, the first one to finish hides
            // the dialog while the others are still running.
            if (HttpResult.this.progressDialog != null) {
                HttpResult.this.progressDialog.dismiss();
            }
            // Sent after the reply or failure, so Handlers can leave the loading state here
            // whatever the outcome.
            this.responseHandler.sendEmptyMessage(HttpConstant.HTTP_FINISH);
        }
    }

    /**
     * Routes every toast through AppUtils with the instance's context.
     */
    private void showToast(String error) {
        AppUtils.showToast(this.context, error);
    }
}
