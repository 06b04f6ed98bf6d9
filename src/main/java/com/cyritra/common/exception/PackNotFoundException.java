/*
 * Checked exception that hands its message to Exception's own constructor.
 */
package com.cyritra.common.exception;

public class PackNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public PackNotFoundException(String message) {
		super(message);
	}

}
