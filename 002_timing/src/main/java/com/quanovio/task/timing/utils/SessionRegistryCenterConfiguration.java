/*
 * Holds one process-wide RegistryCenterConfiguration in a static field so code without injection
 * can read it; the getter returns null until the setter runs, and each set replaces it.
 */
package com.quanovio.task.timing.utils;

import com.quanovio.task.timing.core.config.RegistryCenterConfiguration;

/**
 * 注册中心连接信息
 */
public final class SessionRegistryCenterConfiguration {

    private static RegistryCenterConfiguration regCenterConfig;

    public static RegistryCenterConfiguration getRegistryCenterConfiguration() {
        return regCenterConfig;
    }

    public static void setRegistryCenterConfiguration(final RegistryCenterConfiguration regCenterConfig) {
        SessionRegistryCenterConfiguration.regCenterConfig = regCenterConfig;
    }

    private SessionRegistryCenterConfiguration(){}
}
