/*
 * Drives the app's order-history screens end to end under Robolectric, against the shop server
 * that ShopHost provides. setUp signs the seeded account in with a raw form POST and stores the
 * returned userId and names in the mypref preferences, so the screens load that account's orders.
 * Each test follows the intents that ShopHost.nextScreen hands back. It uses open to build each
 * screen, history to wait for the list to fill, tapRow to tap a row as a finger would, and toast
 * to wait for a message. post is also called after screens act, to read what the server now holds.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.model.CartItem;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Order history (paging, search, filter), transit details with the notification toggle, order
 * details and tracking, for the stand-in's seeded account orders@shop.example: eight past orders,
 * newest first 100008 and 100007 placed, 100006 shipped, 100005 delivered, 100004 cancelled,
 * 100003 delivered, 100002 returned, 100001 delivered.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Application of the current Robolectric sandbox, read again in setUp because each test runs
     * in a fresh one.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The shared server is touched first so it already exists when ApiConfig.load runs next
        // and when post asks it for its base URL.
        ShopHost.server();
        ApiConfig.load(); // the app of a run's first test started before shop.server was set
        app = RuntimeEnvironment.getApplication();
        // The loginUser answer is JSON whose data object carries userId. An answer without data
        // makes getJSONObject throw, which fails setUp before any test runs.
        JSONObject user = new JSONObject(post("action=loginUser&username=orders@shop.example&password=orders1234"))
                .getJSONObject("data");
        // commit, not apply, writes the preferences synchronously, so they are in place before any
        // screen reads mypref.
        app.getSharedPreferences("mypref", 0).edit().putString("userId", user.getString("userId"))
                .putString("firstname", "Olive").putString("lastname", "Orders")
                .putString("userNameOrEmail", "orders@shop.example").commit();
    }

    /**
     * Sends form as the body of a POST to the API's index.php and returns the whole response as
     * UTF-8 text. setDoOutput(true) is what makes HttpURLConnection use POST. The form is written
     * as given, so callers pass already encoded key=value pairs. A non-2xx status makes
     * getInputStream throw IOException, which fails the test.
     */
    static String post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ShopHost.server().baseUrl() + "/cfqaapi/v4/index.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Builds the activity class named in the intent's component, runs it through setup (create,
     * start, resume) and returns it. The assertNotNull turns a screen that never opened into a
     * clear failure instead of a NullPointerException. asSubclass throws ClassCastException if the
     * named class is not an Activity.
     */
    static Activity open(Intent intent) throws Exception {
        assertNotNull("a screen was opened", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits, through ShopHost.runUntil with a 10000 limit, until the order list has an adapter
     * holding exactly rows items, then returns the list. The tests expect 5 after the first page
     * and 8 once the list has been scrolled.
     */
    static RecyclerView history(Activity screen, int rows) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerOrderHistory);
        assertTrue(rows + " orders listed", ShopHost.runUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == rows, 10000));
        return list;
    }

    /** Taps the row at position the way a finger does: down and up over it. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first gives the row a chance to be laid out, because findViewByPosition
        // returns null for positions without a view. If the wait runs out, row is null and getLeft
        // throws.
        list.scrollToPosition(position);
        ShopHost.runUntil(() -> list.getLayoutManager().findViewByPosition(position) != null, 2000);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the RecyclerView's own coordinates, which is where the list
        // expects the touch events it receives.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // a person's next tap comes after the double-tap timeout
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
        // Both events share one downTime, and the up comes 50 ms later at the same point, so the
        // list sees a short press rather than a drag.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Waits up to 8000 for the latest toast to equal text exactly. Only the most recent toast is
     * compared, so text must be the last message shown.
     */
    static boolean toast(String text) throws InterruptedException {
        return ShopHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /**
     * Casts the view under id to TextView, so id must name a TextView inside row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The CartItem that the history passes to the next screen under the key orderhistoryobject, or
     * null if the intent lacks it.
     */
    static CartItem order(Intent intent) {
        return intent.getParcelableExtra("orderhistoryobject");
    }

    /**
     * Because the list is newest first (100008, 100007, 100006, ...), the row at position 2 is
     * order 100006. The test checks that this row's transit, tracking and details screens all show
     * that order.
     */
    @Test
    public void fromTheHomeDrawerTheHistoryPagesFiveOrdersAtATimeAndOpensTransitDetailsAndTracking() throws Exception {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Activity home = open(ShopHost.nextScreen(3000));
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler as a tap would. The
        // nav_cart_details item is expected to lead to the order history.
        drawer.getMenu().performIdentifierAction(R.id.nav_cart_details, 0);
        Intent toHistory = ShopHost.nextScreen(3000);
        assertEquals(Activity_Order_History.class.getName(), toHistory.getComponent().getClassName());
        Activity screen = open(toHistory);
        RecyclerView list = history(screen, 5);
        // Scrolling far past the five loaded rows reaches the end of the list and brings in the
        // next page; history then waits for all 8.
        list.scrollBy(0, 10000);
        history(screen, 8);

        tapRow(list, 2);
        Intent toTransit = ShopHost.nextScreen(3000);
        assertEquals("100006", order(toTransit).getItemMat());
        Activity transit = open(toTransit);
        assertTrue("notifications turned on as the screen opens",
                toast("Notifications are active now"));
        transit.findViewById(R.id.imgGiftYes).performClick();
        assertTrue("the gift icon turns them off", toast("Notifications are Inactive now"));
        // The server is asked directly with userCustomAction, so Inactive must be visible on the
        // server side and not only in the toast.
        assertTrue(post("action=userCustomAction").contains("Inactive"));

        transit.findViewById(R.id.relTrDetails).performClick();
        Activity tracking = open(ShopHost.nextScreen(3000));
        RecyclerView events = tracking.findViewById(R.id.recTrackingDetails);
        assertTrue("tracking events loaded", ShopHost.runUntil(() -> events.getAdapter().getItemCount() == 4, 10000));
        // An adapter count creates no child views. Measuring at 480 wide with unbounded height and
        // then laying out makes the event rows real children, so getChildAt(0) is the first event.
        events.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        events.layout(0, 0, 480, events.getMeasuredHeight());
        assertEquals("newest event first", "Shipped", text(events.getChildAt(0), R.id.txtStatus));
        assertEquals("UPS", ((TextView) tracking.findViewById(R.id.txtCarrier)).getText().toString());

        // transit is still a live activity object, so its order-details row can be clicked even
        // after the tracking screen was opened from it.
        transit.findViewById(R.id.relOrderDetails).performClick();
        Activity details = open(ShopHost.nextScreen(3000));
        assertEquals("100006", ((TextView) details.findViewById(R.id.txtOrderId)).getText().toString());
        assertEquals("Frame Size: 11″x14″", ((TextView) details.findViewById(R.id.txtFrameSize)).getText().toString());
        // Only the form of the total is fixed: a dollar sign, digits, a point and two decimals,
        // such as $42.50.
        assertTrue(((TextView) details.findViewById(R.id.txtTotalOrder)).getText().toString().matches("\\$\\d+\\.\\d\\d"));
    }

    /**
     * Returns the concrete type so tests can read its orders field, after waiting until rows items
     * are listed.
     */
    static Activity_Order_History openHistory(Intent intent, int rows) throws Exception {
        Activity_Order_History screen = (Activity_Order_History) open(intent);
        history(screen, rows);
        return screen;
    }

    /**
     * Joins the getDiscountAmount value of each loaded order with commas. On the first page this
     * gives 55,55,16,4,1, for the two placed orders, the shipped one, then the delivered and
     * cancelled ones.
     */
    static String statusIds(Activity_Order_History screen) {
        StringBuilder ids = new StringBuilder();
        for (CartItem o : screen.orders) ids.append(ids.length() == 0 ? "" : ",").append(o.getDiscountAmount());
        return ids.toString();
    }

    @Test
    public void theFilterScreenNarrowsTheHistoryToOpenCompletedOrReturnedOrders() throws Exception {
        Activity_Order_History all = openHistory(new Intent(app, Activity_Order_History.class), 5);
        assertEquals("55,55,16,4,1", statusIds(all));
        int[] radios = {R.id.rdOpen, R.id.rdCompleted, R.id.rdReturn};
        String[] expected = {"55,55,16", "4,4,4", "6"};
        Activity_Order_History shown = all;
        // Each pass starts from the unfiltered screen, opens the filter picker, checks one radio
        // and submits. The new history intent is opened as its own screen, expecting as many rows
        // as there are values in expected[i] (3 for 55,55,16). Completed lists three delivered
        // orders, though only one was on the unfiltered first page.
        for (int i = 0; i < radios.length; i++) {
            all.findViewById(R.id.txtFilterType).performClick();
            Activity filter = open(ShopHost.nextScreen(3000));
            filter.findViewById(radios[i]).performClick();
            filter.findViewById(R.id.btnSubmit).performClick();
            Intent filtered = ShopHost.nextScreen(3000);
            shown = openHistory(filtered, expected[i].split(",").length);
            assertEquals(expected[i], statusIds(shown));
        }
        // the returned order bound to a row that showed a delivered one: its own name, no detail
        RecyclerView list = all.findViewById(R.id.recyclerOrderHistory);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 3);
        ((RecyclerView.Adapter) ((RecyclerView) shown.findViewById(R.id.recyclerOrderHistory)).getAdapter()).bindViewHolder(row, 0);
        assertEquals(shown.orders.get(0).getItemDescription(), text(row.itemView, R.id.txtFrameName));
        // The delivered binding set a detail line; after the rebind that line must be hidden.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.txtFrameDetail).getVisibility());
    }

    @Test
    public void searchNarrowsTheLoadedOrdersAndEachRowTellsItsStatus() throws Exception {
        Activity_Order_History screen = openHistory(new Intent(app, Activity_Order_History.class), 5);
        RecyclerView list = screen.findViewById(R.id.recyclerOrderHistory);
        String[] names = new String[5], details = new String[5];
        int[] shipped = new int[5], steps = new int[5];
        for (int i = 0; i < 5; i++) {
            // A fresh holder is bound for each position, so the checks do not depend on which rows
            // the list happened to lay out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            names[i] = text(row.itemView, R.id.txtFrameName);
            details[i] = text(row.itemView, R.id.txtFrameDetail);
            shipped[i] = row.itemView.findViewById(R.id.txtOrderShipped).getVisibility();
            steps[i] = row.itemView.findViewById(R.id.relOrderData).getVisibility();
        }
        // The first row's heading embeds this order's getItemNotes value, so it is read back to
        // build the expected text.
        String expected = screen.orders.get(0).getItemNotes();
        assertEquals("In Transit- Expected On " + expected + "\nOrder placed", names[0]);
        assertEquals(View.GONE, shipped[0]);
        assertTrue(names[2].endsWith("\nShipped"));
        assertEquals(View.VISIBLE, shipped[2]);
        // Row 3 is delivered order 100005: its heading is the frame name, its detail starts with
        // Delivered and its progress block is hidden. Row 4, cancelled 100004, says so in its
        // detail.
        assertEquals("Gallery White frame", names[3]);
        assertTrue(details[3].startsWith("Delivered "));
        assertEquals(View.GONE, steps[3]);
        assertEquals("Order cancelled", details[4]);

        EditText search = screen.findViewById(R.id.etSearchOrder);
        // The search applies as the text changes, with no submit. 100006 matches one order by
        // number.
        search.setText("100006");
        assertEquals(1, list.getAdapter().getItemCount());
        // Upper-case WALNUT still finds the Walnut Flat frame, so names match regardless of case.
        search.setText("WALNUT");
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        Intent toTransit = ShopHost.nextScreen(3000);
        assertEquals("Walnut Flat frame", order(toTransit).getItemDescription());
        // An empty query brings back the five loaded orders.
        search.setText("");
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollBy(0, 10000);
        history(screen, 8); // with the search cleared, later pages show

        // 100004 is the cancelled order; with only it listed, row 0 opens its transit screen.
        search.setText("100004");
        tapRow(list, 0);
        Activity cancelled = open(ShopHost.nextScreen(3000));
        cancelled.findViewById(R.id.relTrDetails).performClick();
        // On a cancelled order the tracking row only shows this toast, and no further activity is
        // started.
        assertTrue(toast("The Order Is Cancelled.."));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
