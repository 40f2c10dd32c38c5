/*
 * Lets the user pick a branch from a spinner whose entries come from local DAO queries: all
 * branches, branches near a GPS position read once in onCreate, branches matching a two-digit
 * postal prefix, or branches matching codes returned by a web lookup run in an AsyncTask. The
 * postal-code watcher, the filter spinner and the task all rebuild the list through the
 * seleccionar methods, which share the sucs, sucursales and adapterSucursal fields. Choosing a
 * branch saves it under the "nombreSuc" preference. The buttons then call selectMenuItem, which
 * finishes, reloads lists through a web service on a worker thread, or opens MainActivity or
 * LoginActivity, depending on login, connectivity and the tipo_cambio_suc extra.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cylefen.model.business.impl.ServiceConsultaCPBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.SucursalGeoLocVO;
import com.cylefen.utils.Constantes;
import com.cylefen.utils.GPSTracker;

import java.util.ArrayList;
import java.util.Vector;

public class MasSucursalesActivity extends Activity
{
	ArrayAdapter<CharSequence> adapterFiltro;
	ArrayAdapter<CharSequence> adapterSucursal;
	private ArrayList<String> cps;
	EditText etCP;
	SharedPreferences sharedPreferences;
	Spinner spinnerFiltro;
	Spinner spinnerSucursal;
	
	/**
	 * Holds the SucursalGeoLocVO results of the last query; sucursales[j] is the label of sucs
	 * element j-1, because index 0 of the label array is reserved for the placeholder.
	 */
	private Vector sucs;
	private String [] sucursales;
	private GeolocalizacionDAOImpl sucursalesDAO = new GeolocalizacionDAOImpl();
	
	/**
	 * These stay 0 when GPS gives no location, and seleccionarCercanas treats the pair 0,0 as
	 * having no position.
	 */
	private double mLat=0;
	private double mLong=0;
	
	/**
	 * Set from the tipo_cambio_suc extra; it changes the button labels and which screen
	 * selectMenuItem leads to.
	 */
	boolean isFragment=false;
	boolean firstTime=true;
	
	/**
	 * Shown on the UI thread, then dismissed from the worker thread started in selectMenuItem.
	 */
	ProgressDialog theDialog=null;

	private ServiceConsultaListasBusinessImpl listasWS = new ServiceConsultaListasBusinessImpl();
	private LoginDAOImpl login_bd = new LoginDAOImpl();
	private SucursalDAOImpl suc_bd = new SucursalDAOImpl();
	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mas_sucursales);
        
		// The position is read only here, so the nearby filter keeps using the coordinates from
		// when the screen opened.
		GPSTracker mGPS = new GPSTracker(this);

		if(mGPS.canGetLocation)
		{
			mLat=mGPS.getLatitude();
			mLong=mGPS.getLongitude();
		}

		spinnerFiltro = (Spinner) findViewById(R.id.spinnerFiltro);
		adapterFiltro = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		
		spinnerSucursal = (Spinner) findViewById(R.id.spinnerSucursal);
		adapterSucursal = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);

		final TextView textView2= (TextView)findViewById(R.id.textView2);
		String nombreSuc=Constantes.nombreSucursal(this);
		// An empty saved name means no branch was chosen yet; otherwise the name is appended to
		// the label text the layout already holds.
		if(nombreSuc.contentEquals(""))
			textView2.setText("La sucursal aún no se ha seleccionado");
		else{
			textView2.setText(textView2.getText()	+ nombreSuc);
		}
		
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// getBoolean gives false when the extra is missing, so the normal first-choice mode is
			// the default.
			isFragment=bundle.getBoolean("tipo_cambio_suc");
		}
		
		final Button btnInivitado= (Button) findViewById(R.id.btnInivitado);
        btnInivitado.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	MasSucursalesActivity.this.selectMenuItem(0);
 
            }
        });    
        
		final Button btnRegistrado= (Button) findViewById(R.id.btnRegistrado);
        btnRegistrado.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
				MasSucursalesActivity.this.selectMenuItem(1);
            }
        });        

		// In change mode there is no guest path, so only the accept button stays.
		if(isFragment){
			btnRegistrado.setText("Aceptar");
			btnInivitado.setVisibility(View.INVISIBLE);
		}
		
		adapterFiltro.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapterFiltro.add("Todas");
		adapterFiltro.add("Cercanas");
		spinnerFiltro.setAdapter(adapterFiltro);
		
		adapterSucursal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		etCP = (EditText) findViewById(R.id.etCP);
		
		etCP.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Example: typing 64000 first filters local branches by the prefix "64", then
				// starts a web lookup with 64000 whose result replaces the list when it returns.
				// With 2 to 4 digits only the prefix filter runs, with one digit nothing changes,
				// and clearing the field reloads the list for the current filter.
				if(MasSucursalesActivity.this.etCP.getText().toString().length() == 5)
				{
					seleccionarCP(MasSucursalesActivity.this.etCP.getText().toString().substring(0, 2));
					MyAsyncTask task=new MyAsyncTask(MasSucursalesActivity.this);
					task.cp=Integer.parseInt(MasSucursalesActivity.this.etCP.getText().toString());
					task.execute();
				}
				else if(MasSucursalesActivity.this.etCP.getText() != null && !MasSucursalesActivity.this.etCP.getText().toString().contentEquals("") &&  MasSucursalesActivity.this.etCP.getText().length()>=2)
				{
					seleccionarCP(MasSucursalesActivity.this.etCP.getText().toString().substring(0, 2));
				}
				else if(MasSucursalesActivity.this.etCP.getText().toString().contentEquals(""))
				{
					// The selected item is compared by its label, so these strings must match the
					// ones added to adapterFiltro.
					if(MasSucursalesActivity.this.spinnerFiltro.getSelectedItem().equals("Todas"))
					{
						MasSucursalesActivity.this.seleccionarTodas();
					}
					else if(MasSucursalesActivity.this.spinnerFiltro.getSelectedItem().equals("Cercanas"))
					{
						MasSucursalesActivity.this.seleccionarCercanas();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}

		});
		
		spinnerFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// If the field held text, clearing it also fires the watcher above, which reloads
				// the same filter a second time.
				if(MasSucursalesActivity.this.spinnerFiltro.getSelectedItem().equals("Todas"))
				{
					seleccionarTodas();
					etCP.setText("");
				}
				else if(MasSucursalesActivity.this.spinnerFiltro.getSelectedItem().equals("Cercanas"))
				{
					seleccionarCercanas();
					etCP.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		spinnerSucursal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the placeholder or the "no results" label, so neither is ever
				// saved as a branch.
				if(position!=0)
				{
					textView2.setText("Sucursal actual: " + spinnerSucursal.getItemAtPosition(position));
					
					// Saving right away lets the guest button continue without a separate
					// confirmation.
					Constantes.savePreference(getApplicationContext(), "nombreSuc", spinnerSucursal.getItemAtPosition(position).toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
    }
    
    /**
     * Returning false means no options menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu){
    	return false;
    }
   
    /**
     * Index 0 is the guest button and index 1 is the registered or "Aceptar" button. The guest
     * path needs a saved branch, the other one a branch chosen in the spinner. It returns result 1
     * only when the activity was not opened with tipo_cambio_suc.
     */
    public void selectMenuItem(int index) {
		if(index==0)
		{
			if(Constantes.nombreSucursal(this).contentEquals(""))
			{
				Toast toast = Toast.makeText(this, "Debe seleccionar una sucursal para continuar", Toast.LENGTH_SHORT);
				toast.show();
			}
			else
			{
				if(!isFragment)
					setResult(1);
				finish();
			}
		}
		else if(index==1)
		{
			// Position 0 holds the placeholder or the "no results" entry, not a branch.
			if(spinnerSucursal.getSelectedItemPosition()==0)
			{
				Toast.makeText(this, "Debe seleccionar una sucursal para continuar", Toast.LENGTH_SHORT).show();
				return;
			}
    		ListasDAOImpl lista_bd=new ListasDAOImpl();
    		// Stored lists are cleared before any path runs, so the new branch never shows lists
    		// from the old one.
    		lista_bd.limpiarListas(MasSucursalesActivity.this);
    		
    		if(Constantes.isLogged(this) && Constantes.isOnline(this))
    		{
    			theDialog=ProgressDialog.show(this, "", getString(R.string.load_wait_a_sec));
    			
    			Thread t = new Thread() {
    				public void run() {
    					// The branch must be saved before the next line, because the branch id is
    					// looked up by the saved name.
    					Constantes.savePreference(MasSucursalesActivity.this, "nombreSuc", spinnerSucursal.getSelectedItem().toString());
    					listasWS.setContext(MasSucursalesActivity.this);
    					listasWS.pedirListas(login_bd.seleccionarTipoServicio(MasSucursalesActivity.this), suc_bd.seleccionarSucursalId(MasSucursalesActivity.this, Constantes.nombreSucursal(MasSucursalesActivity.this)));
    					theDialog.dismiss();
    					
    					// The dialog must be built on the UI thread, while the web request above
    					// has to stay on this worker thread.
    					MasSucursalesActivity.this.runOnUiThread(new Runnable() {
					    	  public void run() {
								AlertDialog alertDialog = new AlertDialog.Builder(MasSucursalesActivity.this).create();
								alertDialog.setMessage(getString(R.string.alert_sucess_changes));
								// setMessage replaces the earlier text, so the dialog shows the
								// branch message.
								alertDialog.setMessage(getString(R.string.alert_sucess_sucursal));
						          
								alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent(MasSucursalesActivity.this, MainActivity.class);
					    				MasSucursalesActivity.this.startActivity(intent);
										MasSucursalesActivity.this.finish();
									}
								});

						        alertDialog.show();
					    		
					    	  }
    					});
    					
    				}
    			};
    			t.start();
    		}
    		else if(isFragment)
    		{
				AlertDialog alertDialog = new AlertDialog.Builder(MasSucursalesActivity.this).create();
				alertDialog.setMessage(getString(R.string.alert_sucess_changes));
				alertDialog.setMessage(getString(R.string.alert_sucess_sucursal));
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(MasSucursalesActivity.this, MainActivity.class);
							MasSucursalesActivity.this.startActivity(intent);
							MasSucursalesActivity.this.finish();
						}
					});
				alertDialog.show();
    		}
    		else 
    		{
    			// Saves the branch before leaving for LoginActivity.
    			Constantes.savePreference(this, "nombreSuc", spinnerSucursal.getSelectedItem().toString());

    			Intent intent = new Intent(this, LoginActivity.class);
    			intent.putExtra("tipo_login", 6);
    			startActivity(intent);
    			finish();
    		}
		}
    }

	/**
	 * Example: three nearby branches give a label array of length 4, the placeholder plus three
	 * names. If none are found, or the position is 0,0, the array is replaced by the single "No
	 * hay sucursales cercanas" entry. The DAO is still queried with 0,0 in that case.
	 */
	private void seleccionarCercanas()
	{
		sucs=sucursalesDAO.seleccionarSucursalesCercanasLaComer(this, mLat, mLong);
		sucursales = new String[sucs.size()+1];

		for(int j=0;j<=sucs.size();j++)
		{
			if(j==0){
				sucursales[0]="Selecciona tu sucursal";
			}
			else
			{
				SucursalGeoLocVO suc=(SucursalGeoLocVO) sucs.elementAt(j-1);

				sucursales[j]=suc.getSucursal();
			}
		}
		
		if(sucs.size()==0 || (mLat==0 && mLong==0))
		{
			sucursales = new String[1];
			sucursales[0]="No hay sucursales cercanas";
		}
		
		// A new adapter is built on each call instead of clearing the old one, and setting it
		// resets the spinner to position 0.
		adapterSucursal=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterSucursal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<sucursales.length;i++)
		{
			adapterSucursal.add(sucursales[i]);
		}
		
		spinnerSucursal.setAdapter(adapterSucursal);
	}
	
	/**
	 * Unlike the other loaders this one has no empty case; with no branches the spinner shows only
	 * the placeholder.
	 */
	private void seleccionarTodas()
	{
		sucs=sucursalesDAO.seleccionarSucursalesLaComer(this);
		sucursales = new String[sucs.size()+1];

		for(int j=0;j<=sucs.size();j++)
		{
			if(j==0){
				sucursales[0]="Selecciona tu sucursal";
			}
			else
			{
				SucursalGeoLocVO suc=(SucursalGeoLocVO) sucs.elementAt(j-1);

				sucursales[j]=suc.getSucursal();
			}
		}
		adapterSucursal=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterSucursal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<sucursales.length;i++)
		{
			adapterSucursal.add(sucursales[i]);
		}
		
		spinnerSucursal.setAdapter(adapterSucursal);
	}
	
	/**
	 * cp is the two-digit prefix taken from the text field, for example "64".
	 */
	private void seleccionarCP(String cp)
	{
		sucs=sucursalesDAO.seleccionarSucursalesCPLaComer(this, cp);
		sucursales = new String[sucs.size()+1];

		for(int j=0;j<=sucs.size();j++)
		{
			if(j==0){
				sucursales[0]="Selecciona tu sucursal";
			}
			else
			{
				SucursalGeoLocVO suc=(SucursalGeoLocVO) sucs.elementAt(j-1);

				sucursales[j]=suc.getSucursal();
			}
		}
		
		// With no match the placeholder is dropped and only the no-branch message stays, at
		// position 0.
		if(sucs.size()==0)
		{
			sucursales = new String[1];
			sucursales[0]=getString(R.string.alert_no_sucursal_cp);
		}
		adapterSucursal=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterSucursal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<sucursales.length;i++)
		{
			adapterSucursal.add(sucursales[i]);
		}
		
		spinnerSucursal.setAdapter(adapterSucursal);
	}

	/**
	 * Same layout as seleccionarCP, but filled from the codes the web lookup returned (none gives
	 * the no-branch entry).
	 */
	private void seleccionarCPS(ArrayList<String> cps)
	{
		// An empty code list skips the DAO query and falls through to the no-branch entry below.
		sucs=cps.isEmpty() ? new Vector() : sucursalesDAO.seleccionarSucursalesCPSLaComer(this, cps);
		sucursales = new String[sucs.size()+1];

		for(int j=0;j<=sucs.size();j++)
		{
			if(j==0){
				sucursales[0]="Selecciona tu sucursal";
			}
			else
			{
				SucursalGeoLocVO suc=(SucursalGeoLocVO) sucs.elementAt(j-1);
				sucursales[j]=suc.getSucursal();
			}
		}
		
		if(sucs.size()==0)
		{
			sucursales = new String[1];
			sucursales[0]=getString(R.string.alert_no_sucursal_cp);
		}
		adapterSucursal=new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterSucursal.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<sucursales.length;i++)
		{
			adapterSucursal.add(sucursales[i]);
		}
		
		spinnerSucursal.setAdapter(adapterSucursal);
	}
	
	/**
	 * The caller sets cp before execute. doInBackground stores the web result in the outer cps
	 * field, and onPostExecute reads it back on the UI thread. Every five-digit entry starts a new
	 * task, so the task that finishes last sets the list.
	 */
	private class MyAsyncTask extends AsyncTask<Void, Void, Void>
    {
        Context context;
        /**
         * The full code as a number; parseInt drops leading zeros, so "01234" is sent as 1234.
         */
        int cp;
   
        public MyAsyncTask(Context c)
        {
            this.context = c;
        }
        @Override
        protected void onPreExecute()
        {
        	
        }
        @Override
        protected Void doInBackground(Void... params)
        {

    		ServiceConsultaCPBusinessImpl serv=new ServiceConsultaCPBusinessImpl();
    		cps=serv.obtenerSucursalesCP(cp);
            
        	return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {

        	// Runs on the UI thread, which is required to replace the spinner adapter.
        	seleccionarCPS(cps);
    		
        }
    }
}
