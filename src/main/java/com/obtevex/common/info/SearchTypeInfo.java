package com.obtevex.common.info;

/**
 * @title   검색 결과 정보
 * @details 검색 결과에 대한 정보를 정의한다. 
 */
public class SearchTypeInfo
{
	/** 검색 타입 */
	private String _searchType = null;
	/** 썸네일 uri */
	private String _thumbnail = null;

	/**
	 * 생성자. 각 변수에 값을 셋팅한다. 
	 * @param searchType 검색 타입 
	 * @param thumbnail 썸네일 uri
	 */
	public SearchTypeInfo(String searchType, String thumbnail)
	{
		// Both values are stored as given; null is allowed and is returned unchanged by the
		// getters.
		_searchType = searchType;
		_thumbnail = thumbnail;
	}

	/**
	 * 검색 타입 반환
	 * @return 검색 타입
	 */
	public String getSearchType()
	{
		return _searchType;
	}

	/**
	 * 썸네일 uri 반환
	 * @return 썸네일 uri
	 */
	public String getThumbnail()
	{
		return _thumbnail;
	}
}
