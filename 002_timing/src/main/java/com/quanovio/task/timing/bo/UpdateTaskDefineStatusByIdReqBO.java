/*
 * Request to change one real-time task definition's status, carrying a numeric id, the task
 * definition id and the acting user group and staff number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 实时任务定义状态修改请求
 */
@Data
public class UpdateTaskDefineStatusByIdReqBO extends ReqInfoBO implements Serializable {

    private Long id;

    private String taskDefId;

    private Integer status;

    private Long userGroupId;

    private String staffNo;
}
