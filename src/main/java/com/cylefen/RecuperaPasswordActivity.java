package com.cylefen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceRecuperaClaveBusinessImpl;
import com.cylefen.model.vo.RespuestaResVO;
import com.cylefen.utils.Constantes;
import com.cylefen.utils.ProcedimientosComunes;

/**
 * Sends the password of the account with the given e-mail to that e-mail.
 */
public class RecuperaPasswordActivity extends Activity {

	EditText txtEmail;
	ProgressDialog theDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recupera_password);

		TextView title = (TextView) findViewById(R.id.txtTitleBar);
		title.setText(getString(R.string.title_activity_recupera_password));

		txtEmail = (EditText) findViewById(R.id.editTextRecuperaEmail);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getString("email") != null)
			txtEmail.setText(extras.getString("email"));

		Button btnAceptar = (Button) findViewById(R.id.btnRecuperarAceptar);
		btnAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				recuperar();
			}
		});
	}

	protected void recuperar() {
		final String correo = txtEmail.getText().toString().trim();
		if (correo.equals("")) {
			ProcedimientosComunes.mostrarMensaje(RecuperaPasswordActivity.this, Constantes.STRING_OLVPASS_EMAIL_VACIO, false);
		} else if (!Constantes.isOnline(this)) {
			ProcedimientosComunes.mostrarMensaje(RecuperaPasswordActivity.this, getString(R.string.alert_no_internet), false);
		} else {
			theDialog = ProgressDialog.show(this, "", getString(R.string.load_recovery_pass));
			new Thread() {
				public void run() {
					ServiceRecuperaClaveBusinessImpl recuperaWS = new ServiceRecuperaClaveBusinessImpl();
					recuperaWS.context = RecuperaPasswordActivity.this;
					final RespuestaResVO resp = recuperaWS.recuperaClave(correo);
					runOnUiThread(new Runnable() {
						public void run() {
							theDialog.dismiss();
							if (resp == null)
								ProcedimientosComunes.mostrarMensaje(RecuperaPasswordActivity.this, getString(R.string.alert_no_datos_server), false);
							else
								ProcedimientosComunes.mostrarMensaje(RecuperaPasswordActivity.this, resp.getMensaje(), resp.getEstatus() == 0);
						}
					});
				}
			}.start();
		}
	}}
