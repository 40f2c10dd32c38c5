/*
 * Screen whose whole content comes from the activity_gps layout it sets.
 */
package com.cylefen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class GpsActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
    }
}
