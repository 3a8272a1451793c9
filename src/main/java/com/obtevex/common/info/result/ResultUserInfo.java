/*
 * Holds a user's permission flags, each parsed from text where only the exact, case-sensitive "Y"
 * means true. Every setter overwrites its flag, so a later null or "N" clears an earlier true; all
 * flags start false.
 */
package com.obtevex.common.info.result;

public class ResultUserInfo extends AbstractResultInfo {

	private boolean _isAdult            = false;
	private boolean _isMP3Down          = false;
	private boolean _isMultiDown        = false;
	private boolean _isRFMDown          = false;

	public ResultUserInfo(byte result , String command) {
		super(result , command);
	}

	public void setAdult(String isAdult){
		if(isAdult != null && isAdult.equals("Y")){
			_isAdult = true;
		} else{
			_isAdult = false;
		}
	}

	public void setMP3Down(String isMP3Down){
		if(isMP3Down != null && isMP3Down.equals("Y")){
			_isMP3Down = true;
		} else{
			_isMP3Down = false;
		}
	}

	public void setMultiDown(String isMultiDown){
		if(isMultiDown != null && isMultiDown.equals("Y")){
			_isMultiDown = true;
		} else{
			_isMultiDown = false;
		}
	}

	public void setRFMDown(String isRFMDown){
		if(isRFMDown != null && isRFMDown.equals("Y")){
			_isRFMDown = true;
		} else{
			_isRFMDown = false;
		}
	}

	public boolean getAdult(){
		return _isAdult;
	}

	public boolean getMP3Down(){
		return _isMP3Down;
	}

	public boolean getMultiDown(){
		return _isMultiDown;
	}

	public boolean getRFMDown(){
		return _isRFMDown;
	}
}
