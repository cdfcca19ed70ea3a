/*
 * Paged query on execution logs, filtered by job name, task id, success flag and start and
 * complete times given as strings, with a user group id and a staff number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 作业执行日志分页查询请求
 */
@Data
public class QueryJobExecutionLogReqBO extends ReqPageBO implements Serializable {

    private String jobName;

    private String taskId;

    private Integer isSuccess;

    private String startTime;

    private String completeTime;

    private Long userGroupId;

    private String staffNo;
}
