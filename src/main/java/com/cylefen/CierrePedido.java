/*
 * Closes the current order: it loads the pickup and home-delivery options for the branch in the
 * background, builds spinners from them, and sends the chosen date, slot, payment and notes to a
 * web service. LoadOptionsAsyncTask fills infoPedidoTienda and infoPedidoDomicilio, and only on a
 * store status of 0 does it call addUIControls. That method loads the store data through
 * cargarDatosTienda, and the service-type spinner later switches between cargarDatosTienda and
 * cargarDatosDomicilio. Date and payment selections fill the slot and card spinners through the
 * change handlers, which share the ind_* indices, horarios_id and horario_id. procesarPedido
 * validates the form, asks for confirmation, and sends the order on a worker thread.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceCierreBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.CierrePedidoResVO;
import com.cylefen.model.vo.ConfirmaCierreResVO;
import com.cylefen.model.vo.FechaVO;
import com.cylefen.model.vo.HorarioVO;
import com.cylefen.model.vo.TipoPagoTarjetaVO;
import com.cylefen.model.vo.TipoPagoVO;
import com.cylefen.utils.Constantes;

import java.util.Vector;

public class CierrePedido extends Activity {
	
	/**
	 * Receives the return value of pedirListas after a close with status 0; it is written on the
	 * worker thread.
	 */
	public int pedido;
	ProgressDialog progressDialog;	
	/**
	 * Stays null until doInBackground finishes, and addUIControls and cargarDatosTienda
	 * dereference it, so both must run after a successful load.
	 */
	CierrePedidoResVO infoPedidoTienda = null;
	/**
	 * Home-delivery response; a null date list here means only pickup is offered.
	 */
	CierrePedidoResVO infoPedidoDomicilio = null;
	/**
	 * Raw FechaVO and TipoPagoVO vectors, where spinner position p > 0 maps to element p-1 because
	 * position 0 is the placeholder.
	 */
	private Vector v_fechas_tienda;
	private Vector v_fechas_domicilio;	
	private Vector v_tipo_pago_tienda;
	private Vector v_tipo_pago_domicilio;
	/**
	 * Label arrays whose index 0 is the placeholder and whose entry i+1 is the label of vector
	 * element i.
	 */
	private String[] fechas_tienda;
	private String[] horarios_tienda;
	private String[] tipos_pago_tienda;	
	private String[] tipos_tarjeta_tienda;
	/**
	 * A single empty-string entry, used to blank the slot and card spinners whenever there is
	 * nothing to choose.
	 */
	private String[] tipos_tarjeta2_tienda;	
	private String[] fechas_domicilio;
	private String[] horarios_domicilio;
	private String[] tipos_pago_domicilio;
	private String[] tipos_tarjeta_domicilio;
	private String[] tipos_tarjeta2_domicilio;
	private String[] tipos_servicio;	
	/**
	 * Payment type ids parallel to the label arrays, with id 0 at the placeholder index.
	 */
	private int[] tipos_pago_id_tienda;
	private int[] tipos_pago_id_domicilio;	
	/**
	 * Slot ids of the selected date, in the same order as the slot spinner entries; null until a
	 * date is first picked.
	 */
	private int[] horarios_id;
	/**
	 * Last position each change handler acted on; -1 means none, so the next real selection is
	 * always processed.
	 */
	private int ind_fecha;
	private int ind_tipo_pago;
	private int ind_horario;
	/**
	 * Slot id sent with the order, set to the first slot when a date is picked and updated when
	 * the slot changes.
	 */
	private int horario_id;
	/**
	 * Both are written by the send thread and then read inside the dialog it posts.
	 */
	private ConfirmaCierreResVO resp;
	private int status;
	/**
	 * Client used by the loader; its context is set in onCreate before the loader starts.
	 */
	private ServiceCierreBusinessImpl cierreWS = null;		
	
	Spinner cboFecha = null;
	Spinner cboHorario = null;
	Spinner cboTipoPago = null;
	Spinner cboTipoTarjeta = null;
	Spinner cboTipoServicio = null;
	EditText txtObservaciones = null;
	Button btnPedir = null;	
	
	ArrayAdapter<CharSequence> adapterFecha = null;
	ArrayAdapter<CharSequence> adapterHorario = null;
	ArrayAdapter<CharSequence> adapterTipoPago = null;
	ArrayAdapter<CharSequence> adapterTipoTarjeta = null;
	ArrayAdapter<CharSequence> adapterTipoServicio = null;

	/**
	 * Progress dialog shown while the order is being sent.
	 */
	ProgressDialog theDialog = null;
	/**
	 * Resolves the branch id for the two option queries.
	 */
	private SucursalDAOImpl suc_bd = new SucursalDAOImpl();
	/**
	 * Chooses which set of vectors and arrays the change handlers read; it is set only by the
	 * service-type listener.
	 */
	private boolean esDomicilio =  false;
	
	/**
	 * Binds no form controls; those are bound later by addUIControls, so after a failed load the
	 * spinner fields stay null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cierre_pedido);

		TextView title = (TextView)findViewById(R.id.txtTitleBar);		
		title.setText(getString(R.string.title_activity_cierre_pedido));

		// Web service client
		cierreWS = new ServiceCierreBusinessImpl();
		// Must be set before the loader runs, because doInBackground calls this client.
		cierreWS.context = this;

		// Async Request class for the activity indicator (Asynchronous)
		LoadOptionsAsyncTask loader = new LoadOptionsAsyncTask(CierrePedido.this);
		// onPreExecute shows a blocking dialog on the UI thread, and the two option queries then
		// run in doInBackground.
		loader.execute();
	}

	// For initializing UI controls
	public void addUIControls() {		

		// Runs only from onPostExecute after a successful load, so both responses are already set
		// here.
		cboFecha = (Spinner)findViewById(R.id.spinnerFecha);
		cboHorario = (Spinner)findViewById(R.id.spinnerHorario);
		cboTipoTarjeta = (Spinner)findViewById(R.id.spinnerTarjeta);
		cboTipoPago = (Spinner)findViewById(R.id.spinnerTipoPago);
		cboTipoServicio = (Spinner)findViewById(R.id.spinnerTipoServicio);
		txtObservaciones = (EditText)findViewById(R.id.editTextObservaciones);
		btnPedir = (Button)findViewById(R.id.btnPedir);
		btnPedir.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				procesarPedido();
			}});

		// cargarDatosTienda below creates new adapters and attaches them, so of these only
		// adapterTipoServicio stays in use.
		adapterFecha = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterFecha.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterHorario = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterHorario.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoPago = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoPago.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoTarjeta = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoTarjeta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		adapterTipoServicio = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoServicio.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Store mode is the initial state, because esDomicilio starts false.
		cargarDatosTienda();
		
		// Home delivery is offered only when the home response carries a date list. When both
		// entries exist, home delivery is at position 0, which is why the listener tests the label
		// text and not the position.
		if(infoPedidoDomicilio.getListaFechaVO()==null){
			adapterTipoServicio.add("En tienda");
		}else{
			adapterTipoServicio.add("A domicilio");
			adapterTipoServicio.add("En tienda");
		}
		
		// When ANDROID_ID is null or equals a fixed value, the notes field is prefilled with a
		// test marker, and that text is sent as the order's notes.
		String androidID = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
		if (androidID == null || androidID.toUpperCase().equals("9774D56D682E549C")) {
			txtObservaciones.setText("PRUEBA DE DESARROLLO, NO SURTIR");
		}
		
		cboFecha.setAdapter(adapterFecha);
		cboHorario.setAdapter(adapterHorario);
		cboTipoPago.setAdapter(adapterTipoPago);
		cboTipoTarjeta.setAdapter(adapterTipoTarjeta);
		// The service spinner's adapter is set only here and is never replaced by the load
		// methods.
		cboTipoServicio.setAdapter(adapterTipoServicio);
		
		for (int i = 0; i < fechas_tienda.length;i++) {
			adapterFecha.add(fechas_tienda[i]);
		}

		for (int i = 0; i < horarios_tienda.length;i++) {
			adapterHorario.add(horarios_tienda[i]);
		}

		for (int i = 0; i < tipos_pago_tienda.length;i++) {
			adapterTipoPago.add(tipos_pago_tienda[i]);
		}

		for (int i = 0; i < tipos_tarjeta2_tienda.length;i++) {
			adapterTipoTarjeta.add(tipos_tarjeta2_tienda[i]);
		}
		
		cboFecha.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
					long id) {
				cboFechaChanged();
			}

			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});
		cboHorario.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
					long id) {
				cboHorarioChanged();
			}

			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});
		cboTipoPago.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
					long id) {
				cboTipoPagoChanged();
			}

			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});
		
		// The slot spinner waits for a date, and the card spinner waits for a payment type that
		// has cards.
		cboHorario.setEnabled(false);
		cboTipoTarjeta.setEnabled(false);
		
		// Switching service type resets the three indices so that selections in the rebuilt
		// spinners are processed even at a previous position. It then reloads the matching data
		// into fresh adapters, which drops any earlier choices.
		cboTipoServicio.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
					long id) {
				ind_fecha=-1;
				ind_horario=-1;
				ind_tipo_pago=-1;
				// The label must match the text added above exactly (case aside), or home mode is
				// never entered.
				if(cboTipoServicio.getSelectedItem().toString().equalsIgnoreCase("A domicilio")){					
					esDomicilio=true;
					cargarDatosDomicilio();
				}else{
					esDomicilio=false;
					cargarDatosTienda();
				}
			}

			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Returns true when there is an active network that is connected or connecting, and false when
	 * there is none; it is checked only after the user confirms.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Validation checks the date first, so with both the date and the payment missing, only the
	 * date alert appears. A position of 0 means the placeholder is still selected.
	 */
	protected void procesarPedido() {
		
		if(this.cboFecha.getSelectedItemPosition()==0){
			
			// Callers run on the UI thread, so the alert is posted there and shows at once.
			runOnUiThread(new Runnable(){
				public void run(){
					AlertDialog alertDialog = new AlertDialog.Builder(CierrePedido.this).create();
					alertDialog.setMessage(getString(R.string.alert_select_fecha));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Nothing to do
						}
					});
					alertDialog.show();
				}
			});
		}else if(this.cboTipoPago.getSelectedItemPosition()==0){
			
			runOnUiThread(new Runnable(){
				public void run(){
					AlertDialog alertDialog = new AlertDialog.Builder(CierrePedido.this).create();
					alertDialog.setMessage(getString(R.string.alert_select_forma_pago));
					alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Nothing to do
						}
					});
					alertDialog.show();
				}
			});
		}
		else
		{
			// Both confirmation buttons share this listener; No does nothing and simply lets the
			// dialog close.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which){
					case DialogInterface.BUTTON_POSITIVE:
						if (isOnline()) {							
							// The progress dialog is shown on the UI thread before the worker
							// starts.
							theDialog = ProgressDialog.show(CierrePedido.this, "", getString(R.string.load_enviando_pedido));

							new Thread() {
								public void run() {
									
									ServiceCierreBusinessImpl cierreWS = new ServiceCierreBusinessImpl();
									// The request sends horario_id, the notes, the date label as
									// displayed, the raw payment spinner position, and the card
									// position minus 1. For example, card position 1 (the first
									// card after the placeholder) is sent as 0, and the
									// placeholder or blank entry is sent as -1.
									cierreWS.context = CierrePedido.this;
									//Aqui se envia la peticion al web server
									resp = cierreWS.cierrePedido(horario_id, 
											txtObservaciones.getText().toString(), 
											(String)cboFecha.getSelectedItem(), 
											cboTipoPago.getSelectedItemPosition(), 
											cboTipoTarjeta.getSelectedItemPosition()-1);
									
									//En base a los datos ingresador se confirma la peticion
									Integer estatus = resp.getEstatus();
									// Status 0 is treated as success; any other status skips the
									// cleanup but still shows the server message.
									status = estatus;

									// Only on success are the local lists and cart cleared and the
									// lists requested again for the stored service type and
									// branch, so a failed close keeps the cart.
									if(status==0){
										ServiceConsultaListasBusinessImpl listasWS = new ServiceConsultaListasBusinessImpl();
									listasWS.setContext(CierrePedido.this);
										LoginDAOImpl login_bd = new LoginDAOImpl();
										CarritoDAOImpl car_bd = new CarritoDAOImpl();
										ListasDAOImpl lista_bd = new ListasDAOImpl();
										SucursalDAOImpl suc_bd = new SucursalDAOImpl();
										
										// The service type and branch id come from local storage
										// and are passed to pedirListas.
										int tipo_servicio = login_bd.seleccionarTipoServicio(CierrePedido.this);
										int sucursal = suc_bd.seleccionarSucursalId(CierrePedido.this, Constantes.nombreSucursal(CierrePedido.this));
										
										lista_bd.limpiarListas(CierrePedido.this);
										car_bd.limpiarCarrito(CierrePedido.this);
										
										pedido = listasWS.pedirListas(tipo_servicio, sucursal);
									}
									
									// The result dialog is posted to the UI thread because this
									// code runs on the worker. Its OK button ends the activity
									// whether or not the close succeeded.
									runOnUiThread(new Runnable(){
										public void run(){
											AlertDialog alertDialog = new AlertDialog.Builder(CierrePedido.this).create();
											alertDialog.setMessage(
													resp.getMensaje());
											alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
													new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													// Result code 6 is returned to the caller for both
													// success and failure.
													setResult(6);
													finish();
												}
											});
											alertDialog.show();
										}
									});
									
									theDialog.dismiss();

								}
							}.start();
						} else {
							// With no network, nothing is sent and the form stays as filled.
							runOnUiThread(new Runnable(){
								public void run(){
									AlertDialog alertDialog = new AlertDialog.Builder(CierrePedido.this).create();
									alertDialog.setMessage(getString(R.string.alert_no_internet));
									alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Nothing to do
										}
									});
									alertDialog.show();
								}
							});
						}
						break;

					case DialogInterface.BUTTON_NEGATIVE:
						break;
					}
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Sending happens only through the positive button of this dialog.
			builder.setMessage(getString(R.string.alert_cerrar_pedido_confirm)).setPositiveButton("SÌ", dialogClickListener)
			.setNegativeButton("No", dialogClickListener).show();
		}
	}

	/**
	 * Acts on a date position greater than 0 that differs from ind_fecha. It reads FechaVO at
	 * position-1 from the current mode's vector, then rebuilds the slot labels and ids and
	 * preselects the first slot. For example, if date position 2 has slots with ids 7 and 9,
	 * element 1 is read, horarios_id becomes {7, 9} and horario_id becomes 7.
	 */
	protected void cboFechaChanged() {
		if(esDomicilio){
			// Comparing with ind_fecha skips repeated events for a date that is already handled.
			if(ind_fecha!=this.cboFecha.getSelectedItemPosition() && this.cboFecha.getSelectedItemPosition()>0){
				ind_fecha = this.cboFecha.getSelectedItemPosition();

				FechaVO f = (FechaVO)v_fechas_domicilio.elementAt(cboFecha.getSelectedItemPosition()-1);
				Vector v_horarios = f.getListaHorarioVO();


				horarios_domicilio = new String[v_horarios.size()];
				horarios_id = new int[v_horarios.size()];

				for(int j = 0; j < v_horarios.size(); j++){
					HorarioVO h = (HorarioVO)v_horarios.elementAt(j);		
					horarios_domicilio[j]=h.getHorarioDes();
					Integer id_hora = h.getHorarioId();
					horarios_id[j]=id_hora;
				}

				// Assumes each date has at least one slot; with an empty list, index 0 would
				// throw. Preselecting it keeps horario_id valid even if the slot spinner is never
				// touched.
				horario_id=horarios_id[0];

				adapterHorario.clear();
				for (int i = 0; i < horarios_domicilio.length;i++) {
					adapterHorario.add(horarios_domicilio[i]);
				}
				// Setting ind_horario to 0 makes the slot listener ignore the event that
				// setSelection(0) may fire, so horario_id keeps the first slot.
				ind_horario=0;
				cboHorario.setSelection(0);

				cboHorario.setEnabled(true);
			}

			// Going back to the placeholder leaves the time-slot spinner with a single blank entry
			// and disables it, and forgets the date, so choosing it again rebuilds the slots.
			if(cboFecha.getSelectedItemPosition()==0){
				ind_fecha=-1;
				adapterHorario.clear();

				for (int i = 0; i < tipos_tarjeta2_domicilio.length;i++) {
					adapterHorario.add(tipos_tarjeta2_domicilio[i]);
				}

				cboHorario.setEnabled(false);
			}	
		}else{
			// Store mode runs the same steps against the store vector and arrays.
			if(ind_fecha!=this.cboFecha.getSelectedItemPosition() && this.cboFecha.getSelectedItemPosition()>0){
				ind_fecha = this.cboFecha.getSelectedItemPosition();

				FechaVO f = (FechaVO)v_fechas_tienda.elementAt(cboFecha.getSelectedItemPosition()-1);
				Vector v_horarios = f.getListaHorarioVO();


				horarios_tienda = new String[v_horarios.size()];
				horarios_id = new int[v_horarios.size()];

				for(int j = 0; j < v_horarios.size(); j++){
					HorarioVO h = (HorarioVO)v_horarios.elementAt(j);		
					horarios_tienda[j]=h.getHorarioDes();
					Integer id_hora = h.getHorarioId();
					horarios_id[j]=id_hora;
				}

				horario_id=horarios_id[0];

				adapterHorario.clear();
				for (int i = 0; i < horarios_tienda.length;i++) {
					adapterHorario.add(horarios_tienda[i]);
				}
				ind_horario=0;
				cboHorario.setSelection(0);

				cboHorario.setEnabled(true);
			}

			if(cboFecha.getSelectedItemPosition()==0){
				ind_fecha=-1;
				adapterHorario.clear();

				for (int i = 0; i < tipos_tarjeta2_tienda.length;i++) {
					adapterHorario.add(tipos_tarjeta2_tienda[i]);
				}

				cboHorario.setEnabled(false);
			}	
		}
	}

	/**
	 * Ignores events before any date is loaded. The slot spinner has no placeholder, so its
	 * position indexes horarios_id directly; for example, position 1 selects horarios_id[1].
	 */
	protected void cboHorarioChanged() {
		if(horarios_id!=null)
			if(ind_horario!=this.cboHorario.getSelectedItemPosition()){
				ind_horario = this.cboHorario.getSelectedItemPosition();
				horario_id=horarios_id[cboHorario.getSelectedItemPosition()];

				// Writes the chosen slot id to standard output.
				System.out.println(String.valueOf(horario_id));
			}
	}

	/**
	 * For a new payment position p > 0, reads TipoPagoVO at p-1. For example, with types [cash
	 * with no cards, card with two cards], choosing position 2 reads element 1 and fills the card
	 * spinner with the option label followed by the two card names.
	 */
	protected void cboTipoPagoChanged() {
		
		if(esDomicilio){
			if(this.cboTipoPago.getSelectedItemPosition()!=ind_tipo_pago && this.cboTipoPago.getSelectedItemPosition()>0){
				ind_tipo_pago = this.cboTipoPago.getSelectedItemPosition();

				TipoPagoVO tp = (TipoPagoVO)v_tipo_pago_domicilio.elementAt(cboTipoPago.getSelectedItemPosition()-1);
				Vector v_tarjetas = tp.getListaTipoPagoTarjetaVO();

				// The card entries shown are those of the payment type selected here, after the
				// "option" placeholder.
				if(v_tarjetas!=null){
					cboTipoTarjeta.setEnabled(true);

					adapterTipoTarjeta.clear();
					adapterTipoTarjeta.add(getString(R.string.opcion));
					for (int k = 0; k < v_tarjetas.size();k++) {
						adapterTipoTarjeta.add(((TipoPagoTarjetaVO)v_tarjetas.elementAt(k)).getTipotarDes());
					}
				}else{
					// Without a card list, the card spinner is reduced to one blank entry and
					// disabled, so the order is later sent with card index -1.
					adapterTipoTarjeta.clear();

					for (int i = 0; i < tipos_tarjeta2_domicilio.length;i++) {
						adapterTipoTarjeta.add(tipos_tarjeta2_domicilio[i]);
					}

					cboTipoTarjeta.setSelection(0);
					cboTipoTarjeta.setEnabled(false);
				}
			}

			// Returning to the placeholder blanks and disables the card spinner but leaves
			// ind_tipo_pago unchanged.
			if(cboTipoPago.getSelectedItemPosition()==0){
				adapterTipoTarjeta.clear();

				for (int i = 0; i < tipos_tarjeta2_domicilio.length;i++) {
					adapterTipoTarjeta.add(tipos_tarjeta2_domicilio[i]);
				}

				cboTipoTarjeta.setEnabled(false);
			}	
		}else{
			// Store mode runs the same steps against the store payment vector.
			if(this.cboTipoPago.getSelectedItemPosition()!=ind_tipo_pago && this.cboTipoPago.getSelectedItemPosition()>0){
				ind_tipo_pago = this.cboTipoPago.getSelectedItemPosition();

				TipoPagoVO tp = (TipoPagoVO)v_tipo_pago_tienda.elementAt(cboTipoPago.getSelectedItemPosition()-1);
				Vector v_tarjetas = tp.getListaTipoPagoTarjetaVO();

				if(v_tarjetas!=null){
					cboTipoTarjeta.setEnabled(true);

					adapterTipoTarjeta.clear();
					adapterTipoTarjeta.add(getString(R.string.opcion));
					for (int i = 0; i < v_tarjetas.size();i++) {
						adapterTipoTarjeta.add(((TipoPagoTarjetaVO)v_tarjetas.elementAt(i)).getTipotarDes());
					}
				}else{
					adapterTipoTarjeta.clear();

					for (int i = 0; i < tipos_tarjeta2_tienda.length;i++) {
						adapterTipoTarjeta.add(tipos_tarjeta2_tienda[i]);
					}

					cboTipoTarjeta.setSelection(0);
					cboTipoTarjeta.setEnabled(false);
				}
			}

			if(cboTipoPago.getSelectedItemPosition()==0){
				adapterTipoTarjeta.clear();

				for (int i = 0; i < tipos_tarjeta2_tienda.length;i++) {
					adapterTipoTarjeta.add(tipos_tarjeta2_tienda[i]);
				}

				cboTipoTarjeta.setEnabled(false);
			}	
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_cierre_pedido, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item sends the order in the same way as the button; any other item is
		// passed to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// After a failed options load there are no controls, so there is no order to send.
			if(cboFecha!=null)
				procesarPedido();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Cargar fechas, horarios y formas de pago de tienda
	 */
	private void cargarDatosTienda(){

		// Both vectors must be non-null, because size() is called on each.
		v_fechas_tienda = infoPedidoTienda.getListaFechaVO();
		v_tipo_pago_tienda = infoPedidoTienda.getListaTipoPagoVO();

		// The array is one longer than the vector, so the placeholder can sit at index 0.
		fechas_tienda = new String[v_fechas_tienda.size()+1];
		horarios_tienda = new String[1];

		horarios_tienda[0]="";
		tipos_tarjeta_tienda = new String[1];
		tipos_tarjeta_tienda[0]="";
		fechas_tienda[0]=getString(R.string.seleciona_opcion);
		for(int i=0; i<v_fechas_tienda.size(); i++){
			FechaVO f = (FechaVO)v_fechas_tienda.elementAt(i);
			// The first four characters are read as the year, the next two as the month and the
			// rest as the day. For example, month digits "03" select the marzo string, and day
			// digits "05" parse to 5.
			String fech = f.getFechaDes();
			String anio = fech.substring(0,4);
			String meses = fech.substring(4,6);
			String dias = fech.substring(6);
			int mes = Integer.parseInt(meses);
			// A month outside 1 to 12 matches no case, so the raw date string stays as the label's
			// prefix.
			switch (mes){
			case 1:
				fech = getString(R.string.enero);
				break;
			case 2:
				fech = getString(R.string.febrero);
				break;
			case 3:
				fech = getString(R.string.marzo);		
				break;
			case 4:
				fech = getString(R.string.abril);
				break;
			case 5:
				fech = getString(R.string.mayo);
				break;
			case 6:
				fech = getString(R.string.junio);
				break;
			case 7:
				fech = getString(R.string.julio);
				break;
			case 8:
				fech = getString(R.string.agosto);
				break;
			case 9:
				fech = getString(R.string.septiembre);
				break;
			case 10:
				fech = getString(R.string.octubre);
				break;
			case 11:
				fech = getString(R.string.noviembre);
				break;
			case 12:
				fech = getString(R.string.diciembre);
				break;
			}
			int dia = Integer.parseInt(dias);

			// The label is the month string directly followed by the day number, a comma and the
			// year; this is the exact text sent as the order date.
			fech = fech+dia+
					", "+anio;
			fechas_tienda[i+1]=fech;
		}

		// The payment labels and ids are parallel, with the placeholder label and id 0 at index 0
		// and type i at i+1.
		tipos_pago_tienda = new String[v_tipo_pago_tienda.size()+1];
		tipos_pago_id_tienda = new int[v_tipo_pago_tienda.size()+1];
		tipos_pago_tienda[0]=getString(R.string.opcion);
		tipos_pago_id_tienda[0]=0;

		tipos_tarjeta2_tienda = new String[1];
		tipos_tarjeta2_tienda[0]="";

		for(int i=0; i<v_tipo_pago_tienda.size(); i++){
			TipoPagoVO tp = (TipoPagoVO)v_tipo_pago_tienda.elementAt(i);
			Vector v_tarjetas_tienda = tp.getListaTipoPagoTarjetaVO();
			tipos_pago_tienda[i+1]=tp.getTipoDes();
			Integer id_tipo_pago = tp.getTipoId();
			tipos_pago_id_tienda[i+1]=id_tipo_pago;

			// This array is rebuilt for every type that has cards, so after the loop it holds the
			// cards of the last such type.
			if(v_tarjetas_tienda!=null){
				tipos_tarjeta_tienda = new String[v_tarjetas_tienda.size()+1];
				tipos_tarjeta_tienda[0]=getString(R.string.opcion);
				for(int j=1; j<=v_tarjetas_tienda.size(); j++){
					TipoPagoTarjetaVO tpt = (TipoPagoTarjetaVO)v_tarjetas_tienda.elementAt(j-1);
					tipos_tarjeta_tienda[j]=tpt.getTipotarDes();
				}
			}


		}

		// Fresh adapters are created on every call and attached to the spinners, so switching mode
		// replaces the earlier entries instead of appending to them.
		adapterFecha = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterFecha.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterHorario = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterHorario.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoPago = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoPago.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoTarjeta = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoTarjeta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cboFecha.setAdapter(adapterFecha);
		cboHorario.setAdapter(adapterHorario);
		cboTipoPago.setAdapter(adapterTipoPago);
		cboTipoTarjeta.setAdapter(adapterTipoTarjeta);

		for (int i = 0; i < fechas_tienda.length;i++) {
			adapterFecha.add(fechas_tienda[i]);
		}

		// The slot spinner starts with a single blank entry until a date is chosen.
		for (int i = 0; i < horarios_tienda.length;i++) {
			adapterHorario.add(horarios_tienda[i]);
		}

		for (int i = 0; i < tipos_pago_tienda.length;i++) {
			adapterTipoPago.add(tipos_pago_tienda[i]);
		}

		for (int i = 0; i < tipos_tarjeta2_tienda.length;i++) {
			adapterTipoTarjeta.add(tipos_tarjeta2_tienda[i]);
		}
	}

	/**
	 * Cargar fechas, horarios y formas de pago de domicilio
	 */
	private void cargarDatosDomicilio(){

		// This is reached only when the home-delivery entry is selected, which exists only when
		// the home date list is non-null; the payment list must also be non-null.
		v_fechas_domicilio = infoPedidoDomicilio.getListaFechaVO();
		v_tipo_pago_domicilio = infoPedidoDomicilio.getListaTipoPagoVO();

		fechas_domicilio = new String[v_fechas_domicilio.size()+1];
		horarios_domicilio = new String[1];

		horarios_domicilio[0]="";
		tipos_tarjeta_domicilio = new String[1];
		tipos_tarjeta_domicilio[0]="";
		
		fechas_domicilio[0]=getString(R.string.seleciona_opcion);
		for(int i=0; i<v_fechas_domicilio.size(); i++){
			FechaVO f = (FechaVO)v_fechas_domicilio.elementAt(i);
			String fech = f.getFechaDes();
			String anio = fech.substring(0,4);
			String meses = fech.substring(4,6);
			String dias = fech.substring(6);
			int mes = Integer.parseInt(meses);
			switch (mes){
			case 1:
				fech = getString(R.string.enero);
				break;
			case 2:
				fech = getString(R.string.febrero);
				break;
			case 3:
				fech = getString(R.string.marzo);		
				break;
			case 4:
				fech = getString(R.string.abril);
				break;
			case 5:
				fech = getString(R.string.mayo);
				break;
			case 6:
				fech = getString(R.string.junio);
				break;
			case 7:
				fech = getString(R.string.julio);
				break;
			case 8:
				fech = getString(R.string.agosto);
				break;
			case 9:
				fech = getString(R.string.septiembre);
				break;
			case 10:
				fech = getString(R.string.octubre);
				break;
			case 11:
				fech = getString(R.string.noviembre);
				break;
			case 12:
				fech = getString(R.string.diciembre);
				break;
			}
			// Builds the same label form as store mode: the month string, the day with its leading
			// zero dropped, a comma and the year.
			fech = fech+Integer.parseInt(dias)+
					", "+anio;
			fechas_domicilio[i+1]=fech;
		}


		tipos_pago_domicilio = new String[v_tipo_pago_domicilio.size()+1];
		tipos_pago_id_domicilio = new int[v_tipo_pago_domicilio.size()+1];
		tipos_pago_domicilio[0]=getString(R.string.opcion);
		tipos_pago_id_domicilio[0]=0;

		tipos_tarjeta2_domicilio = new String[1];
		tipos_tarjeta2_domicilio[0]="";

		for(int i=0; i<v_tipo_pago_domicilio.size(); i++){
			TipoPagoVO tp = (TipoPagoVO)v_tipo_pago_domicilio.elementAt(i);
			Vector v_tarjetas_domicilio = tp.getListaTipoPagoTarjetaVO();
			tipos_pago_domicilio[i+1]=tp.getTipoDes();
			Integer id_tipo_pago = tp.getTipoId();
			tipos_pago_id_domicilio[i+1]=id_tipo_pago;

			if(v_tarjetas_domicilio!=null){
				tipos_tarjeta_domicilio = new String[v_tarjetas_domicilio.size()+1];
				tipos_tarjeta_domicilio[0]=getString(R.string.opcion);
				for(int j=1; j<=v_tarjetas_domicilio.size(); j++){
					TipoPagoTarjetaVO tpt = (TipoPagoTarjetaVO)v_tarjetas_domicilio.elementAt(j-1);
					tipos_tarjeta_domicilio[j]=tpt.getTipotarDes();
				}
			}
		}

		// As in store mode, new adapters replace the current ones, so any earlier selections are
		// discarded.
		adapterFecha = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterFecha.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterHorario = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterHorario.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoPago = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoPago.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapterTipoTarjeta = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		adapterTipoTarjeta.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		cboFecha.setAdapter(adapterFecha);
		cboHorario.setAdapter(adapterHorario);
		cboTipoPago.setAdapter(adapterTipoPago);
		cboTipoTarjeta.setAdapter(adapterTipoTarjeta);

		for (int i = 0; i < fechas_domicilio.length;i++) {
			adapterFecha.add(fechas_domicilio[i]);
		}

		for (int i = 0; i < horarios_domicilio.length;i++) {
			adapterHorario.add(horarios_domicilio[i]);
		}

		for (int i = 0; i < tipos_pago_domicilio.length;i++) {
			adapterTipoPago.add(tipos_pago_domicilio[i]);
		}

		for (int i = 0; i < tipos_tarjeta2_domicilio.length;i++) {
			adapterTipoTarjeta.add(tipos_tarjeta2_domicilio[i]);
		}
	}
	
	/**
	 * Async Task to perform the Activity Indicator Display while the user waits for the call to load data
	 * 
	 *	@param Context c
	 */
	private class LoadOptionsAsyncTask extends AsyncTask<Void, Void,Void> {
		/**
		 * Used only to show the progress dialog.
		 */
		Context context;
		public LoadOptionsAsyncTask(Context c) {
			context = c;
		}

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and not cancelable, so the screen stays blocked until
			// the load finishes.
			progressDialog = ProgressDialog.show(context, "", "Espere por favor...", true, false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both queries use the same branch id, looked up from local storage by branch name,
			// and run off the UI thread.
			infoPedidoTienda = cierreWS.consultaFechaHoraTienda(suc_bd.seleccionarSucursalId(getApplicationContext(), Constantes.nombreSucursal(getApplicationContext())));
			infoPedidoDomicilio = cierreWS.consultaFechaHoraDomicilio(suc_bd.seleccionarSucursalId(getApplicationContext(), Constantes.nombreSucursal(getApplicationContext())));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before the outcome is checked, so it closes on both paths.
			progressDialog.dismiss();

			// Only the store response's status decides the outcome. With 0, the form is built;
			// otherwise the server message is shown and no controls are bound.
			Integer stat = infoPedidoTienda.getEstatus();
			if (stat == 0) {
				// Starting the indices at -1 makes the first real selection in each spinner get
				// processed.
				ind_fecha=-1;
				ind_horario=-1;
				ind_tipo_pago=-1;

				addUIControls();
			}
			else {
				AlertDialog alertDialog = new AlertDialog.Builder(CierrePedido.this).create();
				alertDialog.setMessage(infoPedidoTienda.getMensaje());
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Nothing to do
					}
				});
				alertDialog.show();
			}
		}
	}
}
