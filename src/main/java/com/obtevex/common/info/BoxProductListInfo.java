/*
 * Serializable holder for one box entry: several string codes, an action date and an action CTN,
 * plus a nested MusicListInfo for the track. MusicListInfo is itself Serializable, so the nested
 * track is written along with this object, except its transient thumbnail.
 */
package com.obtevex.common.info;

import java.io.Serializable;

public class BoxProductListInfo implements Serializable {
	
	/**
	 * All fields start as null, unlike the empty strings in BellAndRingInfo, so callers must
	 * null-check any value that may never have been set.
	 */
	private String _boxCode;
	private String _productSubType;
	private String _pid;
	private String _ringCode;
	private String _actionDate;
	private String _actionCtn;
	private String _partCode;

	private MusicListInfo _musicListInfo;
	
	public void setBoxCode(String boxCode) {
		this._boxCode = boxCode;
	}

	public void setProductSubType(String productSubType) {
		this._productSubType = productSubType;
	}

	public void setPid(String pid) {
		this._pid = pid;
	}

	public void setRingCode(String ringCode) {
		this._ringCode = ringCode;
	}

	public void setActionDate(String actionDate) {
		this._actionDate = actionDate;
	}

	public void setActionCtn(String actionCtn) {
		this._actionCtn = actionCtn;
	}
	
	public void setPartCode(String partCode) {
		this._partCode = partCode;
	}
	
	/**
	 * Stores the reference it is given, so later changes to that MusicListInfo show through
	 * getMusicListInfo.
	 */
	public void setMusicListInfo(MusicListInfo musicListInfo) {
		this._musicListInfo = musicListInfo;
	}

	public String getBoxCode() {
		return this._boxCode;
	}
	
	public String getProductSubType() {
		return this._productSubType;
	}

	public String getPid() {
		return this._pid;
	}

	public String getRingCode() {
		return this._ringCode;
	}

	public String getActionDate() {
		return this._actionDate;
	}

	public String getActionCtn() {
		return this._actionCtn;
	}
	
	public String getPartCode() {
		return this._partCode;
	}

	public MusicListInfo getMusicListInfo() {
		return this._musicListInfo;
	}

}
