package com.quanovio.task.timing.lite.jobs;

import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * Test job: a prototype bean like the jobs in lite/jobs, with an injected field, that always throws.
 */
@Service
@Scope("prototype")
public class FailingTestJob implements SimpleJob {

    @Autowired
    private Environment environment;

    @Override
    public void execute(ShardingContext shardingContext) {
        throw new IllegalStateException(environment.getProperty("com.quanovio.registrycenter.namespace") + " " + shardingContext.getShardingParameter() + " " + shardingContext.getJobParameter());
    }
}
