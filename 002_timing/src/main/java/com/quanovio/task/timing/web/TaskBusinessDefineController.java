/*
 * Handles job definitions under /timing/config/taskBusinessDefine: add, update, delete, list,
 * single lookup, status change and manual triggering. Most handlers hand the request body straight
 * to BusinessDefineService. timeTrigger is the exception: it builds a job name itself, fires the
 * job through the operator API that JobAPIService exposes, and turns any exception into a failure
 * code in its own response. Every handler accepts POST only, allows cross-origin calls from any
 * origin with a 3600-second preflight cache, and skips bean validation because none uses
 * @Validated.
 */
package com.quanovio.task.timing.web;

import com.google.common.base.Optional;
import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.BusinessDefineReqBO;
import com.quanovio.task.timing.bo.BusinessDefineReqPageBO;
import com.quanovio.task.timing.bo.BusinessDefineRspBO;
import com.quanovio.task.timing.bo.BusinessDefineRspPageBO;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.BusinessDefineService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 作业配置信息定义表 前端控制器
 */
@RestController
@RequestMapping("/timing/config/taskBusinessDefine")
public class TaskBusinessDefineController {

    /**
     * Used only by the two trigger endpoints, and only at debug level to record their incoming
     * requests.
     */
    private static final Logger log = LogManager.getLogger(TaskBusinessDefineController.class);

    @Autowired
    private BusinessDefineService businessDefineService;

    @Autowired
    private JobAPIService jobAPIService;



    /**
     * 新增作业
     */
    @RequestMapping(value ="/addTimeTask", method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public BusinessDefineRspBO  addTimeTask(@RequestBody BusinessDefineReqBO reqBO){
        // No validation or error mapping happens here, so any exception thrown by the service
        // reaches Spring's default error handling.
        BusinessDefineRspBO rsp = businessDefineService.addTimeTask(reqBO);
        return rsp;
    }

    /**
     * 修改作业
     */
    @RequestMapping(value ="/updateBusi",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public BusinessDefineRspBO updateTimedTask(@RequestBody BusinessDefineReqBO reqBO){
        BusinessDefineRspBO businessDefineRspBO = businessDefineService.updateTimeTask(reqBO);
        return businessDefineRspBO;
    }

    /**
     * 删除定时任务
     */
    @RequestMapping(value ="/deleteBusi",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public RspInfoBO deleteTimedTask(@RequestBody BusinessDefineReqBO reqBO){
        RspInfoBO rspInfoBO = businessDefineService.deleteTimeTask(reqBO);
        return rspInfoBO;
    }

    /**
     * 作业详情
     */
    @RequestMapping(value ="/selectDetail",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public RspPageBO<BusinessDefineRspPageBO> selectDetail(@RequestBody BusinessDefineReqPageBO reqBO){
        // Calls the same paged query as /queryTimeTask, so it returns a page rather than one
        // record; /queryById is the single-record lookup.
        return businessDefineService.queryTimeTask(reqBO);
    }

    /**
     * 作业列表
     */
    @RequestMapping(value ="/queryTimeTask",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public RspPageBO<BusinessDefineRspPageBO> queryTimeTask(@RequestBody BusinessDefineReqPageBO reqBO){
        RspPageBO<BusinessDefineRspPageBO> rspPage = businessDefineService.queryTimeTask(reqBO);
        return rspPage;
    }

    /**
     * 单个作业查询
     */
    @RequestMapping(value ="/queryById",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public BusinessDefineRspPageBO queryById(@RequestBody BusinessDefineReqBO reqBO){
        // Single-record lookup; it reads whatever identifying fields the service expects from the
        // shared BusinessDefineReqBO.
        BusinessDefineRspPageBO businessDefineRspPageBO = businessDefineService.queryById(reqBO);
        return businessDefineRspPageBO;
    }

    /**
     * 定时任务触发作业接口
     */
    @RequestMapping(value ="/timeTrigger",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public BusinessDefineRspPageBO timeTrigger(@RequestBody BusinessDefineReqBO reqBO){
        // The logged text comes from the request object's toString; a null body is logged as
        // "null" and then fails inside the try block below.
        log.debug("定时任务触发作业触发入参" + reqBO);
        BusinessDefineRspPageBO rsp = new BusinessDefineRspPageBO();
        try{
            // The job name has the form userGroupId + "_" + businessName. For example, group "g1"
            // with business "report" gives "g1_report". A null part appears as the text "null", as
            // in "null_report".
            String jobName = reqBO.getUserGroupId() + "_" + reqBO.getBusinessName();
            // Guava Optional is the argument type the operator API takes. Only the job name is
            // supplied, and the second argument is left absent.
            jobAPIService.getJobOperatorAPI().trigger(Optional.of(jobName), Optional.absent());
            // Success uses the shared response-code enum, while the failure branch below sets a
            // literal code.
            rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rsp.setRespDesc("触发成功");
        }catch (Exception e){
            // The stack trace goes to standard error rather than through the class logger.
            e.printStackTrace();
            rsp.setRespCode("8888");
            rsp.setRespDesc("触发失败");
        }
        return rsp;
    }


    /**
     * Unlike timeTrigger, it leaves job-name building, triggering and error handling to the
     * service and returns the service's RspInfoBO unchanged.
     */
    @RequestMapping(value ="/shardingItemTimeTrigger", method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public RspInfoBO shardingItemTimeTrigger(@RequestBody BusinessDefineReqBO reqBO){
        log.debug("定时任务分片触发作业入参" + reqBO);
        return businessDefineService.triggerShardingItem(reqBO);
    }


    @RequestMapping(value = "/updateStatus", method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public RspInfoBO timeUpdateStatus(@RequestBody BusinessDefineReqBO businessDefineReqBO) {
        // Status changes go through their own service method, separate from the full update done
        // by /updateBusi.
        RspInfoBO rsp = businessDefineService.updateTimeStatus(businessDefineReqBO);
        return rsp;
    }

}
