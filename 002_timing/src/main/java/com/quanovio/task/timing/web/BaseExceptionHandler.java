/*
 * Applies to every controller, so any BaseException leaving a handler comes back as an HTTP 200
 * RspInfoBO body rather than an error page.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.exception.BaseException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常转为应答：respCode 为异常的错误码，respDesc 为其描述
 */
@RestControllerAdvice
public class BaseExceptionHandler {

    @ExceptionHandler(BaseException.class)
    public RspInfoBO handleBaseException(BaseException e) {
        RspInfoBO rspInfoBO = new RspInfoBO();
        // Null when the exception was built only from a cause.
        rspInfoBO.setRespCode(e.getErrorCode());
        rspInfoBO.setRespDesc(e.getMessage());
        return rspInfoBO;
    }
}
