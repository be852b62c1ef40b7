/*
 * Robolectric tests drive the account screens by clicking views and checking which screen each
 * click starts, the toasts and dialogs shown, and the profile stored in the mypref preferences.
 * The helpers chain: splash builds the start screen and returns the Intent it leads to, open
 * builds the Activity named by an Intent, and tap clicks a view and returns the Intent that
 * follows. Waiting goes through ShopHost, whose nextScreen result the tests read as the next
 * Intent, or null when none comes within the wait. Some tests change mypref and rely on later
 * splash calls reading it.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Intro, e-mail and social sign-in, registration, forgotten password, sign-out, checkout sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private Application app;
    /**
     * The preferences holding the signed-in profile; the tests read keys such as userId, firstname
     * and userNameOrEmail from it.
     */
    private SharedPreferences mypref;

    @Before
    public void setUp() {
        // Called in every test, before the application is fetched.
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
        mypref = app.getSharedPreferences("mypref", 0);
    }

    /**
     * Looks up the Activity class named by the Intent's component, so it only works for explicit
     * Intents; setup() takes the activity through create, start and resume before returning it.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns whatever ShopHost.nextScreen gives within 8000 after the click; null means the click
     * started nothing.
     */
    static Intent tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        return ShopHost.nextScreen(8000);
    }

    /**
     * Null-safe, so assertions can compare against a screen that never started.
     */
    static String name(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Polls instead of reading once, for toasts that may show later than the click.
     */
    static boolean toast(String text) throws InterruptedException {
        return ShopHost.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /**
     * The splash screen decides where the app starts, so calling it again shows where the stored
     * profile leads.
     */
    private Intent splash() throws Exception {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        return ShopHost.nextScreen(3000);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void introOpensSignInSignUpAndAGuestStaysAGuestOnTheNextStart() throws Exception {
        // Every tap is on the same intro screen; the final splash shows that the guest choice
        // sends the next start straight home.
        Activity intro = open(splash());
        assertEquals(Activity_Intro_Page.class.getName(), intro.getClass().getName());
        assertEquals(Activity_Login.class.getName(), name(tap(intro, R.id.btnSignIn)));
        assertEquals(Activity_Registration.class.getName(), name(tap(intro, R.id.btnSignUp)));
        assertEquals(Activity_HomePage.class.getName(), name(tap(intro, R.id.btnGuest)));
        assertEquals(Activity_HomePage.class.getName(), name(splash()));
    }

    @Test
    public void emailSignInChecksFieldsShowsRefusalAndOpensHome() throws Exception {
        Activity login = open(tap(open(splash()), R.id.btnSignIn));
        // Empty fields are checked email first and password second, and neither case starts a
        // screen within 300.
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please...enter valid email..", ShadowToast.getTextOfLatestToast());
        type(login, R.id.textEmail, "demo@shop.example");
        login.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please...enter password..", ShadowToast.getTextOfLatestToast());
        assertNull(ShopHost.nextScreen(300));

        // A refused password keeps the screen open and stores no userId.
        type(login, R.id.textPpassword, "wrong");
        login.findViewById(R.id.btnSubmit).performClick();
        assertTrue(toast("Authentication Failed.."));
        assertNull(ShopHost.nextScreen(500));
        assertFalse(login.isFinishing());
        assertFalse(mypref.contains("userId"));

        type(login, R.id.textPpassword, "demo1234");
        // A correct sign-in stores the profile, so the next splash skips the intro.
        assertEquals(Activity_HomePage.class.getName(), name(tap(login, R.id.btnSubmit)));
        assertEquals("demo@shop.example", mypref.getString("userNameOrEmail", ""));
        assertFalse(mypref.getString("userId", "").isEmpty());
        assertEquals(Activity_HomePage.class.getName(), name(splash()));
    }

    @Test
    public void checkoutSignInOffersGuestNewAccountAndSignInThatReturnsToCheckout() throws Exception {
        Activity choice = open(new Intent(app, Activity_Checkout_Login.class));
        // Guest checkout passes Guestflag "1" to the billing screen.
        Intent guest = tap(choice, R.id.txtAsGuest);
        assertEquals(BillingAddressActivity.class.getName(), name(guest));
        assertEquals("1", guest.getStringExtra("Guestflag"));
        choice = open(new Intent(app, Activity_Checkout_Login.class));
        assertEquals(Activity_Registration.class.getName(), name(tap(choice, R.id.txtCreateAcc)));
        // Signing in from checkout passes Loginflag "1", and the login screen opened with that
        // Intent goes to the checkout page instead of home.
        Intent signIn = tap(choice, R.id.imgSignIn);
        assertEquals("1", signIn.getStringExtra("Loginflag"));

        Activity login = open(signIn);
        type(login, R.id.textEmail, "demo@shop.example");
        type(login, R.id.textPpassword, "demo1234");
        assertEquals(Activity_Checkout_Page.class.getName(), name(tap(login, R.id.btnSubmit)));
        assertEquals("demo@shop.example", mypref.getString("userNameOrEmail", ""));
    }

    /**
     * Fills all four fields and casts to Activity_Registration so a test can call validateForm;
     * the same form is refilled for each case.
     */
    private Activity_Registration fill(Activity screen, String name, String email, String password, String confirm) {
        type(screen, R.id.EtFirstName, name);
        type(screen, R.id.EtEmail, email);
        type(screen, R.id.EtPassword, password);
        type(screen, R.id.EtConfirmPas, confirm);
        return (Activity_Registration) screen;
    }

    @Test
    public void registrationCreatesTheAccountOnceAndOpensHome() throws Exception {
        // The time suffix makes the address new on each run, so the first registration is not
        // refused as a duplicate.
        String email = "nora" + System.nanoTime() + "@mail.com";
        Activity form = open(tap(open(splash()), R.id.btnSignUp));
        fill(form, "Nora Quinn", email, "secret1", "secret1");
        assertEquals(Activity_HomePage.class.getName(), name(tap(form, R.id.btnSubmit)));
        // The entered full name is split at the space into first and last name.
        assertEquals("Nora", mypref.getString("firstname", ""));
        assertEquals("Quinn", mypref.getString("lastname", ""));
        assertEquals(email, mypref.getString("userNameOrEmail", ""));

        // A second registration with the same address is refused with a toast and opens nothing.
        Activity again = open(new Intent(app, Activity_Registration.class));
        fill(again, "Nora Quinn", email, "secret1", "secret1").findViewById(R.id.btnSubmit).performClick();
        assertTrue(toast("An account with this e-mail already exists"));
        assertNull(ShopHost.nextScreen(300));
    }

    @Test
    public void registrationFormRules() throws Exception {
        Activity_Registration form = (Activity_Registration) open(new Intent(app, Activity_Registration.class));
        // Each later case changes one field from this valid set, so each false result pins one
        // rule: 3 letters, a # sign, an ending other than com, 11 characters, unequal passwords.
        assertTrue(fill(form, "Nora Quinn", "nora.quinn@mail.com", "secret1", "secret1").validateForm());
        assertFalse("name under 4 letters", fill(form, "Nor", "nora.quinn@mail.com", "secret1", "secret1").validateForm());
        assertFalse("name with a special sign", fill(form, "Nora#Q", "nora.quinn@mail.com", "secret1", "secret1").validateForm());
        assertFalse("address not ending in com", fill(form, "Nora Quinn", "nora@mail.org", "secret1", "secret1").validateForm());
        assertFalse("password over 10", fill(form, "Nora Quinn", "nora.quinn@mail.com", "secret12345", "secret12345").validateForm());
        assertFalse("passwords differ", fill(form, "Nora Quinn", "nora.quinn@mail.com", "secret1", "secret2").validateForm());
    }

    @Test
    public void forgottenPasswordShowsTheServersAnswerInADialog() throws Exception {
        Activity login = open(tap(open(splash()), R.id.btnSignIn));
        Activity forgot = open(tap(login, R.id.txtForgotLogin));
        assertEquals(Activity_Forgot_Email.class.getName(), forgot.getClass().getName());
        type(forgot, R.id.EtForgotEmail, "not an address");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A malformed address shows no SuccessDialog within 500.
        assertFalse(ShopHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog, 500));

        type(forgot, R.id.EtForgotEmail, "demo@shop.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertTrue(ShopHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog, 8000));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("A link to reset your password has been sent to demo@shop.example.",
                ((TextView) shown.findViewById(R.id.tvSuccessMessage)).getText().toString());
        // The OK button dismisses the dialog.
        shown.findViewById(R.id.btnSuccessOk).performClick();
        assertFalse(shown.isShowing());

        type(forgot, R.id.EtForgotEmail, "nobody@mail.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // Known and unknown addresses both answer in a SuccessDialog; comparing with shown waits
        // for a new dialog rather than matching the dismissed one.
        assertTrue(ShopHost.runUntil(() -> ShadowDialog.getLatestDialog() != shown
                && ShadowDialog.getLatestDialog() instanceof SuccessDialog, 8000));
        assertEquals("No account is registered with nobody@mail.com",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSuccessMessage)).getText().toString());
    }

    @Test
    public void socialSignInAnswersAreStoredAndOpenHome() throws Exception {
        Activity_Login login = (Activity_Login) open(tap(open(splash()), R.id.btnSignIn));
        // The Google answer is put straight into the login screen's fields, and loginWithGoogle
        // sends it on.
        login.googleFullName = "Gina Park";
        login.googleEmail = "gina.park@mail.com";
        login.googleId = "g-1";
        login.loginWithGoogle();
        assertEquals(Activity_HomePage.class.getName(), name(ShopHost.nextScreen(8000)));
        assertEquals("Gina", mypref.getString("firstname", ""));
        assertEquals("gina.park@mail.com", mypref.getString("userNameOrEmail", ""));

        // Clearing the prefs first means the later checks prove that the Facebook run stored the
        // values.
        mypref.edit().clear().commit();
        login = (Activity_Login) open(new Intent(app, Activity_Login.class));
        login.facebookId = "fb-7";
        login.facebookFirstName = "Finn";
        login.facebookLastName = "Reed";
        login.facebookEmail = "finn.reed@mail.com";
        // FacebookLoginTask is reached by reflection, and its constructor takes the login screen
        // it reports to.
        Constructor<?> task = Class.forName(Activity_Login.class.getName() + "$FacebookLoginTask")
                .getDeclaredConstructor(Activity_Login.class);
        // Allows the call even when the constructor is not public.
        task.setAccessible(true);
        ((AsyncTask<String, ?, ?>) task.newInstance(login)).execute();
        assertEquals(Activity_HomePage.class.getName(), name(ShopHost.nextScreen(8000)));
        assertEquals("Reed", mypref.getString("lastname", ""));
        assertEquals("finn.reed@mail.com", mypref.getString("userNameOrEmail", ""));
    }

    /**
     * Seeds a profile as if signed in; commit writes synchronously, so the next screen reads it.
     */
    private void signedIn() {
        mypref.edit().putString("userId", "1").putString("firstname", "Demo").putString("lastname", "User")
                .putString("userNameOrEmail", "demo@shop.example").commit();
    }

    @Test
    public void signOutFromHomeDrawerMyAccountAndLogoutScreenClearsTheProfile() throws Exception {
        signedIn();
        Activity home = open(splash());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // With a profile stored, the drawer's sign-out item reads SIGN OUT.
        assertEquals("SIGN OUT", drawer.getMenu().findItem(R.id.nav_log_out).getTitle().toString());
        // Runs the menu action without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_log_out, 0);
        assertEquals(Activity_Intro_Page.class.getName(), name(ShopHost.nextScreen(3000)));
        assertFalse(mypref.contains("userId"));

        signedIn();
        Activity account = open(tap(open(splash()), R.id.ivAccount));
        assertEquals(MyAccountActivity.class.getName(), account.getClass().getName());
        // The account screen shows the first and last name joined by a space.
        assertEquals("Demo User", ((TextView) account.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(Activity_Intro_Page.class.getName(), name(tap(account, R.id.btnSignOut)));
        assertFalse(mypref.contains("firstname"));

        signedIn();
        // Each of the three sign-out paths seeds the profile again, ends on the intro and removes
        // a profile key; the last splash shows that the app then starts signed out.
        Activity logout = open(new Intent(app, Activity_Logout.class));
        assertEquals(Activity_Intro_Page.class.getName(), name(tap(logout, R.id.txtLogout)));
        assertFalse(mypref.contains("userNameOrEmail"));
        assertEquals(Activity_Intro_Page.class.getName(), name(splash()));
    }
}
