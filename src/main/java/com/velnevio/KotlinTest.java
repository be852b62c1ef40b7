/*
 * Activity that only sets activity_kotlin_test as its content and has no other behaviour.
 */
package com.velnevio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.customframing.R;

public final class KotlinTest extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kotlin_test);


    }
}
