/*
 * Plain holder for one help entry: code, name, image URL, contents and SOC code, each written by a
 * setter and returned unchanged by its getter. Every field is null until set, and the class is not
 * Serializable.
 */
package com.obtevex.common.info;

public class GuideInfo {

	private String _guideCode; //QNA 코드
	private String _guideName;  //QNA 명
	private String _imageUrl; //QNA 이미지 url
	private String _guideContents; // QNA 내용
	private String _socCode; //SOC 코드
	
	public void setGuideCode(String guideCode) {
		_guideCode = guideCode;
	}

	public void setGuideName(String guideName) {
		_guideName = guideName;
	}
	
	public void setImageUrl(String imageUrl) {
		_imageUrl = imageUrl;
	}
	
	public void setGuideContents(String guideContents) {
		_guideContents = guideContents;
	}
	
	public void setSocCode(String socCode) {
		_socCode = socCode;
	}
	
	
	public String getGuideCode() {
		return _guideCode;
	}

	public String getGuideName() {
		return _guideName;
	}
	
	public String getImageUrl() {
		return _imageUrl;
	}

	public String getGuideContents() {
		return _guideContents;
	}
	
	public String getSocCode() {
		return _socCode;
	}
	
	
}
