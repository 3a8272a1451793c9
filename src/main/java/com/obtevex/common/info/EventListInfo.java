/*
 * Plain holder for one event entry: code, name, banner and detail URLs, contents, start and end
 * dates, an end flag, a kind and an outside URL. Each field starts null and changes only through
 * its setter, so a getter returns null for any value that was never set.
 */
package com.obtevex.common.info;

public class EventListInfo {

	private String _eventCode = null;
	private String _eventName = null;
	private String _bannerUrl = null;
	private String _detailUrl = null;
	private String _eventContents = null;
	private String _startDT = null;
	private String _endDT = null;
	private String _endYN = null;
	private String _eventKind = null;
	private String _outUrl = null;
	
	public void setEventCode(String eventCode) {
		_eventCode = eventCode;
	}
	
	public String getEventCode() {
		return _eventCode;
	}
	
	public void setEventName(String eventName) {
		_eventName = eventName;
	}
	
	public String getEventName() {
		return _eventName;
	}
	
	public void setBannerUrl(String bannerUrl) {
		_bannerUrl = bannerUrl;
	}
	
	public String getBannerUrl() {
		return _bannerUrl;
	}

	public void setEventContents(String eventContents) {
		_eventContents = eventContents;
	}
	
	public String getEventContents() {
		return _eventContents;
	}
	
	public void setDetailUrl(String detailUrl) {
		_detailUrl = detailUrl;
	}
	
	public String getDetailUrl() {
		return _detailUrl;
	}
	
	/**
	 * The lower-case s sets this pair apart from the other accessors; callers must spell
	 * setstartDT and getstartDT exactly this way.
	 */
	public void setstartDT(String startDT) {
		_startDT = startDT;
	}
	
	public String getstartDT() {
		return _startDT;
	}
	
	public void setEndDT(String endDT) {
		_endDT = endDT;
	}
	
	public String getEndDT() {
		return _endDT;
	}
	
	/**
	 * Stores the flag text as given; unlike NoticeInfo.setFiexdYN it is not turned into a boolean,
	 * so callers compare the string themselves.
	 */
	public void setEndYN(String endYN) {
		_endYN = endYN;
	}
	
	public String getEndYN() {
		return _endYN;
	}
	
	public void setEventKind(String eventKind) {
		_eventKind = eventKind;
	}
	
	public String getEventKind() {
		return _eventKind;
	}

	public void setOutUrl(String outUrl) {
		_outUrl = outUrl;
	}
	
	public String getOutUrl() {
		return _outUrl;
	}
}
