/*
 * Shows one of four kinds of list, picked by the "tipoLista" extra: LISTAS and PEDIDOS read
 * ListaVO rows from ListasDAOImpl (flag 0 or 1), PASILLOS reads AgrupacionVO groups for one list,
 * and ARTICULOS reads all groups. onCreate loads the data into lista, then either fills the
 * ListView through getModel or shows a placeholder image and text. lista and tipoLista are shared
 * state: getModel and onListItemClick both cast elements by tipoLista and rely on row i matching
 * element i. A click on a list reopens this activity in PASILLOS mode, and a click on a group
 * opens ArticlesActivity with its articles.
 */
package com.cylefen;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.model.business.impl.ServiceConsultaListasBusinessImpl;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.ListasDAOImpl;
import com.cylefen.model.dao.impl.LoginDAOImpl;
import com.cylefen.model.dao.impl.SucursalDAOImpl;
import com.cylefen.model.vo.AgrupacionVO;
import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.model.vo.ListaVO;
import com.cylefen.rowadapters.ImageTextRowArrayAdapter;
import com.cylefen.rows.RowImageAndText;
import com.cylefen.utils.Constantes;

import java.util.ArrayList;
import java.util.List;

public class MisListasActivity extends ListActivity {
	public static final int LISTAS = 1;
	/**
	 * PEDIDOS behaves like LISTAS except for the DAO flag, strings and icon; both drill down into
	 * PASILLOS.
	 */
	public static final int PEDIDOS = 2;
	public static final int PASILLOS = 3;
	public static final int ARTICULOS = 4;
	
