/*
 * Offers server-level job operations under /timing/config/serversManage, reading the server IP
 * from a JSON ServerManageBO rather than from the URL path. Listing uses JobAPIService's
 * statistics APIs. Disable, enable and shutdown use its job operator API with the job name left
 * absent, so the server alone scopes each action. Each action replies with an empty success unless
 * the underlying call throws.
 */
package com.quanovio.task.timing.web;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobBriefInfo;
import com.dangdang.ddframe.job.lite.lifecycle.domain.ServerBriefInfo;
import com.google.common.base.Optional;
import com.quanovio.task.timing.bo.ServerManageBO;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.model.JsonModel;
import com.quanovio.task.timing.model.RowsModel;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  作业服务器相关操作对外接口.
 */
@RestController
@RequestMapping("/timing/config/serversManage")
public class ServerOperationManageController {

    private static final Logger log = LogManager.getLogger(ServerOperationManageController.class);

    /**
     * Supplies the statistics and operator APIs used by every endpoint in this class.
     */
    @Autowired
    private JobAPIService jobAPIService;

    /**
     * 查询所有作业服务器信息.
     *
     * @return 所有作业服务器信息
     */
    @PostMapping(value = "/infos")
    public JsonModel<RowsModel> getAllServersBriefInfo() {
        // Takes no input and returns brief info for every server the statistics API reports.
        Collection<ServerBriefInfo> serverBriefInfos =
                jobAPIService.getServerStatisticsAPI().getAllServersBriefInfo();
        return JsonModel.success(new RowsModel(serverBriefInfos));
    }

    /**
     * 查询某台作业服务器上的所有作业信息.
     *
     * @param serverManageBO 作业服务器对应的BO
     * @return 作业基本信息
     */
    @PostMapping(value = "/serverIp/jobinfos")
    public JsonModel getJobs(@RequestBody final ServerManageBO serverManageBO) {
        // The string is concatenated, so the BO's toString runs even when debug logging is off.
        log.debug("=====" + serverManageBO);
        // The serverIp from the body is passed to the statistics API without any check.
        Collection<JobBriefInfo> jobBriefInfos =
                jobAPIService.getJobStatisticsAPI().getJobsBriefInfo(serverManageBO.getServerIp());
        return JsonModel.success(new RowsModel(jobBriefInfos));
    }

    /**
     * 禁用某台作业服务器上的所有作业.
     *
     * @param serverManageBO 作业服务器对应的BO
     * @return 操作结果
     */
    @PostMapping(value = "/serverIp/disable")
    public JsonModel disableServer(@RequestBody final ServerManageBO serverManageBO) {
        // Uses Guava Optional because the operator API takes Guava Optionals. An absent job name
        // with a present IP targets the server rather than one job. Optional.of throws
        // NullPointerException if the body lacks serverIp, before the operator is called.
        jobAPIService.getJobOperatorAPI().disable(Optional.<String>absent(), Optional.of(serverManageBO.getServerIp()));
        return JsonModel.success();
    }

    /**
     * 启用某台作业服务器上的所有作业.
     *
     * @param serverManageBO 作业服务器对应的BO
     * @return 操作结果
     */
    @PostMapping(value = "/serverIp/enable")
    public JsonModel enableServer(@RequestBody final ServerManageBO serverManageBO) {
        // Same shape as disable, including the NullPointerException when serverIp is missing from
        // the body.
        jobAPIService.getJobOperatorAPI().enable(Optional.<String>absent(), Optional.of(serverManageBO.getServerIp()));
        return JsonModel.success();
    }

    /**
     * 关闭某台作业服务器上的所有作业.
     *
     * @param serverManageBO 作业服务器对应的BO
     * @return 操作结果
     */
    @PostMapping(value = "/serverIp/shutdown")
    public JsonModel shutdownServer(@RequestBody final ServerManageBO serverManageBO) {
        // Success is reported without reading anything back; a failure shows only as an exception
        // thrown by the operator call.
        jobAPIService.getJobOperatorAPI().shutdown(Optional.<String>absent(), Optional.of(serverManageBO.getServerIp()));
        return JsonModel.success();
    }


}
