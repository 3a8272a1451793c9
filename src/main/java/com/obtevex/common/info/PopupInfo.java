package com.obtevex.common.info;

/**
 * Popup entry; every field starts as "", so unset values read as empty strings, not null.
 */
public class PopupInfo {

	private String _popupType = ""; //공지, 이벤트, 리뷰 팝업
	private String _cont = ""; //DB Key
	/**
	 * The priority is kept as a string, so sorting on it compares text, for example "10" sorts
	 * before "9".
	 */
	private String _seq = ""; //팝업 표현 우선순위
	private String _urlDept1 = ""; //1차 RBT 화면 조절. 5. 공지/이벤트/리뷰 상세 정보 화면 조회
	private String _urlDept2 = ""; //2차 RBT 화면 조절
	private String _popupImagePath = ""; //이미지 URL
	
	public void setPopupType(String popupType) {
		_popupType = popupType;
	}

	public String getPopupType() {
		return _popupType;
	}


	public void setCont(String cont) {
		_cont = cont;
	}
	
	public String getCont() {
		return _cont;
	}

	public void setUrlDept1(String urlDept1) {
		_urlDept1 = urlDept1;
	}

	public String getUrlDept1() {
		return _urlDept1;
	}
	
	public void setUrlDept2(String urlDept2) {
		_urlDept2 = urlDept2;
	}

	public String getUrlDept2() {
		return _urlDept2;
	}

	public void setPopupImagePath(String popupImagePath) {
		_popupImagePath = popupImagePath;
	}

	public String getPopupImagePath() {
		return _popupImagePath;
	}
	
	public void setSeq(String Seq) {
		_seq = Seq;
	}
	
	public String getSeq() {
		return _seq;
	}
	
}
