/*
 * Contract for paged queries over job execution logs; all three methods take the same request type
 * and return the same page-of-results element type.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.JobExecutionLogRspBO;
import com.quanovio.task.timing.bo.QueryJobExecutionLogReqBO;

/**
 * @Description: 作业执行日志
 */
public interface QueryJobExecutionLogService {

    RspPageBO<JobExecutionLogRspBO> queryListPage(QueryJobExecutionLogReqBO reqBO);
    RspPageBO<JobExecutionLogRspBO> queryListPageByNameOrId(QueryJobExecutionLogReqBO reqBO);

    RspPageBO<JobExecutionLogRspBO> queryListPageByJobName(QueryJobExecutionLogReqBO reqBO);
}
