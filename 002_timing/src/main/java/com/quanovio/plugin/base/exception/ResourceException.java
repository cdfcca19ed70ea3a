/*
 * Unchecked exception that carries a code with its message; the code is fixed at construction.
 */
package com.quanovio.plugin.base.exception;

/**
 * 资源异常，带异常编码
 */
public class ResourceException extends RuntimeException {

    private final String code;

    public ResourceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
