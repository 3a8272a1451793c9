/*
 * Wraps only the base result code and command, adding no fields of its own.
 */
package com.obtevex.common.info.result;

public class ResultReturnInfo extends AbstractResultInfo {

	public ResultReturnInfo(byte result , String command) {
		super(result , command);
	}
}
