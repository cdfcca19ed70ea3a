/*
 * Serves paged queries over job execution logs. The two query methods that reach the database copy
 * request fields into a JobExecutionLogPO filter and hand it to JobExecutionLogDAO, together with
 * a Page built from the request's page number and size. They then rewrite each returned row for
 * display: the group prefix is cut from the job name, successful rows get "-" as failure cause,
 * and the numeric service type gets a readable name. Paging totals are read back from the same
 * Page object after the DAO call. Any exception along the way is logged and turned into a
 * ResourceException with code 9999.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.base.exception.ResourceException;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.JobExecutionLogRspBO;
import com.quanovio.task.timing.bo.QueryJobExecutionLogReqBO;
import com.quanovio.task.timing.constant.BusiConstants;
import com.quanovio.task.timing.dao.JobExecutionLogDAO;
import com.quanovio.task.timing.dao.po.JobExecutionLogPO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryJobExecutionLogService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryJobExecutionLogServiceImpl implements QueryJobExecutionLogService {
    private static final Logger logger = LoggerFactory.getLogger(QueryJobExecutionLogServiceImpl.class);

    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;



    /**
     * 返回空的分页结果
     */
    @Override
    public RspPageBO<JobExecutionLogRspBO> queryListPage(QueryJobExecutionLogReqBO queryJobExecutionLogReqBO) {
        logger.debug("查询服务入参" + queryJobExecutionLogReqBO);
        return new RspPageBO<>();
    }

    /**
     * 分页查询执行日志，按用户组和任务名称或任务id过滤
     */
    @Override
    public RspPageBO<JobExecutionLogRspBO> queryListPageByNameOrId(QueryJobExecutionLogReqBO queryJobExecutionLogReqBO) {
        logger.debug("查询服务入参" + queryJobExecutionLogReqBO);
        // Created before the try so this same object is returned on success; on failure the method
        // throws instead.
        RspPageBO<JobExecutionLogRspBO> rspPageBO = new RspPageBO<>();
        try {
            JobExecutionLogPO jobExecutionLogPO = new JobExecutionLogPO();
            // Task id is copied as is, null included, so how a missing id filters is up to the DAO
            // query.
            jobExecutionLogPO.setTaskId(queryJobExecutionLogReqBO.getTaskId());

            // The job name filter is set only when both group id and job name are present, because
            // stored names carry the group id as a prefix: group 12 and job "sync" become
            // "12_sync". With either value missing, the job name stays unset on the filter.
            if (queryJobExecutionLogReqBO.getUserGroupId() != null&& queryJobExecutionLogReqBO.getJobName() != null) {

                jobExecutionLogPO.setJobName(queryJobExecutionLogReqBO.getUserGroupId()+"_"+queryJobExecutionLogReqBO.getJobName());

            }
            jobExecutionLogPO.setIsSuccess(queryJobExecutionLogReqBO.getIsSuccess());
            //按开始时间排序
            jobExecutionLogPO.setOrderBy("t.start_time desc");
            //组id
            jobExecutionLogPO.setUserGroupId(queryJobExecutionLogReqBO.getUserGroupId());
            //判断是否为选择时间
            //开始时间
            if ("".equals(queryJobExecutionLogReqBO.getStartTime())) {
                jobExecutionLogPO.setStartTime(queryJobExecutionLogReqBO.getStartTime());
            } else {
                jobExecutionLogPO.setStartTime(queryJobExecutionLogReqBO.getStartTime());
            }
            //结束时间
            if ("".equals(queryJobExecutionLogReqBO.getCompleteTime())) {
                jobExecutionLogPO.setCompleteTime(new Date().toString());
            } else {
                jobExecutionLogPO.setCompleteTime(queryJobExecutionLogReqBO.getCompleteTime());
            }

            logger.debug("查询数据库" + jobExecutionLogPO);
            // Page number and size come straight from the request; the same Page object goes to
            // the DAO and later supplies the total count and page number for the response.
            Page<JobExecutionLogRspBO> page = new Page<>(queryJobExecutionLogReqBO.getPageNo(), queryJobExecutionLogReqBO.getPageSize());
            List<JobExecutionLogRspBO> jobLogRspBOs = jobExecutionLogDAO.getListPage(page, jobExecutionLogPO);

            List<JobExecutionLogRspBO> rspBOList = new ArrayList<>();
            logger.debug("数据库返回" + jobLogRspBOs);

            for (JobExecutionLogRspBO jelrsp : jobLogRspBOs) {
                // Cuts everything up to and including the first underscore, undoing the prefix
                // built above: "12_sync" becomes "sync", "12_a_b" becomes "a_b". A name with no
                // underscore gives indexOf -1, so substring(0) keeps it whole.
                jelrsp.setJobName(jelrsp.getJobName().substring(jelrsp.getJobName().indexOf("_")+1));
                // Successful rows show "-" in place of any stored failure cause.
                if (jelrsp.getIsSuccess() == 1) {
                    jelrsp.setFailureCause("-");
                }
                // A null service type is only logged; as with a code that matches none of the
                // cases below, serviceTypeName is left unset.
                if(null == jelrsp.getServiceType()){
                    logger.debug("需要转义状态为空");
                }else{
                    switch (jelrsp.getServiceType()){
                        case BusiConstants.SERVICE_TYPE_HTTP : jelrsp.setServiceTypeName("HTTP服务");break;
                        case BusiConstants.SERVICE_TYPE_DUBBO : jelrsp.setServiceTypeName("DUBBO服务");break;
                        case BusiConstants.SERVICE_TYPE_HSF : jelrsp.setServiceTypeName("HSF服务");break;
                        case BusiConstants.SERVICE_TYPE_PYTHON : jelrsp.setServiceTypeName("PYTHON");break;
                        case BusiConstants.SERVICE_TYPE_SHELL : jelrsp.setServiceTypeName("SHELL脚本");break;
                        case BusiConstants.SERVICE_TYPE_MQ : jelrsp.setServiceTypeName("MQ消息");break;
                    }
                }
                rspBOList.add(jelrsp);
            }

            rspPageBO.setRows(rspBOList);
            // Total and recordsTotal both hold the count taken from the Page, not the number of
            // rows on this page.
            rspPageBO.setTotal(page.getTotalCount());
            rspPageBO.setPageNo(page.getPageNo());
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspPageBO.setRespDesc("成功");
        } catch (Exception e) {
            // Any exception from the DAO or the row rewriting ends here; the thrown
            // ResourceException carries code 9999 and a fixed message, and the original exception
            // appears only in the log.
            logger.error("QueryJobExecutionLogServiceImpl========>queryListPage查询数据失败", e);
            throw new ResourceException("9999", "QueryJobExecutionLogServiceImpl========>queryListPage查询数据失败");
        }
        return rspPageBO;
    }

    /**
     * Uses the same filter building and row rewriting as queryListPageByNameOrId, but does not set
     * the group id as a separate filter field and reads rows through getJobByJobNameListPage.
     */
    @Override
    public RspPageBO<JobExecutionLogRspBO> queryListPageByJobName(QueryJobExecutionLogReqBO queryJobExecutionLogReqBO) {
        logger.debug("查询服务入参" + queryJobExecutionLogReqBO);
        RspPageBO<JobExecutionLogRspBO> rspPageBO = new RspPageBO<>();
        try {
            JobExecutionLogPO jobExecutionLogPO = new JobExecutionLogPO();
            jobExecutionLogPO.setTaskId(queryJobExecutionLogReqBO.getTaskId());

            if (queryJobExecutionLogReqBO.getUserGroupId() != null&& queryJobExecutionLogReqBO.getJobName() != null) {

                jobExecutionLogPO.setJobName(queryJobExecutionLogReqBO.getUserGroupId()+"_"+queryJobExecutionLogReqBO.getJobName());

            }
            jobExecutionLogPO.setIsSuccess(queryJobExecutionLogReqBO.getIsSuccess());
            //按开始时间排序
            jobExecutionLogPO.setOrderBy("t.start_time desc");
            //判断是否为选择时间
            //开始时间
            if ("".equals(queryJobExecutionLogReqBO.getStartTime())) {
                jobExecutionLogPO.setStartTime(queryJobExecutionLogReqBO.getStartTime());
            } else {
                jobExecutionLogPO.setStartTime(queryJobExecutionLogReqBO.getStartTime());
            }
            //结束时间
            if ("".equals(queryJobExecutionLogReqBO.getCompleteTime())) {
                // As above, an empty completion time becomes the current time as Date.toString()
                // text.
                jobExecutionLogPO.setCompleteTime(new Date().toString());
            } else {
                jobExecutionLogPO.setCompleteTime(queryJobExecutionLogReqBO.getCompleteTime());
            }

            logger.debug("查询数据库" + jobExecutionLogPO);
            Page<JobExecutionLogRspBO> page = new Page<>(queryJobExecutionLogReqBO.getPageNo(), queryJobExecutionLogReqBO.getPageSize());
            List<JobExecutionLogRspBO> jobLogRspBOs = jobExecutionLogDAO.getJobByJobNameListPage(page, jobExecutionLogPO);
            List<JobExecutionLogRspBO> rspBOList = new ArrayList<>();
            logger.debug("数据库返回" + jobLogRspBOs);

            for (JobExecutionLogRspBO jelrsp : jobLogRspBOs) {
                // Same prefix cut as above; a name without "_" is kept whole.
                jelrsp.setJobName(jelrsp.getJobName().substring(jelrsp.getJobName().indexOf("_")+1));
                if (jelrsp.getIsSuccess() == 1) {
                    jelrsp.setFailureCause("-");
                }
                if(null == jelrsp.getServiceType()){
                    logger.debug("需要转义状态为空");
                }else{
                    switch (jelrsp.getServiceType()){
                        case BusiConstants.SERVICE_TYPE_HTTP : jelrsp.setServiceTypeName("HTTP服务");break;
                        case BusiConstants.SERVICE_TYPE_DUBBO : jelrsp.setServiceTypeName("DUBBO服务");break;
                        case BusiConstants.SERVICE_TYPE_HSF : jelrsp.setServiceTypeName("HSF服务");break;
                        case BusiConstants.SERVICE_TYPE_PYTHON : jelrsp.setServiceTypeName("PYTHON");break;
                        case BusiConstants.SERVICE_TYPE_SHELL : jelrsp.setServiceTypeName("SHELL脚本");break;
                        case BusiConstants.SERVICE_TYPE_MQ : jelrsp.setServiceTypeName("MQ消息");break;
                    }
                }
                rspBOList.add(jelrsp);
            }

            rspPageBO.setRows(rspBOList);
            rspPageBO.setTotal(page.getTotalCount());
            rspPageBO.setPageNo(page.getPageNo());
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspPageBO.setRespDesc("成功");
        } catch (Exception e) {
            logger.error("QueryJobExecutionLogServiceImpl========>queryListPage查询数据失败", e);
            throw new ResourceException("9999", "QueryJobExecutionLogServiceImpl========>queryListPage查询数据失败");
        }
        return rspPageBO;
    }


}
