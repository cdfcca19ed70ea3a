/*
 * Groups the registry center and event trace data source configuration sets into one object, with
 * Lombok generating accessors, equality and toString.
 */
package com.quanovio.task.timing.config;

import com.quanovio.task.timing.core.config.RegistryCenterConfigurations;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public final class GlobalConfiguration {

    /**
     * Neither field has a default value, so both stay null until a setter assigns them.
     */
    private RegistryCenterConfigurations registryCenterConfigurations;

    private EventTraceDataSourceConfigurations eventTraceDataSourceConfigurations;

}
