/*
 * Switches a service definition's status and mirrors the new status into the service's existing
 * ZooKeeper node. It rejects an unknown status code, then rejects the change if a valid real-time
 * or timing task definition uses the service. It then updates the status row. Only when that
 * update reports at least one row does it read the node's JSON, replace the status, and write it
 * back.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineStatusReqBO;
import com.quanovio.task.timing.bo.ZkServiceDefineBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.JobExecutionLogDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.ServiceStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.exception.TMSConfigException;
import com.quanovio.task.timing.service.UpdateServiceDefineStatusService;
import com.quanovio.task.timing.utils.ZookeeperClient;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateServiceDefineStatusServiceImpl implements UpdateServiceDefineStatusService {

    private static final Logger log = LoggerFactory.getLogger(UpdateServiceDefineStatusServiceImpl.class);

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private BatchTaskDAO batchTaskDAO;

    @Autowired
    private BusinessDefineDAO businessDefineDAO;

    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Autowired
    private ZookeeperClient zkClient;


    @Override
    public RspInfoBO updateServiceDefineStatus(UpdateServiceDefineStatusReqBO updateServiceDefineStatusReqBO) {

        Long serviceId = updateServiceDefineStatusReqBO.getServiceId();
        Integer status = updateServiceDefineStatusReqBO.getStatus();
        // Both the raw status and its enum come from the request. The enum serves only as a
        // validity check, and the raw Integer is what is later stored in ZooKeeper.
        ServiceStatusEnum serviceStatusEnum = ServiceStatusEnum.codeOf(updateServiceDefineStatusReqBO.getStatus());
        if (serviceStatusEnum == null) {
            log.warn("生失效服务，status 错误，serviceId: {}, status：{}", serviceId, status);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.PARAM_ERROR);
        }

        // These checks run whatever the requested status is. A service that valid definitions use
        // can therefore be neither disabled nor re-enabled here.
        RtTaskDefinePO taskDefinePO = rtTaskDefineDAO.queryServiceIdBeUsedValidRecord(serviceId);
        if (taskDefinePO != null) {
            log.warn("该服务已被生效的实时任务定义引用，无法进行修改，serviceId: {}", serviceId);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_BE_VALID_REAL_TASK_DEFINE_REFERENCED);
        }

        BusinessDefinePO businessDefinePO = businessDefineDAO.queryServiceIdBeUsedValidRecord(serviceId);
        if (businessDefinePO != null) {
            log.warn("该服务已被生效的定时任务定义引用，无法进行修改或失效操作，serviceId: {}", serviceId);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_BE_VALID_TIMING_TASK_DEFINE_REFERENCED);
        }

        // 更新到数据库
        int count = serviceDefineDAO.updateStatusByServiceId(updateServiceDefineStatusReqBO);
        if (count > 0) {
            // 将生失效状态信息同步到zk
            String originJson = zkClient.getData(serviceId.toString(), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
            // A missing or blank node is left alone, so this method never creates a node and only
            // patches one that already exists. The JSON is parsed and reserialized, so only fields
            // that ZkServiceDefineBO declares survive the rewrite, and status is the only one
            // changed.
            if (StringUtils.isNotBlank(originJson)) {
                ZkServiceDefineBO zkServiceDefineBO = JSONObject.parseObject(originJson, ZkServiceDefineBO.class);
                zkServiceDefineBO.setStatus(status);
                String newJson = JSONObject.toJSONString(zkServiceDefineBO);
                zkClient.updateData(serviceId.toString(), newJson, ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
            }
        }

        // SUCCESS is returned whether or not a row or node was actually changed.
        RspInfoBO rspInfoBO = new RspInfoBO();
        rspInfoBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return rspInfoBO;
    }
}
