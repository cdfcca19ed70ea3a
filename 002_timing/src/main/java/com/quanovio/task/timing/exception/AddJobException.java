/*
 * Signals a failure while adding a job, extending ProjectException. The four constructors take a
 * message, a cause, both or neither.
 */
package com.quanovio.task.timing.exception;

public class AddJobException extends ProjectException {
    private static final long serialVersionUID = -8800171818231020887L;

    public AddJobException() {
    }

    public AddJobException(String message) {
        super(message);
    }

    public AddJobException(String message, Throwable cause) {
        super(message, cause);
    }

    public AddJobException(Throwable cause) {
        super(cause);
    }
}
