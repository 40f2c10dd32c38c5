/*
 * Shows the locally stored shopping cart, with one row per article and the order total. getModel
 * reads the cart articles from CarritoDAOImpl, works out each line's subtotal from the stored
 * quantity and unit, adds it into totalCarrito and builds the rows. productos keeps the same
 * articles, so a list click can map a position back to an article. The pay, continue-shopping and
 * row clicks start screens with startActivityForResult, and onActivityResult rebuilds the list and
 * total on return. Paying needs a connection and, without a session, goes through LoginActivity
 * first.
 */
package com.cylefen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceCierreBusinessImpl;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.CierrePedidoResVO;
import com.cylefen.rowadapters.ArticleCarritoRowAdapter;
import com.cylefen.rows.RowArticle;
import com.cylefen.utils.Constantes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class CarritoFragment extends ListFragment {
	/**
	 * Stays null while the cart is empty, since it is only created when there are rows.
	 */
	ArrayAdapter<RowArticle> adapter;
	private CarritoDAOImpl car_bd;

	private ServiceCierreBusinessImpl cierreWS;
	private CierrePedidoResVO cierre_pedido_res;
	/**
	 * Running sum filled by getModel; it must be zeroed before each rebuild or the previous total
	 * is added again.
	 */
	private double totalCarrito;
	/**
	 * Holds the articles in the same order as the rows, so a list position indexes the matching
	 * article.
	 */
	Vector productos=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_carrito, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		List<RowArticle> l = getModel();
		
		// Empty-state layout in the host activity: shown with the no_carrito text when there are
		// no rows, hidden otherwise.
		ViewGroup layout = (ViewGroup) getActivity().findViewById(R.id.dummyViewLoaded);   
		if(l.size()<=0) {
			TextView tv = (TextView)layout.findViewById(R.id.tvDummy);
			tv.setText(getActivity().getText(R.string.no_carrito));
			layout.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.INVISIBLE);
			 adapter = new ArticleCarritoRowAdapter(getActivity(), l);
			 setListAdapter(adapter);
		}
		
        ListView list = getListView();
        list.setCacheColorHint(Color.TRANSPARENT);
        
		Button btnPagar = (Button)getView().findViewById(R.id.btnPagar);
		btnPagar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When offline, only an alert is shown and no screen is opened.
				if (isOnline()) {
						//Revisar si esta registrado el cliente
						if (Constantes.isLogged(getActivity())) {
							 Intent intent = new Intent(getActivity().getApplicationContext(),
					                 CierrePedido.class);
					         // Activity returns an result if called with startActivityForResult
					         startActivityForResult(intent, 0);
						}else {
							 Intent intent = new Intent(getActivity(),
					                 LoginActivity.class);
					         // This path uses startActivity, so returning from login does not
					         // trigger onActivityResult and the cart is not refreshed.
					         intent.putExtra("tipo_login", 5);
					         startActivity(intent);
						}
				} else {		    

		        	getActivity().runOnUiThread(new Runnable() 
		        	{
		                public void run() 
		                {
		                	AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			                alertDialog.setMessage(getString(R.string.alert_no_internet));
			                	alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, 
				                  getString(android.R.string.ok), new DialogInterface.OnClickListener() { 
				                     public void onClick(DialogInterface dialog, int which) {} });
				                alertDialog.show();
		                }

		        	});
		        	
				}
			}
		});
		
		Button btnSeguir = (Button)getView().findViewById(R.id.btnSeguirComprando);
		btnSeguir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity().getApplicationContext(),
                         BuscarArticuloActivity.class);
                 // Activity returns an result if called with startActivityForResult
                 startActivityForResult(intent, 0);
			}
		});

		TextView lbTotal = (TextView)getActivity().findViewById(R.id.lbTotal);			
		// Formatted as US currency, so 31.5 becomes "$31.50".
		lbTotal.setText(NumberFormat.getCurrencyInstance(Locale.US).format(totalCarrito));		
		
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// El adaptador no existe si el carrito estaba vacio
		if (adapter != null) {
			// Emptying the old adapter also clears the list if the cart has become empty in the
			// meantime.
			adapter.clear();
		}
		// Reset first because getModel adds each subtotal onto the existing value.
		totalCarrito = 0;
		List<RowArticle> l = getModel();
		ViewGroup layout = (ViewGroup) getActivity().findViewById(R.id.dummyViewLoaded);   
		if(l.size()<=0) {
			TextView tv = (TextView)layout.findViewById(R.id.tvDummy);
			tv.setText(getActivity().getText(R.string.no_carrito));
			layout.setVisibility(View.VISIBLE);
		}else{
			layout.setVisibility(View.INVISIBLE);
			 adapter = new ArticleCarritoRowAdapter(getActivity(), l);
			 setListAdapter(adapter);
			 adapter.notifyDataSetChanged();
		}
		TextView lbTotal = (TextView)getActivity().findViewById(R.id.lbTotal);			
		lbTotal.setText(NumberFormat.getCurrencyInstance(Locale.US).format(totalCarrito));
		
		super.onActivityResult(requestCode, resultCode, data);	
	}
	private List<RowArticle> getModel() {
		
		car_bd = new CarritoDAOImpl();
		cierreWS = new ServiceCierreBusinessImpl();
		
		productos = car_bd.select_articulos_carrito(getActivity());
		
		List<RowArticle> list = new ArrayList<RowArticle>();
		if (productos.size() > 0) {
			for (int i=0; i< productos.size(); i++) {
				//Obtenemos el articulo en cuestion
				ArticuloVO prod = (ArticuloVO) productos.elementAt(i);
				
				//Obtenemos la cantidad de cada pedido de articulo del carrito
				String identificador = prod.getEan();
				// Quantity and unit are stored per EAN in the cart table, apart from the article
				// record.
				double cantidad = car_bd.seleccionarCantidadArticulo(getActivity(), identificador);
				int unit = car_bd.seleccionarUnidadArticulo(getActivity(), identificador);
				//Se obtiene el precio
				Double price = prod.getPrecio();
				
				double subtotal;
				// Unit 2 charges the quantity directly, so 1.5 at 40.0 gives 60.0.
				if (unit == 2) { //Por kilos
					subtotal = cantidad*price;				
				}
				else if (unit == 1){ //Gramos
					//Hay que convertir con la equivalencia del articulo
					ArticulosDAOImpl art_bd = new ArticulosDAOImpl();
					// For unit 1, the quantity is scaled by the article's equivalence before
					// pricing. With 500 and an equivalence of 0.001, the quantity becomes 0.5,
					// which at 40.0 gives 20.0.
					double cantidad_equiv = cantidad*art_bd.seleccionarEquivalencia(getActivity(),identificador);					
					subtotal = cantidad_equiv*price;
				}
				else {
					// Any other unit also charges quantity times price.
					subtotal = cantidad*price;
				}
								
				
				//Asignamos la cantidad a nuestra lista que pasara a nuestra lista de articulos de cierre
				prod.setCantidad(new Double(cantidad));
				
				//Set subtotal de articulo a totalCarrito
				totalCarrito += subtotal;
				
				//URL de la imagen del articulo
				String servidor_img = "http://images.shop.example/img_art/";
				String url_img = servidor_img+prod.getEan()+"_1.jpg"; 
				 
				// The row shows the quantity just written onto prod, and the same object is later
				// sent to the detail screen.
				list.add(get(prod.getDescripcion(), prod.getUnidad(), prod.getPrecio().doubleValue(), url_img,prod.getEan(),prod.getCantidad().doubleValue()));
			}
		}else {
			return list;
		}
		
		return list;
	}
	
	private RowArticle get(String name, String desc, double price, String imageUrl, String ean, double qty) {
		return new RowArticle(name, desc, price, imageUrl, ean, qty);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(getActivity(), DetailArticleActivity.class);		 
		 // Uses productos from the last getModel call, whose order matches the adapter.
		 ArticuloVO producto =  (ArticuloVO) productos.get(position);
		 intent.putExtra("producto",producto);
		 // Started for a result, so the cart is reloaded when the detail screen closes.
		 startActivityForResult(intent, 0);
	}
	public boolean isOnline() {
		  ConnectivityManager cm =
		      (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		  NetworkInfo netInfo = cm.getActiveNetworkInfo();
		  // True when there is an active network that is connected or still connecting.
		  return (netInfo != null && netInfo.isConnectedOrConnecting());
		 }
	
}
