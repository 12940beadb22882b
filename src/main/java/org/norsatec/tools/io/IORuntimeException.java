/*
 * Unchecked exception built from a cause, a message, or both, so code throwing it need not declare
 * it.
 */
package org.norsatec.tools.io;

public class IORuntimeException  extends RuntimeException {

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
