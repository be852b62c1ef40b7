package com.velnevio.customframing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.velnevio.shopserver.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the README's start command: starts the stand-in shop server, lets
 * Robolectric create MyApplication and launch Activity_Splash as a phone would, follows each
 * screen the app opens on its own, prints it and saves a picture of it under target/screens/.
 * Not a test (surefire runs it only when asked by name). -Dprofile=First,Last,email starts as a
 * phone whose app has signed in before; -Dguest=true as one that continued as a guest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(Integer.getInteger("shop.port", 0));
        System.setProperty("shop.server", server.baseUrl());
        System.out.println("Shop stand-in at " + server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            String profile = System.getProperty("profile", "");
            if (!profile.isEmpty()) {
                String[] p = profile.split(",", 3);
                app.getSharedPreferences("mypref", 0).edit().putString("firstname", p[0])
                        .putString("lastname", p[1]).putString("userNameOrEmail", p[2]).commit();
            }
            if (Boolean.getBoolean("guest")) {
                app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent next = new Intent(app, Activity_Splash.class);
            for (int n = 1; next != null && n <= 10; n++) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Screen " + n + ": " + type.getSimpleName());
                next = settle();
                save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the app opens another screen or stays put for a while. */
    private static Intent settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("settle.ms", 6000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
