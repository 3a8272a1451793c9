package com.zenriro.cas.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES (DESede/CBC/PKCS5Padding) codec
 * 
 *
 */
public class CasCryptoCodec {

	Cipher ecipher;
	Cipher dcipher;
	
	String iv = "D91C3245767F1C0E";

	byte[] buf = new byte[1024];

	/**
	* Default Constructor
	*/
	public CasCryptoCodec() {
	}

	/**
	* Constructor
	* @param SecretKey key Secret Key
	* @param byte[] iv Cipher Block
	*/
	public CasCryptoCodec(SecretKey key, byte[] iv) throws InvalidKeyException {
		init(key, iv);
	}
	
	/**
	* Constructor
	* @param byte[] rawKey raw Key
	* @param byte[] iv Cipher Block
	*/
	public CasCryptoCodec(byte[] rawKey, byte[] iv) throws InvalidKeyException {
		init(rawKey, iv);
	}	

	/**
	* 암복호키 생성하기 (byte[])
	* @param byte[] rawKey
	* @param byte[] rawIV
	*/
	public void init(byte[] rawKey, byte[] rawIV) throws InvalidKeyException {
		SecretKey key = null;
		SecretKeyFactory keyFactory;
		try {
			keyFactory = SecretKeyFactory.getInstance("DESede");
			DESedeKeySpec keyspec = new DESedeKeySpec(rawKey);
			key = keyFactory.generateSecret(keyspec);
			init(key, rawIV);
		} catch (NoSuchAlgorithmException ignored) {
		} catch (InvalidKeySpecException e) {
		}
	}	
	
	/**
	* 암복호키 생성하기 (SecretKey)
	* @param SecretKey key
	* @param byte[] rawIV
	*/
	public void init(SecretKey key, byte[] rawIV) throws InvalidKeyException {
		AlgorithmParameterSpec paramSpec = new IvParameterSpec(rawIV);
		try {
			ecipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			dcipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			ecipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			dcipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
		} catch (InvalidAlgorithmParameterException e) {
		} catch (NoSuchPaddingException e) {
		} catch (NoSuchAlgorithmException e) {
		}

	}

	/**
	 * 암호화하기
	 *
	 * @param InputStream in byte input stream
	 * @param OutputStream out byte output stream
	 *
	 */
	public void encode(InputStream in, OutputStream out) {
		OutputStream cout;
		try {
			cout = new CipherOutputStream(out, ecipher);
			int numRead = 0;
			while ((numRead = in.read(buf)) >= 0) {
				cout.write(buf, 0, numRead);
			}

			cout.close();
		} catch (java.io.IOException e) {
		}
	}

	/**
	 * 복호화하기
	 *
	 * @param InputStream in byte input stream
	 * @param OutputStream out byte output stream
	 * 
	 */
	public void decode(InputStream in, OutputStream out) {
		InputStream cin;
		try {
			cin = new CipherInputStream(in, dcipher);
			int numRead = 0;
			while ((numRead = cin.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
			out.close();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * HexString Binary 변환
	 * @param String input 
	 * 
	 * return Binary equal input HexString
	 *
	 */
	public static byte[] lbsp_key_decode(String input) {
		byte[] output = new byte[input.length() / 2];

		int num = 0;

		char[] cInput = new char[input.length()];

		input.getChars(0, input.length(), cInput, 0);

		for (int i = 0; i < input.length(); i++) {
			if (cInput[i] >= '0' && cInput[i] <= '9') {
				num = cInput[i] - '0';
			} else if (cInput[i] >= 'A' && cInput[i] <= 'F') {
				num = cInput[i] - 'A' + 10;
			} else if (cInput[i] >= 'a' && cInput[i] <= 'f') {
				num = cInput[i] - 'a' + 10;
			} else {
				System.out.println(i + "th [" + cInput[i] + "]");
				output = new byte[input.length() / 2];
				return output;
			}

			if (1 == i % 2) {
				output[i / 2] += num;
			} else {
				output[i / 2] += num * 16;
			}
		}
		return output;
	}

	/**
	 * 키 자동 생성하기
	 *
	 */
	public static CasCryptoKey keyGenerator() {
		CasCryptoKey ckey = null;
		
		try { 
			KeyGenerator keyGenerator = KeyGenerator.getInstance("DESede"); //Triple Des 알고리즘 생성
			Key key = keyGenerator.generateKey(); //key 생성
		
			Key iv = KeyGenerator.getInstance("DESede").generateKey(); //IV용 키 생성
		    ckey = new CasCryptoKey(byteArrayToHex(key.getEncoded()).toUpperCase().substring(0,48), byteArrayToHex(iv.getEncoded()).toUpperCase().substring(0,16));
		} catch (Exception e) {
		    System.out.println("error at keyGenerator " + e.toString());
		}
		return ckey;
	}

	/**
	 * byte[] -> hex String
	 * @param byte[] ba
	 * 
	 * @return String
	 * 
	 */
	public static String byteArrayToHex(byte[] ba) {
		if(ba == null || ba.length == 0) {
			return null;
		}

		StringBuffer sb = new StringBuffer(ba.length * 2);
        
		String hexNumber;
		for(int x=0; x < ba.length; x++) {
			//0xFF와 AND하여 부호 확장된 상위 비트를 제거
			hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

			//마지막 두 자리만 사용
			sb.append(hexNumber.substring(hexNumber.length() - 2));
		}
		return sb.toString();
	}
}
