/*
 * Runs a paged search over service definitions and turns each row into a display record. The
 * request's filters and a Page built from its page number and size go to the DAO. Each returned
 * row is copied by the Dozer mapper, and then its type code and creation time are rewritten as
 * text. The total and page number are read back from that same Page and placed in a success
 * response.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.QueryServiceDefineListPageReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineListPageRspBO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.enums.ServiceTypeEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryServiceDefineListPageService;

import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 分页查询服务定义
 */
@Service
public class QueryServiceDefineListPageServiceImpl implements QueryServiceDefineListPageService {
    private static final Logger log = LoggerFactory.getLogger(QueryServiceDefineListPageServiceImpl.class);

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private Mapper mapper;

    @Override
    public RspPageBO queryServiceDefineListPage(QueryServiceDefineListPageReqBO queryServiceDefineListPageReqBO) {

        long userGroupId = queryServiceDefineListPageReqBO.getUserGroupId();
        String staffNo = queryServiceDefineListPageReqBO.getStaffNo();
        int pageSize = queryServiceDefineListPageReqBO.getPageSize();
        int pageNo = queryServiceDefineListPageReqBO.getPageNo();
        String serviceName = queryServiceDefineListPageReqBO.getServiceName();
        String serviceType = queryServiceDefineListPageReqBO.getServiceType();

        // The same Page instance goes to the DAO and is read afterwards, so any total the DAO
        // records on it during the query is what the response reports.
        Page<ServiceDefinePO> page = new Page<>(pageNo, pageSize);

        List<QueryServiceDefineListPageRspBO> queryServiceDefineListPageRspBOS = null;

        //查询搜索条件页数条数
        List<ServiceDefinePO> serviceDefinePOS = serviceDefineDAO
                .queryServiceDefineListPage(userGroupId, staffNo, page, serviceName, serviceType);

        queryServiceDefineListPageRspBOS = serviceDefinePOS.stream().map((p) -> {
            // Dozer copies matching properties first; the two setters below then overwrite the
            // type and time fields with display text.
            QueryServiceDefineListPageRspBO queryServiceDefineListPageRspBO =
                    mapper.map(p, QueryServiceDefineListPageRspBO.class);
            // Replaces the copied type code with the description of the matching ServiceTypeEnum
            // constant.
            queryServiceDefineListPageRspBO.setServiceType(ServiceTypeEnum.codeOf(p.getServiceType()).getDesc());
            // Formats with a 24-hour clock to whole seconds, so two in the afternoon prints its
            // hour as 14 and fractions of a second are dropped.
            queryServiceDefineListPageRspBO.setCreateTime(p.getCreateTime()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return queryServiceDefineListPageRspBO;
        }).collect(Collectors.toList());


        RspPageBO rspPageBO = new RspPageBO();
        // Success is set unconditionally; a DAO or mapping exception is not caught and reaches the
        // caller instead.
        rspPageBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        rspPageBO.setRows(queryServiceDefineListPageRspBOS);
        // Both total fields carry the same count from the Page.
        rspPageBO.setRecordsTotal(page.getTotalCount());
        rspPageBO.setTotal(page.getTotalCount());
        rspPageBO.setPageNo(page.getPageNo());
        return rspPageBO;
    }
}
