/*
 * Manages job settings through POST endpoints to add, remove, update and fetch, each delegating to
 * JobSettingsService. Requests and replies use JobPO, while the service works with JobSettings;
 * Spring's BeanUtils copies properties with matching names between the two. Add and remove turn a
 * ProjectException into a failed JsonModel carrying its message. Update does the same only around
 * the save step, and get reports a missing job as a failure.
 */
package com.quanovio.task.timing.web;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.google.gson.Gson;
import com.quanovio.task.timing.dao.po.JobPO;
import com.quanovio.task.timing.exception.ProjectException;
import com.quanovio.task.timing.model.JsonModel;
import com.quanovio.task.timing.service.JobSettingsService;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 作业配置对外接口.
 */
@RestController
@RequestMapping("/timing/config/job-config")
public class LiteJobConfigRestfulController {

    private static final Logger log = LogManager.getLogger(LiteJobConfigRestfulController.class);
    private static Gson gson = new Gson();

    @Autowired
    private JobSettingsService jobSettingsService;

    /**
     * 新增http定时任务.
     *
     * @param jobPO job类型
     * @return 操作结果
     */
    @PostMapping(value = "/add")
    public JsonModel addHttpTimedTask(@RequestBody final JobPO jobPO) {
        // Logs method entry at trace level, with the request object as its parameter.
        log.traceEntry("addTimedTask(JobVo)", new Object[]{jobPO});
        try {
            // If the name already exists, the add fails before anything is copied or stored, so an
            // existing job is never overwritten here.
            if (jobSettingsService.isExisted(jobPO.getJobName())) {
                return JsonModel.fail("新增失败:相同名称的Job已经存在!");
            }
            JobSettings jobSettings = new JobSettings();
            // Copies only properties with the same name and a compatible type on both classes; any
            // other JobSettings property keeps its default.
            BeanUtils.copyProperties(jobPO,jobSettings);
            jobSettingsService.addJob(jobSettings);
        } catch (final ProjectException ex) {
            // Only ProjectException becomes a failure message; other runtime exceptions escape to
            // Spring.
            return JsonModel.fail(ex.getMessage());
        }
        return JsonModel.success("新增成功!");
    }

    /**
     * 新增http实时任务.
     *
     * @param jobPO job类型
     * @return 操作结果
     */
    public JsonModel addHttpRealTimeTask(@RequestBody final JobPO jobPO) {
        // Follows the same steps as addHttpTimedTask, but it has no mapping annotation, so Spring
        // exposes no URL for it.
        log.traceEntry("addRealTimeTask(JobPO)", new Object[]{jobPO});
        try {
            if (jobSettingsService.isExisted(jobPO.getJobName())) {
                return JsonModel.fail("新增失败:相同名称的Job已经存在!");
            }
            JobSettings jobSettings = new JobSettings();
            BeanUtils.copyProperties(jobPO,jobSettings);
            jobSettingsService.addJob(jobSettings);
        } catch (final ProjectException ex) {
            return JsonModel.fail(ex.getMessage());
        }
        return JsonModel.success("新增成功!");
    }

    /**
     * 删除定时任务.
     *
     * @param jobName 任务名称
     * @return 操作结果
     */
    @PostMapping(value = "/{jobName}/remove")
    public JsonModel removeJob(@PathVariable("jobName") final String jobName) {
        log.traceEntry("removeJob(String)", new Object[]{jobName});
        try {
            // A failed removal shows up only as a ProjectException, whose message becomes the
            // failure reply.
            jobSettingsService.removeJob(jobName);
        } catch (final ProjectException ex) {
            return JsonModel.fail(ex.getMessage());
        }
        return JsonModel.success("删除成功!");
    }

    /**
     * 更新作业配置.
     *
     * @return 操作结果
     */
    @PostMapping(value = "/updateJob")
    public JsonModel updateJob(@RequestBody final JobPO jobPO) {
        // Loads the stored settings first, so properties that JobPO lacks keep their saved values
        // after the copy.
        Optional<JobSettings> optJobSettings = jobSettingsService.getJob(jobPO.getJobName());
        if (!optJobSettings.isPresent()) {
            return JsonModel.fail("更新失败:不存在名称为" + jobPO.getJobName() + "的Job!");
        }
        JobSettings jobSettings = optJobSettings.get();
        // Excluding jobName, jobType and jobClass means an update cannot rename a job or change
        // its type or class. Every other matching property is overwritten, including with null
        // when the request omits it.
        BeanUtils.copyProperties(jobPO, jobSettings, "jobName" ,"jobType" , "jobClass");
        try {
            jobSettingsService.updateJob(jobSettings);
        } catch (final ProjectException ex) {
            return JsonModel.fail(ex.getMessage());
        }
        return JsonModel.success("更新成功!");
    }

    /**
     * 获取作业配置信息.
     *
     * @param jobName 作业名称
     * @return 作业的配置信息
     */
    @PostMapping(value = "/{jobName}/get")
    public JsonModel<JobPO> getJob(@PathVariable("jobName") final String jobName) {
        Optional<JobSettings> optJobSettings = jobSettingsService.getJob(jobName);
        if (optJobSettings.isPresent()) {
            JobSettings jobSettings = optJobSettings.get();
            JobPO jobPO = new JobPO();
            // Copies into a new JobPO, so the reply exposes only the properties JobPO declares.
            BeanUtils.copyProperties(jobSettings,jobPO);
            return JsonModel.success(jobPO);
        }
        // An unknown name gives a failure reply rather than an empty success.
        return JsonModel.fail("查询失败:对应名称的Job不存在!");
    }

}
