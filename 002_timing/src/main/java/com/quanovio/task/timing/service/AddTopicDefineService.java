/*
 * Contract for adding a topic definition; callers get a dedicated response object back.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.AddTopicDefineReqBO;
import com.quanovio.task.timing.bo.AddTopicDefineRspBO;

/**
 * @Description : topic定义
 */
public interface AddTopicDefineService {

    AddTopicDefineRspBO addTopicDefine(AddTopicDefineReqBO reqBO);

}
