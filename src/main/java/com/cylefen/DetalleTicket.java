/*
 * Screen that takes a scanned ticket code from the launching intent and sends it to a remote
 * service, either to the cart, to a new list the user names, or to a list already stored on the
 * device. onCreate fills the action spinner, with three choices when logged in and only the cart
 * otherwise, and fills the list spinner from the local list store. The chosen spinner position is
 * kept in ind_opcion. The Accept button and the menu item both call buscarTicket, which checks
 * connectivity, runs the service call on a worker thread and reports the answer in an alert.
 * onDestroy sets destruida so that an answer arriving late is dropped.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceAgregaListaTicketCarritoBusinessImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.model.vo.RespuestaResVO;
import com.cylefen.utils.Constantes;

import java.util.ArrayList;

public class DetalleTicket extends Activity {
	TextView tvActionTitle;
	EditText etNombreLista;
	Spinner spAccion, spDetalle;
	Button btnAceptar, btnCancelar;
	
	/**
	 * Ticket code read from the "codigo" intent extra and sent unchanged with every service call.
	 */
	String codigo;
	
	/**
	 * Created anew on each online buscarTicket call and then used from the worker thread.
	 */
	private ServiceAgregaListaTicketCarritoBusinessImpl agregaTicket_WS;
	/**
	 * Last service answer: the worker thread writes it, and the error branch of the UI-thread
	 * callback reads its message again.
	 */
	private RespuestaResVO res;
	/**
	 * Position chosen in the action spinner; buscarTicket switches on it, and it matches the order
	 * of opciones: 0 cart, 1 new list, 2 existing list.
	 */
	private int ind_opcion = 0;
	private String[] opciones;
	/**
	 * Lists returned by the local store; index i holds the list whose name is listas[i], so a
	 * position in the list spinner is also an index here.
	 */
	private ArrayList<?> v_listas;
	/**
	 * Names shown in the list spinner; it holds a single placeholder entry when the store returned
	 * no lists.
	 */
	private String[] listas;
	// Progress
	ProgressDialog theDialog = null;
	private boolean hayListas = true; //Assume we will have at least one lista
	// Set in onDestroy: an answer arriving after it is not shown on the gone screen.
	private boolean destruida = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_ticket);
        
        TextView title  = (TextView ) findViewById(R.id.txtTitleBar);
        title.setText (getString (R.string.title_activity_detalle_ticket));
        
        tvActionTitle = (TextView) findViewById(R.id.tvAccion);
        etNombreLista = (EditText) findViewById(R.id.et_nueva_lista);
        spDetalle = (Spinner) findViewById(R.id.spinner_detalle_escanear);
        btnAceptar = (Button) findViewById(R.id.btnEscanearTicketOk);
		btnCancelar = (Button) findViewById(R.id.btnEscanearTicketCancel);
        
		// The launching intent must carry extras with a "codigo" string, because getExtras() is
		// used directly.
		Bundle extras = getIntent().getExtras();   
	    codigo = extras.getString("codigo");
        
    //Sin sesión solo se puede agregar al carrito
    if(Constantes.isLogged(this)){
    	// The order of the entries fixes the positions that onItemSelected and buscarTicket read:
    	// 0 cart, 1 new list, 2 existing list.
    	opciones = new String[3];
    	opciones[0] = getString(R.string.agregar_carrito);
		opciones[1] = getString(R.string.agregar_nueva_lista);
		opciones[2] = getString(R.string.agregar_lista_existente);
    }else{
		// With no session only position 0 exists, so ind_opcion stays 0 and buscarTicket can only
		// reach the cart branch.
		opciones = new String[1];
		opciones[0] = getString(R.string.agregar_carrito);
	}
        
        spAccion = (Spinner) findViewById(R.id.spinner_accion_detalle_escanear);
        // Records the chosen action and shows only the input that action needs: none for the cart,
        // the name field for a new list, the list spinner for an existing list.
        spAccion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		        ind_opcion = position;
		        switch(position){
		        	case 0:
		        		tvActionTitle.setVisibility(View.INVISIBLE);
		        		etNombreLista.setVisibility(View.INVISIBLE);
		        		spDetalle.setVisibility(View.INVISIBLE);
		        		break;
		        	case 1:
		        		tvActionTitle.setVisibility(View.VISIBLE);
		        		etNombreLista.setVisibility(View.VISIBLE);
		        		spDetalle.setVisibility(View.INVISIBLE);
		        		tvActionTitle.setText(getString(R.string.escribe_nombre_lista));
		        		break;
		        	case 2:
		        		spDetalle.setVisibility(View.VISIBLE);
		        		tvActionTitle.setVisibility(View.VISIBLE);
		        		etNombreLista.setVisibility(View.INVISIBLE);
		        		tvActionTitle.setText(getString(R.string.elige_lista));
		        		break;
		        }    
		    }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        
        // Adapter entries are added in opciones order, so a spinner position equals an opciones
        // index.
        for (int i = 0; i < opciones.length; i++) {
        	adapter.add(opciones[i]);
        }
        
        spAccion.setAdapter(adapter);
        // ind_opcion is still 0 here, so the cart action starts selected.
        spAccion.setSelection(ind_opcion);
        
        ListasDAOImpl lista_bd = new ListasDAOImpl();
        // Results are cast one by one to ListaVO below, and their order sets the order of the list
        // spinner.
        v_listas = lista_bd.seleccionarListas(this, 0);
        // Example: two stored lists give listas of length 2 in store order; none gives one
        // placeholder name, and hayListas becomes false so the existing-list action is refused.
        if (v_listas.size() > 0){
			listas = new String[v_listas.size()];
			for (int i = 0; i < v_listas.size(); i++) {
				ListaVO l = (ListaVO)v_listas.get(i); 
				listas[i] = l.getListDes();
			}
		}else{
			listas = new String[1];
			listas[0] = getString(R.string.no_listas);
			hayListas = false;
		}
		ArrayAdapter<CharSequence> adapterListas = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterListas	.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		for (int i = 0; i < listas.length; i++) {
			adapterListas.add(listas[i]);
		}
		
		spDetalle.setAdapter(adapterListas);
		// The first list, or the placeholder, starts selected, so a position is always set when
		// the existing-list branch reads it.
		spDetalle.setSelection(0);

        btnAceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Accept and the menu item run the same action with the code from the intent.
				buscarTicket(codigo);
			}
		});

		btnCancelar.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//cancelar
						DetalleTicket.this.finish();
					}
		});
    }

    @Override
    protected void onDestroy() {
    	// Set first so that any result callback still queued returns before it builds an alert on
    	// the closing screen.
    	destruida = true;
    	// theDialog stays null until the first service call, and a dialog still open when the
    	// screen goes away is removed here.
    	if (theDialog != null)
    		theDialog.dismiss();
    	super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_detalle_ticket, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	  switch (item.getItemId()) {
    	      case R.id.menu_ticket_detalle:
    	    	buscarTicket(codigo);
    	        break;
    	      default:
    	        break;
    	  }

    	  // The superclass result is returned for every item, including the one handled above.
    	  return super.onOptionsItemSelected(item);
    } 
    
    
    /**
     * Runs the selected action for the ticket code. Each remote call runs on a worker thread with
     * a progress dialog. The result alert is posted back with runOnUiThread, and shown only while
     * the screen still exists. Its OK button closes the screen whether the call succeeded or failed.
     */
    public void buscarTicket(String codigoABuscar){
    	//Validar que hay conexion
		if(isOnline()){
			// The service object gets this Activity as its context before any call.
			agregaTicket_WS = new ServiceAgregaListaTicketCarritoBusinessImpl();
			agregaTicket_WS.setContext(this);
			
			switch(ind_opcion){
				case 0: //Agregar al carrito
					
					// The progress dialog is shown on the UI thread before the worker starts; the
					// worker dismisses it after posting the result.
					theDialog = ProgressDialog.show(DetalleTicket.this, "", getString(R.string.load_adding_to_cart));
						
						new Thread(){                  
							public void run() 
							{       
								// Blocking remote call on the worker thread; the three branches
								// differ only in the first three arguments: here "?" and 0 with a
								// third value of 2, the new-list branch passes the typed name, 0
								// and 1, and the existing-list branch passes "?", the list id and
								// 0.
								res = agregaTicket_WS.agregaTicket("?", 0, 2, codigoABuscar);
								// A status of 0 shows the success text; any other value shows the
								// message returned in res.
								final Integer estat = res.getEstatus();
								
								//Actualizar UI
								runOnUiThread(new Runnable() {
									public void run() {
										if (destruida)
											return;
										if (estat == 0){
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(getString(R.string.alert_sucess_ticket_to_cart));
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {
							                    	  // Closing on OK returns to the previous screen after
							                    	  // success and after failure alike.
							                    	  DetalleTicket.this.finish();
							                      }
											});
											alertDialog.show();
										} else {
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(res.getMensaje());
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {
							                    	  DetalleTicket.this.finish();
							                      }
											});
											alertDialog.show();
										}
									}
								});
								theDialog.dismiss();
							}
								  
						}.start();                
						break;
				
				case 1: //Agregar a nueva lista
					
					// An empty name stops here with a prompt, and no request is sent; a name made
					// only of spaces still passes this check.
					if (!etNombreLista.getText().toString().equals("")){
						theDialog = ProgressDialog.show(DetalleTicket.this, "", getString(R.string.load_creating_list));
						
						new Thread(){                  
							public void run() 
							{       
								// The typed name is read on the worker thread at the moment of the
								// call, not when Accept was pressed.
								res = agregaTicket_WS.agregaTicket(etNombreLista.getText().toString(), 0, 1, codigoABuscar);
								final Integer estat = res.getEstatus();
								
								//Actualizar UI
								runOnUiThread(new Runnable() {
									public void run() {
										if (destruida)
											return;
										if (estat == 0){
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(getString(R.string.alert_sucess_list_created));
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {

							                    	  DetalleTicket.this.finish();
							                      }
											});
											alertDialog.show();
										} else {
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(res.getMensaje());
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {

							                    	  DetalleTicket.this.finish();
							                      }
											});
	
											alertDialog.show();
										}
									}
								});
								theDialog.dismiss();
							}
								  
						}.start();
					} else {
						
			    		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				    	alertDialog.setMessage(getString(R.string.alert_write_list_name));
				    	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int which) {

				              }
				    	});
				    	alertDialog.show();
					}
					break;
				
				case 2: //Agregar a lista existente
					
					// hayListas is false only when onCreate found no lists, so while it is true
					// the list spinner shows real lists and never the placeholder.
					if(hayListas){
						
						theDialog = ProgressDialog.show(DetalleTicket.this, "", getString(R.string.load_ticket_lista));
							
						new Thread(){                  
							public void run() 
							{       
								// The spinner position indexes v_listas directly, because listas
								// was filled in the same order.
								ListaVO l = (ListaVO)v_listas.get(spDetalle.getSelectedItemPosition());
								
								Integer id_lista = l.getListId();
	
								// The id of the chosen stored list goes in the second argument;
								// the name argument is "?" as in the cart call.
								res = agregaTicket_WS.agregaTicket("?", id_lista, 0, codigoABuscar);
								final Integer estat = res.getEstatus();
								
								//Actualizar UI
								runOnUiThread(new Runnable() {
									public void run() {
										if (destruida)
											return;
										if (estat == 0){
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(getString(R.string.alert_sucess_ticket_to_lista));
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {
							                    	  DetalleTicket.this.finish();
							                      }
											});
											alertDialog.show();
										} else {
											AlertDialog alertDialog = new AlertDialog.Builder(DetalleTicket.this).create();
											alertDialog.setMessage(res.getMensaje());
											alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							                      public void onClick(DialogInterface dialog, int which) {
							                    	  DetalleTicket.this.finish();
							                      }
											});
	
											alertDialog.show();
										}
									}
								});
								theDialog.dismiss();
							}
								  
						}.start();
					} else {
						// With no stored lists, the alert's OK only closes the alert, and the
						// screen stays open.
						AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				    	alertDialog.setMessage(getString(R.string.alert_err_no_lists));
				    	alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				              public void onClick(DialogInterface dialog, int which) {
				
				              }
				    	});
				    	alertDialog.show();
					}
					
					break;
			}
		} else { //No hay conexion a internet
			// With no connection nothing is sent; OK only closes the alert, so the user can retry.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage(getString(R.string.alert_no_internet));
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {

              }
			});
			alertDialog.show();
		}
    }
    
    // Comprueba si hay conexión a Internet
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A network that is connected or still connecting counts as online; no active network
	    // returns false.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
}
