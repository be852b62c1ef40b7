/*
 * Lets the user pick one order filter from three radio buttons and hands it to
 * Activity_Order_History as the "filter_by" extra. The static filterText decides which button
 * starts checked and sets selectedFilterValue to match. The change listener, registered
 * afterwards, keeps selectedFilterValue in step with later picks, and submit reads it. Submitting
 * and the back button both finish this screen.
 */
package com.velnevio.customframing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.Hepler.AppConstants;
import com.velnevio.customframing.database.FramingDatabase;

public class Activity_Order_Filter_Type extends AppCompatActivity {

    RadioGroup radioGroup;
    RadioButton openedRadio,returnedRadio,completedRadio;
    ImageView backButton;
    Button submitButton;
    /**
     * Holds opened_order, returned_order or completed_order once any button is checked; it starts
     * null.
     */
    private String selectedFilterValue;
    ImageView headerImage,profileMenu;
    TextView itemsText;
    /**
     * Public and static, so its value lasts as long as the process and can be set from any class;
     * this class only reads it.
     */
    public static String filterText="";

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_type_page);
        getSupportActionBar().hide();

        backButton = findViewById(R.id.ivBackButton);
        radioGroup = findViewById(R.id.rdOrderType);
        submitButton = findViewById(R.id.btnSubmit);
        openedRadio = findViewById(R.id.rdOpen);
        returnedRadio = findViewById(R.id.rdReturn);
        completedRadio = findViewById(R.id.rdCompleted);
        headerImage = findViewById(R.id.headerImg);
        itemsText = findViewById(R.id.txtItems);
        profileMenu = findViewById(R.id.ivProfileMenu);

        System.out.println("button text is : "+filterText);

        // Preselects by label, ignoring case: "Opened orders" and "Returned orders" pick their own
        // buttons, and "Canceled orders" picks completedRadio with completed_order. Any other text
        // leaves no button checked.
        if (filterText.equalsIgnoreCase("Opened orders")){
            openedRadio.setChecked(true);
            selectedFilterValue = "opened_order";
        }else if (filterText.equalsIgnoreCase("Returned orders")){
            returnedRadio.setChecked(true);
            selectedFilterValue = "returned_order";
        }else if (filterText.equalsIgnoreCase("Canceled orders")){
            completedRadio.setChecked(true);
            selectedFilterValue = "completed_order";
        }

        // Read once in onCreate, so the count shown does not follow later changes to
        // AppConstants.itemCount.
        itemsText.setText(String.valueOf(AppConstants.itemCount));

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                startActivity(intent);
            }
        });

        // Loads the cart on each tap. An empty cart opens the home page and finishes this screen;
        // otherwise the cart opens above it.
        profileMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FramingDatabase database = FramingDatabase.getInstance(getApplicationContext());
                if (database.loadCartItems().isEmpty()) {
                    Intent intent = new Intent(getApplicationContext(), Activity_HomePage.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Activity_Cart_Items.class);
                    startActivity(intent);
                }
            }
        });

        // This is registered after the preselection above, so the preselection sets
        // selectedFilterValue itself. A change made by the user updates it here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("checked is : "+checkedId);
                // Only these three ids change the value; any other checked id leaves the previous
                // value in place.
                switch (checkedId) {
                    case R.id.rdOpen:
                        selectedFilterValue = "opened_order";
                        break;
                    case R.id.rdReturn:
                        selectedFilterValue = "returned_order";
                        break;
                    case R.id.rdCompleted:
                        selectedFilterValue = "completed_order";
                        break;

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Finishes after startActivity, so pressing back from the history skips this screen
        // instead of returning to it.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Order_Filter_Type.this, Activity_Order_History.class);
                // Stays null if no button is checked and the user submits without choosing one.
                intent.putExtra("filter_by", selectedFilterValue);
                startActivity(intent);
                finish();
            }
        });
    }
}
