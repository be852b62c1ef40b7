/*
 * Checks home-screen controls, the newsletter form, push notifications and four scaffold screens
 * as a guest user. setUp starts the local shop server and sets the login type to guest. home()
 * builds the splash screen and opens whatever it starts, and most checks inspect the Intent a tap
 * starts rather than building that screen. Helpers borrowed from AccountsTest (open, tap, name,
 * toast) and the drawer helper menu share Robolectric's record of started activities, so each
 * expects the intent it waits for to be the next one.
 */
package com.velnevio.customframing;

import static com.velnevio.customframing.AccountsTest.name;
import static com.velnevio.customframing.AccountsTest.open;
import static com.velnevio.customframing.AccountsTest.tap;
import static com.velnevio.customframing.AccountsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.velnevio.KotlinTest;
import com.velnevio.customframing.Fragments.NotificationDetailsActivity;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.PriceItem;
import com.velnevio.customframing.service.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page's controls, the newsletter, push notifications and the scaffold screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeNotificationsTest {
    private Application app;

    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // Written before any activity is built, so the screens below treat the user as a guest:
        // "Welcome Guest", and Login for the account and cart entries.
        app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
    }

    private Activity home() throws Exception {
        // Drains intents left by earlier steps so nextScreen returns the one the new splash
        // starts; the empty body is the loop's purpose.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        Robolectric.buildActivity(Activity_Splash.class).setup();
        return open(ShopHost.nextScreen(3000));
    }

    private static Intent menu(Activity home, int id) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return ShopHost.nextScreen(2000);
    }

    private static String dialogTitle() {
        // Reads AppCompat's alert title view, giving null when the latest dialog has none.
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void homeControlsOpenWhatTheirCodeNames() throws Exception {
        // Emptied so the cart button shows the empty-cart dialog rather than opening the cart.
        com.velnevio.customframing.database.FramingDatabase.getInstance(app).clearCart(); // rows of earlier tests
        Activity home = home();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.imgCartbtn).performClick();
        assertEquals("Empty cart!", dialogTitle());
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.ivProfileMenu).performClick();
        assertEquals("Empty cart!", dialogTitle());
        assertEquals("Welcome Guest", ((TextView) header.findViewById(R.id.tvUserName)).getText().toString());
        ImageView picture = header.findViewById(R.id.ivProfileImage);
        assertTrue("profile picture from the stand-in", ShopHost.runUntil(() -> picture.getDrawable() != null, 8000));

        assertEquals(Activity_Login.class.getName(), name(tap(home, R.id.ivAccount)));
        assertEquals(NavigationFragment.class.getName(), name(tap(home, R.id.llCustomFrame)));
        assertEquals(NavigationFragment.class.getName(), name(tap(home, R.id.ivGetStartedBanner)));
        home.findViewById(R.id.matted_frame).performClick();
        // The first tap only requests three permissions; once camera and both storage permissions
        // are granted, the same tap opens Frame Info with Gold_flag "2".
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent matted = tap(home, R.id.matted_frame);
        assertEquals(Activity_Frame_Info.class.getName(), name(matted));
        assertEquals("2", matted.getStringExtra("Gold_flag"));

        Intent about = tap(home, R.id.txtAboutUs);
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        // About Us views a page on the same host as the server's base address.
        assertEquals(Uri.parse(ShopHost.server().baseUrl()).getHost(), about.getData().getHost());
        assertEquals("www.facebook.com", tap(home, R.id.ivFacebookFooter).getData().getHost());
        assertEquals("www.youtube.com", tap(home, R.id.ivYoutubeFooter).getData().getHost());

        // As a guest, cart details and log out both lead to Login, history views a page and
        // collage opens a chooser. An empty notification list gives a toast instead of a screen.
        assertEquals(Activity_Login.class.getName(), name(menu(home, R.id.nav_cart_details)));
        assertEquals(Intent.ACTION_VIEW, menu(home, R.id.nav_History).getAction());
        assertEquals(Intent.ACTION_CHOOSER, menu(home, R.id.nav_collage_frame).getAction());
        assertEquals(Activity_Login.class.getName(), name(menu(home, R.id.nav_log_out)));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification_list, 0);
        assertEquals("Notifications List is empty!", ShadowToast.getTextOfLatestToast());

        FramingDatabase db = FramingDatabase.getInstance(app);
        for (String title : new String[]{"Oak frame", "Gold frame"}) {
            CartData line = new CartData();
            line.setItemTitle(title);
            line.setQuantity("1");
            db.insertCartItem(line);
        }
        // Home is rebuilt after inserting two cart rows, so both item counters show "2". With
        // items, the header cart button opens the cart instead of the dialog.
        home = home();
        assertEquals("2", ((TextView) home.findViewById(R.id.txtItems)).getText().toString());
        header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("2", ((TextView) header.findViewById(R.id.Items)).getText().toString());
        assertEquals(Activity_Cart_Items.class.getName(), name(tapIn(header, R.id.imgCartbtn)));
    }

    private static Intent tapIn(View parent, int id) throws InterruptedException {
        parent.findViewById(id).performClick();
        return ShopHost.nextScreen(3000);
    }

    /**
     * Types both sizes and taps Go without waiting; callers then read a toast or the next screen.
     */
    private void size(Activity home, String width, String height) {
        ((EditText) home.findViewById(R.id.etWidth)).setText(width);
        ((EditText) home.findViewById(R.id.etHeight)).setText(height);
        home.findViewById(R.id.tvGo).performClick();
    }

    @Test
    public void customSizeGoIsCheckedAgainstTheFramesMaximum() throws Exception {
        Activity home = home();
        FramingDatabase db = FramingDatabase.getInstance(app);
        // Waits up to 20 s for this frame's maximum to sync; its "40x60" is the limit quoted in
        // the refusal text.
        assertTrue("frames synced", ShopHost.runUntil(() -> !db.getMaxSize("FRBW26079").isEmpty(), 20000));
        assertEquals("40x60", db.getMaxSize("FRBW26079"));
        String refused = "Please enter a minimum size of 3\" x 3\" and maximum finish 40.0\"x60.0\"";
        // 36x56 is refused because its finish passes 40 in wide, and the width field is reset to
        // 8. An empty width gets its own message, while 30x20 passes and is carried as string
        // extras.
        size(home, "36", "56");
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals("8", ((EditText) home.findViewById(R.id.etWidth)).getText().toString());
        size(home, "2", "10");
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        size(home, "", "10");
        assertEquals("Please Provide Valid Width", ShadowToast.getTextOfLatestToast());
        size(home, "30", "20");
        Intent editor = ShopHost.nextScreen(2000);
        assertEquals(NavigationFragment.class.getName(), name(editor));
        assertEquals("30", editor.getStringExtra("width"));
        assertEquals("20", editor.getStringExtra("height"));
    }

    @Test
    public void newsletterSignsUpANewAddressThroughRegistrationThenSubscribesIt() throws Exception {
        // A fresh address on each run, so the first submit goes through registration rather than a
        // plain subscription.
        String email = "reader" + System.nanoTime() + "@mail.com";
        Activity home = home();
        EditText field = home.findViewById(R.id.etNewsEmail);
        field.setText("no address");
        shadowOf(home).setCurrentFocus(field);
        home.findViewById(R.id.news_arrow).performClick();
        assertEquals("Please Enter Valid Email ID..", ShadowToast.getTextOfLatestToast());

        field.setText(email);
        Intent signUp = tap(home, R.id.news_arrow);
        assertEquals(Activity_Registration.class.getName(), name(signUp));
        // The form arrives with subscription_flag "1" and the address filled in. Submitting it
        // registers, subscribes, shows the toast and finishes the form.
        assertEquals("1", signUp.getStringExtra("subscription_flag"));
        Activity form = open(signUp);
        assertEquals(email, ((EditText) form.findViewById(R.id.EtEmail)).getText().toString());
        ((EditText) form.findViewById(R.id.EtFirstName)).setText("Rita Moss");
        ((EditText) form.findViewById(R.id.EtPassword)).setText("secret1");
        ((EditText) form.findViewById(R.id.EtConfirmPas)).setText("secret1");
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toast("You have Successfully subscribe to news letter."));
        assertTrue(form.isFinishing());

        // The same address, now registered, subscribes straight from home, and the toast has no
        // trailing period.
        field.setText(email);
        home.findViewById(R.id.news_arrow).performClick();
        assertTrue(toast("You have Successfully subscribe to news letter"));
    }

    private static void touch(View view, int action, float x, float y, long down) {
        // Down and up share the same down time, so the list sees one tap; meta state 0 means no
        // modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void pushMessagesAreStoredShownListedDeletedAndOpened() throws Exception {
        // The service is built directly, and onMessageReceived is called three times with
        // guest-addressed data; only "Spring sale" carries an image URL.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // only the first message has a picture
        String picture = ShopHost.server().baseUrl() + "/products/frames/SwatchSmall/FRBW26079/40.jpg";
        for (String title : new String[]{"Spring sale", "Order shipped", "New frames"}) {
            RemoteMessage.Builder message = new RemoteMessage.Builder("shop@fcm.googleapis.com").addData("push_noti_user_id", "guest")
                    .addData("title", title).addData("message", title + " today").addData("is_background", "false").addData("icon", "");
            service.onMessageReceived((title.startsWith("Spring") ? message.addData("image", picture) : message).build());
        }
        assertEquals(3, FramingDatabase.getInstance(app).loadNotifications("").size());
        for (PriceItem stored : FramingDatabase.getInstance(app).loadNotifications(""))
            assertEquals(stored.getTitle(), stored.getTitle().startsWith("Spring") ? picture : null, stored.getBannerImageUrl());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 100 holds the last message, "New frames", which had no image, so no picture
        // extra is shown.
        assertEquals("New frames", shadowOf(manager).getNotification(100).extras.getString("android.title"));
        assertNull("shown without a picture", shadowOf(manager).getNotification(100).extras.get("android.picture"));

        Activity list = open(menu(home(), R.id.nav_notification_list));
        RecyclerView rows = list.findViewById(R.id.recNotification);
        // Waits up to 3 s for all three stored messages to appear as rows.
        assertTrue(ShopHost.runUntil(() -> rows.getChildCount() == 3, 3000));

        View first = rows.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point inside the first row open its details, and its
        // message is "Spring sale today".
        touch(rows, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, down);
        touch(rows, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, down);
        Intent details = ShopHost.nextScreen(2000);
        assertEquals(NotificationDetailsActivity.class.getName(), name(details));
        Activity shown = open(details);
        assertEquals("Spring sale today", ((TextView) shown.findViewById(R.id.tvMessage)).getText().toString());

        ((Activity_Notification) list).onSwiped(rows.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT, 1);
        assertEquals("Order shipped removed from list.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, FramingDatabase.getInstance(app).loadNotifications("").size());
        list.findViewById(R.id.buttonDelete).performClick();
        assertEquals(0, FramingDatabase.getInstance(app).loadNotifications("").size());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void scaffoldScreensShowTheirLayouts() throws Exception {
        for (Class<? extends Activity> type : java.util.Arrays.asList(TestActivity.class, KotlinTest.class,
                New_Navigation_Fragment.class, Activity_Collage.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Each screen passes if its content view has at least one inflated child.
            assertNotNull(type.getSimpleName(), ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        }
    }
}
