/*
 * Request for the details of one task definition by taskDefId, with a user group id and a staff
 * number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 实时任务定义详情查询请求
 */
@Data
public class QueryTaskDefineByIdReqBO extends ReqInfoBO implements Serializable {

    private String taskDefId;

    private Long userGroupId;

    private String staffNo;
}
