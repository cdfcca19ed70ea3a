/*
 * Response for deleting a task definition by id; it adds no fields to RspInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;

import java.io.Serializable;

import lombok.Data;

@Data
public class DeleteTaskDefineByIdRspBO  extends RspInfoBO implements Serializable {
}
