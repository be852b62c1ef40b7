/*
 * Drives checkout through the real activities under Robolectric, using helpers from CartTest to
 * reach the home screen, add one framed item and tap from screen to screen. Each step reads the
 * next screen from the intent ShopHost reports and opens it, so a null from ShopHost.nextScreen
 * means the current screen did not move on. The signed-in test computes the expected shipping and
 * tax itself, is declined once, then sets ShopServer.approvePayments around a single retry to
 * reach the success and receipt screens. The guest test stops at the declined card, and the last
 * test checks field rules and edits made from the confirmation page.
 */
package com.velnevio.customframing;

import static com.velnevio.customframing.CartTest.addFramedItem;
import static com.velnevio.customframing.CartTest.home;
import static com.velnevio.customframing.CartTest.idle;
import static com.velnevio.customframing.CartTest.money;
import static com.velnevio.customframing.CartTest.tapTo;
import static com.velnevio.customframing.CartTest.text;
import static com.velnevio.customframing.CartTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.shopserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout from the cart: addresses kept by the stand-in, order confirmation, payment (declined by
 * the stand-in unless a test approves it) and the receipt of the order it places.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    private Application app;

    /**
     * Runs before each test so every test starts from an empty cart and no gift choice.
     * giftOnOffFlag is static and would otherwise carry one test's choice into the next.
     */
    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        // The later cart-size checks rely on this starting count of zero (one item after
        // addFramedItem, none after payment).
        FramingDatabase.getInstance(app).clearCart();
        Activity_Cart_Items.giftOnOffFlag = 0;
    }

    /** Fills the billing form; the zip lookup fills city and state. */
    private static void fillBilling(Activity form, String street) throws InterruptedException {
        type(form, R.id.etFirstName, "Ann");
        type(form, R.id.etLastName, "Lee");
        type(form, R.id.etStreetAddress, street);
        type(form, R.id.etPhoneNumber, "5551234567");
        type(form, R.id.etEmailid, "ann@shop.example");
        type(form, R.id.etZip, "12345");
        // Gives the zip lookup time to answer and fill city and state before the caller moves on.
        // Callers that retype the zip must wait again, as the first test does.
        idle(1500);
    }

    /** Picks the shipping address row with this street (the demo account keeps earlier ones). */
    private static void pick(Activity checkout, String street) throws InterruptedException {
        // Walks from the last row back to the first, so when several rows show the same street the
        // last-listed one is picked.
        RecyclerView rows = checkout.findViewById(R.id.recShippingAddress);
        for (int i = rows.getAdapter().getItemCount() - 1; i >= 0; i--) {
            // Scrolling and idling let the holder at i be bound; findViewHolderForAdapterPosition
            // returns null for a row that has not been laid out.
            rows.scrollToPosition(i);
            idle(100);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (street.equals(((TextView) row.findViewById(R.id.txtAddress)).getText().toString())) {
                row.findViewById(R.id.relone).performClick();
                return;
            }
        }
        // Reached only when no row's address text equals the street, so a typo in the street fails
        // here rather than at the next screen.
        throw new AssertionError(street + " is not offered");
    }

    /**
     * Fills every card field with fixed valid values except the number, then presses Proceed and
     * waits for the payment answer.
     */
    private static void payWith(Activity_Save_Card form, String card) throws InterruptedException {
        type(form, R.id.etCardNumber, card);
        type(form, R.id.etCardName, "Ann Lee");
        type(form, R.id.etExpiryDate, "12"); // the form adds the slash as the month is typed
        ((android.widget.EditText) form.findViewById(R.id.etExpiryDate)).append("29");
        type(form, R.id.etCVV, "123");
        form.findViewById(R.id.btnProceed).performClick();
        idle(1500);
    }

    @Test
    public void aSignedInUserAddsAddressesConfirmsIsDeclinedThenPaysAndGetsTheReceipt() throws Exception {
        home(app, true);
        Activity_Cart_Items cart = addFramedItem(app);
        // shipped to 90210, not the cart's 12345: the shop's shipping (zone 1.3) and tax (9.5%) are charged
        double price = CartTest.price(cart), shipping = Math.round(9.95 * 1.3 * 100) / 100.0;
        // Tax is 9.5% of price plus shipping, rounded to cents by Math.round(x * 9.5) / 100.0. For
        // example, if price plus shipping were 50.00, the tax is Math.round(475.0) / 100.0 = 4.75
        // and the total is 54.75, which money() formats for comparison with the screen.
        String total = money(price + shipping + Math.round((price + shipping) * 9.5) / 100.0);

        Activity_Checkout_Page checkout = tapTo(cart, R.id.imgCheckout, Activity_Checkout_Page.class);
        // A RecyclerView with no rows lays out no children, so a count of 0 shows the account
        // starts with no billing address.
        assertEquals("no billing address yet", 0, ((RecyclerView) checkout.findViewById(R.id.recBillingAddress)).getChildCount());
        BillingAddressActivity billing = tapTo(checkout, R.id.fabAddress, BillingAddressActivity.class);
        fillBilling(billing, "1 Main St");
        // Retypes the zip after fillBilling so the lookup fills Beverly Hills, CA and the order is
        // charged at this zip's shipping zone and tax rate.
        type(billing, R.id.etZip, "90210");
        idle(1500);
        // the saved address is offered for shipping too
        checkout = tapTo(billing, R.id.btnContinue, Activity_Checkout_Page.class);
        pick(checkout, "1 Main St");
        ActivityOrderConfirmationPage confirm = tapTo(checkout, R.id.btnNext, ActivityOrderConfirmationPage.class);
        assertEquals("Ann Lee", text(confirm, R.id.bill_txtCustName));
        assertEquals("Beverly Hills, CA", text(confirm, R.id.bill_txtCityState));
        assertEquals("1 Main St", text(confirm, R.id.ship_txtAddress));
        assertEquals("$" + total, text(confirm, R.id.txtTotalPrice));
        // No discount is applied, so the total above is just price, shipping and tax.
        assertEquals("$0.0", text(confirm, R.id.txtDiscount));
        assertEquals("$" + money(shipping), text(confirm, R.id.txtShipping));

        Activity_Save_Card card = tapTo(confirm, R.id.btnContinue, Activity_Save_Card.class);
        payWith(card, "4111111111111111");
        // The decline is shown as a dialog, so the latest dialog Robolectric recorded is the one
        // to read.
        Dialog declined = ShadowDialog.getLatestDialog();
        assertEquals("Your card was declined by the card issuer.", ((TextView) declined.findViewById(R.id.textDeclineReason)).getText().toString());
        // No new screen within 500 ms and the cart still holding its one item show that a declined
        // payment places no order.
        assertNull("the card form stays", ShopHost.nextScreen(500));
        assertEquals(1, FramingDatabase.getInstance(app).loadCartItems().size());

        declined.dismiss();
        // approvePayments is static. The finally block turns it back off even if the click throws,
        // so every other test still sees declines.
        ShopServer.approvePayments = true;
        try {
            card.findViewById(R.id.btnProceed).performClick();
            idle(1500);
        } finally {
            ShopServer.approvePayments = false;
        }
        // The success screen is opened from its intent first, because it is that screen that
        // starts the receipt checked next.
        CartTest.open(Activity_Payment_Success.class, ShopHost.nextScreen(3000));
        Activity_TransactionReciept receipt = CartTest.open(Activity_TransactionReciept.class, ShopHost.nextScreen(3000));
        // The receipt must show the same order id the app saved under "orderId" in the "mypref"
        // preferences.
        String orderId = app.getSharedPreferences("mypref", 0).getString("orderId", "");
        assertEquals(orderId, text(receipt, R.id.tvOrderId));
        assertEquals("Total: $" + total, text(receipt, R.id.tvTotal));
        assertEquals("$" + money(shipping), text(receipt, R.id.tvShippingPrice));
        // The receipt joins the shipping zip and street, ending with a trailing space.
        assertEquals("90210 1 Main St ", text(receipt, R.id.txtAdd11));
        assertEquals(1, ((RecyclerView) receipt.findViewById(R.id.recOrderReciept)).getAdapter().getItemCount());
        // A paid order empties the local cart table and blanks the saved cart_id, so the next
        // checkout starts a new cart.
        assertTrue("the local cart is cleared", FramingDatabase.getInstance(app).loadCartItems().isEmpty());
        assertEquals("", app.getSharedPreferences("cartpref", 0).getString("cart_id", ""));
    }

    @Test
    public void aGuestGivesBillingThenShippingSameAsBillingAndReachesTheCardForm() throws Exception {
        // Without a sign-in, Checkout leads to the sign-in choice screen instead of the
        // saved-address page.
        home(app, false);
        Activity_Cart_Items cart = addFramedItem(app);
        Activity_Checkout_Login choice = tapTo(cart, R.id.imgCheckout, Activity_Checkout_Login.class);
        BillingAddressActivity billing = tapTo(choice, R.id.txtAsGuest, BillingAddressActivity.class);
        fillBilling(billing, "2 Guest Rd");
        ShippingAddressActivity shipping = tapTo(billing, R.id.btnContinue, ShippingAddressActivity.class);
        ((ToggleButton) shipping.findViewById(R.id.toggleShipping)).setChecked(true);
        idle(1500);
        assertEquals("2 Guest Rd", text(shipping, R.id.regAddress));
        ActivityOrderConfirmationPage confirm = tapTo(shipping, R.id.btnSubmit, ActivityOrderConfirmationPage.class);
        assertEquals("Ann Lee", text(confirm, R.id.bill_txtCustName));
        assertEquals("2 Guest Rd", text(confirm, R.id.ship_txtAddress));
        // The shipping zip is the billing zip fillBilling typed, 12345, showing the toggle copied
        // the zip as well as the street.
        assertEquals("12345", text(confirm, R.id.ship_txtZip));
        Activity_Save_Card card = tapTo(confirm, R.id.btnContinue, Activity_Save_Card.class);
        payWith(card, "4111111111111111");
        // The card is declined again, as no approval is set: the dialog stays up and no screen
        // follows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShopHost.nextScreen(500));
    }

    @Test
    public void formsCheckTheirFieldsAndEditsReachTheShop() throws Exception {
        home(app, true);
        Activity_Cart_Items cart = addFramedItem(app);
        Activity_Checkout_Page checkout = tapTo(cart, R.id.imgCheckout, Activity_Checkout_Page.class);
        BillingAddressActivity billing = tapTo(checkout, R.id.fabAddress, BillingAddressActivity.class);
        fillBilling(billing, "3 Pine St");
        // A three-digit phone number is rejected with a toast before any other field is checked.
        type(billing, R.id.etPhoneNumber, "555");
        billing.findViewById(R.id.btnContinue).performClick();
        assertEquals("Enter 10 Digit Phone no..", ShadowToast.getTextOfLatestToast());
        type(billing, R.id.etPhoneNumber, "5551234567");
        // The test expects "Al" to fail the first-name check once the phone is valid, so the form
        // checks fields one at a time.
        type(billing, R.id.etFirstName, "Al");
        billing.findViewById(R.id.btnContinue).performClick();
        assertEquals("Enter first name", ShadowToast.getTextOfLatestToast());
        // After both rejected submits, no screen opens within a second.
        assertNull("nothing is sent", ShopHost.nextScreen(1000));
        type(billing, R.id.etFirstName, "Ann");
        checkout = tapTo(billing, R.id.btnContinue, Activity_Checkout_Page.class);
        pick(checkout, "3 Pine St");
        ActivityOrderConfirmationPage confirm = tapTo(checkout, R.id.btnNext, ActivityOrderConfirmationPage.class);

        // edit billing from the confirmation: the form comes filled from the shop and updates it
        billing = tapTo(confirm, R.id.bill_Edit, BillingAddressActivity.class);
        // The form reopens with the street picked earlier, 3 Pine St, before it is changed.
        assertEquals("3 Pine St", text(billing, R.id.etStreetAddress));
        type(billing, R.id.etStreetAddress, "9 Elm St");
        confirm = tapTo(billing, R.id.btnContinue, ActivityOrderConfirmationPage.class);
        assertEquals("9 Elm St", text(confirm, R.id.bill_txtAddress));

        ShippingAddressActivity shipping = tapTo(confirm, R.id.ship_Edit, ShippingAddressActivity.class);
        // Shipping was picked as the same street, so after the billing edit the shipping form also
        // shows 9 Elm St.
        assertEquals("9 Elm St", text(shipping, R.id.regAddress));
        type(shipping, R.id.regAddress, "5 Oak Ave");
        confirm = tapTo(shipping, R.id.btnSubmit, ActivityOrderConfirmationPage.class);
        assertEquals("5 Oak Ave", text(confirm, R.id.ship_txtAddress));

        Activity_Save_Card card = tapTo(confirm, R.id.btnContinue, Activity_Save_Card.class);
        // An eight-digit card number must be rejected on the card form itself: no screen follows
        // and no decline dialog is showing.
        payWith(card, "4111 1111");
        assertNull("a short card number sends nothing", ShopHost.nextScreen(500));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }
}
