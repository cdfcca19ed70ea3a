/*
 * Contract for anything that supplies an error code together with its message.
 */
package com.quanovio.task.timing.exception;

public interface BaseExceptionCode {

    String getErrorCode();

    String getErrorMsg();
}
