package com.zenriro.cas.crypto;

public class CasCryptoKey {

	protected String key;
	protected String iv;
	
	
	/**
	* Default Constructor
	*/
	public CasCryptoKey() {
	
	}
	
	/**
	* Constructor
	* @param String key 48 hex chars
	* IV is set to the default value
	*/
	public CasCryptoKey(String key) {
	
		this.key = key;	
		this.iv = "D91C3245767F1C0E";
	}
	
	/**
	* Constructor
	* @param String key 48 hex chars
	* @param String iv 16 hex chars
	*/
	public CasCryptoKey(String key, String iv) {
	
		this.key = key;
		this.iv = iv;
	}
	
	/**
	* Key setting function
	* @param String key 48 hex chars
	* return void
	*/
	protected void setKeys(String key) {
		this.key = key;
	}
	
	/**
	* IV Key setting function
	* Resets the IV to the default value; the argument is not used
	* return void
	*/
	protected void setIV(String iv) {
		this.iv = "D91C3245767F1C0E";
	}
	
	/**
	* CasCrypto Key-1 return function (8byte)
	* @return String converting function 
	            Merge of getKeys() keys 1 ~ 16 (HEX binary -> String)
	*/
	public String getCasCryptoKey1() {
		if(key == null || key.length() != 48) {
			return null;
		}
		return key.substring(0, 16);
	}
	
	/**
	* CasCrypto Key-2 return function (8byte)
	* @return String converting function 
	            Merge of getKeys() keys 17 ~ 32 (HEX binary -> String)
	*/
	public String getCasCryptoKey2() {
		if(key == null || key.length() != 48) {
			return null;
		}
		return key.substring(16, 32);
	}
	
	/**
	* CasCrypto Key-3 return function (8byte)
	* @return String converting function 
	            Merge of getKeys() keys 33 ~ 48 (HEX binary -> String)
	*/
	public String getCasCryptoKey3() {
		if(key == null || key.length() != 48) {
			return null;
		}
		return key.substring(32, 48);
	}
	
	/**
	* CasCrypto Key return function (8 * 3 = 24byte)
	* @return String returning function 
	            return key 1 ~ 48 (HEX binary -> String)
	*/
	public String getKeys() {
		if(key == null || key.length() != 48) {
			return null;
		}
		return key;
	}
	
	/**
	* CasCrypto Cipher Block return function (8byte)
	* @return String IV (HEX String)
	*/
	public String getCasCryptoIV() {
		return this.iv;
	}
	
	/**
	* Prints the key parts and the IV
	* return void
	*/
	public void logKeys() {
				
		System.out.println("[[[[[[[[[[[[[[[[[[[[]]]]]]]]]]]]]]]]]]]]");
		System.out.println(new StringBuffer("key 1 [").append(getCasCryptoKey1()).append("]").toString());
		System.out.println(new StringBuffer("key 2 [").append(getCasCryptoKey2()).append("]").toString());
		System.out.println(new StringBuffer("key 3 [").append(getCasCryptoKey3()).append("]").toString());
		System.out.println(new StringBuffer("iv    [").append(getCasCryptoIV()).append("]").toString());
		System.out.println("[[[[[[[[[[[[[[[[[[[[]]]]]]]]]]]]]]]]]]]]");
	}
}
