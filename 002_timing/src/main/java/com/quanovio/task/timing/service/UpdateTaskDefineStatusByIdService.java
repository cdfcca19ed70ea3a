/*
 * Contract for changing the status of one task definition by ID, returning a response object
 * specific to this update.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdRspBO;

public interface UpdateTaskDefineStatusByIdService {

    /**
     * 更新分片状态
     * @param reqBO
     * @return
     */
    UpdateTaskDefineStatusByIdRspBO updateTaskDefineStatusById(UpdateTaskDefineStatusByIdReqBO reqBO);
}
