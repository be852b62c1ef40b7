/*
 * Stores an item's code, title, URL and an optional extra string, set only through its
 * constructors. It is Serializable, so an instance can be passed whole.
 */
package com.velnevio.customframing.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {

    String title;
    String code;
    String url;
    String extra;

    /**
     * Arguments come in the order code, title, url, which differs from the field order. extra
     * stays null with this form.
     */
    public ItemInfo(String code, String title, String url) {
        this.code = code;
        this.title = title;
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }



    public ItemInfo(String code, String title, String url, String extra) {
        this.code = code;
        this.title = title;
        this.url = url;
        this.extra = extra;

    }
}
