/*
 * Signals a failure while updating a job, passing any message and cause unchanged to
 * ProjectException through four constructors.
 */
package com.quanovio.task.timing.exception;

public class UpdateJobException extends ProjectException {
    private static final long serialVersionUID = -8800171818231020887L;

    public UpdateJobException() {
    }

    public UpdateJobException(String message) {
        super(message);
    }

    public UpdateJobException(String message, Throwable cause) {
        super(message, cause);
    }

    public UpdateJobException(Throwable cause) {
        super(cause);
    }
}
