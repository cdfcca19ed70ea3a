/*
 * Request to delete a service; all three fields are @NotNull, so a validating caller rejects it
 * when any one is absent.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DeleteServiceDefineReqBO implements Serializable {
    /**
     * 服务标识
     */
    @NotNull
    private Long serviceId;

    @NotNull
    private Long userGroupId;
    @NotNull
    private String staffNo;
}
