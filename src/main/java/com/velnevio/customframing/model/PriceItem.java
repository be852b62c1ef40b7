/*
 * Holds a priced item (int id, name, code, price, currency and unit) and the fields of a push
 * notification (title, user id, message, icon, banner image URL and status) on one object. The
 * seven-argument constructor fills id and the notification fields, while name, code, price,
 * currency, unit and status stay null. Price values are text and are never parsed.
 */
package com.velnevio.customframing.model;

public class PriceItem {
    /**
     * id is an int, so it reads 0 for an object built with the empty constructor.
     */
    int id;


    String name;
    String code;
    String price;
    String currency;
    String unit;

    /**
     * Takes a NotiData row: id, title, body, icon (mediaUrl), couponCode, bannerImageurl and the
     * user id. The coupon code is not kept.
     */
    public PriceItem(int id, String title, String message, String icon, String couponCode, String bannerImageUrl, String userId) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.icon = icon;
        this.bannerImageUrl = bannerImageUrl;
        this.userId = userId;

    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getUnit() {
        return unit;
    }

    public String getName() {
        return name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Leaves id at 0 and every string null.
     */
    public PriceItem() {
    }

    public void setExtra(String extra) {
    }

    // A push notification (NotiData row).
    String title, userId, message, icon, bannerImageUrl, status;

    /**
     * Notification getters return the stored value unchanged, or null when it was never set.
     */
    public String getTitle() { return title; }
    public String getUserId() { return userId; }
    public String getMessage() { return message; }
    public String getIcon() { return icon; }
    public String getBannerImageUrl() { return bannerImageUrl; }
    public void setTitle(String title) { this.title = title; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setMessage(String message) { this.message = message; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setBannerImageUrl(String bannerImageUrl) { this.bannerImageUrl = bannerImageUrl; }
    public void setStatus(String status) { this.status = status; }

}
