/*
 * Configuration-operation exception built on BaseException from a code and message, from a wrapped
 * cause, or from a TMSConfigResponseCodeEnum constant whose code and message are unpacked.
 */
package com.quanovio.task.timing.exception;

import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;

public class TMSConfigException extends BaseException{

	public TMSConfigException(String errorCode,String message) {
		super(errorCode,message);
	}

	public TMSConfigException(Throwable cause) {
		super(cause);
	}

	public TMSConfigException(TMSConfigResponseCodeEnum tmsConfigResponseCodeEnum) {
		super(tmsConfigResponseCodeEnum.getErrorCode(), tmsConfigResponseCodeEnum.getErrorMessage());
	}
}
