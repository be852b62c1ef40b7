/*
 * Exercises the collage screens: the collage home with its opening counts and sizes, the album
 * picker, the frame grid, and the collage preview with its tabs, drawn openings and size limits.
 * Each test first reaches a signed-in home through the splash and waits for the catalogue, collage
 * layouts and editor config to sync into FramingDatabase and the "CONFIGSTRING" preferences. Every
 * later screen is opened from the intent ShopHost reports; open() also keeps that screen's
 * controller in lastScreen so a test can destroy it. The checks read back what the screens write
 * to "collageprefs", the stored config JSON and the static FrameStore.frames list.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.velnevio.catalog.model.FrameStore;
import com.velnevio.collage_framing.activities.Collage_AllFramesWithColorActivity;
import com.velnevio.collage_framing.activities.Collage_CustomGallaryActivity;
import com.velnevio.collage_framing.activities.Collage_HomepageActivity;
import com.velnevio.collage_framing.activities.Collage_PreviewWithTabsActivity;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.Material;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // Grants camera and storage permissions up front so the gallery and camera code runs
        // without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FramingDatabase keeps a static instance. Setting it back to null makes the next
        // getInstance build a new one, so no test reuses the database object from the test before
        // it.
        Field instance = FramingDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The screen opened last, to close it as the back key does. */
    private org.robolectric.android.controller.ActivityController<?> lastScreen;

    /**
     * Checks the intent exists and targets the expected class, then builds that activity through
     * setup() and returns it. lastScreen is overwritten each time, so it always holds the most
     * recently opened screen.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        lastScreen = Robolectric.buildActivity(type, intent).setup();
        return type.cast(lastScreen.get());
    }

    /** Splash -> home of a signed-in customer, with the catalogue and the collage layouts synced. */
    private Activity_HomePage home() throws Exception {
        // commit() writes these synchronously, so the splash sees the signed-in customer as soon
        // as it starts.
        app.getSharedPreferences("mypref", 0).edit().putString("firstname", "Ann").putString("lastname", "Lee")
                .putString("userNameOrEmail", "demo@shop.example").putString("userId", "1001").commit();
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Activity_HomePage home = open(ShopHost.nextScreen(3000), Activity_HomePage.class);
        FramingDatabase db = FramingDatabase.getInstance(app);
        // Each wait allows up to 20 s. Later tests compare list sizes against loadAllFrames,
        // loadOpeningNames and the config, so these must be filled first.
        assertTrue("openings synced", ShopHost.runUntil(() -> db.loadOpeningNames().size() > 0, 20000));
        assertTrue("frames synced", ShopHost.runUntil(() -> db.loadAllFrames().size() > 0, 20000));
        assertTrue("config synced", ShopHost.runUntil(() -> app.getSharedPreferences("CONFIGSTRING", 0).getString("jsonObjString", "").contains("\"cuts\""), 20000));
        while (ShopHost.nextScreen(300) != null) ;
        return home;
    }

    private static RecyclerView.Adapter<?> adapterOf(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /**
     * Scrolls to the row and forces a measure and layout at a fixed 5000 x 2000 so its holder is
     * bound; without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 5000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theCollageHomePicksOpeningsAndASizeAndCreatesIntoTheGallery() throws Exception {
        Activity_HomePage home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cart_details, 0);
        Activity_Order_History orders = open(ShopHost.nextScreen(2000), Activity_Order_History.class);
        ((NavigationView) orders.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_collage_frame, 0);
        Collage_HomepageActivity collage = open(ShopHost.nextScreen(2000), Collage_HomepageActivity.class);

        assertEquals("one circle per opening count", 5, adapterOf(collage, R.id.recOpenings).getItemCount());
        assertEquals("a dot per carousel picture", 4, ((android.view.ViewGroup) collage.findViewById(R.id.SliderDots)).getChildCount());
        // The third circle is the four-opening layout, stored as the string "4".
        row(collage, R.id.recOpenings, 2).findViewById(R.id.item_label).performClick();
        assertEquals("4", app.getSharedPreferences("collageprefs", 0).getString("opening", ""));

        collage.findViewById(R.id.etOpeningSize).performClick();
        shadowOf(collage.getMainLooper()).idle();
        // The size picker is a dialog whose list reuses the recShippingMode id.
        RecyclerView sizeList = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recShippingMode);
        assertEquals(2, sizeList.getAdapter().getItemCount());
        sizeList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        sizeList.layout(0, 0, 1000, 2000);
        sizeList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.laySize).performClick();
        // The chosen size is repeated once per opening, so four openings give four comma-separated
        // entries.
        assertEquals("3x5,3x5,3x5,3x5", app.getSharedPreferences("collageprefs", 0).getString("openings_size", ""));

        collage.findViewById(R.id.btnCreate).performClick();
        Intent gallery = ShopHost.nextScreen(2000);
        // Create carries the opening count and the per-opening sizes to the gallery as string
        // extras.
        assertEquals("4", gallery.getStringExtra("Openings"));
        assertEquals("3x5,3x5,3x5,3x5", gallery.getStringExtra("Opening_size"));
        open(gallery, Collage_CustomGallaryActivity.class);

        // This screen is built directly, with no intent, only to check that Customize leads to the
        // collage preview.
        Activity custom = Robolectric.buildActivity(com.velnevio.collage_framing.activities.Collage_CustomFrameActivity.class).setup().get();
        custom.findViewById(R.id.btnCustomize).performClick();
        assertEquals(Collage_PreviewWithTabsActivity.class.getName(), ShopHost.nextScreen(1000).getComponent().getClassName());

        // another opening, no size picked: the gallery gets that opening's first size and mat number
        row(collage, R.id.recOpenings, 1).findViewById(R.id.item_label).performClick();
        collage.findViewById(R.id.btnCreate).performClick();
        Intent other = ShopHost.nextScreen(2000);
        assertEquals("3", other.getStringExtra("Openings"));
        assertEquals("4x6,4x6,4x6", other.getStringExtra("Opening_size"));
        // The mat number is checked only for this second pick; here it is "1".
        assertEquals("1", app.getSharedPreferences("collageprefs", 0).getString("mat_number", ""));
    }

    /**
     * Adds one image to the media store under the given folder and writes a 60 x 40 blue JPEG into
     * it, so the gallery finds a real, decodable picture. DATE_MODIFIED is stored in seconds.
     */
    private void addPicture(String folder, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picturesPickedInAnAlbumReachTheFrameGrid() throws Exception {
        home();
        addPicture("Pictures/Party", "one.jpg");
        addPicture("Pictures/Party", "two.jpg");
        addPicture("Pictures/Party", "three.jpg");
        // The gallery is started directly with the extras the collage home would pass: two
        // openings of one size.
        Intent start = new Intent(app, Collage_CustomGallaryActivity.class).putExtra("Openings", "2").putExtra("Opening_size", "5X7");
        Collage_CustomGallaryActivity gallery = Robolectric.buildActivity(Collage_CustomGallaryActivity.class, start).setup().get();
        GridView albums = gallery.findViewById(R.id.galleryGridView);
        ShopHost.runUntil(() -> albums.getAdapter() != null, 5000);
        assertTrue(albums.getAdapter().getCount() > 0);
        // measure(0, 0) and a fixed layout make the grid create child views, so getChildAt has
        // something to click.
        albums.measure(0, 0);
        albums.layout(0, 0, 1000, 2000);
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        // The condition is never true, so this just runs the looper for 300 ms while the album
        // fragment loads.
        ShopHost.runUntil(() -> false, 300);
        androidx.fragment.app.Fragment album = gallery.getSupportFragmentManager().findFragmentById(R.id.fm_gallery_container);
        assertEquals(com.velnevio.gallery.AlbumFragment.class, album.getClass());
        GridView pictures = album.getView().findViewById(R.id.galleryGridView);
        ShopHost.runUntil(() -> pictures.getAdapter() != null, 5000);
        assertTrue("pictures", pictures.getAdapter().getCount() >= 3);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 2000);
        // Next stays hidden until pictures are picked.
        assertEquals(View.GONE, gallery.findViewById(R.id.btnNext).getVisibility());
        // Picks the first and third pictures, positions 0 and 2.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pictures.performItemClick(pictures.getChildAt(2), 2, 2);
        gallery.findViewById(R.id.btnNext).performClick();

        Intent next = ShopHost.nextScreen(2000);
        // The picks travel to the frame grid as a serialized ArrayList of Material under
        // "selectedAlbums".
        ArrayList<Material> chosen = (ArrayList<Material>) next.getSerializableExtra("selectedAlbums");
        assertEquals(2, chosen.size());
        assertEquals(2, chosen.get(1).getId());
        assertTrue(chosen.get(1).getName().endsWith(".jpg"));
        Collage_AllFramesWithColorActivity frames = open(next, Collage_AllFramesWithColorActivity.class);
        int count = FramingDatabase.getInstance(app).loadAllFrames().size();
        // The grid shows every frame in the database, and its label repeats that count.
        assertEquals("two-column grid of the frames", count, adapterOf(frames, R.id.rvCollageFramesWithColor).getItemCount());
        assertEquals(" Openings " + count + "-Items", ((TextView) frames.findViewById(R.id.tvOpeningWithItems)).getText().toString());
    }

    /** The frame grid as the album's Next opens it -> a frame tapped -> the collage preview. */
    private Collage_PreviewWithTabsActivity preview() throws Exception {
        // Starts the frame grid with an empty pick list, taps the first frame and opens the
        // preview it starts. It then waits up to 10 s until the static FrameStore.frames holds the
        // two layouts loaded for that opening count.
        Intent grid = new Intent(app, Collage_AllFramesWithColorActivity.class).putExtra("selectedAlbums", new ArrayList<Material>());
        Collage_AllFramesWithColorActivity frames = Robolectric.buildActivity(Collage_AllFramesWithColorActivity.class, grid).setup().get();
        row(frames, R.id.rvCollageFramesWithColor, 0).findViewById(R.id.framesGrid).performClick();
        Collage_PreviewWithTabsActivity preview = open(ShopHost.nextScreen(2000), Collage_PreviewWithTabsActivity.class);
        assertTrue("openings of the first count from the server", ShopHost.runUntil(() -> FrameStore.frames.size() == 2, 10000));
        return preview;
    }

    @Test
    public void theCollagePreviewShowsOpeningsTabsSizeAndReviews() throws Exception {
        home();
        Collage_PreviewWithTabsActivity preview = preview();
        // The two layouts come straight from the server data: the first layout's cut code and the
        // second's mat size.
        assertEquals("1:2x2x4x6;2:2x7x4x6", FrameStore.frames.get(0).getCode());
        assertEquals("11x15", FrameStore.frames.get(1).getSize());
        // The preview offers one choice per layout, so both entries of FrameStore.frames appear.
        assertEquals("one choice per mat number", 2, adapterOf(preview, R.id.rvOpeningChoices).getItemCount());

        // The Frame tab lists every frame; switching to Mat hides the frame list and lists every
        // mat.
        preview.findViewById(R.id.ivFrame).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlFrameView).getVisibility());
        assertEquals(FramingDatabase.getInstance(app).loadAllFrames().size(), adapterOf(preview, R.id.rvAllFrames).getItemCount());
        preview.findViewById(R.id.ivMat).performClick();
        shadowOf(preview.getMainLooper()).idle();
        assertEquals(View.GONE, preview.findViewById(R.id.rlFrameView).getVisibility());
        assertEquals(FramingDatabase.getInstance(app).loadAllMats().size(), adapterOf(preview, R.id.rvColorList).getItemCount());
        preview.findViewById(R.id.ivGlass).performClick();
        shadowOf(preview.getMainLooper()).idle();
        // The Glass tab places GlassFragment in the glassfragmentcall container.
        assertEquals(com.velnevio.customframing.Fragments.GlassFragment.class,
                preview.getSupportFragmentManager().findFragmentById(R.id.glassfragmentcall).getClass());
        preview.findViewById(R.id.ivCollage).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.rlCollageView).getVisibility());

        // The collage and single-frame switches toggle between the openings list and the fragment
        // container.
        preview.findViewById(R.id.collage_frame).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.openingslay).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.fragment_container).getVisibility());
        preview.findViewById(R.id.single_frame).performClick();
        assertEquals(View.VISIBLE, preview.findViewById(R.id.fragment_container).getVisibility());

        assertTrue("ship days", ShopHost.runUntil(() -> "Ships in 3-5 business days".equals(
                ((TextView) preview.findViewById(R.id.txtShip)).getText().toString()), 5000));
        TextView reviews = preview.findViewById(R.id.tvReviews);
        // The review count must be a number without leading zeros, and the bottom link repeats it.
        assertTrue("review count", ShopHost.runUntil(() -> reviews.getText().toString().matches("[1-9][0-9]*"), 5000));
        assertEquals("READ THE " + reviews.getText() + " REVIEWS", ((TextView) preview.findViewById(R.id.reviewBottom)).getText().toString());
        while (ShopHost.nextScreen(200) != null) ;
        preview.findViewById(R.id.rlReadReviews).performClick();
        assertEquals(Activity_View_All_Review.class.getName(), ShopHost.nextScreen(2000).getComponent().getClassName());
    }

    /** The colour a drawable tiled from the canvas origin gives at x, y. */
    private static int pixel(int drawable, int x, int y) {
        Bitmap tile = android.graphics.BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
        return tile.getPixel(x % tile.getWidth(), y % tile.getHeight());
    }

    /**
     * Writes both sizes straight into the fields and presses Apply, then advances the looper 1600
     * ms because the apply runs after a delay. It returns the latest toast, which carries any
     * rejection message.
     */
    private String applySize(Activity preview, String width, String height) throws Exception {
        shadowOf(preview.getMainLooper()).idle();
        // no view of this host's activity holds the focus
        ((TextView) preview.findViewById(R.id.etOpeningWidth)).setText(width);
        ((TextView) preview.findViewById(R.id.etOpeningHeight)).setText(height);
        preview.findViewById(R.id.tvAppy).performClick();
        shadowOf(preview.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Parses the stored config JSON and returns the object at data.config, which holds the cuts
     * and glass values the preview writes.
     */
    private com.google.gson.JsonObject config() {
        return com.google.gson.JsonParser.parseString(app.getSharedPreferences("CONFIGSTRING", 0).getString("jsonObjString", ""))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("config");
    }

    @Test
    public void cutCodesAreDrawnAsOpeningsAndSizesPassTheBandsBeforeTheConfigIsWritten() throws Exception {
        home();
        FramingDatabase db = FramingDatabase.getInstance(app);
        // Writes through the private SQLiteDatabase to add a band: frame widths from 1 to 2 allow
        // a finished size of at most 20x24. The test frame's width of 1.25 falls in this band.
        db.openDatabase();
        Field database = FramingDatabase.class.getDeclaredField("database");
        database.setAccessible(true);
        ((android.database.sqlite.SQLiteDatabase) database.get(db)).execSQL(
                "insert into frame_finished_width (min_width, max_width, finished_size) values (1, 2, '20x24')");
        Collage_PreviewWithTabsActivity preview = preview();
        TextView price = preview.findViewById(R.id.tvSizeFragPrice);
        assertTrue("the shop's price on opening", ShopHost.runUntil(() -> price.getText().toString().matches("\\$\\d+\\.\\d\\d"), 5000));
        // Keeps the first price shown so the later check can tell that the price was refreshed.
        String openingPrice = price.getText().toString();

        // the second layout of 2 openings: an 11x15 mat with two 7x5 openings, "1:2x2x7x5;2:8x2x7x5"
        row(preview, R.id.rvOpeningChoices, 1).findViewById(R.id.ivChoiceImage).performClick();
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) preview.findViewById(R.id.ivCapturedImage))
                .getDrawable()).getBitmap();
        // Drawn at 72 px per inch with a 1.25 in frame border on each side: width (11 + 2.5) x 72
        // = 972 and height (15 + 2.5) x 72 = 1260.
        assertEquals("(11 + 2 x 1.25) x 72 px", 972, shown.getWidth());
        assertEquals(1260, shown.getHeight());
        // The opening is filled from the amazon_img drawable. The mat drawable is found by name
        // from color1_id in the config.
        int opening = pixel(R.drawable.amazon_img, 0, 0), mat = app.getResources().getIdentifier("image_"
                + config().get("color1_id").getAsString(), "drawable", app.getPackageName());
        // 90 px is the 1.25 in border and 144 px is 2 in, placing the opening's corner. Adding 252
        // and 180 (half of 7 in and 5 in) moves the probe to the opening's centre.
        assertEquals("first opening: 2in from the top and left of the mat, 7x5", opening, shown.getPixel(90 + 144 + 252, 90 + 144 + 180));
        assertEquals("second opening 8in from the top", opening, shown.getPixel(90 + 144 + 252, 90 + 576 + 180));
        // (486, 630) is the image centre. The first opening ends at y = 234 + 360 = 594 and the
        // second starts at 666, so this point is on the mat.
        assertEquals("the mat between them", pixel(mat, 486, 630), shown.getPixel(486, 630));
        // x = 162 is 1 in inside the mat, left of the openings, which start at x = 234. Both mat
        // checks use pixel() because the mat is tiled from the origin.
        assertEquals("the mat beside them", pixel(mat, 162, 846), shown.getPixel(162, 846));

        // frame width 1.25 lies in the 1..2 band: finished size at most 20x24
        assertTrue(applySize(preview, "18", "22").contains("less than or equal to 20.0\"x24.0\""));
        // With the frame's width and lip added, a 14.5 in opening becomes a finished width of 20.5
        // in, over the band's 20 in limit.
        assertTrue("20.5 wide", applySize(preview, "14.5", "18").contains("less than or equal to 20.0\"x24.0\""));
        // A rejected size changes neither the field nor the stored cut; the width stays at its
        // earlier 8.
        assertEquals("8", ((TextView) preview.findViewById(R.id.etOpeningWidth)).getText().toString());
        assertEquals("8", config().getAsJsonArray("cuts").get(0).getAsJsonObject().get("w").getAsString());
        // A side under 3 is rejected, and the height field keeps its earlier 10.
        assertTrue(applySize(preview, "2", "5").contains("minimum size of 3"));
        assertEquals("10", ((TextView) preview.findViewById(R.id.etOpeningHeight)).getText().toString());
        // An empty width gets its own message and leaves the width field unchanged.
        assertEquals("Please Provide Valid Width and Height", applySize(preview, "", "10"));
        assertEquals("8", ((TextView) preview.findViewById(R.id.etOpeningWidth)).getText().toString());

        // A size inside the band passes and must change the price shown.
        applySize(preview, "12", "16.5");
        assertTrue("the shop's price for 12x16.5", ShopHost.runUntil(() -> price.getText().toString().matches("\\$\\d+\\.\\d\\d")
                && !price.getText().toString().equals(openingPrice), 5000));
        com.google.gson.JsonObject config = config(), cut = config.getAsJsonArray("cuts").get(0).getAsJsonObject(),
                glass = config.getAsJsonObject("glass");
        assertEquals("12", cut.get("w").getAsString());
        assertEquals("16.5", cut.get("h").getAsString());
        // The 12 x 16.5 opening gives glass inside sizes of 16 x 20.5. The finished sizes add
        // twice the frame width less the lip across (16 + 2 = 18) and twice the frame width plus
        // the lip down (20.5 + 3 = 23.5).
        assertEquals("16.0", glass.get("insidewidth").getAsString());
        assertEquals("20.5", glass.get("insideheight").getAsString());
        assertEquals("inside + 2 x (1.25 - 0.25)", 18.0, glass.get("finishedwidth").getAsDouble(), 0.001);
        assertEquals("inside + 2 x (1.25 + 0.25)", 23.5, glass.get("finalizedheight").getAsDouble(), 0.001);
        assertEquals("the first glass that fits 16x20.5", db.loadDefaultGlasses().get(0).getId(), config.get("glass_id").getAsString());

        // closed before the apply runs: nothing is applied
        ((TextView) preview.findViewById(R.id.etOpeningWidth)).setText("14");
        preview.findViewById(R.id.tvAppy).performClick();
        // lastScreen is the preview here, because preview() opened it last; destroying it before
        // the 1600 ms pass means the pending apply never writes.
        lastScreen.pause().stop().destroy();
        shadowOf(preview.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertEquals("12", config().getAsJsonArray("cuts").get(0).getAsJsonObject().get("w").getAsString());
    }
}
