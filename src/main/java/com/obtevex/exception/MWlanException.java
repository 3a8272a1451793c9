/*
 * Checked exception that carries only a message.
 */
package com.obtevex.exception;

public class MWlanException extends Exception{

	public MWlanException(String message) {
		super(message);
	}

}
