/*
 * Unchecked exception whose error code BaseExceptionHandler copies into the response.
 */
package com.quanovio.task.timing.exception;

/**
 * 带错误码的业务异常基类
 */
public class BaseException extends RuntimeException {

    private String errorCode;

    public BaseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * errorCode stays null here, so the handler answers with a null respCode.
     */
    public BaseException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return errorCode;
    }
}
