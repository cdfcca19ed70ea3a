/*
 * Stores timed-job settings as JSON in the registry center under
 * Consts.METADATA_STORAGE_PARENT_PATH + "/" + job name, and gets a registry center from
 * RegistryCenterService on every call. Update, save-or-update and delete also pass the settings
 * through the JobSettingsAPI that JobAPIService supplies. Methods return 1 on success and 0 when
 * an existence check rejects the call. Other failures are logged and rethrown as unchecked job
 * exceptions.
 */
package com.quanovio.task.timing.core.service.impl;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.reg.base.RegistryCenter;
import com.google.gson.Gson;
import com.quanovio.task.timing.core.service.IJobManageService;
import com.quanovio.task.timing.core.constant.Consts;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.core.service.RegistryCenterService;
import com.quanovio.task.timing.exception.AddJobException;
import com.quanovio.task.timing.exception.DeleteJobException;
import com.quanovio.task.timing.exception.UpdateJobException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobManageServiceImpl implements IJobManageService {
    private static final Logger log = LogManager.getLogger(JobManageServiceImpl.class);
    /**
     * Gson instances can be shared across threads, so one instance serves every JobSettings this
     * service writes.
     */
    final Gson gson = new Gson();
    @Autowired
    private JobAPIService jobAPIService;
    @Autowired
    private RegistryCenterService registryCenterService;
    /**
     * 新增定时任务
     *
     * @param jobSettings
     * @return
     */
    @Override
    public int addTimedTask(JobSettings jobSettings) {
        RegistryCenter registryCenter=registryCenterService.getRegistryCenter();
        // For job name "report" the key is METADATA_STORAGE_PARENT_PATH + "/report". A null name
        // gives a key ending in "/null".
        String key=Consts.METADATA_STORAGE_PARENT_PATH+"/"+jobSettings.getJobName();
        boolean isExisted=registryCenter.isExisted(key);
        // An existing job returns 0 and leaves its stored JSON untouched.
        if(isExisted){
            return 0;
        }
        try {
            // Adding writes only this JSON node. Unlike update, it does not call JobSettingsAPI.
            registryCenter.persist(key,gson.toJson(jobSettings));
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("新增失败:",ex);
            throw new AddJobException("新增失败:",ex);
        }
        return 1;
    }

    /**
     * 更新定时任务
     *
     * @param jobSettings
     * @return
     */
    @Override
    public int updateTimedTask(JobSettings jobSettings) {
        RegistryCenter registryCenter=registryCenterService.getRegistryCenter();
        String key=Consts.METADATA_STORAGE_PARENT_PATH+"/"+jobSettings.getJobName();
        boolean isExisted=registryCenter.isExisted(key);
        // An unknown job returns 0, so this method never creates a node.
        if(!isExisted){
            return 0;
        }
        return update(jobSettings, registryCenter, key);
    }

    /**
     * Shared by updateTimedTask and saveOrUpdateTimedTask. It writes the node first and then calls
     * JobSettingsAPI. If updateJobSettings throws, the new JSON is already stored when
     * UpdateJobException reaches the caller.
     */
    private int update(JobSettings jobSettings, RegistryCenter registryCenter, String key) {
        try {
            registryCenter.persist(key,gson.toJson(jobSettings));

            this.jobAPIService.getJobSettingsAPI().updateJobSettings(jobSettings);

            return 1;
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("更新失败:",ex);
            throw new UpdateJobException("更新失败:",ex);
        }
    }

    /**
     * 新增或者更新定时任务
     *
     * @param jobSettings
     * @return
     */
    @Override
    public int saveOrUpdateTimedTask(JobSettings jobSettings) {
        RegistryCenter registryCenter=registryCenterService.getRegistryCenter();
        String key=Consts.METADATA_STORAGE_PARENT_PATH+"/"+jobSettings.getJobName();
        // There is no existence check here. persist creates or overwrites the node, so new and
        // existing jobs both return 1.
        return update(jobSettings, registryCenter, key);
    }

    /**
     * 根据jobName删除定时作业
     *
     * @param jobName
     * @return
     */
    @Override
    public int removeTimedTask(String jobName) {
        RegistryCenter registryCenter=registryCenterService.getRegistryCenter();
        String key=Consts.METADATA_STORAGE_PARENT_PATH+"/"+jobName;
        try {
            // JobSettingsAPI removal runs before the node removal. If it throws, the node is left
            // in place and DeleteJobException is raised. Neither step is preceded by an existence
            // check.
            jobAPIService.getJobSettingsAPI().removeJobSettings(jobName);
            registryCenter.remove(key);
            return 1;
        }catch (Exception ex){
            ex.printStackTrace();
            log.error("删除失败:",ex);
            throw new DeleteJobException("删除失败:",ex);
        }
    }
}
