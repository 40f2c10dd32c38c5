/*
 * Entry screen: it reads the current position, lists nearby branches in a spinner, and lets the
 * user go on as a guest, log in, register, or open the GPS, offers or more-branches screens.
 * onCreate first hands off to MainActivity when Constantes.initActivityIsReady returns true, and
 * again when Constantes.isLogged returns true. Buttons and menu items both funnel into
 * selectMenuItem through integer codes. The guest and login paths require a real branch and save
 * its name under "nombreSuc". onActivityResult opens MainActivity when a started screen returns
 * result code 1.
 */
package com.cylefen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.vo.SucursalGeoLocVO;
import com.cylefen.utils.Constantes;
import com.cylefen.utils.GPSTracker;

import java.util.Vector;

public class StartActivity extends Activity {

	Spinner spinnerColonia;
	
	//consulta de sucursales
	private GeolocalizacionDAOImpl sucursalesDAO = new GeolocalizacionDAOImpl();
    /**
     * Spinner labels, in the same order as sucs, unless they have been replaced by the single
     * placeholder entry.
     */
    private String[] sucursales; //nombres de las colonias
    private Vector sucs; //vector con todas las sucusales
    
	//variables para el GPS
	private double mLat = 0;
	private double mLong = 0;
	/**
	 * Never assigned, so RegisterActivity is started with request code 0; onActivityResult
	 * switches only on the result code.
	 */
	private int requestCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Evitar que manden a este activity otra vez...
		if(Constantes.initActivityIsReady(this)){
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
			// Returning here skips the GPS read and the layout setup for an activity that is
			// already finishing.
			return;
		}
		
		//obtener posicion actual
		GPSTracker mGPS = new GPSTracker(this);
		if (mGPS.canGetLocation) {
			mLat = mGPS.getLatitude();
			mLong = mGPS.getLongitude();
		}
		
		// The buttons and the spinner are looked up after this call, because findViewById needs
		// the inflated layout.
		setContentView(R.layout.activity_start);
		
