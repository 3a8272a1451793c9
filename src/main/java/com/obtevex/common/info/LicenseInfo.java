/*
 * Holds a CMID and four ownership flags, each turned from a string into a boolean by its setter.
 * Every flag starts false and is rewritten on each setter call, so a later call with anything but
 * "Y" clears a flag that was set earlier.
 */
package com.obtevex.common.info;

public class LicenseInfo {

	private String _cmid; //상품 cmid
	private boolean _cmidLicense = false; //Cmid 소유 유부 권한
	private boolean _bellLicense = false; //Bell 소유 권한
	private boolean _ringLicense = false; //Ring 소유 권한
	private boolean _rfmLicense = false; // RBT Full-Track 다운로드 권한
	
	
	public void setCmid(String cmid) {
		_cmid = cmid;
	}

	public void setCmidLicense(String license) {
		// The match is exact and case-sensitive: "Y" gives true, while "y", "YES", "" and null all
		// give false.
		if(license!=null && license.equals("Y")) {
			_cmidLicense = true;
		} else {
			_cmidLicense = false;
		}
	}

	public void setBellLicense(String license) {
		if(license!=null && license.equals("Y")) {
			_bellLicense = true;
		} else {
			_bellLicense = false;
		}
	}

	public void setRingLicense(String license) {
		if(license!=null && license.equals("Y")) {
			_ringLicense = true;
		} else {
			_ringLicense = false;
		}
	}
	
	public void setRFMLicense(String license) {
		if(license!=null && license.equals("Y")) {
			_rfmLicense = true;
		} else {
			_rfmLicense = false;
		}
	}

	public String getCmid() {
		return _cmid;
	}

	public boolean getCmidLicense() {
		return _cmidLicense;
	}

	public boolean getBellLicense() {
		return _bellLicense;
	}

	public boolean getRingLicense() {
		return _ringLicense;
	}

	public boolean getRFMLicense() {
		return _rfmLicense;
	}
}
