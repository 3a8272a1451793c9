/*
 * Serializable holder for one ring setting: track CMID, PID, purchase sub type, team code and ring
 * code, plus track, artist and album details, a thumbnail URL, a received method parameter and a
 * ring set type. Values are stored exactly as given with no checks. Each field stays null until
 * its setter runs.
 */
package com.obtevex.common.info;

import java.io.Serializable;

public class FRSetInfo implements Serializable {

	private String _cmid; // 곡 CMID
	private String _pid; // PID
	private String _prodSubType; // 상품 구매 타입
	private String _partCode; // 팀코드
	
	private String _ringCode;	// 만약 OB상품코드면 코드넣어둘꺼(있을경우)
	
	private String _title;	 // 곡 타이틀 (PoC 전용)
	private String _artist;	 // 가수 명(PoC 전용)
	private String _artistId;
	
	private String _ringSetParam;	 // 수신된 메소드 파라미터(PoC 전용)
	
	private String _albumName; // alb_name(PoC 전용)
	private String _albumId; // alb_id(PoC 전용)
	private String _albumDate; // album_dt("YYYYMMDD") (PoC 전용)
	
	private String _thumbURL; // Thum URL(PoC 전용)
	/**
	 * Written by setRingType and read by getRingType, whose names leave out the "Set" part, so a
	 * search for a ringSetType accessor finds nothing.
	 */
	private String _ringSetType;
	

	public void setCmid(String cmid) {
		_cmid = cmid;
	}

	public void setPid(String pid) {
		_pid = pid;
	}

	public void setProdSubType(String prodSubType) {
		_prodSubType = prodSubType;
	}

	public void setPartCode(String partCode) {
		_partCode = partCode;
	}

	public void setRingCode(String ringCode) {
		_ringCode = ringCode;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public void setArtist(String artist) {
		_artist = artist;
	}

	public void setArtistId(String artistId) {
		_artistId = artistId;
	}
	
	public void setRingSetParam(String ringSetParam) {
		_ringSetParam = ringSetParam;
	}
	
	public void setAlbumName(String albumName) {
		_albumName = albumName;
	}
	
	public void setAlbumId(String albumId) {
		_albumId = albumId;
	}
	/**
	 * Stores the string as given; the format noted on the field is not checked here, so any text
	 * passes through.
	 */
	public void setAlbumDate(String albumDate) {
		_albumDate = albumDate;
	}
	
	public void setThumbURL(String thumbURL) {
		_thumbURL = thumbURL;
	}
	
	/**
	 * The only writer of _ringSetType; getRingType returns the same value.
	 */
	public void setRingType(String ringType) {
		_ringSetType = ringType;
	}
	
	public String getCmid() {
		return _cmid;
	}

	public String getPid() {
		return _pid;
	}

	public String getProdSubType() {
		return _prodSubType;
	}

	public String getPartCode() {
		return _partCode;
	}

	public String getRingCode() {
		return _ringCode;
	}

	public String getTitle() {
		return _title;
	}

	public String getArtist() {
		return _artist;
	}

	public String getArtistId() {
		return _artistId;
	}
	
	public String getRingSetParam() {
		return _ringSetParam;
	}
	
	public String getAlbumName() {
		return _albumName;
	}
	
	public String getAlbumId() {
		return _albumId;
	}
	
	public String getAlbumDate() {
		return _albumDate;
	}
	
	public String getThumbURL() {
		return _thumbURL;
	}
	
	public String getRingType() {
		return _ringSetType;
	}
	
}
