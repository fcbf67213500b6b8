// Stand-in for the QuickBlox SDK (com.quickblox.core.exception.QBResponseException), which is not served.
package com.quickblox.core.exception;

/**
 * An error answer of the QuickBlox server, with its HTTP status.
 */
public class QBResponseException extends Exception {
    private final int httpStatusCode;

    public QBResponseException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
