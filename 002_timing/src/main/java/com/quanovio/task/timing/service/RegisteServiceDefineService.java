/*
 * Contract for registering a service definition for timed tasks, reporting the outcome as a
 * generic RspInfoBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.RegisteServiceDefineReqBO;

public interface RegisteServiceDefineService {

    /**
     * 定时任务服务注册
     *
     * @param registerServiceDefineReqBO 定时任务服务注册参数
     * @return RspInfoBO
     */
    RspInfoBO registeServiceDefine(RegisteServiceDefineReqBO registerServiceDefineReqBO);
}
