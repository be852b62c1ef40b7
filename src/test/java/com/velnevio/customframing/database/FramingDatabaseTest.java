/*
 * Robolectric tests that write rows into the app's FramingDatabase and read them back: frames,
 * mats, glass, cart rows and notifications. Setup gives each test a fresh singleton, and the
 * helper factories build the objects each test inserts. The tests then assert what the loaders
 * return: sort order, paging, filtering by colour, code or user, and the effect of updates and
 * deletes. The frames test makes its page calls after the cheapest and most-expensive loads, and
 * the glass test loads only after closeDatabase, so the order of calls in each test is part of
 * what it checks.
 */
package com.velnevio.customframing.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.GlassDetails;
import com.velnevio.customframing.model.MouldingDetails;
import com.velnevio.customframing.model.OrderDetails;
import com.velnevio.customframing.model.PriceItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android application context that FramingDatabase.getInstance takes, so
 * these tests run without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class FramingDatabaseTest {
    private FramingDatabase db;

    @Before
    public void openShippedDatabase() throws Exception {
        // FramingDatabase is a singleton; each test starts from the database shipped in assets.
        Field instance = FramingDatabase.class.getDeclaredField("instance");
        // getDeclaredField finds the field whatever its access, but set needs setAccessible(true)
        // when the field is not public.
        instance.setAccessible(true);
        instance.set(null, null);
        db = FramingDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only id, code, name, price and colour one vary; bestSeller copies the id, so in the frames
     * test the best-seller rank follows the id, and every frame shares the same size limit and
     * material.
     */
    private static MouldingDetails frame(String id, String code, String name, String price, String color1) {
        MouldingDetails frame = new MouldingDetails();
        frame.setId(id);
        frame.setCode(code);
        frame.setName(name);
        frame.setWidth("1.25");
        frame.setLipWidth("0.25");
        frame.setPricePerFoot("4.10");
        frame.setPrice(price);
        frame.setColor1(color1);
        frame.setColor2("0");
        frame.setColor3("0");
        frame.setBestSeller(id);
        frame.setMaxFinishedSize("39x59");
        frame.setMaterialId("7");
        return frame;
    }

    @Test
    public void framesLoadBackWithNamesCodesAndPricesInPagesAndByColour() {
        db.insertFrames(new ArrayList<>(Arrays.asList(
                frame("1", "FR1", "Black Wood", "20.0", "1"),
                frame("2", "FR2", "Gold Leaf", "12.5", "46"),
                frame("3", "FR3", "Walnut", "30.0", "5"),
                frame("4", "FR4", "Silver", "9.0", "1"))));

        // The checks below compare the stored strings exactly, such as "30.0" and "4.10", so any
        // numeric reformatting on load would fail them.
        MouldingDetails walnut = db.loadFramesByIds(new ArrayList<>(Arrays.asList("3"))).get(0);
        assertEquals("FR3", walnut.getCode());
        assertEquals("Walnut", walnut.getName());
        assertEquals("30.0", walnut.getPrice());
        assertEquals("4.10", walnut.getPricePerFoot());
        assertEquals("1.25", walnut.getWidth());
        assertEquals("0.25", walnut.getLipWidth());

        assertEquals(4, db.loadAllFrames().size());
        // Prices are 20.0, 12.5, 30.0 and 9.0, so the cheapest is Silver at 9.0 and the dearest is
        // Walnut at 30.0.
        assertEquals("Silver", db.loadCheapestFrames(1).get(0).getName());
        assertEquals("Walnut", db.loadMostExpensiveFrames(1).get(0).getName());
        // Silver's bestSeller is "4", the highest of the four, so the test expects best sellers
        // ranked highest value first.
        assertEquals("Silver", db.loadBestSellerFrames(1).get(0).getName());
        // Pages follow on from the first loads of the list: ascending and descending by price.
        assertEquals("Gold Leaf", db.loadFramesPageByPrice(1).get(0).getName());
        // Descending they run 30.0, 20.0, 12.5, 9.0; after Walnut, page 1 starts at Black Wood.
        assertEquals("Black Wood", db.loadFramesPage(1).get(0).getName());
        // Only Gold Leaf has colour one "46", so both the general colour filter and the
        // fixed-colour loader return it first.
        assertEquals("Gold Leaf", db.loadFramesByColor("46").get(0).getName());
        assertEquals("Gold Leaf", db.loadFramesColor46().get(0).getName());
        // getMaxSize is looked up by frame code, while getFrameMaterialId below is looked up by
        // id.
        assertEquals("39x59", db.getMaxSize("FR2"));
        assertEquals("7", db.getFrameMaterialId("2"));

        // Black Wood and Silver share colour one "1", giving 2.
        assertEquals(2, db.loadFramesWithColorOne().size());
        // Reading the colour-one frames leaves the database usable by the loaders that follow.
        assertEquals(4, db.loadAllFrames().size());
    }

    @Test
    public void matsAndGlassLoadBackByCodeCategoryAndDefault() {
        OrderDetails mat = new OrderDetails();
        mat.setId("501");
        mat.setCode("89");
        mat.setDesc("Cream");
        mat.setColor("0xFFF5E6C8");
        mat.setMatColorId("3");
        OrderDetails white = new OrderDetails();
        white.setId("502");
        white.setCode("12");
        white.setDesc("White");
        white.setColor("0xFFFFFFFF");
        // White has no mat colour id set, so only Cream checks that field on the way back.
        db.insertMats(new ArrayList<>(Arrays.asList(mat, white)));

        assertEquals(2, db.loadAllMats().size());
        // The mat is looked up by its code "89" but comes back with its own id "501".
        OrderDetails cream = db.loadMatsByCodes(new ArrayList<>(Arrays.asList("89"))).get(0);
        assertEquals("501", cream.getId());
        assertEquals("Cream", cream.getDesc());
        assertEquals("0xFFF5E6C8", cream.getColor());
        assertEquals("3", cream.getMatColorId());
        // Code "12" maps to id "502" and to the description White.
        assertEquals("502", db.getMatId("12"));
        assertEquals("White", db.getMatDescription("12"));

        GlassDetails uv = new GlassDetails();
        uv.setId("11");
        uv.setName("UV Non-Glare Acrylic");
        uv.setType("1");
        uv.setCategory("UV Non-Glare");
        uv.setGlassRating("4");
        uv.setPricePerFoot("2.50");
        uv.setTextDescription("Blocks UV light");
        uv.setMaxSize1("40");
        uv.setMaxSize2("60");
        uv.setDefaultGlass("0");
        uv.setDefaultPlexi("1");
        uv.setDefaultCheapPlexi("0");
        GlassDetails regular = new GlassDetails();
        regular.setId("12");
        regular.setName("Regular Glass");
        regular.setType("1");
        regular.setCategory("Regular");
        regular.setMaxSize1("30");
        regular.setMaxSize2("40");
        regular.setDefaultGlass("1");
        regular.setDefaultPlexi("0");
        regular.setDefaultCheapPlexi("0");
        db.insertGlass(new ArrayList<>(Arrays.asList(uv, regular)));
        // Every load below comes after closeDatabase, so the test needs the loaders to open the
        // database again by themselves.
        db.closeDatabase();

        // Both glass rows carry type "1"; only the UV row is in the UV Non-Glare category, so it
        // is the one returned.
        GlassDetails loaded = db.loadUvNonGlareItems("1").get(0);
        assertEquals("11", loaded.getId());
        assertEquals("UV Non-Glare Acrylic", loaded.getName());
        assertEquals("4", loaded.getGlassRating());
        assertEquals("2.50", loaded.getPricePerFoot());
        assertEquals("Blocks UV light", loaded.getTextDescription());
        assertEquals("Regular Glass", db.loadRegularGlassItems("1").get(0).getName());
        assertEquals(2, db.loadGlassesOfType("1").size());
        // Only Regular Glass has defaultGlass "1", so it is the first default.
        assertEquals("12", db.loadDefaultGlasses().get(0).getId());
        assertEquals("Regular Glass", db.getGlassName("12"));
    }

    private static CartData cartRow(String price, String total, String title) {
        CartData row = new CartData();
        row.setPrice(price);
        row.setTotalPrice(total);
        row.setItemTitle(title);
        // The parameter set and item info are kept as JSON strings and compared character for
        // character on reload.
        row.setParameterset("{\"cuts\":[]}");
        row.setOriginalItemInfoString("{\"glass\":{}}");
        row.setCanvasSnapshotPath("/snapshots/frame.png");
        row.setTopMatName("Cream");
        return row;
    }

    @Test
    public void cartRowsAreAddedReadChangedAndRemoved() {
        // cartRow sets no id, so the ids used later for update and delete must come from the
        // database.
        db.insertCartItem(cartRow("40.00", "80.00", "Black Wood 8x10"));
        db.insertCartItem(cartRow("25.00", "25.00", "Gold Leaf 5x7"));

        ArrayList<CartData> rows = db.loadCartItems();
        assertEquals(2, rows.size());
        // Rows are expected in insertion order, so index 0 is the 40.00 row.
        CartData first = rows.get(0);
        assertEquals("40.00", first.getPrice());
        assertEquals("80.00", first.getTotalPrice());
        // cartRow never sets a quantity, so insertCartItem is expected to store "1" by default.
        assertEquals("1", first.getQuantity());
        assertEquals("{\"cuts\":[]}", first.getParameterset());
        assertEquals("{\"glass\":{}}", first.getOriginalItemInfoString());
        assertEquals("/snapshots/frame.png", first.getCanvasSnapshotPath());
        assertEquals("Cream", first.getTopMatName());

        // Only the row inserted last, at 25.00, is expected back.
        ArrayList<CartData> latest = db.loadLatestCartItem();
        assertEquals(1, latest.size());
        assertEquals("25.00", latest.get(0).getPrice());

        db.updateCartQuantity(first.getId(), "3");
        // After the quantity update the 40.00 row is still first.
        assertEquals("3", db.loadCartItems().get(0).getQuantity());
        db.deleteCartItem(first.getId());
        assertEquals(1, db.loadCartItems().size());
        // clearCart removes the remaining Gold Leaf row, and the loader then gives an empty list
        // rather than null.
        db.clearCart();
        assertTrue(db.loadCartItems().isEmpty());
    }

    private static PriceItem notification(String user, String title) {
        PriceItem item = new PriceItem();
        item.setTitle(title);
        item.setUserId(user);
        item.setMessage(title + " message");
        item.setIcon("https://www.shop.example/icon.png");
        item.setBannerImageUrl("https://www.shop.example/banner.png");
        item.setStatus("100");
        return item;
    }

    @Test
    public void notificationsAreStoredPerUserAndDeleted() {
        db.insertNotifications(new ArrayList<>(Arrays.asList(
                notification("42", "Sale"), notification("42", "Shipped"), notification("guest", "Welcome"))));

        // Two of the three rows belong to user 42; they come back in insertion order, with Sale
        // first.
        ArrayList<PriceItem> mine = db.loadNotifications("42");
        assertEquals(2, mine.size());
        PriceItem sale = mine.get(0);
        assertEquals("Sale", sale.getTitle());
        assertEquals("42", sale.getUserId());
        assertEquals("Sale message", sale.getMessage());
        assertEquals("https://www.shop.example/icon.png", sale.getIcon());
        assertEquals("https://www.shop.example/banner.png", sale.getBannerImageUrl());
        // An empty user id returns the row stored for "guest", not the rows of user 42.
        assertEquals("Welcome", db.loadNotifications("").get(0).getTitle());

        db.deleteNotification(sale.getId());
        assertEquals(1, db.loadNotifications("42").size());
        // deleteNotifications takes no user, and afterwards both the "42" and the empty-id queries
        // are empty.
        db.deleteNotifications();
        assertTrue(db.loadNotifications("42").isEmpty());
        assertTrue(db.loadNotifications("").isEmpty());
    }
}
