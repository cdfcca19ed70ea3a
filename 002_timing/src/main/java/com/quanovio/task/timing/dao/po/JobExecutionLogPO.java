/*
 * One Elastic-Job run as its execution log stores it, with start and completion times held as
 * strings.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;


/**
 * 作业执行日志，表 JOB_EXECUTION_LOG；userGroupId、orderBy 只作查询条件
 */
@Data
public class JobExecutionLogPO {
    private String id;
    private String jobName;
    private String taskId;
    private String hostname;
    private String ip;
    private Integer shardingItem;
    private String executionSource;
    private String failureCause;
    private Integer isSuccess;
    private String startTime;
    private String completeTime;
    /**
     * The alarm tests read 1 once an alarm was sent for this run and 0 for runs the scan left
     * alone.
     */
    private Integer alarmStatus;
    private Long userGroupId;
    private String orderBy;
}
