/*
 * Shows a customer profile form that either registers a new customer or edits an existing one,
 * picked by an int read from the hosting activity's intent. onCreateView builds the view and wires
 * the widgets. In edit mode it also fills the form from the client web service and records each
 * value, so huboCambios can tell whether anything was edited. Leaving the postal code field with a
 * new value reloads the colonia spinner on a background thread, which also sets municipio, estado,
 * the zone id and a parallel array of colonia ids. Saving goes through menuActions: validation, a
 * connectivity check, then a worker thread that builds the client and address objects, calls the
 * register or update service and posts result dialogs back to the UI thread.
 */
package com.cylefen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceActualizaClienteBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaCPBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaClienteBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaSucursalesBusinessImpl;
import com.cylefen.model.business.impl.ServiceLoginBusinessImpl;
import com.cylefen.model.business.impl.ServiceRegistraClienteBusinessImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.CodigoPostalResVO;
import com.cylefen.model.vo.ColoniaVO;
import com.cylefen.model.vo.ConsultaClienteVO;
import com.cylefen.model.vo.DatosClienteVO;
import com.cylefen.model.vo.DirClienteVO;
import com.cylefen.model.vo.RespuestaResVO;
import com.cylefen.utils.Constantes;

import java.util.Vector;

import me.regexp.RE;

/**
 * Keeps every widget, service client and baseline value in fields so that listeners, worker
 * threads, validation and the change check can all share them. The widget fields stay null until
 * addUIControls runs.
 */
public class ProfileFragment extends Fragment  {

     int requestCode;
     /**
      * Values of modo, matching the int expected under "tipo_profile" in the hosting activity's
      * intent.
      */
     public static final int MODO_CREACION = 1;
     public static final int MODO_EDICION  = 2;
     /**
      * Starts as MODO_EDICION. onCreateView replaces it with the intent's value when extras exist.
      * The menu, header, button labels and save path all switch on it.
      */
     int modo = 2;
     EditText txtNombres  = null;
     EditText txtAppPat   = null;
     EditText txtAppMat   = null;
     Spinner  spinnerSexo = null;
     EditText txtEmail    = null;
     EditText txtPassword = null;
     EditText txtMonedero = null;

     EditText txtLadaCasa        = null;
     Spinner  spinnerTipoTel     = null;
     EditText txtTelefonoCasa    = null;
     EditText txtTelefonoOficina = null;
     EditText txtExtensionOficina= null;

     EditText txtCalle      = null;
     EditText txtNoExterior = null;
     EditText txtNoInterior = null;
     EditText txtCodigoPostal    = null;
     Spinner  cboColonia = null;
     EditText txtMunicipio = null;
     EditText txtEstado    = null;
     /**
      * Parallel arrays filled by cargarColonias. Entry i of colonias_desc is the text at spinner
      * position i and colonias_id[i] is its id, so the save thread reads the id by the spinner's
      * selected position.
      */
     String[] colonias_desc;
     int[] colonias_id;
     CheckBox   chkPromociones = null;
     CheckBox   chkProductos = null;

     ServiceConsultaClienteBusinessImpl clienteWS   = null;
     ServiceConsultaCPBusinessImpl cpWS             = null;
     private ServiceRegistraClienteBusinessImpl registroWS = null;
     private ServiceConsultaSucursalesBusinessImpl sucursalWS = null;
     private ServiceActualizaClienteBusinessImpl actualizaWS = null;
     private LoginDAOImpl login_bd = null;
     DatosClienteVO datosGenCliente = null;
     DirClienteVO  dirCliente       = null;
     CodigoPostalResVO cprVO = null;
     /**
      * Zone id returned by the last successful postal code lookup. It is sent inside the address
      * object when saving and stays 0 until a lookup succeeds.
      */
     int    zonaId = 0;
     /**
      * Postal code text recorded when the field gains focus, or the one loaded from the server.
      * Losing focus with different text starts a new colonia lookup.
      */
     String cpActual    = null;
     /**
      * Spinner positions of the colonia. coloniaActual follows the user's pick and the lookup's
      * match. coloniaInicial keeps the position found when the stored profile was loaded, and
      * huboCambios compares the two.
      */
     int coloniaActual  = 0;
     int coloniaInicial = 0;

     /**
      * Label for the confirm button, chosen by mode in onActivityCreated.
      */
     String strBotonOk = "";
     /**
      * Baselines taken right after cargarInfoCliente fills the form. They stay null in creation
      * mode, so there every text comparison in huboCambios reports a change, because
      * String.equals(null) is false.
      */
     String strNombres = null;
     String strAppPat = null;
     String strAppMat = null;
     String strEmail = null;
     String strPassword = null;
     String strMonedero = null;
     String strLadaParticular = null;
     String strTelefonoCasa = null;
     String strTelefonoOficina = null;
     String strExtension = null;
     String strCalle= null;
     String strNoExterior = null;
     String strNoInterior = null;
     String strCodigoPostal = null;

