/*
 * Holds one menu entry's label text and drawable resource id, plus an image URL that neither
 * constructor sets. An id of 0 marks a header row, and ImageTextRowArrayAdapter uses that to
 * choose which layout to inflate.
 */
package com.cylefen.rows;

public class RowImageAndText  {
	
	private String imageUrl;
	private String labelText;
	private int imageRReference;

		
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}	
	
	public int getImageRReference() {
		return imageRReference;
	}

	public void setImageRReference(int imageRReference) {
		this.imageRReference = imageRReference;
	}

	public RowImageAndText (String labelText, int imageRReference) {
		this.labelText= labelText;
		this.imageRReference=imageRReference;
	}

	/**
	 * The header constructor: the id of 0 makes the adapter draw this row with the text-header
	 * layout and no icon.
	 */
	public RowImageAndText (String labelText) {
		this.labelText= labelText;
		this.imageRReference=0;
	}

}
