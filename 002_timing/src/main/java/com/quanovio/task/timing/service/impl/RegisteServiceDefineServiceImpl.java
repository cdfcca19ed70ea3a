/*
 * Registers a scheduled service definition and publishes it to ZooKeeper. The request's type code
 * is checked first, then the name is checked for uniqueness within its user group. Next the
 * definition row is inserted and its generated id is read back. That id stamps a type-specific
 * config row (HTTP, HSF, shell, Python or MQ) before it is inserted. Last, a task is queued on the
 * shared executor that maps the config into a ZkServiceDefineBO envelope, serializes it with
 * fastjson and writes it to the SERVICE_DEFINE node named by the id. The database inserts share
 * one transaction, but the ZooKeeper write happens on an executor thread after the method has
 * returned its answer.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.RegisteHsfServiceConfigReqBO;
import com.quanovio.task.timing.bo.RegisteHttpServiceConfigReqBO;
import com.quanovio.task.timing.bo.RegisteMqServiceConfigReqBO;
import com.quanovio.task.timing.bo.RegistePythonServiceConfigReqBO;
import com.quanovio.task.timing.bo.RegisteServiceDefineReqBO;
import com.quanovio.task.timing.bo.RegisteShellServiceConfigReqBO;
import com.quanovio.task.timing.bo.ZkHsfServiceConfigBO;
import com.quanovio.task.timing.bo.ZkHttpServiceConfigBO;
import com.quanovio.task.timing.bo.ZkMqServiceConfigBO;
import com.quanovio.task.timing.bo.ZkPythonServiceConfigBO;
import com.quanovio.task.timing.bo.ZkServiceDefineBO;
import com.quanovio.task.timing.bo.ZkShellServiceConfigBO;
import com.quanovio.task.timing.dao.HsfServiceConfigDAO;
import com.quanovio.task.timing.dao.HttpServiceConfigDAO;
import com.quanovio.task.timing.dao.MqServiceConfigDAO;
import com.quanovio.task.timing.dao.PythonServiceConfigDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.ShellServiceConfigDAO;
import com.quanovio.task.timing.dao.po.HsfServiceConfigPO;
import com.quanovio.task.timing.dao.po.HttpServiceConfigPO;
import com.quanovio.task.timing.dao.po.MqServiceConfigPO;
import com.quanovio.task.timing.dao.po.PythonServiceConfigPO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.dao.po.ShellServiceConfigPO;
import com.quanovio.task.timing.enums.ServiceStatusEnum;
import com.quanovio.task.timing.enums.ServiceTypeEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.exception.TMSConfigException;
import com.quanovio.task.timing.service.RegisteServiceDefineService;
import com.quanovio.task.timing.utils.ZookeeperClient;

import java.util.concurrent.ExecutorService;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean; the Dozer mapper converts request objects to persistence objects and
 * persistence objects to ZooKeeper payloads, and the injected executor runs every ZooKeeper push.
 */
@Service
public class RegisteServiceDefineServiceImpl implements RegisteServiceDefineService {

    private static final Logger log = LoggerFactory.getLogger(RegisteServiceDefineServiceImpl.class);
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
    private Mapper mapper;
    @Autowired
    private ZookeeperClient zkClient;
    @Autowired
    private ExecutorService executorService;


