/*
 * Contract for changing a topic definition's status, returning a response object specific to this
 * status update.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.UpdateTopicDefineStatusReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineStatusRspBO;

/**
 * @Description : 修改Topic状态
 */
public interface UpdateTopicDefineStatusService {

    UpdateTopicDefineStatusRspBO updateTopicDefineStatus(UpdateTopicDefineStatusReqBO bo);

}
