/*
 * Paged query on task definitions; its filters cover task id and name, service id and type, topic
 * config id and status, plus a user group id and a staff number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 实时任务定义分页查询请求
 */
@Data
public class QueryTaskDefineListReqBO extends ReqPageBO implements Serializable {

    private String taskDefId;

    private String taskName;

    private Long serviceId;

    private Integer serviceType;

    private Long confId;

    private Integer status;

    private Long userGroupId;

    private String staffNo;
}
