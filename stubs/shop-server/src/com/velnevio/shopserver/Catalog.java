/*
 * Stand-in for the shop's server (stubs/shop-server): its catalogue. Reads shopserver/catalog.json
 * from the class path (frames, frame colours, mats, mat colours, glass, hardware, backing, papers,
 * glaze curve, sizes, collage layouts, standoffs, reviews and the shop's rules), hands out the
 * lists the app loads, builds the editor's starting config from them, and prices a framed piece
 * from the catalogue and the sizes a request sends.
 */
package com.velnevio.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    final JsonObject data;
    final List<JsonObject> frames, frameColors, mats, matColors, glasses, hardware, backings, papers, glazeCurves,
            sizes, layouts, standoffs, reviews, shippingMethods, coupons, zips, accounts;
    final JsonObject configDefaults, pricing, giftWrap, shipDays;

    Catalog() {
        try (InputStream in = Catalog.class.getResourceAsStream("/shopserver/catalog.json")) {
            if (in == null) throw new IllegalStateException("shopserver/catalog.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        frames = list("frames", "frame_defaults");
        frameColors = list("frame_colors", "frame_color_defaults");
        mats = list("mats", "mat_defaults");
        matColors = list("mat_colors", null);
        glasses = list("glasses", "glass_defaults");
        hardware = list("hardware", "hardware_defaults");
        backings = list("backings", "backing_defaults");
        papers = list("papers", "paper_defaults");
        glazeCurves = list("glaze_curves", null);
        sizes = list("sizes", null);
        layouts = list("collage_layouts", null);
        standoffs = list("standoffs", null);
        reviews = list("reviews", null);
        shippingMethods = list("shipping_methods", null);
        coupons = list("coupons", null);
        zips = list("zips", null);
        accounts = list("accounts", null);
        configDefaults = data.getAsJsonObject("config_defaults");
        pricing = data.getAsJsonObject("pricing");
        giftWrap = data.getAsJsonObject("gift_wrap");
        shipDays = data.getAsJsonObject("ship_days");
        for (JsonObject f : frames) {
            // the app reads these keys from every frame; they follow from the catalogue's own values
            if (!f.has("filename")) f.addProperty("filename", f.get("code").getAsString() + ".jpg");
            f.addProperty("priceperfoot", money(num(f, "price_per_ui") * 12));
            f.addProperty("framePrice", round2(quote(f, 8, 10, null, null, glass(str(configDefaults, "glass_id")),
                    null, null, null, 0, 0).total));
        }
    }

    private List<JsonObject> list(String name, String defaultsName) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject defaults = defaultsName == null ? new JsonObject() : data.getAsJsonObject(defaultsName);
        for (JsonElement e : data.getAsJsonArray(name)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> d : defaults.entrySet()) o.add(d.getKey(), d.getValue());
            for (Map.Entry<String, JsonElement> d : e.getAsJsonObject().entrySet()) o.add(d.getKey(), d.getValue());
            out.add(o);
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    // ---- look-ups -------------------------------------------------------------------------------

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null || value.trim().isEmpty()) return null;
        for (JsonObject o : list) if (o.has(key) && o.get(key).getAsString().equalsIgnoreCase(value.trim())) return o;
        return null;
    }

    JsonObject frame(String id, String code) {
        JsonObject f = find(frames, "id", id);
        if (f == null) f = find(frames, "code", code);
        return f;
    }

    JsonObject defaultFrame() { return frame(null, str(configDefaults, "frame_code")); }
    JsonObject mat(String id) { return find(mats, "id", id); }
    JsonObject glass(String id) { return find(glasses, "glass_id", id); }

    /** The named hardware, else the lightest one whose size limits hold the outside size. */
    JsonObject hardware(String id, double w, double h) {
        JsonObject named = find(hardware, "id", id);
        if (named != null) return named;
        for (JsonObject o : hardware) if (fits(o, w, h)) return o;
        return hardware.isEmpty() ? null : hardware.get(hardware.size() - 1);
    }

    static boolean fits(JsonObject o, double w, double h) {
        double a = num(o, "max_size1"), b = num(o, "max_size2");
        return (w <= a && h <= b) || (w <= b && h <= a);
    }

    // ---- prices ---------------------------------------------------------------------------------

    static final class Quote {
        double insideWidth, insideHeight, frame, mats, glass, backing, hardware, printing, fitting, total;
    }

    /**
     * Prices one framed piece whose glass (inside) size is insideW x insideH, mats included: the
     * frame by its united inches, mat boards, glass (through the glaze curve), backing and printing
     * by their area, hardware and fitting at a flat price; never below the shop's minimum.
     */
    Quote quote(JsonObject frame, double insideW, double insideH, JsonObject mat1, JsonObject mat2, JsonObject glass,
                JsonObject backing, JsonObject hw, JsonObject paper, double printW, double printH) {
        Quote q = new Quote();
        q.insideWidth = insideW;
        q.insideHeight = insideH;
        double sqft = insideW * insideH / 144.0;
        q.frame = frame == null ? 0 : num(frame, "price_per_ui") * (insideW + insideH);
        q.mats = (mat1 == null ? 0 : num(mat1, "priceperfoot") * sqft) + (mat2 == null ? 0 : num(mat2, "priceperfoot") * sqft);
        q.glass = glass == null ? 0 : glazed(glass, insideW * insideH);
        if (backing == null) backing = find(backings, "id", str(pricing, "backing_id"));
        q.backing = backing == null ? 0 : num(backing, "pricepersqrfoot") * sqft;
        q.hardware = hw == null ? 0 : num(hw, "price");
        q.printing = paper == null ? 0 : num(paper, "pricepersqrfoot") * printW * printH / 144.0;
        q.fitting = num(pricing, "fitting_fee");
        q.total = round2(Math.max(num(pricing, "minimum_price"),
                q.frame + q.mats + q.glass + q.backing + q.hardware + q.printing + q.fitting));
        return q;
    }

    /** Glass price by area, scaled by the glaze curve (factor of the last step the area reaches). */
    private double glazed(JsonObject glass, double areaSqIn) {
        double base = num(glass, "priceperfoot") * areaSqIn / 144.0;
        JsonObject curve = find(glazeCurves, "id", str(pricing, "glaze_curve_id"));
        if (base <= 0 || curve == null || "1".equals(str(glass, "bypass_curve"))) return base;
        double factor = 1;
        for (String step : str(curve, "price_curve").split(";")) {
            String[] kv = step.split(":");
            if (kv.length == 2 && areaSqIn >= dbl(kv[0], 0)) factor = dbl(kv[1], 1);
        }
        return Math.min(num(curve, "base_max_price"), Math.max(num(curve, "base_min_price"), base * factor));
    }

    /** Prices from the fields the app's price requests send (frame, mats, glass, backing, ...). */
    Quote quote(Map<String, String> p, double insideW, double insideH, JsonObject glassOverride) {
        JsonObject frame = frame(p.get("frame_id"), p.get("current_frame_code"));
        if (frame == null) frame = frame(null, p.get("framecode"));
        if (frame == null) frame = defaultFrame();
        JsonObject glass = glassOverride != null ? glassOverride
                : "no".equalsIgnoreCase(p.get("glass")) ? null : glass(p.get("glass_type"));
        if (glass == null && glassOverride == null && !"no".equalsIgnoreCase(p.get("glass")))
            glass = glass(str(configDefaults, "glass_id"));
        JsonObject paper = "yes".equalsIgnoreCase(p.get("printing")) ? find(papers, "id", p.get("printing_type")) : null;
        double printW = dbl(p.get("cuts_width"), 0), printH = dbl(p.get("cuts_height"), 0);
        if (printW <= 0 || printH <= 0) { printW = insideW; printH = insideH; }
        double outside = 2 * (num(frame, "width") - num(frame, "lip_width"));
        return quote(frame, insideW, insideH, mat(p.get("mat1_id")), mat(p.get("mat2_id")), glass,
                find(backings, "id", p.get("backing_type")),
                hardware(p.get("hardware_id"), insideW + outside, insideH + outside), paper, printW, printH);
    }

    // ---- the editor's starting config -----------------------------------------------------------

    /** data.config of getInitial: an 8x10 opening in the default frame, mats and glass. */
    JsonObject initialConfig() {
        JsonObject d = configDefaults;
        JsonObject frame = defaultFrame(), mat1 = mat(str(d, "mat1_id")), mat2 = mat(str(d, "mat2_id"));
        JsonObject glass = glass(str(d, "glass_id"));
        double w = num(d, "opening_width"), h = num(d, "opening_height"), matWidth = num(d, "mat_width");
        double insideW = w + 2 * matWidth, insideH = h + 2 * matWidth;
        double border = 2 * (num(frame, "width") - num(frame, "lip_width"));
        Quote q = quote(frame, insideW, insideH, mat1, mat2, glass, null,
                hardware(str(pricing, "hardware_id"), insideW + border, insideH + border), null, 0, 0);

        JsonObject cut = new JsonObject();
        cut.add("w", dim(w));
        cut.add("h", dim(h));
        cut.add("x", dim(matWidth));
        cut.add("y", dim(matWidth));
        JsonArray position = new JsonArray(); // the picture in the opening: width, height, x, y
        for (double v : new double[]{w, h, 0, 0}) position.add(dim(v));
        cut.add("position", position);
        cut.add("image", JsonNull.INSTANCE);
        cut.addProperty("cart_image_url", "");
        JsonArray cuts = new JsonArray();
        cuts.add(cut);

        JsonObject glassSize = new JsonObject();
        glassSize.add("insidewidth", dim(insideW));
        glassSize.add("insideheight", dim(insideH));
        for (String k : new String[]{"outside", "finished", "finalized"}) {
            glassSize.add(k + "width", dim(insideW + border));
            glassSize.add(k + "height", dim(insideH + border));
        }
        JsonObject price = new JsonObject();
        price.addProperty("total", q.total);

        JsonObject c = new JsonObject();
        c.add("cuts", cuts);
        c.add("glass", glassSize);
        c.addProperty("ppi", d.get("ppi").getAsInt());
        c.add("linethick", dim(num(d, "linethick")));
        c.add("lipwidth", dim(num(frame, "lip_width")));
        c.add("frameWidth", dim(num(frame, "width")));
        c.addProperty("frame_name", str(frame, "name"));
        c.addProperty("frame_code", str(frame, "code"));
        c.addProperty("frame_id", str(frame, "id"));
        c.add("mat_width", dim(matWidth));
        c.addProperty("matcode", "custom");
        c.addProperty("openingsizes", text(w) + "x" + text(h));
        c.addProperty("hardware_id", str(hardware(str(pricing, "hardware_id"), insideW + border, insideH + border), "id"));
        c.addProperty("glass_id", str(glass, "glass_id"));
        c.addProperty("color1_id", str(mat1, "code"));
        c.addProperty("color2_id", str(mat2, "code"));
        c.addProperty("mat1_id", str(mat1, "id"));
        c.addProperty("mat2_id", str(mat2, "id"));
        c.add("price", price);
        c.addProperty("total_price", money(q.total));
        c.addProperty("order_type", str(d, "order_type"));
        return c;
    }

    // ---- collage layouts ------------------------------------------------------------------------

    /** One collage layout with its openings laid out in a grid inside the mat border. */
    JsonObject layout(JsonObject l, boolean forTable) {
        JsonArray cuts = l.getAsJsonArray("cuts");
        int n = cuts.size(), cols = Math.max(1, l.get("columns").getAsInt()), rows = (n + cols - 1) / cols;
        double border = num(l, "border"), gap = num(l, "gap");
        double cw = cuts.get(0).getAsJsonArray().get(0).getAsDouble(), ch = cuts.get(0).getAsJsonArray().get(1).getAsDouble();
        double outW = 2 * border + Math.min(n, cols) * cw + (Math.min(n, cols) - 1) * gap;
        double outH = 2 * border + rows * ch + (rows - 1) * gap;
        StringBuilder code = new StringBuilder(), sizesText = new StringBuilder();
        JsonArray positions = new JsonArray();
        List<String> specs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            double w = cuts.get(i).getAsJsonArray().get(0).getAsDouble(), h = cuts.get(i).getAsJsonArray().get(1).getAsDouble();
            double left = border + (i % cols) * (cw + gap), top = border + (i / cols) * (ch + gap);
            String spec = text(top) + "x" + text(left) + "x" + text(w) + "x" + text(h);
            specs.add(spec);
            code.append(i == 0 ? "" : ";").append(i + 1).append(':').append(spec);
            sizesText.append(i == 0 ? "" : ",").append(text(w)).append('x').append(text(h));
            JsonObject pos = new JsonObject();
            pos.add("x", dim(left));
            pos.add("y", dim(top));
            pos.add("w", dim(w));
            pos.add("h", dim(h));
            positions.add(pos);
        }
        String image = "https://www.shop.example/custom_framing/preview/collages/" + str(l, "code") + ".png";
        JsonObject o = new JsonObject();
        o.addProperty("id", str(l, "id"));
        if (forTable) {
            o.addProperty("outsidewidth", text(outW));
            o.addProperty("outsideheight", text(outH));
        }
        o.addProperty("openings", String.valueOf(n));
        o.addProperty("mat_number", str(l, "mat_number"));
        o.addProperty("openings_size", sizesText.toString());
        if (forTable) {
            for (int i = 1; i <= 42; i++) o.addProperty("o-" + i, i <= n ? specs.get(i - 1) : "");
            o.addProperty("mat_code", str(l, "code"));
            o.addProperty("thumb_path", image);
            o.add("positions", positions);
        } else {
            o.addProperty("openingsCutCode", code.toString());
            o.addProperty("layout", l.get("layout").getAsInt());
            o.addProperty("finish_size", text(outW) + "x" + text(outH));
            o.addProperty("callage_img", image);
        }
        return o;
    }

    // ---- small helpers --------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double num(JsonObject o, String key) { return dbl(str(o, key), 0); }

    static double dbl(String s, double fallback) {
        if (s == null) return fallback;
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? fallback : d;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static double round2(double d) { return Math.round(d * 100.0) / 100.0; }

    static String money(double d) { return String.format(Locale.US, "%.2f", d); }

    /** A size as a JSON number, whole sizes without a fraction (8, not 8.0). */
    static JsonPrimitive dim(double d) {
        return d == Math.rint(d) ? new JsonPrimitive((long) d) : new JsonPrimitive(d);
    }

    static String text(double d) { return dim(d).getAsString(); }

    private static final Pattern SIZE = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*[xX]\\s*(\\d+(?:\\.\\d+)?)");

    /** The "WxH" sizes in a text such as "8x10,10x8" or "(1) 10x8". */
    static List<double[]> sizesIn(String text) {
        List<double[]> out = new ArrayList<>();
        if (text == null) return out;
        Matcher m = SIZE.matcher(text);
        while (m.find()) out.add(new double[]{Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))});
        return out;
    }
}
