/*
 * Maps layout resources to their generated data-binding classes for the framework's
 * DataBinderMapper lookups. A layout id is first translated through layoutIdMap into a small local
 * constant, the root view's tag is then checked against the expected tag string, and a matching
 * binding class is constructed. getLayoutId goes the other way, from tag string to resource id
 * through InnerLayoutIdLookup, and convertBrIdToString names variable ids through InnerBrLookup.
 * Layouts not in the map yield null or 0.
 */
package com.velnevio.customframing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.velnevio.customframing.databinding.CardBinding;
import com.velnevio.customframing.databinding.CartBinding;
import com.velnevio.customframing.databinding.CartItemBinding;
import com.velnevio.customframing.databinding.CustomSizeBinding;
import com.velnevio.customframing.databinding.FrameListBinding;
import com.velnevio.customframing.databinding.LinearContainerBinding;
import com.velnevio.customframing.databinding.MainBindingImpl;
import com.velnevio.customframing.databinding.NavDrawerBinding;
import com.velnevio.customframing.databinding.ProductBinding;
import com.velnevio.customframing.databinding.RelativeBinding;
import com.velnevio.customframing.databinding.ToolbarBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewBinderMapper extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as not handled here.
     */
    private static final int LAYOUT_ACTIVITYEDITCANVASPRINT = 1;

    private static final int LAYOUT_ACTIVITYSPLASH = 2;

    private static final int LAYOUT_ACTIVITYUPLOADCANVAS = 3;

    private static final int LAYOUT_APPBAR = 4;

    private static final int LAYOUT_CARTITEMROW = 5;

    private static final int LAYOUT_LAYOUTOPTIONCANVASPRINT = 6;

    private static final int LAYOUT_LAYOUTPRODUCTOPTIONSCANVASPRINT = 7;

    private static final int LAYOUT_LAYOUTSIZEOPTIONSCANVASPRINT = 8;

    private static final int LAYOUT_NAVIGATIONACTIVITYCART = 9;

    private static final int LAYOUT_SIZEBOTTOMSHEETLAYOUT = 10;

    private static final int LAYOUT_UPDATEDACTIVITYCARTITEMS = 11;

    /**
     * 11 is only the initial capacity, matching the entries. Adding a layout needs a constant, an
     * entry here, one in InnerLayoutIdLookup and a case below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(11);

    static {
        // Keyed by resource id, each entry pairs a layout with its local constant; two layouts
        // given the same constant would share one switch case.
        layoutIdMap.put(R.layout.activity_edit_canvas_print, LAYOUT_ACTIVITYEDITCANVASPRINT);
        layoutIdMap.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        layoutIdMap.put(R.layout.activity_upload_canvas, LAYOUT_ACTIVITYUPLOADCANVAS);
        layoutIdMap.put(R.layout.appbar, LAYOUT_APPBAR);
        layoutIdMap.put(R.layout.cart_item_row, LAYOUT_CARTITEMROW);
        layoutIdMap.put(R.layout.layout_option_canvas_print, LAYOUT_LAYOUTOPTIONCANVASPRINT);
        layoutIdMap.put(R.layout.layout_productoptions_canvas_print, LAYOUT_LAYOUTPRODUCTOPTIONSCANVASPRINT);
        layoutIdMap.put(R.layout.layout_sizeoptions_canvas_print, LAYOUT_LAYOUTSIZEOPTIONSCANVASPRINT);
        layoutIdMap.put(R.layout.navigation_activity_cart, LAYOUT_NAVIGATIONACTIVITYCART);
        layoutIdMap.put(R.layout.size_bottomsheet_layout, LAYOUT_SIZEBOTTOMSHEETLAYOUT);
        layoutIdMap.put(R.layout.updated_activity_cart_items, LAYOUT_UPDATEDACTIVITYCARTITEMS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.appbar maps to 4, so the tag must be layout/appbar_0 and a
        // ToolbarBinding is returned.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has lost its tag cannot be matched, so it fails hard
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, and the map only holds the values 1
            // to 11, so only unknown layouts reach the null return below.
            switch (localizedLayoutId) {
                case  LAYOUT_ACTIVITYEDITCANVASPRINT: {
                    // The _0 suffix is part of the expected tag string; a view carrying any other
                    // suffix, or a tag from another layout, is rejected.
                    if ("layout/activity_edit_canvas_print_0".equals(tag)) {
                        return new MainBindingImpl(bindingComponent, view);
                    }
                    // The message includes the received tag to show which view carried the wrong
                    // one.
                    throw new IllegalArgumentException("The tag for activity_edit_canvas_print is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSPLASH: {
                    // activity_splash builds a RelativeBinding; the binding class names do not
                    // follow the layout names, so each pairing must be read from this switch.
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new RelativeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUPLOADCANVAS: {
                    if ("layout/activity_upload_canvas_0".equals(tag)) {
                        return new CardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_upload_canvas is invalid. Received: " + tag);
                }
                case  LAYOUT_APPBAR: {
                    if ("layout/appbar_0".equals(tag)) {
                        return new ToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for appbar is invalid. Received: " + tag);
                }
                case  LAYOUT_CARTITEMROW: {
                    if ("layout/cart_item_row_0".equals(tag)) {
                        return new CartItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cart_item_row is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTOPTIONCANVASPRINT: {
                    if ("layout/layout_option_canvas_print_0".equals(tag)) {
                        return new FrameListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_option_canvas_print is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTPRODUCTOPTIONSCANVASPRINT: {
                    if ("layout/layout_productoptions_canvas_print_0".equals(tag)) {
                        return new ProductBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_productoptions_canvas_print is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSIZEOPTIONSCANVASPRINT: {
                    if ("layout/layout_sizeoptions_canvas_print_0".equals(tag)) {
                        return new CustomSizeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sizeoptions_canvas_print is invalid. Received: " + tag);
                }
                case  LAYOUT_NAVIGATIONACTIVITYCART: {
                    if ("layout/navigation_activity_cart_0".equals(tag)) {
                        return new NavDrawerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for navigation_activity_cart is invalid. Received: " + tag);
                }
                case  LAYOUT_SIZEBOTTOMSHEETLAYOUT: {
                    if ("layout/size_bottomsheet_layout_0".equals(tag)) {
                        return new LinearContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for size_bottomsheet_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_UPDATEDACTIVITYCARTITEMS: {
                    // The cart items layout takes CartBinding, and
                    // layout/updated_activity_cart_items_0 is the only tag accepted.
                    if ("layout/updated_activity_cart_items_0".equals(tag)) {
                        return new CartBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for updated_activity_cart_items is invalid. Received: " + tag);
                }
            }
        }
        // Reached for unknown layout ids, which map to 0.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            // A null or empty array returns null before any map lookup.
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Also reached for unknown layout ids and for known ones whose first view is tagged.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value used for not found elsewhere in this
        // class.
        if (tag == null) {
            return 0;
        }
        // Example: layout/cart_item_row_0 returns R.layout.cart_item_row, while
        // layout/cart_item_row_1 is not a key and returns 0.
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids other than 0, 1 and 2.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A one-element list holding the base adapters mapper, so its bindings are reachable
        // alongside these.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Variable names by id: item (Activity_Splash's RelativeBinding) and model (the cart's
     * NavDrawerBinding and CartBinding).
     */
    private static class InnerBrLookup {
        /**
         * Capacity 3 fits the three ids put below without growing.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(3);

        static {
            // Id 0 is named _all, the data-binding name for every variable at once.
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "model");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Capacity 11 rounds up to 16 buckets, whose 0.75 load threshold of 12 holds all eleven
         * entries without a resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

        static {
            // Each key must equal the tag string getDataBinder compares for the same layout, or
            // getLayoutId and getDataBinder disagree.
            sKeys.put("layout/activity_edit_canvas_print_0", R.layout.activity_edit_canvas_print);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_upload_canvas_0", R.layout.activity_upload_canvas);
            sKeys.put("layout/appbar_0", R.layout.appbar);
            sKeys.put("layout/cart_item_row_0", R.layout.cart_item_row);
            sKeys.put("layout/layout_option_canvas_print_0", R.layout.layout_option_canvas_print);
            sKeys.put("layout/layout_productoptions_canvas_print_0", R.layout.layout_productoptions_canvas_print);
            sKeys.put("layout/layout_sizeoptions_canvas_print_0", R.layout.layout_sizeoptions_canvas_print);
            sKeys.put("layout/navigation_activity_cart_0", R.layout.navigation_activity_cart);
            sKeys.put("layout/size_bottomsheet_layout_0", R.layout.size_bottomsheet_layout);
            sKeys.put("layout/updated_activity_cart_items_0", R.layout.updated_activity_cart_items);
        }
    }
}
