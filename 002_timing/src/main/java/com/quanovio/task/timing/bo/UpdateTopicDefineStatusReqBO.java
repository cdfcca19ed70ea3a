/*
 * Request to set the status of one topic configuration, keyed by confId as in RtTopicConfPO, with
 * the acting user group and staff number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * topic状态修改请求
 */
@Data
public class UpdateTopicDefineStatusReqBO extends ReqInfoBO implements Serializable {

    private Long confId;

    private Integer status;

    private Long userGroupId;

    private String staffNo;
}
