/*
 * Contract for looking up one task definition by ID, returning a response object specific to this
 * lookup.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.QueryTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineByIdRspBO;

public interface QueryTaskDefineByIdService {

    /**
     * 根据分片ID查分片基础信息
     * @param reqBO
     * @return
     */
    QueryTaskDefineByIdRspBO queryTaskDefineById(QueryTaskDefineByIdReqBO reqBO);
}
