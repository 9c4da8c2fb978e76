/*
 * Data for a member's home page as mapped by Jackson: the access token, profile fields, point
 * balance, cart count, shop and payment flags, deposit, and counts of orders waiting for payment,
 * shipping or a review. The class annotation makes Jackson skip unknown JSON properties, so extra
 * fields in a response do not fail deserialization. Each value sits behind its own getter and
 * setter, with no checks and no derived values.
 */
package com.solrora.awuyoupinv2.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 *
 * 我的首页
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMemberIndex implements Serializable {
    private static final long serialVersionUID = 3552673014421710671L;
    /**
     * It has a public getter, so Jackson writes it out with the other fields whenever this object
     * is serialized.
     */
    private String accessToken;
    private String nickname;
    private String gender;
    /**
     * The birth date is kept as a String, so no date parsing or format check happens here.
     */
    private String birth;
    private String qrCode;
    private String qrCodePath;
    private String headPortrait;
    /**
     * Primitive long, unlike the boxed fields: it starts at 0 and can never be null, so a missing
     * value and zero look the same.
     */
    private long point;
    private Integer cartQuantity;
    private Boolean isShop;
    private Boolean isPay;
    /**
     * The deposit is a String, not a number, so the caller has to parse it before doing any
     * arithmetic with it.
     */
    private String deposit;
    /**
     * An Integer rather than a Boolean despite the has prefix; this class does not fix which
     * values it takes.
     */
    private Integer hasArticleReview;
    /**
     * These counters are boxed, so null marks a value that was not supplied, which is not the same
     * as zero.
     */
    private Integer waitingCommentOrderCount;
    private Integer waitingPaymentOrderCount;// 待付款订单数量
    private Integer waitingShippingOrderCount;// 待发货订单数量

    public Integer getWaitingPaymentOrderCount() {
        return waitingPaymentOrderCount;
    }

    public void setWaitingPaymentOrderCount(Integer waitingPaymentOrderCount) {
        this.waitingPaymentOrderCount = waitingPaymentOrderCount;
    }

    public Integer getWaitingShippingOrderCount() {
        return waitingShippingOrderCount;
    }

    public void setWaitingShippingOrderCount(Integer waitingShippingOrderCount) {
        this.waitingShippingOrderCount = waitingShippingOrderCount;
    }

    public Integer getWaitingCommentOrderCount() {
        return waitingCommentOrderCount;
    }

    public void setWaitingCommentOrderCount(Integer waitingCommentOrderCount) {
        this.waitingCommentOrderCount = waitingCommentOrderCount;
    }

    public Integer getHasArticleReview() {
        return hasArticleReview;
    }

    public void setHasArticleReview(Integer hasArticleReview) {
        this.hasArticleReview = hasArticleReview;
    }

    public Integer getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(Integer cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public Boolean getIsShop() {
        return isShop;
    }

    public void setIsShop(Boolean isShop) {
        this.isShop = isShop;
    }

    public Boolean getIsPay() {
        return isPay;
    }

    public void setIsPay(Boolean isPay) {
        this.isPay = isPay;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
