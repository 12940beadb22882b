/*
 * Unchecked exception for I/O failures, built from a cause, a message, or both.
 */
package org.norsatec.tools.xpect;

public class IORuntimeException extends RuntimeException {

    public IORuntimeException(Exception e) {
        super(e);
    }

    public IORuntimeException(String message) {
        super(message);
    }

    public IORuntimeException(String message, Exception e) {
        super(message, e);
    }
}
