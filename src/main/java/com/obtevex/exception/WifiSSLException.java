/*
 * Checked exception with a message and an optional string error code, which stays empty when the
 * one-argument constructor is used.
 */
package com.obtevex.exception;

public class WifiSSLException extends Exception {

	private String _errorCode="";
	
	public WifiSSLException(String msg)
	{
		super(msg);
	}
	
	public WifiSSLException(String msg, String errCode)
	{
		super(msg);
		_errorCode = errCode;
	}
}
