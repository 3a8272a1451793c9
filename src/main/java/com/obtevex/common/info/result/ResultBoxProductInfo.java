package com.obtevex.common.info.result;

/**
 * @title   이곡 상품 결과 정보
 * @details 이곡 상품에 대해 결과를 정의한다. 
 */
public class ResultBoxProductInfo extends AbstractResultInfo
{
	/** 상품 cmid */
	String _cmid;
	/** 상품 pid */
	String _pid;
	/** 링코드 */
	String _ringCode;
	/** 분할코드 */
	String _partCode;
	/** 상품명 */
	String _title;
	/** 앨범 아이디 */
	String _albumID;
	/** 앨범이름 */
	String _albumName;
	/** 아티스트 아이디 */
	String _artistID;
	/** 아티스트 이름 */
	String _artistName;
	/** 미니샵 썸네일 주소 */
	String _thumbUrl;
	/** 앨범일자 */
	String _albumDT;
	/** 플레이타임 */
	String _playtime;
	/** 액션 날짜 */
	String _actionDT;
	/** 액션 시간 */
	String _actionCtn;
	
	/**
	 * 생성자
	 * @param result 서비스 실행 결과
	 * @param command 서비스 실행 결과 코드
	 */
	public ResultBoxProductInfo(byte result, String command)
	{	
		// Every field starts as null, not as an empty string, and stays null until its setter
		// runs; callers must check for null before using a value.
		super(result, command);
	}
	
	/**
	 * 상품 cmid 설정
	 * @param cmid 상품 cmid
	 */
	public void setCmid(String cmid)
	{
		_cmid = cmid;
	}
	
	/**
	 * 상품 cmid 반환
	 * @return 상품 cmid
	 */
	public String getCmid()
	{
		return _cmid;
	}
	
	/**
	 * 상품 pid 설정
	 * @param pid 상품 pid
	 */
	public void setPid(String pid)
	{
		_pid = pid;
	}
	
	/**
	 * 상품 pid 반환
	 * @return 상품 pid
	 */
	public String getPid()
	{
		return _pid;
	}
	
	/**
	 * 상품 링코드 설정
	 * @param ringCode 상품 링코드
	 */
	public void setRingCode(String ringCode)
	{
		_ringCode = ringCode;
	}
	
	/**
	 * 상품 링코드 반환
	 * @return 상품 링코드
	 */
	public String getRingCode()
	{
		return _ringCode;
	}
	
	/**
	 * 상품 분할코드 설정
	 * @param partCode 상품 분할코드
	 */
	public void setPartCode(String partCode)
	{
		_partCode = partCode;
	}
	
	/**
	 * 상품 분할코드 반환
	 * @return 상품 분할코드
	 */
	public String getPartCode()
	{
		return _partCode;
	}
	
	/**
	 * 상품명 설정
	 * @param title 상품명 
	 */
	public void setTitle(String title)
	{
		_title = title;
	}
	
	/**
	 * 상품명 반환
	 * @return 상품명
	 */
	public String getTitle()
	{
		return _title;
	}
	
	/**
	 * 앨범아이디 설정
	 * @param albumID 앨범아이디
	 */
	public void setAlbumID(String albumID)
	{
		_albumID = albumID;
	}
	
	/**
	 * 앨범아이디 반환
	 * @return 앨범아이디
	 */
	public String getAlbumID()
	{
		return _albumID;
	}
	
	/**
	 * 앨범명 설정
	 * @param albumName 앨범명
	 */
	public void setAlbumName(String albumName)
	{
		_albumName = albumName;
	}
	
	/**
	 * 앨범명 반환
	 * @return 앨범명
	 */
	public String getAlbumName()
	{
		return _albumName;
	}
	
	/**
	 * 아티스트 아이디 설정
	 * @param artistID 아티스트 아이디
	 */
	public void setArtistID(String artistID)
	{
		_artistID = artistID;
	}
	
	/**
	 * 아티스트 아이디 반환
	 * @return 아티스트 아이디
	 */
	public String getArtistID()
	{
		return _artistID;
	}
	
	/**
	 * 아티스트 이름 설정
	 * @param artistName 아티스트 이름
	 */
	public void setArtistName(String artistName)
	{
		_artistName = artistName;
	}
	
	/**
	 * 아티스트 이름 반환
	 * @return 아티스트 이름 
	 */
	public String getArtistName()
	{
		return _artistName;
	}
	
	/**
	 * 썸네일 주소 설정
	 * @param thumbUrl 썸네일 주소
	 */
	public void setThumbUrl(String thumbUrl)
	{
		_thumbUrl = thumbUrl;
	}
	
	/**
	 * 썸네일 주소 반환
	 * @return 썸네일 주소
	 */
	public String getThumbUrl()
	{
		return _thumbUrl;
	}
	
	/**
	 * 앨범일자 설정
	 * @param albumDT 앨범일자
	 */
	public void setAlbumDT(String albumDT)
	{
		_albumDT = albumDT;
	}
	
	/**
	 * 앨범일자 반환
	 * @return 앨범일자
	 */
	public String getAlbumDT()
	{
		return _albumDT;
	}
	
	/**
	 * 플레이타임 설정
	 * @param playtime 플레이타임
	 */
	public void setPlaytime(String playtime)
	{
		_playtime = playtime;
	}
	
	/**
	 * 플레이타임 반환
	 * @return 플레이타임
	 */
	public String getPlaytime()
	{
		return _playtime;
	}
	
	/**
	 * 액션 날짜 설정
	 * @param actionDT 액션 날짜
	 */
	public void setActionDT(String actionDT)
	{
		_actionDT = actionDT;
	}
	
	/**
	 * 액션 날짜 반환
	 * @return 액션 날짜
	 */
	public String getActionDT()
	{
		return _actionDT;
	}
	
	/**
	 * 액션 시간 설정
	 * @param actionCtn 액션 시간
	 */
	public void setActionCtn(String actionCtn)
	{
		_actionCtn = actionCtn;
	}
	
	/**
	 * 액션 시간 반환
	 * @return 액션 시간
	 */
	public String getActionCtn()
	{
		return _actionCtn;
	}
}
