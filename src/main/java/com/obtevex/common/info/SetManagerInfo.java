package com.obtevex.common.info;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @title   설정 관리자 정보
 * @details 설정 관리자에 대한 정보를 정의한다. 
 */
public class SetManagerInfo
{
	/** 아이디 */
	private String _id = "";
	/** 타이틀 */
	private String _title = "";
	/** 재생 시간 */
	private String _duration = "";
	/** 파일 */
	private String _data = "";
	/** 음원 타입(MimeType) */
	private String _mimeType = "";
	/** 수정 일자(초 단위) */
	private String _dateModified = "";
	/** 아티스트 */
	private String _artist = "";
	/** 크기(용량)*/
	private String _size = "";
	/** 파일이름 */
	private String _displayName = "";
	/** 트랙번호 */
	private String _track = "";
	/** 앨범아이디 -> image으로 가져오려면 필요 */
	private String _albumId = "";

	/**
	 * 생성자. 각 변수에 값을 셋팅한다. 
	 * @param id 아이디
	 * @param title 타이틀
	 * @param duration 재생 시간
	 * @param data 파일
	 * @param mimeType 음원 타입(MimeType)
	 * @param dateModified 수정 일자(초 단위)
	 * @param artist 아티스트
	 * @param size 크기(용량)
	 * @param displayName 파일 이름
	 * @param track 트랙번호
	 * @param albumId 앨범아이디 -> image으로 가져오려면 필요
	 */
	public SetManagerInfo(String id, String title, String duration, String data, String mimeType, String dateModified, String artist,
			String size, String displayName, String track, String albumId)
	{
		_id = id;
		_title = title;
		_duration = duration;
		_data = data;
		_mimeType = mimeType;
		_dateModified = dateModified;
		_artist = artist;
		_size = size;
		_displayName = displayName;
		_track = track;
		_albumId = albumId;
	}

	/**
	 * 아이디 반환
	 * @return 아이디
	 */
	public String getId()
	{
		return _id;
	}

	/**
	 * 타이틀 반환
	 * @return 타이틀
	 */
	public String getTitle()
	{
		return _title;
	}

	/**
	 * 재생 시간 반환
	 * @return 재생 시간
	 */
	public int getDuration()
	{
		// This throws NumberFormatException when the stored duration is empty or non-numeric.
		return Integer.valueOf(_duration);
	}

	/**
	 * 파일 반환
	 * @return 파일
	 */
	public String getData()
	{
		return _data;
	}

	/**
	 * 음원 타입(MimeType) 반환
	 * @return 음원 타입(MimeType)
	 */
	public String getMimeType()
	{
		return _mimeType;
	}

	/**
	 * 수정 일자 반환 
	 * @return 수정 일자(초 단위) 
	 */
	public String getDateModified()
	{
		return _dateModified;
	}

	/**
	 * 파일 수정 일자를 yyyy.MM.dd 형식으로 반환
	 * @return 파일 수정 일자
	 */
	public String getDateOfFile()
	{
		Date date = new Date();
		// 초 단위 값을 밀리초로 변환
		String dateMD = _dateModified + "000";
		date.setTime(Long.valueOf(dateMD));
		// The formatter uses the default time zone, so the same timestamp can give a different day
		// on another device.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
		return formatter.format(date);
	}

	/**
	 * 아티스트 반환
	 * @return 아티스트 
	 */
	public String getArtist()
	{
		return _artist;
	}

	/**
	 * 크기(용량) 반환
	 * @return 크기(용량)
	 */
	public String getSize()
	{
		return _size;
	}

	/**
	 * 파일 이름 반환
	 * @return 파일 이름 반환
	 */
	public String getDisplayName()
	{
		return _displayName;
	}

	/**
	 * 트랙번호 반환
	 * @return 트랙번호
	 */
	public String getTrack()
	{
		return _track;
	}

	/**
	 * 앨범아이디 반환
	 * @return 앨범아이디
	 */
	public String getAlbumId()
	{
		return _albumId;
	}

	/**
	 * 벨소리 uri를 반환한다. 
	 * @return 벨소리 uri
	 */
	public String getBellUri()
	{
		// This builds a media content URI from the row id, so _id must be the internal audio row
		// id.
		return "content://media/internal/audio/media/" + this._id;
	}
}
