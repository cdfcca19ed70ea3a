/*
 * Lists every topic configuration the DAO returns for the request's user group, without paging,
 * and wraps the list in a response marked successful.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.QueryTopicBO;
import com.quanovio.task.timing.bo.QueryTopicsReqBO;
import com.quanovio.task.timing.bo.QueryTopicsRspBO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryTopicsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryTopicsServiceImpl implements QueryTopicsService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Override
    public QueryTopicsRspBO queryTopics(QueryTopicsReqBO queryTopicsReqBO) {
        QueryTopicsRspBO rspBO = new QueryTopicsRspBO();
        // Only the user group id from the request is passed on. Nothing catches exceptions here,
        // so a DAO failure reaches the caller.
        List<QueryTopicBO> queryTopicBOs = rtTopicConfDAO.qryTopics(queryTopicsReqBO.getUserGroupId());
        rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        rspBO.setQueryTopicBOs(queryTopicBOs);
        return rspBO;
    }
}
