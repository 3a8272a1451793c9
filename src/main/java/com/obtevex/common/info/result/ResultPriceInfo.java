/*
 * Carries pricing details for a product request: descriptive strings, a teen-plan flag and
 * balance, a product count, and six optional price entries, each absent as null. Text fields start
 * as empty strings, and the numeric setters parse text, falling back to 0. Whether the
 * free-service and MP3 entries are set decides isFreeService, isMP3Service and the combined code
 * from getFeeType.
 */
package com.obtevex.common.info.result;

import com.obtevex.common.info.ProductPriceInfo;

public class ResultPriceInfo extends AbstractResultInfo {

	private String					_title                          = "";
	private String					_downloadProductType            = "";
	private String					_productType                    = "";
	private String					_productSubType                 = "";
	private boolean					_teenagerFeeJoin                = false;
	private int						_teenagerFeeBalance             = 0;
	private int						_productCnt                     = 0;
	private ProductPriceInfo				_freeSVCPriceInfo               = null;
	private ProductPriceInfo				_mp3SVSPriceInfo                = null;
	private ProductPriceInfo				_bellPriceInfo                  = null;
	private ProductPriceInfo				_ringPriceInfo                  = null;
	private ProductPriceInfo				_videoPriceIfno         = null;
	private ProductPriceInfo				_rfmPriceInfo                   = null;

	public ResultPriceInfo(byte result , String command) {
		super(result , command);
	}

	public void setTitle(String title){
		_title = title;
	}

	public void setDownLoadProductType(String downloadProductType){
		_downloadProductType = downloadProductType;
	}

	public void setProductType(String productType){
		_productType = productType;
	}

	public void setProductSubType(String subType){
		_productSubType = subType;
	}

	/**
	 * Only the exact, case-sensitive "Y" sets the flag; "y", "N", null or anything else clear it.
	 */
	public void setTeenagerFeeJoin(String join){
		if(join != null && join.equals("Y")){
			_teenagerFeeJoin = true;
		} else{
			_teenagerFeeJoin = false;
		}
	}

	/**
	 * Null, empty or non-numeric text gives 0; "1500" gives 1500.
	 */
	public void setTeenagerFeeBalance(String feebalance){
		try {
			_teenagerFeeBalance = Integer.parseInt(feebalance);
		} catch(Exception e){
			_teenagerFeeBalance = 0;
		}
	}

	/**
	 * Same fallback as the balance: unparseable text stores 0 rather than keeping the previous
	 * count.
	 */
	public void setProductCnt(String count){
		try {
			_productCnt = Integer.parseInt(count);
		} catch(Exception e){
			_productCnt = 0;
		}
	}

	public void setFreePrice(ProductPriceInfo priceInfo){
		_freeSVCPriceInfo = priceInfo;
	}

	public void setMP3Price(ProductPriceInfo priceInfo){
		_mp3SVSPriceInfo = priceInfo;
	}

	public void setBellPrice(ProductPriceInfo priceInfo){
		_bellPriceInfo = priceInfo;
	}

	public void setRingPrice(ProductPriceInfo priceInfo){
		_ringPriceInfo = priceInfo;
	}

	public void setVideoPrice(ProductPriceInfo priceInfo){
		_videoPriceIfno = priceInfo;
	}

	public void setRFMPrice(ProductPriceInfo priceInfo){
		_rfmPriceInfo = priceInfo;
	}

	public String getTitle(){
		return _title;
	}

	public String getDownLoadProductType(){
		return _downloadProductType;
	}

	public String getProductType(){
		return _productType;
	}

	public String getProductSubType(){
		return _productSubType;
	}

	public boolean getTeenagerFeeJoin(){
		return _teenagerFeeJoin;
	}

	public int getTeenagerFeeBalance(){
		return _teenagerFeeBalance;
	}

	public int getProductCnt(){
		return _productCnt;
	}

	public ProductPriceInfo getFreePrice(){
		return _freeSVCPriceInfo;
	}

	public ProductPriceInfo getMP3Price(){
		return _mp3SVSPriceInfo;
	}

	public ProductPriceInfo getBellPrice(){
		return _bellPriceInfo;
	}

	public ProductPriceInfo getRingPrice(){
		return _ringPriceInfo;
	}

	public ProductPriceInfo getVideoPrice(){
		return _videoPriceIfno;
	}

	public ProductPriceInfo getRFMPrice(){
		return _rfmPriceInfo;
	}

	/**
	 * True whenever a free-service price entry was set, whatever its contents.
	 */
	public boolean isFreeService(){
		return _freeSVCPriceInfo != null ? true : false;
	}

	/**
	 * Checks only that an MP3 entry exists; getFeeType also requires it to carry a non-empty
	 * service name.
	 */
	public boolean isMP3Service(){
		return _mp3SVSPriceInfo != null ? true : false;
	}

	// 3: term free and MP3 fee, 1: term free only, 2: MP3 fee only, 0: normal
	public byte getFeeType(){
		boolean _isTermFree = false;
		boolean _isMP3Fee = false;

		if (_freeSVCPriceInfo != null)
			_isTermFree = true;

		// An MP3 entry whose service name is null or empty does not count as an MP3 fee, so
		// isMP3Service can be true while the fee type reports no MP3 fee.
		if (_mp3SVSPriceInfo != null) {
			String serviceName = _mp3SVSPriceInfo.getServiceName();
			if (serviceName == null || serviceName.equals(""))
				_isMP3Fee = false;
			else
				_isMP3Fee = true;
		}

		// Example: a free entry plus an MP3 entry named "X" gives 3; a free entry with an MP3 name
		// of "" gives 1; no free entry with a named MP3 entry gives 2.
		return ((_isTermFree && _isMP3Fee) ? (byte) 3 : (_isTermFree ? (byte) 1 : (_isMP3Fee ? (byte) 2 : (byte) 0)));
	}
}
