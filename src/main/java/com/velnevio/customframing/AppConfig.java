/*
 * Holds app-wide settings as public static fields that any screen reads or overwrites; they live
 * only as long as the process, so after a restart every field is back to the initial value shown
 * here.
 */
package com.velnevio.customframing;

import com.facebook.AccessToken;

public class AppConfig {

    public static String customerEmail;

    /**
     * Starts null, so unboxing it before a frame is chosen throws NullPointerException.
     */
    public static Integer selectedFrameId;

    public static String skuCode = "D5042";

    public static String productId = "3926";

    public static String backgroundColor = "#FFFFFF";
    public static String borderWidth = "20";
    public static String textSize = "14";

    public static AccessToken facebookAccessToken;

    public static String defaultQty = "0";

    public static String customText = "";

    public static String sizeIndex = "2";

    public static String frameType = "";

    public static String smallPrice = "11.50";

    public static String mediumPrice = "18.50";

    /**
     * Both rates are parsed once when the class loads, giving the doubles 1.25 and 0.25, while the
     * prices stay strings.
     */
    public static double extraChargeRate = Double.parseDouble("1.25");

    public static double discountRate = Double.parseDouble("0.25");

    public static String orderId;

    public static String couponCode = "";

    public static String promoCode = "";

    public static String userId;

    public static String deviceToken;

    public static String selectedSize;

    public static String selectedColor;

    public static String finishedWidth, finishedHeight;
}
