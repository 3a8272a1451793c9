package com.obtevex.common.info.result;

import com.obtevex.common.info.GuideInfo;

import java.util.ArrayList;

/**
 * @title   Tooltip 정보에 대한 결과정보이다.
 * @details Tooltip 정보와 그에 따른 결과정보이다.
 */
public class ResultGuideListInfo extends AbstractResultInfo
{
	/** Tooltip */
	private ArrayList<GuideInfo> _guideInfoList = new ArrayList<GuideInfo>();
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultGuideListInfo(byte result, String command)
	{
		// The list is created at field init and is never null; the getter returns the live list.
		super(result, command);
	}
	
	/**
	 * GuideInfoList 수량 반환
	 * @return GuideInfoList 수량
	 */
	public int getGuideInfoListCount()
	{
		return _guideInfoList.size();
	}
	
	/**
	 * Tooltip 정보를 추가한다.
	 * @param guideInfo Tooltip
	 */
	public void addGuideInfo(GuideInfo guideInfo)
	{
		_guideInfoList.add(guideInfo);
	}
	
	/**
	 * Tooltip을 반환한다.
	 * @return Tooltip 정보
	 */
	public ArrayList<GuideInfo> getGuideInfoList()
	{
		return _guideInfoList;
	}
}
