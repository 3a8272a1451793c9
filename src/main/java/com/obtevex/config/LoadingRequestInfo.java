/*
 * Holds the outcome of a loading request: one of the byte result codes below, a message and a code
 * string. All three are set in the constructor and are read only through getters.
 */
package com.obtevex.config;

public class LoadingRequestInfo {

	public static final byte CONNECT_ERROR = 0;			//접속 장애
	public static final byte NETWORK_ERROR = 1;			//데이터 통신 불가	
	public static final byte PROCESS_SUCCESS = 2;		//작업 성공	
	public static final byte PROCESS_ERROR = 3;			//작업 실패	
	public static final byte PROCESS_RESULT_ERROR = 4;	//작업 결과 오류 (-1)	
	public static final byte OBJECT_NULL_ERROR = 5;		//찾고 있는 객체가 없음.	
	public static final byte NETWORK_MWLAN_FINISH = 10;
	
	public static final String DIALOG_CODE = "Dialog";
	
	/**
	 * Holds one of the result constants above; the constructor does not check the value.
	 */
	private byte _result;
	private String _message;
	private String _Code;
	
	public LoadingRequestInfo(byte result, String message, String code){
		_result = result;
		_message = message;
		_Code = code;
	}
	
	public byte getResult(){
		return _result;
	}
	
	public String getMessage(){
		return _message;
	}
	
	public String getCode(){
		return _Code;
	}

}
