/*
 * Spring Boot entry point of the configuration console. It scans servlet components and the
 * MyBatis mappers under com.quanovio.task.timing.dao, and declares the paging interceptor, a Dozer
 * mapper, a cached thread pool and a RestTemplate as beans. The event-trace data source is built
 * from the application's own datasource properties and is also stored in a static holder for code
 * outside the container.
 */
package com.quanovio.task.timing;

import com.quanovio.plugin.db.PageInterceptor;
import com.quanovio.task.timing.config.EventTraceDataSourceConfiguration;
import com.quanovio.task.timing.utils.SessionEventTraceDataSourceConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.dozer.DozerBeanMapper;
import org.dozer.Mapper;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

/**
 * 配置控制台启动类
 */
@SpringBootApplication
@ServletComponentScan
@MapperScan("com.quanovio.task.timing.dao")
public class ConfigApplication {

    public static void main(String[] args) {
        SpringApplication.run(ConfigApplication.class, args);
    }

    @Bean
    public PageInterceptor pageInterceptor() {
        return new PageInterceptor();
    }

    @Bean
    public Mapper mapper() {
        return new DozerBeanMapper();
    }

    /**
     * shutdown runs when the context closes; the cached pool creates threads as needed and reuses
     * idle ones.
     */
    @Bean(destroyMethod = "shutdown")
    public ExecutorService executorService() {
        return Executors.newCachedThreadPool();
    }

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }

    /**
     * 事件追溯使用控制台自己的数据库
     */
    @Bean
    public EventTraceDataSourceConfiguration eventTraceDataSourceConfiguration(DataSourceProperties dataSourceProperties) {
        EventTraceDataSourceConfiguration configuration = new EventTraceDataSourceConfiguration();
        // The determine* methods fill in derived values, such as a driver inferred from the URL,
        // when they are not configured.
        configuration.setDriver(dataSourceProperties.determineDriverClassName());
        configuration.setUrl(dataSourceProperties.determineUrl());
        configuration.setUsername(dataSourceProperties.determineUsername());
        configuration.setPassword(dataSourceProperties.determinePassword());
        // The static copy exists only once this bean has been created, so readers of the holder
        // depend on that.
        SessionEventTraceDataSourceConfiguration.setEventTraceDataSourceConfiguration(configuration);
        return configuration;
    }
}
