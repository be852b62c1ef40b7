/*
 * Material filter screen with real-wood and composite check boxes. Each box saves its state as the
 * string "true" or "false" under "finishWood" or "finishComposite" in the app-wide preferences
 * returned by MyApplication.getDataPrefs().
 */
package com.velnevio.customframing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Material extends AppCompatActivity {
    Button showResultsButton;
    /**
     * The boxes start from their layout state and stored values are not read back here, so a key
     * changes only when its box is toggled.
     */
    CheckBox realWoodCheckBox, compositeCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);

        showResultsButton = (Button) findViewById(R.id.btnShowResults);
        TextView compositeText = (TextView) findViewById(R.id.txtComposite);
        TextView realWoodText = (TextView) findViewById(R.id.txtRealWood);

        realWoodCheckBox = (CheckBox) findViewById(R.id.chkRealWood);
        compositeCheckBox = (CheckBox) findViewById(R.id.chkComposite);

        showResultsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Fires on both checking and unchecking. The new state b is written as "true" or "false".
        realWoodCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("check box 1");
                // Each change gets a fresh editor; apply updates the in-memory preferences at once
                // and writes to disk in the background, so readers in the same process see the new
                // value immediately.
                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                editor.putString("finishWood", String.valueOf(b));
                editor.apply();

            }
        });

        // Same rule as the real-wood box: any change stores the new state in "finishComposite".
        compositeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("check box 2");
                SharedPreferences.Editor editor = MyApplication.getDataPrefs().edit();
                editor.putString("finishComposite", String.valueOf(b));
                editor.apply();
            }
        });
    }
}
