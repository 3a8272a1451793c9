/*
 * Plain holder for one gift purchase: track CMID, title and artist name, PID, purchase sub type,
 * team code and a date column, each set and read through a matching setter and getter. The class
 * is not Serializable, and every field is null until its setter runs.
 */
package com.obtevex.common.info;

public class BuyGiftInfo {

	private String _cmid; // 곡 CMID
	private String _pid; // PID
	private String _prodSubType; // 상품 구매 타입
	private String _partCode; // 팀코드
	private String _date; // 상세 페이지 조회 컬럼
	private String _title; // 곡 타이틀
	private String _artistName; // 가수 명
	
	
	public void setCmid(String cmid) {
		_cmid = cmid;
	}
	
	public String getCmid() {
		return _cmid;
	}
	
	public void setPid(String pid) {
		_pid = pid;
	}
	
	public String getPid() {
		return _pid;
	}
	
	public void setProdSubType(String prodSubType) {
		_prodSubType = prodSubType;
	}
	
	public String getProdSubType() {
		return _prodSubType;
	}
	
	public void setPartCode(String partCode) {
		_partCode = partCode;
	}
	
	public String getPartCode() {
		return _partCode;
	}
	
	/**
	 * Keeps the raw string given; nothing here parses or checks the date.
	 */
	public void setDate(String date) {
		_date = date;
	}
	
	public String getDate() {
		return _date;
	}
	
	public void setTitle(String title) {
		_title = title;
	}
	
	public String getTitle() {
		return _title;
	}
	
	public void setArtistName(String artistName) {
		_artistName = artistName;
	}
	
	public String getArtistName() {
		return _artistName;
	}
}
