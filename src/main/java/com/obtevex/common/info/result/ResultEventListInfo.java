package com.obtevex.common.info.result;

import com.obtevex.common.info.EventListInfo;

import java.util.ArrayList;

/**
 * @title   Event List 결과 정보
 * @details Event 목록에 대한 결과를 정의한다. 
 */
public class ResultEventListInfo extends AbstractResultInfo
{
	/** count */
	private String _listCount = null;
	/** EventList 정보 리스트 */
	private ArrayList<EventListInfo> _eventListInfo = new ArrayList<EventListInfo>();
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultEventListInfo(byte result, String command)
	{	
		super(result, command);
	}
	
	/**
	 * 이벤트 리스트 정보 설정
	 * @param musicInfo 이벤트 리스트 정보 
	 */
	public void setEventListInfo(EventListInfo musicInfo)
	{
		// Despite the set prefix, each call appends to the list. The count string is stored apart
		// from the list and is not checked against its size.
		_eventListInfo.add(musicInfo);
	}
	
	/**
	 * 이벤트 카운트 설정
	 * @param count 이벤트 카운트
	 */
	public void setEventCount(String count)
	{
		_listCount = count;
	}
	
	/**
	 * 이벤트 수량을 반환한다.
	 * @return 이벤트 수량
	 */
	public String getEventCount()
	{
		return _listCount;
	}
	
	/**
	 * 이벤트 정보 반환
	 * @return 이벤트 정보
	 */
	public ArrayList<EventListInfo> getEventListInfo()
	{
		return _eventListInfo;
	}
}
