/*
 * Request for one service definition's details, identified by its service id together with the
 * user group and staff number.
 */
package com.quanovio.task.timing.bo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class QueryServiceDefineDetailReqBO implements Serializable {
    @NotNull
    private Long serviceId;
    @NotNull
    private Long userGroupId;
    @NotNull
    private String staffNo;
}
