/*
 * Deletes a service definition only after it is found, is not in the valid state, and is not
 * referenced by any real-time task or business (scheduled task) definition. Each refusal is logged
 * and thrown as a TMSConfigException. Otherwise the stored service type picks which one of five
 * per-type config tables loses its rows. Then the main record is removed and the ZooKeeper node
 * named after the serviceId is deleted.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.DeleteServiceDefineReqBO;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.HsfServiceConfigDAO;
import com.quanovio.task.timing.dao.HttpServiceConfigDAO;
import com.quanovio.task.timing.dao.MqServiceConfigDAO;
import com.quanovio.task.timing.dao.PythonServiceConfigDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.ShellServiceConfigDAO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.enums.ServiceStatusEnum;
import com.quanovio.task.timing.enums.ServiceTypeEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.exception.TMSConfigException;
import com.quanovio.task.timing.service.DeleteServiceDefineService;
import com.quanovio.task.timing.utils.ZookeeperClient;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * deleteServiceDefine
 */
@Service
public class DeleteServiceDefineServiceImpl implements DeleteServiceDefineService {

    private static final Logger log = LoggerFactory.getLogger(DeleteServiceDefineServiceImpl.class);

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private HttpServiceConfigDAO httpServiceConfigDAO;

    @Autowired
    private HsfServiceConfigDAO hsfServiceConfigDAO;

    @Autowired
    private ShellServiceConfigDAO shellServiceConfigDAO;

    @Autowired
    private MqServiceConfigDAO mqServiceConfigDAO;

    @Autowired
    private PythonServiceConfigDAO pythonServiceConfigDAO;

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Autowired
    private BusinessDefineDAO businessDefineDAO;

    @Autowired
    private ZookeeperClient zkClient;

    /**
     * rollbackFor = Exception.class makes checked exceptions roll back as well as unchecked ones.
     * So an exception from any DAO or from the ZooKeeper call undoes the config and main-table
     * deletes already made in this call.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public RspInfoBO deleteServiceDefine(DeleteServiceDefineReqBO deleteServiceDefineReqBO) {
        // The three ids are read up front so the warning logs and the per-type config deletes can
        // reuse them. The lookup and the final main-table delete take the whole request object
        // instead.
        Long serviceId = deleteServiceDefineReqBO.getServiceId();
        Long userGroupId = deleteServiceDefineReqBO.getUserGroupId();
        String staffNo = deleteServiceDefineReqBO.getStaffNo();
        /**
         * 先查询serviceId待删除的是否已存在,及状态是否是无效状态
         */
        ServiceDefinePO serviceDefinePO = serviceDefineDAO.queryById(deleteServiceDefineReqBO);
        //待删除的记录不存在则抛错
        if (serviceDefinePO == null) {
            log.warn("未查询到相关服务信息，serviceId: {}, userGroupId: {}, staffNo: {}", serviceId,
                    userGroupId, staffNo);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_NOT_EXITED);
        }
        //待删除的当前状态是生效状态则抛错
        if (Objects.equals(ServiceStatusEnum.VALID.getCode(), serviceDefinePO.getStatus())) {
            log.warn("该服务为生效状态，无法进行删除操作！serviceId: {}", serviceId);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.INVALID_CANT_DELETE);
        }
        /**
         * 判断即将要删除serviceId在实时任务定义表中是否已经被使用
         * 已被使用则不可进行删除操作
         */
        RtTaskDefinePO tmp = rtTaskDefineDAO.queryServiceIdBeUsedRecord(serviceId);
        if (tmp != null) {
            log.warn("该服务被实时任务定义使用，无法进行删除操作！serviceId: {}", serviceId);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_BE_REFERENCED);
        }

        BusinessDefinePO businessDefinePO = businessDefineDAO.queryServiceIdBeUsedRecord(serviceId);
        if(businessDefinePO!=null){
            log.warn("该服务被定时任务定义使用，无法进行删除操作！serviceId: {}", serviceId);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_BE_REFERENCED);
        }
        // The type comes from the stored record, not from the request, so only the config table
        // for that type is touched. Those config rows are removed before the main record.
        ServiceTypeEnum serviceTypeEnum = ServiceTypeEnum.codeOf(serviceDefinePO.getServiceType());
        switch (serviceTypeEnum) {
            //http配置表
            case HTTP_OR_HTTPS:
                httpServiceConfigDAO.deleteByServiceId(serviceId, userGroupId, staffNo);
                break;
            //hsf配置表
            case HSF:
                hsfServiceConfigDAO.deleteByServiceId(serviceId, userGroupId, staffNo);
                break;
            //python配置表
            case PYTHON:
                pythonServiceConfigDAO.deleteByServiceId(serviceId, userGroupId, staffNo);
                break;
            //shell配置表
            case SHELL:
                shellServiceConfigDAO.deleteByServiceId(serviceId, userGroupId, staffNo);
                break;
            //mq配置表
            case MQ:
                mqServiceConfigDAO.deleteByServiceId(serviceId, userGroupId, staffNo);
                break;
            // A type outside the five handled cases throws before anything has been deleted.
            default:
                throw new IllegalArgumentException("the serviceTypeEnum not exist");
        }

        /**
         * 删除对应配置表记录后,删除主表的数据
         */
        serviceDefineDAO.delete(deleteServiceDefineReqBO);

        //删除zk节点,此处不检测是否删除成功
        zkClient.deleteNode(String.valueOf(serviceId),ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);

        // Only a success code is set here; every refusal above leaves by throwing, so it never
        // reaches this point.
        RspInfoBO rspInfoBO = new RspInfoBO();
        rspInfoBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return rspInfoBO;
    }

}
