/*
 * Builds a ZooKeeper-backed coordinator registry center from injected properties and hands it to a
 * job scheduler bean. Spring passes the registry bean into simpleJob1, so the registry is created
 * and its init has run before the scheduler's init.
 */
package com.quanovio.task.timing.lite.config;

import com.dangdang.ddframe.job.config.JobCoreConfiguration;
import com.dangdang.ddframe.job.config.simple.SimpleJobConfiguration;
import com.dangdang.ddframe.job.lite.api.JobScheduler;
import com.dangdang.ddframe.job.lite.config.LiteJobConfiguration;
import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.dangdang.ddframe.job.reg.zookeeper.ZookeeperConfiguration;
import com.dangdang.ddframe.job.reg.zookeeper.ZookeeperRegistryCenter;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;
import com.quanovio.task.timing.lite.jobs.SimpleJob1;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RegistryCenterConfig {

    @Autowired
    private RegistryCenterProperties registryCenterProperties;

    @Autowired
    private DataSource dataSource;

    /**
     * 注册ZK
     */
    @Bean(initMethod = "init", destroyMethod = "close")
    public CoordinatorRegistryCenter regCenter() {
        // The namespace keeps this service's job nodes apart from others that share the same
        // ZooKeeper servers.
        ZookeeperConfiguration zookeeperConfiguration = new ZookeeperConfiguration(registryCenterProperties.getZkAddressList(), registryCenterProperties.getNamespace());
        // The digest credential for ZooKeeper authentication comes from the same properties.
        zookeeperConfiguration.setDigest(registryCenterProperties.getDigest());
        return new ZookeeperRegistryCenter(zookeeperConfiguration);
    }

    /**
     * *这个定时任务没有任务作用,暂时放在这里,目的是注册本服务器到ZK上.*
     */
    @Bean(initMethod = "init")
    public JobScheduler simpleJob1(final CoordinatorRegistryCenter coordinatorRegistryCenter) {
        // The cron has a year field, so it matches a single instant far in the future. The
        // sharding total count is 1.
        JobCoreConfiguration simpleCoreConfig = JobCoreConfiguration.newBuilder("__++", "0 21 16 12 09 ? 2099", 1).description("这个定时任务没有任务作用,暂时放在这里,目的是注册本服务器到ZK上.").build();
        SimpleJobConfiguration simpleJobConfig = new SimpleJobConfiguration(simpleCoreConfig, SimpleJob1.class.getCanonicalName());
        // overwrite(false) keeps any job configuration already stored in the registry instead of
        // replacing it with this local one.
        LiteJobConfiguration liteJobConfiguration = LiteJobConfiguration.newBuilder(simpleJobConfig).overwrite(false).build();
        return new JobScheduler(coordinatorRegistryCenter, liteJobConfiguration);
    }

}
