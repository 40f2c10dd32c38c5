/*
 * Supplies MyMapActivity as the class ActivityHostFragment asks for through getActivityClass.
 */
package com.cylefen;

import android.app.Activity;

public class MyMapFragment extends ActivityHostFragment {
	
	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MyMapActivity.class;
	}
}
