/*
 * Lists the articles handed over in the launching intent and opens the detail screen for the
 * tapped one. onCreate reads the serialized article list and the came_from_busqueda flag from the
 * extras, turns each article into a RowArticle for the row adapter, and a click looks the article
 * up by the same position and forwards it with the flag. The options menu returns to MainActivity.
 */
package com.cylefen;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylefen.model.vo.ArticuloVO;
import com.cylefen.rowadapters.ArticleRowAdapter;
import com.cylefen.rows.RowArticle;

import java.util.ArrayList;
import java.util.List;

public class ArticlesActivity extends ListActivity {

	private ArrayList<ArticuloVO> articulos;
	/**
	 * Passed on unchanged to DetailArticleActivity; it stays false when the intent carried no
	 * extras.
	 */
	boolean came_from_busqueda=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articles);	
		
		TextView title = (TextView)findViewById(R.id.txtTitleBar);
		title.setText(getString(R.string.title_activity_articles));
		
		Bundle extras = getIntent().getExtras();
		if(extras !=null) {
			articulos = (ArrayList<ArticuloVO>) extras.getSerializable("articulos_vector");
			came_from_busqueda = extras.getBoolean("came_from_busqueda");
		}
		
		ArrayAdapter<RowArticle> adapter = new ArticleRowAdapter(this, getModel());
        setListAdapter(adapter);
        getListView().setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_lista_articulos, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {	   	    
		case R.id.menu_listas_home:
			Intent menuIntent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings an existing MainActivity forward and finishes the activities above
			// it instead of stacking a new copy.
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);
			break;
		}
		// Reached for every item, handled or not, so the base class still gets to process the
		// selection.
		return super.onOptionsItemSelected(item);
	}
	
	/*
	 * Forma vector de RowArticle con los datos del arreglo de articulo
	 */
	private List<RowArticle> getModel() {
		List<RowArticle> list = new ArrayList<RowArticle>();
		// Rows are built in list order, so adapter position i matches articulos.get(i), which
		// onListItemClick relies on.
		for (int i=0;i<articulos.size(); i++) {
			 
			 ArticuloVO producto =  articulos.get(i);
			 
			 String servidor_img = "http://images.shop.example/img_art/";
			 // The image URL is the image server prefix, followed by the article's EAN and the
			 // suffix "_1.jpg".
			 String url_img = servidor_img+producto.getEan()+"_1.jpg"; 
			 list.add(get(producto.getDescripcion(), producto.getUnidad(), producto.getPrecio().doubleValue(), url_img,producto.getInventario().intValue()));		
		}
		return list;
	}
	
	private RowArticle get(String s, String desc, double price, String url, int inventario) {
		// No EAN and a quantity of 0.0 are given here; of the cart-related values, only the stock
		// count is filled in.
		return new RowArticle(s, desc, price, url, null, 0.0, inventario);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Intent intent = new Intent(this, DetailArticleActivity.class);
		 
		 ArticuloVO producto =  articulos.get(position);
		 intent.putExtra("producto",producto);
		 intent.putExtra("came_from_busqueda",came_from_busqueda);
		 startActivity(intent);
	}

	//GETTER AND SETTERS
	public ArrayList<ArticuloVO> getArticulos() {
		return articulos;
	}

	public void setArticulos(ArrayList<ArticuloVO> articulos) {
		this.articulos = articulos;
	}
	
}
