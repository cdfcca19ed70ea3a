/*
 * Contract for modifying one task definition by ID, with request and response objects dedicated to
 * this call.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.UpdateTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineByIdRspBO;

public interface UpdateTaskDefineByIdService {

    /**
     * 修改分片
     * @param updateTaskDefineByIdReqBO
     * @return
     */
    UpdateTaskDefineByIdRspBO updateTaskDefineById(UpdateTaskDefineByIdReqBO updateTaskDefineByIdReqBO);
}
