/*
 * Carries the minimal values for changing only a service definition's status: which service, the
 * new status, the owning user group and the acting staff number. All four fields are constrained.
 * A validated instance therefore has no null field and a staffNo with at least one non-whitespace
 * character. equals, hashCode and toString cover exactly these four fields, in the same order.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class UpdateServiceDefineStatusReqBO implements Serializable {

    @NotNull
    private Long      serviceId;

    @NotNull
    private Integer   status;

    @NotNull
    private Long      userGroupId;

    @NotBlank
    private String    staffNo;

    public Long getServiceId() {
        return serviceId;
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

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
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

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateServiceDefineStatusReqBO)) {
            return false;
        }
        final UpdateServiceDefineStatusReqBO other = (UpdateServiceDefineStatusReqBO) o;
        // Both sides must accept each other through canEqual before any field is compared, which
        // keeps equality symmetric if a subclass narrows it.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$serviceId = getServiceId();
        final Object other$serviceId = other.getServiceId();
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) {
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
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UpdateServiceDefineStatusReqBO;
    }

    @Override
    public int hashCode() {
        // All-null example: 1 → 1*59+43 = 102 → 102*59+43 = 6061 → 6061*59+43 = 357642 →
        // 357642*59+43 = 21100921. So every empty instance hashes to 21100921 and is equal to
        // every other empty instance.
        final int PRIME = 59;
        int result = 1;
        final Object $serviceId = getServiceId();
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final Object $status = getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $userGroupId = getUserGroupId();
        result = result * PRIME + ($userGroupId == null ? 43 : $userGroupId.hashCode());
        final Object $staffNo = getStaffNo();
        result = result * PRIME + ($staffNo == null ? 43 : $staffNo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, with null shown as the text null.
        return "UpdateServiceDefineStatusReqBO(serviceId=" + this.getServiceId() + ", status=" + this.getStatus() + ", userGroupId=" + this.getUserGroupId() + ", staffNo=" + this.getStaffNo() + ")";
    }
}
