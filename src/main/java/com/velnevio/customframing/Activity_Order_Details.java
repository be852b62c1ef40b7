/*
 * Shows one past order, received as a Parcelable CartItem under the extra "orderhistoryobject", as
 * a screen of labelled text fields plus a frame image. onCreate loads two asset fonts, splits the
 * frame size out of the item and binds every view. It then sets each view's font, copies CartItem
 * getters into the text fields and loads the image with Glide. Tapping the tracking area forwards
 * the same CartItem to Activity_Tracking_Details for three status values, and header and profile
 * taps go to the home page or the cart. The CartItem is kept in orderItem so the click handlers
 * can read it later.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;
import com.velnevio.customframing.model.CartItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class Activity_Order_Details extends AppCompatActivity {

    /**
     * One field per view in activity_order_details. Each is filled by a findViewById call in
     * onCreate before any text or font is set on it.
     */
    TextView orderPlacedText,priceText,orderIdText,totalOrderText,paymentMethodText,frameNameText,taxLabel,shippedText,
            itemsText,billAddressText,shipAddressText,orderStatusText,recapText,quantityText,shipInDaysText,shipIcon,
            billAddress2Text,billCityText,zipCountryText,shipAddress1Text,shipCityText,shipZipCountryText,totalOrderPriceText,shippingCostText
            ,taxText,subtotalText,transitStatusText,shipBillLabel,payLabel,billToLabel,shipToLabel,typeText,orderPlacedLabel,orderIdLabel,
            totalOrderLabel,totalItemsLabel,detailsLabel,frameSizeText,paymentMethodLabel,totalOrderHeading,
            totalLabel,itemsLabel,itemsCountText;
    ImageView backButton,headerImage,profileMenu,cartFrameImage;
    RelativeLayout trackOrderLayout;
    /**
     * Loaded once per onCreate from the app assets; createFromAsset throws if a font file is
     * missing.
     */
    Typeface regularFont, boldFont;
    private CartItem orderItem;
    /**
     * Filled from the frame-size split; both stay null when that split is skipped.
     */
    String openingWidth,openingHeight;

    /**
     * Finishes explicitly, then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        getSupportActionBar().hide();
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/productsansregular.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/productsansbold.ttf");

        Bundle bundle=getIntent().getExtras();
        // Requires the launching intent to carry extras with a CartItem under this key. getExtras
        // returns null when no extras were added, and the lines that follow dereference the
        // result.
        orderItem = bundle.getParcelable("orderhistoryobject");
        System.out.println("FRAME SIZE: "+orderItem);


        // The getTaxAmount value must hold width and height joined by a lowercase x, since index 1
        // is read. For example, "12x16" splits into openingWidth "12" and openingHeight "16".
        if (orderItem.getTaxAmount() != null) {
            String FrameSize=orderItem.getTaxAmount();
            String arrSplit[]=FrameSize.split("x");
            openingWidth=arrSplit[0];
            openingHeight=arrSplit[1];

        }

        backButton = findViewById(R.id.ivBackButton);
        cartFrameImage = findViewById(R.id.imgCartFrame);
        trackOrderLayout=findViewById(R.id.rlTrackOrder);

        // getDiscountAmount must not be null here. The same CartItem object is passed on under the
        // same extra key, so the tracking screen reads it the same way this screen does.
        trackOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only orders in status 16, 4 or 55 can be tracked
                if (orderItem.getDiscountAmount().equalsIgnoreCase("16") || orderItem.getDiscountAmount().equalsIgnoreCase("4") || orderItem.getDiscountAmount().equalsIgnoreCase("55")) {
                    Intent intent = new Intent(Activity_Order_Details.this, Activity_Tracking_Details.class);
                    intent.putExtra("orderhistoryobject",orderItem);
                    startActivity(intent);
                }else {
                    Toast.makeText(Activity_Order_Details.this, "The Order Is Cancelled..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        orderPlacedText = findViewById(R.id.txtOrderPlaced);
        priceText = findViewById(R.id.txtPrice);
        orderIdText = findViewById(R.id.txtOrderId);
        totalOrderText = findViewById(R.id.txtTotalOrder);
        itemsText = findViewById(R.id.txtItems);
        paymentMethodText = findViewById(R.id.txtPaymentMethod);
        billAddressText = findViewById(R.id.txtBillAddr);
        shipAddressText = findViewById(R.id.txtShipAddr);
        frameNameText = findViewById(R.id.txtFrameName);
        billAddress2Text = findViewById(R.id.txtbillAddr2);
        billCityText = findViewById(R.id.txtBillCity);
        zipCountryText = findViewById(R.id.txtZipCountry);
        shipAddress1Text = findViewById(R.id.txtShipAddr1);
        shipCityText = findViewById(R.id.txtShipCity);
        shipZipCountryText = findViewById(R.id.txtShipZipCountry);
        totalOrderPriceText = findViewById(R.id.txtTotalOrderPrice);
        shippingCostText = findViewById(R.id.txtShippingCost);
        taxText = findViewById(R.id.txtTax);
        subtotalText = findViewById(R.id.txtSubtotal);
        transitStatusText = findViewById(R.id.txtTransitStatus);
        orderStatusText = findViewById(R.id.txtOrderStatus);
        shipInDaysText = findViewById(R.id.txtShipInDays);
        orderPlacedLabel=findViewById(R.id.txtOP);
        orderIdLabel=findViewById(R.id.txtOId);
        totalOrderLabel=findViewById(R.id.txtTot);
        totalItemsLabel=findViewById(R.id.txtTotIt);
        detailsLabel=findViewById(R.id.txtdet);
        frameSizeText = findViewById(R.id.txtFrameSize);
        shipIcon=findViewById(R.id.ivship);
        quantityText=findViewById(R.id.tvQty);
        totalLabel=findViewById(R.id.txtTO);
        payLabel=findViewById(R.id.txtpay);
        paymentMethodLabel=findViewById(R.id.txtPayM);
        billToLabel=findViewById(R.id.txtbillto);
        shipToLabel=findViewById(R.id.txtship);
        shipBillLabel=findViewById(R.id.txtShipBill);
        recapText=findViewById(R.id.txtrecap);
        itemsLabel=findViewById(R.id.txtIt);
        taxLabel=findViewById(R.id.txtTaxn);
        shippedText=findViewById(R.id.txtShipped);
        totalOrderHeading=findViewById(R.id.txtTotO);
        typeText = findViewById(R.id.txtType);
        // Fonts are set view by view, and any view found above but never given a font keeps the
        // layout's typeface.
        typeText.setTypeface(regularFont);
        orderPlacedLabel.setTypeface(boldFont);
        orderPlacedText.setTypeface(regularFont);
        orderIdLabel.setTypeface(boldFont);
        orderIdText.setTypeface(regularFont);
        totalOrderLabel.setTypeface(boldFont);
        totalOrderText.setTypeface(regularFont);
        totalItemsLabel.setTypeface(boldFont);
        itemsText.setTypeface(regularFont);
        detailsLabel.setTypeface(regularFont);
        shipInDaysText.setTypeface(regularFont);
        transitStatusText.setTypeface(boldFont);
        orderStatusText.setTypeface(regularFont);
        frameNameText.setTypeface(boldFont);
        frameSizeText.setTypeface(regularFont);

        System.out.println("opening_width: " + openingWidth + "  opening_height: " + openingHeight);

        // Uses the split values directly: width "12" and height "16" display as Frame Size:
        // 12″x16″. When getTaxAmount was null, both appear as the text null.
        frameSizeText.setText("Frame Size: " + openingWidth +"″x"+ openingHeight +"″" );
        shipIcon.setTypeface(regularFont);
        priceText.setTypeface(regularFont);
        quantityText.setTypeface(regularFont);
        quantityText.setText(orderItem.getItemBrand());
        totalLabel.setTypeface(regularFont);
        payLabel.setTypeface(regularFont);
        paymentMethodLabel.setTypeface(boldFont);
        paymentMethodText.setTypeface(regularFont);
        billToLabel.setTypeface(boldFont);
        billAddressText.setTypeface(regularFont);
        billAddress2Text.setTypeface(regularFont);
        billCityText.setTypeface(regularFont);
        zipCountryText.setTypeface(regularFont);
        shipToLabel.setTypeface(regularFont);
        shipBillLabel.setTypeface(boldFont);
        shipAddressText.setTypeface(regularFont);
        shipAddress1Text.setTypeface(regularFont);
        shipCityText.setTypeface(regularFont);
        shipZipCountryText.setTypeface(regularFont);
        recapText.setTypeface(regularFont);
        subtotalText.setTypeface(regularFont);
        itemsLabel.setTypeface(regularFont);
        taxLabel.setTypeface(regularFont);
        taxText.setTypeface(regularFont);
        shippedText.setTypeface(regularFont);
        shippingCostText.setTypeface(regularFont);
        totalOrderHeading.setTypeface(regularFont);
        totalOrderPriceText.setTypeface(regularFont);


        // Text comes straight from CartItem getters with no formatting. Several values fill two
        // views: getItemImage fills the order total and total price, getItemFrame the price and
        // subtotal, and getItemBrand the item count and quantity.
        orderPlacedText.setText(orderItem.getItemPrice());
        orderIdText.setText(orderItem.getItemMat());
        // A dollar sign is put in front of the raw string, so a value of 25.5 shows as $25.5 with
        // no rounding or padding.
        totalOrderText.setText("$" + orderItem.getItemImage());
        itemsText.setText(orderItem.getItemBrand());

        paymentMethodText.setText(orderItem.getItemCategory());
        billAddressText.setText(orderItem.getBillName());
        shipAddressText.setText(orderItem.getItemWidth());
        priceText.setText("$" + orderItem.getItemFrame());

        billAddress2Text.setText(orderItem.getBillAddress());
        billCityText.setText(orderItem.getBillPostcode());
        // Two getters are joined by one space into a single line; the shipping postcode and city
        // below are joined the same way.
        zipCountryText.setText(orderItem.getPaymentStatus() + " " + orderItem.getPaymentRef());
        shipAddress1Text.setText(orderItem.getItemHeight());
        shipCityText.setText(orderItem.getOrderNote());
        shipZipCountryText.setText(orderItem.getShipPostcode() + " " + orderItem.getShipCity());

        totalOrderPriceText.setText("$" + orderItem.getItemImage());
        shippingCostText.setText("$" + orderItem.getItemColor());
        taxText.setText("$" + orderItem.getItemSize());
        subtotalText.setText("$" + orderItem.getItemFrame());

        // The getItemNotes value is inserted into fixed wording, as is getItemTag in the shipping
        // line below.
        transitStatusText.setText("In transit - Expected on " + orderItem.getItemNotes());
        orderStatusText.setText(orderItem.getItemQty());
        shipInDaysText.setText("Regular shipping :" + orderItem.getItemTag() + " days delivery");

        // The image is centre-cropped, cached on disk, loaded at high priority, skips the memory
        // cache and is shown without animation.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .skipMemoryCache(true);

        // Uses the Application context, so the load is tied to the app's lifetime rather than this
        // activity's. The image source is the getItemSku value.
        RequestBuilder mrequestBuilder = Glide.with(Activity_Order_Details.this.getApplication()).load(orderItem.getItemSku()).apply(options);
        mrequestBuilder.thumbnail(0.5f);
        mrequestBuilder.into(cartFrameImage);

        // Only finishes, so the user returns to the screen that launched this one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // These header views are bound after the order fields. AppConstants.itemCount is read
        // once, when the screen is created.
        headerImage = findViewById(R.id.headerImg);
        itemsCountText = findViewById(R.id.txtItemss);
        profileMenu = findViewById(R.id.ivProfileMenu);

        itemsCountText.setText(String.valueOf(AppConstants.itemCount));

        // Opens the home page while keeping this screen on the back stack.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);
            }
        });

        // Reads the cart on each tap. An empty cart opens the home page and finishes this screen;
        // otherwise the cart opens above it.
        profileMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FramingDatabase database = FramingDatabase.getInstance(getApplicationContext());
                if (database.loadCartItems().isEmpty()) {
                    Intent intent = new Intent(Activity_Order_Details.this, Activity_HomePage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(Activity_Order_Details.this, Activity_Cart_Items.class);
                    startActivity(intent);
                }
            }
        });


    }

}
