package com.quanovio.task.timing.lite.jobs;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test job: records each item's parameter under "job@-@item" and throws when the parameter is "fail".
 */
public class RecordingTestJob implements SimpleJob {

    public static final Map<String, String> RUNS = new ConcurrentHashMap<>();

    @Override
    public void execute(ShardingContext shardingContext) {
        RUNS.put(shardingContext.getJobName() + "@-@" + shardingContext.getShardingItem(), String.valueOf(shardingContext.getShardingParameter()));
        if ("fail".equals(shardingContext.getShardingParameter())) {
            throw new IllegalStateException("fail");
        }
    }
}
