/*
 * Holds an insertion-ordered set of registry center configurations, and the getter hands back the
 * live set so callers add entries to it directly.
 */
package com.quanovio.task.timing.core.config;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 注册中心配置参数
 */
public class RegistryCenterConfigurations {

    private Set<RegistryCenterConfiguration> registryCenterConfiguration = new LinkedHashSet<>();

    public Set<RegistryCenterConfiguration> getRegistryCenterConfiguration() {
        return registryCenterConfiguration;
    }
}
