package com.quanovio.task.timing.service;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;

import java.util.Optional;

/**
 * 操作注册中心的 定时任务实现
 */
public interface JobSettingsService {

    /**
     * 添加作业。
     *
     * @param jobSettings 作业配置
     */
    void addJob(final JobSettings jobSettings);

    /**
     * 更新作业。
     *
     * @param jobSettings 作业配置
     */
    void updateJob(final JobSettings jobSettings);

    /**
     * 删除作业
     *
     * @param jobName 作业名称
     */
    void removeJob(final String jobName);

    /**
     * 根据作业名查询作业是否存在
     *
     * @param jobName 作业名称
     * @return 作业是否存在
     */
    boolean isExisted(final String jobName);

    /**
     * 查询作业
     *
     * @param jobName 作业名称
     * @return 作业配置
     */
    Optional<JobSettings> getJob(final String jobName);
}
