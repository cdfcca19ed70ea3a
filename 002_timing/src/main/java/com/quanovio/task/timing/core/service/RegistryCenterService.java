/*
 * Declares the lookups used to reach job coordination: the registry center settings, a
 * CoordinatorRegistryCenter built from them, and a DataSource for event-trace data.
 */
package com.quanovio.task.timing.core.service;

import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;

import javax.sql.DataSource;

public interface RegistryCenterService {

    /**
     * 获取注册中心配置信息
     * @return
     */
    RegistryCenterProperties getRegistryCenterProperties();

    /**
     * 获取注册中心
     * @return
     */
    CoordinatorRegistryCenter getRegistryCenter();

    /**
     * 获取数据源
     * @return
     */
    DataSource getDataSource();

}
