package com.obtevex.common.info.result;

import java.util.ArrayList;

/**
 * @title   오토키워드 결과정보
 * @details 오토키워드의 키워드 결과를 정의한다. 
 */
public class ResultAutoKeywordListInfo extends AbstractResultInfo
{
	/** 키워드 정보 리스트 **/
	private ArrayList<String> _keywordList = null;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultAutoKeywordListInfo(byte result, String command)
	{
		// The list is created here, so it is never null and starts empty.
		super(result, command);
		_keywordList = new ArrayList<String>();
	}

	/**
	 * 키워드 정보를 추가한다. 
	 * @param keyword 키워드 정보
	 */
	public void addKeyword(String keyword)
	{
		_keywordList.add(keyword);
	}

	/**
	 * 키워드 정보 리스트를 반환한다. 
	 * @return 키워드 정보 리스트
	 */
	public ArrayList<String> getAutoKeywordList()
	{
		// This returns the live list, so changes made by callers show up in this object.
		return _keywordList;
	}

	/**
	 * 키워드 정보 리스트 수를 반환한다. 
	 * @return 키워드 정보 리스트 수
	 */
	public int getAutoListCount()
	{
		return _keywordList.size();
	}
}
