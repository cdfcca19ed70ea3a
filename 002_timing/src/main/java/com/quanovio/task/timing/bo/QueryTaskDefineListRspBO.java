/*
 * Task definition row in a paged response: its ids, its service with name and type, its topic
 * config with the topic name, priority, splitting settings, input and output types, shard total,
 * owning group and staff, status, and create and modified times. Codes stay numeric.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 实时任务定义分页查询返回
 */
@Data
public class QueryTaskDefineListRspBO implements Serializable {

    private Long id;

    private String taskDefId;

    private Long serviceId;

    private Integer serviceType;

    private String serviceName;

    private Long confId;

    private String topicName;

    private String taskName;

    private String taskDesc;

    private Integer taskPriority;

    private String taskSplitField;

    private Integer taskSplitRule;

    private Integer taskSplitMaxSize;

    private String taskSplitValue;

    private Long userGroupId;

    private String staffNo;

    private Date createTime;

    private Date modifiedTime;

    private Integer status;

    private Integer taskOutputType;

    private Integer taskInputType;

    private Integer shardingTotal;
}
