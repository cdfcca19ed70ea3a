/*
 * Provides three POST endpoints over job execution logs: a fuzzy paged query, an exact paged
 * query, and alarm sending. The two queries go to QueryJobExecutionLogService and alarm sending
 * goes to SendAlarmService. Both queries create an empty RspPageBO first. If the service throws,
 * that same object is filled with a failure code and message and still returned as a normal
 * response.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.JobExecutionLogRspBO;
import com.quanovio.task.timing.bo.QueryJobExecutionLogReqBO;
import com.quanovio.task.timing.bo.SendAlarmReqBO;
import com.quanovio.task.timing.bo.SendAlarmRspBO;
import com.quanovio.task.timing.service.QueryJobExecutionLogService;
import com.quanovio.task.timing.service.SendAlarmService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/timing/config/jobExecutionLog")
public class JobExecutionLogController {


    private static final Logger log = LogManager.getLogger(JobExecutionLogController.class);

    /**
     * The catch blocks below log through this SLF4J logger, not the Log4j logger above it.
     */
    public final org.slf4j.Logger LOG = LoggerFactory.getLogger(getClass());

    @Autowired
    private QueryJobExecutionLogService queryJobExecutionLogService;

    @Autowired
    private SendAlarmService sendAlarmService;
    /**
     * 模糊分页查询
     * @param queryJobExecutionLogReqBO 查询条件
     * @return 分页结果
     */
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    public RspPageBO<JobExecutionLogRspBO> queryJobExecutionLog(@RequestBody QueryJobExecutionLogReqBO queryJobExecutionLogReqBO) {
        // Starts empty and is replaced by the service's result on success; it is returned only on
        // the exception path.
        RspPageBO<JobExecutionLogRspBO> jobExecutionLogRspBO = new RspPageBO<>();
        try {
            jobExecutionLogRspBO = queryJobExecutionLogService.queryListPageByNameOrId(queryJobExecutionLogReqBO);
        } catch (Exception e) {
            LOG.error("========JobExecutionLogController---->queryListPage========", e);
            // Because the exception is caught, the client gets an ordinary body with respCode
            // "9999", respDesc 查询失败 and no rows, not an error status.
            jobExecutionLogRspBO.setRespCode("9999");
            jobExecutionLogRspBO.setRespDesc("查询失败");
        }
        return jobExecutionLogRspBO;
    }

    /**
     * 精准分页查询
     */
    @RequestMapping(value = "/preciseQuery", method = RequestMethod.POST)
    public RspPageBO<JobExecutionLogRspBO> queryJobExecutionLogByJobName(@RequestBody QueryJobExecutionLogReqBO queryJobExecutionLogReqBO) {
        RspPageBO<JobExecutionLogRspBO> jobExecutionLogRspBO = new RspPageBO<>();
        try {
            // Differs from the fuzzy query only in which service method is called; the fallback
            // and error handling are the same.
            jobExecutionLogRspBO = queryJobExecutionLogService.queryListPageByJobName(queryJobExecutionLogReqBO);
        } catch (Exception e) {
            LOG.error("========JobExecutionLogController---->queryListPage========", e);
            jobExecutionLogRspBO.setRespCode("9999");
            jobExecutionLogRspBO.setRespDesc("查询失败");
        }
        return jobExecutionLogRspBO;
    }

    /**
     * 告警发送
     * @param sendAlarmReqBO 告警请求
     * @return 发送结果
     */
    @RequestMapping(value = "/alarmSend", method = RequestMethod.POST)
    public SendAlarmRspBO sendAlarm(@RequestBody SendAlarmReqBO sendAlarmReqBO){
        // Unlike the two queries, this call is not wrapped in try/catch, so a service exception
        // reaches Spring's error handling.
        return sendAlarmService.sendAlarm(sendAlarmReqBO);
    }


}