    /**
     * Rolled back for any Exception, so a failed config insert or the default-branch exception
     * also undoes the definition insert; tasks already handed to the executor are not withdrawn by
     * a rollback.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public RspInfoBO registeServiceDefine(RegisteServiceDefineReqBO registeServiceDefineReqBO) {
//        服务配置， 方便后面插入服务信息到定时服务配置表中
        Integer serviceType = registeServiceDefineReqBO.getServiceType();
        Long userGroupId = registeServiceDefineReqBO.getUserGroupId();
        String staffNo = registeServiceDefineReqBO.getStaffNo();
//        服务名称
        String serviceName = registeServiceDefineReqBO.getServiceName();
        // An unknown numeric type yields null here and is rejected as PARAM_ERROR before anything
        // is written.
        ServiceTypeEnum serviceTypeEnum = ServiceTypeEnum.codeOf(serviceType);
//        上送的服务类型不对
        if (serviceTypeEnum == null) {
            log.warn("注册服务类型不存在，serviceType:{}", registeServiceDefineReqBO.getServiceType());
            throw new TMSConfigException(TMSConfigResponseCodeEnum.PARAM_ERROR);
        }

//        将请求对象转换为任务定义对象，并进行服务名称的校验
        ServiceDefinePO serviceDefinePO = mapper.map(registeServiceDefineReqBO, ServiceDefinePO.class);
        // Uniqueness is per user group: the same name under another userGroupId passes this check
        // and is inserted.
        ServiceDefinePO tmp = serviceDefineDAO.queryByServiceName(serviceName, userGroupId);
        if (tmp != null) {
            log.warn("注册服务名称重复，serviceName:{}", serviceName);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_NAME_REPEAT);
        }
//        模式简单，先新增
        serviceDefineDAO.insert(serviceDefinePO);
        // The id is read from the PO after insert, so the DAO's insert must populate serviceId;
        // every config row and the ZooKeeper node name depend on this value.
        Long serviceDefineId = serviceDefinePO.getServiceId();
//        不同类型的任务处理流程不同
        switch (serviceTypeEnum) {
            // Each branch keeps the same order: map the type-specific request config, stamp it
            // with the new service id, user group and staff number, insert it, then queue the push
            // with the same id and PO.
            case HTTP_OR_HTTPS:
                RegisteHttpServiceConfigReqBO registeHttpServiceConfigReqBO = registeServiceDefineReqBO.getHttpConfig();
                HttpServiceConfigPO httpServiceConfigPO = mapper.map(registeHttpServiceConfigReqBO, HttpServiceConfigPO.class);
                httpServiceConfigPO.setServiceId(serviceDefineId);
                httpServiceConfigPO.setUserGroupId(userGroupId);
                httpServiceConfigPO.setStaffNo(staffNo);
                // Only the HTTP branch copies the request status onto its config row; the other
                // config types leave status as the mapper produced it.
                httpServiceConfigPO.setStatus(registeServiceDefineReqBO.getStatus());
                httpServiceConfigDAO.insert(httpServiceConfigPO);
//                异步将定时服务定义推送到zookeeper
                executorService.submit(() -> {
                    // Runs later on the executor; the Future returned by submit is not kept, so an
                    // exception thrown while pushing never reaches this method's caller.
                    pushHttpServiceDefine2Zookeeper(serviceDefineId, httpServiceConfigPO);
                });
                break;
            case HSF:
                RegisteHsfServiceConfigReqBO registeHsfServiceConfigReqBO = registeServiceDefineReqBO.getHsfConfig();
                HsfServiceConfigPO hsfServiceConfigPO = mapper.map(registeHsfServiceConfigReqBO, HsfServiceConfigPO.class);
                hsfServiceConfigPO.setServiceId(serviceDefineId);
                hsfServiceConfigPO.setUserGroupId(userGroupId);
                hsfServiceConfigPO.setStaffNo(staffNo);
                hsfServiceConfigDAO.insert(hsfServiceConfigPO);
                executorService.submit(() -> {
                    pushHsfServiceDefine2Zookeeper(serviceDefineId, hsfServiceConfigPO);

                });
                break;
            case SHELL:
                RegisteShellServiceConfigReqBO registeShellServiceConfigReqBO = registeServiceDefineReqBO.getShellConfig();
                ShellServiceConfigPO shellServiceConfigPO = mapper.map(registeShellServiceConfigReqBO, ShellServiceConfigPO.class);
                shellServiceConfigPO.setServiceId(serviceDefineId);
                shellServiceConfigPO.setUserGroupId(userGroupId);
                shellServiceConfigPO.setStaffNo(staffNo);
                shellServiceConfigDAO.insert(shellServiceConfigPO);
                executorService.submit(() -> {
                    pushShellServiceDefine2Zookeeper(serviceDefineId, shellServiceConfigPO);

                });
                break;
            case PYTHON:
                RegistePythonServiceConfigReqBO registePythonServiceConfigReqBO = registeServiceDefineReqBO.getPythonConfig();
                PythonServiceConfigPO pythonServiceConfigPO = mapper.map(registePythonServiceConfigReqBO, PythonServiceConfigPO.class);
                pythonServiceConfigPO.setServiceId(serviceDefineId);
                pythonServiceConfigPO.setUserGroupId(userGroupId);
                pythonServiceConfigPO.setStaffNo(staffNo);
                pythonServiceConfigDAO.insert(pythonServiceConfigPO);
                executorService.submit(() -> {
                    pushPythonServiceDefine2Zookeeper(serviceDefineId, pythonServiceConfigPO);
                });
                break;
            case MQ:
                RegisteMqServiceConfigReqBO registeMqServiceConfigReqBO = registeServiceDefineReqBO.getMqConfig();
                MqServiceConfigPO mqServiceConfigPO = mapper.map(registeMqServiceConfigReqBO, MqServiceConfigPO.class);
                mqServiceConfigPO.setServiceId(serviceDefineId);
                mqServiceConfigPO.setUserGroupId(userGroupId);
                mqServiceConfigPO.setStaffNo(staffNo);
                mqServiceConfigDAO.insert(mqServiceConfigPO);
                executorService.submit(() -> {
                    pushMQServiceDefine2Zookeeper(serviceDefineId, mqServiceConfigPO);
                });
                break;
            // Reached only for an enum constant that has no branch above; throwing here rolls back
            // the definition row already inserted.
            default:
                throw new TMSConfigException(TMSConfigResponseCodeEnum.PARAM_ERROR);
        }

        // SUCCESS means the rows are inserted and the push is queued, not that ZooKeeper has been
        // written.
        RspInfoBO rspInfoBO = new RspInfoBO();
        rspInfoBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return rspInfoBO;
    }

    /**
     * Builds the MQ envelope: service id, MQ type code, status VALID, and the mapped MQ config. It
     * writes the fastjson text to the SERVICE_DEFINE node named by the id in decimal, e.g. id 42
     * gives node "42".
     */
    private void pushMQServiceDefine2Zookeeper(Long serviceDefineId, MqServiceConfigPO mqServiceConfigPO) {
        ZkServiceDefineBO zkServiceDefineBO = new ZkServiceDefineBO();
        zkServiceDefineBO.setServiceId(serviceDefineId);
        zkServiceDefineBO.setServiceType(ServiceTypeEnum.MQ.getCode());
        zkServiceDefineBO.setStatus(ServiceStatusEnum.VALID.getCode());
        ZkMqServiceConfigBO zkMqServiceConfigBO = mapper.map(mqServiceConfigPO, ZkMqServiceConfigBO.class);
        zkServiceDefineBO.setMqConfig(zkMqServiceConfigBO);
        zkClient.setData(serviceDefineId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * Same shape as the MQ push but with the Python type code and the config set through
     * setPythonConfig, so readers of the node pick the matching config field by serviceType.
     */
    private void pushPythonServiceDefine2Zookeeper(Long serviceDefineId, PythonServiceConfigPO pythonServiceConfigPO) {
        ZkServiceDefineBO zkServiceDefineBO = new ZkServiceDefineBO();
        zkServiceDefineBO.setServiceId(serviceDefineId);
        zkServiceDefineBO.setServiceType(ServiceTypeEnum.PYTHON.getCode());
        zkServiceDefineBO.setStatus(ServiceStatusEnum.VALID.getCode());
        ZkPythonServiceConfigBO zkPythonServiceConfigBO = mapper.map(pythonServiceConfigPO, ZkPythonServiceConfigBO.class);
        zkServiceDefineBO.setPythonConfig(zkPythonServiceConfigBO);
        zkClient.setData(serviceDefineId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * Shell variant of the same envelope; only the type code and the shellConfig field differ from
     * the other pushes.
     */
    private void pushShellServiceDefine2Zookeeper(Long serviceDefineId, ShellServiceConfigPO shellServiceConfigPO) {
        ZkServiceDefineBO zkServiceDefineBO = new ZkServiceDefineBO();
        zkServiceDefineBO.setServiceId(serviceDefineId);
        zkServiceDefineBO.setServiceType(ServiceTypeEnum.SHELL.getCode());
        zkServiceDefineBO.setStatus(ServiceStatusEnum.VALID.getCode());
        ZkShellServiceConfigBO zkShellServiceConfigBO = mapper.map(shellServiceConfigPO, ZkShellServiceConfigBO.class);
        zkServiceDefineBO.setShellConfig(zkShellServiceConfigBO);
        zkClient.setData(serviceDefineId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

//    将定时服务定义推送到zookeeper
    private void pushHsfServiceDefine2Zookeeper(Long serviceDefineId, HsfServiceConfigPO hsfServiceConfigPO) {
        // The envelope status is always VALID here, whatever status the request carried.
        ZkServiceDefineBO zkServiceDefineBO = new ZkServiceDefineBO();
        zkServiceDefineBO.setServiceId(serviceDefineId);
        zkServiceDefineBO.setServiceType(ServiceTypeEnum.HSF.getCode());
        zkServiceDefineBO.setStatus(ServiceStatusEnum.VALID.getCode());
        ZkHsfServiceConfigBO zkHsfServiceConfigBO = mapper.map(hsfServiceConfigPO, ZkHsfServiceConfigBO.class);
        zkServiceDefineBO.setHsfConfig(zkHsfServiceConfigBO);

//        将定时服务定义注册到zk
        zkClient.setData(serviceDefineId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * The HTTP config row holds the request's status, but the envelope's own status field is still
     * set to VALID, so the two can differ inside one JSON document.
     */
    private void pushHttpServiceDefine2Zookeeper(Long serviceDefineId, HttpServiceConfigPO httpServiceConfigPO) {
        ZkServiceDefineBO zkServiceDefineBO = new ZkServiceDefineBO();
        zkServiceDefineBO.setServiceId(serviceDefineId);
        zkServiceDefineBO.setServiceType(ServiceTypeEnum.HTTP_OR_HTTPS.getCode());
        zkServiceDefineBO.setStatus(ServiceStatusEnum.VALID.getCode());

//        对象转换  源转目的对象
        ZkHttpServiceConfigBO zkHttpServiceConfigBO = mapper.map(httpServiceConfigPO, ZkHttpServiceConfigBO.class);
        zkServiceDefineBO.setHttpConfig(zkHttpServiceConfigBO);
        zkClient.setData(serviceDefineId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);

    }

}
