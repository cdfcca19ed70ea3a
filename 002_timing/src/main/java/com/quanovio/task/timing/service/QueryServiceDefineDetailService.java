/*
 * Contract for fetching the details of one service definition through a request and response
 * object pair.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.QueryServiceDefineDetailReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailRspBO;

public interface QueryServiceDefineDetailService {
    /**
     * 查询服务定义详情
     *
     * @param reqBO 请求参数
     * @return RspBO 查询结果集
     */
    QueryServiceDefineDetailRspBO queryServiceDefineDetail(QueryServiceDefineDetailReqBO reqBO);
}
