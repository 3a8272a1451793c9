/*
 * Plain holder for one notice: code, name, date, image URL, contents and a pin-to-top flag.
 * Strings are kept as given, while the flag text is turned into a boolean when it is set.
 */
package com.obtevex.common.info;

public class NoticeInfo {

	private String _noticeCode; //공지사항 코드
	private String _noticeName;  //공지사항 명
	private String _noticeDate; //공지사항 날짜
	private String _imageUrl; //공지사항 이미지 url
	private String _noticeContents; // 공지사항 내용
	private boolean _fixedYN; // 상단 고정 공지 여부
	
	
	public void setNoticeCode(String noticeCode) {
		_noticeCode = noticeCode;
	}

	public void setNoticeName(String noticeName) {
		_noticeName = noticeName;
	}
	
	public void setNoticeDate(String noticeDate) {
		_noticeDate= noticeDate;
	}
	
	public void setImageUrl(String imageUrl) {
		_imageUrl = imageUrl;
	}
	
	public void setNoticeContents(String noticeContents) {
		_noticeContents = noticeContents;
	}
	
	/**
	 * Only exactly "Y" gives true; "y", "N", "" and null give false. Each call overwrites the
	 * earlier value.
	 */
	public void setFiexdYN(String fixedYN) {
		if("Y".equals(fixedYN)) _fixedYN = true;
		else _fixedYN = false;
	}
	
	public String getNoticeCode() {
		return _noticeCode;
	}

	public String getNoticeName() {
		return _noticeName;
	}
	
	public String getNoticeDate() {
		return _noticeDate;
	}
	
	public String getImageUrl() {
		return _imageUrl;
	}

	public String getNoticeContents() {
		return _noticeContents;
	}
	
	/**
	 * Returns false if setFiexdYN was never called, since a boolean field defaults to false.
	 */
	public boolean getFiexdYN() {
		return _fixedYN;
	}
}
