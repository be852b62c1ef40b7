/*
 * Stand-in for the shop's server (stubs/shop-server): the shop itself. Answers each action the app
 * sends (form field or query "action", or the JSON body's "action") in the shape the app's code
 * reads, from the catalogue and from its own state kept in memory: accounts with checked
 * passwords, newsletter subscribers, carts, addresses, orders and API logs.
 */
package com.velnevio.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.velnevio.shopserver.Catalog.dbl;
import static com.velnevio.shopserver.Catalog.money;
import static com.velnevio.shopserver.Catalog.num;
import static com.velnevio.shopserver.Catalog.str;

final class Shop {

    /** A reply: HTTP status, content type and body. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Account {
        String id, email, first, last, salt, hash, socialType, socialId;
    }

    static final class Line {
        JsonElement data;
        int quantity;
        double unitPrice;
        String title, description, frameSize, image;
    }

    static final class Cart {
        int id;
        String userId, udid, shippingType = "1", zip = "", coupon = "";
        boolean giftWrap, ordered;
        final List<Line> lines = new ArrayList<>();
    }

    static final class Address {
        int id;
        String type, userId, cartId, billingCartId;
        final Map<String, String> fields = new LinkedHashMap<>();
    }

    static final class Order {
        int id;
        String userId, udid, date, tracking, payment, username;
        /** "cancelled" or "returned" as recorded; null while the order follows its ship and delivery dates. */
        String status;
        JsonObject totals, billing, shipping;
        final List<Line> lines = new ArrayList<>();
        long placedAt;
    }

    private static final String[] ADDRESS_KEYS = {"first_name", "last_name", "name", "company", "address", "address2",
            "address3", "city", "state", "zip", "country", "phone", "phone2", "email", "email_note_news", "isActive"};

    private final Catalog catalog;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Set<String> subscribers = new HashSet<>();
    private final Map<Integer, Cart> carts = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> apiLogs = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private boolean notificationsAllowed = true;
    private int nextAccount = 1001, nextCart = 50001, nextAddress = 7001, nextOrder = 100001;

    Shop(Catalog catalog) {
        this.catalog = catalog;
        for (JsonObject a : catalog.accounts)
            newAccount(str(a, "email"), str(a, "password"), str(a, "firstname"), str(a, "lastname"));
        if (catalog.data.has("orders"))
            for (JsonElement o : catalog.data.getAsJsonArray("orders")) pastOrder(o.getAsJsonObject());
    }

    /** Routes one request by the file its path names, then by its action. */
    synchronized Reply handle(String file, Map<String, String> p, JsonObject body) {
        if (file.equals("create_api_logs.php")) return apiLog(p);
        if (file.equals("getStateAndCity_api.php")) return zipLookup(p.get("zipcode"));
        String action = p.getOrDefault("action", "");
        switch (action) {
            // catalogue loaders of the home page (bare arrays unless said otherwise)
            case "getBacking": return Reply.json(Catalog.array(catalog.backings));
            case "getFrameColors": return ok("Frame colors", Catalog.array(catalog.frameColors));
            case "getAllFrames": return Reply.json(Catalog.array(catalog.frames));
            case "getGlassDetails": return Reply.json(Catalog.array(catalog.glasses));
            case "getMatDetails": return Reply.json(Catalog.array(catalog.mats));
            case "getHardware": return Reply.json(Catalog.array(catalog.hardware));
            case "getPrintingPaper": return Reply.json(Catalog.array(catalog.papers));
            case "getGlazeCurve": return Reply.json(Catalog.array(catalog.glazeCurves));
            case "getSizes": return Reply.json(Catalog.array(catalog.sizes));
            case "openingCutSizes": return openingCutSizes();
            case "getInitial": return initial();
            case "getShppingDays": return shipDays(p.get("prod_code"));
            case "get_small_standoffs": return Reply.json(Catalog.array(catalog.standoffs));
            case "getReviews": return reviews();
            // accounts
            case "signup": return signup(p);
            case "loginUser": return login(p);
            case "forgotPassword": return forgotPassword(p.get("username"));
            case "socialMediaLoginUser": return socialLogin(p);
            case "newsLetterSuscription": return newsletter(p);
            case "profilepic": return picture(p.getOrDefault("user_id", "0"));
            // prices and filters
            case "getPricedetailsFromSize": return priceDetails(p);
            case "getGlassPrices": return glassPrices(p);
            case "getPrice": return price(p);
            case "getFrameFilters": return frameFilter(p.get("color"));
            case "getMatFilterDataByColors": return matFilter(p.get("mat_color"));
            case "getCollagesOpenings":
            case "openingchoices": return collageOpenings(p.get("openings"));
            // cart
            case "addItemsToLiveCart": return addItems(p, body);
            case "getCartDetails": return cartDetails(p.get("cart_id"));
            case "updateShippingAndGiftPrice":
            case "updateshippingoption": return updateCart(p);
            case "removeCartItem": return changeLine(p);
            // addresses, payment, orders
            case "getAddressList": return addressList(p);
            case "newAddress": return newAddress(p);
            case "getAddressDetails": return addressDetails(p.get("addressId"));
            case "updateAddress": return updateAddress(p);
            case "payment": return payment(p);
            case "orderHistory": return orderHistory(p);
            case "orderReceipt": return orderReceipt(p);
            case "getTrackingInfo": return tracking(p.get("orderId"));
            case "userCustomAction": return notificationSetting(p);
            default: return error("Unknown action '" + action + "'");
        }
    }

    // ---- reply helpers --------------------------------------------------------------------------

    private static Reply ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        o.add("data", data);
        return Reply.json(o);
    }

    /** A refusal; "data" repeats the message because some screens show "data" as the reason. */
    private static Reply error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        o.addProperty("data", message);
        return Reply.json(o);
    }

    private static String val(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static boolean isEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // ---- catalogue and config -------------------------------------------------------------------

    private Reply openingCutSizes() {
        JsonArray rows = new JsonArray();
        for (JsonObject l : catalog.layouts) rows.add(catalog.layout(l, true));
        return ok("Opening cut sizes", rows);
    }

    private Reply initial() {
        JsonObject data = new JsonObject();
        data.addProperty("SSID", Long.toHexString(random.nextLong()));
        data.addProperty("USERID", "0");
        data.add("config", catalog.initialConfig());
        return ok("Initial config", data);
    }

    private Reply shipDays(String productCode) {
        String code = productCode == null ? "" : productCode.trim();
        return Reply.text(catalog.shipDays.has(code) ? str(catalog.shipDays, code) : str(catalog.shipDays, "default"));
    }

    private Reply reviews() {
        JsonObject data = new JsonObject();
        double stars = 0;
        for (JsonObject r : catalog.reviews) stars += num(r, "stars");
        data.add("reviews_list", Catalog.array(catalog.reviews));
        data.addProperty("total_reviews", catalog.reviews.size());
        data.addProperty("average_rating", catalog.reviews.isEmpty() ? "0.0"
                : String.format(Locale.US, "%.1f", stars / catalog.reviews.size()));
        return ok("Reviews", data);
    }

    private Reply frameFilter(String color) {
        JsonArray out = new JsonArray();
        String c = color == null ? "" : color.trim();
        for (JsonObject f : catalog.frames) {
            if (c.equals(str(f, "color1")) || c.equals(str(f, "color2")) || c.equals(str(f, "color3"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(f, "id"));
                o.addProperty("code", str(f, "code"));
                o.addProperty("name", str(f, "name"));
                out.add(o);
            }
        }
        return ok("Frames with color " + c, out);
    }

    private Reply matFilter(String matColor) {
        JsonArray out = new JsonArray();
        String c = matColor == null ? "" : matColor.trim();
        for (JsonObject m : catalog.mats) {
            if (c.equals(str(m, "mat_color_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty("code", str(m, "code"));
                o.addProperty("description", str(m, "description"));
                out.add(o);
            }
        }
        return ok("Mats with color " + c, out);
    }

    /** Collage layouts with the asked number of openings (all of them when none is asked). */
    private Reply collageOpenings(String openings) {
        int wanted = (int) dbl(openings == null ? null : openings.replaceAll("[^0-9.]", ""), 0);
        JsonArray out = new JsonArray();
        for (JsonObject l : catalog.layouts)
            if (wanted <= 0 || l.getAsJsonArray("cuts").size() == wanted) out.add(catalog.layout(l, false));
        return Reply.json(out);
    }

    // ---- prices ---------------------------------------------------------------------------------

    /** One price per opening size listed in opening_size; each opening gets the top mat around it. */
    private Reply priceDetails(Map<String, String> p) {
        List<double[]> openings = Catalog.sizesIn(p.get("opening_size"));
        if (openings.isEmpty())
            openings.add(new double[]{dbl(p.get("inside_width"), 0), dbl(p.get("inside_height"), 0)});
        double matBorder = catalog.mat(p.get("mat1_id")) == null ? 0 : Math.max(0, dbl(p.get("topmat_width"), 0));
        int quantity = Math.max(1, (int) dbl(p.get("quantity"), 1));
        JsonArray out = new JsonArray();
        for (double[] o : openings) {
            if (o[0] <= 0 || o[1] <= 0) return error("A width and height above 0 are needed");
            Catalog.Quote q = catalog.quote(p, o[0] + 2 * matBorder, o[1] + 2 * matBorder, null);
            JsonObject frame = catalog.frame(p.get("frame_id"), p.get("current_frame_code"));
            JsonObject e = new JsonObject();
            e.addProperty("frame_id", frame == null ? str(catalog.defaultFrame(), "id") : str(frame, "id"));
            e.addProperty("inside_width", Catalog.text(o[0]));
            e.addProperty("inside_height", Catalog.text(o[1]));
            e.addProperty("price", money(q.total * quantity));
            out.add(e);
        }
        return ok("Price details", out);
    }

    /** The piece's price with each glass that fits its inside size, keyed by glass id. */
    private Reply glassPrices(Map<String, String> p) {
        double w = dbl(p.get("inside_width"), 0), h = dbl(p.get("inside_height"), 0);
        if (w <= 0 || h <= 0) return error("inside_width and inside_height are needed");
        JsonObject out = new JsonObject();
        for (JsonObject g : catalog.glasses)
            if (Catalog.fits(g, w, h)) out.addProperty(str(g, "glass_id"), money(catalog.quote(p, w, h, g).total));
        return ok("Glass prices", out);
    }

    private Reply price(Map<String, String> p) {
        double w = dbl(p.get("inside_width"), 0), h = dbl(p.get("inside_height"), 0);
        if (w <= 0 || h <= 0) return error("inside_width and inside_height are needed");
        Catalog.Quote q = catalog.quote(p, w, h, null);
        JsonObject data = new JsonObject();
        data.addProperty("price", money(q.total));
        data.addProperty("frame_price", money(q.frame));
        data.addProperty("mat_price", money(q.mats));
        data.addProperty("glass_price", money(q.glass));
        return ok("Price", data);
    }

    // ---- accounts -------------------------------------------------------------------------------

    private Account newAccount(String email, String password, String first, String last) {
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        a.email = email.trim().toLowerCase(Locale.ROOT);
        a.first = first;
        a.last = last;
        if (password != null && !password.isEmpty()) {
            byte[] salt = new byte[16];
            random.nextBytes(salt);
            a.salt = hex(salt);
            a.hash = hash(a.salt, password);
        }
        accounts.put(a.email, a);
        return a;
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return hex(md.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static boolean passwordMatches(Account a, String password) {
        return a.hash != null && password != null && MessageDigest.isEqual(
                a.hash.getBytes(StandardCharsets.UTF_8), hash(a.salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private Account account(String email) {
        return email == null ? null : accounts.get(email.trim().toLowerCase(Locale.ROOT));
    }

    private JsonObject user(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.id);
        o.addProperty("username", a.email);
        o.addProperty("firstname", a.first);
        o.addProperty("lastname", a.last);
        boolean hasAddress = false;
        for (Address ad : addresses) hasAddress |= a.id.equals(ad.userId);
        o.addProperty("isAlreadyAddress", hasAddress ? "1" : "0");
        return o;
    }

    private static String[] names(String fullName) {
        String n = fullName == null ? "" : fullName.trim().replaceAll("\\s+", " ");
        int space = n.indexOf(' ');
        return space < 0 ? new String[]{n, ""} : new String[]{n.substring(0, space), n.substring(space + 1)};
    }

    private Reply signup(Map<String, String> p) {
        String email = val(p, "username"), password = p.getOrDefault("password", "");
        String[] name = names(p.get("fullname"));
        if (name[0].isEmpty()) return error("Please enter your name");
        if (!isEmail(email)) return error("Please enter a valid e-mail address");
        if (password.isEmpty()) return error("Please enter a password");
        if (p.containsKey("cpassword") && !password.equals(p.get("cpassword"))) return error("The passwords do not match");
        if (account(email) != null) return error("An account with this e-mail already exists");
        return ok("Registration successful", user(newAccount(email, password, name[0], name[1])));
    }

    private Reply login(Map<String, String> p) {
        Account a = account(p.get("username"));
        if (a == null || !passwordMatches(a, p.get("password"))) return error("Invalid e-mail or password");
        return ok("Login successful", user(a));
    }

    private Reply forgotPassword(String email) {
        Account a = account(email);
        // the app shows "data" only for status success, so an unknown address is answered the same way
        if (a == null) return ok("No account", new com.google.gson.JsonPrimitive("No account is registered with " + (email == null ? "" : email.trim())));
        // No e-mail is sent, even though this reply says a reset link has been sent.
        return ok("Reset link sent", new com.google.gson.JsonPrimitive(
                "A link to reset your password has been sent to " + a.email + "."));
    }

    private Reply socialLogin(Map<String, String> p) {
        String type = val(p, "type"), socialId = val(p, "social_id"), email = val(p, "email");
        if (type.isEmpty() || socialId.isEmpty()) return error("Social sign-in needs a type and an id");
        Account found = null;
        for (Account a : accounts.values()) if (type.equals(a.socialType) && socialId.equals(a.socialId)) found = a;
        if (found == null && isEmail(email)) found = account(email);
        if (found == null) found = newAccount(isEmail(email) ? email : socialId + "@" + type + ".social", null,
                val(p, "first_name"), val(p, "last_name"));
        found.socialType = type;
        found.socialId = socialId;
        return ok("Login successful", user(found));
    }

    /**
     * Subscribes an address. With subscription=check the address must belong to an account, or
     * come with a password and name to open one (the registration screen sends those).
     */
    private Reply newsletter(Map<String, String> p) {
        String email = p.containsKey("email") ? val(p, "email") : val(p, "username");
        if (!isEmail(email)) return error("Please enter a valid e-mail address");
        if ("check".equals(p.get("subscription"))) {
            Account a = account(email);
            String password = p.getOrDefault("password", "");
            if (a == null && password.isEmpty()) return error("This e-mail is not registered yet; please sign up to subscribe");
            if (a == null) {
                String[] name = names(p.get("firstname"));
                newAccount(email, password, name[0], name[1]);
            } else if (!password.isEmpty() && !passwordMatches(a, password)) {
                return error("Invalid e-mail or password");
            }
        }
        boolean added = subscribers.add(email.toLowerCase(Locale.ROOT));
        return ok(added ? "Subscribed to the newsletter" : "Already subscribed", new com.google.gson.JsonPrimitive(email));
    }

    /** A round picture in a colour of the user's own (grey when there is no such user). */
    private Reply picture(String userId) {
        byte[] png = pictures.get(userId);
        if (png == null) {
            Account owner = null;
            for (Account a : accounts.values()) if (a.id.equals(userId)) owner = a;
            Color color = owner == null ? new Color(0x9E9E9E) : Color.getHSBColor((owner.email.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(color);
            g.fillOval(0, 0, 96, 96);
            g.setColor(Color.WHITE);
            g.fillOval(30, 16, 36, 36);
            g.fillArc(14, 58, 68, 60, 0, 180);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = out.toByteArray();
            pictures.put(userId, png);
        }
        return new Reply(200, "image/png", png);
    }

    /**
     * A frame swatch, /products/frames/SwatchSmall/CODE/PX.jpg: a PX square (8 to 400) of moulding
     * in the frame's colour, shaded across its face (a wood brown for a code not in the catalogue).
     */
    Reply swatch(String path) {
        String[] parts = path.split("/");
        JsonObject frame = catalog.frame(null, parts[parts.length - 2]);
        JsonObject color = frame == null ? null : Catalog.find(catalog.frameColors, "id", str(frame, "color1"));
        Color base = color == null ? new Color(0x8B5A2B) : Color.decode(str(color, "color_code"));
        int px = Math.max(8, Math.min(400, (int) dbl(parts[parts.length - 1].replace(".jpg", ""), 90)));
        BufferedImage img = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        for (int y = 0; y < px; y++) {
            float f = 0.7f + 0.5f * (float) Math.sin(Math.PI * y / px);
            g.setColor(new Color(Math.min(255, (int) (base.getRed() * f + 20)), Math.min(255, (int) (base.getGreen() * f + 20)),
                    Math.min(255, (int) (base.getBlue() * f + 20))));
            g.drawLine(0, y, px, y);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/jpeg", out.toByteArray());
    }

    // ---- carts ----------------------------------------------------------------------------------

    private Cart cart(String id) {
        return carts.get((int) dbl(id, -1));
    }

    /** A cart line from the item's config: its title, size, picture and price (the quoted total). */
    private Line line(JsonObject item) {
        Line l = new Line();
        l.data = item.has("data") ? item.get("data") : new JsonObject();
        l.quantity = Math.max(1, (int) dbl(text(item, "quantity"), 1));
        JsonObject config = null;
        try {
            JsonElement d = l.data.isJsonPrimitive() ? JsonParser.parseString(l.data.getAsString()) : l.data;
            if (d.isJsonObject()) {
                config = d.getAsJsonObject();
                if (config.has("data") && config.get("data").isJsonObject()) config = config.getAsJsonObject("data");
                if (config.has("config") && config.get("config").isJsonObject()) config = config.getAsJsonObject("config");
            }
        } catch (RuntimeException notJson) {
            config = null;
        }
        JsonObject frame = config == null ? null : catalog.frame(str(config, "frame_id"), str(config, "frame_code"));
        JsonObject glassSize = config != null && config.has("glass") && config.get("glass").isJsonObject()
                ? config.getAsJsonObject("glass") : null;
        double w = num(glassSize, "insidewidth"), h = num(glassSize, "insideheight");
        double total = config != null && config.has("price") && config.get("price").isJsonObject()
                ? num(config.getAsJsonObject("price"), "total") : 0;
        if (total <= 0 && config != null) total = dbl(str(config, "total_price"), 0);
        if (total <= 0 && frame != null && w > 0 && h > 0) {
            boolean matted = num(config, "mat_width") > 0;
            total = catalog.quote(frame, w, h, matted ? catalog.mat(str(config, "mat1_id")) : null,
                    matted ? catalog.mat(str(config, "mat2_id")) : null, catalog.glass(str(config, "glass_id")),
                    null, catalog.hardware(null, w, h), null, 0, 0).total;
        }
        l.unitPrice = Catalog.round2(total);
        String type = str(config, "order_type");
        l.title = frame != null ? str(frame, "name") + " frame"
                : "wordCutout".equals(type) ? "Word cut-out frame" : "Custom frame";
        l.frameSize = glassSize == null ? "" : Catalog.text(num(glassSize, "finalizedwidth") > 0 ? num(glassSize, "finalizedwidth") : w)
                + "x" + Catalog.text(num(glassSize, "finalizedheight") > 0 ? num(glassSize, "finalizedheight") : h);
        l.description = (frame == null ? "" : str(frame, "code") + ", ") + "opening " + (glassSize == null ? "" : Catalog.text(w) + "x" + Catalog.text(h));
        l.image = text(item, "image1");
        return l;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private Reply addItems(Map<String, String> p, JsonObject body) {
        Cart c = cart(p.get("cartId"));
        if (c == null || c.ordered) {
            c = new Cart();
            c.id = nextCart++;
            carts.put(c.id, c);
        }
        if (!val(p, "userId").isEmpty()) c.userId = val(p, "userId");
        if (!val(p, "udid").isEmpty()) c.udid = val(p, "udid");
        if (body != null && body.has("items") && body.get("items").isJsonArray())
            for (JsonElement item : body.getAsJsonArray("items"))
                if (item.isJsonObject()) c.lines.add(line(item.getAsJsonObject()));
        JsonObject data = new JsonObject();
        data.addProperty("cartId", c.id);
        data.add("orderDetails", cartJson(c));
        return ok("Items added to the cart", data);
    }

    private Reply cartDetails(String id) {
        Cart c = cart(id);
        return c == null ? error("Cart not found") : ok("Cart details", cartJson(c));
    }

    private Reply updateCart(Map<String, String> p) {
        Cart c = cart(p.get("cartId"));
        if (c == null || c.ordered) return error("Cart not found");
        if (p.containsKey("addGiftWrapPrice")) c.giftWrap = "1".equals(val(p, "addGiftWrapPrice"));
        if (method(val(p, "shippingType")) != null) c.shippingType = val(p, "shippingType");
        if (p.containsKey("zipCode")) c.zip = val(p, "zipCode");
        if (p.containsKey("coupon_code")) c.coupon = val(p, "coupon_code");
        if (coupon(c, subtotal(c)) == null) c.coupon = "";
        JsonObject data = new JsonObject();
        data.add("cart", cartJson(c));
        return ok("Cart updated", data);
    }

    /** Sets one line's quantity; 0 removes it. lineid is the line's position in the cart. */
    private Reply changeLine(Map<String, String> p) {
        Cart c = cart(p.get("cartId"));
        if (c == null || c.ordered) return error("Cart not found");
        int index = (int) dbl(p.get("lineid"), -1), quantity = (int) dbl(p.get("remaining_items"), -1);
        if (index < 0 || index >= c.lines.size()) return error("No such line in the cart");
        if (quantity < 0) return error("remaining_items is needed");
        if (quantity == 0) c.lines.remove(index);
        else c.lines.get(index).quantity = quantity;
        if (coupon(c, subtotal(c)) == null) c.coupon = "";
        JsonObject data = cartJson(c);
        data.add("cart", cartJson(c));
        return ok(quantity == 0 ? "Item removed" : "Quantity updated", data);
    }

    private static double subtotal(Cart c) {
        double s = 0;
        for (Line l : c.lines) s += l.unitPrice * l.quantity;
        return Catalog.round2(s);
    }

    private static int units(Cart c) {
        int n = 0;
        for (Line l : c.lines) n += l.quantity;
        return n;
    }

    private JsonObject method(String code) {
        return Catalog.find(catalog.shippingMethods, "code", code);
    }

    private JsonObject coupon(Cart c, double subtotal) {
        JsonObject k = Catalog.find(catalog.coupons, "code", c.coupon);
        return k != null && subtotal >= num(k, "min_subtotal") ? k : null;
    }

    private JsonObject zip(String zip) {
        return Catalog.find(catalog.zips, "zip", zip);
    }

    /** The cart's figures: lines, shipping options for its zip, gift wrap, coupon, tax and total. */
    private JsonObject cartJson(Cart c) {
        double subtotal = subtotal(c);
        int units = units(c);
        JsonObject k = coupon(c, subtotal), zip = zip(c.zip);
        double discount = k == null ? 0 : "%".equals(str(k, "type"))
                ? Catalog.round2(subtotal * num(k, "amount") / 100) : Math.min(subtotal, num(k, "amount"));
        double zone = zip == null ? 1 : num(zip, "zone");
        JsonArray options = new JsonArray();
        double shipping = 0;
        int index = 0;
        for (int i = 0; i < catalog.shippingMethods.size(); i++) {
            JsonObject m = catalog.shippingMethods.get(i);
            double price = units == 0 ? 0 : Catalog.round2((num(m, "base") + num(m, "per_item") * (units - 1)) * zone);
            if (m.has("free_over") && subtotal - discount >= num(m, "free_over")) price = 0;
            if (str(m, "code").equals(c.shippingType)) {
                shipping = price;
                index = i;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", str(m, "code"));
            o.addProperty("name", str(m, "name"));
            o.addProperty("zip", c.zip);
            o.addProperty("price", money(price));
            options.add(o);
        }
        double gift = c.giftWrap && units > 0 ? Catalog.round2(num(catalog.giftWrap, "base") + num(catalog.giftWrap, "per_unit") * units) : 0;
        double tax = zip == null ? 0 : Catalog.round2((subtotal + shipping + gift - discount) * num(zip, "tax_rate"));
        double total = Catalog.round2(subtotal + shipping + gift + tax - discount);

        JsonObject coupon = new JsonObject();
        coupon.addProperty("code", k == null ? "" : str(k, "code"));
        coupon.addProperty("discount_amount", money(discount));
        coupon.addProperty("amount", k == null ? "" : str(k, "amount"));
        coupon.addProperty("type", k == null ? "" : str(k, "type"));
        JsonObject deduction = new JsonObject();
        deduction.add("coupon", coupon);

        JsonArray items = new JsonArray();
        for (int i = 0; i < c.lines.size(); i++) {
            Line l = c.lines.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("lineid", i);
            o.addProperty("title", l.title);
            o.addProperty("quantity", l.quantity);
            o.addProperty("price", money(l.unitPrice));
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cart_id", c.id);
        o.add("items", items);
        o.addProperty("total_qty", units);
        o.addProperty("subtotal", money(subtotal));
        o.addProperty("shippingTypeIndex", String.valueOf(index));
        o.addProperty("shipping_type", c.shippingType);
        o.addProperty("shipping_name", str(catalog.shippingMethods.get(index), "name"));
        o.addProperty("shipping_cost", money(shipping));
        o.add("shipping_prices", options);
        o.addProperty("gift_wrap", c.giftWrap ? "1" : "0");
        o.addProperty("cart_extra_price", money(gift));
        o.addProperty("discount_amount", money(discount));
        o.add("deduction", deduction);
        o.addProperty("zip", c.zip);
        o.addProperty("tax", money(tax));
        o.addProperty("total", money(total));
        return o;
    }

    // ---- zip codes and API logs -----------------------------------------------------------------

    private Reply zipLookup(String zipCode) {
        JsonObject z = zip(zipCode);
        JsonObject o = new JsonObject();
        if (z == null) {
            o.addProperty("status", "error");
            o.addProperty("message", "Invalid zip code");
            return Reply.json(o);
        }
        JsonObject place = new JsonObject();
        place.addProperty("city", str(z, "city"));
        place.addProperty("city_long_name", str(z, "city"));
        place.addProperty("state", str(z, "state"));
        place.addProperty("state_long_name", str(z, "state_long_name"));
        place.addProperty("country", "US");
        place.addProperty("country_long", "United States");
        place.addProperty("zip", str(z, "zip"));
        place.addProperty("zip_long_name", str(z, "zip"));
        JsonObject zipData = new JsonObject();
        zipData.add("1", place);
        o.addProperty("status", "success");
        o.addProperty("message", "Zip code found");
        o.add("zip_data", zipData);
        return Reply.json(o);
    }

    private Reply apiLog(Map<String, String> p) {
        JsonObject log = new JsonObject();
        for (String k : new String[]{"device_type", "user_id", "api_name", "request_json", "response_json"})
            log.addProperty(k, val(p, k));
        log.addProperty("log_id", apiLogs.size() + 1);
        apiLogs.add(log);
        JsonObject data = new JsonObject();
        data.addProperty("log_id", apiLogs.size());
        return ok("Log saved", data);
    }

    // ---- addresses ------------------------------------------------------------------------------

    private static JsonObject json(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("add_id", String.valueOf(a.id));
        o.addProperty("user_id", a.userId == null ? "" : a.userId);
        o.addProperty("address_type", a.type);
        for (String k : ADDRESS_KEYS) o.addProperty(k, a.fields.getOrDefault(k, ""));
        o.addProperty("billingCartId", a.billingCartId == null ? "" : a.billingCartId);
        return o;
    }

    /** Copies the address fields from the billing (bill_*) or shipping (shipto_*) form fields. */
    private static void fill(Address a, Map<String, String> p) {
        boolean bill = "billing".equals(val(p, "addressType"));
        String[][] map = bill
                ? new String[][]{{"first_name", "bill_first_name"}, {"last_name", "bill_last_name"}, {"company", "bill_to_company"},
                {"address", "bill_address1"}, {"address2", "bill_address2"}, {"city", "bill_city"}, {"state", "bill_state"},
                {"zip", "bill_zip"}, {"country", "bill_country"}, {"phone", "bill_to_phone"}, {"email", "bill_to_email"},
                {"email_note_news", "email_note_news"}}
                : new String[][]{{"first_name", "shipto_first_name"}, {"last_name", "shipto_last_name"},
                {"company", "shipto_companyname"}, {"address", "shipto_address1"}, {"address2", "shipto_address2"},
                {"city", "shipto_city"}, {"state", "shipto_state"}, {"zip", "shipto_zip"}, {"country", "shipto_country"},
                {"phone", "shipto_phone"}, {"phone2", "shipto_phone2"}, {"email", "shipto_email"},
                {"email_note_news", "email_note_news"}};
        for (String[] m : map) if (p.containsKey(m[1])) a.fields.put(m[0], val(p, m[1]));
        a.fields.put("name", (a.fields.getOrDefault("first_name", "") + " " + a.fields.getOrDefault("last_name", "")).trim());
        a.fields.put("isActive", "1");
    }

    private Reply addressList(Map<String, String> p) {
        String userId = val(p, "userId"), cartId = val(p, "cartId");
        JsonArray ship = new JsonArray(), bill = new JsonArray();
        for (Address a : addresses) {
            boolean mine = (!userId.isEmpty() && userId.equals(a.userId)) || (!cartId.isEmpty() && cartId.equals(a.cartId));
            // One address book: every address can be shipped to, billing ones also bill.
            if (mine && "billing".equals(a.type)) bill.add(json(a));
            if (mine) ship.add(json(a));
        }
        JsonObject data = new JsonObject();
        data.add("shipAddrList", ship);
        data.add("billingAddrList", bill);
        return ok("Address list", data);
    }

    private Reply newAddress(Map<String, String> p) {
        Address a = new Address();
        a.type = "billing".equals(val(p, "addressType")) ? "billing" : "shipping";
        fill(a, p);
        if (a.fields.getOrDefault("first_name", "").isEmpty() || a.fields.getOrDefault("address", "").isEmpty())
            return error("A name and a street address are needed");
        a.id = nextAddress++;
        a.userId = a.type.equals("billing") ? val(p, "userId") : val(p, "user_id");
        a.cartId = val(p, "cartId");
        if (a.type.equals("billing")) a.billingCartId = a.cartId.isEmpty() ? String.valueOf(a.id) : a.cartId;
        addresses.add(a);
        JsonObject data = new JsonObject();
        data.add(a.type.equals("billing") ? "billing_address" : "shipping_address", json(a));
        return ok("Address saved", data);
    }

    /** The newest address with this id, else the newest billing address of this billing cart id. */
    private Address address(String id) {
        if (id == null || id.trim().isEmpty()) return null;
        for (int i = addresses.size() - 1; i >= 0; i--)
            if (String.valueOf(addresses.get(i).id).equals(id.trim())) return addresses.get(i);
        for (int i = addresses.size() - 1; i >= 0; i--)
            if (id.trim().equals(addresses.get(i).billingCartId)) return addresses.get(i);
        return null;
    }

    private Reply addressDetails(String id) {
        Address a = address(id);
        return a == null ? error("Address not found") : ok("Address details", json(a));
    }

    private Reply updateAddress(Map<String, String> p) {
        boolean bill = "billing".equals(val(p, "addressType"));
        Address a = address(bill ? val(p, "bill_Id") : val(p, "user_shippin_id"));
        if (a == null) return error("Address not found");
        fill(a, p);
        return ok("Address updated", json(a));
    }

    // ---- payment and orders ---------------------------------------------------------------------

    /** Declines every card unless ShopServer.approvePayments is set; an approval places the order. */
    private Reply payment(Map<String, String> p) {
        Cart c = cart(p.get("cartId"));
        String card = val(p, "acct").replaceAll("\\D", "");
        JsonObject data = new JsonObject();
        data.addProperty("cart_id", c == null ? val(p, "cartId") : String.valueOf(c.id));
        data.addProperty("transaction_id", "");
        data.addProperty("success", "0");
        String refusal = !ShopServer.approvePayments ? "Your card was declined by the card issuer."
                : c == null || c.ordered || c.lines.isEmpty() ? "The cart is empty or has already been paid."
                : card.length() < 12 ? "The card number is not valid." : null;
        if (refusal != null) {
            data.addProperty("transaction", "Declined");
            data.addProperty("message", refusal);
            JsonObject o = new JsonObject();
            o.addProperty("status", "failed");
            o.addProperty("message", refusal);
            o.add("data", data);
            return Reply.json(o);
        }
        Order order = new Order();
        order.id = nextOrder++;
        order.userId = val(p, "userId").isEmpty() ? c.userId : val(p, "userId");
        order.udid = val(p, "udid").isEmpty() ? c.udid : val(p, "udid");
        order.placedAt = System.currentTimeMillis();
        order.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(order.placedAt));
        order.totals = cartJson(c);
        order.lines.addAll(c.lines);
        // The tracking number is random, and the status that orderJson and tracking report depends
        // only on how long ago the order was placed, through status, and not on any shipment.
        order.tracking = "1Z" + String.format("%016d", Math.abs(random.nextLong() % 10_000_000_000_000_000L));
        // No card is charged here. Approval needs only ShopServer.approvePayments, an unpaid cart
        // with lines, and a card number of at least 12 digits. Only the last four digits are kept.
        order.payment = val(p, "creditcardtype") + " ending " + card.substring(card.length() - 4);
        Address billing = address(val(p, "billingCartId")), shipping = address(val(p, "shippingId"));
        order.billing = billing == null ? blankAddress() : json(billing);
        order.shipping = shipping == null ? order.billing : json(shipping);
        Account owner = null;
        for (Account a : accounts.values()) if (a.id.equals(order.userId)) owner = a;
        order.username = owner != null ? (owner.first + " " + owner.last).trim() : val(p, "cardholdername");
        orders.put(order.id, order);
        c.ordered = true;

        // The transaction id is a random hex number made up here. No payment service issues it.
        data.addProperty("transaction_id", "T" + Long.toHexString(random.nextLong()).toUpperCase(Locale.ROOT));
        data.addProperty("transaction", "Approved");
        data.addProperty("process_cart_result", "created:" + order.id);
        data.addProperty("paid_amount", str(order.totals, "total"));
        data.addProperty("message", "Your order " + order.id + " has been placed.");
        data.addProperty("success", "1");
        return ok("Payment approved", data);
    }

    private static JsonObject blankAddress() {
        JsonObject o = new JsonObject();
        for (String k : ADDRESS_KEYS) o.addProperty(k, "");
        return o;
    }

    private static String day(long millis, int days) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date(millis + days * 86_400_000L));
    }

    private JsonObject orderJson(Order o) {
        JsonObject t = o.totals;
        JsonObject j = new JsonObject();
        JsonArray sizes = new JsonArray(), items = new JsonArray();
        int quantity = 0;
        for (Line l : o.lines) {
            sizes.add(l.frameSize);
            quantity += l.quantity;
            JsonObject i = new JsonObject();
            i.addProperty("item_title", l.title);
            i.addProperty("item_desc", l.description);
            i.addProperty("item_price", money(l.unitPrice));
            i.addProperty("item_quantity", String.valueOf(l.quantity));
            i.addProperty("item_image", l.image);
            i.addProperty("item_frame_size", l.frameSize);
            items.add(i);
        }
        j.addProperty("order_id", String.valueOf(o.id));
        j.add("frameSize", sizes);
        j.addProperty("product_name", o.lines.isEmpty() ? "" : o.lines.get(0).title);
        j.addProperty("shipping_type", str(t, "shipping_name"));
        j.addProperty("carrier_type", "UPS");
        j.addProperty("subtotal", str(t, "subtotal"));
        j.addProperty("shipping_cost", str(t, "shipping_cost"));
        j.addProperty("tax", str(t, "tax"));
        j.addProperty("discount", str(t, "discount_amount"));
        j.addProperty("original_gift_price", str(t, "cart_extra_price"));
        j.addProperty("total", str(t, "total"));
        String[] status = status(o);
        j.addProperty("order_admin_status", status[1]);
        j.addProperty("order_status", status[1]);
        j.addProperty("order_status_id", status[0]);
        j.addProperty("date_ordered", o.date);
        j.addProperty("total_qty", String.valueOf(quantity));
        j.addProperty("items", String.valueOf(o.lines.size()));
        j.addProperty("tracking_number", o.tracking);
        j.addProperty("ship_in_days", "3-5");
        j.addProperty("ship_date", day(o.placedAt, 5));
        j.addProperty("estimeted_date", day(o.placedAt, 10));
        j.addProperty("img_url", o.lines.isEmpty() ? "" : o.lines.get(0).image);
        j.addProperty("paymentMethod", o.payment);
        j.addProperty("username", o.username);
        j.add("shipping_address", o.shipping.deepCopy());
        j.add("billing_address", o.billing.deepCopy());
        j.add("order_items", items);
        return j;
    }

    /** Status id and text: as recorded when cancelled or returned, else placed, shipped after 5 days, delivered after 10. */
    private static String[] status(Order o) {
        if ("cancelled".equals(o.status)) return new String[]{"1", "Cancelled"};
        if ("returned".equals(o.status)) return new String[]{"6", "Returned"};
        long age = System.currentTimeMillis() - o.placedAt;
        return age >= 10 * 86_400_000L ? new String[]{"4", "Delivered"}
                : age >= 5 * 86_400_000L ? new String[]{"16", "Shipped"} : new String[]{"55", "Order placed"};
    }

    /** An order of the shop's data: placed days_ago days back by the account, its items priced from the catalogue. */
    private void pastOrder(JsonObject d) {
        Cart c = new Cart();
        c.zip = str(d, "zip");
        for (JsonElement item : d.getAsJsonArray("items")) c.lines.add(line(item.getAsJsonObject()));
        Account a = account(str(d, "account"));
        Order o = new Order();
        o.id = nextOrder++;
        o.userId = a == null ? "" : a.id;
        o.udid = "";
        o.username = a == null ? "" : (a.first + " " + a.last).trim();
        o.placedAt = System.currentTimeMillis() - (long) (num(d, "days_ago") * 86_400_000L);
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(o.placedAt));
        o.totals = cartJson(c);
        o.lines.addAll(c.lines);
        o.tracking = "1Z" + String.format("%016d", Math.abs(random.nextLong() % 10_000_000_000_000_000L));
        o.payment = str(d, "payment");
        o.billing = blankAddress();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("address").entrySet()) o.billing.add(e.getKey(), e.getValue());
        o.shipping = o.billing;
        o.status = d.has("status") ? str(d, "status") : null;
        orders.put(o.id, o);
    }

    private boolean owns(Order o, String userId, String udid) {
        return !userId.isEmpty() ? userId.equals(o.userId) : !udid.isEmpty() && udid.equals(o.udid);
    }

    /** The user's (or, for a guest, the device's) orders, newest first, one page at a time. */
    private Reply orderHistory(Map<String, String> p) {
        String userId = val(p, "userId"), udid = val(p, "udid"), filter = val(p, "filter_by");
        int page = Math.max(1, (int) dbl(p.get("page"), 1)), perPage = Math.max(1, (int) dbl(p.get("perPage"), 5));
        // open: placed or shipped; completed: delivered; returned: sent back
        String wanted = filter.equals("opened_order") ? "55,16" : filter.equals("completed_order") ? "4"
                : filter.equals("returned_order") ? "6" : null;
        List<JsonObject> mine = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject j = orderJson(all.get(i));
            if (owns(all.get(i), userId, udid) && (wanted == null || ("," + wanted + ",").contains("," + str(j, "order_status_id") + ","))) mine.add(j);
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) out.add(mine.get(i));
        return ok(mine.size() + " orders", out);
    }

    private Reply orderReceipt(Map<String, String> p) {
        Order o = orders.get((int) dbl(p.get("orderId"), -1));
        String userId = val(p, "userId");
        if (o == null || (!userId.isEmpty() && o.userId != null && !o.userId.isEmpty() && !userId.equals(o.userId)))
            return error("Order not found");
        JsonArray out = new JsonArray();
        out.add(orderJson(o));
        return ok("Order receipt", out);
    }

    private Reply tracking(String orderId) {
        Order o = orders.get((int) dbl(orderId, -1));
        if (o == null) return error("Order not found");
        JsonArray events = new JsonArray();
        String[] steps = {"Order placed", "Payment approved", "In production", "Shipped", "Delivered"};
        int[] afterDays = {0, 0, 0, 5, 10};
        for (int i = 0; i < steps.length; i++) {
            Date at = new Date(o.placedAt + afterDays[i] * 86_400_000L);
            if (at.getTime() > System.currentTimeMillis() || (o.status != null && afterDays[i] > 0)) break;
            JsonObject e = new JsonObject();
            e.addProperty("status", steps[i]);
            e.addProperty("date", new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(at));
            e.addProperty("shipfrom", "Schenectady, NY");
            e.addProperty("time", new SimpleDateFormat("hh:mm a", Locale.US).format(at));
            events.add(e);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", String.valueOf(o.id));
        data.addProperty("tracking_number", o.tracking);
        data.add("trackingStatus", events);
        return ok("Tracking info", data);
    }

    private Reply notificationSetting(Map<String, String> p) {
        String v = val(p, "isAllowNotification");
        if (!v.isEmpty()) notificationsAllowed = v.equalsIgnoreCase("true") || v.equals("1");
        JsonObject data = new JsonObject();
        data.addProperty("status", notificationsAllowed ? "Active" : "Inactive");
        return ok("Notification setting saved", data);
    }
}
