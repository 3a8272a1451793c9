package com.obtevex.common.info.result;

/**
 * @title   ResultInfo
 * @details 음원다운로드 프로세스 수행 결과에 대한 인터페이스
 */
public interface IResultInfo
{
	/** Connection Error */
	byte CONNECT_ERROR = 0;
	/** Network Error **/
	byte NETWORK_ERROR = 1;
	/** Success Result **/
	byte PROCESS_SUCCESS = 2;
	/** Result Error **/
	byte PROCESS_ERROR = 3;
	/** Parser, JSON Error **/
	byte PROCESS_RESULT_ERROR = 4;
	
	/** MWLAN 통신 종료 **/
	byte NETWORK_MWLAN_FINISH = 10;
	
	/**
	 * 음원다운로드 프로세스 수행 결과를 반환한다. 
	 * @return 음원다운로드 프로세스 수행 결과
	 */
	byte getResult();
	/**
	 * 음원다운로드 프로세스 수행 결과 코드를 반환한다. 
	 * @return 음원다운로드 프로세스 수행 결과 코드
	 */
	String getCommand();
}
