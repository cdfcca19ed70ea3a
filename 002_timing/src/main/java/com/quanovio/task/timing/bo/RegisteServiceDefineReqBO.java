/*
 * Request to register a service definition, with validated core fields plus one optional nested
 * config per kind (HTTP, HSF, MQ, Python, shell). The annotations apply only when a
 * javax.validation validator runs, and @NotNull on staffNo still admits an empty string.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class RegisteServiceDefineReqBO implements Serializable {

    /** 服务名称 */
    @NotBlank
    private String serviceName;

    /** 服务描述 */
    private String serviceDesc;

    /** 服务类型 */
    @NotNull
    private Integer serviceType;

    /** 服务所属组 */
    @NotNull
    private Long userGroupId;

    /** 工号 */
    @NotNull
    private String staffNo;

    /** 状态 */
    @NotNull
    private Integer status;

    private RegisteHttpServiceConfigReqBO httpConfig;

    private RegisteHsfServiceConfigReqBO hsfConfig;

    private RegisteMqServiceConfigReqBO mqConfig;

    private RegistePythonServiceConfigReqBO pythonConfig;

    private RegisteShellServiceConfigReqBO shellConfig;
}
