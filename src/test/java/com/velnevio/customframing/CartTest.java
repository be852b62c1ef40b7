/*
 * Tests Activity_Cart_Items against the shop server's live cart. home either signs in or marks the
 * user as a guest, goes from Splash to Home, and waits for the config. addFramedItem then builds a
 * cart row from that config and opens the cart with FLAG_ADD_TO_CART, so home must run first in
 * each test. assertTotals recomputes the tax and total from the rows and the given shipping, gift
 * wrap, discount and rate, and compares every amount with the screen's labels. shop reads the
 * server's own cart to check that it agrees with the screen.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart against the stand-in's live cart. Its rules (catalog.json): standard shipping 9.95 plus
 * 2.00 per further unit, free from 150; zone 1.0 at 12345 (tax 8%), 1.3 at 90210 (tax 9.5%);
 * gift wrap 0.99 plus 4.00 a unit; SAVE10 takes 10%, WELCOME15 needs a subtotal of 50.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {
    private Application app;

    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // Each test starts with an empty local cart and the gift flag at 0; giftOnOffFlag is a
        // static field on Activity_Cart_Items, so a value one test sets would otherwise reach the
        // next.
        FramingDatabase.getInstance(app).clearCart();
        Activity_Cart_Items.giftOnOffFlag = 0;
    }

    static void idle(long millis) throws InterruptedException {
        // The condition never holds, so this always waits the whole period and discards the false
        // result.
        ShopHost.runUntil(() -> false, millis);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String money(double value) {
        // Rounds to cents, then formats with a US locale so the decimal mark is a dot: 13.95 gives
        // "13.95" and 8.796 gives "8.80".
        return String.format(Locale.US, "%.2f", Math.round(value * 100) / 100.0);
    }

    /** Opens the screen the app started last, as the intent names it, and lets it load. */
    static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // A null intent fails with the screen's name, and an intent naming another class fails the
        // comparison; after setup the screen gets 1.5 seconds to load.
        assertNotNull(type.getSimpleName() + " was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return screen;
    }

    static <T extends Activity> T tapTo(Activity screen, int id, Class<T> type) throws InterruptedException {
        screen.findViewById(id).performClick();
        return open(type, ShopHost.nextScreen(3000));
    }

    /** Splash to Home, signed in as the seeded demo account or as a guest; Home syncs the config. */
    static Activity_HomePage home(Application app, boolean signedIn) throws Exception {
        if (signedIn) {
            // Signing in fetches the demo account's userId from the shop's loginUser action and
            // stores it with the profile fields; a guest only gets the guest login type.
            String userId = shop("action=loginUser&username=demo@shop.example&password=demo1234").getString("userId");
            app.getSharedPreferences("mypref", 0).edit().putString("userId", userId).putString("firstname", "Demo")
                    .putString("lastname", "Customer").putString("userNameOrEmail", "demo@shop.example").commit();
        } else {
            app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
        }
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Activity_HomePage home = open(Activity_HomePage.class, ShopHost.nextScreen(3000));
        // Home is returned only once the stored CONFIGSTRING JSON contains "frame_code", waiting
        // up to 20 seconds; addFramedItem parses that JSON and fails without it.
        assertTrue("config synced", ShopHost.runUntil(() -> app.getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "").contains("\"frame_code\""), 20000));
        return home;
    }

    /** The data of the stand-in's answer to a form post. */
    static JSONObject shop(String form) throws Exception {
        return new JSONObject(OrdersTest.post(form)).getJSONObject("data");
    }

    static Activity_Cart_Items addFramedItem(Application app) throws InterruptedException {
        return addFramedItem(app, null);
    }

    /** The framed item the editor's add to cart stores (config and quoted price), then its cart. */
    static Activity_Cart_Items addFramedItem(Application app, String frameName) throws InterruptedException {
        JsonObject root = JsonParser.parseString(app.getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "")).getAsJsonObject();
        JsonObject config = root.getAsJsonObject("data").getAsJsonObject("config");
        // A frame name also sets the glass finalizedwidth to 22.5, which the cart shows as "Frame
        // Size: 22.50" and which tells this row apart from one added without a name.
        if (frameName != null) {
            config.addProperty("frame_name", frameName);
            config.getAsJsonObject("glass").addProperty("finalizedwidth", 22.5);
        }
        // The row's price and its total price both take config.price.total as a string; the
        // quantity is 1 and the whole config root serves as the parameter set.
        String price = config.getAsJsonObject("price").get("total").getAsString();
        CartData item = new CartData();
        item.setQuantity("1");
        item.setPrice(price);
        item.setTotalPrice(price);
        item.setParameterset(root.toString());
        item.setOriginalItemInfoString(config.toString());
        item.setStrDownLoadUrl("");
        item.setCanvasSnapshotPath("");
        FramingDatabase.getInstance(app).insertCartItem(item);
        // FLAG_ADD_TO_CART "1" opens the cart as after an add; the extra idle on top of open's 1.5
        // seconds gives 3 seconds in all for the rows and totals.
        Activity_Cart_Items cart = open(Activity_Cart_Items.class,
                new Intent(app, Activity_Cart_Items.class).putExtra("FLAG_ADD_TO_CART", "1"));
        idle(1500);
        return cart;
    }

    static double price(Activity_Cart_Items cart) {
        return Double.parseDouble(cart.cartItems.get(0).getPrice());
    }

    private static void assertTotals(Activity_Cart_Items cart, double shipping, double gift, double discount, double taxRate) {
        // Subtotal is each row's price times its quantity; tax is charged on subtotal plus
        // shipping plus gift wrap minus discount, rounded to cents. With subtotal 100.00, shipping
        // 9.95 and rate 0.08 that is 109.95 x 0.08 = 8.796, so $8.80, and the total label must end
        // with $118.75.
        double subtotal = cart.cartItems.stream().mapToDouble(i -> Double.parseDouble(i.getPrice()) * Integer.parseInt(i.getQuantity())).sum();
        double tax = Math.round((subtotal + shipping + gift - discount) * taxRate * 100) / 100.0;
        assertEquals("$" + money(shipping), text(cart, R.id.txtShipping));
        assertEquals("$" + money(tax), text(cart, R.id.txtSalesTax));
        assertEquals("$" + money(discount), text(cart, R.id.txtDiscount));
        assertEquals("$" + money(gift), text(cart, R.id.txtGiftWrap));
        assertTrue(text(cart, R.id.txtTotalPrice), text(cart, R.id.txtTotalPrice)
                .endsWith("$" + money(subtotal + shipping + gift - discount + tax)));
    }

    @Test
    public void theEditorsItemGoesToTheLiveCartWhichHomesCartIconOpensAgain() throws Exception {
        Activity_HomePage home = home(app, true);
        Activity_Cart_Items cart = addFramedItem(app);
        String cartId = app.getSharedPreferences("cartpref", 0).getString("cart_id", "");
        assertEquals("Shopping Cart # " + cartId, text(cart, R.id.cartId));
        // With one unit and no zip applied, shipping is 9.95 and tax is 8%.
        assertTotals(cart, 9.95, 0, 0, 0.08);
        assertEquals("Standard Ground", text(cart, R.id.etShippingMode));

        // A second add creates a second row, whose quantity goes to 2 (spinner index 1); three
        // units then ship for 9.95 + 2 x 2.00 = 13.95, and Home's cart icon must reopen the same
        // cart id.
        setQuantity(((RecyclerView) addFramedItem(app).findViewById(R.id.rvCartItemsList)).getChildAt(1), 1);
        cart = tapTo(home, R.id.imgCartbtn, Activity_Cart_Items.class);
        assertEquals("the same cart is loaded", "Shopping Cart # " + cartId, text(cart, R.id.cartId));
        assertTotals(cart, 9.95 + 2 * 2.00, 0, 0, 0.08);
        View row = ((RecyclerView) cart.findViewById(R.id.rvCartItemsList)).getChildAt(0);
        assertEquals("$" + cart.cartItems.get(0).getPrice(), ((TextView) row.findViewById(R.id.txtPrice)).getText().toString());

        row.findViewById(R.id.txtProductDetails).performClick();
        idle(300);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.tvFrameSize)).getText().toString().contains("Finished Size"));
        open(Activity_Zoom_Picture.class, tapNext(details.findViewById(R.id.ivZoom)));
        details.dismiss();

        type(cart, R.id.etNewsEmail, "news@shop.example");
        shadowOf(cart).setCurrentFocus(cart.findViewById(R.id.etNewsEmail));
        cart.findViewById(R.id.news_arrow).performClick();
        assertTrue(ShopHost.runUntil(() -> "You have Successfully subscribe to news letter".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Checkout opens, then the first row's edit opens NavigationFragment with edit_flag
        // item_edit; choosing glass row 1 changes NavigationFragment.price, polled until it
        // differs from the row's old price.
        open(Activity_Checkout_Page.class, tapNext(cart.findViewById(R.id.imgCheckout)));
        Intent edit = tapNext(row.findViewById(R.id.llEditContainer));
        assertEquals(NavigationFragment.class.getName(), edit.getComponent().getClassName());
        assertEquals("item_edit", edit.getStringExtra("edit_flag"));
        NavigationFragment editor = open(NavigationFragment.class, edit);
        editor.findViewById(R.id.tvTabGlass).performClick();
        FramingEditorTest.row(editor, R.id.rvRGCategoryGlass, 1).findViewById(R.id.btnSelect).performClick();
        String oldPrice = cart.cartItems.get(0).getPrice(), glassId = NavigationFragment.loadConfig(app).getAsJsonObject("data")
                .getAsJsonObject("config").get("glass_id").getAsString();
        assertTrue("the new glass's price", ShopHost.runUntil(() -> !oldPrice.equals(NavigationFragment.price), 5000));
        // Adding from the editor replaces the edited row, so there are still 2 rows. The
        // replacement sits at index 1 with the editor's price and new glass_id, and totals stay
        // because there are still three units.
        cart = open(Activity_Cart_Items.class, tapNext(editor.findViewById(R.id.btnEditorAddToCart)));
        assertEquals("the edited row is replaced", 2, cart.cartItems.size());
        assertEquals(NavigationFragment.price, cart.cartItems.get(1).getPrice());
        assertTrue(cart.cartItems.get(1).getOriginalItemInfoString().contains("\"glass_id\":\"" + glassId + "\""));
        assertTotals(cart, 9.95 + 2 * 2.00, 0, 0, 0.08);
        // the shop's cart holds the same lines and quantities, the other line still at 2
        org.json.JSONArray lines = shop("action=getCartDetails&cart_id=" + cartId).getJSONArray("items");
        assertEquals(lines.toString(), 2, lines.length());
        assertEquals(2, lines.getJSONObject(0).getInt("quantity"));
        assertEquals(NavigationFragment.price, lines.getJSONObject(1).getString("price"));
    }

    static Intent tapNext(View view) throws InterruptedException {
        view.performClick();
        return ShopHost.nextScreen(3000);
    }

    @Test
    public void theShopPricesZipPromoGiftWrapAndShipping() throws Exception {
        home(app, true);
        Activity_Cart_Items cart = addFramedItem(app);

        type(cart, R.id.etZipCode, "90210");
        cart.findViewById(R.id.txtZipApply).performClick();
        idle(1500);
        assertEquals("Beverly Hills", text(cart, R.id.zipCity));
        // At 90210 the 1.3 zone multiplies both shipping rates, each rounded to cents, and tax
        // becomes 9.5%.
        double standard = Math.round(9.95 * 1.3 * 100) / 100.0, express = Math.round(19.95 * 1.3 * 100) / 100.0;
        assertTotals(cart, standard, 0, 0, 0.095);

        type(cart, R.id.etPromoCode, "SAVE10");
        cart.findViewById(R.id.txtPromoApply).performClick();
        idle(1500);
        // SAVE10 is 10% of the one-unit price, rounded to cents: a price of 50.00 gives 500 /
        // 100.0 = 5.00.
        double save10 = Math.round(price(cart) * 10) / 100.0;
        assertTotals(cart, standard, 0, save10, 0.095);
        assertEquals("SAVE10", app.getSharedPreferences("cartpref", 0).getString("applied_couponcode", ""));

        // below its minimum subtotal the shop refuses the code: the cart drops it
        type(cart, R.id.etPromoCode, "WELCOME15");
        cart.findViewById(R.id.txtPromoApply).performClick();
        idle(1500);
        // The refused WELCOME15 clears the code field and the totals return to no discount, so the
        // SAVE10 discount is gone as well.
        assertEquals("This coupon code is invalid", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(cart, R.id.etPromoCode));
        assertTotals(cart, standard, 0, 0, 0.095);

        // For one unit, gift wrap costs 0.99 + 4.00 = 4.99; the same button tapped again later
        // removes it.
        cart.findViewById(R.id.imgGiftYes).performClick();
        idle(1500);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txtGiftWrap).getVisibility());
        assertTotals(cart, standard, 4.99, 0, 0.095);

        cart.findViewById(R.id.etShippingMode).performClick();
        idle(300);
        // The shipping mode dialog offers three modes; its second row is 2-Day Express, at 19.95
        // times the zone.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recShippingMode);
        assertEquals(3, options.getAdapter().getItemCount());
        options.getChildAt(1).findViewById(R.id.layShip).performClick();
        idle(1500);
        assertEquals("2-Day Express", text(cart, R.id.etShippingMode));
        assertTotals(cart, express, 4.99, 0, 0.095);

        cart.findViewById(R.id.imgGiftYes).performClick();
        idle(1500);
        assertTotals(cart, express, 0, 0, 0.095);

        // a zip the shop doesn't know is refused and the totals stay
        type(cart, R.id.etZipCode, "99999");
        cart.findViewById(R.id.txtZipApply).performClick();
        idle(1500);
        // After an unknown zip, a toast shows and the 90210 rates and express shipping stay.
        assertEquals("Invalid zip code", ShadowToast.getTextOfLatestToast());
        assertTotals(cart, express, 0, 0, 0.095);
    }

    /** Picks a quantity in the row's spinner as a touch would. */
    static void setQuantity(View row, int index) throws InterruptedException {
        Spinner quantity = row.findViewById(R.id.spinnerSelectQuantity);
        long now = SystemClock.uptimeMillis();
        // The ACTION_DOWN touch comes before setSelection, the order a real pick has. Index 1
        // means quantity 2, as the stored "2" in the delete test shows, and the 2.5 second idle
        // lets the local row and the shop update.
        quantity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        quantity.setSelection(index);
        idle(2500);
    }

    private static void delete(View row) throws InterruptedException {
        row.findViewById(R.id.llDeleteContainer).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2500);
    }

    @Test
    public void quantityAndDeleteChangeTheLocalRowsAndTheLiveCart() throws Exception {
        // Runs as a guest with two rows, the second framed as Brushed Silver and set to quantity
        // 2, so three units ship for 13.95.
        home(app, false);
        addFramedItem(app);
        Activity_Cart_Items cart = addFramedItem(app, "Brushed Silver");
        FramingDatabase db = FramingDatabase.getInstance(app);
        RecyclerView rows = cart.findViewById(R.id.rvCartItemsList);
        setQuantity(rows.getChildAt(1), 1);
        assertEquals("2", db.loadCartItems().get(1).getQuantity());
        assertTotals(cart, 9.95 + 2 * 2.00, 0, 0, 0.08);

        // the first goes: the row left shows the second item, and its details are the second's
        delete(rows.getChildAt(0));
        // Once the first row is gone, row 0 must be rebound to the former second item: its frame
        // size reads 22.50, its details show Brushed Silver, and its two units leave shipping at
        // 9.95 + 2.00.
        assertEquals(1, db.loadCartItems().size());
        assertTrue(text(rows.getChildAt(0), R.id.txtFrameSize).startsWith("Frame Size: 22.50"));
        rows.getChildAt(0).findViewById(R.id.txtProductDetails).performClick();
        idle(300);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvFameDesc)).getText().toString().equals("Brushed Silver"));
        ShadowDialog.getLatestDialog().dismiss();
        assertTotals(cart, 9.95 + 2.00, 0, 0, 0.08);

        // Deleting the last row leaves an item count of 0 and a total ending in $0.00.
        delete(rows.getChildAt(0));
        assertTrue(db.loadCartItems().isEmpty());
        assertEquals("0", text(cart, R.id.txtItems));
        assertTrue(text(cart, R.id.txtTotalPrice).endsWith("$0.00"));
    }
}
