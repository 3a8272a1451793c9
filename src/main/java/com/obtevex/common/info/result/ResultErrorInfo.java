package com.obtevex.common.info.result;

/**
 * @title   Error에 대한 결과 정보 클래스.
 * @details Error 메시지와 Error 코드에 대한 정보를 정의한다.  
 */
public class ResultErrorInfo extends AbstractResultInfo
{
	/** Error  메시지 */
	private String _message = "";
	/** Error  코드 */
	private String _errorCode = "";

	/**
	 * 생성자.
	 * @param result 음원다운로드 프로세스 수행 결과 
	 * @param command 음원다운로드 프로세스 수행 결과 코드
	 */
	public ResultErrorInfo(byte result, String command)
	{
		// Message and code stay "" unless another constructor or a setter sets them. The error
		// code has no setter, so only the four-argument constructor can set it.
		super(result, command);
	}

	/**
	 * 생성자. 각 변수에 값을 셋팅한다. 
	 * @param result 음원다운로드 프로세스 수행 결과 
	 * @param command 음원다운로드 프로세스 수행 결과 코드
	 * @param message Error 메시지 
	 */
	public ResultErrorInfo(byte result, String command, String message)
	{
		super(result, command);
		_message = message;
	}
	
	/**
	 * 생성자. 각 변수에 값을 셋팅한다. 
	 * @param result 음원다운로드 프로세스 수행 결과 
	 * @param command 음원다운로드 프로세스 수행 결과 코드
	 * @param errorCode Error 코드 
	 * @param message Error 메시지
	 */
	public ResultErrorInfo(byte result, String command, String errorCode, String message)
	{
		super(result, command);
		_errorCode = errorCode;
		_message = message;
	}

	/**
	 * Error 메시지를 설정한다. 
	 * @param message Error 메시지
	 */
	public void setErrorMessage(String message)
	{
		_message = message;
	}

	/**
	 * Error 메시지를 반환한다.
	 * @return Error 메시지
	 */
	public String getErrorMessage()
	{
		return _message;
	}

	/**
	 * Error 코드를 반환한다.
	 * @return Error 코드
	 */
	public String getErrorCode()
	{
		return _errorCode;
	}
}
