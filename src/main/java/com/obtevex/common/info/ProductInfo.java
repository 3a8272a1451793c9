/*
 * Product entry fixed at construction: a title, CMID, PID, an int price and a price-with-VAT
 * string, with no setters.
 */
package com.obtevex.common.info;

public class ProductInfo {

	private String _title;
	private String _cmid;
	private String _pid;
	private int _price;
	private String _priceIncVat;
	
	/**
	 * Sets the title to "" rather than null; the two prices are stored as given, and neither is
	 * computed from the other.
	 */
	public ProductInfo(String cmid, String pid, int price, String priceIncVat) {
		_title = "";
		_cmid = cmid;
		_pid = pid;
		_price = price;
		_priceIncVat = priceIncVat;
	}
	
	public ProductInfo(String title, String cmid, String pid, int price, String priceIncVat) {
		_title = title;
		_cmid = cmid;
		_pid = pid;
		_price = price;
		_priceIncVat = priceIncVat;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public String getCMID() {
		return _cmid;
	}
	
	public String getPID() {
		return _pid;
	}
	
	public int getPrice() {
		return _price;
	}
	
	public String getPriceIncVat() {
		return _priceIncVat;
	}
	
}
