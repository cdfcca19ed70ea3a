/*
 * Contract for deleting a service definition; the outcome comes back only as a generic RspInfoBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.DeleteServiceDefineReqBO;

public interface DeleteServiceDefineService {

    /**
     * 删除服务定义
     * @param deleteServiceDefineReqBO
     * @return
     */
    RspInfoBO deleteServiceDefine(DeleteServiceDefineReqBO deleteServiceDefineReqBO);
}
