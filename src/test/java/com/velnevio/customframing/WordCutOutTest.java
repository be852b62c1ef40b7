/*
 * Runs the word cut-out screens end to end under Robolectric with native graphics. setUp builds
 * the home page and waits until frames, mats, glass and the app config have been synced into
 * FramingDatabase and preferences, then drains the screen home started. Helpers type a word and
 * capture the screen it opens, open the preview and wait for its price, and tap recycler rows with
 * synthetic touches. quote asks the shop server for a getPrice answer with the same parameters the
 * app sends, so a label can be compared with an independent price. The preview writes its opening
 * layout to the CONFIGSTRING preference ConfigArray, which the tests parse. Cart rows are checked
 * both in the local database and on the shop's own cart.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.Word_CutOut.Activity_Word_Frame_Preview_Page;
import com.velnevio.customframing.Word_CutOut.Activity_Word_Home_Page;
import com.velnevio.customframing.Word_CutOut.Activity_Word_Upload_Image;
import com.velnevio.customframing.Word_CutOut.Word_CutOut_Custom_Gallary;
import com.velnevio.customframing.Word_CutOut.Word_Cut_Out_Demo_Preview;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.MouldingDetails;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Word cut-out frames. Nothing in the app opens the word page (no tile, drawer item or button
 * names it), so it is started directly once the home page has synced the catalogue and config.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordCutOutTest {
    /**
     * The test application, shared with the app under test, whose preferences the tests read and
     * write.
     */
    private Application app;
    /**
     * Singleton database that the sync fills and that the screens read frames, mats, glass and
     * cart rows from.
     */
    private FramingDatabase db;

    /**
     * Order matters here: the server property and ApiConfig must be in place before the home page
     * starts its sync requests.
     */
    @Before
    public void setUp() throws Exception {
        ShopHost.server();
        ApiConfig.load(); // the app of a run's first test started before shop.server was set
        app = RuntimeEnvironment.getApplication();
        // Storage permissions let the gallery, the zoom image and the cart snapshot files be read
        // and written.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Name and email are committed before the home page is built, so they are already stored
        // when screens that read this preference file run.
        app.getSharedPreferences("mypref", 0).edit().putString("firstname", "Ann")
                .putString("lastname", "Lee").putString("userNameOrEmail", "demo@shop.example").commit();
        // Building the home page is what starts the catalogue and config sync that the wait below
        // depends on.
        Robolectric.buildActivity(Activity_HomePage.class).setup();
        db = FramingDatabase.getInstance(app);
        // All four conditions must hold within 20 seconds: frames, mats and glass group "1"
        // loaded, and a config string that contains a "cuts" key.
        assertTrue("catalogue and config synced", ShopHost.runUntil(() -> db.loadAllFrames().size() > 0
                && db.loadAllMats().size() > 0 && db.loadRegularGlassItems("1").size() > 0
                && app.getSharedPreferences("CONFIGSTRING", 0).getString("jsonObjString", "").contains("\"cuts\""), 20000));
        // getNextStartedActivity removes what it returns, so this clears any screen the home page
        // started and later nextScreen calls see only screens the test causes.
        ShopHost.nextScreen(300);
    }

    /**
     * Each call builds a new, fully resumed word page, so no typed text or toast carries over from
     * an earlier page.
     */
    private Activity_Word_Home_Page wordPage() {
        return Robolectric.buildActivity(Activity_Word_Home_Page.class).setup().get();
    }

    /** Types the word and taps the button; the screen it opens, or null. */
    private Intent typeWord(Activity_Word_Home_Page page, String word) throws Exception {
        ((EditText) page.findViewById(R.id.etWord)).setText(word);
        // A refused word opens nothing, so nextScreen returns null once its 200 ms wait runs out.
        page.findViewById(R.id.btnTypeWord).performClick();
        return ShopHost.nextScreen(200);
    }

    /**
     * Fails unless the typed word opened the demo preview. The preview is then built from that
     * same intent so it receives the word extras.
     */
    private Word_Cut_Out_Demo_Preview preview(String word) throws Exception {
        Intent next = typeWord(wordPage(), word);
        assertEquals(Word_Cut_Out_Demo_Preview.class.getName(), next.getComponent().getClassName());
        Word_Cut_Out_Demo_Preview demo = Robolectric.buildActivity(Word_Cut_Out_Demo_Preview.class, next).setup().get();
        // The price comes from the server, so this waits up to ten seconds for the label to take a
        // "$" value.
        assertTrue("priced", ShopHost.runUntil(() -> text(demo, R.id.txtPrice).startsWith("$"), 10000));
        return demo;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out. If it is not, findViewByPosition returns null and the call
     * throws.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to the list, so its centre is given in the list's
        // own coordinates, which is where the event is dispatched.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point, is read as a plain tap: it is far shorter
        // than the long-press timeout.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs only the tasks already due on the main looper, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's answer to getPrice for a word's inside size with the given frame, mat and glass. */
    private static String quote(int letters, String frameId, String frameCode) throws Exception {
        // The inside width follows the word layout, 3 + 4 per letter, so 3 letters give 15.0 and 5
        // give 23.0. The height is always 7.0. Mat and glass values are read from AppConfig at
        // call time, so a quote taken after a new selection reflects that selection.
        String form = "action=getPrice&inside_width=" + (3 + 4 * letters) + ".0&inside_height=7.0&frame_id=" + frameId
                + "&current_frame_code=" + frameCode + "&mat1_id=" + AppConfig.borderWidth + "&mat2_id=0&glass=yes&glass_type="
                + AppConfig.textSize + "&printing=yes&printing_type=24&backing_type=2&hardware_id=52&cuts_width=3&cuts_height=3";
        // setDoOutput makes HttpURLConnection send a POST, with the form written as the request
        // body.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConfig.BASE_URL).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Opening the input stream is what sends the request and waits for the answer body.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The "$" prefix makes the result directly comparable with the preview's price label text.
        return "$" + new JSONObject(body).getJSONObject("data").getString("price");
    }

    @Test
    public void theWordPageTakesLettersAndSpacesOnlyAndSubscribesToTheNewsletter() throws Exception {
        Activity_Word_Home_Page page = wordPage();
        // Refused, in order: an empty word, a word with a digit, an accented letter and
        // punctuation. Each opens nothing and shows the same toast.
        for (String refused : new String[]{"", "x1", "café", "mom!"}) {
            assertNull(refused, typeWord(page, refused));
            assertEquals("Please type only word...", ShadowToast.getTextOfLatestToast());
        }
        // wordLength counts every character, spaces included, so "Mom Dad" gives "7".
        for (String taken : new String[]{"Mom", "Mom Dad", "ART"}) {
            Intent next = typeWord(page, taken);
            assertEquals(taken, next.getStringExtra("ApplyWord"));
            assertEquals(String.valueOf(taken.length()), next.getStringExtra("wordLength"));
        }
        assertEquals("PROCEED", ((TextView) page.findViewById(R.id.btnTypeWord)).getText().toString());
        // A word containing a space still opens a preview and gets a price.
        preview("Mom Dad"); // a space draws no letter

        // footer: the shop's pages on its own server, the social pages as they are
        page.findViewById(R.id.txtRetrnPolicy).performClick();
        // The return-policy page is built from the shop server's base URL with "/return" added.
        assertEquals(ShopHost.server().baseUrl() + "/return", ShopHost.nextScreen(200).getDataString());
        page.findViewById(R.id.ivInstaFooter).performClick();
        assertTrue(ShopHost.nextScreen(200).getDataString().startsWith("https://www.instagram.com/"));

        EditText email = page.findViewById(R.id.etNewsEmail);
        // With focus on the field, the subscribe tap acts on the field the user typed in.
        shadowOf(page).setCurrentFocus(email); // the field typed in has the focus
        email.setText("ann.lee@shop.example");
        page.findViewById(R.id.imgArrow).performClick();
        // The field is cleared only after the server reports success, so an empty field is the
        // sign the subscription went through.
        assertTrue("subscribed", ShopHost.runUntil(() -> email.getText().length() == 0, 10000));
        assertEquals("You have Successfully subscribe to news letter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePreviewDrawsOneLetterPerCharacterInOpeningsAlongTheWord() throws Exception {
        Word_Cut_Out_Demo_Preview demo = preview("Frame");
        // The preview stores its layout as JSON under ConfigArray, which holds the openings,
        // inside size and word.
        JSONObject config = new JSONObject(app.getSharedPreferences("CONFIGSTRING", 0).getString("ConfigArray", ""));
        JSONArray openings = config.getJSONArray("openings");
        assertEquals(5, openings.length());
        for (int i = 0; i < 5; i++) {
            // Opening x steps by 4 from 2, giving 2, 6, 10, 14 and 18. y stays at 2, and shape
            // steps by 2 from 3.
            assertEquals(2 + 4 * i, openings.getJSONObject(i).getInt("x"));
            assertEquals(2, openings.getJSONObject(i).getInt("y"));
            assertEquals(3 + 2 * i, openings.getJSONObject(i).getInt("shape"));
        }
        // This is also the 3 + 4 × 5 width that quote sends for five letters.
        assertEquals(23.0, config.getDouble("insidewidth"), 0); // 2 + 2 + 4 gaps + 5 x 3
        assertEquals(7.0, config.getDouble("insideheight"), 0);
        assertEquals("Frame", config.getString("word"));

        // the letters land in their openings (1 inch of frame, then x = 2 + 4 per letter, 72 per
        // inch, scaled to the screen); the frame band around them stays clear
        Bitmap letters = ((BitmapDrawable) ((ImageView) demo.findViewById(R.id.capturedImage)).getDrawable()).getBitmap();
        // The bitmap spans 23 inches inside plus 1 inch of frame on each side, so 25 inches at 72
        // per inch. scale converts those points to bitmap pixels.
        float scale = letters.getWidth() / (25f * 72);
        for (int i = 0; i < 5; i++) {
            int opaque = 0;
            // Opening i covers inches 3 + 4i to 6 + 4i across and 3 to 6 down, so for i = 0 that
            // is 3 to 6. A 2-pixel inset keeps edge antialiasing out of the count.
            for (int x = (int) ((3 + 4 * i) * 72 * scale) + 2; x < (int) ((6 + 4 * i) * 72 * scale) - 2; x++) {
                for (int y = (int) (3 * 72 * scale) + 2; y < (int) (6 * 72 * scale) - 2; y++) {
                    opaque += Color.alpha(letters.getPixel(x, y)) > 0 ? 1 : 0;
                }
            }
            // At least one non-transparent pixel must lie inside each opening.
            assertTrue("letter " + i, opaque > 0);
        }
        // Pixel (5, 5) lies in the frame band, which must stay fully transparent.
        assertEquals(0, Color.alpha(letters.getPixel(5, 5)));
        // the swatch frame around it came over HTTP
        Bitmap swatch = ((BitmapDrawable) ((ImageView) demo.findViewById(R.id.ivGetCapturedImage)).getDrawable()).getBitmap();
        // Checks a point in the centre column, 20 pixels down the swatch bitmap.
        assertTrue(Color.alpha(swatch.getPixel(swatch.getWidth() / 2, 20)) > 0);

        // a new word from the Text tab is drawn and laid out the same way
        ((EditText) demo.findViewById(R.id.etWord)).setText("Art");
        // Tapping the Text tab applies the edited word. It is stored in lowercase and the whole
        // layout is rebuilt.
        demo.findViewById(R.id.rlTextView).performClick();
        config = new JSONObject(app.getSharedPreferences("CONFIGSTRING", 0).getString("ConfigArray", ""));
        assertEquals("art", config.getString("word"));
        // 3 + 4 × 3 = 15 for the three letters of "Art".
        assertEquals(15.0, config.getDouble("insidewidth"), 0);
        openings = config.getJSONArray("openings"); // only the new word's letters
        assertEquals(3, openings.length());
        for (int i = 0; i < 3; i++) {
            assertEquals(2 + 4 * i, openings.getJSONObject(i).getInt("x"));
            assertEquals(3 + 2 * i, openings.getJSONObject(i).getInt("shape"));
        }
        // and priced: the label and the cart row take the new word's quote
        String art = quote(3, AppConfig.productId, AppConfig.skuCode);
        assertTrue("the new word priced", ShopHost.runUntil(() -> text(demo, R.id.txtPrice).equals(art), 10000));
        // Apply adds a cart row and starts the cart. nextScreen consumes that intent so it cannot
        // leak into a later wait.
        demo.findViewById(R.id.ivApply).performClick();
        ShopHost.nextScreen(500);
        List<CartData> items = db.loadCartItems();
        // The newest cart row is last, and its price must equal the quote taken for the new word.
        assertEquals(art, "$" + items.get(items.size() - 1).getPrice());
    }

    @Test
    public void thePreviewPricesTheWordWithItsFrameAndPutsItInTheCart() throws Exception {
        Word_Cut_Out_Demo_Preview demo = preview("Mom");
        // The first price shown must equal an independent quote for three letters with the current
        // frame.
        assertEquals(quote(3, AppConfig.productId, AppConfig.skuCode), text(demo, R.id.txtPrice));

        // frames: grid, list, sorted by price; a tapped frame reprices the word
        demo.findViewById(R.id.ivFrame).performClick();
        // Tab clicks post work to the looper, so idling lets the frame panel appear before it is
        // checked.
        idle();
        RecyclerView frames = demo.findViewById(R.id.rvAllFrames);
        assertEquals(View.VISIBLE, demo.findViewById(R.id.rlFrameView).getVisibility());
        assertTrue(frames.getAdapter().getItemCount() > 0);
        assertTrue(frames.getLayoutManager() instanceof GridLayoutManager);
        demo.findViewById(R.id.ivListImage).performClick();
        idle();
        assertTrue(!(frames.getLayoutManager() instanceof GridLayoutManager) && frames.getChildCount() > 0);
        ((Spinner) demo.findViewById(R.id.spSortByCategory)).setSelection(2);
        idle();
        ((Spinner) demo.findViewById(R.id.spSortByColor)).setSelection(0);
        idle();
        List<MouldingDetails> cheapest = db.loadCheapestFrames(-1);
        assertEquals(cheapest.size(), frames.getAdapter().getItemCount());
        // Tapping the first row selects it, and AppConfig.skuCode must then hold that frame's
        // code.
        tap(frames, 0);
        MouldingDetails frame = cheapest.get(0);
        assertEquals(frame.getCode(), AppConfig.skuCode);
        // Taken after the tap, so this quote uses the tapped frame's id and code.
        String framed = quote(3, frame.getId(), frame.getCode());
        assertTrue("repriced", ShopHost.runUntil(() -> text(demo, R.id.txtPrice).equals(framed), 10000));

        // mats (the framing editor's mat list keeps the last mat's code in MAT_STATUS) and glass
        app.getSharedPreferences("MAT_STATUS", 0).edit().putString("lastMatCheckedPosition", db.loadAllMats().get(2).getCode()).commit();
        demo.findViewById(R.id.ivMat).performClick();
        idle();
        RecyclerView mats = demo.findViewById(R.id.rvMatList);
        assertEquals(db.loadAllMats().size(), mats.getAdapter().getItemCount());
        assertEquals(2, ((Word_Cut_Out_Demo_Preview.MatColorAdapter) mats.getAdapter()).selectedMatPosition);
        demo.findViewById(R.id.ivGlass).performClick();
        idle();
        // The glass panel opens on the first regular glass of group "1".
        assertEquals(db.loadRegularGlassItems("1").get(0).getName(), text(demo, R.id.tvGlassSubType));
        RecyclerView glass = demo.findViewById(R.id.glass_item_recycler_view);
        assertTrue(glass.getAdapter().getItemCount() > 0);
        // a second group's glass is priced, and that price goes to the cart
        RecyclerView groups = demo.findViewById(R.id.rvRGCategoryGlass);
        // The second group may not be laid out yet, so the list is scrolled and the looper pumped
        // until its view exists.
        groups.scrollToPosition(1);
        assertTrue(ShopHost.runUntil(() -> groups.getLayoutManager().findViewByPosition(1) != null, 2000));
        groups.getLayoutManager().findViewByPosition(1).findViewById(R.id.section_label).performClick();
        assertTrue(ShopHost.runUntil(() -> glass.getLayoutManager().findViewByPosition(0) != null, 2000));
        glass.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_label).performClick();
        // Because quote reads the glass from AppConfig, calling it after the tap gives the new
        // glass's price, which must differ from the frame-only quote.
        String glassed = quote(3, frame.getId(), frame.getCode());
        assertTrue(!glassed.equals(framed));
        assertTrue("the glass priced", ShopHost.runUntil(() -> text(demo, R.id.txtPrice).equals(glassed), 10000));

        // zoom and upload
        demo.findViewById(R.id.imgZoom).performClick();
        assertEquals(Activity_Zoom_Picture.class.getName(), ShopHost.nextScreen(500).getComponent().getClassName());
        // Zoom writes the preview image to a file whose path is stored under imageposition. That
        // file must be non-empty.
        assertTrue(new File(MyApplication.getDataPrefs().getString("imageposition", "")).length() > 0);
        demo.findViewById(R.id.imgUploadPhoto).performClick();
        Intent upload = ShopHost.nextScreen(500);
        assertEquals(Activity_Word_Upload_Image.class.getName(), upload.getComponent().getClassName());
        // The upload screen receives the word length, 3 for "Mom".
        assertEquals("3", upload.getStringExtra("wordLength"));

        // apply: the screen captured, one cart row with the price, the cart opened
        int rows = db.loadCartItems().size();
        demo.findViewById(R.id.ivApply).performClick();
        Intent cart = ShopHost.nextScreen(500);
        assertEquals(Activity_Cart_Items.class.getName(), cart.getComponent().getClassName());
        // FLAG_ADD_TO_CART "1" tells the cart screen it was opened by adding an item.
        assertEquals("1", cart.getStringExtra("FLAG_ADD_TO_CART"));
        List<CartData> items = db.loadCartItems();
        assertEquals(rows + 1, items.size());
        CartData row = items.get(items.size() - 1);
        assertEquals(glassed, "$" + row.getPrice());
        assertEquals("1", row.getQuantity());
        // Apply captures the screen to a file that must exist with content. The same path goes
        // into the order JSON's first cut.
        assertTrue(new File(row.getCanvasSnapshotPath()).length() > 0);
        JSONObject order = new JSONObject(row.getParameterset());
        assertEquals("wordCutout", order.getString("order_type"));
        // The order JSON sent to the shop must carry the same total as the local row.
        assertEquals("the shop's cart prices the word as shown", row.getPrice(), order.getJSONObject("price").getString("total"));
        assertEquals(row.getCanvasSnapshotPath(), order.getJSONArray("cuts").getJSONObject(0).getString("cart_image_url"));
        // Apply finishes the preview after starting the cart.
        assertTrue(demo.isFinishing());
        // and the shop's cart line
        CartTest.open(Activity_Cart_Items.class, cart);
        String cartId = app.getSharedPreferences("cartpref", 0).getString("cart_id", "");
        JSONArray lines = CartTest.shop("action=getCartDetails&cart_id=" + cartId).getJSONArray("items");
        // The shop's last cart line must carry the same price as the local row.
        assertEquals(row.getPrice(), lines.getJSONObject(lines.length() - 1).getString("price"));
    }

    @Test
    public void theUploadScreenOpensTheGalleryAndTheOlderPreview() throws Exception {
        // An image is registered in MediaStore under DCIM with its date in seconds, so the gallery
        // finds at least one album and picture.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "dog.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // Writing real JPEG bytes gives the entry content that the gallery can decode.
        try (OutputStream out = app.getContentResolver().openOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Word_Cut_Out_Demo_Preview demo = preview("Art");
        demo.findViewById(R.id.imgUploadPhoto).performClick();
        // The upload screen is built from the intent the preview's upload button started.
        Activity upload = Robolectric.buildActivity(Activity_Word_Upload_Image.class, ShopHost.nextScreen(500)).setup().get();

        // the gallery: the Matisse picker (the phone's own) and the phone's albums
        upload.findViewById(R.id.imgPicUpload).performClick();
        Intent next = ShopHost.nextScreen(500);
        // The word length is passed on from upload to gallery, 3 for "Art".
        assertEquals("3", next.getStringExtra("wordLength"));
        Word_CutOut_Custom_Gallary gallery = Robolectric.buildActivity(Word_CutOut_Custom_Gallary.class, next).setup().get();
        // On creation the gallery starts a GET_CONTENT picker for a result. Its request intent is
        // needed to deliver the reply.
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent picked = new Intent();
        // The picked image is returned as ClipData. Its stored path must contain the display name
        // "dog".
        picked.setClipData(ClipData.newRawUri("", picture));
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertTrue(MyApplication.getDataPrefs().getString("ImagePaths", "").contains("dog"));
        GridView albums = gallery.findViewById(R.id.galleryGridView);
        assertTrue("albums", ShopHost.runUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0, 5000));
        // Opening the first album swaps the grid's contents. The 300 ms pump has a condition that
        // never holds, so it always waits the full time.
        albums.performItemClick(null, 0, 0);
        ShopHost.runUntil(() -> false, 300);
        // The same grid id now shows the album's pictures, so it is looked up again before its
        // adapter is checked.
        GridView album = gallery.findViewById(R.id.galleryGridView);
        assertTrue("album pictures", ShopHost.runUntil(() -> album.getAdapter() != null && album.getAdapter().getCount() > 0, 5000));

        // the older preview: Text, Mat and Glass tabs and its own price
        upload.findViewById(R.id.imgCartbtn).performClick();
        // The upload screen's cart button opens the older preview with the same word.
        Intent older = ShopHost.nextScreen(500);
        assertEquals("Art", older.getStringExtra("ApplyWord"));
        Activity_Word_Frame_Preview_Page page = Robolectric.buildActivity(Activity_Word_Frame_Preview_Page.class, older).setup().get();
        assertTrue("priced", ShopHost.runUntil(() -> text(page, R.id.txtPrice).startsWith("$"), 10000));
        // Three openings, one per letter of "Art".
        assertEquals(3, new JSONObject(app.getSharedPreferences("CONFIGSTRING", 0).getString("ConfigArray", ""))
                .getJSONArray("openings").length());
        page.findViewById(R.id.ivMat).performClick();
        idle();
        assertEquals(db.loadAllMats().size(), ((RecyclerView) page.findViewById(R.id.rvColorList)).getAdapter().getItemCount());
        page.findViewById(R.id.ivGlass).performClick();
        idle();
        assertEquals(db.loadRegularGlassItems("1").get(0).getName(), text(page, R.id.tvGlassSubType));
        // a glass tapped here is priced into this screen's label
        RecyclerView glass = page.findViewById(R.id.glass_item_recycler_view);
        ((TextView) page.findViewById(R.id.txtPrice)).setText("");
        glass.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_label).performClick();
        assertTrue("glass priced", ShopHost.runUntil(() -> text(page, R.id.txtPrice).startsWith("$"), 10000));
        // the Frame tab has no panel of its own here: tapping it keeps the Glass panel
        page.findViewById(R.id.ivFrame).performClick();
        idle();
        assertNotNull(page.findViewById(R.id.glass_item_recycler_view));
        page.findViewById(R.id.ivText).performClick();
        idle();
        ((EditText) page.findViewById(R.id.etWord)).setText("Mom and Dad");
        // Applying a new word restarts this screen with that word and finishes the current one.
        page.findViewById(R.id.btnApplyWord).performClick();
        Intent again = ShopHost.nextScreen(500);
        assertEquals("Mom and Dad", again.getStringExtra("ApplyWord"));
        assertTrue(page.isFinishing());
        // more than six letters, and spaces: the word's own letters fill its openings
        Robolectric.buildActivity(Activity_Word_Frame_Preview_Page.class, again).setup();
        assertEquals(11, new JSONObject(app.getSharedPreferences("CONFIGSTRING", 0).getString("ConfigArray", ""))
                .getJSONArray("openings").length());
    }
}
