/*
 * Builds the application's primary pooled JDBC DataSource from the injected connection properties.
 * @Primary makes Spring choose it wherever a DataSource is injected without a qualifier.
 */
package com.quanovio.task.timing.business.dao.dataconfig;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.apache.tomcat.jdbc.pool.PoolProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * <p>描述： 从读取的DataSourceConfigProperties的配置，产生数据源</p>
 */
@Configuration
public class DataSourceConfig {


	@Autowired
	private DataSourceConfigProperties conf;

	@Bean
	@Primary
	public DataSource dataSource() {
		PoolProperties prop = new PoolProperties();
		prop.setDriverClassName(conf.getDriverClassName());
		prop.setUrl(conf.getUrl());
		prop.setUsername(conf.getUsername());
		prop.setPassword(conf.getPassword());

		// Connections are checked only while idle, not on borrow or return, so handing out and
		// giving back a connection skips a validation round trip.
		prop.setTestWhileIdle(true);
		prop.setTestOnBorrow(false);
		prop.setTestOnReturn(false);
		prop.setLogAbandoned(true);
		return new DataSource(prop);
	}

}
