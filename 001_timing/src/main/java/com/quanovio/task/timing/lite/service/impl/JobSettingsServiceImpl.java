/*
 * Turns one JobSettings record into a running Elastic-Job Lite schedule in a single call.
 * initNewJob builds the core configuration and wraps it in the configuration for the job's type.
 * It then adds the Lite options and an event configuration on the injected data source. Finally it
 * chooses between a Spring-managed job instance and one Elastic-Job creates itself. The registry
 * center, data source and application context are the only shared state; each call creates and
 * initializes a new scheduler and keeps no reference to it.
 */
package com.quanovio.task.timing.lite.service.impl;

import com.dangdang.ddframe.job.api.ElasticJob;
import com.dangdang.ddframe.job.api.JobType;
import com.dangdang.ddframe.job.config.JobCoreConfiguration;
import com.dangdang.ddframe.job.config.JobTypeConfiguration;
import com.dangdang.ddframe.job.config.dataflow.DataflowJobConfiguration;
import com.dangdang.ddframe.job.config.script.ScriptJobConfiguration;
import com.dangdang.ddframe.job.config.simple.SimpleJobConfiguration;
import com.dangdang.ddframe.job.event.rdb.JobEventRdbConfiguration;
import com.dangdang.ddframe.job.lite.api.JobScheduler;
import com.dangdang.ddframe.job.lite.config.LiteJobConfiguration;
import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.lite.spring.api.SpringJobScheduler;
import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.quanovio.task.timing.lite.service.JobSettingsService;

import java.text.MessageFormat;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

/**
 * 按注册中心中的作业设置启动 Elastic-Job 调度，每次执行记入 JOB_EXECUTION_LOG
 */
@Service
public class JobSettingsServiceImpl implements JobSettingsService {

    private static final Logger log = LogManager.getLogger(JobSettingsServiceImpl.class);

    @Autowired
    private CoordinatorRegistryCenter registryCenter;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext applicationContext;

    @Override
    public void initNewJob(JobSettings jobSettings) {
        // Name, cron and shard count go to the builder's factory method. The per-shard parameters,
        // job parameter, failover, misfire and description are copied straight from the settings.
        JobCoreConfiguration.Builder coreBuilder = JobCoreConfiguration.newBuilder(jobSettings.getJobName(), jobSettings.getCron(), jobSettings.getShardingTotalCount())
                .shardingItemParameters(jobSettings.getShardingItemParameters())
                .jobParameter(jobSettings.getJobParameter())
                .failover(jobSettings.isFailover())
                .misfire(jobSettings.isMisfire())
                .description(jobSettings.getDescription());
        // Each entry of the job properties map is applied as a key and value pair; a null map
        // skips this step.
        if (jobSettings.getJobProperties() != null) {
            jobSettings.getJobProperties().forEach(coreBuilder::jobProperties);
        }
        JobCoreConfiguration coreConfig = coreBuilder.build();

        //作业类型未填时按 SIMPLE
        JobTypeConfiguration typeConfig;
        // A non-null job type must match a JobType constant name exactly; otherwise valueOf throws
        // and no job is scheduled.
        switch (jobSettings.getJobType() == null ? JobType.SIMPLE : JobType.valueOf(jobSettings.getJobType())) {
            case DATAFLOW:
                // Dataflow jobs also carry the streaming flag. Script jobs use only the command
                // line and ignore the job class.
                typeConfig = new DataflowJobConfiguration(coreConfig, jobSettings.getJobClass(), jobSettings.isStreamingProcess());
                break;
            case SCRIPT:
                typeConfig = new ScriptJobConfiguration(coreConfig, jobSettings.getScriptCommandLine());
                break;
            default:
                typeConfig = new SimpleJobConfiguration(coreConfig, jobSettings.getJobClass());
                break;
        }

        //注册中心中的作业设置为准，覆盖作业已有的配置
        LiteJobConfiguration liteJobConfig = LiteJobConfiguration.newBuilder(typeConfig)
                .monitorExecution(jobSettings.isMonitorExecution())
                .maxTimeDiffSeconds(jobSettings.getMaxTimeDiffSeconds())
                .monitorPort(jobSettings.getMonitorPort())
                .jobShardingStrategyClass(jobSettings.getJobShardingStrategyClass())
                .reconcileIntervalMinutes(jobSettings.getReconcileIntervalMinutes())
                .overwrite(true)
                .build();
        // Execution events are written to tables in the injected data source.
        JobEventRdbConfiguration jobEventConfig = new JobEventRdbConfiguration(dataSource);

        //lite/jobs 中 @Service @Scope("prototype") 的作业类由 Spring 创建，每个作业一个实例；其余由 Elastic-Job 按类名实例化
        ElasticJob elasticJob = null;
        // The class name is resolved with the default class loader. A class that is present but
        // has no matching bean leaves elasticJob null, so the plain JobScheduler is used and
        // Elastic-Job creates the instance from the class name.
        if (ClassUtils.isPresent(jobSettings.getJobClass(), null)) {
            elasticJob = (ElasticJob) applicationContext.getBeanProvider(ClassUtils.resolveClassName(jobSettings.getJobClass(), null)).getIfAvailable();
        }
        JobScheduler jobScheduler = elasticJob == null
                ? new JobScheduler(registryCenter, liteJobConfig, jobEventConfig)
                : new SpringJobScheduler(elasticJob, registryCenter, liteJobConfig, jobEventConfig);
        // init registers the configuration with the registry center and starts the schedule; an
        // error here reaches the caller before the log line.
        jobScheduler.init();
        log.info(() -> MessageFormat.format("Job scheduled,JobName:{0},Cron:{1},JobClass:{2}", jobSettings.getJobName(), jobSettings.getCron(), jobSettings.getJobClass()));
    }
}
