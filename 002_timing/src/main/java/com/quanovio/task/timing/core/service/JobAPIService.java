/*
 * Hands out elastic-job lite lifecycle APIs for job settings, job operations, job statistics and
 * server statistics.
 */
package com.quanovio.task.timing.core.service;

import com.dangdang.ddframe.job.lite.lifecycle.api.JobOperateAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobSettingsAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobStatisticsAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.ServerStatisticsAPI;

/**
 * 作业生命周期操作API
 */
public interface JobAPIService {

    JobSettingsAPI getJobSettingsAPI();

    JobOperateAPI getJobOperatorAPI();

    JobStatisticsAPI getJobStatisticsAPI();

    ServerStatisticsAPI getServerStatisticsAPI();
}
