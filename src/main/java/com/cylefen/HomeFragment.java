/*
 * Home menu shown as a list of nine rows. Two rows have image 0, and clicks on them do nothing;
 * the other seven open screens. onCreateView sets the row adapter and inflates the layout,
 * onActivityCreated finds the two title views, and onResume fills them with the user's name or a
 * no-session text and with the branch name. onListItemClick maps each row position to the screen
 * it opens. Without a session, the lists, orders and all-items rows open the login screen instead,
 * with tipo_login set to 1, 2 or 3.
 */
package com.cylefen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.vo.InfoClienteVO;
import com.cylefen.rowadapters.ImageTextRowArrayAdapter;
import com.cylefen.rows.RowImageAndText;
import com.cylefen.utils.Constantes;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ListFragment {
	
	TextView tvTitulo = null,  tvSucursal = null;
	private View v = null;
	SharedPreferences sharedPreferences;
  
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
		@SuppressWarnings("unchecked")
		ArrayAdapter<RowImageAndText> adapter = new ImageTextRowArrayAdapter(getActivity(), getModel());
		setListAdapter(adapter);
		// The inflated view is kept so that cargarTitulos can look up the title views inside it.
		v = inflater.inflate(R.layout.fragment_home, container, false);
		return v;      
	}  
                                                                    
	@Override                                                       
	public void onActivityCreated(Bundle savedInstanceState) {      
		// Transparent cache colour hint for the list view, set before the superclass call.
		getListView().setCacheColorHint(Color.TRANSPARENT);
		super.onActivityCreated(savedInstanceState);
		// Must run before onResume, which writes into tvTitulo and tvSucursal.
		cargarTitulos();
	}   
	
	@Override
	public void onResume(){
		if (Constantes.isLogged(getActivity())){
			LoginDAOImpl login_bd = new LoginDAOImpl();
			// With a session, the title shows the name from the user record read from the local
			// login store.
			InfoClienteVO inf = login_bd.seleccionarUsuario(getActivity());
			String nombre = inf.getNombre();
			tvTitulo.setText(nombre);
		} else {
			String nombre = getString(R.string.inicio_no_sesion);
			tvTitulo.setText(nombre);
		}
		
		String nombreSucursal = Constantes.nombreSucursal(this.getActivity());
		// The branch name is read from Constantes on every resume, so a change made on another
		// screen shows on return.
		tvSucursal.setText("Tu sucursal: " + nombreSucursal);
		super.onResume();
	}
	
	protected void cargarTitulos() {
		
		sharedPreferences = getActivity().getSharedPreferences("MyPreferences", android.content.Context.MODE_PRIVATE);
		
		tvTitulo = (TextView)v.findViewById(R.id.tvTitulo);
		tvSucursal = (TextView)v.findViewById(R.id.tvSucursal);
	}
	
	private List<RowImageAndText> getModelPrev() {
		List<RowImageAndText> list = new ArrayList<RowImageAndText>();
		list.add(get(getString(R.string.title_activity_ofertas), R.drawable.ic_menu_promociones));
		list.add(get(getString(R.string.title_activity_tu_comer), R.drawable.ic_menu_comer));
		return list;
	}
	
	/**
	 * The row order here is what onListItemClick switches on: positions 0 and 6 carry image 0,
	 * positions 1 to 5 and 7 to 8 open screens.
	 */
	private List<RowImageAndText> getModel() {
		List<RowImageAndText> list = new ArrayList<RowImageAndText>();
		
		list.add(get("La Comer en tu Casa", 0));
		list.add(get(getString(R.string.title_activity_mis_listas), R.drawable.ic_menu_listas));
		list.add(get(getString(R.string.title_activity_mis_pedidos), R.drawable.ic_menu_pedidos));
		list.add(get(getString(R.string.title_activity_todos_mis_articulos), R.drawable.ic_menu_articulos));
		list.add(get(getString(R.string.title_activity_buscar_articulo), R.drawable.ic_menu_buscar));
		list.add(get(getString(R.string.title_activity_escanear_ticket), R.drawable.ic_menu_escanear_ticket));
		list.add(get("Servicios en sucursal", 0));
		list.add(get(getString(R.string.title_activity_ofertas), R.drawable.ic_menu_promociones));
		list.add(get(getString(R.string.title_activity_tu_comer), R.drawable.ic_menu_comer));
		return list;    
	}
	
	private RowImageAndText get(String text,int i) {
		return new RowImageAndText(text, i); 
	}
    
	@Override   
	public void onListItemClick(ListView l, View v, int position, long id) { 
		super.onListItemClick(l, v, position, id);
		// The case numbers must stay in step with the row order in getModel; positions 0 and 6 do
		// nothing.
		switch(position){
			case 0: //header
				break;
			case 6: //header
				break;
			case 1: //Mis listas
		
				if (Constantes.isLogged(getActivity())){
					Intent intentListas = new Intent(getActivity(), MisListasActivity.class);
					// MisListasActivity receives a tipoLista constant here, and the next two rows
					// pass other tipoLista values.
					intentListas.putExtra("tipoLista", MisListasActivity.LISTAS);
					startActivity(intentListas);
				} else {
					Intent intentListas = new Intent(getActivity(), LoginActivity.class);
					// Without a session the login screen opens instead, with a tipo_login value of
					// 1 here, 2 for orders and 3 for all items.
					intentListas.putExtra("tipo_login", 1);
					startActivity(intentListas);
				}
				break;
			case 2: //Mis pedidos
		 
				if (Constantes.isLogged(getActivity())){
					Intent intentPedidos = new Intent(getActivity(), MisListasActivity.class);
					intentPedidos.putExtra("tipoLista", MisListasActivity.PEDIDOS);
					startActivity(intentPedidos);
				} else {
					Intent intentPedidos = new Intent(getActivity(), LoginActivity.class); 
					intentPedidos.putExtra("tipo_login", 2);
					startActivity(intentPedidos);
				}
				break;
			case 3: //Todos mis artículos
		  
				if (Constantes.isLogged(getActivity())){
					Intent intentArticulos = new Intent(getActivity(), MisListasActivity.class);
					intentArticulos.putExtra("tipoLista", MisListasActivity.ARTICULOS);
					startActivity(intentArticulos);
				} else {
					Intent intentArticulos = new Intent(getActivity(), LoginActivity.class);
					intentArticulos.putExtra("tipo_login", 3);
					startActivity(intentArticulos);
				}
				break;
			case 4: //Buscar artículo
		   
				// Search, scan, offers and GPS open with no session check.
				Intent intentBuscar = new Intent(getActivity(), BuscarArticuloActivity.class);
				startActivity(intentBuscar);
				break;
			case 5: //Escanear
		   
				Intent intentEscanear = new Intent(getActivity(), EscanearArticuloActivity.class);
				startActivity(intentEscanear);
				break;
			case 7: //Promociones
		   
				Intent intentOfertas = new Intent(getActivity(), OfertasActivity.class);
				startActivity(intentOfertas);
				break;
			   
			case 8://GPS
		   
				Intent intentGps = new Intent(getActivity(), GpsActivity.class);
				startActivity(intentGps);
				
				break;
			default:
				// Any other position shows a toast with the adapter item's text.
				Object o = this.getListAdapter().getItem(position); 
				String keyword = o.toString(); 
				Toast.makeText(getActivity().getBaseContext(), "You selected: " + keyword,  Toast.LENGTH_SHORT).show(); 
				break;
		}
	} 
                                                                    
}
