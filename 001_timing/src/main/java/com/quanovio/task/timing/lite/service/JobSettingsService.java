/*
 * Contract for initializing a job from settings read from the registry.
 */
package com.quanovio.task.timing.lite.service;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;

public interface JobSettingsService {
    /**
     * 实例节点加入后，初始化该新任务
     * @param jobSettings
     */
    void initNewJob(JobSettings jobSettings);
}
