package com.quanovio.task.timing.lite.jobs;

/**
 * HSF可定制参数分片
 */
@Deprecated
public class HsfDynamicJob {
}
