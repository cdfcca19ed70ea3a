/*
 * One JOB_EXECUTION_LOG row in a query response: its job, task, host, item, trigger source,
 * outcome, failure cause and times, plus the service type code and the name shown for it.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 作业执行日志查询返回：JOB_EXECUTION_LOG 的列及其定时任务的服务类型
 */
@Data
public class JobExecutionLogRspBO implements Serializable {

    private String id;

    private String jobName;

    private String taskId;

    private String hostname;

    private String ip;

    private Integer shardingItem;

    private String executionSource;

    private String failureCause;

    private Integer isSuccess;

    private Date startTime;

    private Date completeTime;

    private String serviceType;

    private String serviceTypeName;
}
