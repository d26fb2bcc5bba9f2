package org.obbetec.midas.exception;

/**
 * A report could not be written.
 */
public class ReportException extends Exception {

	public ReportException(String message) {
		super(message);
	}
}
