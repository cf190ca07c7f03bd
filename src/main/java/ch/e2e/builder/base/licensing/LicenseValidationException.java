package ch.e2e.builder.base.licensing;

/**
 *
 * Exception for all cases of invalid license files
 *
 */
public class LicenseValidationException extends Exception {

	/**
	 * Built from either a message or a cause.
	 */
	public LicenseValidationException(String message) {
		super(message);
	}

	public LicenseValidationException(Throwable cause) {
		super(cause);
	}
}
