package com.quanovio.task.timing.constant;

/**
 * 异常码
 */
public class ExceptionCodeConstants {
    /**
     * 告警日志查询接口异常码
     */
    public static final String ALARM_LOG_QUERY_ERROR = "K601";

}
