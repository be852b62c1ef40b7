/*
 * Drives the framing editor under Robolectric, starting each test from a home screen whose
 * catalogue and config have finished syncing. goWith types a size on home, taps Go, catches the
 * started intent and builds the editor from it, then waits until a price is shown. Tab taps and
 * list rows change the editor's config, which is saved as JSON in shared preferences; config, cut
 * and glass parse it back so assertions can check each field. Waits go through ShopHost.runUntil,
 * which polls a condition up to a time limit instead of sleeping blindly.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.database.FramingDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The framing editor, reached from home, and the rules its tabs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramingEditorTest {
    /**
     * Set in setUp and reused for preferences and the database in every test.
     */
    private Application app;
    private Activity_HomePage home;

    @Before
    public void setUp() throws Exception {
        ShopHost.server();
        ApiConfig.load(); // the app read its addresses before the server was set
        // A phone's spinner tells its listener only of a changed selection; the frame list's two
        // spinners reset each other and rely on that.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        // Each test begins from this synced home, and goWith types into its fields.
        home = syncedHome(app);
    }

    @After
    public void tearDown() {
        // Removed so other test classes in the same JVM keep Robolectric's default spinner
        // handling.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Home, as a signed-in phone sees it once the catalogue and the config are synced. */
    static Activity_HomePage syncedHome(Application app) throws InterruptedException {
        // Written before the activity is built, so the home screen created next finds a signed-in
        // user.
        app.getSharedPreferences("mypref", 0).edit().putString("firstname", "Ann")
                .putString("lastname", "Lee").putString("userNameOrEmail", "demo@shop.example").commit();
        Activity_HomePage home = Robolectric.buildActivity(Activity_HomePage.class).setup().get();
        FramingDatabase db = FramingDatabase.getInstance(app);
        // Waits up to 20 s for two signs of sync: at least one frame row in the local database and
        // a stored config that contains a frame_code key.
        assertTrue("synced", ShopHost.runUntil(() -> db.loadAllFrames().size() > 0 && app.getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "").contains("\"frame_code\""), 20000));
        return home;
    }

    static JsonObject config() {
        // Parses the stored string again on every call, so each assertion sees the config as last
        // saved, under data.config.
        return JsonParser.parseString(RuntimeEnvironment.getApplication().getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "")).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("config");
    }

    static String cut(String key) {
        // Only the first entry of the cuts array is read; every test here checks that one.
        return config().getAsJsonArray("cuts").get(0).getAsJsonObject().get(key).getAsString();
    }

    static String glass(String key) {
        // Values come back as strings and are compared as written, such as "16.0" rather than
        // "16".
        return config().getAsJsonObject("glass").get(key).getAsString();
    }

    /** The row at position of a list the screen shows, scrolled into view. */
    static View row(Activity activity, int list, int position) throws InterruptedException {
        // One-element arrays let the lambda keep the list and holder it finds, since a lambda can
        // only capture effectively final locals.
        RecyclerView[] recycler = new RecyclerView[1];
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // Each poll repeats the lookups: the list must exist, have an adapter with more than
        // position items, and yield a holder after scrolling. Otherwise the test fails after 5 s.
        assertTrue("list shows row " + position, ShopHost.runUntil(() -> (recycler[0] = activity.findViewById(list)) != null
                && recycler[0].getAdapter() != null && recycler[0].getAdapter().getItemCount() > position
                && (holder[0] = scrolledTo(recycler[0], position)) != null, 5000));
        return holder[0].itemView;
    }

    private static RecyclerView.ViewHolder scrolledTo(RecyclerView recycler, int position) {
        // Scrolls first because findViewHolderForAdapterPosition gives null for a position with no
        // bound view, and a null makes runUntil try again.
        recycler.scrollToPosition(position);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    private static void settle(long millis) throws InterruptedException {
        // The condition is never true, so this always waits the full millis while the loop keeps
        // running; it is used where no signal can be polled.
        ShopHost.runUntil(() -> false, millis);
    }

    /** The editor goWith opened last, to close it as the back key does. */
    private org.robolectric.android.controller.ActivityController<NavigationFragment> editorScreen;

    /**
     * Returns null when home starts no screen within 1 s, which is how refused sizes are detected.
     * Otherwise it checks that the intent targets NavigationFragment, builds the editor and waits
     * up to 10 s for a "$" price.
     */
    private NavigationFragment goWith(String width, String height) throws InterruptedException {
        ((EditText) home.findViewById(R.id.etWidth)).setText(width);
        ((EditText) home.findViewById(R.id.etHeight)).setText(height);
        home.findViewById(R.id.tvGo).performClick();
        Intent open = ShopHost.nextScreen(1000);
        if (open == null) {
            return null;
        }
        assertEquals(NavigationFragment.class.getName(), open.getComponent().getClassName());
        editorScreen = Robolectric.buildActivity(NavigationFragment.class, open).setup();
        NavigationFragment editor = editorScreen.get();
        TextView price = editor.findViewById(R.id.tvEditorPrice);
        assertTrue("priced", ShopHost.runUntil(() -> price.getText().toString().startsWith("$"), 10000));
        return editor;
    }

    private static String price(Activity editor) {
        return ((TextView) editor.findViewById(R.id.tvEditorPrice)).getText().toString();
    }

    @Test
    public void goWithASizeOpensTheEditorWhereAFrameMatAndGlassArePickedAndAddedToTheCart() throws Exception {
        NavigationFragment editor = goWith("11", "14");
        assertEquals("11", cut("w"));
        assertEquals("14", cut("h"));
        assertTrue("preview drawn", ((android.widget.ImageView) editor.findViewById(R.id.ivFramePreview)).getDrawable() != null);

        editor.findViewById(R.id.tvTabFrame).performClick();
        // Frame row 1 is tapped; selecting it writes the frame code and name into config.
        row(editor, R.id.rvFrameCornerImage, 1).findViewById(R.id.rlImageContainer).performClick();
        assertEquals("FRWH26080", config().get("frame_code").getAsString());
        assertEquals("Gallery White", ((TextView) editor.findViewById(R.id.tvEditorFrameName)).getText().toString());

        editor.findViewById(R.id.tvTabMat).performClick();
        // Each settle gives the tab just tapped time to lay out before its views are clicked.
        settle(300);
        editor.findViewById(R.id.rlBottomMatContainer).performClick(); // a new editor shows a double mat
        settle(300);
        row(editor, R.id.rvColorList, 2).findViewById(R.id.tvColor).performClick();
        // Captured now and compared with the cart item's mat2_id at the end.
        String mat2 = config().get("mat2_id").getAsString();
        assertNotEquals("21", mat2);
        settle(100);
        assertEquals("bottom mat marked", View.VISIBLE, row(editor, R.id.rvColorList, 2).findViewById(R.id.ivSelectBottomMat).getVisibility());

        editor.findViewById(R.id.tvTabGlass).performClick();
        row(editor, R.id.rvRGCategoryGlass, 1).findViewById(R.id.btnSelect).performClick();
        assertEquals("15", config().get("glass_id").getAsString());
        editor.findViewById(R.id.tvTabDecor).performClick();
        // The price is read only after a further tab switch and a 500 ms settle, and that figure
        // is compared with the cart item's total.
        settle(500);

        String shown = price(editor);
        // Adding to cart must open the cart screen and store exactly one row, whose original item
        // JSON carries the chosen frame, glass and mat.
        editor.findViewById(R.id.btnEditorAddToCart).performClick();
        Intent cart = ShopHost.nextScreen(2000);
        assertEquals(Activity_Cart_Items.class.getName(), cart.getComponent().getClassName());
        assertEquals(1, FramingDatabase.getInstance(app).loadCartItems().size());
        JsonObject item = JsonParser.parseString(FramingDatabase.getInstance(app).loadCartItems().get(0)
                .getOriginalItemInfoString()).getAsJsonObject();
        assertEquals("FRWH26080", item.get("frame_code").getAsString());
        assertEquals("15", item.get("glass_id").getAsString());
        assertEquals(mat2, item.get("mat2_id").getAsString());
        // The stored total is formatted with two decimals, so 57.5 becomes "$57.50", to match the
        // editor's text.
        assertEquals(shown, "$" + new java.text.DecimalFormat("0.00").format(item.getAsJsonObject("price").get("total").getAsDouble()));
    }

    @Test
    public void theCustomFrameTileAndTheBannerOpenTheEditor() throws Exception {
        // Only the started intents are checked; neither editor is built.
        home.findViewById(R.id.llCustomFrame).performClick();
        assertEquals(NavigationFragment.class.getName(), ShopHost.nextScreen(1000).getComponent().getClassName());
        home.findViewById(R.id.ivGetStartedBanner).performClick();
        assertEquals(NavigationFragment.class.getName(), ShopHost.nextScreen(1000).getComponent().getClassName());
    }

    @Test
    public void openingSizesBelowThreeInchesOrPastTheFramesMaximumAreRefused() throws Exception {
        // Three sizes are refused on home. 2.5 is under 3 in. A 45 in opening gives a 51 in
        // finish, past 40x60. A 34.5 in opening gives 34.5 + 4 + 2 = 40.5 in.
        assertNull("home refuses 2.5 in", goWith("2.5", "10"));
        assertNull("home refuses a finish past 40x60", goWith("45", "45"));
        assertNull("home refuses a finish of 40.5 wide", goWith("34.5", "45"));
        NavigationFragment editor = goWith("8", "10");
        EditText width = editor.findViewById(R.id.etOpeningWidth);
        EditText height = editor.findViewById(R.id.etOpeningHeight);
        // The same limits hold for the editor's apply, plus a lone "." that is not a number. Each
        // time the cut stays at 8 and the fields go back to 8 and 10; 41x58 would finish at 47 in
        // wide.
        for (String[] size : new String[][]{{"2.5", "10"}, {"41", "58"}, {"34.5", "45"}, {".", "10"}}) {
            width.setText(size[0]);
            height.setText(size[1]);
            editor.findViewById(R.id.tvAppy).performClick();
            // Waits 1800 ms after each apply; the closing case below relies on the apply not
            // having run right after the click.
            settle(1800);
            assertEquals("8", cut("w"));
            assertEquals("8", width.getText().toString());
            assertEquals("10", height.getText().toString());
        }
        String small = price(editor);
        width.setText("12");
        height.setText("16.5");
        editor.findViewById(R.id.tvAppy).performClick();
        settle(1800);
        // The opening, plus a 2 in mat each side, plus the 1.25 in frame less its 0.25 in lip;
        // finalized adds the lip instead.
        assertEquals("12", cut("w"));
        assertEquals("16.5", cut("h"));
        // Worked through: 12 + 2·2 = 16.0 inside, 16 + 2·(1.25 − 0.25) = 18.0 finished, 16 +
        // 2·(1.25 + 0.25) = 19.0 finalized; the height gives 16.5 + 4 = 20.5 and 22.5.
        assertEquals("16.0", glass("insidewidth"));
        assertEquals("20.5", glass("insideheight"));
        assertEquals("18.0", glass("finishedwidth"));
        assertEquals("22.5", glass("finishedheight"));
        assertEquals("19.0", glass("finalizedwidth"));
        // Prices are compared as numbers through dollars, since string order would misjudge
        // "$9.00" against "$10.00".
        assertTrue("larger size costs more", ShopHost.runUntil(() -> dollars(price(editor)) > dollars(small), 5000));

        // Rotating swaps the two opening fields.
        editor.findViewById(R.id.rotateframe).performClick();
        settle(1800);
        assertEquals("16.5", width.getText().toString());
        assertEquals("12", height.getText().toString());

        // closed before the apply runs: nothing is applied
        String applied = cut("w");
        width.setText("14");
        editor.findViewById(R.id.tvAppy).performClick();
        // The editor is paused, stopped and destroyed in lifecycle order, as the back key would
        // close it, before the delayed apply would run.
        editorScreen.pause().stop().destroy();
        settle(1800);
        assertEquals(applied, cut("w"));
    }

    private static double dollars(String text) {
        // Drops the leading "$"; goWith already waited for the text to begin with it.
        return Double.parseDouble(text.substring(1));
    }

    @Test
    public void matsNoneSingleDoubleAndColourFilterChangeTheConfigAndThePrice() throws Exception {
        NavigationFragment editor = goWith("11", "14");
        editor.findViewById(R.id.tvTabMat).performClick();
        settle(300);
        String matted = price(editor);
        // With no mat, mat_width is 0 and the inside width equals the 11 in opening; a single mat
        // adds 2 in each side, giving 15.0.
        editor.findViewById(R.id.imgNoMat).performClick();
        assertEquals("0", config().get("mat_width").getAsString());
        assertEquals("11.0", glass("insidewidth"));
        assertTrue("no mat costs less", ShopHost.runUntil(() -> dollars(price(editor)) < dollars(matted), 5000));

        editor.findViewById(R.id.imgSingle).performClick();
        settle(300);
        assertEquals("2", config().get("mat_width").getAsString());
        assertEquals("15.0", glass("insidewidth"));
        // matLayoutMode is static, so it is read from the class: 0 after single, 1 after double.
        assertEquals(0, NavigationFragment.matLayoutMode);
        editor.findViewById(R.id.imgDouble).performClick();
        settle(300);
        assertEquals(1, NavigationFragment.matLayoutMode);

        ((Spinner) editor.findViewById(R.id.spinner1)).setSelection(1);
        int all = FramingDatabase.getInstance(app).loadAllMats().size();
        RecyclerView mats = editor.findViewById(R.id.rvColorList);
        assertTrue("filtered by colour", ShopHost.runUntil(() -> mats.getAdapter().getItemCount() < all, 5000));
    }

    @Test
    public void theFrameColourFilterAsksTheShopAndTheGlassTabShowsItsPrices() throws Exception {
        NavigationFragment editor = goWith("11", "14");
        editor.findViewById(R.id.tvTabFrame).performClick();
        settle(300);
        // Scrolling to the end of the list pages in the next frames, each frame once.
        RecyclerView frames = editor.findViewById(R.id.rvFrameCornerImage);
        int all = FramingDatabase.getInstance(app).loadAllFrames().size();
        // Six rounds of jumping to the last row and nudging 50 px let the list load further pages.
        // Reading every row afterwards checks that the count equals the frame table and that the
        // names hold no duplicates.
        for (int i = 0; i < 6; i++) {
            frames.scrollToPosition(frames.getAdapter().getItemCount() - 1);
            frames.scrollBy(50, 0);
            settle(100);
        }
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < frames.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(editor, R.id.rvFrameCornerImage, i).findViewById(R.id.frameName)).getText().toString());
        }
        assertEquals(all, frames.getAdapter().getItemCount());
        assertEquals(all, names.size());
        Spinner colours = editor.findViewById(R.id.spSortFrameColor);
        colours.setSelection(3); // Black
        TextView count = editor.findViewById(R.id.tvItemsSize);
        int black = FramingDatabase.getInstance(app).loadFramesByColor("1").size();
        // The expected count comes from the same database colour query, shown inside the "(n/246)"
        // label.
        assertTrue("filtered to black", ShopHost.runUntil(() -> count.getText().toString().equals("(" + black + "/246)"), 5000));

        editor.findViewById(R.id.tvTabGlass).performClick();
        View row = row(editor, R.id.rvRGCategoryGlass, 0);
        row.findViewById(R.id.btnSelect).performClick();
        // Row 0 is looked up again after the tap in case it was rebound. Its price must become
        // visible and look like "$12" or "$12.50".
        TextView glassPrice = row(editor, R.id.rvRGCategoryGlass, 0).findViewById(R.id.price);
        assertTrue("glass priced", ShopHost.runUntil(() -> glassPrice.getVisibility() == View.VISIBLE
                && glassPrice.getText().toString().matches("\\$\\d+(\\.\\d+)?"), 5000));
    }

    @Test
    public void theEditorTheMattedPresetAndTheProductPageShowTheNameOfTheFrameTheyPrice() throws Exception {
        NavigationFragment editor = goWith("5", "7");
        editor.findViewById(R.id.tvTabGlass).performClick();
        // Called only to wait until the glass list shows its first row before switching tabs.
        row(editor, R.id.rvRGCategoryGlass, 0);
        editor.findViewById(R.id.tvTabFrame).performClick();
        row(editor, R.id.rvFrameCornerImage, 1).findViewById(R.id.rlImageContainer).performClick();
        editor.findViewById(R.id.tvTabGlass).performClick();
        row(editor, R.id.rvRGCategoryGlass, 1).findViewById(R.id.btnSelect).performClick();
        assertEquals("Gallery White", ((TextView) editor.findViewById(R.id.tvEditorFrameName)).getText().toString());
        assertEquals("Gallery White", config().get("frame_name").getAsString());

        // The matted preset on home, taken through Frame Info's selection button, rewrites
        // frame_name in the same shared config.
        home.findViewById(R.id.matted_frame).performClick();
        Robolectric.buildActivity(Activity_Frame_Info.class, ShopHost.nextScreen(1000)).setup().get()
                .findViewById(R.id.btnSelection).performClick();
        assertEquals("Gold Leaf Gallery", config().get("frame_name").getAsString());

        // Consumes the screen that selection started, so the next nextScreen returns the one the
        // product page's submit starts.
        ShopHost.nextScreen(1000);
        FramePagesTest.productPage(app).findViewById(R.id.btnSubmit).performClick();
        editor = Robolectric.buildActivity(NavigationFragment.class, ShopHost.nextScreen(1000)).setup().get();
        assertEquals("Classic Black", ((TextView) editor.findViewById(R.id.tvEditorFrameName)).getText().toString());
    }
}
