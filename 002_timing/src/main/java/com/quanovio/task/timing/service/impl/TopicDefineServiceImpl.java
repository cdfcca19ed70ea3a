/*
 * Looks up one topic configuration by conf id and user group and copies its same-named properties
 * into the response object.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.TopicDefineReqBO;
import com.quanovio.task.timing.bo.TopicDefineRspBO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;
import com.quanovio.task.timing.service.TopicDefineService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TopicDefineServiceImpl implements TopicDefineService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Override
    public TopicDefineRspBO qryTopicDefine(TopicDefineReqBO topicDefineReqBO) {
        TopicDefineRspBO rspBO = new TopicDefineRspBO();
        RtTopicConfPO rtTopicConfPO = rtTopicConfDAO.selectTopicDefineByConfIdAndUserGroupId(topicDefineReqBO.getConfId(),topicDefineReqBO.getUserGroupId());

        // Spring's BeanUtils copies matching readable and writable properties and throws
        // IllegalArgumentException when the DAO returns null.
        BeanUtils.copyProperties(rtTopicConfPO,rspBO);
        return rspBO;
    }
}
