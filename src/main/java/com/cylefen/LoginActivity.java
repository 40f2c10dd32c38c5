/*
 * Runs the sign-in screen: the launching intent's tipo_login value picks the subtitle shown now
 * and the screen opened after a successful login. The login button and menu item both go through
 * menuActions(2), which checks the fields and connectivity and then starts a worker thread. That
 * thread asks the server for the required version, sends the login only when no update is
 * required, refreshes the stored lists on success and then navigates. The worker thread writes msj
 * and the other service fields, and runnables posted to the UI thread read them back to show
 * alerts.
 */
package com.cylefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.business.impl.ServiceConsultaVersionBusinessImpl;
import com.cylefen.model.business.impl.ServiceLoginBusinessImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.ConsultaVersionVO;
import com.cylefen.model.vo.RespuestaResVO;
import com.cylefen.utils.Constantes;

import me.regexp.RE;

public class LoginActivity extends Activity {
	

	
	/**
	 * Bound in onCreate and looked up again in validarCampos; the worker thread reads their text
	 * when it sends the login.
	 */
	EditText txtEmail, txtPassword;
	ServiceLoginBusinessImpl loginWS = null;
	ServiceConsultaVersionBusinessImpl versionWS = null;
	/**
	 * Holds the latest login or update-required reply so the UI-thread alert runnable can read its
	 * message after the worker thread sets it.
	 */
	RespuestaResVO msj = null;
	ConsultaVersionVO consultaVersionVO = null;
	
	/**
	 * Shown before the worker thread starts and dismissed by that thread at the end of either
	 * branch.
	 */
	ProgressDialog theDialog = null;
	
	/**
	 * Indica el tipo de acción de login
	 */
	int tipoLogin = 0;

	private LoginDAOImpl login_bd = new LoginDAOImpl();
	private SucursalDAOImpl suc_bd = new SucursalDAOImpl();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        
        // The ID is upper-cased so the comparison below does not depend on letter case.
        String androidID = Settings.Secure.getString( this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidID != null) {
            androidID = androidID.toUpperCase();
        }
        
        txtEmail = (EditText) findViewById(R.id.EditTextName);
        txtPassword = (EditText) findViewById(R.id.EditTextPassword);
        
