package com.cylefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cylefen.bd.ConectaBD;
import com.cylefen.utils.Constantes;

/**
 * Main screen: the menu bar and the options menu choose what fragmentContainer shows.
 * Item indexes: 0 home, 1 cart, 2 map, 3 profile, 4 offers, 5 branch change, 6 logout.
 */
public class MainActivity extends FragmentActivity {

	private static final int[] BOTONES = { R.id.btnHome, R.id.btnCarrito, R.id.btnGps,
			R.id.btnProfile, R.id.btnOfertas, R.id.btnSucursales, R.id.btnLogout };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		for (int i = 0; i < BOTONES.length; i++) {
			final int index = i;
			findViewById(BOTONES[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItemAtIndex(index);
				}
			});
		}
		if (savedInstanceState == null)
			selectItemAtIndex(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_home:
			selectItemAtIndex(0);
			return true;
		case R.id.menu_item_carrito:
			selectItemAtIndex(1);
			return true;
		case R.id.menu_item_gps:
			selectItemAtIndex(2);
			return true;
		case R.id.menu_item_perfil:
			selectItemAtIndex(3);
			return true;
		case R.id.menu_item_ofertas:
			selectItemAtIndex(4);
			return true;
		case R.id.menu_item_cambio:
			selectItemAtIndex(5);
			return true;
		case R.id.menu_item_salir:
			selectItemAtIndex(6);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void selectItemAtIndex(int index) {
		switch (index) {
		case 0:
			mostrar(new HomeFragment());
			break;
		case 1:
			mostrar(new CarritoFragment());
			break;
		case 2:
			mostrar(new MyMapFragment());
			break;
		case 3:
			if (Constantes.isLogged(this)) {
				getIntent().putExtra(Constantes.E_TIPO_PROFILE_FRAGMENT, ProfileFragment.MODO_EDICION);
				mostrar(new ProfileFragment());
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra(Constantes.E_TIPO_LOGIN, 4);
				startActivity(intent);
			}
			break;
		case 4:
			mostrar(new OfertasFragment());
			break;
		case 5:
			startActivity(new Intent(this, CambioSucActivity.class));
			break;
		case 6:
			cerrarSesion();
			break;
		}
	}

	private void mostrar(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentContainer, fragment).commit();
	}

	private void cerrarSesion() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage(getString(R.string.alert_cierra_sesion));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Constantes.login(MainActivity.this, "0");
				ConectaBD.getInstance(MainActivity.this).limpiar();
				selectItemAtIndex(0);
			}
		});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.no), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();
	}
}
