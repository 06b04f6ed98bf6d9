/*
 * Checked exception with an optional message, user and item, each null unless its constructor sets
 * it.
 */
package com.cyritra.common.exception;

public class AccessControlException extends Exception {

	private static final long serialVersionUID = 1L;
	private String message;
	private String user;
	private String item;
	
	public AccessControlException(){}
	
	public AccessControlException(String message){
		this.message=message;
	}

	public AccessControlException(String message,String user, String item){
		this.message=message;
		this.user=user;
		this.item=item;
	}
	
	/**
	 * Needed because the message is never passed to the superclass constructor.
	 */
	@Override
	public String getMessage() {
		return message;
	}

	public String getUser() {
		return user;
	}

	public String getItem() {
		return item;
	}
	
}
