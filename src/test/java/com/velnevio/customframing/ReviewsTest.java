/*
 * Drives the app as a guest from the splash screen through home, the matted-frame info screen and
 * its view-all link to the reviews list. It then checks that seven reviews load and that one row
 * binds its stars. It reads the per-star counts and axis labels from the horizontal bar chart and
 * draws the chart once. Finally it taps a row and checks that the full review shows that row's
 * comment and rating. ShopHost supplies the server and pumps the main looper, and OrdersTest.open
 * builds each intent the app starts into a running activity.
 */
package com.velnevio.customframing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.velnevio.customframing.Hepler.ApiConfig;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** All reviews with the bar chart of their stars, and one review in full. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewsTest {
    private Application app;

    /**
     * ShopHost.server must run before ApiConfig.load, because server() sets the shop.server system
     * property that the load reads.
     */
    @Before
    public void setUp() {
        ShopHost.server();
        ApiConfig.load(); // the app of a run's first test started before shop.server was set
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void fromTheMattedFrameInfoViewAllListsTheReviewsChartsTheirStarsAndOpensOneInFull() throws Exception {
        // The login type is committed, not applied, so the write is finished before the splash is
        // built below.
        app.getSharedPreferences("Logintype", 0).edit().putString("type", "guest").commit();
        // Granted before any screen is created, so permission checks made by the screens pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() takes the splash through create, start and resume. The home screen it starts is
        // picked up by nextScreen, which waits up to three seconds.
        Robolectric.buildActivity(Activity_Splash.class).setup();
        // Each hop works the same way: nextScreen pops the intent the app last started, and
        // OrdersTest.open turns it into a live activity.
        Activity home = OrdersTest.open(ShopHost.nextScreen(3000));
        home.findViewById(R.id.matted_frame).performClick();
        Activity info = OrdersTest.open(ShopHost.nextScreen(3000));
        info.findViewById(R.id.etViewAll).performClick();
        Activity all = OrdersTest.open(ShopHost.nextScreen(3000));

        RecyclerView list = all.findViewById(R.id.recReviewList);
        // Reviews arrive over HTTP, so the looper is pumped for up to ten seconds until the
        // adapter holds exactly seven.
        assertTrue("reviews loaded", ShopHost.runUntil(() -> list.getAdapter().getItemCount() == 7, 10000));
        assertEquals("7", ((TextView) all.findViewById(R.id.tvReviews)).getText().toString());
        // The row is created and bound by hand, with view type 0 at position 5, so the check does
        // not depend on which children the list has laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 5);
        assertEquals(2f, ((RatingBar) row.itemView.findViewById(R.id.ratingBar)).getRating(), 0f);

        HorizontalBarChart chart = all.findViewById(R.id.chart);
        // The chart keeps its data in a field named "data" declared on HorizontalBarChart, read
        // here by reflection because the test needs the raw entries.
        Field data = HorizontalBarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<BarEntry> bars = ((BarData) data.get(chart)).getDataSets().get(0).getEntries();
        float[] counts = new float[5];
        // Entry i holds the count for i + 1 stars, so index 0 is one star and index 4 is five
        // stars.
        for (int i = 0; i < 5; i++) counts[i] = bars.get(i).getY();
        // 0 + 1 + 1 + 1 + 4 = 7, which matches the seven reviews counted above.
        assertEquals("reviews per star, 1 to 5", "[0.0, 1.0, 1.0, 1.0, 4.0]", java.util.Arrays.toString(counts));
        assertEquals("1 star", chart.getXAxis().getFormattedLabel(1f));
        assertEquals("5 star", chart.getXAxis().getFormattedLabel(5f));
        // Laying out and drawing into a 400 by 300 bitmap only has to finish without throwing; no
        // pixels are checked.
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

        // The fourth row opens the full screen, and its comment and three-star rating must match
        // what that row holds.
        OrdersTest.tapRow(list, 3);
        Intent toFull = ShopHost.nextScreen(3000);
        Activity full = OrdersTest.open(toFull);
        assertEquals("Mat colour was off", ((TextView) full.findViewById(R.id.txtShortCom)).getText().toString());
        assertEquals(3f, ((RatingBar) full.findViewById(R.id.ratingBar)).getRating(), 0f);
    }
}
