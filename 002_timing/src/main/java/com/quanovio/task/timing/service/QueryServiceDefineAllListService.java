/*
 * Contract for listing service definitions without paging; each of the two methods takes its own
 * request type and returns one response object rather than a page wrapper.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeReqBO;
import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListRspBO;

public interface QueryServiceDefineAllListService {

    /**
     * 查询全部服务定义（不带分页）
     *
     * @param queryServiceDefineAllListReqBO
     * @return QueryServiceDefineAllListRspBO
     */
    QueryServiceDefineAllListRspBO queryServiceDefineAllList(QueryServiceDefineAllListReqBO queryServiceDefineAllListReqBO);

    /**
     * Variant whose request object carries a service type, paired with a response type of its own.
     */
    QueryAllServiceByServiceTypeRspBO queryServiceDefineAllListByServiceType(QueryAllServiceByServiceTypeReqBO  reqBO);
}
