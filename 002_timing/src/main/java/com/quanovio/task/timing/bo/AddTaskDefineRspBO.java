/*
 * Response to adding a task definition, carrying the new row id and taskDefId.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 实时任务定义新增返回
 */
@Data
public class AddTaskDefineRspBO extends RspInfoBO implements Serializable {

    private Long id;

    private String taskDefId;
}