     // FIXME: estos valores quedan con base en la posicion en el componente. Pueden ser mejorados sin depender de esta posicion ?
     ArrayAdapter<CharSequence> adapterSexo;
     ArrayAdapter<CharSequence> adapterTipoTel;

     /**
      * Results of the last service calls. They are written on the save thread and read by dialogs
      * posted to the UI thread.
      */
     private Integer estatus;
     private View v = null;
     private RespuestaResVO resp;
     private RespuestaResVO resp2;
     private RespuestaResVO estat;
     /**
      * Message of the first failed check in validarCampos, shown in its alert.
      */
     String msgErr  = null;
     /**
      * Progress dialog shown during a colonia lookup or a save. The background thread that opened
      * it dismisses it when that thread finishes.
      */
     ProgressDialog theDialog = null;
     /**
      * Adapter of the colonia spinner, reused in turn for the wait placeholder, the loaded list
      * and the error placeholder.
      */
     ArrayAdapter<CharSequence> adapter = null;

     /**
      * While false, creation mode sets the activity title bar, and the load-failure dialog
      * finishes the hosting activity.
      */
     boolean isFragment = false;
     /**
      * Set to true by the check box listeners. cargarInfoCliente clears them after its own
      * setChecked calls, so only user taps count as changes.
      */
     private boolean cambioCheckProductos = false;
     private boolean cambioCheckPromociones = false;
     /**
      * Spinner positions loaded from the profile (server value plus one), used as the baseline in
      * huboCambios.
      */
     int tipoSexo = 0;
     int tipoTelefono = 0;
     /**
      * Opt-in values as sent to the service: 1 when the matching box is checked, 0 otherwise.
      */
     int recibePromos = 0;
     int recibeInfo = 0;

     /**
      * {@inheritDoc}
      */
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

          super.onCreate(savedInstanceState);

          // The inflated view is kept in v because addUIControls, onActivityCreated and the
          // listeners look up widgets through it.
          v = inflater.inflate(R.layout.fragment_profile, container, false);

          // The mode comes from the intent under "tipo_profile"; without extras the edit default
          // stays. Bundle.getInt returns 0 when extras exist but lack the key, and 0 matches
          // neither mode.
          Bundle extras = getActivity().getIntent().getExtras();
          if (extras != null) {
               modo = extras.getInt("tipo_profile");
          }

