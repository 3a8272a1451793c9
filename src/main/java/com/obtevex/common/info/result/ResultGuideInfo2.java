package com.obtevex.common.info.result;

/**
 * @title   Tooltip 정보에 대한 결과정보이다.
 * @details Tooltip 정보와 그에 따른 결과정보이다.
 */
public class ResultGuideInfo2 extends AbstractResultInfo
{
	/** tooltip type */
	private String _guideName = "";
	/** 이벤트링크 */
	private String _imageUrl = "";
	/** ment */
	private String _guideContent = "";
	/** soccode */
	private String _socCode = "";
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultGuideInfo2(byte result, String command)
	{
		// Fields start as "" so getters return empty text, not null, when a value was never set. A
		// setter given null still stores null.
		super(result, command);
	}
	
	/**
	 * 가이드 이름을 설정한다.
	 * @param guideName 가이드 이름
	 */
	public void setGuideName(String guideName)
	{
		_guideName = guideName;
	}
	
	/**
	 * 이미지 url을 설정한다.
	 * @param imageUrl 이미지 url
	 */
	public void setImageUrl(String imageUrl)
	{
		_imageUrl = imageUrl;
	}
	
	/**
	 * ment를 설정한다.
	 * @param guideContents ment
	 */
	public void setGuideContents(String guideContents)
	{
		_guideContent = guideContents;
	}
	
	/**
	 * soccode를 설정한다.
	 * @param socCode soccode
	 */
	public void setSocCode(String socCode)
	{
		_socCode = socCode;
	}
	
	/**
	 * 가이드 타입을 반환한다.
	 * @return tooltip 타입
	 */
	public String getGuideName()
	{
		return _guideName;
	}
	
	/**
	 * 이미지 url을 반환한다.
	 * @return ImageUrl
	 */
	public String getImageUrl()
	{
		return _imageUrl;
	}
	
	/**
	 * ment를 반환한다.
	 * @return Ment
	 */
	public String getGuideContents()
	{
		return _guideContent;
	}
	
	/**
	 * soccode를 반환한다.
	 * @return socCode
	 */
	public String getSocCode()
	{
		return _socCode;
	}
}
