package com.obtevex.common.info.result;

/**
 * @title   Guide 정보에 대한 결과정보이다.
 * @details Guide 정보와 그에 따른 결과정보이다.
 */
public class ResultGuideInfo extends AbstractResultInfo
{
	/** 네트워크 타입 */
	private String _networkType;
	/** 서비스 타입 */
	private String _serviceType;
	/** Guide 정보 */
	private String _content;
	/** META URL */
	private String _url;
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultGuideInfo(byte result, String command)
	{
		// All four fields start as null until set, unlike ResultGuideInfo2, whose fields start as
		// "".
		super(result, command);
	}
	
	/**
	 * 네트워크 타입을 설정한다.
	 * @param networkType 네트워크 타입
	 */
	public void setNetworkType(String networkType)
	{
		_networkType = networkType;
	}
	
	/**
	 * 서비스 타입을 설정한다.
	 * @param serviceType 서비스 타입
	 */
	public void setServiceType(String serviceType)
	{
		_serviceType = serviceType;
	}
	
	/**
	 * Guide 정보를 설정한다.
	 * @param content Guide 정보
	 */
	public void setContent(String content)
	{
		_content = content;
	}
	
	/**
	 * META URL을 설정한다.
	 * @param url META URL
	 */
	public void setURL(String url)
	{
		_url = url;
	}
	
	/**
	 * 네트워크 타입을 반환한다.
	 * @return 네트워크 타입
	 */
	public String getNetworkType()
	{
		return _networkType;
	}
	
	/**
	 * 서비스 타입을 반환한다.
	 * @return 서비스 타입
	 */
	public String getServiceType()
	{
		return _serviceType;
	}
	
	/**
	 * Guide 정보를 반환한다.
	 * @return Guide 정보
	 */
	public String getContent()
	{
		return _content;
	}
	
	/**
	 * META URL을 반환한다.
	 * @return META URL
	 */
	public String getURL()
	{
		return _url;
	}
}
