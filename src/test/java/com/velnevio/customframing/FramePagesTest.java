/*
 * Covers the pages that lead into the framing editor: frame info, frames by colour, the product
 * page, the frames-only and landing pages, preview, search by size, material, the glass dialog and
 * the selection page. Each test starts from FramingEditorTest.syncedHome with ApiConfig loaded,
 * and the Robolectric spinner property is set for the test and cleared afterwards. Most tests
 * build one page directly from an intent, act on its controls, and check which screen's intent
 * ShopHost reports next. They also check what the page wrote into the editor config or the data
 * preferences, read through FramingEditorTest's cut and config helpers.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** The matted-frame info page and the frame pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePagesTest {
    private Application app;
    private Activity_HomePage home;

    @Before
    public void setUp() throws Exception {
        ShopHost.server();
        ApiConfig.load();
        // Set before any page is built, because the spinner tests call setSelection and wait for
        // the lists to change. tearDown clears it so it does not carry into other test classes.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        app = RuntimeEnvironment.getApplication();
        home = FramingEditorTest.syncedHome(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Classic Black's product page on a picture the phone holds, as in a new process. */
    static CustomFrameActivity productPage(Application app) throws Exception {
        java.io.File picked = new java.io.File(app.getFilesDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(80, 100, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        CustomFrameActivity.cutWidth = CustomFrameActivity.cutHeight = null; // Robolectric keeps statics
        return open(CustomFrameActivity.class, new Intent(app, CustomFrameActivity.class)
                .putExtra("framecode", "FRBW26079").putExtra("frame_id", "101").putExtra("framename", "Classic Black")
                .putExtra("framewidth", "1.25").putExtra("flag", "1").putExtra("selected_frame_lipwidth", "0.25")
                .putExtra("image_uri", picked.getPath()));
    }

    /**
     * Returns the class name of the next screen started within 1500 ms, or null if none is.
     */
    private static String next() throws InterruptedException {
        Intent next = ShopHost.nextScreen(1500);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theMattedFrameTileOpensFrameInfoWhoseSelectionStoresThePresetAndOpensTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.matted_frame).performClick();
        Intent info = ShopHost.nextScreen(1000);
        // The matted-frame tile passes Gold_flag "2" to the frame info page.
        assertEquals("2", info.getStringExtra("Gold_flag"));
        Activity_Frame_Info page = open(Activity_Frame_Info.class, info);
        page.findViewById(R.id.btnSelection).performClick();
        assertEquals(CustomGalleryActivity.class.getName(), next());
        // Selection writes an 8 x 10 opening and the D5042 frame into the editor config before it
        // opens the gallery.
        assertEquals("8", FramingEditorTest.cut("w"));
        assertEquals("10", FramingEditorTest.cut("h"));
        assertEquals("D5042", FramingEditorTest.config().get("frame_code").getAsString());
        assertEquals("2035", FramingEditorTest.config().get("frame_id").getAsString());
        assertEquals("the preset frame is in the catalogue", "40x60", FramingDatabase.getInstance(app).getMaxSize("D5042"));
    }

    @Test
    public void framesByColourFilterAndSortAndATapOpensTheEditorWithTheFrame() throws Exception {
        FrameWithColorActivity page = open(FrameWithColorActivity.class,
                new Intent(app, FrameWithColorActivity.class).putExtra("image_path", "content://photos/1"));
        FramingDatabase db = FramingDatabase.getInstance(app);
        TextView count = page.findViewById(R.id.tvItemsSize);
        String all = String.valueOf(db.loadAllFrames().size());
        ((Spinner) page.findViewById(R.id.spSortByColor)).setSelection(1);
        String colour = db.loadColors().get(0).getProductId();
        int inColour = db.loadFramesByColor(colour).size();
        assertTrue("colour filter", ShopHost.runUntil(() -> count.getText().toString().equals(String.valueOf(inColour)), 3000));
        ((Spinner) page.findViewById(R.id.spSortBy)).setSelection(1); // Best seller
        assertTrue("sorted list keeps every frame", ShopHost.runUntil(() -> count.getText().toString().equals(all), 3000));

        // The black frames the page builds are shown below its list.
        RecyclerView black = page.findViewById(R.id.flBlackFrames).findViewById(R.id.rvBlackFrames);
        assertEquals(db.loadFramesWithColorOne().size(), black.getAdapter().getItemCount());

        RecyclerView list = page.findViewById(R.id.rvBlackFrames);
        View first = FramingEditorTest.row(page, R.id.rvBlackFrames, 0);
        long t = android.os.SystemClock.uptimeMillis();
        float x = first.getLeft() + 5, y = first.getTop() + 5;
        // The tap is sent as a raw down and up pair, 50 ms apart, at a point 5 px inside the first
        // row's corner.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent editor = ShopHost.nextScreen(1000);
        assertEquals(NavigationFragment.class.getName(), editor.getComponent().getClassName());
        // After the Best seller sort, the first row is the top best seller, and its code is what
        // the editor config receives.
        String code = db.loadBestSellerFrames(1).get(0).getCode();
        assertEquals(code, FramingEditorTest.config().get("frame_code").getAsString());
    }

    @Test
    public void theProductPageListsPricedSizesAndSubmitOpensTheEditorWithTheChosenSize() throws Exception {
        java.io.File picked = new java.io.File(app.getFilesDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(80, 100, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        CustomFrameActivity page = open(CustomFrameActivity.class, new Intent(app, CustomFrameActivity.class)
                .putExtra("framecode", "FRBW26079").putExtra("frame_id", "101").putExtra("framename", "Classic Black")
                .putExtra("framewidth", "1.25").putExtra("flag", "1").putExtra("selected_frame_lipwidth", "0.25")
                .putExtra("image_uri", picked.getPath()));
        // The third size row is 10x10, and choosing it shows a dollar price.
        View size = FramingEditorTest.row(page, R.id.rvFrameSizes, 2);
        TextView price = page.findViewById(R.id.tvCustomFramePrice);
        size.findViewById(R.id.rdFrameSizeSelection).performClick();
        assertEquals("10x10", ((TextView) size.findViewById(R.id.tvFrameSize)).getText().toString());
        assertTrue(price.getText().toString().startsWith("$"));
        page.findViewById(R.id.btnSubmit).performClick();
        Intent editor = ShopHost.nextScreen(1000);
        assertEquals(NavigationFragment.class.getName(), editor.getComponent().getClassName());
        // Submit passes the chosen size's width, "10", and the frame id on to the editor.
        assertEquals("10", editor.getStringExtra("frame_width"));
        assertEquals("101", editor.getStringExtra("frame_Id"));
    }

    @Test
    public void theFramesOnlyLandingPreviewSizeMaterialAndGlassPagesDoWhatTheirControlsName() throws Exception {
        Activity_FramesOnly_Page framesOnly = open(Activity_FramesOnly_Page.class, new Intent(app, Activity_FramesOnly_Page.class));
        framesOnly.findViewById(R.id.imgCustom).performClick();
        Intent landing = ShopHost.nextScreen(1000);
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        open(LandingPageActivity.class, landing).findViewById(R.id.ivNext).performClick();
        // The landing page's Next leads to the editor.
        assertEquals(NavigationFragment.class.getName(), next());

        Activity_Preview_Page preview = open(Activity_Preview_Page.class, new Intent(app, Activity_Preview_Page.class)
                .putExtra("FrameName", "Classic Black").putExtra("Price", "40.00").putExtra("tempSize", "8x10"));
        assertEquals("Classic Black", ((TextView) preview.findViewById(R.id.tvFirst)).getText().toString());
        assertEquals("$40.00", ((TextView) preview.findViewById(R.id.tvTotalPrice)).getText().toString());

        Activity_SearchBySize search = open(Activity_SearchBySize.class, new Intent(app, Activity_SearchBySize.class));
        ((android.widget.EditText) search.findViewById(R.id.etFrameWidth)).setText("12");
        ((android.widget.EditText) search.findViewById(R.id.etFrameHeight)).setText("16");
        search.findViewById(R.id.btnOk).performClick();
        // OK stores the typed width and height in the data preferences and closes the search page.
        assertTrue(search.isFinishing());
        assertEquals("12", MyApplication.getDataPrefs().getString("frameWidth", ""));
        assertEquals("16", MyApplication.getDataPrefs().getString("frameHeight", ""));

        Activity_Material material = open(Activity_Material.class, new Intent(app, Activity_Material.class));
        // Ticking real wood stores "true" under finishWood.
        material.findViewById(R.id.chkRealWood).performClick();
        assertEquals("true", MyApplication.getDataPrefs().getString("finishWood", ""));

        // The glass dialog works on the sizes the editor's glass tab holds.
        NavigationFragment editor = open(NavigationFragment.class, new Intent(app, NavigationFragment.class));
        editor.findViewById(R.id.tvTabGlass).performClick();
        // Laying out the first glass row lets the editor's glass tab load before the dialog opens.
        FramingEditorTest.row(editor, R.id.rvRGCategoryGlass, 0);
        GlassDetailDialogActivity dialog = open(GlassDetailDialogActivity.class, new Intent(app, GlassDetailDialogActivity.class)
                .putExtra("type", "1").putExtra("key_glasName", "Regular Glass"));
        android.widget.ExpandableListView glasses = dialog.findViewById(R.id.expandableListView);
        // Expands the last glass group and clicks its first child by converting the packed child
        // position into a flat list position, which performItemClick needs.
        int group = glasses.getExpandableListAdapter().getGroupCount() - 1;
        glasses.expandGroup(group);
        long packed = android.widget.ExpandableListView.getPackedPositionForChild(group, 0);
        int flat = glasses.getFlatListPosition(packed);
        glasses.performItemClick(null, flat, glasses.getExpandableListAdapter().getChildId(group, 0));
        String chosen = ((com.velnevio.customframing.model.GlassDetails) glasses.getExpandableListAdapter().getChild(group, 0)).getId();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isFinishing());
        // Confirm closes the dialog and stores the clicked glass's id as glass_id in the editor
        // config.
        assertEquals(chosen, FramingEditorTest.config().get("glass_id").getAsString());
    }

    @Test
    public void anOpeningWithAFractionThatTheEditorStoresIsReadBackByTheMattedFrameAndProductPages() throws Exception {
        ((android.widget.EditText) home.findViewById(R.id.etWidth)).setText("8.5");
        ((android.widget.EditText) home.findViewById(R.id.etHeight)).setText("11");
        // Go stores the typed 8.5 x 11 opening and opens the editor. The matted-frame info page
        // and the product page opened afterwards must show the fraction as typed.
        home.findViewById(R.id.tvGo).performClick();
        open(NavigationFragment.class, ShopHost.nextScreen(1000));
        home.findViewById(R.id.matted_frame).performClick();
        open(Activity_Frame_Info.class, ShopHost.nextScreen(1000));
        assertEquals("Image Size:8.5\"x11\"", ((TextView) productPage(app).findViewById(R.id.tvImageSize)).getText().toString());
    }

    @Test
    public void selectionShowsTheMatGlassAndFrameTabsAndOkOpensTheEditorWithTheSize() throws Exception {
        SelectionActivity page = open(SelectionActivity.class, new Intent(app, SelectionActivity.class));
        androidx.recyclerview.widget.RecyclerView mats = page.findViewById(R.id.rvColorList);
        // The Colors tab lists every mat in the database.
        assertEquals("the Colors tab lists every mat", com.velnevio.customframing.database.FramingDatabase.getInstance(app)
                .loadAllMats().size(), mats.getAdapter().getItemCount());
        FramingEditorTest.row(page, R.id.rvRGCategoryGlass, 0);
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        FramingEditorTest.row(page, R.id.rvFrameCornerImage, 0);
        ((android.widget.EditText) page.findViewById(R.id.etFrameWidth)).setText("12");
        ((android.widget.EditText) page.findViewById(R.id.etFrameHeight)).setText("16");
        // OK writes the typed 12 x 16 as the editor's cut and opens the editor.
        page.findViewById(R.id.tvOk).performClick();
        open(NavigationFragment.class, ShopHost.nextScreen(1000));
        assertEquals("12", FramingEditorTest.cut("w"));
        assertEquals("16", FramingEditorTest.cut("h"));
    }
}
