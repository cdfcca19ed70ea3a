/*
 * Contract for listing topics without a page wrapper; results come back in one response object.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.QueryTopicsReqBO;
import com.quanovio.task.timing.bo.QueryTopicsRspBO;

/**
 * @Description : 查询topic列表
 */
public interface QueryTopicsService {

    QueryTopicsRspBO queryTopics(QueryTopicsReqBO reqBO);

}
