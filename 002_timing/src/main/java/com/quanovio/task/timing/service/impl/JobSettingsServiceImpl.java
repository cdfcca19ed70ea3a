/*
 * Keeps job settings in two places: a JSON copy in the registry center, keyed by the metadata
 * parent path plus the job name, and the settings handled through the JobAPIService settings API.
 * Adding writes only the registry copy and refuses a name that already exists. Updating requires
 * an existing key, rewrites the JSON, then pushes the settings through the API. Removing clears
 * the API settings before the registry key, and reads go to the API only when the registry key
 * exists.
 */
package com.quanovio.task.timing.service.impl;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.reg.base.RegistryCenter;
import com.google.gson.Gson;
import com.quanovio.task.timing.core.constant.Consts;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.core.service.RegistryCenterService;
import com.quanovio.task.timing.exception.AddJobException;
import com.quanovio.task.timing.exception.DeleteJobException;
import com.quanovio.task.timing.exception.UpdateJobException;
import com.quanovio.task.timing.service.JobSettingsService;

import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobSettingsServiceImpl implements JobSettingsService {
    private static final Logger log = LogManager.getLogger(JobSettingsServiceImpl.class);

    @Autowired
    private JobAPIService jobAPIService;
    @Autowired
    private RegistryCenterService registryCenterService;

    @Override
    public void addJob(final JobSettings jobSettings) throws AddJobException {
        RegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        // Every method builds the same key, so a job named orderSync maps to
        // METADATA_STORAGE_PARENT_PATH followed by /orderSync. Add, update, remove and lookup all
        // rely on this one format.
        String key = Consts.METADATA_STORAGE_PARENT_PATH + "/" + jobSettings.getJobName();
        //先判断相同名称的Job是否是存在
        boolean isExisted = registryCenter.isExisted(key);
        if (isExisted) {
            // This refusal is thrown outside the try block, so it reaches the caller as is rather
            // than wrapped with a cause.
            throw new AddJobException("新增失败:相同名称的Job已经存在!");
        }
        //相同名称的Job不存在则将对象转换成json字符串
        Gson gson = new Gson();
        //将任务的配置对象保存到注册中心中
        try {
            registryCenter.persist(key, gson.toJson(jobSettings));
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("新增失败:", ex);
            throw new AddJobException("新增失败:", ex);
        }
    }

    @Override
    public void removeJob(final String jobName) {
        RegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        String key = Consts.METADATA_STORAGE_PARENT_PATH + "/" + jobName;
        try {
            // The API settings are removed before the registry key. If that call throws, the key
            // stays in place and the failure surfaces as DeleteJobException.
            jobAPIService.getJobSettingsAPI().removeJobSettings(jobName);
            registryCenter.remove(key);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("删除失败:", ex);
            throw new DeleteJobException("删除失败:", ex);
        }
    }

    @Override
    public void updateJob(final JobSettings jobSettings) {
        RegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        String key = Consts.METADATA_STORAGE_PARENT_PATH + "/" + jobSettings.getJobName();
        //先判断储存的key是否是存在
        boolean isExisted = registryCenter.isExisted(key);
        if (!isExisted) {
            throw new UpdateJobException("更新失败:不存在名称为\"" + jobSettings.getJobName() + "\"的Job!");
        }
        Gson gson = new Gson();
        try {
            // The JSON copy is written first. If the API update then throws, the registry already
            // holds the new settings when UpdateJobException is raised.
            registryCenter.persist(key, gson.toJson(jobSettings));
            jobAPIService.getJobSettingsAPI().updateJobSettings(jobSettings);
        } catch (Exception ex) {
            ex.printStackTrace();
            log.error("更新失败:", ex);
            throw new UpdateJobException("更新失败:", ex);
        }
    }

    /**
     * 判断储存的key是否存在
     * @param jobName 任务名称
     * @return 是否存在
     */
    @Override
    public boolean isExisted(final String jobName) {
        RegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        String key = Consts.METADATA_STORAGE_PARENT_PATH + "/" + jobName;

        return registryCenter.isExisted(key);
    }

    @Override
    public Optional<JobSettings> getJob(final String jobName) {
        // A name missing from the registry yields an empty Optional without calling the settings
        // API.
        if (!isExisted(jobName)) {
            return Optional.empty();
        }
        JobSettings jobSettings = jobAPIService.getJobSettingsAPI().getJobSettings(jobName);
        return Optional.of(jobSettings);
    }
}