		Button btnEntrarInvitado = (Button)findViewById(R.id.btnEntrarInvitado);
		btnEntrarInvitado.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMenuItem(1);
			}
		});
		Button btnEntrarUsuario = (Button)findViewById(R.id.btnEntrarUsuario);
		btnEntrarUsuario.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMenuItem(5);
			}
		});
		Button btnEncuentra = (Button)findViewById(R.id.btnEncuentra);
		btnEncuentra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMenuItem(2);
			}
		});
		Button btnPromo = (Button)findViewById(R.id.btnPromo);
		btnPromo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMenuItem(3);
			}
		});
		Button btnMasSucursales = (Button)findViewById(R.id.btnMasSucursales);
		btnMasSucursales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMenuItem(4);
            }
        });
		
		
		if (Constantes.isLogged(this)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		
		spinnerColonia = (Spinner)findViewById(R.id.spinnerColonia);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// This must run before the loop because it fills sucursales. It always leaves at least one
		// entry, so the spinner has a selected item for selectMenuItem to read.
		seleccionarCercanas();
		
		for(int i = 0; i < sucursales.length; i++){
			adapter.add(sucursales[i]);
		}
		
		spinnerColonia.setAdapter(adapter);
				
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_start, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.menu_start_inicio:
				selectMenuItem(1);
				return true;
			case R.id.menu_start_registro:
				selectMenuItem(0);
				return true;
			case R.id.menu_start_ofertas:
				selectMenuItem(3);
				return true;
			case R.id.menu_start_gps:
				selectMenuItem(2);
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Codes: 0 register, 1 guest, 2 GPS, 3 offers, 4 more branches, 5 login. The placeholder label
	 * "No hay sucursales cercanas" blocks guest and login, which need a real branch.
	 */
	public void selectMenuItem(int itemId){
		switch (itemId) {
		case 1:
			// Pagina principal.
			if (spinnerColonia.getSelectedItem().toString().equalsIgnoreCase("No hay sucursales cercanas")) 
				Toast.makeText(this, "Debe seleccionar una sucursal para continuar", Toast.LENGTH_SHORT).show();
			else {
				//guarrdar en preferencias la sucursal seleccionada
				Constantes.savePreference(this, "nombreSuc", spinnerColonia.getSelectedItem().toString());
				//Guardar en preferencias el init...
				Constantes.savePreference(this, "init_activity", "1");
				Intent intent = new Intent(this,MainActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		case 5:
			// login
            if (spinnerColonia.getSelectedItem().toString().equalsIgnoreCase("No hay sucursales cercanas")) 
                Toast.makeText(this, "Debe seleccionar una sucursal para continuar", Toast.LENGTH_SHORT).show();
            else {
                //guarrdar en preferencias la sucursal seleccionada
                Constantes.savePreference(this, "nombreSuc", spinnerColonia.getSelectedItem().toString());
                Intent intent = new Intent(this,LoginActivity.class);
                intent.putExtra("tipo_login", 6);
                startActivity(intent);
                finish();
            }
            break;
		// Registration does not require a branch; it saves one only when a real branch is
		// selected.
		case 0:
			// Registrarse
			if (!spinnerColonia.getSelectedItem().toString().equalsIgnoreCase("No hay sucursales cercanas"))
				Constantes.savePreference(this, "nombreSuc", spinnerColonia.getSelectedItem().toString());
			Intent intentRegister = new Intent(this, RegisterActivity.class);
            intentRegister.putExtra("modoApertura", 1);
			startActivityForResult(intentRegister, requestCode);
			break;
		case 2:
			// GPS
			// modoApertura = 1 (Desde activity)
			Intent intentEnc = new Intent(this,GpsActivity.class);
			intentEnc.putExtra("modoApertura", 1);
			startActivity(intentEnc);
			break;
		case 3:
			// Promociones y cupones
			Intent intentPromo = new Intent(this,OfertasActivity.class);
			intentPromo.putExtra("modoApertura", OfertasFragment.MODO_ACTIVITY);
			startActivity(intentPromo);
			break;
                // This case has no break of its own and falls into default, which only breaks.
                case 4: {
                    // Más sucursales
                    Intent intentMasSuc = new Intent(this, MasSucursalesActivity.class);
                    intentMasSuc.putExtra("tipo_cambio_suc", false); //Para que no guarde la suc
                    // Request code 1; the chosen branch is handled through result code 1 in
                    // onActivityResult.
                    startActivityForResult(intentMasSuc, 1);
                }


                default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//preparar el cambio de activity
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from any screen started for a result, whether registration or more
		// branches, marks init and moves to MainActivity; any other result leaves this screen
		// open.
		switch(resultCode){
		
		case 1:
			//se seleccionó una sucursal
			//Guardar en preferencias el init...
			Constantes.savePreference(this, "init_activity", "1");
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void seleccionarCercanas() {
        
        sucs = sucursalesDAO.seleccionarSucursalesCercanasLaComer(this,mLat, mLong);
 
        sucursales = new String[sucs.size()];
        for(int i = 0; i < sucs.size(); i++){
            SucursalGeoLocVO suc = (SucursalGeoLocVO) sucs.elementAt(i);
            sucursales[i] = suc.getSucursal();
        }
        //No hay sucursales cercanas
        if (sucs.size() == 0 || (mLat == 0 && mLong == 0)) {
            sucursales = new String[1];
            sucursales[0] = "No hay sucursales cercanas";
        }
    }
    
    /**
     * Lists every branch from the DAO with no placeholder, so sucursales can end up empty.
     */
    private void seleccionarTodas() {
        sucs = sucursalesDAO.seleccionarSucursalesLaComer(this);
        
        sucursales = new String[sucs.size()];
        for (int i = 0; i < sucs.size(); i++) {
            SucursalGeoLocVO suc = (SucursalGeoLocVO) sucs.elementAt(i);
            sucursales[i] = suc.getSucursal();
        }
    }

}
