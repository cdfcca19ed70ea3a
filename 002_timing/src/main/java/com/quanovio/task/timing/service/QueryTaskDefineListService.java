/*
 * Contract for paged queries over task definitions, returning a RspPageBO whose elements are
 * QueryTaskDefineListRspBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListRspBO;

public interface QueryTaskDefineListService {
    /**
     * 查询定时任务分片基础信息列表
     *
     * @param reqBO 查询参数
     * @return RspPageBO 查询返回结果集
     */
    RspPageBO<QueryTaskDefineListRspBO> queryTaskDefineList(QueryTaskDefineListReqBO reqBO);
}
