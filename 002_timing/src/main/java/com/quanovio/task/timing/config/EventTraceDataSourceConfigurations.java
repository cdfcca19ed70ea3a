/*
 * Holds an insertion-ordered set of event trace data source configurations, and the getter returns
 * the live set so callers fill it in place.
 */
package com.quanovio.task.timing.config;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 事件追溯数据源集合类
 */
public final class EventTraceDataSourceConfigurations {

    private Set<EventTraceDataSourceConfiguration> eventTraceDataSourceConfiguration = new LinkedHashSet<>();

    public Set<EventTraceDataSourceConfiguration> getEventTraceDataSourceConfiguration() {
        return eventTraceDataSourceConfiguration;
    }
}