          // configView needs v and modo set first: it finds the widgets in v and loads the stored
          // profile only in edit mode.
          configView();
          // se declara que este fragmento tiene su propio menu de opciones:
          setHasOptionsMenu(true);
          return v;

     }
     /**
      * Picks the action bar menu by mode: the registration menu in creation mode, the profile menu
      * in edit mode. Any other mode adds no items.
      */
     @Override
     public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

          // Inflate the menu; this adds items to the action bar if it is present.
          switch (modo) {

               case MODO_CREACION:
                    inflater.inflate(R.menu.activity_registro, menu);
                    break;
               case MODO_EDICION:
                    inflater.inflate(R.menu.fragment_profile, menu);
                    break;

            }
          super.onCreateOptionsMenu(menu, inflater);
     }
     /**
      * Only menu_reg_create is handled, and it runs the same save path as the confirm button
      * (menuActions(2)). Other items return false so other handlers can take them.
      */
     @Override
     public boolean onOptionsItemSelected(MenuItem item){

          boolean itemSeleccionado = true;
          switch (item.getItemId()) {

               case R.id.menu_reg_create:
                    menuActions(2);
                    break;
               default :
                    itemSeleccionado = false;
                    break;
          }
          return itemSeleccionado;
     }
     /**
      * Runs once the activity's views exist, so it can reach the header and title bar that live in
      * the activity layout rather than in v. In creation mode the cancel button is hidden and gets
      * no listener; in edit mode it runs menuActions(3).
      */
     @Override
     public void onActivityCreated(Bundle savedInstanceState) {
          TextView header = (TextView)  getActivity().findViewById(R.id.header_1);

          switch (modo) {

               case MODO_CREACION:
                    if (!isFragment) {
                         TextView title = (TextView) getActivity().findViewById(R.id.txtTitleBar);
                         title.setText(getString(R.string.title_activity_register));
                    }
                    header.setText(R.string.reg_title_general_info);
                    strBotonOk = "Crear Cuenta";
                    break;
               case MODO_EDICION:
                    header.setText(R.string.profile_title_general_info);
                    strBotonOk = "Aceptar";
                    break;
          }
          // Both buttons route into menuActions: 2 saves, 3 leaves the form.
          Button btnModify = (Button) v.findViewById(R.id.btnModifyProfileFragment);
          btnModify.setText(strBotonOk);
          btnModify.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    menuActions(2);
               }
          });
          Button btnCancelProfile = (Button) v.findViewById(R.id.btnCancelProfileFragment);
          if (modo == MODO_CREACION) {
               btnCancelProfile.setVisibility(View.INVISIBLE);
          } else {
               btnCancelProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         menuActions(3);
                    }
               });
          }

          super.onActivityCreated(savedInstanceState);
     }
     /**
      * Creates the web service and local database helpers and gives each web service client the
      * activity as its context, then finds the widgets. The helpers must exist before
      * cargarInfoCliente runs, because it calls the client service and the postal code lookup.
      */
     public void configView() {
          clienteWS   = new ServiceConsultaClienteBusinessImpl();
          cpWS        = new ServiceConsultaCPBusinessImpl();
          registroWS  = new ServiceRegistraClienteBusinessImpl();
          sucursalWS  = new ServiceConsultaSucursalesBusinessImpl();
          actualizaWS = new ServiceActualizaClienteBusinessImpl();
          login_bd    = new LoginDAOImpl();

          clienteWS.  context = getActivity();
          sucursalWS. context = getActivity();
          actualizaWS.context = getActivity();
          cpWS.       context = getActivity();
          registroWS. context = getActivity();
          addUIControls();
          // Only edit mode prefills the form from the stored profile; creation mode starts with
          // empty fields.
          if (modo == MODO_EDICION && modo != MODO_CREACION) {
               if (modo == MODO_EDICION) {
                    cargarInfoCliente();
               }
          }
     }
     /**
      * Binds each widget field from v, attaches the listeners and fills the fixed spinners.
      * Position 0 of each fixed spinner is a prompt, which validarCampos rejects.
      */
     public void addUIControls() {


          txtNombres  = (EditText) v.findViewById(R.id.EditTextName);
          txtAppPat   = (EditText) v.findViewById(R.id.EditTextApPat);
          txtAppMat   = (EditText) v.findViewById(R.id.EditTextApMat);
          spinnerSexo = (Spinner)  v.findViewById(R.id.spinnerSexo);
          txtEmail    = (EditText) v.findViewById(R.id.EditTextEmail);
          txtPassword = (EditText) v.findViewById(R.id.EditTextPass1);
          txtMonedero = (EditText) v.findViewById(R.id.EditTextMonNaranja);

          txtLadaCasa  = (EditText) v.findViewById(R.id.EditTextPhoneHomeLada);
          spinnerTipoTel  = (Spinner)  v.findViewById(R.id.spinnerTipoTel);
          txtTelefonoCasa    = (EditText) v.findViewById(R.id.EditTextPhoneHomeNumber);
          txtTelefonoOficina = (EditText) v.findViewById(R.id.EditTextPhoneOfficeNumber);
          txtExtensionOficina= (EditText) v.findViewById(R.id.EditTextPhoneOfficeExt);


          txtCalle       = (EditText) v.findViewById(R.id.EditTextStreet);
          txtNoExterior  = (EditText) v.findViewById(R.id.EditTextNumberExt);
          txtNoInterior  = (EditText) v.findViewById(R.id.EditTextNumberInt);
          txtCodigoPostal= (EditText) v.findViewById(R.id.EditTextCP);
          cboColonia     = (Spinner)  v.findViewById(R.id.spinnerColonia);
          txtMunicipio   = (EditText) v.findViewById(R.id.EditTextMunicipio);
          txtEstado      = (EditText) v.findViewById(R.id.EditTextEstado);


          chkProductos   = (CheckBox)  v.findViewById(R.id.chkProductos);
          // Each tap marks the opt-in as changed and stores it as 0 or 1; checking the box gives
          // recibeInfo = 1, unchecking gives 0.
          chkProductos.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cambioCheckProductos = true;
                    recibeInfo =  !isChecked ? 0 : 1;
               }
          });
          chkPromociones = (CheckBox)  v.findViewById(R.id.chkPromociones);
          chkPromociones.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cambioCheckPromociones = true;
                    recibePromos = !isChecked ? 0 : 1;
               }
          });

          // agregar elementos a los componentes:
          adapterSexo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
          adapterSexo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          adapterSexo.add("Selecciona el sexo");
          adapterSexo.add("Hombre");
          adapterSexo.add("Mujer");
          spinnerSexo.setAdapter(adapterSexo);

          adapterTipoTel = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
          adapterTipoTel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          adapterTipoTel.add(getString(R.string.select_tel_type));
          adapterTipoTel.add("Casa");
          adapterTipoTel.add("Celular");
          spinnerTipoTel.setAdapter(adapterTipoTel);


          // The colonia adapter starts empty; cargarColonias fills it first with a placeholder and
          // later with the lookup result.
          adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

          // Keeps coloniaActual in step with the user's pick so huboCambios can compare it with
          // coloniaInicial.
          cboColonia. setOnItemSelectedListener( new Spinner.OnItemSelectedListener() {

               @Override
               public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    coloniaActual = cboColonia.getSelectedItemPosition();
               }
               @Override
               public void onNothingSelected(AdapterView<?> arg0) {
               }
          });
          // Starts a lookup only when the postal code changed while the field had focus. With
          // 12345 recorded on focus gain, leaving with 54321 reloads the colonias, while leaving
          // with 12345 does nothing. When offline, an alert is shown instead and the colonia list
          // keeps its previous content.
          txtCodigoPostal. setOnFocusChangeListener( new View.OnFocusChangeListener() {

               @Override
               public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                         cpActual = txtCodigoPostal.getText().toString();
                    } else {
                         // Validar que haya cambiado el CP, para realizar una nueva busqueda:
                         if (!txtCodigoPostal.getText().toString().equals(cpActual)) {
                              if (isOnline()) {
                                   cargarColonias(txtCodigoPostal.getText().toString(), false);
                              } else {
                                   getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                             AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                             alertDialog.setMessage(getString(R.string.alert_no_internet));
                                             alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                                  public void onClick(DialogInterface dialog, int which) {
                                                  }
                                             });
                                             alertDialog.show();
                                        }
                                   });
                              }
                         }
                    }
               }
          });
     }
     /**
      * Checks the required fields in a fixed order, stops at the first failure and stores its
      * message in msgErr. A spinner left at position 0 fails, and so does a colonia spinner still
      * showing the wait text or the postal code error text. Any exception thrown while reading the
      * widgets also counts as a failure, with the exception's message. On failure an alert is
      * posted to the UI thread, and the returned boolean tells menuActions whether to go on.
      */
     boolean validarCampos() {
          boolean isValidForm = true;

          try {
               if(txtNombres.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_name);
                    isValidForm = false;
               } else if (txtAppPat.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_ap_pat);
                    isValidForm = false;
               } else if (spinnerSexo.getSelectedItemPosition() == 0) {
                    msgErr = getString(R.string.alert_write_sexo);
                    isValidForm = false;
               } else if (txtEmail.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_mail);
                    isValidForm = false;
               } else if (txtPassword.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_pass);
                    isValidForm = false;
               } else if (txtLadaCasa.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_lada);
                    isValidForm = false;
               } else if (spinnerTipoTel.getSelectedItemPosition() == 0) {
                    msgErr = getString(R.string.alert_write_tipo_tel);
                    isValidForm = false;
               } else if (txtTelefonoCasa.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_home_phone);
                    isValidForm = false;
               } else if (txtCalle.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_street);
                    isValidForm = false;
               } else if (txtNoExterior.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_num_ext);
                    isValidForm = false;
               } else if (txtCodigoPostal.getText().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_cp);
                    isValidForm = false;
               } else if (cboColonia.getSelectedItem().toString().equals("")) {
                    msgErr = getString(R.string.alert_select_col);
                    isValidForm = false;
               } else if (cboColonia.getSelectedItem().toString().equals("")) {
                    msgErr = getString(R.string.alert_write_cp);
                    isValidForm = false;
               } else if (cboColonia.getSelectedItem().toString().equals(getString(R.string.load_wait_a_sec))) {
                    msgErr = getString(R.string.load_wait_a_sec);
                    isValidForm = false;
               } else if (cboColonia.getSelectedItem().toString().equals(getString(R.string.alert_err_no_cp))) {
                    msgErr = getString(R.string.alert_err_no_cp);
                    isValidForm = false;
               } else if (txtEmail.getText().toString().length() > 0) {
                    String pttn    = "^\\D.+@.+\\.[a-z]+";
                    RE regex       = new RE(pttn);
                    if (!regex.match(txtEmail.getText().toString())) {
                         msgErr = getString(R.string.alert_err_invalid_email);
                         isValidForm = false;
                    }
               }

          } catch (Exception e) {
               msgErr = e.getMessage();
               isValidForm = false;
          }
          if (!isValidForm) {

               getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                         AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                         alertDialog.setMessage(msgErr);
                         alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                                   new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                   });
                         alertDialog.show();
                    }
               });
          }
          return isValidForm;
     }
     /**
      * Reports whether anything differs from the baselines recorded by cargarInfoCliente: any text
      * field, the colonia position, either fixed spinner position, or any tap on an opt-in box. A
      * box tapped twice back to its first state still counts as a change, because the change flags
      * stay true once set.
      */
     protected boolean huboCambios() {
          boolean cambios = false;

          if (!txtNombres.getText().toString().equals(strNombres)
                  || !txtAppPat.getText().toString().equals(strAppPat)
                  || !txtAppMat.getText().toString().equals(strAppMat)
                  || !txtEmail.getText().toString().equals(strEmail)
                  || !txtPassword.getText().toString().equals(strPassword)
                  || !txtMonedero.getText().toString().equals(strMonedero)
                  || !txtLadaCasa.getText().toString().equals(strLadaParticular)
                  || !txtTelefonoCasa.getText().toString().equals(strTelefonoCasa)
                  || !txtTelefonoOficina.getText().toString().equals(strTelefonoOficina)
                  || !txtExtensionOficina.getText().toString().equals(strExtension)
                  || !txtCalle.getText().toString().equals(strCalle)
                  || !txtNoExterior.getText().toString().equals(strNoExterior)
                  || !txtNoInterior.getText().toString().equals(strNoInterior)
                  || !txtCodigoPostal.getText().toString().equals(strCodigoPostal)
                  || coloniaInicial != coloniaActual
                  || spinnerSexo.getSelectedItemPosition() != tipoSexo
                  || spinnerTipoTel.getSelectedItemPosition() != tipoTelefono
                  || cambioCheckProductos
                  || cambioCheckPromociones
                  ) {
               cambios = true;
          }
          return cambios;
     }
     /**
      * Returns true only when the system reports an active network that is connected or
      * connecting. With no active network it returns false.
      */
     public boolean isOnline() {
          ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo netInfo = cm.getActiveNetworkInfo();
          return netInfo != null && netInfo.isConnectedOrConnecting();
     }
     /**
      * Runs the form's actions by id: 2 saves, 3 selects MainActivity's item 0, and any other id
      * does nothing. Saving first checks for changes in edit mode, then validates the fields, then
      * checks connectivity. The network work then runs on a new thread, and every dialog is posted
      * back through runOnUiThread.
      */
     protected void menuActions(int id) {

          String strMensaje = null;

          switch (id) {

               case 2:

                    // An unchanged profile skips validation and the server call and goes straight
                    // to MainActivity's item 0.
                    if (modo == MODO_EDICION && !huboCambios()) {
                         ((MainActivity) getActivity()).selectItemAtIndex(0);
                         return;
                    }
                    if (!validarCampos()) {
                         return;
                    }
                    // Connectivity is checked after validation, so a user who is offline sees
                    // field errors first.
                    if (!isOnline()) {

                         getActivity().runOnUiThread(new Runnable() {
                              public void run() {
                                   AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                   alertDialog.setMessage(getString(R.string.alert_no_internet));
                                   alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                   });
                                   alertDialog.show();
                              }
                         });
                         return;
                    }

                    if(modo == MODO_CREACION) {
                         strMensaje = getString(R.string.load_create_account);
                    } else if(modo == MODO_EDICION) {
                         strMensaje = getString(R.string.load_updating_information);
                    }
                    // The progress dialog stays up until the worker thread below finishes,
                    // whatever the outcome.
                    theDialog = ProgressDialog.show(getActivity(), "", strMensaje);

                    new Thread() {
                         public void run() {

                              // These locals shadow the baseline fields of the same names, so the
                              // baselines keep their loaded values. An empty optional field is
                              // sent as the two-character text of two double quotes rather than as
                              // an empty string.
                              String strNoInterior;

                              if (txtNoInterior.getText().toString().equals("")) {
                                   strNoInterior = "\"\"";
                              } else {
                                   strNoInterior = txtNoInterior.getText().toString();
                              }

                              String strAppMat;
                              if (txtAppMat.getText().toString().equals("")) {
                                   strAppMat = "\"\"";
                              } else {
                                   strAppMat = txtAppMat.getText().toString();
                              }
                              String strMonedero;
                              if (txtMonedero.getText().toString().equals("")) {
                                   strMonedero = "\"\"";
                              } else {
                                   strMonedero = txtMonedero.getText().toString();
                              }
                              String strExtension;
                              if (txtExtensionOficina.getText().toString().equals("")) {
                                   strExtension = "\"\"";
                              } else {
                                   strExtension = txtExtensionOficina.getText().toString();
                              }
                              String strTelOficina;

                              if (txtTelefonoOficina.getText().toString().equals("")) {
                                   strTelOficina = "\"\"";
                              } else {
                                   strTelOficina = txtTelefonoOficina.getText().toString();
                              }

                              // The client object is built from the current widget text. The fifth
                              // argument is passed as 0; sexo, phone type and the opt-ins are set
                              // right after.
                              datosGenCliente = new DatosClienteVO(txtEmail.getText().toString(),
                                        strMonedero,
                                        txtAppPat.getText().toString(),
                                        strAppMat, 0,
                                        txtNombres.getText().toString(),
                                        txtPassword.getText().toString(),
                                        txtLadaCasa.getText().toString(),
                                        txtTelefonoCasa.getText().toString(),
                                        strExtension,
                                        strTelOficina
                              );
                              // Spinner positions map to service codes: position 2 (Mujer,
                              // Celular) gives 1 and position 1 gives 0. Position 0 never reaches
                              // here because validarCampos rejects it.
                              datosGenCliente.setTipo_sexo((spinnerSexo.getSelectedItemPosition() == 2) ? 1 : 0);
                              datosGenCliente.setTipo_tel((spinnerTipoTel.getSelectedItemPosition() == 2) ? 1 : 0);
                              datosGenCliente.setRecibeInfo(recibeInfo);
                              datosGenCliente.setRecibePromos(recibePromos);
                              int dirc = 0;
                              String nom_col = "";

                              // The colonia id is read from colonias_id at the spinner's position.
                              // This relies on cargarColonias having filled the adapter from
                              // colonias_desc in the same order.
                              dirc = colonias_id[cboColonia.getSelectedItemPosition()];
                              nom_col = "" + cboColonia.getSelectedItem();

                              dirCliente = new DirClienteVO(txtCalle.getText().toString(),
                                        txtCodigoPostal.getText().toString(),
                                        nom_col,
                                        dirc,
                                        txtEstado.getText().toString(),
                                        txtMunicipio.getText().toString(),
                                        txtNoExterior.getText().toString(),
                                        strNoInterior,
                                        zonaId
                              );
                              // Registration path. On status 0 the new client id is used to query
                              // the branch, store the user in the local login table and request
                              // the lists, all before the success dialog is posted.
                              if (modo == MODO_CREACION) {
                                   resp = registroWS.registroCliente(datosGenCliente, dirCliente);
                                   estatus = resp.getEstatus();
                                   if (estatus == 0) {
                                        Integer id_user = resp.getClieId();
                                        estat = sucursalWS.consultaSucursal(id_user);
                                        login_bd.insertarUsuario(getActivity(), id_user,
                                                txtNombres.getText().toString(),
                                                txtEmail.getText().toString(),
                                                txtPassword.getText().toString());
                                        pedirListas();
                                   }
                                   if (estatus == 0) {
                                        getActivity().runOnUiThread(new Runnable() {
                                             public void run() {
                                                  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                  alertDialog.setMessage(resp.getMensaje());
                                                  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                      // Accepting the success dialog records the login
                                                                      // flag and sets result 1. It then starts
                                                                      // MainActivity with ModoPantalla 1 and
                                                                      // FLAG_ACTIVITY_CLEAR_TOP, which removes activities
                                                                      // above an existing MainActivity, and finishes this
                                                                      // one.
                                                                      Constantes.login(getActivity(), "1");
                                                                      getActivity().setResult(1, null);
                                                                      Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                      intent.putExtra("ModoPantalla", 1);
                                                                      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                      startActivity(intent);
                                                                      getActivity().finish();

                                                                 }
                                                            });
                                                  alertDialog.show();
                                             }
                                        });
                                   } else {
                                        // A non-zero status shows the server's message and leaves
                                        // the form filled so the user can correct it.
                                        getActivity().runOnUiThread(new Runnable() {
                                             public void run() {
                                                  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                  alertDialog.setMessage(resp.getMensaje());
                                                  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                 }
                                                            });
                                                  alertDialog.show();
                                             }
                                        });
                                   }
                              } else if (modo == MODO_EDICION && huboCambios()) {
                                   resp2 = null;
                                   resp2 = actualizaWS.actualizaCliente(datosGenCliente, dirCliente);
                                   estatus = resp2.getEstatus();
                                   if (estatus == 0) {
                                        ServiceLoginBusinessImpl loginWS = new ServiceLoginBusinessImpl();
                                        loginWS.context = getActivity();
                                        login_bd.limpiarLogin(getActivity());

                                        RespuestaResVO msj = loginWS.login(txtEmail.getText().toString(),
                                                txtPassword.getText().toString());
                                        Integer stat = msj.getEstatus();

                                        if (stat == 0) {
                                             pedirListas();

                                             // A postal code different from the loaded one empties
                                             // the local cart, done on the UI thread.
                                             if (!txtCodigoPostal.getText().toString().equals(strCodigoPostal)) {

                                                  getActivity().runOnUiThread(new Runnable() {
                                                       public void run() {
                                                            CarritoDAOImpl car_db = new CarritoDAOImpl();
                                                            car_db.limpiarCarrito(getActivity());
                                                       }
                                                  });
                                             }

                                             getActivity().runOnUiThread(new Runnable() {
                                                  public void run() {
                                                       AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                       alertDialog.setMessage(getString(R.string.alert_sucess_changes_sucursal));
                                                       alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                                                                 new DialogInterface.OnClickListener() {
                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                           // This intent carries no flags or extras, unlike the
                                                                           // one used after registration.
                                                                           Intent intent = new Intent(getActivity(), MainActivity.class);
                                                                           startActivity(intent);

                                                                      }
                                                                 });
                                                       alertDialog.show();
                                                  }
                                             });

                                        }

                                   }
                                   else {
                                        // Failed update: the server message from resp2 is shown
                                        // and the form stays as edited.
                                        getActivity().runOnUiThread(new Runnable() {
                                             public void run() {
                                                  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                                  alertDialog.setMessage(resp2.getMensaje());
                                                  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
                                                            new DialogInterface.OnClickListener() {
                                                                 public void onClick(DialogInterface dialog, int which) {
                                                                 }
                                                            });
                                                  alertDialog.show();
                                             }
                                        });
                                   }
                              }
                              // Dismissed from the worker thread after all result dialogs have
                              // been posted.
                              theDialog.dismiss();
                         }
                    }.start();

                    break;
               // Cancel selects MainActivity's item 0 without validating or saving anything.
               case 3:
                    ((MainActivity) getActivity()).selectItemAtIndex(0);
                    break;
          }
     }
     /**
      * Fetches the lists and the open order at the saved branch, as LoginActivity does after its login.
      */
     private void pedirListas() {
          new ListasDAOImpl().limpiarListasSinCarrito(getActivity());
          ServiceConsultaListasBusinessImpl listasWS = new ServiceConsultaListasBusinessImpl();
          listasWS.setContext(getActivity());
          // The request is scoped by the service type stored with the login and by the branch id
          // that the branch table holds for the saved branch name.
          listasWS.pedirListas(login_bd.seleccionarTipoServicio(getActivity()),
                  new SucursalDAOImpl().seleccionarSucursalId(getActivity(), Constantes.nombreSucursal(getActivity())));
     }
     private void savePreference(String key,String value) {
          SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
          SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putString(key,value);
          editor.commit();
     }
     /**
      * Loads the stored profile through the client service on the calling thread, during
      * onCreateView, and fills the form. On success each fixed spinner is set to the server value
      * plus one, so sexo 0 selects Hombre at position 1 and 1 selects Mujer at position 2. It then
      * starts the postal code lookup that marks the saved colonia and records the baselines for
      * huboCambios. A null response shows an alert whose message depends on connectivity.
      */
     protected void cargarInfoCliente() {

          ConsultaClienteVO cc = clienteWS.consultaDatosCliente();

          if (cc != null) {
               datosGenCliente = cc.getDatosCliente();
               dirCliente = cc.getDirCliente();
              
               adapterSexo = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
               adapterSexo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               adapterSexo.add("Selecciona el sexo");
               adapterSexo.add("Hombre");
               adapterSexo.add("Mujer");
               spinnerSexo.setAdapter(adapterSexo);
               spinnerSexo.setSelection(datosGenCliente.getTipo_sexo() + 1);

               adapterTipoTel = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);
               adapterTipoTel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
               adapterTipoTel.add(getString(R.string.select_tel_type));
               adapterTipoTel.add("Casa");
               adapterTipoTel.add("Celular");
               spinnerTipoTel.setAdapter(adapterTipoTel);
               spinnerTipoTel.setSelection(datosGenCliente.getTipo_tel() + 1);
            

               txtNombres    . setText(  datosGenCliente.getNombre());
               txtAppPat     . setText(  datosGenCliente.getApPaterno());
               txtAppMat     . setText(  datosGenCliente.getApMaterno());
               txtEmail      . setText(  datosGenCliente.getEMail());
               txtPassword   . setText(  datosGenCliente.getPassword());
               txtMonedero   . setText(  datosGenCliente.getNLeal());
               txtLadaCasa   . setText(  datosGenCliente.getLada());
               txtTelefonoCasa.setText(  datosGenCliente.getTelCasa());
               txtTelefonoOficina.setText( datosGenCliente.getTelOficina());
               txtExtensionOficina.setText(datosGenCliente.getTelExt());
               txtCalle. setText(dirCliente.getCalle());
               txtNoExterior. setText(dirCliente.getNumExt());
               txtNoInterior. setText(dirCliente.getNumInt());
               txtCodigoPostal. setText(dirCliente.getCP());

               cpActual = dirCliente.getCP();
               // Passing true makes the lookup also record the saved colonia's position as
               // coloniaInicial. That happens later, on the lookup thread, after the other
               // baselines below are set.
               cargarColonias(cpActual, true);

               tipoTelefono=datosGenCliente.getTipo_tel() + 1;
               tipoSexo=datosGenCliente.getTipo_sexo() + 1;
               recibeInfo=datosGenCliente.getRecibeInfo();
               chkProductos.setChecked(recibeInfo == 1);

               recibePromos=datosGenCliente.getRecibePromos();
               chkPromociones.setChecked(recibePromos == 1);
               // setChecked fires the listeners when the state changes, which sets the change
               // flags. They are reset here so the loaded state counts as unchanged.
               cambioCheckProductos = cambioCheckPromociones = false;

               // Baselines are read back from the widgets rather than from the response, so they
               // hold exactly what the fields display and huboCambios compares like with like.
               strNombres         = txtNombres.getText().toString();
               strAppPat          = txtAppPat.getText().toString();
               strAppMat          = txtAppMat.getText().toString();
               strEmail           = txtEmail.getText().toString();
               strPassword        = txtPassword.getText().toString();
               strMonedero        = txtMonedero.getText().toString();
               strLadaParticular  = txtLadaCasa.getText().toString();
               strTelefonoCasa    = txtTelefonoCasa.getText().toString();
               strTelefonoOficina = txtTelefonoOficina.getText().toString();
               strExtension       = txtExtensionOficina.getText().toString();
               strCalle           = txtCalle.getText().toString();
               strNoExterior      = txtNoExterior.getText().toString();
               strNoInterior      = txtNoInterior.getText().toString();
               strCodigoPostal    = txtCodigoPostal.getText().toString();

          } else {

               // With no profile, the message depends on whether the device is online. Accepting
               // it finishes the hosting activity unless isFragment is set.
               AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
               if (Constantes.isOnline(getActivity())) {
                    builder.setMessage(R.string.alert_no_datos_server);
               } else {
                    builder.setMessage(R.string.alert_no_datos_internet);
               }
               builder.setPositiveButton(R.string.ok,
                         new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                   if (!isFragment) {
                                        getActivity().finish();
                                   }
                              }
                         });
               AlertDialog dialog = builder.create();
               dialog.show();
          }
     }
     /**
      * Replaces the colonia list for postal code CP. The spinner first shows a wait entry, which
      * validarCampos refuses, while a progress dialog covers the lookup running on a new thread.
      * Status 0 fills municipio, estado, zonaId and the parallel colonia arrays, then rebuilds the
      * spinner on the UI thread at coloniaActual. Any other status leaves a single error entry
      * that validarCampos also refuses.
      */
     protected void cargarColonias(final String CP, final boolean setColoniaInicial) {

          adapter.clear();
          adapter.add(getString(R.string.load_wait_a_sec));
          cboColonia.setAdapter(adapter);
          cboColonia.setSelection(0);
          theDialog = ProgressDialog.show(getActivity(), "", getString(R.string.load_colonias));
          new Thread() {
               public void run() {

                    cprVO = cpWS.consultaCP(CP);
                    Integer statusConsultaCP = cprVO.getEstatus();

                    if (statusConsultaCP == 0) {

                         Vector coloniasVO = cprVO.getColonias();
                         Integer zona      = cprVO.getZonaId();
                         // zonaId is written from this worker thread and is sent later with the
                         // address.
                         zonaId = zona;
                         getActivity().runOnUiThread(new Runnable() {
                              public void run() {
                                   txtMunicipio.setText(cprVO.getMunicipio());
                                   txtEstado.setText(cprVO.getEstado());
                              }
                         });
                         colonias_desc = new String[coloniasVO.size()];
                         colonias_id = new int[coloniasVO.size()];
                         for (int i = 0; i < coloniasVO.size(); i++) {

                              ColoniaVO col = (ColoniaVO)coloniasVO.elementAt(i);
                              colonias_desc[i] = col.getDescripcion();

                              Integer num = col.getId();
                              colonias_id[i] = num;

                              // In edit mode, the entry whose id equals the saved address's
                              // getDircId becomes the selection; comparing through String.valueOf
                              // avoids unboxing either id. With setColoniaInicial true, a match at
                              // index 3 sets both coloniaActual and coloniaInicial to 3.
                              if (modo == MODO_EDICION &&
                                        String.valueOf(col.getId()).equals(String.valueOf(dirCliente.getDircId()))) {
                                   coloniaActual = i;

                                   if (setColoniaInicial) {
                                        coloniaInicial = coloniaActual;
                                   }
                              }
                         }
                         // The adapter is cleared and refilled in colonias_desc order on the UI
                         // thread, keeping spinner positions aligned with colonias_id.
                         getActivity().runOnUiThread(new Runnable() {
                              public void run() {
                                   adapter.clear();
                                   for (int i = 0; i < colonias_desc.length; i++) {
                                        adapter.add(colonias_desc[i]);
                                   }
                                   cboColonia.setAdapter(adapter);
                                   cboColonia.setSelection(coloniaActual);
                              }
                         });
                    } else {
                         getActivity().runOnUiThread(new Runnable() {
                              public void run() {
                                   adapter.clear();
                                   adapter.add(getString(R.string.alert_err_no_cp));
                                   cboColonia.setAdapter(adapter);
                                   cboColonia.setSelection(0);
                              }
                         });
                    }
                    // Dismissed once the results have been posted, whether the lookup succeeded or
                    // not.
                    theDialog.dismiss();
               }
          }.start();
     }
}
