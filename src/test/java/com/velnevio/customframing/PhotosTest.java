/*
 * Drives the photo steps of the framing flow under Robolectric with real bitmap decoding. Pictures
 * are put into the MediaStore, picked through the framing gallery, shaped on the RxActivity crop
 * screen and handed to the editor. The opening that results is read back from the CONFIGSTRING
 * preferences. openGallery reaches the gallery as a guest, pickPicture chooses an album's first
 * picture, and cropScreen skips the gallery by writing a config and starting the crop screen
 * directly. Other tests cover the gallery's service tabs, an upload checked against files in a
 * firebase-storage folder under the temp directory, the cart item zoom and the result screen's
 * grey filter.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Crop.ResultActivity;
import com.velnevio.customframing.Crop.RxActivity;
import com.velnevio.customframing.Fragments.DropBoxFragment;
import com.velnevio.customframing.Fragments.FacebookFragment;
import com.velnevio.customframing.Fragments.InstagramFragment;
import com.velnevio.customframing.Fragments.PhoneGalleryFragment;
import com.velnevio.customframing.Fragments.PicassaFragment;
import com.velnevio.customframing.simplecropview.CropImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics makes Bitmap compress and decode real pixels, so the sizes read back from the
 * JPEG files match the sizes written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    /**
     * Application of the current sandbox, set in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front, so the gallery and crop screens can read pictures
        // without asking at run time.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture as the phone's camera or a download leaves it: a MediaStore row and its JPEG file. */
    private Uri addPicture(String folder, String name, int width, int height) throws Exception {
        // RELATIVE_PATH sets the folder, which becomes the album that pickPicture matches by name:
        // DCIM/ gives the DCIM album.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The bitmap's size becomes the JPEG's size, which the tests check later (90 wide for a
        // 90x120 picture). The fill colour only gives the file some content.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 100, 0));
        // Writes the JPEG into the file behind the inserted row; closing the stream completes it
        // before anything reads it.
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    /**
     * Checks that the intent targets exactly type, then builds it through setup and returns it
     * typed.
     */
    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Splash -> home (guest) with the config synced -> matted frame -> frame info -> gallery. */
    private CustomGalleryActivity openGallery() throws Exception {
        // The guest login type is stored before the splash is built, so the flow below runs
        // without an account.
        app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Activity_HomePage home = open(ShopHost.nextScreen(3000), Activity_HomePage.class);
        // Waits up to 20000 for the synced config in CONFIGSTRING to contain a cuts array, which
        // the crop screen and storedCut rely on later.
        assertTrue("config synced", ShopHost.runUntil(() -> app.getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "").contains("\"cuts\""), 20000));
        // The result is dropped. This takes off any screen started during the sync, so the next
        // nextScreen call returns what the matted-frame click opens.
        ShopHost.nextScreen(500);
        home.findViewById(R.id.matted_frame).performClick();
        Activity_Frame_Info info = open(ShopHost.nextScreen(2000), Activity_Frame_Info.class);
        info.findViewById(R.id.btnSelection).performClick();
        return open(ShopHost.nextScreen(2000), CustomGalleryActivity.class);
    }

    /** Picks the bucket's first picture in the framing gallery and returns the crop screen it opens. */
    private Intent pickPicture(CustomGalleryActivity gallery, String bucket) throws Exception {
        GridView albums = gallery.findViewById(R.id.galleryGridView);
        assertTrue("albums listed", ShopHost.runUntil(() -> albums.getAdapter() != null && albums.getAdapter().getCount() > 0, 5000));
        int position = 0;
        // Finds the album by its label, the third child of each cell. Nothing stops the loop at
        // the end, so bucket must exist among the albums.
        while (!bucket.equals(((TextView) ((ViewGroup) albums.getAdapter().getView(position, null, albums)).getChildAt(2)).getText().toString())) {
            position++;
        }
        // A click with a null view and the position as id opens that album.
        albums.performItemClick(null, position, position);
        // The condition is never true, so this only lets 300 pass while the grid switches to the
        // album's pictures.
        ShopHost.runUntil(() -> false, 300);
        // The same grid, now holding the album's pictures instead of albums.
        GridView pictures = gallery.findViewById(R.id.galleryGridView);
        assertTrue("pictures listed", ShopHost.runUntil(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() > 0, 5000));
        pictures.performItemClick(null, 0, 0);
        // Picking a picture finishes the gallery, so the crop screen is the next screen started.
        assertTrue("gallery closed", gallery.isFinishing());
        return ShopHost.nextScreen(2000);
    }

    @Test
    public void aPhonePictureIsPickedIntoTheCropScreen() throws Exception {
        // A second picture in another folder makes the album lookup matter: only the DCIM picture
        // may reach the crop screen.
        addPicture("Pictures/", "beach.jpg", 120, 90);
        addPicture("DCIM/", "cat.jpg", 90, 120);
        Intent crop = pickPicture(openGallery(), "DCIM");
        assertEquals(RxActivity.class.getName(), crop.getComponent().getClassName());
        // The picked file's path travels as image_path and is also left in imgstore's OrgimgUrl
        // and in AppConfig.customText.
        String path = crop.getStringExtra("image_path");
        assertTrue(path, path.contains("/DCIM/cat"));
        assertEquals(path, app.getSharedPreferences("imgstore", 0).getString("OrgimgUrl", ""));
        assertEquals(path, AppConfig.customText);
        RxActivity rx = open(crop, RxActivity.class);
        // 90 is the picture's own width, so the crop screen shows it upright.
        assertEquals(90, ((CropImageView) rx.findViewById(R.id.cropImageView)).getDrawable().getIntrinsicWidth());
    }

    /**
     * Returns data.config.cuts[0] from the stored config string. A missing level throws, so it is
     * called only after a config with cuts has been stored.
     */
    private JsonObject storedCut() {
        return JsonParser.parseString(app.getSharedPreferences("CONFIGSTRING", 0).getString("jsonObjString", ""))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("config").getAsJsonArray("cuts").get(0).getAsJsonObject();
    }

    @Test
    public void aCroppedTurnedBlackAndWhitePictureOpensTheEditor() throws Exception {
        addPicture("DCIM/", "cat.jpg", 90, 120);
        RxActivity rx = open(pickPicture(openGallery(), "DCIM"), RxActivity.class);
        // Black and white takes two clicks. Then one quarter turn and the 4:3 ratio are chosen,
        // and the pause lets the crop frame settle before Apply.
        rx.findViewById(R.id.buttonBW).performClick();
        rx.findViewById(R.id.image_black_white).performClick();
        rx.findViewById(R.id.buttonRotate).performClick();
        rx.findViewById(R.id.button4_3).performClick();
        ShopHost.runUntil(() -> false, 500);
        rx.findViewById(R.id.buttonApply).performClick();
        Intent editor = ShopHost.nextScreen(10000);
        assertNotNull("editor opened", editor);
        assertEquals(NavigationFragment.class.getName(), editor.getComponent().getClassName());
        // bw_mode 1 carries the black-and-white choice to the editor.
        assertEquals(1, editor.getIntExtra("bw_mode", 0));
        // the upright 90x120 picture turned a quarter and cut at 4:3: all of it, now landscape
        Bitmap cropped = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(editor.getParcelableExtra("image_uri")));
        assertEquals(120, cropped.getWidth());
        assertEquals(90, cropped.getHeight());
        // 8 wide at 4:3 would be 6 high: lifted to 8 high, 10.67 wide
        JsonObject cut = storedCut();
        assertEquals(10.67, cut.get("w").getAsDouble(), 0);
        assertEquals(8.0, cut.get("h").getAsDouble(), 0);
        assertTrue(rx.isFinishing());
    }

    @Test
    public void pickLeavesTheCropScreenAndDeleteOpensTheEditorAt8x10() throws Exception {
        addPicture("DCIM/", "cat.jpg", 90, 120);
        Intent crop = pickPicture(openGallery(), "DCIM");
        RxActivity rx = open(crop, RxActivity.class);
        // Pick closes the crop screen without starting another, which the null from
        // nextScreen(300) confirms.
        rx.findViewById(R.id.buttonPickImage).performClick();
        assertTrue(rx.isFinishing());
        assertEquals(null, ShopHost.nextScreen(300));

        // Reopening from the same intent finds the picture again through image_path.
        rx = open(crop, RxActivity.class);
        // Delete opens the editor with no image_uri and resets the opening to 8 by 10 as strings.
        // It also empties the stored path in both AppConfig.customText and OrgimgUrl.
        rx.findViewById(R.id.buttonDelete).performClick();
        Intent editor = ShopHost.nextScreen(2000);
        assertEquals(NavigationFragment.class.getName(), editor.getComponent().getClassName());
        assertEquals(null, editor.getParcelableExtra("image_uri"));
        assertTrue(rx.isFinishing());
        JsonObject cut = storedCut();
        assertEquals("8", cut.get("w").getAsString());
        assertEquals("10", cut.get("h").getAsString());
        assertEquals("", AppConfig.customText);
        assertEquals("", app.getSharedPreferences("imgstore", 0).getString("OrgimgUrl", ""));
    }

    /** The crop screen as the gallery opens it, on a stored config whose opening is width x 10. */
    private RxActivity cropScreen(String width, int pictureWidth, int pictureHeight) throws Exception {
        // Sets the static Activity_HomePage.configPrefs and stores a config whose only cut is
        // width by 10, with frame_name Black, which a later check reads back.
        Activity_HomePage.configPrefs = app.getSharedPreferences("CONFIGSTRING", 0);
        Activity_HomePage.configPrefs.edit().putString("jsonObjString", "{\"status\":\"success\",\"data\":{\"config\":{"
                + "\"cuts\":[{\"w\":\"" + width + "\",\"h\":\"10\",\"x\":2,\"y\":2,\"position\":[8,10,0,0],\"image\":null}],"
                + "\"glass\":{\"insidewidth\":12,\"insideheight\":14},\"ppi\":72,\"frameWidth\":\"1.5\",\"linethick\":\"0.25\","
                + "\"frame_id\":\"2035\",\"frame_name\":\"Black\",\"frame_code\":\"D5042\"}}}").commit();
        Uri picture = addPicture("DCIM/", "p.jpg", pictureWidth, pictureHeight);
        // The DATA column gives the file path of the new row. It goes into AppConfig.customText
        // and image_path, the same places pickPicture's run leaves it.
        try (Cursor row = app.getContentResolver().query(picture, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            AppConfig.customText = row.getString(0);
        }
        Intent intent = new Intent(app, RxActivity.class).putExtra("image_path", AppConfig.customText);
        RxActivity rx = Robolectric.buildActivity(RxActivity.class, intent).setup().get();
        // A pause of 200 so the crop view can load the picture.
        ShopHost.runUntil(() -> false, 200);
        return rx;
    }

    /**
     * Width over height: 0.8 for an 8 by 10 crop, about 1.33 for 4:3.
     */
    private static double ratioOf(RectF rect) {
        return rect.width() / rect.height();
    }

    @Test
    public void theRatioButtonsShapeTheCropAndRotateTurnsThePicture() throws Exception {
        RxActivity rx = cropScreen("8", 160, 120);
        CropImageView crop = rx.findViewById(R.id.cropImageView);
        assertEquals("the crop starts at the opening's 8:10", 0.8, ratioOf(crop.getActualCropRect()), 0.01);
        // On the 160x120 picture every ratio is limited by the height: 1:1 is 120x120, 3:4 is
        // 90x120, 4:3 is the whole 160x120 and 9:16 is about 67.5x120, so each rect is 120 high.
        int[][] buttons = {{R.id.button1_1, 1, 1}, {R.id.button3_4, 3, 4}, {R.id.button4_3, 4, 3}, {R.id.button9_16, 9, 16}};
        for (int[] button : buttons) {
            rx.findViewById(button[0]).performClick();
            ShopHost.runUntil(() -> false, 400);
            RectF rect = crop.getActualCropRect();
            assertEquals((double) button[1] / button[2], ratioOf(rect), 0.01);
            assertEquals("the largest such frame", 120, Math.round(rect.height()));
        }
        // Fit, then one turn: the crop becomes the whole turned picture, 120 wide and 160 high.
        rx.findViewById(R.id.buttonFitImage).performClick();
        rx.findViewById(R.id.buttonRotate).performClick();
        ShopHost.runUntil(() -> false, 400);
        assertEquals(new RectF(0, 0, 120, 160), crop.getActualCropRect());
        // imgRotateD holds 1 after a single turn.
        assertEquals(1, app.getSharedPreferences("rotateImage", 0).getInt("imgRotateD", 0));
        // the rotation is kept: a new crop screen shows the picture turned
        RxActivity again = Robolectric.buildActivity(RxActivity.class, rx.getIntent()).setup().get();
        ShopHost.runUntil(() -> false, 400);
        // 120 is the turned width of the 160x120 picture.
        assertEquals(120, ((CropImageView) again.findViewById(R.id.cropImageView)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void theOpeningIsWorkedOutFromTheCropAndWrittenToTheConfig() throws Exception {
        // opening width, picture width and height -> the opening written
        double[][] cases = {
                {8, 90, 120, 8, 10.67},   // the width kept, the height from the picture's ratio
                {4, 90, 120, 8, 10.67},   // under 8 wide: lifted to 8
                {8, 160, 90, 14.22, 8},   // under 8 high: lifted to 8
                {35, 60, 120, 12, 24},    // over 30 wide: from 12 wide again
                {8, 20, 200, 4, 20}};     // over 40 high: 20 high, at least 4 wide
        // Fit makes the crop the whole picture, so the opening follows the picture's ratio. For 8
        // wide on 90x120, the height is 8 / 0.75 = 10.67. For 8 wide on 160x90, the height 8 x 90
        // / 160 = 4.5 is under 8, so it becomes 8 and the width 8 x 160 / 90 = 14.22. For 35 wide
        // on 60x120, the width restarts at 12, giving 24 high.
        for (double[] c : cases) {
            RxActivity rx = cropScreen(String.valueOf((int) c[0]), (int) c[1], (int) c[2]);
            rx.findViewById(R.id.buttonFitImage).performClick();
            ShopHost.runUntil(() -> false, 400);
            rx.findViewById(R.id.buttonApply).performClick();
            Intent editor = ShopHost.nextScreen(10000);
            assertEquals(NavigationFragment.class.getName(), editor.getComponent().getClassName());
            JsonObject cut = storedCut();
            assertEquals(c[3], cut.get("w").getAsDouble(), 0);
            assertEquals(c[4], cut.get("h").getAsDouble(), 0);
            // The config's other fields stay as cropScreen wrote them: frame_name is still Black
            // after the opening is written.
            assertEquals("Black", JsonParser.parseString(Activity_HomePage.configPrefs.getString("jsonObjString", ""))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("config").get("frame_name").getAsString());
            // The imageRatio preference holds about w / h, within 0.05: 8 / 10.67 is about 0.75.
            assertEquals(c[3] / c[4], Double.parseDouble(app.getSharedPreferences("imageRatio", 0).getString("Ratio", "")), 0.05);
        }
    }

    /**
     * Clicks a tab, pauses 200 and returns whatever fragment then sits in fm_gallery_container.
     */
    private Fragment tab(CustomGalleryActivity gallery, int tab) throws Exception {
        gallery.findViewById(tab).performClick();
        ShopHost.runUntil(() -> false, 200);
        return gallery.getSupportFragmentManager().findFragmentById(R.id.fm_gallery_container);
    }

    @Test
    public void theInstagramAndPicasaTabsSayTheyAreNotConnected() throws Exception {
        CustomGalleryActivity gallery = openGallery();
        // Each entry is a tab id, the fragment class it must show and the service name that
        // fragment displays.
        Object[][] tabs = {{R.id.llInsta, InstagramFragment.class, "Instagram"}, {R.id.llPicassa, PicassaFragment.class, "Picasa"}};
        for (Object[] t : tabs) {
            Fragment shown = tab(gallery, (Integer) t[0]);
            assertEquals(t[1], shown.getClass());
            assertEquals(t[2], ((TextView) shown.getView().findViewById(R.id.tvServiceName)).getText().toString());
            assertTrue(((TextView) shown.getView().findViewById(R.id.tvServiceStatus)).getText().toString().contains("not connected"));
        }
        // Switching back to the phone tab returns the local gallery fragment.
        assertEquals(PhoneGalleryFragment.class, tab(gallery, R.id.llPhone).getClass());
    }

    @Test
    public void theDropboxTabShowsTheLinkedAccountOrSaysNoneIsLinked() throws Exception {
        CustomGalleryActivity gallery = openGallery();
        Fragment dropbox = tab(gallery, R.id.llDropBox);
        assertEquals(DropBoxFragment.class, dropbox.getClass());
        TextView status = dropbox.getView().findViewById(R.id.tvServiceStatus);
        assertTrue(status.getText().toString().startsWith("No Dropbox account is linked"));
        // An access-token stored in the preferences file named after the app's package makes the
        // tab take an account as linked; the token value is arbitrary.
        app.getSharedPreferences("com.velnevio.customframing", 0).edit().putString("access-token", "sl.test-token").commit();
        // Opening the tab again gives a new view, whose status is looked up afresh.
        TextView linked = tab(gallery, R.id.llDropBox).getView().findViewById(R.id.tvServiceStatus);
        // The SDK asks api.dropboxapi.com for the account; no network reaches Dropbox here.
        assertTrue(ShopHost.runUntil(() -> linked.getText().toString().contains("could not be loaded: com.dropbox.core."), 30000));
    }

    /** UploadImageActivity, UploadImageDemo and UploadImageService, which nothing in the app opens, started as their code expects. */
    @Test
    public void anUploadIsStoredAndItsDownloadUrlAnswered() throws Exception {
        // ivNext on UploadImageActivity leads straight to the editor.
        UploadImageActivity upload = Robolectric.buildActivity(UploadImageActivity.class).setup().get();
        upload.findViewById(R.id.ivNext).performClick();
        assertEquals(NavigationFragment.class.getName(), ShopHost.nextScreen(1000).getComponent().getClassName());
        Uri picture = addPicture("DCIM/", "upload.jpg", 40, 30);
        byte[] bytes;
        try (java.io.InputStream in = app.getContentResolver().openInputStream(picture)) {
            bytes = in.readAllBytes();
        }
        UploadImageDemo demo = Robolectric.buildActivity(UploadImageDemo.class).setup().get();
        demo.findViewById(R.id.btnChoose).performClick();
        // Choose starts a chooser that wraps an ACTION_GET_CONTENT intent. receiveResult then
        // returns the picture as if the user had picked it.
        Intent chooser = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(demo).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        demo.findViewById(R.id.btnUpload).performClick();
        // The Uploaded toast marks the end of the upload, so the stored file is checked only after
        // it appears.
        assertTrue(ShopHost.runUntil(() -> "Uploaded".equals(ShadowToast.getTextOfLatestToast()), 5000));
        java.io.File images = new java.io.File(System.getProperty("java.io.tmpdir"), "firebase-storage/custom-framing-local.appspot.com/images");
        // The newest file by lastModified in the images folder is taken as this upload, and must
        // equal the picture byte for byte.
        java.io.File stored = java.util.Arrays.stream(images.listFiles()).max(java.util.Comparator.comparingLong(java.io.File::lastModified)).get();
        assertTrue(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(stored.toPath())));

        // The service takes a file path under Image_Uri, so the picture's bytes are first copied
        // into a plain file.
        java.io.File thumb = new java.io.File(app.getFilesDir(), "thumb.jpg");
        java.nio.file.Files.write(thumb.toPath(), bytes);
        // Reset to 0 so that the wait for 1 sees this run's result, not a value left from before.
        com.velnevio.customframing.Hepler.AppConstants.imageUploadStatus = 0;
        // handleIntent runs the service's onHandleIntent on the test thread with the given intent.
        Robolectric.buildIntentService(com.velnevio.customframing.service.UploadImageService.class,
                new Intent().putExtra("Image_Uri", thumb.getPath())).create().handleIntent();
        assertTrue(ShopHost.runUntil(() -> com.velnevio.customframing.Hepler.AppConstants.imageUploadStatus == 1, 5000));
        // The download URL is left in AppConfig.promoCode: a file URI in the images folder
        // beginning thumb_. The source path is kept as cart_image_url, and the file behind the URL
        // must hold the same bytes.
        String url = AppConfig.promoCode;
        assertTrue(url, url.startsWith(Uri.fromFile(new java.io.File(images, "thumb_")).toString()));
        assertEquals(thumb.getPath(), MyApplication.getDataPrefs().getString("cart_image_url", null));
        assertTrue(java.util.Arrays.equals(bytes, java.nio.file.Files.readAllBytes(new java.io.File(Uri.parse(url).getPath()).toPath())));
    }

    @Test
    public void theFacebookTabOffersTheSignInOfTheFacebookSdk() throws Exception {
        CustomGalleryActivity gallery = openGallery();
        Fragment facebook = tab(gallery, R.id.llFacebook);
        assertEquals(FacebookFragment.class, facebook.getClass());
        // Opening the tab shows a dialog at once, and its connect button starts the Facebook SDK's
        // own FacebookActivity.
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn.isShowing());
        signIn.findViewById(R.id.btnConnectToFb).performClick();
        assertEquals("com.facebook.FacebookActivity", ShopHost.nextScreen(2000).getComponent().getClassName());
    }

    @Test
    public void theCartItemDialogZoomsIntoTheFramedPicture() throws Exception {
        addPicture("DCIM/", "cat.jpg", 90, 120);
        RxActivity rx = open(pickPicture(openGallery(), "DCIM"), RxActivity.class);
        ShopHost.runUntil(() -> false, 300);
        rx.findViewById(R.id.buttonApply).performClick();
        NavigationFragment editor = open(ShopHost.nextScreen(10000), NavigationFragment.class);
        TextView price = editor.findViewById(R.id.tvEditorPrice);
        // Waits up to 10000 for the editor's price to start with a dollar sign before adding to
        // the cart.
        assertTrue("priced", ShopHost.runUntil(() -> price.getText().toString().startsWith("$"), 10000));
        editor.findViewById(R.id.btnEditorAddToCart).performClick();
        Activity_Cart_Items cart = open(ShopHost.nextScreen(2000), Activity_Cart_Items.class);
        RecyclerView items = cart.findViewById(R.id.rvCartItemsList);
        // findViewHolderForAdapterPosition stays null until the row is laid out, so its appearance
        // means the cart is listed.
        assertTrue("cart listed", ShopHost.runUntil(() -> items.findViewHolderForAdapterPosition(0) != null, 5000));
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtProductDetails).performClick();
        ShopHost.runUntil(() -> false, 300);
        // The details click opens a dialog, and its ivZoom opens the zoom screen, which must show
        // the editor's price text.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivZoom).performClick();
        Activity_Zoom_Picture zoom = open(ShopHost.nextScreen(2000), Activity_Zoom_Picture.class);
        assertNotNull(((ImageView) zoom.findViewById(R.id.demoView)).getDrawable());
        assertEquals(price.getText().toString(), ((TextView) zoom.findViewById(R.id.tvCustomFramePrice)).getText().toString());
    }

    @Test
    public void theResultScreenShowsTheCropInGreyWhenAsked() throws Exception {
        Uri picture = addPicture("DCIM/", "cat.jpg", 90, 120);
        // bw 1 must give the shown image a colour filter and bw 0 none; either way the picture
        // keeps its 90 width.
        for (int bw : new int[]{1, 0}) {
            ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                    new Intent(app, ResultActivity.class).setData(picture).putExtra("bw", bw)).setup().get();
            ImageView image = result.findViewById(R.id.result_image);
            assertTrue("shown", ShopHost.runUntil(() -> image.getDrawable() != null, 5000));
            assertEquals(90, image.getDrawable().getIntrinsicWidth());
            assertEquals(bw == 1, image.getColorFilter() != null);
        }
    }
}
