/* Stand-in for the API gateway's API (the gateway itself cannot be had): called members only. */
package com.digev.fw.exception;

/**
 * Checked gateway exception: a message, a cause, or an error code (any enum; its name is the
 * message).
 */
@SuppressWarnings("serial")
public class GException extends Exception {

    private Enum<?> errorCode;

    public GException(String message) {
        super(message);
    }

    public GException(Throwable cause) {
        super(cause);
    }

    public GException(Throwable cause, String message) {
        super(message, cause);
    }

    public GException(Enum<?> errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public Enum<?> getErrorCode() {
        return errorCode;
    }
}
