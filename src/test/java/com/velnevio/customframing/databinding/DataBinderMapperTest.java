/*
 * Robolectric tests that inflate the app's layouts through DataBindingUtil and check that each one
 * maps to the expected binding class. They also check that a root inflated plainly can be bound
 * later from its tag, and that included layouts appear as nested binding fields. Each test
 * inflates detached roots with the themed inflater built in setup.
 */
package com.velnevio.customframing.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnevio.customframing.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private LayoutInflater inflater;

    @Before
    public void setUp() {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation.
        inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private ViewDataBinding inflate(int layoutId) {
        // With no parent and attachToParent false, the binding's root stands alone, unattached to
        // any view group.
        return DataBindingUtil.inflate(inflater, layoutId, null, false);
    }

    @Test
    public void eachLayoutTagGivesItsBindingClass() {
        // Binding class names follow each layout's declared class, not its file name:
        // activity_splash gives RelativeBinding.
        assertEquals(RelativeBinding.class, inflate(R.layout.activity_splash).getClass());
        assertEquals(CartItemBinding.class, inflate(R.layout.cart_item_row).getClass());
        assertEquals(CartBinding.class, inflate(R.layout.updated_activity_cart_items).getClass());
        assertEquals(ToolbarBinding.class, inflate(R.layout.appbar).getClass());
        assertEquals(LinearContainerBinding.class, inflate(R.layout.size_bottomsheet_layout).getClass());
        assertEquals(CustomSizeBinding.class, inflate(R.layout.layout_sizeoptions_canvas_print).getClass());
    }

    @Test
    public void bindFindsTheBindingFromTheRootTag() {
        View root = inflater.inflate(R.layout.cart_item_row, null, false);
        // A plain LayoutInflater leaves the data-binding tag on the root; bind reads it to pick
        // CartItemBinding, and getBinding then returns that same object.
        assertEquals("layout/cart_item_row_0", root.getTag());
        ViewDataBinding binding = DataBindingUtil.bind(root);
        assertTrue(binding instanceof CartItemBinding);
        assertSame(binding, DataBindingUtil.getBinding(root));
        // BR id 2 names the variable model, the id passed to setVariable below.
        assertEquals("model", DataBindingUtil.convertBrIdToString(2));
    }

    @Test
    public void includedLayoutsGetTheirOwnBindings() {
        NavDrawerBinding drawer = (NavDrawerBinding) inflate(R.layout.navigation_activity_cart);
        assertTrue(drawer.cartItems instanceof CartBinding);
        assertEquals(R.id.drawer_layout, drawer.drawerLayout.getId());
        // True means the layout declares the model variable; with model null,
        // executePendingBindings writes "Total:0.0".
        assertTrue(drawer.setVariable(2, null));
        drawer.executePendingBindings();
        TextView total = drawer.getRoot().findViewById(R.id.txtTotalPrice);
        // The included cart layout's totalText field is the same view found from the drawer's
        // root.
        assertSame(total, drawer.cartItems.totalText);
        assertEquals("Total:0.0", total.getText().toString());

        // The result is cast to MainBindingImpl, so the test needs this layout to inflate to that
        // concrete class.
        MainBindingImpl main = (MainBindingImpl) inflate(R.layout.activity_edit_canvas_print);
        assertTrue(main.sizeOptionsView instanceof CustomSizeBinding);
        assertTrue(main.productOptionsView instanceof ProductBinding);
        assertTrue(main.optionsView instanceof FrameListBinding);
        assertEquals(R.id.option_layout, main.optionLayout.getId());
        assertEquals(R.id.product_layout, main.productLayout.getId());
        assertEquals(R.id.tvAppy, main.sizeOptionsView.shipDaysText.getId());

        CardBinding card = (CardBinding) inflate(R.layout.activity_upload_canvas);
        assertTrue(card.appBarBinding instanceof ToolbarBinding);
        assertEquals(R.id.uploadImgButton, card.uploadImage.getId());
    }
}
