/*
 * Contract for adding a task definition, mapping one request object to one dedicated response
 * object.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.AddTaskDefineReqBO;
import com.quanovio.task.timing.bo.AddTaskDefineRspBO;

/**
 * @Description : 定时任务定义
 */
public interface AddTaskDefineService {

    AddTaskDefineRspBO addTaskDefine(AddTaskDefineReqBO reqBO);
}
