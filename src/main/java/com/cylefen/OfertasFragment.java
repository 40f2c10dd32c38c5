/*
 * Loads promotions and shows their images in a vertical list, one tappable image per downloaded
 * picture. When the host activity is created, LoadPromosAsyncTask fetches promotion records into
 * vpromociones. Its onPostExecute then either starts MyAsyncTask or shows an alert. MyAsyncTask
 * downloads each promotion's picture into images and then calls pintaOfertas to build the views.
 * The two tasks run one after the other because the second is started from the first's
 * onPostExecute. They also share the single progressDialog field, and the refresh menu item resets
 * both vectors and starts the chain again.
 */
package com.cylefen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceConsultaPromocionesBusinessImpl;
import com.cylefen.model.vo.PromocionVO;
import com.cylefen.utils.Constantes;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

public class OfertasFragment extends Fragment{
	public static final int MODO_ACTIVITY = 1;
	public static final int MODO_FRAGMENT = 2;
	/**
	 * Stays MODO_FRAGMENT unless the host's intent carries extras. If there are extras but no
	 * "modoApertura" key, getInt yields 0, which matches neither mode.
	 */
	int modo = MODO_FRAGMENT;
	PromocionVO promociones[];
	/**
	 * Written by MyAsyncTask on its background thread and read on the UI thread by pintaOfertas
	 * and by each image's click listener.
	 */
	Vector<Bitmap> images;
	/**
	 * Filled by LoadPromosAsyncTask.doInBackground and read by MyAsyncTask.doInBackground; the
	 * tasks run in sequence, so they never touch it at the same time.
	 */
	Vector<PromocionVO> vpromociones;
    private ViewPager mPager;
    ServiceConsultaPromocionesBusinessImpl promocionesWS;
    /**
     * True for any host other than OfertasActivity; the no-promotions alert reads it to decide
     * whether to finish the host.
     */
    boolean isFragment = false;
	/**
	 * Shared by both tasks: each assigns a new dialog in onPreExecute and dismisses the current
	 * one in onPostExecute.
	 */
	ProgressDialog progressDialog;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle arg2) {
        
        //check whether this Fragment is in Activity or Fragment
        Bundle parameters = getActivity().getIntent().getExtras();
        if(parameters!=null)
            modo = parameters.getInt("modoApertura");
        // Computed from the actual host class, independently of modo, which comes from intent
        // extras.
        isFragment = !(getActivity() instanceof OfertasActivity);
        
		// Inflate the layout for this fragment
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_ofertas, container, false);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_ofertas, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The vectors must exist before the task starts, because doInBackground appends to them
		// directly.
		images = new Vector<Bitmap>();
	    promocionesWS = new ServiceConsultaPromocionesBusinessImpl();
	    vpromociones = new Vector<PromocionVO>();
		LoadPromosAsyncTask loadPromosTask = new LoadPromosAsyncTask(getActivity());
		loadPromosTask.execute();
	    
	    // txtTitleBar is looked up in the host activity's layout, so it is only touched in
	    // activity mode.
	    if(modo == MODO_ACTIVITY){
	    	//Solo se aplica si es desde una activity
		    TextView titleBar = (TextView)getActivity().findViewById(R.id.txtTitleBar);
			titleBar.setText(getString(R.string.title_activity_ofertas));
	    }
		
        super.onActivityCreated(savedInstanceState);
	}

    @SuppressLint("NewApi")
	public void pintaOfertas(){
    	LinearLayout layout_ofertas = (LinearLayout)getActivity().findViewById(R.id.layout_ofertas);
    	layout_ofertas.removeAllViews();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        for(int i = 0; i < images.size(); i++){
        	// The index is copied into a final local so the click listener can tell which bitmap
        	// it belongs to.
        	final int index = i;
        	ImageView img = new ImageView(getActivity().getApplicationContext());
        	int width = metrics.widthPixels;
        	int originalWidth = images.elementAt(index).getWidth();
        	int originalHeight = images.elementAt(index).getHeight();
        	float div = (float) width/originalWidth;
        	int height = Math.round(originalHeight*div);
        	// Layout params are set first so that getLayoutParams() returns an object whose width
        	// and height can be overwritten.
        	img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        	img.getLayoutParams().width = width;
        	img.getLayoutParams().height = height;
        	
        	img.setImageBitmap(images.elementAt(index));
        	img.setPadding(5, 10, 5, 10);
        	img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent promoIntent = new Intent(getActivity(), DetalleOfertaActivity.class);
					// A full-width bitmap is too large for the intent's extras, so it is handed over here.
					DetalleOfertaActivity.imgSrc = OfertasFragment.this.images.elementAt(index);
					startActivity(promoIntent);
				}
			});
        	layout_ofertas.addView(img);
        }
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case R.id.menu_ofertas_update:
				// Refresh starts again from the list fetch, with empty vectors.
				images = new Vector<Bitmap>();
				vpromociones = new Vector<PromocionVO>();
				LoadPromosAsyncTask loadPromosTask = new LoadPromosAsyncTask(getActivity());
				loadPromosTask.execute();
				return true;
			default:
				return false;
		}
		
	}
	
	private class LoadPromosAsyncTask extends AsyncTask<Void, Void, Void>{
		Context context;
		/**
		 * Set to false only when the service returns null. An empty, non-null array keeps it true,
		 * so MyAsyncTask runs and draws nothing.
		 */
		boolean hasPromociones = true;
		public LoadPromosAsyncTask(Context c){
			context = c;
		}
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "", "Espere por favor...", true, false);
        }
		@Override
		protected Void doInBackground(Void... params) {
			PromocionVO[] promociones = promocionesWS.ConsultaPromociones(0);
			if(promociones != null){
		    	for(int i = 0; i < promociones.length; i++){
		    		vpromociones.add(promociones[i]);
		    	}
		    } else{
		    	hasPromociones = false;
			}
		    return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
	        // The dialog is dismissed before MyAsyncTask's onPreExecute overwrites the shared
	        // field with a new one.
	        progressDialog.dismiss();
	        if(hasPromociones){
	        	//Carga el asynctask que descarga y pinta las imagenes
				MyAsyncTask subideoferta = new MyAsyncTask(getActivity());
				subideoferta.execute();
	        } else{
	            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	            // The message depends on connectivity: online means there are no offers, offline
	            // means there is no connection.
	            if(Constantes.isOnline(getActivity()))
	            	builder.setMessage(R.string.alert_no_ofertas);
	            else
	            	builder.setMessage(R.string.alert_no_internet);
	            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    // OfertasActivity is finished; another host (MainActivity) stays open.
	                    if(!isFragment)
	                        getActivity().finish();
	                }
	            });
	            final AlertDialog dialog = builder.create();
	            dialog.show();
	        }
		}
			
	}
	
    private class MyAsyncTask extends AsyncTask<Void, Void, Void> {
    	Context context;
    	
        public MyAsyncTask(Context c) {
        	context = c;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(context, "", "Cargando Ofertas...", true, false);
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread. An unparseable URL logs its stack trace, leaves url null and
            // is skipped.
            for (int i = 0; i < vpromociones.size(); i++) {
                final PromocionVO promo = vpromociones.get(i);
                String urlString = promo.getUrl();
                URL url = null;
                try {
                    url = new URL(urlString);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Sin URL valida no hay imagen que descargar
                if (url == null) {
                    continue;
                }
                Bitmap bmp = null;
                // A promotion whose stream fails to open or does not decode is skipped. That means
                // images can be shorter than vpromociones, and their positions may not line up.
                try {
                    InputStream entrada = url.openConnection().getInputStream();
                    bmp = BitmapFactory.decodeStream(entrada);
                    entrada.close();
                    if (bmp != null)
                        images.add(bmp);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // Runs on the UI thread only after every download has finished, so all images appear
            // at once.
            pintaOfertas();
        }
    }
	
}
