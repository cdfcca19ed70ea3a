/*
 * Response for topic deletion; it adds nothing to RspInfoBO, and without @Data it gets no
 * generated Lombok methods.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;

import java.io.Serializable;

public class DeleteTopicDefineRspBO extends RspInfoBO implements Serializable {
}
