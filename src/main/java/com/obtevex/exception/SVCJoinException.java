/*
 * Checked exception whose message is kept in its own field and returned by the getMessage
 * override, not by the superclass.
 */
package com.obtevex.exception;

public class SVCJoinException extends Exception {
	
	private String _errorMsg;
	
	public SVCJoinException(String msg)
	{
		_errorMsg = msg;
	}
	
	@Override
	public String getMessage() {
		return _errorMsg;
	}

}
