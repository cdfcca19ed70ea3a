/*
 * Updates a service definition and its type-specific configuration, then rewrites the service's
 * ZooKeeper node to match. Before any write it rejects the request if a valid real-time task
 * definition or a valid timing business definition uses the service, or if the duplicate-name
 * query finds another service with the same name in the user group. It then writes the common
 * service definition row. The request's service type selects one config table to update and one
 * helper that builds the JSON node. Everything runs in one Spring transaction with rollbackFor =
 * Exception.class, so the database updates are rolled back if any later step throws.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.ServiceDefineHsfBO;
import com.quanovio.task.timing.bo.ServiceDefineHttpBO;
import com.quanovio.task.timing.bo.ServiceDefineMqBO;
import com.quanovio.task.timing.bo.ServiceDefinePythonBO;
import com.quanovio.task.timing.bo.ServiceDefineShellBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineReqBO;
import com.quanovio.task.timing.bo.ZkHsfServiceConfigBO;
import com.quanovio.task.timing.bo.ZkHttpServiceConfigBO;
import com.quanovio.task.timing.bo.ZkMqServiceConfigBO;
import com.quanovio.task.timing.bo.ZkPythonServiceConfigBO;
import com.quanovio.task.timing.bo.ZkServiceDefineBO;
import com.quanovio.task.timing.bo.ZkShellServiceConfigBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.HsfServiceConfigDAO;
import com.quanovio.task.timing.dao.HttpServiceConfigDAO;
import com.quanovio.task.timing.dao.JobExecutionLogDAO;
import com.quanovio.task.timing.dao.MqServiceConfigDAO;
import com.quanovio.task.timing.dao.PythonServiceConfigDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.ShellServiceConfigDAO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.enums.ServiceTypeEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.exception.TMSConfigException;
import com.quanovio.task.timing.service.UpdateServiceDefineService;
import com.quanovio.task.timing.utils.ZookeeperClient;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UpdateServiceDefineServiceImpl implements UpdateServiceDefineService {

    private static final Logger log = LoggerFactory.getLogger(UpdateServiceDefineServiceImpl.class);

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private BatchTaskDAO batchTaskDAO;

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
    private BusinessDefineDAO businessDefineDAO;

    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    /**
     * Dozer mapper that copies between beans by matching property names. It turns the request into
     * the row PO, and turns the PO and the config BOs into their ZooKeeper BOs.
     */
    @Autowired
    private Mapper mapper;

    /**
     * Client for the ZooKeeper nodes, keyed by service id under the SERVICE_DEFINE node type.
     * UpdateServiceDefineStatusServiceImpl reads and writes the same nodes.
     */
    @Autowired
    private ZookeeperClient zkClient;

    /**
     * Returns a RspInfoBO carrying only the SUCCESS code, and every failure surfaces as an
     * exception. Rule violations throw TMSConfigException, and an unlisted service type throws
     * IllegalArgumentException. Because rollbackFor is Exception.class, checked exceptions also
     * roll the transaction back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public RspInfoBO updateServiceDefine(UpdateServiceDefineReqBO updateServiceDefineReqBO) {

        Long serviceId = updateServiceDefineReqBO.getServiceId();
        Long userGroupId = updateServiceDefineReqBO.getUserGroupId();
        String serviceName = updateServiceDefineReqBO.getServiceName();

        // The two reference checks and the duplicate-name check all come before the first write,
        // so a rejected request changes neither the database nor ZooKeeper. Real-time and timing
        // references are checked separately and give different error codes.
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

        // 校验  userGroupId和ServiceName是否重复
        ServiceDefinePO tmp = serviceDefineDAO.queryIsAnotherSameServiceNameExited(serviceId, serviceName, userGroupId);
        // A non-null result means the duplicate-name query found a clash for this serviceName and
        // userGroupId, given this serviceId. Nothing has been written at this point.
        if(tmp != null) {
            log.warn("该服务名称重复，serviceId: {}， serviceName: {}", serviceId, serviceName);
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_NAME_REPEAT);
        }

        // 更新服务定义表
        ServiceDefinePO serviceDefinePO = mapper.map(updateServiceDefineReqBO, ServiceDefinePO.class);
        // The PO mapped from the request is also passed to the ZooKeeper helper below. The node is
        // therefore built from the request's values, not from a re-read of the stored row.
        serviceDefineDAO.updateByPrimaryKeySelective(serviceDefinePO);

        // The switch uses the type code sent in the request, not the type stored for the service.
        // If codeOf returns null, the switch itself throws NullPointerException before default is
        // reached. Only a non-null constant outside the five cases lands in default.
        ServiceTypeEnum serviceTypeEnum = ServiceTypeEnum.codeOf(updateServiceDefineReqBO.getServiceType());
        // 更新具体的 映射 和 服务配置信息
        switch (serviceTypeEnum) {
            // HTTP builds a new BO instead of passing the request's config through. The request
            // holds reqCodeFormat and rspCodeFormat as JSONObject, but the table and the ZooKeeper
            // node take them as JSON strings, and a null format stays null. The request's status
            // is also copied into this BO.
            case HTTP_OR_HTTPS:
                // 更新httpConfig 表
                ServiceDefineHttpBO serviceDefineHttpBO = new ServiceDefineHttpBO();
                serviceDefineHttpBO.setServiceId(serviceId);
                serviceDefineHttpBO.setStatus(updateServiceDefineReqBO.getStatus());
                serviceDefineHttpBO.setServiceAddress(updateServiceDefineReqBO.getHttpConfig().getServiceAddress());
                serviceDefineHttpBO.setRequestType(updateServiceDefineReqBO.getHttpConfig().getRequestType());

                // 请求参数编码
                JSONObject reqCodeFormatJSONObject = updateServiceDefineReqBO.getHttpConfig().getReqCodeFormat();
                serviceDefineHttpBO.setReqCodeFormat(reqCodeFormatJSONObject == null ? null : reqCodeFormatJSONObject.toString());
                // 响应参数编码
                JSONObject rspCodeFormatJSONObject = updateServiceDefineReqBO.getHttpConfig().getRspCodeFormat();
                serviceDefineHttpBO.setRspCodeFormat(rspCodeFormatJSONObject == null ? null : rspCodeFormatJSONObject.toString());

                // The row is located by serviceId, which is taken from the request rather than
                // from the nested httpConfig. That keeps the config row tied to the service row
                // updated above.
                httpServiceConfigDAO.updateByServiceId(serviceDefineHttpBO);

                // 更新zk上对应的serviceDefine节点
                updateZkHttpServiceDefine(serviceId, serviceDefinePO, serviceDefineHttpBO);
                break;

            // The HSF, Python, Shell and MQ cases pass the request's own nested config object to
            // the DAO after setting its serviceId on it. If the request lacks the config for the
            // chosen type, setServiceId throws NullPointerException and the service row update is
            // rolled back.
            case HSF:
                // 更新对应的hsf_config 表
                ServiceDefineHsfBO serviceDefineHsfBO = updateServiceDefineReqBO.getHsfConfig();
                serviceDefineHsfBO.setServiceId(serviceId);
                hsfServiceConfigDAO.updateByServiceId(serviceDefineHsfBO);

                // 更新zk上对应的serviceDefine节点
                updateZkHsfServiceDefine(serviceId, serviceDefinePO, serviceDefineHsfBO);
                break;

            case PYTHON:
                // 更新 python_config 表
                ServiceDefinePythonBO serviceDefinePythonBO = updateServiceDefineReqBO.getPythonConfig();
                serviceDefinePythonBO.setServiceId(serviceId);
                pythonServiceConfigDAO.updateByServiceId(serviceDefinePythonBO);

                // 更新zk上对应的serviceDefine节点
                updateZkPythonServiceDefine(serviceId, serviceDefinePO, serviceDefinePythonBO);
                break;

            case SHELL:
                // 更新对应的shell_config 表
                ServiceDefineShellBO serviceDefineShellBO = updateServiceDefineReqBO.getShellConfig();
                serviceDefineShellBO.setServiceId(serviceId);
                shellServiceConfigDAO.updateByServiceId(serviceDefineShellBO);

                // 更新zk上对应的serviceDefine节点
                updateZkShellServiceDefine(serviceId, serviceDefinePO, serviceDefineShellBO);
                break;

            case MQ:
                // 更新对应的mq_config 表
                ServiceDefineMqBO serviceDefineMqBO = updateServiceDefineReqBO.getMqConfig();
                serviceDefineMqBO.setServiceId(serviceId);
                // The MQ table is written through updateServiceId, given the same
                // serviceId-stamped BO that the other cases pass to updateByServiceId.
                mqServiceConfigDAO.updateServiceId(serviceDefineMqBO);

                // 更新zk上对应的serviceDefine节点
                updateZkMQServiceDefine(serviceId, serviceDefinePO, serviceDefineMqBO);
                break;

            // This is reached only for a non-null type with no case here. The service row is
            // already updated at this point, so the exception relies on the transaction to undo
            // it.
            default:
                throw new IllegalArgumentException("the serviceTypeEnum not exist.");
        }

        // A response is reached only when every check and write above completed without throwing.
        // Its only field set is the success code.
        RspInfoBO rspInfoBO = new RspInfoBO();
        rspInfoBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return rspInfoBO;
    }

    /**
     * 更新zk上对应的serviceDefine节点
     * @param serviceId
     * @param serviceDefinePO
     * @param serviceDefineMqBO
     */
    private void updateZkMQServiceDefine(Long serviceId, ServiceDefinePO serviceDefinePO, ServiceDefineMqBO serviceDefineMqBO) {
        // Every ZooKeeper helper follows the same pattern. It maps the common PO into a
        // ZkServiceDefineBO, maps the type's config into its own BO, and sets that BO into the
        // matching slot. The other config slots are not set here.
        ZkServiceDefineBO zkServiceDefineBO = mapper.map(serviceDefinePO, ZkServiceDefineBO.class);
        ZkMqServiceConfigBO zkMqServiceConfigBO = mapper.map(serviceDefineMqBO, ZkMqServiceConfigBO.class);
        zkServiceDefineBO.setMqConfig(zkMqServiceConfigBO);
        // The node key is serviceId.toString(); for example, serviceId 42 is written under "42".
        // The value is the whole ZkServiceDefineBO serialized by fastjson, not just the changed
        // fields.
        zkClient.updateData(serviceId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * 更新zk上对应的serviceDefine节点
     * @param serviceId
     * @param serviceDefinePO
     * @param serviceDefineShellBO
     */
    private void updateZkShellServiceDefine(Long serviceId, ServiceDefinePO serviceDefinePO, ServiceDefineShellBO serviceDefineShellBO) {
        ZkServiceDefineBO zkServiceDefineBO = mapper.map(serviceDefinePO, ZkServiceDefineBO.class);
        // Same pattern as the MQ helper, except the config goes into the shell slot.
        ZkShellServiceConfigBO zkShellServiceConfigBO = mapper.map(serviceDefineShellBO, ZkShellServiceConfigBO.class);
        zkServiceDefineBO.setShellConfig(zkShellServiceConfigBO);
        zkClient.updateData(serviceId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * 更新zk上对应的serviceDefine节点
     * @param serviceId
     * @param serviceDefinePO
     * @param serviceDefinePythonBO
     */
    private void updateZkPythonServiceDefine(Long serviceId, ServiceDefinePO serviceDefinePO, ServiceDefinePythonBO serviceDefinePythonBO) {
        ZkServiceDefineBO zkServiceDefineBO = mapper.map(serviceDefinePO, ZkServiceDefineBO.class);
        // Same pattern, except the config goes into the python slot.
        ZkPythonServiceConfigBO zkPythonServiceConfigBO = mapper.map(serviceDefinePythonBO, ZkPythonServiceConfigBO.class);
        zkServiceDefineBO.setPythonConfig(zkPythonServiceConfigBO);
        zkClient.updateData(serviceId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * 更新zk上对应的serviceDefine节点
     * @param serviceId
     * @param serviceDefinePO
     * @param serviceDefineHsfBO
     */
    private void updateZkHsfServiceDefine(Long serviceId, ServiceDefinePO serviceDefinePO, ServiceDefineHsfBO serviceDefineHsfBO) {
        ZkServiceDefineBO zkServiceDefineBO = mapper.map(serviceDefinePO, ZkServiceDefineBO.class);
        // Same pattern, except the config goes into the hsf slot.
        ZkHsfServiceConfigBO zkHsfServiceConfigBO = mapper.map(serviceDefineHsfBO, ZkHsfServiceConfigBO.class);
        zkServiceDefineBO.setHsfConfig(zkHsfServiceConfigBO);
        zkClient.updateData(serviceId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }

    /**
     * 更新zk上对应的serviceDefine节点
     * @param serviceId
     * @param serviceDefinePO
     * @param serviceDefineHttpBO
     */
    private void updateZkHttpServiceDefine(Long serviceId, ServiceDefinePO serviceDefinePO, ServiceDefineHttpBO serviceDefineHttpBO) {
        ZkServiceDefineBO zkServiceDefineBO = mapper.map(serviceDefinePO, ZkServiceDefineBO.class);
        // This maps the BO built in the HTTP case, not the request's httpConfig. So the node gets
        // the code formats as strings, plus the status copied there.
        ZkHttpServiceConfigBO zkHttpServiceConfigBO = mapper.map(serviceDefineHttpBO, ZkHttpServiceConfigBO.class);
        zkServiceDefineBO.setHttpConfig(zkHttpServiceConfigBO);
        zkClient.updateData(serviceId.toString(), JSONObject.toJSONString(zkServiceDefineBO), ZookeeperClient.NodeTypeEnum.SERVICE_DEFINE);
    }
}
