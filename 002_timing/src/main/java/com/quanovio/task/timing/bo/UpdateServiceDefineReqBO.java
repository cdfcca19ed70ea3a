/*
 * Carries the full set of values for replacing a service definition: its id, name, description,
 * type, status, owning user group, acting staff number and up to five typed configuration objects.
 * The validation annotations mark which fields must be present, and they take effect only when a
 * Bean Validation engine checks the object. equals, hashCode and toString each read every field
 * through its getter, in declaration order. Because of that, the three stay consistent only if a
 * new field is added to all of them.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * This is a plain mutable holder. Setters store the reference they are given without checks, so a
 * config object set here is the caller's own instance, and later changes to it show through this
 * request.
 */
public class UpdateServiceDefineReqBO implements Serializable {

    @NotNull
    private Long      serviceId;

    @NotBlank
    private String    serviceName;

    /**
     * Optional, with no constraint: null or an empty string passes and is carried as is.
     */
    private String    serviceDesc;

    @NotNull
    private Integer   serviceType;

    @NotNull
    private Integer   status;

    @NotNull
    private Long      userGroupId;

    @NotBlank
    private String    staffNo;

    private ServiceDefineHttpReqBO   httpConfig;

    private ServiceDefinePythonBO    pythonConfig;

    private ServiceDefineShellBO     shellConfig;

    private ServiceDefineMqBO         mqConfig;

    private ServiceDefineHsfBO     hsfConfig;

    public Long getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public ServiceDefineHttpReqBO getHttpConfig() {
        return httpConfig;
    }

    public ServiceDefinePythonBO getPythonConfig() {
        return pythonConfig;
    }

    public ServiceDefineShellBO getShellConfig() {
        return shellConfig;
    }

    public ServiceDefineMqBO getMqConfig() {
        return mqConfig;
    }

    public ServiceDefineHsfBO getHsfConfig() {
        return hsfConfig;
    }

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(final String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceDesc(final String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceType(final Integer serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(final Integer status) {
        this.status = status;
    }

    public void setUserGroupId(final Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setStaffNo(final String staffNo) {
        this.staffNo = staffNo;
    }

    public void setHttpConfig(final ServiceDefineHttpReqBO httpConfig) {
        this.httpConfig = httpConfig;
    }

    public void setPythonConfig(final ServiceDefinePythonBO pythonConfig) {
        this.pythonConfig = pythonConfig;
    }

    public void setShellConfig(final ServiceDefineShellBO shellConfig) {
        this.shellConfig = shellConfig;
    }

    public void setMqConfig(final ServiceDefineMqBO mqConfig) {
        this.mqConfig = mqConfig;
    }

    public void setHsfConfig(final ServiceDefineHsfBO hsfConfig) {
        this.hsfConfig = hsfConfig;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: the same instance is equal without comparing any fields.
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateServiceDefineReqBO)) {
            return false;
        }
        final UpdateServiceDefineReqBO other = (UpdateServiceDefineReqBO) o;
        // Asking the other object's canEqual keeps equals symmetric. A subclass that overrides
        // canEqual to refuse this class makes the comparison false from both sides, not just one.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$serviceId = getServiceId();
        final Object other$serviceId = other.getServiceId();
        // Every field is compared null-safely: two nulls match, a null and a non-null do not, and
        // otherwise the value's own equals decides. The first mismatch returns false without
        // checking later fields.
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) {
            return false;
        }
        final Object this$serviceName = getServiceName();
        final Object other$serviceName = other.getServiceName();
        if (this$serviceName == null ? other$serviceName != null : !this$serviceName.equals(other$serviceName)) {
            return false;
        }
        final Object this$serviceDesc = getServiceDesc();
        final Object other$serviceDesc = other.getServiceDesc();
        if (this$serviceDesc == null ? other$serviceDesc != null : !this$serviceDesc.equals(other$serviceDesc)) {
            return false;
        }
        final Object this$serviceType = getServiceType();
        final Object other$serviceType = other.getServiceType();
        if (this$serviceType == null ? other$serviceType != null : !this$serviceType.equals(other$serviceType)) {
            return false;
        }
        final Object this$status = getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
            return false;
        }
        final Object this$userGroupId = getUserGroupId();
        final Object other$userGroupId = other.getUserGroupId();
        if (this$userGroupId == null ? other$userGroupId != null : !this$userGroupId.equals(other$userGroupId)) {
            return false;
        }
        final Object this$staffNo = getStaffNo();
        final Object other$staffNo = other.getStaffNo();
        if (this$staffNo == null ? other$staffNo != null : !this$staffNo.equals(other$staffNo)) {
            return false;
        }
        final Object this$httpConfig = getHttpConfig();
        final Object other$httpConfig = other.getHttpConfig();
        // Configs compare through their own equals, which Lombok's @Data generates field by field.
        if (this$httpConfig == null ? other$httpConfig != null : !this$httpConfig.equals(other$httpConfig)) {
            return false;
        }
        final Object this$pythonConfig = getPythonConfig();
        final Object other$pythonConfig = other.getPythonConfig();
        if (this$pythonConfig == null ? other$pythonConfig != null : !this$pythonConfig.equals(other$pythonConfig)) {
            return false;
        }
        final Object this$shellConfig = getShellConfig();
        final Object other$shellConfig = other.getShellConfig();
        if (this$shellConfig == null ? other$shellConfig != null : !this$shellConfig.equals(other$shellConfig)) {
            return false;
        }
        final Object this$mqConfig = getMqConfig();
        final Object other$mqConfig = other.getMqConfig();
        if (this$mqConfig == null ? other$mqConfig != null : !this$mqConfig.equals(other$mqConfig)) {
            return false;
        }
        final Object this$hsfConfig = getHsfConfig();
        final Object other$hsfConfig = other.getHsfConfig();
        if (this$hsfConfig == null ? other$hsfConfig != null : !this$hsfConfig.equals(other$hsfConfig)) {
            return false;
        }
        return true;
    }

