package com.quanovio.task.timing.lite.jobs;

/**
 * HTTP动态参数
 */
@Deprecated
public class HttpDynamicJob {
}
