/*
 * Lets the user pick a branch from those near the device's GPS position and apply it.
 * onActivityCreated reads the position, builds the spinner from seleccionarCercanas and wires two
 * buttons to selectMenuItem. Index 0 opens MasSucursalesActivity. Index 1 saves the chosen name as
 * the "nombreSuc" preference and clears the stored lists. When the user is logged in and online,
 * the lists for the new branch are requested on a background thread behind a progress dialog, and
 * an alert confirms the change before MainActivity is relaunched; otherwise the name is only
 * saved.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.SucursalGeoLocVO;
import com.cylefen.utils.Constantes;
import com.cylefen.utils.GPSTracker;

import java.util.Vector;

public class CambioSucFragment extends Fragment {
	private String[] sucursales;
	private Vector sucs;
	private GeolocalizacionDAOImpl sucursalesDAO = new GeolocalizacionDAOImpl();
	private View rootView;
	/**
	 * Stays at 0.0 when GPS cannot give a position; seleccionarCercanas treats 0.0 for both
	 * coordinates as having no location.
	 */
	private double mLat = 0.0;
	private double mLong = 0.0;
	private LoginDAOImpl login_bd = new LoginDAOImpl();
	private SucursalDAOImpl suc_bd = new SucursalDAOImpl();
	private ServiceConsultaListasBusinessImpl listasWS= new ServiceConsultaListasBusinessImpl();
	/**
	 * Set when the background request starts and dismissed from the UI thread once it ends.
	 */
	ProgressDialog theDialog = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cambio_suc, container, false);		
		
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		//Obtenemos posicion
		GPSTracker mGPS = new GPSTracker(getActivity());
		// check if GPS enabled     
        if(mGPS.canGetLocation ){        	 
            mLat = mGPS.getLatitude();
            mLong = mGPS.getLongitude();
        }
		TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
		//Si no hay cambio de sucursal
		if (Constantes.nombreSucursal(getActivity()).equals("")) {
			textView2.setText(R.string.no_sucursal);
		}else{
			textView2.setText(getString(R.string.tu_sucursal) + Constantes.nombreSucursal(getActivity()));
		}
		final Button btnAceptar = (Button) rootView.findViewById(R.id.btnAceptar);
		
		btnAceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectMenuItem(1);
				
			}
		});
		
		final Button btnMasSucursales = (Button) rootView.findViewById(R.id.btnMasSucursales);
		btnMasSucursales.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectMenuItem(0);				
			}
		});
		// Assigned here, before either button can be clicked, because selectMenuItem reads the
		// selection from it.
		spinnerSucursal = (Spinner) rootView.findViewById(R.id.spinnerSucursal);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Must run after the GPS read above, because it queries with mLat and mLong; it always
		// leaves sucursales with at least one entry.
		seleccionarCercanas();
		for (int i=0; i< this.sucursales.length; i++)
		{
			adapter.add(this.sucursales[i]);
		}
		spinnerSucursal.setAdapter(adapter);		
		super.onActivityCreated(savedInstanceState);
	}
	Spinner spinnerSucursal;
	@Override
	public void onResume()
	{
		// Repeats the label logic of onActivityCreated, so the text matches the saved preference
		// every time the fragment returns to the foreground.
		TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
		if (Constantes.nombreSucursal(getActivity()).equals("")) {
			textView2.setText(R.string.no_sucursal);
		}else{
			textView2.setText(getString(R.string.tu_sucursal) + Constantes.nombreSucursal(getActivity()));
		}
		
		super.onResume();
	}
	public void selectMenuItem(int index) {
		
		switch (index) {
		case 0:{
			Intent intent = new Intent(getActivity(), MasSucursalesActivity.class);
			intent.putExtra("tipo_cambio_suc", true);
				
			startActivity(intent);
			break;
		}
		case 1:{
			// When no branch is near, the placeholder from seleccionarCercanas is the only entry.
			// This text has to stay identical to that placeholder, ignoring case, for the check to
			// stop the user from continuing.
			if (spinnerSucursal.getSelectedItem().toString().equalsIgnoreCase("No hay sucursales cercanas"))
			{
				Toast.makeText(getActivity(), "Debe seleccionar una sucursal para continuar", Toast.LENGTH_SHORT).show();
			}else
			{
				ListasDAOImpl lista_bd = new ListasDAOImpl();
				// Lists tied to the previous branch are cleared before any of the paths below
				// stores the new name.
				lista_bd.limpiarListas(getActivity());
				//Revisar si esta loggeado para mostrar cuadro anterior o pedir listas
				if (Constantes.isLogged(getActivity()) && Constantes.isOnline(getActivity()))
				{
					theDialog = ProgressDialog.show(getActivity(), "", getString(R.string.load_wait_a_sec));//Show progress Dialog
					// The thread keeps this activity: after a rotation getActivity() is null here.
					final Activity actividad = getActivity();
					//Start thread
					new Thread()
					{   
						  public void run() 
						  {
							  // Guardamos la suc porque ya viene de un cambio
							  Constantes.savePreference(actividad,"nombreSuc",spinnerSucursal.getSelectedItem().toString());
							  listasWS.setContext(actividad);
							  // The branch id is looked up from the name saved just above, so the
							  // save has to come first; the service type comes from the stored
							  // login data.
							  listasWS.pedirListas(login_bd.seleccionarTipoServicio(actividad), suc_bd.seleccionarSucursalId(actividad,Constantes.nombreSucursal(actividad)));
							  //Regresar al hilo principal a ejecuatr codgo
							  actividad.runOnUiThread(new Runnable() 
							  {
					                public void run() 
					                {
					                	// Detached (rotated): the dialog went with the old activity.
					                	if (!isAdded())
					                		return;
					                	theDialog.dismiss();
					            		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					        	  		alertDialog.setMessage(getString(R.string.alert_sucess_changes));
					        	  		// The second setMessage replaces the first, so the alert
					        	  		// shows the branch-change text.
					        	  		alertDialog.setMessage(getString(R.string.alert_sucess_sucursal));
					        	  		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener()
					        	  		{
					        	  			public void onClick(DialogInterface dialog, int which) 
					        	  			{
					        	  				//Launch main
					        	  				Intent intent = new Intent(getActivity(), MainActivity.class);
												// Pressing OK starts MainActivity and finishes the
												// host activity, so Back does not return to this
												// screen.
												startActivity(intent);
												getActivity().finish();
					        	  			} });
					        	  		alertDialog.show();
					                }
					        });
							  
						  }
					}.start();
				}else
				{
					// Logged in but offline: the name is saved and confirmed without asking for
					// new lists.
					if (Constantes.isLogged(getActivity()))
					{
						Constantes.savePreference(getActivity(),"nombreSuc",spinnerSucursal.getSelectedItem().toString());
						AlertDialog alertDialog = new AlertDialog.Builder(CambioSucFragment.this.getActivity()).create();
	    	  		alertDialog.setMessage(CambioSucFragment.this.getString(R.string.alert_sucess_changes));
	    	  		alertDialog.setMessage(CambioSucFragment.this.getString(R.string.alert_sucess_sucursal));
	    	  		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, CambioSucFragment.this.getString(android.R.string.ok), new DialogInterface.OnClickListener()
	    	  		{
			  			public void onClick(DialogInterface dialog, int which) 
			  			{
			  				//Launch main
			  				Intent intent = new Intent(CambioSucFragment.this.getActivity(), MainActivity.class);
								startActivity(intent);
								CambioSucFragment.this.getActivity().finish();
			  			} });
			  		alertDialog.show();
			  		}else//NO logged solo cambiar nombre
					{
						// Without a session, only the branch name is stored before going back to
						// MainActivity.
						Constantes.savePreference(getActivity(),"nombreSuc",spinnerSucursal.getSelectedItem().toString());
						Intent intent = new Intent(getActivity(), MainActivity.class);
						startActivity(intent);
						getActivity().finish();
					}
				}
			}
			
			
			
		}
		default:
			break;
		}
	}
	private void seleccionarCercanas() {
		sucs = sucursalesDAO.seleccionarSucursalesCercanasLaComer(getActivity(), mLat, mLong);
		// One name per branch, in the order the DAO returns them.
		sucursales = new String[sucs.size()];
		SucursalGeoLocVO suc;
		for (int i=0; i<this.sucs.size(); i++) {
			suc = (SucursalGeoLocVO) sucs.elementAt(i);
			sucursales[i] = suc.getSucursal();
		}
		// With no nearby branch, or with no GPS fix at (0.0, 0.0), the array is replaced by a
		// single placeholder entry. For example, three branches found with latitude and longitude
		// both 0.0 still yields just the placeholder.
		if (sucs.size() == 0 || (mLat == 0.0 && mLong ==0.0)) {
			sucursales = new String[1];
			sucursales[0] = "No hay sucursales cercanas";
		}
	}

	private void seleccionarTodas() {
		// Same conversion as seleccionarCercanas but over every branch, with no position filter
		// and no placeholder.
		sucs = sucursalesDAO.seleccionarSucursalesLaComer(getActivity());
		sucursales = new String[sucs.size()];
		SucursalGeoLocVO suc;
		for (int i=0; i<this.sucs.size(); i++) {
			suc = (SucursalGeoLocVO) sucs.elementAt(i);
			sucursales[i] = suc.getSucursal();
		}
	}
}
