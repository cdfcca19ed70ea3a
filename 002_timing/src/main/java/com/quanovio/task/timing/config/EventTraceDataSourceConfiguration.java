/*
 * JDBC driver, URL and credentials for the event-trace database; a final Lombok bean.
 */
package com.quanovio.task.timing.config;

import lombok.Data;

/**
 * 事件追溯数据源配置
 */
@Data
public final class EventTraceDataSourceConfiguration {

    private String driver;

    private String url;

    private String username;

    private String password;
}
