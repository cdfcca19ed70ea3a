/*
 * Contract for deleting a topic definition, with a request object and a response object dedicated
 * to this call.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.DeleteTopicDefineReqBO;
import com.quanovio.task.timing.bo.DeleteTopicDefineRspBO;

/**
 * @Description : 删除topic定义
 */
public interface DeleteTopicDefineService {

    DeleteTopicDefineRspBO deleteTopicDefine(DeleteTopicDefineReqBO reqBO);

}
