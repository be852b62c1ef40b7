/*
 * Drives Activity_Splash under Robolectric with different saved preferences and checks which
 * screen it starts next. With nothing saved it goes to the intro page; a guest login type or a
 * stored profile leads to the home page. In the profile case the test then builds the home page
 * and polls the local FramingDatabase and the CONFIGSTRING preferences until the catalogue and the
 * config have arrived.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.velnevio.customframing.database.FramingDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        ShopHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the class name of the screen the splash starts within 3 seconds, or null when
     * ShopHost.nextScreen gives none, so a wrong or missing route fails assertEquals with a
     * readable value.
     */
    private String splashRoutesTo() throws InterruptedException {
        Robolectric.buildActivity(Activity_Splash.class).setup();
        Intent next = ShopHost.nextScreen(3000);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aNewUserReachesTheIntroPage() throws Exception {
        assertEquals(Activity_Intro_Page.class.getName(), splashRoutesTo());
    }

    @Test
    public void aGuestReachesTheHomePage() throws Exception {
        app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
        assertEquals(Activity_HomePage.class.getName(), splashRoutesTo());
    }

    @Test
    public void aStoredProfileReachesTheHomePageWhichSyncsTheCatalogue() throws Exception {
        app.getSharedPreferences("mypref", 0).edit().putString("firstname", "Ann")
                .putString("lastname", "Lee").putString("userNameOrEmail", "demo@shop.example").commit();
        assertEquals(Activity_HomePage.class.getName(), splashRoutesTo());

        Robolectric.buildActivity(Activity_HomePage.class).setup();
        FramingDatabase db = FramingDatabase.getInstance(app);
        // Each sync check polls for up to 20 seconds, and its message names the part that never
        // arrived.
        assertTrue("frames synced", ShopHost.runUntil(() -> db.loadAllFrames().size() > 0, 20000));
        assertTrue("frame colours synced", ShopHost.runUntil(() -> db.loadColors().size() > 0, 20000));
        assertTrue("hardware synced", ShopHost.runUntil(() -> db.loadHardware().size() > 0, 20000));
        assertTrue("config fetched and kept", ShopHost.runUntil(() -> app.getSharedPreferences("CONFIGSTRING", 0)
                .getString("jsonObjString", "").contains("\"frame_code\""), 20000));
    }
}
