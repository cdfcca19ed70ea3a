/*
 * Starts the Spring Boot application, scanning components only in the lite, business and
 * core.config packages, registering MyBatis mappers from the business DAO and lite domain
 * packages, and loading Redis beans from an XML file on the classpath.
 */
package com.quanovio.task.timing;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.context.annotation.ImportResource;

@SpringBootApplication(scanBasePackages = {"com.quanovio.task.timing.lite", "com.quanovio.task.timing.business", "com.quanovio.task.timing.core.config"})
@MapperScan(basePackages = {"com.quanovio.task.timing.business.dao", "com.quanovio.task.timing.lite.domain"}, nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@ImportResource(locations = {"classpath*:spring/spring-redis.xml"})
public class LiteApplication {

    public static void main(String[] args) {
        SpringApplication.run(LiteApplication.class, args);
    }
}
