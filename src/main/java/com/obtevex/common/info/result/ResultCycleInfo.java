package com.obtevex.common.info.result;

/**
 * @title   주기적 구매상품 동기화 결과 정보 클래스.
 * @details 주기적 구매상품 동기화 정보를 정의한다. 
 */
public class ResultCycleInfo extends AbstractResultInfo
{
	/** 요청시 전송하는 시간 */
	private String _requestTime = "";
	/** 실행 인터벌 */
	private String _interval = "";
	/** 시작 날짜 */
	private String _startDate = "";
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과 
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultCycleInfo(byte result, String command)
	{
		// All three values start as "" and are kept as raw strings with no parsing or checks.
		super(result, command);
	}

	/**
	 * 요청시 전송하는 시간을 설정한다. 
	 * @param requestTime 요청시 전송하는 시간
	 */
	public void setRequestTime(String requestTime)
	{
		_requestTime = requestTime;
	}
	
	/**
	 * 실행 인터벌을 설정한다. 
	 * @param interval 실행 인터벌
	 */
	public void setInterval(String interval)
	{
		_interval = interval;
	}
	
	/**
	 * 시작 날짜를 설정한다. 
	 * @param startDate 시작 날짜
	 */
	public void setStartDate(String startDate)
	{
		_startDate = startDate;
	}
	
	/**
	 * 요청시 전송하는 시간을 반환한다. 
	 * @return 요청시 전송하는 시간
	 */
	public String getRequestTime()
	{
		return _requestTime;
	}
	
	/**
	 * 실행 인터벌을 반환한다. 
	 * @return 실행 인터벌
	 */
	public String getInterval()
	{
		return _interval;
	}
	
	/**
	 * 시작 날짜를 반환한다. 
	 * @return 시작 날짜
	 */
	public String getStartDate()
	{
		return _startDate;
	}
}
