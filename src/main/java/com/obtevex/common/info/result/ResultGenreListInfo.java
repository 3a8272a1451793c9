package com.obtevex.common.info.result;

import java.util.ArrayList;

/**
 * @title   장르별 차트 결과 정보
 * @details 장르명과 장르 코드 목록을 정의한다. 
 */
public class ResultGenreListInfo extends AbstractResultInfo
{
	/**
	 * Names and codes are kept in two parallel lists that are matched by index, so each name must
	 * be added together with its code to keep them aligned.
	 */
	ArrayList<String> _genreList =  new ArrayList<String>();
	ArrayList<String> _genreListCode =  new ArrayList<String>();
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultGenreListInfo(byte result, String command)
	{
		super(result, command);		
	}
	
	/**
	 * 장르명 설정
	 * @param genreName 장르명
	 */
	public void setGenreName(String genreName)
	{
		_genreList.add(genreName);	
	}
	
	/**
	 * 장르명 반환
	 * @return 장르명
	 */
	public ArrayList<String> getGenreName()
	{
		return _genreList;
	}
	
	/**
	 * 장르 코드 설정
	 * @param genreCode 장르 코드 
	 */
	public void setGenreCode(String genreCode)
	{
		_genreListCode.add(genreCode);	
	}
	
	/**
	 * 장르 코드 반환
	 * @return 장르 코드
	 */
	public ArrayList<String> getGenreCode()
	{
		return _genreListCode;
	}
}
