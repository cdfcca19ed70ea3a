/*
 * Request for listing services of one type for a user group and staff member; Bean Validation
 * requires the group id and a non-blank staff number.
 */
package com.quanovio.task.timing.bo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class QueryAllServiceByServiceTypeReqBO {
    @NotNull
    private Long userGroupId;
    @NotBlank
    private String staffNo;
    /**
     * serviceType carries no constraint, so it may be null.
     */
    private Integer serviceType;
}
