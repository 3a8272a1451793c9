package com.obtevex.common.info.result;

/**
 * @title   JSON 공통 응답에 대한 결과정보이다.
 * @details JSON 공통 응답 결과정보이다.
 */
public class ResultJsonCommonInfo 
{
	/** 코드 정보 */
	private String _code = "";
	/** 메시지 정보*/
	private String _message = "";
	/** 미니샵 url */
	private String _url = "";

	/**
	 * 헤더 정보를 설정한다. 
	 * @param code 코드 정보
	 * @param message 메시지 정보
	 * @param url 미니샵 url
	 */
	public void setHeaderInfo(String code, String message, String url)
	{
		// Passing null for any argument replaces the "" default with null.
		_code = code;
		_message = message;
		_url = url;
	}

	/**
	 * 코드 정보를 반환한다. 
	 * @return 코드 정보
	 */
	public String getCode()
	{
		return _code;
	}

	/**
	 * 메시지 정보를 반환한다. 
	 * @return 메시지 정보
	 */
	public String getMessage()
	{
		return _message;
	}

	/**
	 * 미니샵 url을 반환한다. 
	 * @return 미니샵 url
	 */
	public String getURL()
	{
		return _url;
	}
}