    /**
     * Returns true for this class and any subclass. Overriding it in a subclass is how that
     * subclass opts out of equality with plain instances of this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UpdateServiceDefineReqBO;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result = result * 59 + fieldHash, using 43 for
        // a null field. Across twelve fields the int arithmetic wraps silently on overflow, which
        // alters only the number. Equal objects still get equal hashes, because the same fields
        // feed both equals and hashCode.
        final int PRIME = 59;
        int result = 1;
        final Object $serviceId = getServiceId();
        // Example: Long.hashCode of a small non-negative value is the value itself, so with
        // serviceId 7 this first step gives 1 * 59 + 7 = 66. A null serviceId gives 1 * 59 + 43 =
        // 102 instead.
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final Object $serviceName = getServiceName();
        result = result * PRIME + ($serviceName == null ? 43 : $serviceName.hashCode());
        final Object $serviceDesc = getServiceDesc();
        result = result * PRIME + ($serviceDesc == null ? 43 : $serviceDesc.hashCode());
        final Object $serviceType = getServiceType();
        result = result * PRIME + ($serviceType == null ? 43 : $serviceType.hashCode());
        final Object $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $userGroupId = getUserGroupId();
        result = result * PRIME + ($userGroupId == null ? 43 : $userGroupId.hashCode());
        final Object $staffNo = getStaffNo();
        result = result * PRIME + ($staffNo == null ? 43 : $staffNo.hashCode());
        final Object $httpConfig = getHttpConfig();
        result = result * PRIME + ($httpConfig == null ? 43 : $httpConfig.hashCode());
        final Object $pythonConfig = getPythonConfig();
        result = result * PRIME + ($pythonConfig == null ? 43 : $pythonConfig.hashCode());
        final Object $shellConfig = getShellConfig();
        result = result * PRIME + ($shellConfig == null ? 43 : $shellConfig.hashCode());
        final Object $mqConfig = getMqConfig();
        result = result * PRIME + ($mqConfig == null ? 43 : $mqConfig.hashCode());
        final Object $hsfConfig = getHsfConfig();
        result = result * PRIME + ($hsfConfig == null ? 43 : $hsfConfig.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested configs print through their own toString, and null fields print as the text null.
        // staffNo appears in full, so anything that prints this object shows it.
        return "UpdateServiceDefineReqBO(serviceId=" + this.getServiceId() + ", serviceName=" + this.getServiceName() + ", serviceDesc=" + this.getServiceDesc() + ", serviceType=" + this.getServiceType() + ", status=" + this.getStatus() + ", userGroupId=" + this.getUserGroupId() + ", staffNo=" + this.getStaffNo() + ", httpConfig=" + this.getHttpConfig() + ", pythonConfig=" + this.getPythonConfig() + ", shellConfig=" + this.getShellConfig() + ", mqConfig=" + this.getMqConfig() + ", hsfConfig=" + this.getHsfConfig() + ")";
    }
}
