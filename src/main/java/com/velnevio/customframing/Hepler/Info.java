package com.velnevio.customframing.Hepler;

/**
 * The endpoint the reviews are read from. ApiConfig.load keeps it equal to ApiConfig.url.
 */
public class Info {

    public static String url = ApiConfig.url;
}
