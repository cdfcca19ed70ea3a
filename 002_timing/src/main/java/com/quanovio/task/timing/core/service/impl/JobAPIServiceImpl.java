/*
 * Builds each elastic-job lifecycle API on demand from whatever registry-centre properties
 * RegistryCenterService returns at that moment. All four getters repeat the same lookup and pass
 * the address list, namespace and digest to JobAPIFactory. Nothing is cached between calls, so a
 * change of the current registry centre takes effect on the next call, and each call creates a
 * fresh API object.
 */
package com.quanovio.task.timing.core.service.impl;

import com.dangdang.ddframe.job.lite.lifecycle.api.JobAPIFactory;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobOperateAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobSettingsAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobStatisticsAPI;
import com.dangdang.ddframe.job.lite.lifecycle.api.ServerStatisticsAPI;
import com.google.common.base.Optional;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.core.service.RegistryCenterService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 基于 elastic-job 生命周期API，连接当前注册中心
 */
@Service
public class JobAPIServiceImpl implements JobAPIService {

    /**
     * Source of the connection settings, queried again on every getter call rather than once at
     * startup.
     */
    @Autowired
    private RegistryCenterService registryCenterService;

    @Override
    public JobSettingsAPI getJobSettingsAPI() {
        RegistryCenterProperties properties = registryCenterService.getRegistryCenterProperties();
        // A null digest becomes Guava's absent Optional instead of being passed on as null.
        return JobAPIFactory.createJobSettingsAPI(properties.getZkAddressList(), properties.getNamespace(), Optional.fromNullable(properties.getDigest()));
    }

    @Override
    public JobOperateAPI getJobOperatorAPI() {
        RegistryCenterProperties properties = registryCenterService.getRegistryCenterProperties();
        // Same lookup as the settings API; only the factory method differs.
        return JobAPIFactory.createJobOperateAPI(properties.getZkAddressList(), properties.getNamespace(), Optional.fromNullable(properties.getDigest()));
    }

    @Override
    public JobStatisticsAPI getJobStatisticsAPI() {
        RegistryCenterProperties properties = registryCenterService.getRegistryCenterProperties();
        // Statistics for jobs, built against the same address list, namespace and digest.
        return JobAPIFactory.createJobStatisticsAPI(properties.getZkAddressList(), properties.getNamespace(), Optional.fromNullable(properties.getDigest()));
    }

    @Override
    public ServerStatisticsAPI getServerStatisticsAPI() {
        RegistryCenterProperties properties = registryCenterService.getRegistryCenterProperties();
        return JobAPIFactory.createServerStatisticsAPI(properties.getZkAddressList(), properties.getNamespace(), Optional.fromNullable(properties.getDigest()));
    }
}
