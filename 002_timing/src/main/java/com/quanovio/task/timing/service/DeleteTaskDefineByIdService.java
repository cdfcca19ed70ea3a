/*
 * Contract for deleting one task definition selected by ID, returning a response object specific
 * to this operation.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.DeleteTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.DeleteTaskDefineByIdRspBO;

public interface DeleteTaskDefineByIdService {

    /**
     * 删除分片
     * @param reqBO
     * @return
     */
    DeleteTaskDefineByIdRspBO deleteTaskDefineById(DeleteTaskDefineByIdReqBO reqBO);
}
