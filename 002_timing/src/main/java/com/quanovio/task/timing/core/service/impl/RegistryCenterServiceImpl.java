/*
 * Supplies registry center settings, a coordinator registry center and an event-trace DataSource,
 * resolving each one again on every call. Settings come from SessionRegistryCenterConfiguration
 * when it returns a configuration, and otherwise from the injected RegistryCenterProperties bean.
 * getRegistryCenter builds its registry center from whichever of the two applies.
 */
package com.quanovio.task.timing.core.service.impl;

import com.alibaba.druid.pool.DruidDataSource;
import com.dangdang.ddframe.job.lite.lifecycle.internal.reg.RegistryCenterFactory;
import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.google.common.base.Optional;
import com.quanovio.task.timing.config.EventTraceDataSourceConfiguration;
import com.quanovio.task.timing.core.config.RegistryCenterConfiguration;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;
import com.quanovio.task.timing.core.service.RegistryCenterService;
import com.quanovio.task.timing.utils.SessionEventTraceDataSourceConfiguration;
import com.quanovio.task.timing.utils.SessionRegistryCenterConfiguration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegistryCenterServiceImpl implements RegistryCenterService {
    /**
     * Fallback settings, returned as they are when SessionRegistryCenterConfiguration yields no
     * configuration.
     */
    @Autowired
    private RegistryCenterProperties registryCenterProperties;

    @Override
    public RegistryCenterProperties getRegistryCenterProperties(){

        return _getRegistryCenterProperties();
    }
    @Override
    public CoordinatorRegistryCenter getRegistryCenter() {

        RegistryCenterProperties registryCenterProperties=this._getRegistryCenterProperties();
        // Optional.fromNullable turns a null digest into an absent Optional instead of failing.
        // zkAddressList and namespace are passed as they stand, and the factory is called on each
        // invocation.
        return RegistryCenterFactory.createCoordinatorRegistryCenter(registryCenterProperties.getZkAddressList(), registryCenterProperties.getNamespace(), Optional.fromNullable(registryCenterProperties.getDigest()));
    }

    private RegistryCenterProperties _getRegistryCenterProperties() {
        RegistryCenterConfiguration regCenterConfig = SessionRegistryCenterConfiguration.getRegistryCenterConfiguration();
        if(regCenterConfig==null){
            return registryCenterProperties;
        }
        // A fresh object copies namespace, zkAddressList and digest, so this path never alters the
        // injected bean.
        RegistryCenterProperties centerProperties=new RegistryCenterProperties();
        centerProperties.setNamespace(regCenterConfig.getNamespace());
        centerProperties.setZkAddressList(regCenterConfig.getZkAddressList());
        centerProperties.setDigest(regCenterConfig.getDigest());
        return centerProperties;
    }

    @Override
    public DataSource getDataSource() {
        EventTraceDataSourceConfiguration eventTraceDataSourceConfiguration=SessionEventTraceDataSourceConfiguration.getEventTraceDataSourceConfiguration();
        // A new DruidDataSource is built on each call, using the driver, URL, username and
        // password from SessionEventTraceDataSourceConfiguration. That configuration must be
        // non-null, or the first getter call throws a NullPointerException.
        DruidDataSource result = new DruidDataSource();
        result.setDriverClassName(eventTraceDataSourceConfiguration.getDriver());
        result.setUrl(eventTraceDataSourceConfiguration.getUrl());
        result.setUsername(eventTraceDataSourceConfiguration.getUsername());
        result.setPassword(eventTraceDataSourceConfiguration.getPassword());
        return result;
    }
}
