/*
 * Run of one shard within a job execution, tied to it by jobExecLogId, recording which IP
 * triggered the shard and which executed it.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.util.Date;
import java.time.LocalDateTime;

/**
 * 分片执行日志，表 t_sharding_item_exec_log；status 见 ShardingTriggerStatusEnum
 */
@Data
public class ShardingItemExecLogPO {
    private Long id;
    private String jobExecLogId;
    private String jobName;
    private Integer shardingItem;
    private Date startTime;
    private LocalDateTime completeTime;
    private Integer status;
    private String triggerIp;
    private String execIp;
}
