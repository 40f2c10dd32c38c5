package com.cylefen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.cylefen.R;

import java.util.regex.Pattern;

public class ProcedimientosComunes {

	/** Splits the text at each appearance of the separator, taken literally. */
	public static String[] split(String text, String separator) {
		return text.split(Pattern.quote(separator));
	}

	/** Shows the message with an OK button, which also closes the activity when cerrar is set. */
	public static void mostrarMensaje(final Activity activity, String mensaje, final boolean cerrar) {
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setMessage(mensaje);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (cerrar)
					activity.finish();
			}
		});
		alertDialog.show();
	}

	/** Asks the barcode scanner app for a code, whose answer reaches the activity's onActivityResult. */
	public static void escanear(Activity activity) {
		try {
			activity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
		} catch (ActivityNotFoundException e) {
			mostrarMensaje(activity, activity.getString(R.string.alert_err_no_scanner_app), false);
		}
	}
}
