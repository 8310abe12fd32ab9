/*
 * Unchecked exception used to wrap failures such as JMS errors; the three-argument constructor
 * keeps message and cause but does not store exceptionType.
 */
package com.bribetor.sag.util;

public class SagException extends RuntimeException {

	private static final long serialVersionUID = 1401593546385403720L;

	public SagException() {
	}

	public SagException(String message) {
		super(message);
	}

	public SagException(Throwable cause) {
		super(cause);
	}

	public SagException(String message, Throwable cause) {
		super(message, cause);
	}

	public SagException(String exceptionType, String message, Throwable cause) {
		super(message, cause);
	}
}
