/*
 * Renders catalog article rows and blocks selection of articles that are not available. Each
 * getView inflates a new row and shows the name and description. When getInventario() is 1 it
 * shows the US-currency price; otherwise it shows the not_available string and hides the price
 * label. isEnabled applies the same inventario test, so rows drawn as unavailable also cannot be
 * selected. Images load through the shared ImageLoader, with no_img as the stub and empty-URI
 * image.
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
import com.cylefen.rows.RowArticle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ArticleRowAdapter extends ArrayAdapter<RowArticle> {
		
	private final Activity context;
	private final List<RowArticle> list;

	public ArticleRowAdapter(Activity context, List<RowArticle> list) {
		super(context, R.layout.row_article, list);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		View rowView = inflator.inflate(R.layout.row_article, parent, false);
		
		RowArticle row = list.get(position);
		
		TextView tvName = (TextView) rowView.findViewById(R.id.row_article_name);
		tvName.setText(row.getName());
		
		TextView tvDesc = (TextView) rowView.findViewById(R.id.row_article_description);
		tvDesc.setText(row.getDescription());
		
		TextView tvPrice = (TextView) rowView.findViewById(R.id.row_article_price);
		// Only an inventario value of exactly 1 counts as available; every other value takes the
		// not-available branch.
		if(row.getInventario() == 1) {			
			tvPrice.setText(NumberFormat.getCurrencyInstance(Locale.US).format(row.getPrice()));
		} else {
			// Esconde label de precio
			TextView lblView = (TextView) rowView.findViewById(R.id.price_lbl);
			// INVISIBLE rather than GONE keeps the label's space, so unavailable rows keep the
			// same layout as priced ones.
			lblView.setVisibility(View.INVISIBLE);
			// Cambia texto de precio
			tvPrice.setText(getContext().getString(R.string.not_available));
		}

		ImageView image = (ImageView) rowView.findViewById(R.id.row_article_photo);
		
		String imageUrl = row.getImageUrl();		
	    DisplayImageOptions options = new DisplayImageOptions.Builder()
        	.showStubImage(R.drawable.no_img)
            .showImageForEmptyUri(R.drawable.no_img)
            .cacheOnDisc()
            .cacheInMemory()
            .build();
		
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    // As in the cart adapter, the shared loader is configured on every row before the image
	    // request.
	    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	    imageLoader.displayImage(imageUrl, image, options);

		return rowView;
	}
	
	 @Override
	    public boolean isEnabled(int position) {
	        // Disable rows whose inventario is not 1
		 RowArticle row = list.get(position);
		 // This test must match the one in getView, or a row shown as not available could still
		 // respond to clicks.
		 if ( row.getInventario() == 1)
			 return super.isEnabled(position);
		 else
			 return false;
	    }
	
	public List<RowArticle> getList() {
		return list;
	}
	
	@Override
	public int getCount() {
		return list.size(); //returns total of items in the list
	}
}
