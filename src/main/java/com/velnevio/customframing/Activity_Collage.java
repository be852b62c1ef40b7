/*
 * Shows the collage frame layout and adds no behavior of its own.
 */
package com.velnevio.customframing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Collage extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nav_collageframe);
	}
}
