/*
 * Holds descriptive text for a service: name, code, image address, and short and long guide text.
 * Every field starts as an empty string, so a getter returns "" until its setter runs, though a
 * setter given null stores null.
 */
package com.obtevex.common.info.result;

public class ResultSVCInfo extends AbstractResultInfo {

	private String					_svcName                = "";
	private String					_socCode		        = "";
	private String					_imageUrl		        = "";
	private String					_guideBrief		        = "";
	private String					_guideCont		        = "";

	public ResultSVCInfo(byte result , String command) {
		super(result , command);
	}

	public void setSvcName(String svcName){
		_svcName = svcName;
	}

	public String getSvcName(){
		return _svcName;
	}

	public void setSocCode(String socCode){
		_socCode = socCode;
	}

	public String getSocCode(){
		return _socCode;
	}

	public void setImageUrl(String imageUrl){
		_imageUrl = imageUrl;
	}

	public String getImageUrl(){
		return _imageUrl;
	}

	public void setGuideBrief(String guideBrief){
		_guideBrief = guideBrief;
	}

	public String getGuideBrief(){
		return _guideBrief;
	}

	public void setGuideCont(String guideCont){
		_guideCont = guideCont;
	}

	public String getGuideCont(){
		return _guideCont;
	}
}
