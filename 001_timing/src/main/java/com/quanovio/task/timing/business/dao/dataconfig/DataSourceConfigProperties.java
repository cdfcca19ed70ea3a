/*
 * Binds the spring.datasource driver class, URL, username and password into a Spring bean whose
 * Lombok-generated getters and setters expose them.
 */
package com.quanovio.task.timing.business.dao.dataconfig;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * <p>描述： 读取数据源配置</p>
 */
@Configuration
@ConfigurationProperties(prefix = "spring.datasource")
@Data
public class DataSourceConfigProperties {

	private String driverClassName;

	private String url;

	private String username;

	private String password;
}
