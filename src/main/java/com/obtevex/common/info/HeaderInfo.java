/*
 * Builds one header string from stored device and app values: setters fill the fields, then
 * getHeader joins them after a fixed prefix. The network passed to getHeader overwrites the stored
 * one, and that stored value also decides which phone number getPhoneNumber returns afterwards.
 */
package com.obtevex.common.info;

public class HeaderInfo {
	private String _screen; 
	private String _appVersion; 
	private String _modelName; 		
	private String _phoneNum3G; 
	private String _phoneNumWiFi;
	private String _OSVersion; 
	private String _network; 
	private String _roaming;

	public String getHeader(String currentNetwork)
	{
		_network = currentNetwork;
		// Parts are joined with no separator, and a field that was never set is appended as the
		// text "null". Example: app version "1.0", OS "9", model "X", network "4G", roaming "N",
		// screen "720" and 3G number "555" give BELLRING1.09X4GN720555.
		StringBuffer headerBuffer = new StringBuffer();
		headerBuffer.append("BELLRING");
		headerBuffer.append(_appVersion);
		headerBuffer.append(_OSVersion);
		headerBuffer.append(_modelName);
		headerBuffer.append(_network);
		headerBuffer.append(_roaming);
		headerBuffer.append(_screen);

		// "3G" or "4G" selects the 3G number; any other value, including null, takes the WiFi number.
		if ("3G".equals(_network)||"4G".equals(_network))  {
			headerBuffer.append(_phoneNum3G);
		}
		else {
			headerBuffer.append(_phoneNumWiFi);
		}
		
		return headerBuffer.toString();
	}
	
	public void setAppVersion(String appVer) { _appVersion = appVer; }
	
	public void setOSVersion(String osVer) { _OSVersion = osVer; }
	
	public void setModelName(String model) { _modelName = model; }
	
	public void setNetWork(String network) { _network = network; }
	
	public void setRoaming(String roaming) { _roaming = roaming; }
	
	public void setScreen(String screen) { _screen = screen; }
	
	public void setPhoneNumber(String phoneNum3G, String phoneNumWifi) {
		_phoneNum3G = phoneNum3G;
		_phoneNumWiFi = phoneNumWifi;
	}
	
	public String getNetWork() { return _network; }
	
	public String getModelName() { return _modelName;	}
	
	public String getRoaming() { return _roaming; }
	
	/**
	 * Uses the same 3G/4G rule as getHeader; after getHeader("WiFi") it returns the WiFi number
	 * even if setNetWork had stored "3G".
	 */
	public String getPhoneNumber() { 
		if ("3G".equals(_network)||"4G".equals(_network)) 
			return _phoneNum3G;
		else
			return _phoneNumWiFi;
	}
}
