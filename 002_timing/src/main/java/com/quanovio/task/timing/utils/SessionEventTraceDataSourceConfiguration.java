/*
 * Keeps one event-trace data source configuration in a static field that every caller in the JVM
 * shares. The getter returns null until the setter has run, and each set replaces the previous
 * value for everyone.
 */
package com.quanovio.task.timing.utils;

import com.quanovio.task.timing.config.EventTraceDataSourceConfiguration;

/**
 * 事件追溯数据源配置
 */
public final class SessionEventTraceDataSourceConfiguration {

    private static EventTraceDataSourceConfiguration eventTraceDataSourceConfiguration;

    public static EventTraceDataSourceConfiguration getEventTraceDataSourceConfiguration() {
        return eventTraceDataSourceConfiguration;
    }

    public static void setEventTraceDataSourceConfiguration(final EventTraceDataSourceConfiguration eventTraceDataSourceConfiguration) {
        SessionEventTraceDataSourceConfiguration.eventTraceDataSourceConfiguration = eventTraceDataSourceConfiguration;
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private SessionEventTraceDataSourceConfiguration() {}
}
