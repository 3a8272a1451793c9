/*
 * Serializable holder for one product sub type, PID, team code and optional ring code, each
 * written by a setter and returned unchanged by its getter. Every field starts as an empty string,
 * so a getter returns "" rather than null unless a setter stored null.
 */
package com.obtevex.common.info;

import java.io.Serializable;

public class BellAndRingInfo implements Serializable {
	
	private static final long serialVersionUID = 2866917488572684976L;
	private String _prodSubType = ""; // 지정 BELL 등록
	private String _pid = ""; // PID
	private String _partCode = ""; // 팀코드
	private String _ringCode = ""; // 만약 OB상품코드면 코드넣어둘꺼(있을경우)

	public void setProductSubType(String proSubyType) {
		this._prodSubType = proSubyType;
	}
	
	public void setPID(String pid) {
		this._pid = pid;
	}
	
	public void setPartCode(String partCode) {
		this._partCode = partCode;
	}

	public void setRingCode(String ringCode) {
		this._ringCode = ringCode;
	}
	
	public String getProductSubType() {
		return _prodSubType;
	}
	
	public String getPID() {
		return _pid;
	}
	
	public String getPartCode() {
		return _partCode;
	}

	public String getRingCode() {
		return _ringCode;
	}
	
}
