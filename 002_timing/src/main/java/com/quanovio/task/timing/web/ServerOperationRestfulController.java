/*
 * Exposes server and per-server job operations under /timing/config/servers, taking the server IP,
 * and the job name where needed, from URL path variables. Counts and brief info come from
 * JobAPIService's server and job statistics APIs. Disable, enable, shutdown and remove go to its
 * job operator API. Server-wide actions pass an absent Guava Optional as the job name, while the
 * per-job variants pass Optional.of(jobName), so the same four operator calls serve both scopes.
 * The /infos endpoint has the same body as the one in ServerOperationManageController; the two do
 * not clash because their base paths differ.
 */
package com.quanovio.task.timing.web;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobBriefInfo;
import com.dangdang.ddframe.job.lite.lifecycle.domain.ServerBriefInfo;
import com.google.common.base.Optional;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.model.JsonModel;
import com.quanovio.task.timing.model.RowsModel;

import java.util.Collection;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  作业服务器相关操作对外接口.
 */
@RestController
@RequestMapping("/timing/config/servers")
public class ServerOperationRestfulController {

    private static final Logger log = LogManager.getLogger(ServerOperationRestfulController.class);

    /**
     * Each endpoint asks this service for the statistics or operator API it needs at the time of
     * the call.
     */
    @Autowired
    private JobAPIService jobAPIService;

    /**
     * 查询作业服务器总个数.
     *
     * @return 作业服务器总个数
     */
    @PostMapping(value = "/count")
    public JsonModel<Integer> getServersTotalCount() {
        // Returns the count straight from the server statistics API, wrapped as a success.
        return JsonModel.success(jobAPIService.getServerStatisticsAPI().getServersTotalCount());
    }

    /**
     * 查询所有作业服务器信息.
     *
     * @return 所有作业服务器信息
     */
    @PostMapping(value = "/infos")
    public JsonModel<RowsModel> getAllServersBriefInfo() {
        // Returns every server's brief info in a RowsModel, exactly as the body-based controller's
        // /infos does.
        Collection<ServerBriefInfo> serverBriefInfos =
                jobAPIService.getServerStatisticsAPI().getAllServersBriefInfo();
        return JsonModel.success(new RowsModel(serverBriefInfos));
    }


    /**
     * 禁用某台作业服务器上的所有作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/disable")
    public JsonModel disableServer(@PathVariable("serverIp") final String serverIp) {
        // Because {serverIp} is followed by further path segments, a dotted IP reaches this method
        // whole instead of being cut at its last dot by suffix matching.
        jobAPIService.getJobOperatorAPI().disable(Optional.<String>absent(), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 启用某台作业服务器上的所有作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/enable")
    public JsonModel enableServer(@PathVariable("serverIp") final String serverIp) {
        // Mirrors disable; with the job name absent, the server IP alone decides which jobs are
        // enabled.
        jobAPIService.getJobOperatorAPI().enable(Optional.<String>absent(), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 关闭某台作业服务器上的所有作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/shutdown")
    public JsonModel shutdownServer(@PathVariable("serverIp") final String serverIp) {
        // Server-wide shutdown; the reply is an empty success whenever the operator call returns
        // without throwing.
        jobAPIService.getJobOperatorAPI().shutdown(Optional.<String>absent(), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 移除某台作业服务器上的所有作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/remove")
    public JsonModel removeServer(@PathVariable("serverIp") final String serverIp) {
        // Server-wide removal, the one action this controller offers that the body-based
        // controller does not.
        jobAPIService.getJobOperatorAPI().remove(Optional.<String>absent(), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 查询某台作业服务器上的所有作业信息.
     *
     * @param serverIp 作业服务器的IP地址
     * @return 作业基本信息
     */
    @PostMapping(value = "/{serverIp}/jobinfos")
    public JsonModel getJobs(@PathVariable("serverIp") final String serverIp) {
        // Same lookup as the body-based getJobs, but the IP comes from the path, so Spring's path
        // matching supplies it.
        Collection<JobBriefInfo> jobBriefInfos =
                jobAPIService.getJobStatisticsAPI().getJobsBriefInfo(serverIp);
        return JsonModel.success(new RowsModel(jobBriefInfos));
    }

    /**
     * 禁用某台作业服务器上的某个作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @param jobName 作业名称
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/jobs/{jobName}/disable")
    public JsonModel disableServerJob(@PathVariable("serverIp") final String serverIp, @PathVariable("jobName") final String jobName) {
        // With both Optionals present, the disable is narrowed to this one job on this one server.
        jobAPIService.getJobOperatorAPI().disable(Optional.of(jobName), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 启用某台作业服务器上的某个作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @param jobName 作业名称
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/jobs/{jobName}/enable")
    public JsonModel enableServerJob(@PathVariable("serverIp") final String serverIp, @PathVariable("jobName") final String jobName) {
        // Per-job enable; both path variables are required by the mapping, so neither Optional can
        // be built from null here.
        jobAPIService.getJobOperatorAPI().enable(Optional.of(jobName), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 关闭某台作业服务器上的某个作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @param jobName 作业名称
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/jobs/{jobName}/shutdown")
    public JsonModel shutdownServerJob(@PathVariable("serverIp") final String serverIp, @PathVariable("jobName") final String jobName) {
        // Per-job shutdown on the named server; jobs on other servers are not named in the call.
        jobAPIService.getJobOperatorAPI().shutdown(Optional.of(jobName), Optional.of(serverIp));
        return JsonModel.success();
    }

    /**
     * 移除某台作业服务器上的某个作业.
     *
     * @param serverIp 作业服务器的IP地址
     * @param jobName 作业名称
     * @return 操作结果
     */
    @PostMapping(value = "/{serverIp}/jobs/{jobName}/remove")
    public JsonModel removeServerJob(@PathVariable("serverIp") final String serverIp, @PathVariable("jobName") final String jobName) {
        // Per-job removal on the named server, replying with an empty success once the operator
        // returns.
        jobAPIService.getJobOperatorAPI().remove(Optional.of(jobName), Optional.of(serverIp));
        return JsonModel.success();
    }

}
