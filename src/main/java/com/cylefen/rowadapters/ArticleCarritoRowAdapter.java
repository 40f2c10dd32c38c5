/*
 * Builds each shopping-cart row from a RowArticle. Each call inflates a fresh row layout and fills
 * in the name, description, unit price, quantity and line total, then starts loading the article
 * image through the shared ImageLoader. The line total depends on a unit code that CarritoDAOImpl
 * looks up by the article's EAN. For unit 1, the quantity is also multiplied by an equivalence
 * factor from ArticulosDAOImpl. The adapter keeps the list it was given, so getList and getCount
 * reflect later changes to that same list.
 */
package com.cylefen.rowadapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylefen.R;
import com.cylefen.model.dao.impl.ArticulosDAOImpl;
import com.cylefen.model.dao.impl.CarritoDAOImpl;
import com.cylefen.rows.RowArticle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ArticleCarritoRowAdapter extends ArrayAdapter<RowArticle> {
		
	private final Activity context;
	private final List<RowArticle> list;

	public ArticleCarritoRowAdapter(Activity context, List<RowArticle> list) {
		super(context, R.layout.row_carrito_article, list);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// convertView is ignored, so a new row view is inflated on every call and both DAO lookups
		// below run again each time a row is drawn.
		View rowView = inflator.inflate(R.layout.row_carrito_article, parent, false);
		
		RowArticle row = list.get(position);
		
		TextView tvName = (TextView) rowView.findViewById(R.id.name);
		tvName.setText(row.getName());
		
		TextView tvDesc = (TextView) rowView.findViewById(R.id.description);
		tvDesc.setText(row.getDescription());
		
		TextView tvPrice = (TextView) rowView.findViewById(R.id.price);
		// The price always uses US currency formatting whatever the device locale, while
		// quantities below use the default-locale number format.
		tvPrice.setText(NumberFormat.getCurrencyInstance(Locale.US).format(row.getPrice()));
		
		String total;
		
		TextView tvCant = (TextView) rowView.findViewById(R.id.qty);		
		CarritoDAOImpl car_bd = new CarritoDAOImpl();
		// The unit is read from the cart store for each row; any code other than 1 or 2 falls
		// through to the plain price times quantity branch.
		int unit = car_bd.seleccionarUnidadArticulo(context, row.getEan()); 
		//unit = 1 -> Piezas
		//unit = 2 -> Por Kilos
		
		/* CALCULO DEL TOTAL:
		 * 	       UNIDAD KILOS:
		 *         PRECIO ARTICULO x CANTIDAD = TOTAL ARTICULO
		 *         
		 *         UNIDAD PIEZAS:
		 *         (PRECIO ARTICULO) x (CANTIDAD * EQUIVALENCIA) = TOTAL ARTICULO
		 */
		
		if(unit == 2) { //KILOS
			// Example: price 40.0 and qty 1.5 give a total of $60.00 and a quantity text of "1.5
			// Kg".
			total = NumberFormat.getCurrencyInstance(Locale.US).format(row.getPrice() * row.getQty());
			tvCant.setText(NumberFormat.getNumberInstance().format(row.getQty()) + " Kg");
		} else {
			if(unit == 1) { //PIEZAS
				ArticulosDAOImpl art_bd = new ArticulosDAOImpl();
				
				// Example: qty 3 with equivalence 0.25 gives cantidad_equiv 0.75, so a price of
				// 40.0 yields $30.00 while the quantity field still shows "3 pzas".
				double cantidad_equiv = row.getQty()*art_bd.seleccionarEquivalencia(context, row.getEan());
				total = NumberFormat.getCurrencyInstance(Locale.US).format(row.getPrice() * cantidad_equiv);
		
				// Only a quantity exactly equal to 1 gets the singular suffix; 0 or 2 both read as
				// plural.
				String sufix =  (row.getQty() == 1) ? " pza" : " pzas";		
				
				tvCant.setText(NumberFormat.getNumberInstance().format(row.getQty()) + sufix);
			}
			else {
				total = NumberFormat.getCurrencyInstance(Locale.US).format(row.getPrice() * row.getQty());
				tvCant.setText(NumberFormat.getNumberInstance().format(row.getQty()));
			}
		}		
		TextView tvTotal = (TextView) rowView.findViewById(R.id.subtotal);
		tvTotal.setText(total);
		
		ImageView image = (ImageView) rowView.findViewById(R.id.article_photo);
		
		String imageUrl = row.getImageUrl();		
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
        	.showStubImage(R.drawable.no_img)
            .showImageForEmptyUri(R.drawable.no_img)
            .cacheOnDisc()
            .cacheInMemory()
            .build();
		
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    // ImageLoader is a process-wide singleton, and here it is configured on every row before
	    // displayImage is called.
	    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    imageLoader.displayImage(imageUrl, image, options);

		return rowView;
	}
	
	public List<RowArticle> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size(); //returns total of items in the list
	}
}
