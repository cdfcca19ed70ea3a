/*
 * Unchecked exception for job operations with the four usual RuntimeException constructors; it
 * carries no error code and BaseExceptionHandler does not catch it.
 */
package com.quanovio.task.timing.exception;

/**
 * 作业操作异常基类
 */
public class ProjectException extends RuntimeException {

    public ProjectException() {
    }

    public ProjectException(String message) {
        super(message);
    }

    public ProjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProjectException(Throwable cause) {
        super(cause);
    }
}
