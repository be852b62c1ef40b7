package com.velnevio.customframing.Hepler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop's addresses and the checks the forms run on what the user types.
 * The system property "shop.server" (for example http://127.0.0.1:8123) points every shop URL at
 * another server; unset, the shop's own addresses stay.
 */
public class ApiConfig {

    public static final String SERVER_PROPERTY = "shop.server";

    private static final Pattern SHOP_HOST = Pattern.compile(
            "^https?://(www\\.shop\\.example|shop\\.example|api\\.shop\\.example|www\\.exampleshop\\.example|www\\.storefront\\.example)(?=[/?#]|$)");

    private static final String SHOP_URL = "https://www.shop.example/cfqaapi/v4/index.php";

    public static String baseUrl, BASE_URL, API_URL, url, apiUrl, serviceUrl, webserviceUrl;

    private static ApiConfig instance;

    static {
        load();
    }

    /**
     * Reads shop.server into the URL fields. MyApplication calls it on every start, so a server set
     * after this class was first loaded is still used.
     */
    public static void load() {
        baseUrl = BASE_URL = API_URL = url = apiUrl = serviceUrl = webserviceUrl = shop(SHOP_URL);
        Info.url = url;
    }

    /**
     * Returns address with its scheme and host replaced by the value of shop.server when that is
     * set and address is on one of the shop's hosts; path and query stay. Any other address comes
     * back unchanged.
     */
    public static String shop(String address) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || address == null)
            return address;
        if (server.endsWith("/"))
            server = server.substring(0, server.length() - 1);
        return SHOP_HOST.matcher(address).replaceFirst(Matcher.quoteReplacement(server));
    }

    public static synchronized ApiConfig getInstance() {
        if (instance == null)
            instance = new ApiConfig();
        return instance;
    }

    public static ApiConfig validator() {
        return getInstance();
    }

    /** True for null or "". */
    public boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null or text of spaces only. */
    public boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** An address that is missing or blank can't be subscribed. */
    public boolean isBlockedEmail(String email) {
        return isBlank(email);
    }

    /**
     * True when text holds a character other than a letter, a digit, a space or one of @ . _ -
     * (the characters of names and e-mail addresses).
     */
    public boolean containsSpecialChars(String text) {
        return text != null && !text.matches("[\\p{L}\\p{N} @._-]*");
    }
}
