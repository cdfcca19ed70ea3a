/*
 * Lists the service definitions of a user group, either all of them or only those of one service
 * type. Both methods ask ServiceDefineDAO for persistence objects, map each one to a
 * QueryServiceDefineItemRspBO through the Dozer Mapper, and return a response whose code is always
 * the success code. An exception from the DAO or the mapper is not caught here and reaches the
 * caller.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeReqBO;
import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineItemRspBO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryServiceDefineAllListService;

import java.util.List;
import java.util.stream.Collectors;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class QueryServiceDefineAllListServiceImpl implements QueryServiceDefineAllListService {

    private static final Logger         log = LoggerFactory.getLogger(QueryServiceDefineAllListServiceImpl.class);

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private Mapper mapper;

    @Override
    public QueryServiceDefineAllListRspBO queryServiceDefineAllList(QueryServiceDefineAllListReqBO queryServiceDefineAllListReqBO) {

        // The group id is passed on unchecked, null included, so how null is treated depends on
        // the DAO query.
        Long userGroupId = queryServiceDefineAllListReqBO.getUserGroupId();
        List<ServiceDefinePO> serviceDefinePOS = serviceDefineDAO.queryServiceDefineAllList(userGroupId);

        QueryServiceDefineAllListRspBO queryServiceDefineAllListRspBO = new QueryServiceDefineAllListRspBO();
        queryServiceDefineAllListRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        // For a null or empty result setServiceDefines is never called, so the response keeps
        // whatever default its list field has, while the code still reports success.
        if(!CollectionUtils.isEmpty(serviceDefinePOS)){
            List<QueryServiceDefineItemRspBO> serviceDefines = serviceDefinePOS.stream()
                    .map(p->mapper.map(p,QueryServiceDefineItemRspBO.class))
                    .collect(Collectors.toList());
            queryServiceDefineAllListRspBO.setServiceDefines(serviceDefines);
        }

        return queryServiceDefineAllListRspBO;
    }

    @Override
    public QueryAllServiceByServiceTypeRspBO queryServiceDefineAllListByServiceType(QueryAllServiceByServiceTypeReqBO queryAllServiceByServiceTypeReqBO) {
        Long userGroupId = queryAllServiceByServiceTypeReqBO.getUserGroupId();
        // Group id and service type both filter the DAO query; the rest of the method matches
        // queryServiceDefineAllList.
        Integer serviceType = queryAllServiceByServiceTypeReqBO.getServiceType();
        List<ServiceDefinePO> serviceDefinePOS = serviceDefineDAO.queryServiceDefineAllListByServiceType(userGroupId,serviceType);

        QueryAllServiceByServiceTypeRspBO queryAllServiceByServiceTypeRspBO = new QueryAllServiceByServiceTypeRspBO();
        queryAllServiceByServiceTypeRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());

        // Collectors.toList keeps the DAO's row order, and each item is a new object built by the
        // mapper.
        if(!CollectionUtils.isEmpty(serviceDefinePOS)){
            List<QueryServiceDefineItemRspBO> serviceDefines = serviceDefinePOS.stream()
                    .map(p->mapper.map(p,QueryServiceDefineItemRspBO.class))
                    .collect(Collectors.toList());
            queryAllServiceByServiceTypeRspBO.setServiceDefines(serviceDefines);
        }


        return queryAllServiceByServiceTypeRspBO;
    }

}
