/*
 * Holds the message returned from a service join request; it stays null until setJoinMsg is
 * called.
 */
package com.obtevex.common.info.result;

public class ResultSVCJoinInfo extends AbstractResultInfo {

	private String					_joinMessage;

	public ResultSVCJoinInfo(byte result , String command) {
		super(result , command);
	}

	public void setJoinMsg(String joinMsg){
		_joinMessage = joinMsg;
	}

	public String getJoinMsg(){
		return _joinMessage;
	}
}
