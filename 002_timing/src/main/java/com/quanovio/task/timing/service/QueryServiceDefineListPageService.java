/*
 * Contract for paged queries over service definitions.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.QueryServiceDefineListPageReqBO;

public interface QueryServiceDefineListPageService {

    /**
     * The return type is a raw RspPageBO, so the signature does not fix the element type and
     * callers must cast the elements they read.
     */
    RspPageBO queryServiceDefineListPage(QueryServiceDefineListPageReqBO reqBO);

}
