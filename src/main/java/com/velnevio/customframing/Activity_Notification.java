/*
 * Lists the signed-in user's saved notifications in a RecyclerView and lets the user open them,
 * swipe them away or clear them all. onCreate reads the user id from the "mypref" preferences and
 * loads that user's rows from FramingDatabase into the notifications list. It then hands the same
 * list object to the inner NotificationAdapter, so list edits made by the activity and by the
 * adapter are seen by both. Left swipes reach onSwiped through SwipeActionCallback, which drops
 * one row from the list and from the database, while the delete button empties both at once.
 * Tapping a row passes its icon, banner URL, title and message to NotificationDetailsActivity.
 */
package com.velnevio.customframing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.customframing.Fragments.NotificationDetailsActivity;
import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.filter.SwipeActionCallback;
import com.velnevio.customframing.model.PriceItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class Activity_Notification extends AppCompatActivity implements SwipeActionCallback.SwipeListener {

    FramingDatabase database;
    ArrayList<PriceItem> notifications = new ArrayList<>();
    NotificationAdapter adapter;
    RecyclerView recyclerView;
    ImageButton deleteButton;
    ImageView backButton;
    ImageView headerImage,profileMenu;
    TextView itemsText;
    String userId;
    SharedPreferences prefs;

    /**
     * Left swipes on a row arrive here through the SwipeActionCallback attached in onCreate.
     * Holders that are not a NotificationViewHolder are ignored.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationAdapter.NotificationViewHolder) {
            // Title, id and item are all read before removeItem, because after removal the same
            // adapter position holds the next row or is past the end. The row leaves the shared
            // list first and is then deleted from the database by its id.
            String notificationName = notifications.get(viewHolder.getAdapterPosition()).getTitle();
            int ids=notifications.get(viewHolder.getAdapterPosition()).getId();
            final PriceItem deletetedProduct = notifications.get(viewHolder.getAdapterPosition());
            adapter.removeItem(viewHolder.getAdapterPosition());

            Toast.makeText(this,notificationName + " removed from list.", Toast.LENGTH_SHORT).show();
            database.deleteNotification(ids);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        String text = getIntent().getStringExtra("message");
        System.out.println("Notification Message: "+text);
        getSupportActionBar().hide();

        prefs = getSharedPreferences("mypref", MODE_PRIVATE);
        userId = prefs.getString("userId", "");

        database = FramingDatabase.getInstance(this);
        // This must run before the adapter is built below, because the adapter keeps the list
        // reference it is given. Assigning a new list to notifications afterwards would leave the
        // adapter counting and binding the old one.
        notifications = database.loadNotifications(userId);

        System.out.println("notification           :"+notifications.size()+" userId "+userId);


        ImageView imageView = findViewById(R.id.frameDisplay);

        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtMessage = findViewById(R.id.txtMessage);
        deleteButton = findViewById(R.id.buttonDelete);


        // The adapter stores this exact list object as items, so removeItem and the delete
        // button's clear both act on the list the adapter counts and binds from.
        adapter = new NotificationAdapter(this,notifications);


        backButton = findViewById(R.id.ivBackButton);
        recyclerView = findViewById(R.id.recNotification);
        headerImage= findViewById(R.id.headerImg);
        itemsText=findViewById(R.id.txtItems);
        profileMenu=findViewById(R.id.ivProfileMenu);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        // Goes to the home page and finishes this screen, instead of returning to whatever screen
        // opened it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Activity_Notification.this, Activity_HomePage.class);
                startActivity(intent);
                finish();
            }
        });


        // AppConstants.itemCount is read once here, so a later change to it shows only when this
        // screen is created again.
        itemsText.setText(String.valueOf(AppConstants.itemCount));

        // Unlike the back button, this starts the home page without finishing, so this screen
        // stays on the back stack.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);
            }
        });

        // Queries the cart on every tap. With no cart items it opens the home page and finishes
        // this screen; otherwise it opens the cart and keeps this screen underneath.
        profileMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FramingDatabase database = FramingDatabase.getInstance(getApplicationContext());
                if (database.loadCartItems().isEmpty()) {
                    Intent intent = new Intent(Activity_Notification.this, Activity_HomePage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Activity_Notification.this, Activity_Cart_Items.class);
                    startActivity(intent);
                }
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from the click listener indexes the shared list, which stays in
                // step with the adapter because every removal goes through that list.
                PriceItem notification = notifications.get(position);
                System.out.println("Notification123 getMessage: "+notification.getMessage());
                System.out.println("Notification123 getTitle: "+notification.getTitle());
                System.out.println("Notification123 getIcon: "+notification.getIcon());
                System.out.println("Notification123 getBannerImageUrl: "+notification.getBannerImageUrl());

                Intent intent = new Intent(Activity_Notification.this, NotificationDetailsActivity.class);
                intent.putExtra("icon", notification.getIcon());
                intent.putExtra("image_url", notification.getBannerImageUrl());
                intent.putExtra("title", notification.getTitle());
                intent.putExtra("message", notification.getMessage());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // The list is cleared before notifyDataSetChanged so that getItemCount reads zero when the
        // RecyclerView redraws, and the database rows are removed in the same click.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifications.clear();
                Toast.makeText(getApplicationContext(), "All notifications deleted", Toast.LENGTH_SHORT).show();
                database.deleteNotifications();
                adapter.notifyDataSetChanged();
            }
        });


        // Passes this activity as the SwipeListener, which is how left swipes reach onSwiped at
        // the top of the class. Two ItemTouchHelper instances end up attached to the same
        // RecyclerView.
        SwipeActionCallback swipeActionCallback = new SwipeActionCallback(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(swipeActionCallback).attachToRecyclerView(recyclerView);


        // onMove returns false, so rows cannot be dragged into a new order. Its onSwiped only
        // redraws the row, so single deletes happen only through the SwipeActionCallback above.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {


            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    /**
     * Binds PriceItem rows into the content_notification_adapter layout. It is an inner class so
     * onBindViewHolder and getItemCount can read the activity's notifications field, which is the
     * same list passed in as items.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

        ArrayList<PriceItem> items;
        Context context;

        public NotificationAdapter(Context context,ArrayList<PriceItem> displayList) {
            System.out.println("Size of notificationList: "+ displayList.size());
            this.items = displayList;
            this.context = context;
        }

        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null root, the row layout's own root layout_ attributes are not applied
            // against the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_notification_adapter, null);
            NotificationViewHolder viewHolder = new NotificationViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(NotificationViewHolder holder, int position) {
            PriceItem notification = notifications.get(position);
            System.out.println("Notification image in glide   "+notification.getMessage());

            holder.titleText.setText(notification.getTitle());
            holder.userIdText.setText(notification.getUserId());
            holder.messageText.setText(notification.getMessage());


            // The disk cache keeps fetched icons, while skipMemoryCache sends every bind back to
            // that cache or the network instead of memory. centerCrop fills the icon view.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .skipMemoryCache(true);
            RequestBuilder mrequestBuilder = Glide.with(context).load(notification.getIcon()).apply(options);
            mrequestBuilder.thumbnail(0.5f);
            mrequestBuilder.into(holder.frameImage);

        }

        /**
         * Removes one row and tells RecyclerView only about that change. notifyItemRangeChanged
         * then rebinds every row from that position onward so their positions refresh. For
         * example, removing position 1 from five rows leaves four and rebinds from position 1.
         */
        public void removeItem(int position) {
            items.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position,items.size());
        }



        @Override
        public int getItemCount() {
            return notifications.size();
        }

        /**
         * Looks up the row's views once per holder, so binding only sets text and loads the icon.
         */
        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            TextView titleText, userIdText, messageText;
            ImageView frameImage;
            public RelativeLayout foregroundLayout;

            public NotificationViewHolder(View itemView) {
                super(itemView);
                final TextView deleteTextView = (TextView) itemView.findViewById(R.id.tvDelete);

                titleText = itemView.findViewById(R.id.txtTitle);
                userIdText = itemView.findViewById(R.id.txtUserId);
                messageText = itemView.findViewById(R.id.txtMessage);
                frameImage = itemView.findViewById(R.id.frameDisplay);
                RelativeLayout backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.view_background);
                // foregroundLayout is public so code outside the adapter can reach the row's
                // foreground view. The delete text and background layout are looked up but kept
                // only as locals.
                foregroundLayout = (RelativeLayout) itemView.findViewById(R.id.view_foreground);

            }
        }
    }
}
