/*
 * Generic wrapper of a success flag, message and payload, built through static factories.
 */
package com.quanovio.task.timing.model;

import lombok.Data;

/**
 * 作业管理接口的统一返回
 */
@Data
public class JsonModel<T> {

    private boolean success;

    private String message;

    private T data;

    public static <T> JsonModel<T> success(T data) {
        JsonModel<T> result = new JsonModel<>();
        result.setSuccess(true);
        result.setData(data);
        return result;
    }

    public static <T> JsonModel<T> success() {
        return success(null);
    }

    /**
     * success keeps its default false and data stays null, so callers tell a failure by the flag
     * alone.
     */
    public static <T> JsonModel<T> fail(String message) {
        JsonModel<T> result = new JsonModel<>();
        result.setMessage(message);
        return result;
    }
}
