/*
 * Contract for modifying a topic definition, with request and response objects dedicated to this
 * call.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.UpdateTopicDefineReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineRspBO;

/**
 * @Description : 修改Topic定义
 */
public interface UpdateTopicDefineService {

    UpdateTopicDefineRspBO updateTopicDefine(UpdateTopicDefineReqBO reqBO);

}
