/*
 * Returns one page of task definitions for the filters in the request. The whole request and a
 * Page built from its page number and size go to the DAO, which returns rows already in the
 * response type. The Page is then read for the total and page number.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.QueryTaskDefineListReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListRspBO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryTaskDefineListService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryTaskDefineListServiceImpl implements QueryTaskDefineListService {
    private static final Logger log = LoggerFactory.getLogger(QueryTaskDefineListServiceImpl.class);

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;
    @Override
    public RspPageBO<QueryTaskDefineListRspBO> queryTaskDefineList(QueryTaskDefineListReqBO queryTaskDefineListReqBO) {
        RspPageBO<QueryTaskDefineListRspBO> rspPage = new RspPageBO<QueryTaskDefineListRspBO>();
        Page<QueryTaskDefineListRspBO> page = new Page<>(queryTaskDefineListReqBO.getPageNo(), queryTaskDefineListReqBO.getPageSize());
        // The DAO receives the full request, so which fields act as filters is decided there.
        List<QueryTaskDefineListRspBO> queryTaskDefineListRspBOs = rtTaskDefineDAO.queryTaskDefineList(queryTaskDefineListReqBO, page);
        rspPage.setRows(queryTaskDefineListRspBOs);
        // Total and recordsTotal both come from the Page passed to the DAO, so they report
        // whatever count it recorded there.
        rspPage.setRecordsTotal(page.getTotalCount());
        rspPage.setTotal(page.getTotalCount());
        rspPage.setPageNo(page.getPageNo());
        // Success is set without any exception handling, so a DAO failure propagates to the
        // caller.
        rspPage.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return rspPage;
    }
}
