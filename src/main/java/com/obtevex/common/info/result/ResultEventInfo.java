package com.obtevex.common.info.result;

import com.obtevex.common.info.EventListInfo;

/**
 * @title   이벤트 상세 결과 정보
 * @details 이벤트에 대한 결과를 정의한다. 
 */
public class ResultEventInfo extends AbstractResultInfo
{	
	/** 이벤트 정보 */
	private EventListInfo _eventInfo;
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultEventInfo(byte result, String command)
	{	
		super(result, command);
	}
	
	/**
	 * 이벤트 정보 설정
	 * @param eventInfo 이벤트 정보
	 */
	public void setNoticeInfo( EventListInfo eventInfo)
	{
		// Despite the name, this stores the event detail, and getNoticeInfo returns the same
		// object.
		_eventInfo = eventInfo;
	}
	
	/**
	 * 이벤트 정보 반환
	 * @return 이벤트 정보
	 */
	public EventListInfo getNoticeInfo()
	{
		return _eventInfo;
	}
}
