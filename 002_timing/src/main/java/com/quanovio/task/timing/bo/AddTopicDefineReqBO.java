/*
 * Request to add a topic: the topic's name, description, identifiers, tag and status, plus a user
 * group id and a staff number.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * topic新增请求
 */
@Data
public class AddTopicDefineReqBO extends ReqInfoBO implements Serializable {

    private String topicName;

    private String topicDesc;

    private String pid;

    private String cid;

    private String tag;

    private Integer status;

    private Long userGroupId;

    private String staffNo;
}
