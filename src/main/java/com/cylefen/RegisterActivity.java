package com.cylefen;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cylefen.utils.Constantes;

/**
 * Hosts ProfileFragment (frgProfile) in creation mode. The fragment reads the mode from this
 * intent, so it is stored before the layout inflates the fragment.
 */
public class RegisterActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(Constantes.E_TIPO_PROFILE_FRAGMENT, ProfileFragment.MODO_CREACION);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		TextView title = (TextView) findViewById(R.id.txtTitleBar);
		title.setText(getString(R.string.title_activity_register));
	}
}
