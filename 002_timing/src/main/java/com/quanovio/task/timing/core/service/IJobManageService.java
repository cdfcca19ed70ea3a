package com.quanovio.task.timing.core.service;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;

/**
 * 〈作业管理服务〉
 */
public interface IJobManageService {
    /**
     * 新增定时任务
     * @param jobSettings
     * @return
     */
    int addTimedTask(final JobSettings jobSettings);

    /**
     * 更新定时任务
     * @param jobSettings
     * @return
     */
    int updateTimedTask(final JobSettings jobSettings);

    /**
     * 新增或者更新定时任务
     * @param jobSettings
     * @return
     */
    int saveOrUpdateTimedTask(final JobSettings jobSettings);

    /**
     * 根据jobName删除定时作业
     * @param jobName
     * @return
     */
    int removeTimedTask(final String jobName);

}
