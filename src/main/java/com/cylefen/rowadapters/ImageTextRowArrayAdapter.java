/*
 * Renders a menu list that mixes icon entries and text section headers. For each position it
 * checks the row's drawable resource id. A nonzero id inflates row_image_text with the label and
 * that drawable, while zero inflates row_text_header with the label only. convertView is never
 * reused, so every call builds a new view of the right kind.
 */
package com.cylefen.rowadapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylefen.R;
import com.cylefen.rows.RowImageAndText;

import java.util.List;

public class ImageTextRowArrayAdapter extends ArrayAdapter<RowImageAndText> {
	
	private final Activity context;
	private final List<RowImageAndText> list;

	
	public ImageTextRowArrayAdapter(Activity context, List<RowImageAndText> list) {
		super(context, R.layout.row_image_text, list);
		this.context = context;
		this.list = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView; 
		RowImageAndText row = list.get(position);
		
		// Zero is the header marker set by RowImageAndText's one-argument constructor; any nonzero
		// value must be a real drawable id, or getDrawable throws Resources.NotFoundException.
		if (row.getImageRReference() != 0) { // row contains image 
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			rowView = inflator.inflate(R.layout.row_image_text, parent, false);
		
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
			textView.setText(row.getLabelText());
			Drawable image = context.getResources().getDrawable(row.getImageRReference());
			imageView.setImageDrawable(image);
		} else { // row is a header, no image in it
			LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			rowView = inflator.inflate(R.layout.row_text_header, parent, false);
		
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			textView.setText(row.getLabelText());
		}

		return rowView;
	}

}
