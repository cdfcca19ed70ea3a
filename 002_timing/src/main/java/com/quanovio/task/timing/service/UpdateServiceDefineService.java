/*
 * Contract for modifying a service definition, reporting the outcome as a generic RspInfoBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineReqBO;

/**
 * @Description : 服务修改
 */
public interface UpdateServiceDefineService {

    RspInfoBO updateServiceDefine(UpdateServiceDefineReqBO updateServiceDefineReqBO);
}
