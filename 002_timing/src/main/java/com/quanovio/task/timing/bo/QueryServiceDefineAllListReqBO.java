/*
 * Request for every service definition visible to a user group and staff member; validation
 * rejects a null group id or a blank staff number.
 */
package com.quanovio.task.timing.bo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class QueryServiceDefineAllListReqBO implements Serializable {
    @NotNull
    private Long userGroupId;
    @NotBlank
    private String staffNo;
}
