package com.obtevex.common.info.result;

/**
 * @title   다운로드 결과 정보
 * @details 구매 프로세스의 다운로드 결과를 정의한다.  
 */
public class ResultDownInfo extends AbstractResultInfo
{
	/** 서버를 통해 다운로드 받는 파일의 주소 */
	private String _ddURL;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultDownInfo(byte result, String command)
	{
		// The URL stays null until setDDURL is called.
		super(result, command);
	}

	/**
	 * 서버를 통해 다운로드 받는 파일의 주소를 설정한다. 
	 * @param url 서버를 통해 다운로드 받는 파일의 주소
	 */
	public void setDDURL(String url)
	{
		_ddURL = url;
	}

	/**
	 * 서버를 통해 다운로드 받는 파일의 주소를 반환한다. 
	 * @return 서버를 통해 다운로드 받는 파일의 주소
	 */
	public String getDDURL()
	{
		return _ddURL;
	}
}
