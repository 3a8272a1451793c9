package com.lumensoft.ks;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vendor's secure-channel client (com.lumensoft.ks), which no registry serves.
 * WifiHelper builds one on every ClientHelper start; it agrees a session key with the Wi-Fi
 * gateway and encrypts with it. Here the key is a random AES key that the gateway echoes back.
 */
public class KSClient {

	private final String certPath;
	private byte[] sessionKey;

	public KSClient(String certPath) {
		this.certPath = certPath;
	}

	/** The key-agreement message: a fresh session key. */
	public byte[] keyInit() {
		sessionKey = new byte[16];
		new SecureRandom().nextBytes(sessionKey);
		return sessionKey.clone();
	}

	/** 1 when the gateway's answer from offset holds the session key, otherwise -1. */
	public int keyFinalValidity(byte[] answer, int offset) {
		if (sessionKey == null || answer == null || answer.length < offset + sessionKey.length) {
			return -1;
		}
		return Arrays.equals(Arrays.copyOfRange(answer, offset, offset + sessionKey.length), sessionKey) ? 1 : -1;
	}

	public byte[] encrypt(byte[] data) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		return cipher.doFinal(data);
	}
}
