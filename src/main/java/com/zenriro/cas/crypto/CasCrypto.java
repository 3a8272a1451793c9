package com.zenriro.cas.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

import java.util.Base64;

public class CasCrypto {

	public static CasCryptoKey getKey() {
		CasCryptoCodec codec = new CasCryptoCodec();
		return codec.keyGenerator();
	}
	
	/**
	* Triple DES 암호
	* @param String strKey1 KEY part 1 (strKey1 + strKey2 + strKey3 = 48 hex chars)
	* @param String strKey2 KEY part 2
	* @param String strKey3 KEY part 3
	* @param String strIV IV 16 hex chars
	* @param String sSrc     Plain String
	*  
	* @return String Base64 encoded Cipher String ("" on error)
	*/
	public static String casCryptoEncode(String strKey1, String strKey2, String strKey3, String strIV, String sSrc) {
		String strReturnValue = "";
		
		if (strKey1 == null
		|| strKey2 == null
		|| strKey3 == null
		|| strIV == null
		|| (strKey1 + strKey2 + strKey3).length() != 48) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return strReturnValue;	
		}
		 
		try {
			byte[] base64IV = CasCryptoCodec.lbsp_key_decode(strIV);
			byte[] base64Key = CasCryptoCodec.lbsp_key_decode(strKey1 + strKey2 + strKey3);
			
			CasCryptoCodec codec = new CasCryptoCodec(base64Key, base64IV);
			
			ByteArrayInputStream in = null;
			ByteArrayOutputStream out = null;

			in = new ByteArrayInputStream(sSrc.getBytes("EUC-KR"));
			out = new ByteArrayOutputStream();
			codec.encode(in, out);
			String sTempVal = new String();
			sTempVal = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(out.toByteArray());				
			strReturnValue = sTempVal;
			
		}  catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strReturnValue;
	}
	
	/**
	* Triple DES 복호
	* @param String strKey1 KEY part 1 (strKey1 + strKey2 + strKey3 = 48 hex chars)
	* @param String strKey2 KEY part 2
	* @param String strKey3 KEY part 3
	* @param String strIV IV 16 hex chars
	* @param String sSrc     Base64 encoded Cipher String

	* @return String Decipher String ("" on error)
	*/
	public static String casCryptoDecode(String strKey1, String strKey2, String strKey3,String strIV, String sSrc) {
	
		String strReturnValue = "";
	
		if (strKey1 == null
		|| strKey2 == null
		|| strKey3 == null
		|| strIV == null
		|| (strKey1 + strKey2 + strKey3).length() != 48) {
			System.out.println("KEY LENGTH ERROR!! [KEY=48byte]");
			return strReturnValue;	
		}
		 
		try {
	
			byte[] base64IV = CasCryptoCodec.lbsp_key_decode(strIV);
		
			byte[] base64Key = CasCryptoCodec.lbsp_key_decode(strKey1 + strKey2 + strKey3);
	
			CasCryptoCodec codec = new CasCryptoCodec(base64Key, base64IV);
	
			ByteArrayInputStream in = null;
			ByteArrayOutputStream out = null;
	
			ByteArrayInputStream base64In = null;
			ByteArrayOutputStream base64Out = null;
	
			base64In = new ByteArrayInputStream(sSrc.getBytes());
			base64Out = new ByteArrayOutputStream();
			base64Out.write(Base64.getMimeDecoder().decode(base64In.readAllBytes()));
			in = new ByteArrayInputStream(base64Out.toByteArray());
			out = new ByteArrayOutputStream();

			codec.decode(in, out);
	
			strReturnValue = out.toString("EUC-KR");

		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strReturnValue;
	}
 
	public static void main(String[] args) {
	
		String key1 = "000000000000000000000000000000000000000000000000";
		String key2 = "01010101010101010101010101010101010101010101010";
		String value = "안녕하세요";		
	
		String encodeValue = "";
		String decodeValue = ""; 
	
		System.out.println(new StringBuffer("암호화 KEY : ").append(key1).toString());
		System.out.println(new StringBuffer("복호화 KEY : ").append(key2).toString());
		System.out.println(new StringBuffer("암호화 전 : ").append(value).toString());
		System.out.println(new StringBuffer("암호화 값 : ").append(encodeValue).toString());
		System.out.println(new StringBuffer("복호화 후 : ").append(decodeValue).toString());
	}
}
