/*
 * Map screen that shows store branches as pins and follows the device's GPS position. createMap
 * runs once from onCreate: it wires the MapView, controller and location listener, loads branches
 * and adds a my-location overlay, then starts on a fixed point. onResume and onPause start and
 * stop GPS updates and the overlay's tracking, so createMap must run first for those fields to
 * exist. Pins are filtered per store type by the bln flags before addPins places them.
 */
package com.cylefen;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;

import com.cylefen.model.business.impl.ServiceGeolocalizacionBusinessImpl;
import com.cylefen.model.dao.impl.GeolocalizacionDAOImpl;
import com.cylefen.model.vo.ConsultaVersionVO;
import com.cylefen.model.vo.SucursalGeoLocVO;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;
import java.util.Vector;

/**
 * Store map built from the local database. When that table is empty, store data is downloaded on a
 * thread, which has the pins added on the main thread when it finishes.
 */
public class MyMapActivity extends MapActivity {

	private LocationManager myLocationManager;
	private LocationListener myLocationListener;
	/**
	 * Vector of SucursalGeoLocVO read from the local table; addPins reads it, and it is reloaded
	 * after a download.
	 */
	Vector sucursales = null;
	/**
	 * Each bln flag decides whether one store type's pins are added; all start true and no method
	 * of this class reassigns them.
	 */
	boolean blnAlPrecio = true;
	boolean blnBodega = true;
	boolean blnCityMarket = true;
	boolean blnComer = true;
	boolean blnFresko = true;
	boolean blnMega = true;
	boolean blnSumesa = true;
	MyLocationOverlay mMyLocationOverlay = null;
	MapView myMap = null;
	MapController myMapController = null;
	 /**
	  * Used only by MyAsyncTask, while theDialog covers the store download.
	  */
	 ProgressDialog progressDialog;
	ProgressDialog theDialog = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.my_map_activity);
		createMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Minimum time and distance of 0 ask for every GPS fix; each one recentres the map through
		// MyLocationListener.
		myLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0,
				0, myLocationListener);
		mMyLocationOverlay.enableMyLocation();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops GPS updates while the screen is not visible; these calls pair with the ones in
		// onResume.
		myLocationManager.removeUpdates(myLocationListener);
		mMyLocationOverlay.disableMyLocation();
	}

	/**
	 * The map controller must be set before setMapPos is called at the end, and the location
	 * manager and listener before onResume uses them.
	 */
	protected void createMap() {

		myMap = (MapView) findViewById(R.id.mapview);
		myMap.setBuiltInZoomControls(true);
		myMapController = myMap.getController();

		myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		myLocationListener = new MyLocationListener();
		try {
			GeolocalizacionDAOImpl geoDAO = new GeolocalizacionDAOImpl();
			sucursales = geoDAO.seleccionarSucursales(this);
			// An empty table starts the download thread; the reselect below runs right away, so
			// the pins for downloaded stores come from the thread's main-thread callback.
			if(sucursales.size() == 0) {
				descargaTiendas();
				sucursales = geoDAO.seleccionarSucursales(this);				
			}
			
			// The task has no background work, so addPins runs on the main thread with whatever
			// sucursales holds now.
			MyAsyncTask task = new MyAsyncTask(this);
			task.execute();

		} catch (Exception e) {
			// Any failure while reading or scheduling also falls back to downloading.
			descargaTiendas();
		}

		mMyLocationOverlay = new MyLocationOverlay(this, myMap);
		// The first fix animates the map to the device position once, on top of the continuous
		// updates from the listener.
		mMyLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				myMap.getController().animateTo(mMyLocationOverlay.getMyLocation());
			}
		});
		myMap.getOverlays().add(mMyLocationOverlay);

		// Fixed starting point at zoom 18, shown until a location fix arrives.
		setMapPos(19.42223, -99.15493, 18);

	}

	/**
	 * Returns false because no route is drawn.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * GeoPoint takes integer microdegrees, so degrees are scaled by 1E6 and truncated toward zero;
	 * 1.5 degrees becomes 1500000.
	 */
	protected void setMapPos(double latitude, double longitude, int zoomLevel) {
		myMapController.animateTo(new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6)));
		myMapController.setZoom(zoomLevel);
	}

	/**
	 * Each fix recentres at zoom 18, which resets any zoom the user picked; the status and
	 * provider callbacks do nothing.
	 */
	private class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location argLocation) {
			setMapPos(argLocation.getLatitude(), argLocation.getLongitude(), 18);
		}

		public void onStatusChanged(String argProvider, int argStatus,
				Bundle argExtras) {

		}

		public void onProviderEnabled(String argProvider) {

		}

		public void onProviderDisabled(String argProvider) {

		}
	}
	
	/**
	 * True only when there is an active network that is connected or connecting; with no active
	 * network it returns false.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

	    NetworkInfo netInfo = cm.getActiveNetworkInfo();

	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }

	    return false;

	}
	
	/**
	 * Offline, only an alert is shown and nothing is downloaded. Online, a progress dialog covers
	 * a worker thread that does the network calls off the main thread.
	 */
	protected void descargaTiendas() {
        if(isOnline()) {
            
        	theDialog = ProgressDialog.show(this, "", getString(R.string.load_tiendas));
			Thread descargaThread = new Thread() {

    		  public void run(){
    			    ServiceGeolocalizacionBusinessImpl geoWS = new ServiceGeolocalizacionBusinessImpl();
    			    geoWS.context = MyMapActivity.this;
    			    GeolocalizacionDAOImpl geoDAO = new GeolocalizacionDAOImpl();
    		        // The version check runs first and decides, below, whether stores are fetched
    		        // at all.
    		        ConsultaVersionVO resultado = geoWS.consultaVersion();
    		        // On the first download, the server version is stored and stores are fetched.
    		        // Later calls refetch only when the server flags an update and its version
    		        // differs from the stored one as text; the stored version is then replaced.
    		        if(!geoDAO.existeGeolocalizacion(MyMapActivity.this)) {
    		        	geoDAO.insertarVersion(MyMapActivity.this, resultado.getVersion());
    		        	geoWS.consultaSucursales();
    		        } else {
    		        	if(resultado.getBanderaActualiza() == 1 && !resultado.getVersion().equals(geoDAO.seleccionarVersionGeolocalizacion(MyMapActivity.this) + "")) {
    		        		geoWS.consultaSucursales();
    		        		geoDAO.limpiarVersiones(MyMapActivity.this);
    		        		geoDAO.insertarVersion(MyMapActivity.this, resultado.getVersion());
    		        	}
    		        }
    		        // The pins go on the map from the main thread.
    		        runOnUiThread(new Runnable() {
    		        	public void run() {
    		        		// Reloading on the main thread lets addPins see the rows the worker
    		        		// just stored.
    		        		sucursales = geoDAO.seleccionarSucursales(MyMapActivity.this);
    		        		addPins();
    		        	}
    		        });
    		        theDialog.dismiss();
    		  }
    		};
    		descargaThread.start();
       
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setMessage(getString(R.string.alert_no_internet));
            // The button only closes the dialog.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
            	  
              }
            });
            alertDialog.show();
        }
    }
	
	/**
	 * Builds one mapPinsCollection overlay for all visible branches and adds it on top of the
	 * existing overlays; each call adds another overlay. The type code picks the marker, the type
	 * label and the flag that gates the pin.
	 */
	protected void addPins() {  

		List<Overlay> mapOverlays =  myMap.getOverlays();
		   Drawable drawable = getResources().getDrawable(R.drawable.cintilla_comercial);
		   mapPinsCollection itemizedoverlay = new mapPinsCollection(drawable, this);
		   for(int i = 0; i < sucursales.size(); i++) {
			   SucursalGeoLocVO suc = (SucursalGeoLocVO) sucursales.elementAt(i);
			   Drawable img1 = null;
			   boolean agregar = false;
			   String strTipo = null;
			   switch (suc.getTipoSucursal()) {
					case 1:	// Tienda comercial mexicana
						img1 = getResources().getDrawable(R.drawable.cintilla_comercial);
						strTipo = getString(R.string.comercial_mexicana);
						agregar = blnComer;
						break;
					case 13: // Tienda bodega
						img1 = getResources().getDrawable(R.drawable.cintilla_bodega);
						strTipo = getString(R.string.bodega);
						agregar = blnBodega;
						break;
					case 16: // Tienda citymarket
						img1 = getResources().getDrawable(R.drawable.cintilla_citymarket);
						strTipo = getString(R.string.city_market);
						agregar = blnCityMarket;
						break;
					case 17:  // Tienda fresko
						img1 = getResources().getDrawable(R.drawable.cintilla_fresko);
						strTipo = getString(R.string.fresko);
						agregar = blnFresko;
						break;
					case 2:	// Tienda sumesa
						img1 = getResources().getDrawable(R.drawable.cintilla_sumesa);
						strTipo = getString(R.string.sumesa);
						agregar = blnSumesa;
						break;
					case 15: // Tienda mega
						img1 = getResources().getDrawable(R.drawable.cintilla_mega);	
						strTipo = getString(R.string.mega);
						agregar = blnMega;
						break;
					case 33:   // Tienda al precio
						img1 = getResources().getDrawable(R.drawable.cintilla_alprecio);
						strTipo = getString(R.string.alprecio);
						agregar = blnAlPrecio;
						break;
					default :
						break;
			   }
			   
			   // The pin text joins name, address, hours and phones, one per line, each after its
			   // label string.
			   String strLabel = suc.getSucursal() + "\n" + getString(R.string.direccion) + suc.getDireccion() + "\n" + getString(R.string.horario) +
					   				suc.getHorario() + "\n" + getString(R.string.telefonos) + suc.getTelefono();
			   GeoPoint point = new GeoPoint((int) (suc.getLatitud() * 1E6), (int) (suc.getLongitud() * 1E6));
			   OverlayItem overlayitem = new OverlayItem(point, strTipo, strLabel);
				// Anchors the marker at its bottom centre: a 40x60 image gets bounds (-20, -60,
				// 20, 0), so the tip sits on the branch's point.
				img1.setBounds(0 - img1.getIntrinsicWidth()/2, 0 - img1.getIntrinsicHeight(), img1.getIntrinsicWidth()/2, 0);
				overlayitem.setMarker(img1);
				// A branch whose type flag is false is built but left out of the overlay.
				if(agregar)
					itemizedoverlay.addOverlay(overlayitem);
		   }
		   
		    mapOverlays.add(itemizedoverlay);
	}
	
	/**
	 * Shows a wait dialog that cannot be cancelled, runs addPins on the main thread once the task
	 * is done, and dismisses the dialog when addPins returns.
	 */
	private class MyAsyncTask extends AsyncTask <Void, Void, Void> { 
		Context context;
		
		public MyAsyncTask(Context c) {
			context = c; 
		} 
	 
		@Override 
		protected void onPreExecute() { 
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			progressDialog = ProgressDialog.show(context, "",
					getString(R.string.load_wait_a_sec), true, false); 
		} 
	 
		@Override 
		protected Void doInBackground(Void... params) { 
			return null; 
		} 
	 
		@Override 
		protected void onPostExecute(Void result) { 
			addPins();
			progressDialog.dismiss(); 
		} 
	}

}
