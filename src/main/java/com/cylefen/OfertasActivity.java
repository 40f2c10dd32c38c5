/*
 * Support-library FragmentActivity whose only work is inflating the activity_ofertas layout when
 * it is created.
 */
package com.cylefen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class OfertasActivity extends FragmentActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ofertas);
	}
}
