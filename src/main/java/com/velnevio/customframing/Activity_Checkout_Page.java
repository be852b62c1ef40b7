/*
 * Runs the checkout address step inside a screen with a navigation drawer. onCreate builds the
 * drawer and fills its header from the "mypref" preferences. On a fresh start it adds
 * ShippingAddressListFragment to the checkout container when the launching intent carries
 * "load_fragment_val", or BillingAddressFragment otherwise. The stored user id decides the guest
 * or signed-in header and what the sign-in/sign-out item does, and it also gates order history in
 * the drawer handler. The cart count lives in the static AppConstants.cartCount, which is shown in
 * the header and toolbar and redrawn on restart. setupToolbarAndDrawer must run before
 * setupUserProfile, which uses the header views and menu item it binds.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velnevio.customframing.Fragments.BillingAddressFragment;
import com.velnevio.customframing.Fragments.ShippingAddressListFragment;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartData;
import com.velnevio.customframing.model.PriceItem;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import com.velnevio.customframing.Hepler.ApiConfig;

/**
 * The activity is its own drawer item listener, so onNavigationItemSelected below handles every
 * drawer menu tap.
 */
public  class Activity_Checkout_Page extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener
{

	private SharedPreferences myPrefs;
	private SharedPreferences cartPrefs;
	/**
	 * Cart rows are read once in onCreate and used only for the count; the click handlers reload
	 * the database instead of using this snapshot.
	 */
	private ArrayList<CartData> cartItems;
	SharedPreferences firebasePrefs;
	TextView cartCountText;
	ImageView cartButton;
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	Toolbar toolbar;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	NavigationView navigationView;
	View headerView;
	TextView userNameText, userEmailText;
	String userId;
	private Menu menu;
	private MenuItem logoutItem;
	ImageView profileImage,profileMenuButton,cancelImage;
	TextView itemsText;
	SharedPreferences matStatusPrefs, matColorPrefs;
	/**
	 * Raw extra from the launching intent; it is null when absent, which picks the billing
	 * fragment.
	 */
	String loadFragmentVal;
	ImageView backButton;
	/**
	 * Replaced with the user's stored notifications each time the notifications item is picked.
	 */
	ArrayList<PriceItem> notifications=new ArrayList<>();

	private void setupToolbarAndDrawer() {
		toolbar = findViewById(R.id.toolbar);
		drawerLayout = findViewById(R.id.drawer_layout);
		// The toggle ties the toolbar's menu icon to the drawer. Registering it as the drawer
		// listener lets the icon follow drawer slides, and syncState sets the icon to the drawer's
		// current open or closed state.
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		drawerToggle.syncState();

		navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		menu = navigationView.getMenu();
		// Kept as a field so the profile setup can retitle it SIGN IN or SIGN OUT and attach its
		// click action.
		logoutItem = menu.findItem(R.id.nav_log_out);

		View navigationChild = navigationView.getChildAt(0);
		// Nested scrolling is turned off on the navigation view's first child view.
		ViewCompat.setNestedScrollingEnabled(navigationChild, false);

		// The name, email, picture, count and close views are found on the drawer header view, not
		// the activity, because they belong to the header layout.
		headerView = navigationView.getHeaderView(0);
		itemsText = headerView.findViewById(R.id.Items);
		userNameText = headerView.findViewById(R.id.tvUserName);
		userEmailText = headerView.findViewById(R.id.tvUserEmail);
		profileImage = headerView.findViewById(R.id.ivProfileImage);
		cancelImage = headerView.findViewById(R.id.imageCancel);


		ImageView upArrow = headerView.findViewById(R.id.imageATF);
	}


