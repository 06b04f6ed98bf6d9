/*
 * Checked exception whose message lives in its own field; getMessage returns it, or null when none
 * was given.
 */
package com.cyritra.common.exception;

public class LoginRequiredException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;
	
	public LoginRequiredException(){}
	
	public LoginRequiredException(String message){
		this.message=message;
	}

	@Override
	public String getMessage() {
		return message;
	}

}
