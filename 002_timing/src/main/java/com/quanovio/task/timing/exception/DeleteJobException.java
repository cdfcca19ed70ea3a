/*
 * Signals a failure while deleting a job. It extends ProjectException and only forwards message
 * and cause to it.
 */
package com.quanovio.task.timing.exception;

public class DeleteJobException extends ProjectException {
    private static final long serialVersionUID = -8800171818231020887L;

    public DeleteJobException() {
    }

    public DeleteJobException(String message) {
        super(message);
    }

    public DeleteJobException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeleteJobException(Throwable cause) {
        super(cause);
    }
}
