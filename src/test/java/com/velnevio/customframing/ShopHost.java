package com.velnevio.customframing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.shopserver.ShopServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone's side of the tests: one stand-in shop server for the run in each sandbox (the app's
 * Retrofit clients keep the first address they see), and the main looper run as the phone would run it.
 */
final class ShopHost {
    private static ShopServer server;

    private ShopHost() {
    }

    static synchronized ShopServer server() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        // each Robolectric sandbox (graphics mode) has its own copy of this class and so its own
        // server; the application of a test is made before its @Before: point it at this one
        System.setProperty("shop.server", server.baseUrl());
        com.velnevio.customframing.Hepler.ApiConfig.load();
        return server;
    }

    /** Runs the main looper until the condition holds or the time is up; true if it held. */
    static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** The next screen the app opened, waiting for it up to millis. */
    static Intent nextScreen(long millis) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, millis);
        return next[0];
    }
}
