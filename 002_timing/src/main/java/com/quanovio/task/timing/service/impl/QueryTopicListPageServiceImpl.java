/*
 * Returns one page of topic configurations and reports failure through the response code instead
 * of throwing. The DAO receives the Page and the full request, and the Page is read afterwards for
 * the totals.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.QueryTopicListPageReqBO;
import com.quanovio.task.timing.bo.QueryTopicListPageRspBO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryTopicListPageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryTopicListPageServiceImpl implements QueryTopicListPageService {
    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;
    @Override
    public RspPageBO<QueryTopicListPageRspBO> queryTopicListPage(QueryTopicListPageReqBO queryTopicListPageReqBO) {
        RspPageBO<QueryTopicListPageRspBO> rspPageBO = new RspPageBO<>();
        try {
            Page<QueryTopicListPageRspBO> page = new Page<>(queryTopicListPageReqBO.getPageNo(),queryTopicListPageReqBO.getPageSize());
            List<QueryTopicListPageRspBO> list = rtTopicConfDAO.selectTopicList(page,queryTopicListPageReqBO);
            rspPageBO.setRows(list);
            rspPageBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspPageBO.setRespDesc("查询topic成功");
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setTotal(page.getTotalCount());
            rspPageBO.setPageNo(page.getPageNo());
        } catch (Exception e) {
            rspPageBO.setRespCode("8888");
            rspPageBO.setRespDesc("查询topic失败");
        }
        return rspPageBO;
    }
}
