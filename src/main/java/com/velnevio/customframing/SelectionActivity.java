/*
 * Lets the user pick mats, glass and frames in three tabs and enter frame dimensions, then passes
 * the entered width and height to NavigationFragment. onCreate wires a navigation drawer, the cart
 * and profile icons and the OK label to the shared click handler. It then builds the tab pager
 * from the glass settings in the stored configuration. The profile icon chooses between the logout
 * and login screens by which keys exist in the "mypref" preferences. The drawer closes for every
 * item, and four of the items also open a screen.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velnevio.customframing.Fragments.FrameListFragment;
import com.velnevio.customframing.Fragments.GlassFragment;
import com.velnevio.customframing.Fragments.MatListFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SelectionActivity extends AppCompatActivity implements View.OnClickListener,NavigationView.OnNavigationItemSelectedListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    EditText frameWidthInput,frameHeightInput;
    TextView okButton;
    /**
     * Raw text read from the inputs when OK is tapped; empty strings pass through unchecked.
     */
    String frameWidth,frameHeight;

    ImageView cartMenuIcon, profileMenuIcon;
    /**
     * Same "mypref" file MyAccountActivity reads, but checked here for different keys.
     */
    private SharedPreferences loginPrefs;

    private void setupViewPager(ViewPager vpPager) {
        SelectionActivity.TabPagerAdapter TabPagerAdapter
                = new SelectionActivity.TabPagerAdapter(getSupportFragmentManager());
        // Reloads the configuration into NavigationFragment's static field, replacing whatever it
        // held, so the glass values below come from the current stored config.
        NavigationFragment.responseJson = NavigationFragment.loadConfig(this);
        // Expects data.config.glass to exist, with insidewidth and insideheight inside it. A
        // missing object or key makes these lookups throw during onCreate.
        JsonObject glass = NavigationFragment.responseJson.getAsJsonObject("data").getAsJsonObject("config").getAsJsonObject("glass");
        Bundle args = new Bundle();
        args.putString("inside_width", glass.get("insidewidth").getAsString());
        args.putString("inside_height", glass.get("insideheight").getAsString());
        Fragment glassFragment = new GlassFragment(), frameListFragment = new FrameListFragment();
        glassFragment.setArguments(args);
        // The frames tab gets a copy of the same two values, so each fragment holds its own
        // Bundle.
        frameListFragment.setArguments(new Bundle(args));
        // Tabs appear in insertion order: Colors at 0, GlassType at 1, Frames at 2.
        TabPagerAdapter.addFragment(new MatListFragment(), "Colors");
        TabPagerAdapter.addFragment(glassFragment, "GlassType");
        TabPagerAdapter.addFragment(frameListFragment, "Frames");
        vpPager.setAdapter(TabPagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCartItemsMenu:
                Intent i = new Intent(SelectionActivity.this, Activity_Cart_Items.class);
                startActivity(i);
                break;

            case R.id.ivProfileMenu:

                // The flag is only logged; the choice below depends on the preferences.
                System.out.println("USER_LOGGED_IN: " + AppConstants.userLoggedIn);

                // All three keys must be present for the logout screen to open; if any one is
                // missing, the login screen opens instead.
                if ((loginPrefs.contains("userName")) && (loginPrefs.contains("userLastName"))
                        && (loginPrefs.contains("userEmail"))) {
                    Intent intent3 = new Intent(SelectionActivity.this, Activity_Logout.class);
                    startActivity(intent3);
                } else {
                    Intent intent2 = new Intent(SelectionActivity.this, Activity_Login.class);
                    startActivity(intent2);
                }

                break;

            case R.id.tvOk:
                // Width and height go to NavigationFragment as the string extras frame_width and
                // frame_height, exactly as typed. For example, a width of 12 with a blank height
                // sends "12" and "".
                frameWidth = frameWidthInput.getText().toString();
                System.out.println("Selection framewidth: "+frameWidth);

                frameHeight = frameHeightInput.getText().toString();
                System.out.println("Selection frame_height: "+frameHeight);

                Intent intent = new Intent (SelectionActivity.this, NavigationFragment.class);
                intent.putExtra("frame_width", frameWidth);
                intent.putExtra("frame_height", frameHeight);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_selection);

        getSupportActionBar().hide();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // A VmPolicy built with no detections enabled turns off every VM-wide StrictMode check for
        // the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        loginPrefs = getSharedPreferences("mypref", MODE_PRIVATE);

        cartMenuIcon = (ImageView)findViewById(R.id.ivCartItemsMenu);
        profileMenuIcon = (ImageView)findViewById(R.id.ivProfileMenu);

        cartMenuIcon.setOnClickListener(this);
        profileMenuIcon.setOnClickListener(this);

        frameWidthInput = (EditText)findViewById(R.id.etFrameWidth);
        frameHeightInput = (EditText)findViewById(R.id.etFrameHeight);

        okButton = (TextView)findViewById(R.id.tvOk);

        okButton.setOnClickListener(this);


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Tabs are built from the pager's adapter, so the pager is populated before the tab layout
        // is linked to it.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up item finishes this screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only through addFragment, so index i
     * of each list belongs to the same page.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The pager only asks for positions below getCount, which always have a matching
            // title.
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Home and frames are consumed without navigation; the drawer still closes below.
        if(id == R.id.nav_Home || id == R.id.nav_frames)
        {
            // These items open nothing from here
        }
        else
        if(id == R.id.nav_custom_framing)
        {
            Intent customFraming = new Intent(SelectionActivity.this, NavigationFragment.class);
            startActivity(customFraming);
        } else if (id == R.id.nav_cart_details) {
            Intent cartDetails = new Intent(SelectionActivity.this,Activity_Cart_Items.class);
            startActivity(cartDetails);
        }
        else if(id == R.id.nav_History)
        {
            Intent orderHistory = new Intent(SelectionActivity.this, Activity_Order_History.class);
            startActivity(orderHistory);
        }
        else if(id == R.id.nav_notification)
        {
            // Notifications open nothing from here
        }
        else
        if(id == R.id.nav_collage_frame)
        {
            Intent Collage = new Intent(SelectionActivity.this, Activity_Collage.class);
            startActivity(Collage);
        }

        // Runs for every item, including those that open a screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
