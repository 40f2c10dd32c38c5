package com.cylefen.rows;

public class RowArticle {

	private String name;
	private String description;
	private double price;
	private String imageUrl;
	private String ean;
	private double qty;
	private int inventario;

	public RowArticle(String name, String description, double price, String imageUrl, String ean, double qty) {
		this(name, description, price, imageUrl, ean, qty, 1);
	}

	public RowArticle(String name, String description, double price, String imageUrl, String ean, double qty, int inventario) {
		this.name = name;
		this.description = description;
		this.price = price;
		this.imageUrl = imageUrl;
		this.ean = ean;
		this.qty = qty;
		this.inventario = inventario;
	}

	public String getName() { return name; }
	public String getDescription() { return description; }
	public double getPrice() { return price; }
	public String getImageUrl() { return imageUrl; }
	public String getEan() { return ean; }
	public double getQty() { return qty; }
	public int getInventario() { return inventario; }
}
