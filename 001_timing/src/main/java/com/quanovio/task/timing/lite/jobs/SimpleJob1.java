/*
 * Sample job that only logs the current time and every sharding context field each time it is
 * triggered. It does no other work and keeps no state between runs.
 */
package com.quanovio.task.timing.lite.jobs;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import java.text.MessageFormat;
import java.time.LocalTime;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleJob1 implements SimpleJob {
    private static final Logger log = LogManager.getLogger(SimpleJob1.class);
    @Override
    public void execute(ShardingContext shardingContext) {
        // The guard also skips the separator line, which is not lazily built, when info logging is
        // off.
        if(log.isInfoEnabled()){
            log.info("=========================================================");
            log.info(() -> MessageFormat.format("当前系统时间: {0}",LocalTime.now()));
            log.info(() -> MessageFormat.format("当前作业名称: {0}",shardingContext.getJobName()));
            log.info(() -> MessageFormat.format("作业任务ID: {0}",shardingContext.getTaskId()));
            log.info(() -> MessageFormat.format("分片总数: {0}",shardingContext.getShardingTotalCount()));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片项: {0}",shardingContext.getShardingItem()));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片参数: {0}",shardingContext.getShardingParameter()));
            log.info(() -> MessageFormat.format("作业自定义参数(可以配置多个相同的作业, 但是用不同的参数作为不同的调度实例): {0}",shardingContext.getJobParameter()));
        }
    }
}
