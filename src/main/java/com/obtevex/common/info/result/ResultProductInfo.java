/*
 * Describes a bell or ring product response: scalar details set one by one and a list of
 * per-subtype, per-part entries. The three lookups scan that list in insertion order and match on
 * subtype, and for two of them also part code, using case-sensitive string equality.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.BellAndRingInfo;

import java.util.ArrayList;

public class ResultProductInfo extends AbstractResultInfo {

	private String					_title;
	private String					_size;
	private int						_price;
	private int						_teenagerBanace;
	private String					_currentRingType;
	private String					_currentPart;
	private String					_cmid;
	private String					_productType;
	private ArrayList<BellAndRingInfo> _productList = new ArrayList<BellAndRingInfo>();

	public ResultProductInfo(byte result, String command) {
		super(result, command);
	}

	public void setTitle(String title){
		_title = title;
	}

	public void setSize(String size){
		_size = size;
	}

	/**
	 * Price and balance arrive already as ints, so no parsing or fallback happens here.
	 */
	public void setPrice(int price){
		_price = price;
	}

	public void setTeenagerBalance(int price){
		_teenagerBanace = price;
	}

	public void setCurrentRingType(String type){
		_currentRingType = type;
	}

	public void setCurrentPart(String part){
		_currentPart = part;
	}

	public void setCMID(String cmid){
		_cmid = cmid;
	}

	public void setProductType(String productType){
		_productType = productType;
	}

	/**
	 * Appends another entry and keeps earlier ones, so duplicates can be added and the lookups
	 * return the first match.
	 */
	public void setProductInfo(BellAndRingInfo productInfo){
		_productList.add(productInfo);
	}

	public String getTitle(){
		return _title;
	}

	public String getSize(){
		return _size;
	}

	public int getPrice(){
		return _price;
	}

	public int getTeenagerBalance(){
		return _teenagerBanace;
	}

	public String getCurrentRingType(){
		return _currentRingType;
	}

	public String getCurrentPart(){
		return _currentPart;
	}

	public String getCMID(){
		return _cmid;
	}

	public String getProductType(){
		return _productType;
	}

	/**
	 * Returns the first entry matching both subtype and part code, or null; a scanned entry with a
	 * null subtype throws NullPointerException, as does a null part code on an entry whose subtype
	 * matches.
	 */
	public BellAndRingInfo getProductInfo(String productSubType,String partCode){
		BellAndRingInfo product;
		for(int i = 0 ; i < _productList.size() ; i++){
			product = _productList.get(i);
			if(product.getProductSubType().equals(productSubType) &&
			   product.getPartCode().equals(partCode)){
				return product;
			}
		}
		return null;
	}

	/**
	 * Same match as getProductInfo, reporting only whether one exists.
	 */
	public boolean isPartAvailable(String productSubType,String partCode){
		BellAndRingInfo product;
		for(int i = 0 ; i < _productList.size() ; i++){
			product = _productList.get(i);
			if(product.getProductSubType().equals(productSubType) &&
			   product.getPartCode().equals(partCode)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches on subtype alone, so any part code counts.
	 */
	public boolean isRingTypeAvailable(String productSubType){
		BellAndRingInfo product;
		for(int i = 0 ; i < _productList.size() ; i++){
			product = _productList.get(i);
			if(product.getProductSubType().equals(productSubType)){
				return true;
			}
		}
		return false;
	}

	public ArrayList<BellAndRingInfo> getProductList(){
		return _productList;
	}

	/**
	 * True when no entries have been added; the list is created at declaration.
	 */
	public boolean isEmpty(){
		if (_productList == null || _productList.isEmpty()){
			return true;
		}
		return false;
	}
}
