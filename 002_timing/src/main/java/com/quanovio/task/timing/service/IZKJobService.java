package com.quanovio.task.timing.service;

/**
 * 操作Zk中的job节点对应类
 */
public interface IZKJobService {

    /**
     * 添加定时任务 同步ZK
     * @param jobId 任务ID
     */
    int addTimedTask(final Long jobId);

    /**
     * 修改定时任务 同步ZK
     * @param jobId 任务ID
     */
    int updateTimedTask(final Long jobId);

    /**
     * 修改定时任务 同步ZK，如果没有则添加
     * @param jobId 任务ID
     */
    int saveOrUpdateTimedTask(final Long jobId);

    /**
     * 删除定时任务 同步ZK
     * @param jobId 任务ID
     */
    int removeTimedTask(final Long jobId);

    /**
     * 删除zk对应任务节点
     * @param jobName 作业名称
     */
    int removeTimedTaskByJobName(String jobName);

    /**
     * 刷新ZK数据，用当前库的数据修改zk的数据
     */
    int refreshTimedTask();
}
