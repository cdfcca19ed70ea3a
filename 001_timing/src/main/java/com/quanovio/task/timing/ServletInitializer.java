/*
 * Lets the application start inside an external servlet container, using LiteApplication as its
 * configuration source.
 */
package com.quanovio.task.timing;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

public class ServletInitializer extends SpringBootServletInitializer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        return application.sources(LiteApplication.class);
    }

}
