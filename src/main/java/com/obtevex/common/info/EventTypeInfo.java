/*
 * Pairs an event code with its end flag; the class has no setters, so outside its package both
 * values are fixed at construction.
 */
package com.obtevex.common.info;

public class EventTypeInfo {
	String _eventCode;
	String _eventEndYN;
	
	public EventTypeInfo (String eventCode, String eventEndYN) {
		this._eventCode = eventCode;
		this._eventEndYN = eventEndYN;
	}
	
    /**
     * @return the _eventCode
     */
    public String getEventCode() {
    	return _eventCode;
    }

	/**
     * @return the _eventEndYN
     */
    public String getEventEndYN() {
    	return _eventEndYN;
    }

}
