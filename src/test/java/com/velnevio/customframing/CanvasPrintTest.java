/*
 * Walks the canvas print flow as a guest: the upload screen picks a gallery picture,
 * EditCanvasPrintActivity shows it, and its size, product and option sheets, uCrop cropping and
 * custom sizing are checked through their views. uploadAndEdit drives the picker by feeding a
 * generated picture back through Robolectric's activity results. binding reads the editor's view
 * binding by reflection so tests reach the sheet views directly. rows, names and tap lay out a
 * RecyclerView by hand so its rows exist, and optionsFor joins choosing a product to reading its
 * options.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velnevio.canvas_print.EditCanvasPrintActivity;
import com.velnevio.canvas_print.UploadCanvasActivity;
import com.velnevio.customframing.databinding.BaseMainBinding;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasPrintTest {
    private Application app;

    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // Both settings are made before any screen is built, so the first activity already sees
        // the guest login type and the granted camera permission.
        app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The upload screen's button, the picker's "Choose from Gallery" and a 1000x800 picture picked. */
    private EditCanvasPrintActivity uploadAndEdit(Intent uploadScreen) throws Exception {
        UploadCanvasActivity upload = Robolectric.buildActivity(UploadCanvasActivity.class, uploadScreen).setup().get();
        upload.findViewById(R.id.uploadImgButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The dialog item at position 1 is the gallery entry; the next start for result must be
        // ACTION_PICK on the external images URI, or the helper fails before any picture is made.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The picked picture is a real 1000x800 solid blue PNG, so the editor decodes known
        // dimensions and the preview checks can tell picture pixels from markers by colour.
        File file = new File(app.getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file URI as the pick's result makes the upload screen start the editor;
        // the main looper is idled after setup so work the editor posts has run before it is
        // returned.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent edit = shadowOf(upload).getNextStartedActivity();
        assertEquals(EditCanvasPrintActivity.class.getName(), edit.getComponent().getClassName());
        EditCanvasPrintActivity editor = Robolectric.buildActivity(EditCanvasPrintActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private EditCanvasPrintActivity editor() throws Exception {
        return uploadAndEdit(new Intent(app, UploadCanvasActivity.class));
    }

    private static BaseMainBinding binding(EditCanvasPrintActivity editor) throws Exception {
        // Reads the private binding field declared on com.velnevio.base.BaseActivity; renaming
        // that field or changing its type away from BaseMainBinding breaks every test that uses
        // this.
        Field field = com.velnevio.base.BaseActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        return (BaseMainBinding) field.get(editor);
    }

    /** The rows a list shows, laid out as on the screen. */
    private static List<View> rows(RecyclerView list) {
        // A list outside a window does not lay itself out, so it is measured exactly 4000 pixels
        // wide and at most 2000 tall and laid out by hand. Every item must fit within that height,
        // since findViewHolderForAdapterPosition has a holder only for laid-out positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the first row whose name matches exactly and idles the main looper so the click's
     * effects land; with no match it fails, listing the names the list does show.
     */
    private static void tap(RecyclerView list, String name) {
        for (View row : rows(list)) {
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    private static int state(View sheet) {
        return BottomSheetBehavior.from(sheet).getState();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void homeOpensTheUploadScreenWhosePictureIsEditedCroppedAndSized() throws Exception {
        ActivityController<Activity_HomePage> home = Robolectric.buildActivity(Activity_HomePage.class).setup();
        // Both the canvas_print tile and the drawer's nav_canvas_print item must start
        // UploadCanvasActivity; the tile's intent is then reused to open the upload screen.
        home.get().findViewById(R.id.canvas_print).performClick();
        Intent tile = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UploadCanvasActivity.class.getName(), tile.getComponent().getClassName());
        home.get().onNavigationItemSelected(
                ((com.google.android.material.navigation.NavigationView) home.get().findViewById(R.id.nav_view))
                        .getMenu().findItem(R.id.nav_canvas_print));
        assertEquals(UploadCanvasActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        EditCanvasPrintActivity editor = uploadAndEdit(tile);
        BaseMainBinding b = binding(editor);
        // the preview: the picture with a standoff marker in each corner
        Bitmap preview = ((BitmapDrawable) b.imageView.getDrawable()).getBitmap();
        // The preview keeps the picture's 1000 pixel width; its centre stays blue while the points
        // 75,75 and 930,730 near two corners are not blue, where the standoff markers sit.
        assertEquals(1000, preview.getWidth());
        assertEquals(Color.BLUE, preview.getPixel(500, 400));
        assertNotEquals(Color.BLUE, preview.getPixel(75, 75));
        assertNotEquals(Color.BLUE, preview.getPixel(930, 730));
        assertEquals(editor.toScreenPixels(1000), b.frameShadow.getLayoutParams().width);

        // the size sheet lists the landscape sizes of the assets
        b.infoLayout.performClick();
        // After the looper idles, the size sheet is expanded; it lists six landscape sizes, the
        // first being 10" x 8" at $39.99.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(b.sizeOptionsView.rootLayout));
        List<View> sizes = rows(b.sizeOptionsView.productDetailsList);
        assertEquals(6, sizes.size());
        assertEquals("10\" x 8\"", ((TextView) sizes.get(0).findViewById(R.id.tv_size)).getText().toString());
        assertEquals("$39.99", ((TextView) sizes.get(0).findViewById(R.id.tv_price)).getText().toString());

        // the product sheet, then the option sheet with the colour picker
        b.productLayout.performClick();
        // The product sheet lists four products in order; the option sheet's third border row,
        // Color, has a visible swatch that opens a popup window when tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(b.productOptionsView.rootLayout));
        assertEquals(Arrays.asList("Canvas", "Acrylic", "Print on wood", "Print on metal"),
                names(editor.findViewById(R.id.recyclerView)));
        b.optionLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(b.optionsView.listLayout));
        View color = rows(b.optionsView.borderList).get(2).findViewById(R.id.color_view);
        assertEquals(View.VISIBLE, color.getVisibility());
        color.performClick();
        assertNotNull(shadowOf(app).getLatestPopupWindow());

        // crop through uCrop: the preview takes the cropped picture's size
        b.editLayout.performClick();
        // The edit layout starts uCrop for result with request code 1120; the cropper runs until
        // it finishes by itself, for up to 5 seconds, and its result code and intent are handed
        // back to the editor.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1120, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertTrue(ShopHost.runUntil(cropper::isFinishing, 5000));
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The cropped picture's 1000 by 800 size drives the layout, so the frame shadow width and
        // the image height are those numbers passed through toScreenPixels.
        assertEquals(editor.toScreenPixels(1000), b.frameShadow.getLayoutParams().width);
        assertEquals(editor.toScreenPixels(800), b.imageView.getLayoutParams().height);

        ((BottomNavigationView) editor.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_size);
        assertEquals("Size clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customSizeTurnsInchesIntoPixelsAt72PerInch() throws Exception {
        // Tapping the size sheet's title switches it to custom entry: the price layout shows and
        // the size list is hidden.
        EditCanvasPrintActivity editor = editor();
        BaseMainBinding b = binding(editor);
        b.infoLayout.performClick();
        b.sizeOptionsView.titleText.performClick();
        assertEquals(View.VISIBLE, b.sizeOptionsView.priceLayout.getVisibility());
        assertEquals(View.GONE, b.sizeOptionsView.productDetailsList.getVisibility());

        // sizeInput gives the width and nameInput the height, applied by tapping shipDaysText; at
        // 72 pixels per inch, 10 becomes 720 and 8.5 becomes 612, for both the frame shadow and
        // the image width.
        b.sizeOptionsView.sizeInput.setText("10");
        b.sizeOptionsView.nameInput.setText("8.5");
        b.sizeOptionsView.shipDaysText.performClick();
        assertEquals(720, b.frameShadow.getLayoutParams().width);
        assertEquals(612, b.frameShadow.getLayoutParams().height);
        assertEquals(720, b.imageView.getLayoutParams().width);

        // input that is no number leaves the size as it was
        b.sizeOptionsView.sizeInput.setText("");
        // An empty width with a new height of 12 changes nothing, so neither dimension moves off
        // 720 by 612; a half-valid entry is dropped as a whole.
        b.sizeOptionsView.nameInput.setText("12");
        b.sizeOptionsView.shipDaysText.performClick();
        assertEquals(720, b.frameShadow.getLayoutParams().width);
        assertEquals(612, b.frameShadow.getLayoutParams().height);
    }

    /**
     * Chooses the product, opens the option sheet and returns the border list names, then "|" and
     * the frame list names when that list is visible, so the expected lists show where one list
     * ends.
     */
    private List<String> optionsFor(EditCanvasPrintActivity editor, String product) throws Exception {
        BaseMainBinding b = binding(editor);
        b.productLayout.performClick();
        tap(editor.findViewById(R.id.recyclerView), product);
        b.optionLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> options = names(b.optionsView.borderList);
        if (b.optionsView.frameList.getVisibility() == View.VISIBLE) {
            options.add("|");
            options.addAll(names(b.optionsView.frameList));
        }
        return options;
    }

    @Test
    public void theProductChosenDecidesTheOptions() throws Exception {
        EditCanvasPrintActivity editor = editor();
        // Of the four products, only Canvas shows a frame list, after Blur, Mirror and Color; the
        // others show only hanging or stand choices, and Print on wood offers just French Cleat.
        assertEquals(Arrays.asList("Blur", "Mirror", "Color", "|", "No Frame", "White", "Black", "Cherry"),
                optionsFor(editor, "Canvas"));
        assertEquals(Arrays.asList("French Cleat", "Table Stand", "Stand off"), optionsFor(editor, "Acrylic"));
        assertEquals(Arrays.asList("French Cleat"), optionsFor(editor, "Print on wood"));
        assertEquals(Arrays.asList("French Cleat", "Stand off"), optionsFor(editor, "Print on metal"));
    }

    @Test
    public void standOffsComeFromTheShop() throws Exception {
        // Tapping Stand off shows the frame list at once, but its adapter is set later, so the
        // test polls for up to 10 seconds before reading the four finishes.
        EditCanvasPrintActivity editor = editor();
        BaseMainBinding b = binding(editor);
        optionsFor(editor, "Acrylic");
        tap(b.optionsView.borderList, "Stand off");
        assertEquals(View.VISIBLE, b.optionsView.frameList.getVisibility());
        assertTrue(ShopHost.runUntil(() -> b.optionsView.frameList.getAdapter() != null, 10000));
        assertEquals(Arrays.asList("Silver", "Black", "Gold", "Brass"), names(b.optionsView.frameList));
    }
}
