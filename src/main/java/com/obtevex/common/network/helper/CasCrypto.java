/*
 * Encrypts a string with a three-part key and an IV through CasCryptoCodec and returns the
 * ciphertext as Base64, or an empty string when the input is rejected or anything fails.
 */
package com.obtevex.common.network.helper;

import com.zenriro.cas.crypto.CasCryptoCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class CasCrypto {
	public static String casCryptoEncode(String strKey1, String strKey2, String strKey3, String strIV, String sSrc) {

		String strReturnValue = "";
		
		// A null key part or IV returns the empty result at once; sSrc is not checked here, but a
		// null source ends in the generic catch below and also yields "".
		if( strKey1 == null || strKey2 == null || strKey3 == null || strIV == null ) {
			return strReturnValue;
		}
		
		// The three parts are joined before decoding, so only their combined length of 48 matters,
		// not how it is split among them.
		if( (strKey1+strKey2+strKey3).length() != 48 ) {
			return strReturnValue;
		}	
		
		try {

			byte[] arrIV				= CasCryptoCodec.lbsp_key_decode(strIV);
			byte[] arrTotalKey		= CasCryptoCodec.lbsp_key_decode((strKey1+strKey2+strKey3));
			
			CasCryptoCodec cc		= new CasCryptoCodec(arrTotalKey, arrIV); 
			  
			ByteArrayInputStream srcBuf = new ByteArrayInputStream(sSrc.getBytes("EUC-KR"));
			ByteArrayOutputStream dstBuf = new ByteArrayOutputStream();
			cc.encode(srcBuf, dstBuf);
			
			String sTempB64 = ""; 
			sTempB64	 = android.util.Base64.encodeToString(dstBuf.toByteArray(), android.util.Base64.DEFAULT);
			strReturnValue = sTempB64;
			
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch(UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return strReturnValue;
	}
}
