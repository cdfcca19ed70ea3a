/*
 * Topic configuration row keyed by confId, with name, description, pid, cid, tag, owner,
 * timestamps and status.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.util.Date;

/**
 * topic配置，表 t_rt_topic_conf
 */
@Data
public class RtTopicConfPO {
    private Long confId;
    private String topicName;
    private String topicDesc;
    private String pid;
    private String cid;
    private String tag;
    private Long userGroupId;
    private String staffNo;
    private Date createTime;
    private Date modifiedTime;
    private Integer status;
}
