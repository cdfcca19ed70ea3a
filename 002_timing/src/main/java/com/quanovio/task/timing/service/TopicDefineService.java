package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.TopicDefineReqBO;
import com.quanovio.task.timing.bo.TopicDefineRspBO;

/**
 * 定时设置查询topicList
 */
public interface TopicDefineService {

    /**
     * queryTopicDefine
     *
     * @param reqBO reqBO
     * @return TopicDefineRspBO
     */
    TopicDefineRspBO qryTopicDefine(TopicDefineReqBO reqBO);

}