        // Credenciales de prueba en el emulador
        if(androidID == null || androidID.equals("9774D56D682E549C")){
	        txtEmail.setText("usuario@correo.example");
	        txtPassword.setText("PASSWORD_PLACEHOLDER");
        }

        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, and 0 falls to the default subtitle
        // below.
        tipoLogin = extras.getInt("tipo_login");
        

        
        TextView title = (TextView)findViewById(R.id.txtTitleBar);
        title.setText(getString(R.string.title_activity_login));
        TextView subtitle = (TextView)findViewById(R.id.txtUsuario);
        // Values 1 to 6 each pick a subtitle resource; 4 and any unlisted value share log_title_1.
        switch(tipoLogin){
        case 1:
            subtitle.setText(getString(R.string.log_title_mislistas));
            break;
        case 2:
            subtitle.setText(getString(R.string.log_title_mispedidos));
            break;
        case 3:
            subtitle.setText(getString(R.string.log_title_todos));
            break;
        case 4:
        	subtitle.setText(getString(R.string.log_title_1));
        	break;
        case 5:
        	subtitle.setText(getString(R.string.log_title_cierre));
        	break;
        case 6:
        	subtitle.setText(getString(R.string.log_title_start));
			break;
            
        default:
        	subtitle.setText(getString(R.string.log_title_1));
           break;
        }
        
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new Button.OnClickListener(){
   			// The button and the menu_login_entrar menu item trigger the same login action.
   			public void onClick(View v) {
   				menuActions(2);
   			}	
   		});
    	
        Button btnRecover = (Button) findViewById(R.id.btnForgotPassword);
        btnRecover.setOnClickListener(new Button.OnClickListener(){
   			// The button and the menu_login_forgot menu item open the same recovery screen.
   			public void onClick(View v) {
   				menuActions(1);
   			}	
   		});
    }

    
    
    
    
    
    /*
     * Inicializa el menu con los botones de acciones.
     * Ambas orientaciones.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_login, menu);
        return true;
    }

    
    /**
     * Returns false for unknown items so the framework can handle them itself.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	boolean valido = true;
        switch (item.getItemId()) {
		    case R.id.menu_login_entrar:
		    	menuActions(2);
		        break;
		    case R.id.menu_login_forgot:
		    	menuActions(1);
		        break;
		    default:
		    	valido = false;
		        break;
        }
        return valido;
    }

	
    /*
     * Valida que los datos introducidos sean correctos
     */
    boolean validarCampos(){
    	// Checks run in order and stop at the first failure, so only one alert is shown: empty
    	// email first, then empty password, then the email pattern.
    	boolean valido = true;
    	
		txtEmail = (EditText) findViewById(R.id.EditTextName);
		txtPassword = (EditText) findViewById(R.id.EditTextPassword);
		
		
    	if (txtEmail.getText().toString().equals("")){
    		AlertDialog alertDialog = new AlertDialog.Builder(
                    LoginActivity.this).create();
			alertDialog.setMessage(getString(R.string.alert_write_mail));
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			alertDialog.show();
			valido = false;
		}else if(txtPassword.getText().toString().equals("")){
    		AlertDialog alertDialog = new AlertDialog.Builder(
                    LoginActivity.this).create();
			alertDialog.setMessage(getString(R.string.alert_write_pass));
			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			alertDialog.show();
			valido = false;
		}else if(txtEmail.getText().length() > 0){
			String pttn = "^\\D.+@.+\\.[a-z]+";
			RE regex = new RE(pttn);
			boolean correo = regex.match(txtEmail.getText().toString());
			if (!correo) {
				AlertDialog alertDialog = new AlertDialog.Builder(
	                    LoginActivity.this).create();
				alertDialog.setMessage(getString(R.string.alert_email_invalid));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				alertDialog.show();
				return false;
			}
		}

    	return valido;
    }

    
    
    
	/**
	 * Counts a network that is still connecting as online, and returns false when there is no
	 * active network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isConnectedOrConnecting());
	}
	
	
	/**
	 * Dispara la actualización de las listas
	 */
	public void actualizarListas(){
		//Elimina todas las listas sin carrito
		try{
			// Lists without a cart are cleared before the new lists are requested from the server.
			ListasDAOImpl lista_bd = new ListasDAOImpl();
			lista_bd.limpiarListasSinCarrito(getBaseContext());
			
			
			listasWS = new ServiceConsultaListasBusinessImpl();
			listasWS.setContext(getApplicationContext());
			int id_suc, tipo_serv;
			LoginDAOImpl log_dao = new LoginDAOImpl();
			SucursalDAOImpl suc_dao = new SucursalDAOImpl();
			
			// The branch id is looked up by the stored branch name, and the service type comes
			// from the stored login data; both are sent with the list request.
			String nombreSuc = Constantes.nombreSucursal(getApplicationContext());
	        id_suc = suc_dao.seleccionarSucursalId(LoginActivity.this, nombreSuc);
	        tipo_serv = log_dao.seleccionarTipoServicio(getApplicationContext());
	        
	        // Any exception here is swallowed, so a failed refresh never stops the successful
	        // login from continuing.
	        listasWS.pedirListas(tipo_serv, id_suc);
		}catch(Exception e){
			// Los errores al obtener las listas se ignoran
		}
	}
	
	/**
	 * Created anew on each call to actualizarListas.
	 */
	private ServiceConsultaListasBusinessImpl listasWS;
    
    /**
     * Funcion encargada de ejecutar las acciones definidas para
     * cada evento del menu.
     * @param action, is a number that represent an action.
     */
    protected void menuActions(int action){
        // Action 1 opens password recovery and action 2 attempts login; any other value does
        // nothing.
        switch(action)
		{
			case 1://recuperar password
				Intent intent = new Intent(LoginActivity.this, RecuperaPasswordActivity.class);
				// The current email text is passed on so the recovery screen can reuse it.
				if (txtEmail != null){
					String email = txtEmail.getText().toString();
					intent.putExtra("email", email);
				}
				startActivity(intent);
				break;

			case 2://Iniciar sesion
				// Validation alerts and the no-internet alert appear before any dialog or thread
				// is created.
				if(validarCampos()){
					if(isOnline()){
						theDialog = ProgressDialog.show(LoginActivity.this, "", getString(R.string.load_iniciando_sesion));
						// The network calls run off the UI thread, so every alert from inside this
						// thread goes through runOnUiThread.
						Thread background = new Thread() {
						    public void run() {
						    	loginWS = new ServiceLoginBusinessImpl();
						    	versionWS = new ServiceConsultaVersionBusinessImpl();
						    	// The version check happens before the login request, so an
						    	// outdated app never sends credentials.
						    	consultaVersionVO = versionWS.consultaVersion();
						    	
						    	// The service needs a context before login is called.
						    	loginWS.context = LoginActivity.this;

								boolean actualiza = false;
								// Login is blocked only when the server sets the update flag to 1
								// and reports a version other than the app's, Constantes.VERSION
								// ("1.4"). For example, flag 1 with "1.5" blocks login, flag 1
								// with "1.4" allows it, and flag 0 allows it whatever the version.
								if (consultaVersionVO.getBanderaActualiza() == 1) {
									if (Constantes.VERSION.equals(consultaVersionVO.getVersion()))
										actualiza = false;
									else
										actualiza = true;
								}

								if (!actualiza){
							    	msj = loginWS.login(txtEmail.getText().toString(), txtPassword.getText().toString());
							        Integer stat = msj.getEstatus();
							        // A status of 0 means success; any other status shows the
							        // server's message in an alert.
							        if(stat == 0){//Éxito en el login
							        	
							        	// The list refresh runs on this worker thread before
							        	// navigation.
							        	actualizarListas();
							        	
							        	Constantes.login(getApplicationContext(), "1");
							        	
						        		//Creo el objeto req para el Intent
							        	Intent intentDestino = null;
							        	// Values 1 to 3 open MisListasActivity with a different
							        	// tipoLista, and 6 opens MainActivity. For 4, 5 or any
							        	// other value, no screen is started and the activity just
							        	// finishes.
							        	switch (tipoLogin){
									        case 1://mis listas
									        	intentDestino = new Intent(getApplicationContext(), MisListasActivity.class);
									        	intentDestino.putExtra("tipoLista", MisListasActivity.LISTAS);
									        	startActivity(intentDestino);
										        break;
										        
									        case 2:///Mis Pedidos
									        	intentDestino = new Intent(getApplicationContext(), MisListasActivity.class);
									        	intentDestino.putExtra("tipoLista", MisListasActivity.PEDIDOS);
									        	startActivity(intentDestino);
										        break;
										        
									        case 3://Todos
									        	intentDestino = new Intent(getApplicationContext(), MisListasActivity.class);
									        	intentDestino.putExtra("tipoLista", MisListasActivity.ARTICULOS);
									        	startActivity(intentDestino);
										        break;
									        
									        case 6:
												// inicio
												
												intentDestino = new Intent(getApplicationContext(), MainActivity.class);
												startActivity(intentDestino);
												finish();
												break;
									        
								        }
							        	// Closing the login screen here keeps it out of the back
							        	// stack after a successful login.
							        	LoginActivity.this.finish();
							        }
							        else{//Error en el login
							        	
							        	runOnUiThread(new Runnable() {
								            @Override
								            public void run() {
								            	AlertDialog alertDialog = new AlertDialog.Builder(
									            	LoginActivity.this ).create();
										        alertDialog.setMessage(msj.getMensaje());
										        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int which) {}
												});
										        alertDialog.show();
							        		}
								       	});
							        }
								}
								else{
									// When an update is required, the login request is never sent
									// and the update message is shown instead.
									msj = new RespuestaResVO (-1, getString(R.string.alert_actualizacion_necesaria));
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
											alertDialog.setMessage(msj.getMensaje());
											alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {}
											});
											alertDialog.show();
										}
									});
								}
						        // Reached after success, a login error or an update-required case,
						        // so the progress dialog is always dismissed when the worker
						        // thread finishes normally.
						        theDialog.dismiss();
						    }
						};
						background.start();
					}
					else{
						// Without a connection, no dialog or thread is started and only this alert
						// is shown.
						AlertDialog alertDialog = new AlertDialog.Builder(
								LoginActivity.this).create();
						alertDialog.setMessage(getString(R.string.alert_no_internet));
						alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {}
						});
						alertDialog.show();
					}
				}
		}
    }

}
