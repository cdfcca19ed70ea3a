/*
 * Contract for paged topic queries, returning QueryTopicListPageRspBO elements inside a RspPageBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.QueryTopicListPageReqBO;
import com.quanovio.task.timing.bo.QueryTopicListPageRspBO;

/**
 * @Description : 查询topic分页
 */
public interface QueryTopicListPageService {

    RspPageBO<QueryTopicListPageRspBO> queryTopicListPage(QueryTopicListPageReqBO reqBO);

}
