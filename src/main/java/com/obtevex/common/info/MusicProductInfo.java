/*
 * Holds a product type, a PID and a purchasable flag that is kept as text and turned into a
 * Boolean only when read.
 */
package com.obtevex.common.info;

public class MusicProductInfo {

	private String _musicProductType; //상품 타입
	private String _pid; //상품의 PID
	private String _downloadableYN; //현재 구매 가능 여부
	
	
	public void setMusicProductType(String musicProductType) {
		_musicProductType = musicProductType;
	}

	public void setPid(String pid) {
		_pid = pid;
	}

	public void setDownloadableYN(String downloadableYN) {
		_downloadableYN = downloadableYN;
	}
	
	public String getMusicProductType() {
		return _musicProductType;
	}
	
	public String getPid() {
		return _pid;
	}
	
	/**
	 * Only "Y" gives true; setDownloadableYN must run first, since calling equals on a null field
	 * throws NullPointerException.
	 */
	public Boolean getDownloadableYN() {
		return _downloadableYN.equals("Y") ? true : false;
	}
}
