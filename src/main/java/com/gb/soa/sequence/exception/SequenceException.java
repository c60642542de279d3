/*
 * Checked exception carrying only a message; the tests expect it when the Nacos env config has no
 * registry.
 */
package com.gb.soa.sequence.exception;

public class SequenceException extends Exception {

	public SequenceException(String message) {
		super(message);
	}

}
