/*
 * Authentication error carrying a string code. getErrorMsg joins a fixed message shared by all
 * instances with the code in parentheses. retryRequest decides from numeric ranges of the code
 * whether the request should be sent again, and the code can be replaced after construction.
 */
package com.obtevex.exception;

public class WifiGWException extends Exception{

	private static String _errorMsg = "고객 인증 오류가 발생했습니다 ";
	private String _errorCode = "";
	
	public WifiGWException(String msg, String errCode)
	{
		super(msg);
		_errorCode = errCode;
	}
	
	public void setErrorCode(String errorCode)
	{
		_errorCode = errorCode;
	}
	
	public String getErrorCode() { return _errorCode; }
	public String getErrorMsg() { return _errorMsg + "(" + _errorCode + ")"; }
	
	public boolean retryRequest()
	{
		boolean retry=false;
		
		// A null or empty code means no retry, and a non-numeric code makes Integer.valueOf throw
		// NumberFormatException. For example "1003" and "5002" return true, while "1007" and
		// "1013" return false.
		if( _errorCode != null
				&& _errorCode.length() > 0 )
		{
			int errCode = Integer.valueOf(_errorCode);
			
			if(	(errCode >= 1000 && errCode <= 1006) ||
					(errCode >= 1011 && errCode <= 1012) ||
					(errCode >= 1014 && errCode <= 1018) ||
					(errCode >= 2002 && errCode <= 2003) ||
					(errCode >= 4000 && errCode <= 4011) ||
					(errCode == 5002) )
				retry=true;
		}
		
		return retry;
	}

}