	/**
	 * Only read in PASILLOS mode, where it limits both the groups shown and the articles fetched
	 * on click.
	 */
	private int id_lista;
	/**
	 * Holds one of the four constants above and decides which cast getModel and onListItemClick
	 * apply to each element of lista.
	 */
	private Integer tipoLista = 0;
	/**
	 * Raw list whose element type depends on tipoLista: ListaVO for LISTAS and PEDIDOS,
	 * AgrupacionVO for PASILLOS and ARTICULOS.
	 */
	private ArrayList lista;
	private ListasDAOImpl lista_bd;
	String tituloPantalla = null, strNoHayInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mis_listas);
		
		lista_bd = new ListasDAOImpl();
		Bundle extras = getIntent().getExtras();
		tipoLista = extras.getInt("tipoLista");
		id_lista = extras.getInt("id_lista");
		String titleDummy = "";
		Integer idImageDummy = 0;
		lista = null;
		switch (tipoLista) {
			case LISTAS:
				tituloPantalla = getString(R.string.title_activity_mis_listas);
				strNoHayInfo = getString(R.string.no_listas);
				// Flag 0 selects the lists and flag 1 (in PEDIDOS) the orders from the same DAO
				// method.
				lista = lista_bd.seleccionarListas(this, 0);
				titleDummy = getString(R.string.no_listas);
				idImageDummy = R.drawable.no_listas;
				break;
			case PEDIDOS:
				tituloPantalla = getString(R.string.title_activity_mis_pedidos);
				strNoHayInfo = getString(R.string.no_pedidos);
				lista = lista_bd.seleccionarListas(this, 1);
				titleDummy = getString(R.string.no_pedidos);
				idImageDummy = R.drawable.no_pedidos;
				break;
			case PASILLOS:
				tituloPantalla = getString(R.string.title_activity_pasillos);
				strNoHayInfo = getString(R.string.no_articulos);
				// Unlike ARTICULOS, this query is restricted to the groups that belong to the list
				// chosen on the previous screen.
				lista = lista_bd.seleccionarPasillosListas(this, id_lista);
				titleDummy = getString(R.string.no_articulos);
				idImageDummy = R.drawable.no_articulos;
				break;
			case ARTICULOS:
				// PASILLOS and ARTICULOS share the same title and placeholder; only the query
				// differs.
				tituloPantalla = getString(R.string.title_activity_pasillos);
				strNoHayInfo = getString(R.string.no_articulos);
				lista = lista_bd.seleccionarPasillos(this);
				titleDummy = getString(R.string.no_articulos);
				idImageDummy = R.drawable.no_articulos;
				break;
			default:
				break;
		}
		
		TextView title = (TextView) findViewById(R.id.txtTitleBar);
		title.setText(tituloPantalla);
		ViewGroup layout = (ViewGroup) findViewById(R.id.dummyViewLoaded);
		// With data, the placeholder layout is hidden and rows are built; with an empty result,
		// the placeholder gets the type-specific image and text chosen in the switch above.
		if(lista.size() > 0) {
			layout.setVisibility(View.INVISIBLE);
			
			ArrayAdapter<RowImageAndText> adapter = new ImageTextRowArrayAdapter(this, getModel());
			setListAdapter(adapter);
			
			ListView listview = getListView();
			// A transparent cache hint lets the layout background show through while the list
			// scrolls.
			listview.setCacheColorHint(Color.TRANSPARENT);	
		}
		else {
			TextView tv = (TextView) layout.findViewById(R.id.tvDummy);			
			ImageView iv = (ImageView) layout.findViewById(R.id.imageViewDummy);
			iv.setImageDrawable(getResources().getDrawable(idImageDummy));
			tv.setText(titleDummy);
			layout.setVisibility(View.VISIBLE);
		}
			
	}
	
	/**
	 * Returning true makes the inflated menu show.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.fragment_listas, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_listas_home:
				Intent intent = new Intent(this, MainActivity.class);
				// CLEAR_TOP finishes any activities above an existing MainActivity in the task,
				// including chained instances of this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds one row per element of lista, in the same order, so a click position maps straight
	 * back to its element. For example, in PASILLOS a group with id 21 becomes a row with its
	 * description and ic_lacteos.
	 */
	private List<RowImageAndText> getModel() {
		List<RowImageAndText> list = new ArrayList<RowImageAndText>();
		for (int i = 0; i < lista.size(); i++)
			switch (tipoLista) {
				case LISTAS:
					ListaVO item = (ListaVO) lista.get(i);
					list.add(get(item.getListDes(), R.drawable.ic_menu_listas));
					break;
				case PEDIDOS:
					ListaVO item2 = (ListaVO) lista.get(i);
					list.add(get(item2.getListDes(), R.drawable.ic_menu_pedidos));
					break;
				case PASILLOS:
					AgrupacionVO item3 = (AgrupacionVO) lista.get(i);
					list.add(get(item3.getDescripcion(), obtenerImg(item3.getId())));
					break;
				case ARTICULOS:
					AgrupacionVO item4 = (AgrupacionVO) lista.get(i);
					list.add(get(item4.getDescripcion(), obtenerImg(item4.getId())));
					break;
				default:
					break;
			}

		return list;
	}

	private RowImageAndText get(String s, int imageId) {
		return new RowImageAndText(s, imageId);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = null;
		switch (tipoLista) {
			case LISTAS:
				ListaVO li = (ListaVO) lista.get(position);
				intent = new Intent(this, MisListasActivity.class);
				// Reopens this same activity in group mode for the clicked list, so Back returns
				// to the lists.
				intent.putExtra("tipoLista", PASILLOS);
				intent.putExtra("id_lista", li.getListId());
				break;

			case PEDIDOS:
				ListaVO li2 = (ListaVO) lista.get(position);
				intent = new Intent(this, MisListasActivity.class);
				intent.putExtra("tipoLista", PASILLOS);
				intent.putExtra("id_lista", li2.getListId());
				break;
			case PASILLOS:
				AgrupacionVO pasillovo = (AgrupacionVO) lista.get(position);
				ArticulosDAOImpl art_bd = new ArticulosDAOImpl();
				// Articles are filtered by both the group and the current list; the ArrayList goes
				// through putExtra as a Serializable, so its ArticuloVO elements must be
				// serializable.
				ArrayList<ArticuloVO> productos = art_bd.seleccionarArticulosPasillosListas(this, pasillovo.getId(), id_lista);
				intent = new Intent(this, ArticlesActivity.class);
				intent.putExtra("articulos_vector", productos);
				break;
			case ARTICULOS:
				AgrupacionVO pasillovo2 = (AgrupacionVO) lista.get(position);
				ArticulosDAOImpl art_bd2 = new ArticulosDAOImpl();
				// No list filter here: every article in the group is fetched.
				ArrayList<ArticuloVO> productos2 = art_bd2.seleccionarArticulosPasillos(this, pasillovo2.getId());
				intent = new Intent(this, ArticlesActivity.class);
				intent.putExtra("articulos_vector", productos2);
				break;
			default:
				break;
		}
		startActivity(intent);		
	}
	
	/**
	 * Clears the locally stored lists first, then asks the service for new ones using the service
	 * type from the login table and the branch id looked up by name. Exceptions are caught here,
	 * so the method returns normally whether or not the refresh finished, and the screen is not
	 * rebuilt.
	 */
	public void actualizarInfo() {
		try {
			LoginDAOImpl login_bd = new LoginDAOImpl();
			SucursalDAOImpl suc_bd = new SucursalDAOImpl();
			ServiceConsultaListasBusinessImpl listasWS = new ServiceConsultaListasBusinessImpl();
			listasWS.setContext(this);
			lista_bd = new ListasDAOImpl();
			lista_bd.limpiarListas(this);
        	// Service type and branch id are both read from local tables before the request
        	// starts.
        	listasWS.pedirListas(login_bd.seleccionarTipoServicio(this), suc_bd.seleccionarSucursalId(this, Constantes.nombreSucursal(this)));
		} catch(Exception e) {
		
		}
	}
	
	/**
	 * Maps a group id to its row icon; ids not listed, such as 2, fall back to ic_menu_pedidos.
	 */
	protected int obtenerImg(int depto) {
		int i;
		switch(depto) {
			case 1 : i = R.drawable.ic_farmacia; break;
			case 21 : i = R.drawable.ic_lacteos; break;
			case 87 : i = R.drawable.ic_desechables; break;
			case 52 : i = R.drawable.ic_botanas; break;
			case 147 : i = R.drawable.ic_comida_preparada; break;
			case 13 : i = R.drawable.ic_frutas; break;
			case 135 : i = R.drawable.ic_ferreteria; break;
			case 53 : i = R.drawable.ic_dulces; break;
			case 45 : i = R.drawable.ic_panaderia; break;
			case 78 : i = R.drawable.ic_bebidas; break;
			case 100 : i = R.drawable.ic_higiene_personal; break;
			case 130 : i = R.drawable.ic_bebes; break;
			case 113 : i = R.drawable.ic_vinos; break;
			case 50 : i = R.drawable.ic_gourmet; break;
			case 51 : i = R.drawable.ic_conservas; break;
			case 127 : i = R.drawable.ic_mascotas; break;
			case 36 : i = R.drawable.ic_carniceria; break;
			case 93 : i = R.drawable.ic_limpieza; break;
			case 57 : i = R.drawable.ic_abarrotes; break;
			case 33 : i = R.drawable.ic_queso; break;
			default : i = R.drawable.ic_menu_pedidos; break;
		}
		return i;
	}

	public ArrayList getLista() {
		return lista;
	}

	/**
	 * Replacing lista does not rebuild the adapter, since getModel only runs from onCreate.
	 */
	public void setLista(ArrayList lista) {
		this.lista = lista;
	}

	public int getId_lista() {
		return id_lista;
	}

	public void setId_lista(int id_lista) {
		this.id_lista = id_lista;
	}

	public Integer getTipoLista() {
		return tipoLista;
	}

	public void setTipoLista(Integer tipoLista) {
		this.tipoLista = tipoLista;
	}
}
