/*
 * Builds the full detail of one service definition. The base record comes from ServiceDefineDAO
 * and is mapped by Dozer into the response, and its two timestamps are then formatted as text. The
 * service type decides which of five config DAOs is read for the type-specific settings, which are
 * mapped and attached to the matching field of the response. A missing base record ends the call
 * with TMSConfigException; a missing config record does not, and the response still carries the
 * success code.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.QueryServiceDefineDetailReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailRspBO;
import com.quanovio.task.timing.bo.ServiceDefineHsfBO;
import com.quanovio.task.timing.bo.ServiceDefineHttpBO;
import com.quanovio.task.timing.bo.ServiceDefineMqBO;
import com.quanovio.task.timing.bo.ServiceDefinePythonBO;
import com.quanovio.task.timing.bo.ServiceDefineShellBO;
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
import com.quanovio.task.timing.enums.ServiceTypeEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.exception.TMSConfigException;
import com.quanovio.task.timing.service.QueryServiceDefineDetailService;

import java.time.format.DateTimeFormatter;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryServiceDefineDetailServiceImpl implements QueryServiceDefineDetailService {

    private static final Logger         log = LoggerFactory.getLogger(QueryServiceDefineDetailServiceImpl.class);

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

    @Override
    public QueryServiceDefineDetailRspBO queryServiceDefineDetail(QueryServiceDefineDetailReqBO queryServiceDefineDetailReqBO) {

        // The whole request object is handed to the DAO as the lookup parameter; only its service
        // id is logged when nothing is found.
        ServiceDefinePO serviceDefinePO = serviceDefineDAO.select(queryServiceDefineDetailReqBO);
        if (serviceDefinePO == null) {
            log.warn("未查询到该服务定义数据，serviceId: {}", queryServiceDefineDetailReqBO.getServiceId());
            // Throwing here means every later step works on a non-null record; the caller gets the
            // SERVICE_NOT_EXITED code through the exception rather than through a response object.
            throw new TMSConfigException(TMSConfigResponseCodeEnum.SERVICE_NOT_EXITED);
        }
        // The mapper builds a new response object from the base record; the two time fields are
        // overwritten right after.
        QueryServiceDefineDetailRspBO queryServiceDefineDetailRspBO = mapper.map(serviceDefinePO, QueryServiceDefineDetailRspBO.class);

        // The formatted text has a 24-hour clock, zero-padded fields, seconds and no time zone;
        // the same pattern is used for the modified time.
        queryServiceDefineDetailRspBO.setCreateTime(serviceDefinePO.getCreateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        queryServiceDefineDetailRspBO.setModifiedTime(serviceDefinePO.getModifiedTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));

        long serviceId = serviceDefinePO.getServiceId();
        // The stored service type code is turned into the enum that picks the config table; enum
        // constants not listed below leave every config field unset.
        ServiceTypeEnum serviceTypeEnum = ServiceTypeEnum.codeOf(serviceDefinePO.getServiceType());
        switch (serviceTypeEnum) {
            case HTTP_OR_HTTPS:
                // Each branch follows the same steps: read the config row keyed by this
                // definition's service id, map it to its BO, and set only the response field for
                // that type. With no row, that field stays unset.
                HttpServiceConfigPO httpServiceConfigPO = httpServiceConfigDAO.queryByServiceId(serviceId);
                if(httpServiceConfigPO!=null){
                    ServiceDefineHttpBO serviceDefineHttpRspBO = mapper.map(httpServiceConfigPO, ServiceDefineHttpBO.class);
                    queryServiceDefineDetailRspBO.setHttpConfig(serviceDefineHttpRspBO);
                }
                break;
            case HSF:
                HsfServiceConfigPO hsfServiceConfigPO = hsfServiceConfigDAO.queryByServiceId(serviceId);
                if(hsfServiceConfigPO!=null){
                    ServiceDefineHsfBO serviceDefineHsfRspBO = mapper.map(hsfServiceConfigPO, ServiceDefineHsfBO.class);
                    queryServiceDefineDetailRspBO.setHsfConfig(serviceDefineHsfRspBO);
                }
                break;
            case MQ:
                MqServiceConfigPO mqServiceConfigPO = mqServiceConfigDAO.queryByServiceId(serviceId);
                if(mqServiceConfigPO!=null){
                    ServiceDefineMqBO serviceDefineMqRspBO = mapper.map(mqServiceConfigPO, ServiceDefineMqBO.class);
                    queryServiceDefineDetailRspBO.setMqConfig(serviceDefineMqRspBO);
                }
                break;
            case SHELL:
                ShellServiceConfigPO shellServiceConfigPO = shellServiceConfigDAO.queryByServiceId(serviceId);
                if(shellServiceConfigPO!=null){
                    ServiceDefineShellBO serviceDefineShellRspBO = mapper.map(shellServiceConfigPO, ServiceDefineShellBO.class);
                    queryServiceDefineDetailRspBO.setShellConfig(serviceDefineShellRspBO);
                }
                break;
            case PYTHON:
                PythonServiceConfigPO pythonServiceConfigPO = pythonServiceConfigDAO.queryByServiceId(serviceId);
                if(pythonServiceConfigPO!=null){
                    ServiceDefinePythonBO serviceDefinePythonRspBO = mapper.map(pythonServiceConfigPO, ServiceDefinePythonBO.class);
                    queryServiceDefineDetailRspBO.setPythonConfig(serviceDefinePythonRspBO);
                }
                break;
        }
        // Set last, and reached whether or not a config row was found.
        queryServiceDefineDetailRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());

        return queryServiceDefineDetailRspBO;
    }

}