	private void setupUserProfile() {
		matStatusPrefs = getSharedPreferences("MAT_STATUS", Context.MODE_PRIVATE);
		matColorPrefs = getSharedPreferences("mat_color_selection_pos", Context.MODE_PRIVATE);
		myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		cartPrefs = getSharedPreferences("cartpref", Context.MODE_PRIVATE);
		firebasePrefs = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
		myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		// A missing key falls back to the empty default, so it counts as a guest in every later
		// check.
		userId = myPrefs.getString("userId", "");
		String cartId = cartPrefs.getString("cart_id", "");
		String udid = myPrefs.getString("udid", "");
		String registrationId = firebasePrefs.getString("regId", null);

		// An empty user id means a guest: the drawer offers sign in instead of sign out
		if (userId.equalsIgnoreCase("")) {
			userNameText.setText("Welcome Guest");
			userEmailText.setText("Sign In");
			userEmailText.setOnClickListener(v -> startActivity(new Intent(Activity_Checkout_Page.this, Activity_Login.class)));

			profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RequestCreator creator = Picasso.get().load(ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=0&size=profile&action=profilepic"));
			// Picasso loads the picture asynchronously and scales it to 100 by 100 pixels before
			// placing it in the header image.
			creator.resize(100, 100);
			creator.into((profileImage));

			logoutItem.setTitle("SIGN IN");
			// Returning false lets the menu's normal handling run as well, so
			// onNavigationItemSelected is still called and closes the drawer.
			logoutItem.setOnMenuItemClickListener(item -> {
				Intent intent = new Intent(Activity_Checkout_Page.this, Activity_Login.class);
				startActivity(intent);
				return false;
			});
		} else {
			String firstName = myPrefs.getString("firstname", "");
			String lastName = myPrefs.getString("lastname", "");
			String userNameOrEmail = myPrefs.getString("userNameOrEmail", "");

			userNameText.setText(firstName + " " + lastName);
			userEmailText.setText(userNameOrEmail);

			String profilePicUrl = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";
			profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RequestCreator creator = Picasso.get().load(profilePicUrl);
			creator.resize(100, 100);
			creator.into((profileImage));

			logoutItem.setTitle("SIGN OUT");
			// onCreate later sets a new listener on this item, and that listener replaces this
			// one.
			logoutItem.setOnMenuItemClickListener(item -> {
				myPrefs.edit().clear().commit();
				Intent intent = new Intent(Activity_Checkout_Page.this, Activity_Intro_Page.class);
				startActivity(intent);
				return false;
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkout_payment_details);

		// Order matters: the drawer views bound here are used by setupUserProfile and by the rest
		// of onCreate.
		setupToolbarAndDrawer();
		initPlaceholder();
		setupUserProfile();
		// getStringExtra yields null when the extra is missing. Any present value, even an empty
		// one, selects the shipping address list below.
		loadFragmentVal = getIntent().getStringExtra("load_fragment_val");
		Typeface productSansRegular = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");

		Typeface productSansBold = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

		backButton = findViewById(R.id.ivBackButton);
		myPrefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		String userid = myPrefs.getString("userId", "");

		// Without a fragment value the billing address step is shown
		if (savedInstanceState != null) {
			// The fragment manager restores the address fragment that was already shown
		} else if (loadFragmentVal != null) {
			Bundle arg = new Bundle();
			arg.putString("load_fragment_val", loadFragmentVal);
			Fragment fragment = new ShippingAddressListFragment();
			fragment.setArguments(arg);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fm_checkout_container, fragment);
			fragmentTransaction.commit();
		} else {
			Bundle arg = new Bundle();
			// In this branch loadFragmentVal is null, so the billing fragment's argument bundle
			// holds a null value under the key.
			arg.putString("load_fragment_val", loadFragmentVal);
			Fragment fragment = new BillingAddressFragment();
			fragment.setArguments(arg);
			fragmentManager = getSupportFragmentManager();
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.fm_checkout_container, fragment);
			fragmentTransaction.commit();
		}

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes checkout and returns to the screen that launched it.
				finish();
			}
		});


		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				drawerLayout.closeDrawer(Gravity.LEFT);
			}
		});


		cartCountText = findViewById(R.id.txtItems);
		// Both counters start blank and only get a number when the cart is non-empty.
		itemsText.setText("");
		cartCountText.setText("");
		cartItems = FramingDatabase.getInstance(getBaseContext()).loadCartItems();
		profileMenuButton = findViewById(R.id.ivProfileMenu);
		cartButton = headerView.findViewById(R.id.imgCartbtn);
		TextView tvhome = findViewById(R.id.txtName);
		TextView tvcartitems = findViewById(R.id.txtEmail);
		TextView tvflashsale = findViewById(R.id.txtFlash);

		// These lookups return the same header views that setupToolbarAndDrawer bound, so the
		// fields keep pointing at the drawer header.
		userNameText = headerView.findViewById(R.id.tvUserName);
		userEmailText = headerView.findViewById(R.id.tvUserEmail);
		profileImage = headerView.findViewById(R.id.ivProfileImage);
		cancelImage = headerView.findViewById(R.id.imageCancel);
		itemsText = headerView.findViewById(R.id.Items);

		// With an empty cart, AppConstants.cartCount is left untouched and may still hold a count
		// set by another screen. With 3 rows it becomes 3 and both labels show "3".
		if (cartItems.size() != 0) {
			com.velnevio.customframing.Hepler.AppConstants.cartCount = cartItems.size();
			cartCountText.setText(String.valueOf(AppConstants.cartCount));

			itemsText.setText(String.valueOf(AppConstants.cartCount));
		}

		// This branch repeats the header setup from setupUserProfile on the same views. The
		// listeners set here replace the earlier ones, so these are the ones that run.
		if (userid.equalsIgnoreCase("")) {
			userNameText.setText("Welcome Guest");
			userEmailText.setText("Sign In");
			userEmailText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					startActivity(new Intent(Activity_Checkout_Page.this, Activity_Login.class));
				}
			});
			String imageUri = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=0&size=profile&action=profilepic");

			profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RequestCreator creator = Picasso.get().load(imageUri);
			creator.resize(100, 100);
			creator.into((profileImage));
			logoutItem.setTitle("SIGN IN");
			logoutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Intent appIntent = new Intent(Activity_Checkout_Page.this, Activity_Login.class);
					startActivity(appIntent);
					return false;
				}
			});
		} else {
			String firstname = myPrefs.getString("firstname", "");
			String lastname = myPrefs.getString("lastname", "");
			String userNameOrEmail = myPrefs.getString("userNameOrEmail", "");
			userNameText.setText(firstname + " " + lastname);
			userEmailText.setText(userNameOrEmail);
			String imageUri = ApiConfig.shop("https://www.shop.example/cfqaapi/v4/index.php?user_id=") + userId + "&size=profile&action=profilepic";

			profileImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			RequestCreator creator = Picasso.get().load(imageUri);
			creator.resize(100, 100);
			creator.into((profileImage));
			logoutItem.setTitle("SIGN OUT");
			logoutItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Sign-out logs out of Facebook, empties the local cart table, zeroes the
					// static count and clears the cart preferences, all before clearing the user
					// preferences.
					com.facebook.login.LoginManager.getInstance().logOut();
					SharedPreferences cartPrefs = getSharedPreferences("cartpref", Context.MODE_PRIVATE);

					FramingDatabase.getInstance(Activity_Checkout_Page.this).clearCart();
					AppConstants.cartCount = 0;
					// apply() writes the cart preferences in the background, while commit() below
					// blocks until the user preferences are written.
					cartPrefs.edit().clear().apply();

					myPrefs.edit().clear().commit();

					Intent appIntent = new Intent(Activity_Checkout_Page.this, Activity_Intro_Page.class);
					// NEW_TASK combined with CLEAR_TASK finishes every activity in the task, so
					// Back from the intro page cannot return to signed-in screens.
					appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(appIntent);
					return false;
				}
			});
		}


		cancelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				drawerLayout.closeDrawer(Gravity.LEFT);

			}
		});


		profileMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cart is reloaded at click time, so changes since onCreate decide the target:
				// the home page when the cart is empty, the cart screen otherwise.
				ArrayList<CartData> cartdataholder = FramingDatabase.getInstance(getApplicationContext()).loadCartItems();

				if (cartdataholder.isEmpty()) {
					Intent in = new Intent(Activity_Checkout_Page.this, Activity_HomePage.class);
					startActivity(in);
				} else {
					com.velnevio.customframing.Hepler.AppConstants.cartOrigin = "";
					Intent in = new Intent(Activity_Checkout_Page.this, Activity_Cart_Items.class);
					startActivity(in);
				}
			}
		});

		// The header's cart button follows the same empty-or-not rule as the toolbar menu button.
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayList<CartData> cartdataholder = FramingDatabase.getInstance(getApplicationContext()).loadCartItems();

				if (cartdataholder.isEmpty()) {
					Intent in = new Intent(Activity_Checkout_Page.this, Activity_HomePage.class);
					startActivity(in);
				} else {
					com.velnevio.customframing.Hepler.AppConstants.cartOrigin = "";
					Intent in = new Intent(Activity_Checkout_Page.this, Activity_Cart_Items.class);
					startActivity(in);
				}
			}
		});
	}


	private void initPlaceholder() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the toolbar count is redrawn, from the shared static value that other screens can
		// change. For example, it shows "0" where onCreate left the label blank.
		cartCountText.setText(String.valueOf(AppConstants.cartCount));
	}


	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Going home clears the static frame selection and custom text, and the config, mat status
		// and mat color preferences, before leaving.
		if (id == R.id.nav_Home) {

			NavigationFragment.frameCode=null;
			AppConstants.currentSelection = null;
			AppConfig.customText = "";
			Activity_HomePage.configPrefs.edit().clear().commit();
			matStatusPrefs.edit().clear().commit();
			matColorPrefs.edit().clear().commit();

			Intent intent = new Intent(Activity_Checkout_Page.this, Activity_HomePage.class);
			// CLEAR_TOP finishes any activities above an existing home page instance, and finish()
			// closes this one as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

		} else if (id == R.id.nav_cart_details) {
			// Guests are sent to login instead of order history.
			if(userId.equalsIgnoreCase("")){
				startActivity(new Intent(Activity_Checkout_Page.this, Activity_Login.class));
			}
			else
			{
				startActivity(new Intent(Activity_Checkout_Page.this, Activity_Order_History.class));
			}

		}else if(id== R.id.nav_notification_list){
			// Notifications are loaded for the current user id each time. An empty result shows a
			// toast instead of opening the list.
			notifications = FramingDatabase.getInstance(Activity_Checkout_Page.this).loadNotifications(userId);

			if(!notifications.isEmpty()){
				Intent intent = new Intent(Activity_Checkout_Page.this, Activity_Notification.class);
				startActivity(intent);
			}else{
				Toast.makeText(Activity_Checkout_Page.this, "Notifications List is empty!", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.nav_History) {
			// Opens the help page in whichever app handles web links.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.shop("https://www.shop.example/help")));
			startActivity(intent);

		} else if (id == R.id.nav_notification) {
			// Opens a video channel page outside the app.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL"));
			startActivity(intent);

		} else if (id == R.id.nav_collage_frame) {
			// Shares the app's store link as plain text through the system chooser.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);

			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.velnevio.customframing");
			startActivity(Intent.createChooser(sendIntent, "Share via"));
		}
		// Every drawer item, matched or not, closes the drawer; returning true marks the tapped
		// item as selected.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
		return true;
	}


}
