/*
 * Request to delete a topic configuration by confId within a user group; both ids are @NotNull.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DeleteTopicDefineReqBO extends ReqInfoBO implements Serializable {

    @NotNull
    private Long confId;

    @NotNull
    private Long userGroupId;
}
