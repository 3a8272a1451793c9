package com.obtevex.common.info.result;

/**
 * @title   오즈서비스 무료가입에 대한 결과정보이다.
 * @details 오즈서비스 무료가입과 그에 따른 결과정보이다.
 */
public class ResultJoinInfo extends AbstractResultInfo
{
	/** false: 오즈가입, true : 프리가입*/
	private boolean isOzData;
	/** false: 오즈가입, true : 프리가입 */
	private boolean isStreaming;
	/** false: 오즈가입, true : 프리가입 */
	private boolean isBell;
	/** false: 오즈가입, true : 프리가입 */
	private boolean isRing;
	/** false: 오즈가입, true : 프리가입 */
	private boolean isDownload;

	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultJoinInfo(byte result, String command)
	{
		super(result, command);	
	}
	
	/**
	 * 메인 메뉴를 설정한다.
	 * @param ozData 메인메뉴
	 */
	public void setOzDataFree(String ozData)
	{
		// Only an exact "Y" sets true. Null or any other value gives false, and so does a flag
		// whose setter was never called, which is the boolean default. The other setters follow
		// the same rule.
		if(ozData != null && ozData.equals("Y"))
			isOzData = true;
		else
			isOzData = false;
	}
	
	/**
	 * 무료듣기 메뉴를 설정한다.
	 * @param streaming 무료 듣기
	 */
	public void setStreamingFree(String streaming)
	{
		if(streaming != null && streaming.equals("Y"))
			isStreaming = true;
		else
			isStreaming = false;
	}
	
	/**
	 * 통화연결음 메뉴를 설정한다.
	 * @param ring 통화연결음
	 */
	public void setRingFree(String ring)
	{
		if(ring != null && ring.equals("Y"))
			isRing = true;
		else
			isRing = false;
	}
	
	/**
	 * 벨소리 메뉴를 설정한다.
	 * @param bell 벨소리
	 */
	public void setBellFree(String bell)
	{
		// isBell and isRing are set by separate setters with the same "Y" rule; the getter order
		// differs from the setter order, so match them by name.
		if(bell != null && bell.equals("Y"))
			isBell= true;
		else
			isBell = false;
	}
	
	/**
	 * 다운로드 동영상 메뉴를 설정한다.
	 * @param download 다운로드 동영상
	 */
	public void setDownloadFree(String download)
	{
		if(download != null && download.equals("Y"))
			isDownload = true;
		else
			isDownload = false;
	}
	
	/**
	 * 메인 메뉴를 반환한다.
	 * @return 메인메뉴
	 */
	public boolean getOzDataFree()
	{
		return isOzData;
	}
	
	/**
	 * 무료듣기 메뉴를 반환한다.
	 * @return 무료 듣기
	 */
	public boolean getStreamingFree()
	{
		return isStreaming;
	}

	/**
	 * 벨소리 메뉴를 반환한다.
	 * @return 벨소리
	 */
	public boolean getBellFree()
	{
		return isBell;
	}
	
	/**
	 * 통화연결음 메뉴를 반환한다.
	 * @return 통화연결음
	 */
	public boolean getRingFree()
	{
		return isRing;
	}

	/**
	 * 다운로드 동영상 메뉴를 반환한다.
	 * @return 다운로드 동영상
	 */
	public boolean getDownloadFree()
	{
		return isDownload;
	}
}
